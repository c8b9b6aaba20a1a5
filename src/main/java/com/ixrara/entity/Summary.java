/*
 * Holds five integer totals as a plain bean with no logic between fields; each getter returns
 * exactly what its setter last stored, and every field reads 0 until it is set.
 */
package com.ixrara.entity;

public class Summary {

	private int totalCase;
	private int productiveCase;
	private int totalCompletedCase;
	/**
	 * Being an int, this field holds no fraction, so a computed average such as 250.75 has to be
	 * cut or rounded to a whole number before it is set.
	 */
	private int avgBillAmt;
	private int totalBillAmt;
	
	public int getTotalCase() {
		return totalCase;
	}
	public void setTotalCase(int totalCase) {
		this.totalCase = totalCase;
	}
	public int getProductiveCase() {
		return productiveCase;
	}
	public void setProductiveCase(int productiveCase) {
		this.productiveCase = productiveCase;
	}
	public int getTotalCompletedCase() {
		return totalCompletedCase;
	}
	public void setTotalCompletedCase(int totalCompletedCase) {
		this.totalCompletedCase = totalCompletedCase;
	}
	public int getAvgBillAmt() {
		return avgBillAmt;
	}
	public void setAvgBillAmt(int avgBillAmt) {
		this.avgBillAmt = avgBillAmt;
	}
	
	
	@Override
	public String toString() {
		return "Summary [totalCase=" + totalCase + ", productiveCase="
				+ productiveCase + ", totalCompletedCase="
				+ totalCompletedCase + ", avgBillAmt=" + avgBillAmt + "]";
	}
	public int getTotalBillAmt() {
		return totalBillAmt;
	}
	public void setTotalBillAmt(int totalBillAmt) {
		this.totalBillAmt = totalBillAmt;
	}
	
	
	
}
