/*
 * One discount slab: two int bounds and a percentage, held in private @Expose fields with getters
 * and setters; the class does not check that slab_from is at most slab_to.
 */
package com.ixrara.entity.gson;

import com.google.gson.annotations.Expose;

public class MasterDiscount {

	@Expose
	private int slab_from;
	@Expose
	private int slab_to;
	@Expose
	private double disc_perc;
	
	public int getSlab_from() {
		return slab_from;
	}
	public void setSlab_from(int slab_from) {
		this.slab_from = slab_from;
	}
	public int getSlab_to() {
		return slab_to;
	}
	public void setSlab_to(int slab_to) {
		this.slab_to = slab_to;
	}
	public double getDisc_perc() {
		return disc_perc;
	}
	public void setDisc_perc(double disc_perc) {
		this.disc_perc = disc_perc;
	}

}
