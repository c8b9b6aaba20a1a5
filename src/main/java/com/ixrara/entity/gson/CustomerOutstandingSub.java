/*
 * Holds one voucher row for a party in private @Expose fields behind plain getters and setters;
 * Gson reads and writes the fields themselves by reflection, so the accessors serve the app's own
 * code.
 */
package com.ixrara.entity.gson;

import com.google.gson.annotations.Expose;

public class CustomerOutstandingSub {

	@Expose
	private String party_code;	
	@Expose
	private String voucher_type;
	@Expose
	private String bill_date;
	@Expose
	private String bill_name;
	/**
	 * Held as a double, so summing many amounts can pick up binary rounding error.
	 */
	@Expose
	private double amount;
	public String getParty_code() {
		return party_code;
	}
	public void setParty_code(String party_code) {
		this.party_code = party_code;
	}
	public String getVoucher_type() {
		return voucher_type;
	}
	public void setVoucher_type(String voucher_type) {
		this.voucher_type = voucher_type;
	}
	public String getBill_date() {
		return bill_date;
	}
	public void setBill_date(String bill_date) {
		this.bill_date = bill_date;
	}
	public String getBill_name() {
		return bill_name;
	}
	public void setBill_name(String bill_name) {
		this.bill_name = bill_name;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	
	
	
}
