/*
 * Describes one line of a transaction, both for Gson and for passing between Android components as
 * a Parcel. writeToParcel and the private Parcel constructor must handle the same fields in the
 * same order, since a Parcel carries no field names, and CREATOR is the entry point Android uses
 * to rebuild instances. compareTo moves zero-amount lines behind priced ones.
 */
package com.ixrara.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class TransInventory implements Parcelable, Comparable<TransInventory> {

	@Expose
	private String trans_id;

	private int row_id;

	@Expose
	private String item_name;

	@Expose
	private String item_unit;
	
	@Expose
	private int item_qty;
	
	@Expose
	private int item_case;
	
	@Expose
	private int item_free;

	@Expose
	private double item_rate;

	@Expose
	private double item_amount;

	@Expose
	private String item_code;
	
	@Expose
	private int sort_order;


	@Expose
	private double item_tax, item_tax_amount, disc_perc, disc_amount;

	public String getTrans_id() {
		return trans_id;
	}

	public void setTrans_id(String trans_id) {
		this.trans_id = trans_id;
	}

	public int getRowId() {
		return row_id;
	}

	public void setRowID(int row_id) {
		this.row_id = row_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getItem_unit() {
		return item_unit;
	}

	public void setItem_unit(String item_unit) {
		this.item_unit = item_unit;
	}

	public int getItem_qty() {
		return item_qty;
	}

	public void setItem_qty(int item_qty) {
		this.item_qty = item_qty;
	}

	public int getItem_case() {
		return item_case;
	}

	public void setItem_case(int item_case) {
		this.item_case = item_case;
	}

	public int getItem_free() {
		return item_free;
	}

	public void setItem_free(int item_free) {
		this.item_free = item_free;
	}

	public double getItem_rate() {
		return item_rate;
	}

	public void setItem_rate(double item_rate) {
		this.item_rate = item_rate;
	}

	public double getItem_amount() {
		return item_amount;
	}

	public void setItem_amount(double item_amount) {
		this.item_amount = item_amount;
	}

	/**
	 * Public no-argument constructor for ordinary creation; Gson can use it too, starting from
	 * every field at its default before parsing.
	 */
	public TransInventory() {

	}

	public double getItemTax() {
		return item_tax;
	}

	public void setItemTax(double item_tax) {
		this.item_tax = item_tax;
	}

	public double getItemTaxAmount() {
		return item_tax_amount;
	}

	public void setItemTaxAmount(double item_tax_amount) {
		this.item_tax_amount = item_tax_amount;
	}

	public double getDisc_perc() {
		return disc_perc;
	}

	public void setDisc_perc(double disc_perc) {
		this.disc_perc = disc_perc;
	}

	public double getDisc_amount() {
		return disc_amount;
	}

	public void setDisc_amount(double disc_amount) {
		this.disc_amount = disc_amount;
	}


	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The write order here is the read order in the Parcel constructor: three strings, three
		// ints, two doubles, item_code, sort_order, then the four tax and discount doubles. Adding
		// or moving a field in one method without the other shifts every later read.
		dest.writeString(trans_id);
		dest.writeString(item_name);
		dest.writeString(item_unit);
		dest.writeInt(item_qty);
		dest.writeInt(item_case);
		dest.writeInt(item_free);
		dest.writeDouble(item_rate);
		dest.writeDouble(item_amount);
		dest.writeString(item_code);
		dest.writeInt(sort_order);

		dest.writeDouble(item_tax);
		dest.writeDouble(item_tax_amount);
		dest.writeDouble(disc_perc);
		dest.writeDouble(disc_amount);
	}

	/**
	 * Android looks up this static field by name to rebuild instances; newArray lets it allocate
	 * typed arrays for lists of parcelled lines.
	 */
	public static final Parcelable.Creator<TransInventory> CREATOR = new Parcelable.Creator<TransInventory>() {	 
		@Override
		public TransInventory createFromParcel(Parcel source) {
			return new TransInventory(source);
		}
		
		@Override
		public TransInventory[] newArray(int size) {
			return new TransInventory[size];
		}
	};
	
	/**
	 * Private so that only CREATOR builds instances from a Parcel.
	 */
	private TransInventory(Parcel source) {
		trans_id = source.readString();
		item_name = source.readString();
		item_unit = source.readString();
		item_qty = source.readInt();
		item_case = source.readInt();
		item_free = source.readInt();
		item_rate = source.readDouble();
		item_amount = source.readDouble();
		item_code = source.readString();
		sort_order = source.readInt();

		item_tax = source.readDouble();
		item_tax_amount = source.readDouble();
		disc_perc = source.readDouble();
		disc_amount = source.readDouble();
	}
	
	/**
	 * item_amount == 0 also counts -0.0 as zero; a line of 12.5 against one of 0 gives -1, so
	 * priced lines come first, and any two priced lines compare as 0 whatever their amounts.
	 */
	@Override
	public int compareTo(TransInventory another) {
		// zero-amount (free) lines sort last; lines alike keep their order
		return Boolean.compare(this.item_amount == 0, another.item_amount == 0);
	}

	public String getItem_code() {
		return item_code;
	}

	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}

	public int getSort_order() {
		return sort_order;
	}

	public void setSort_order(int sort_order) {
		this.sort_order = sort_order;
	}

	/**
	 * Includes every field except row_id, in an order that differs from the Parcel order.
	 */
	@Override
	public String toString() {
		return "TransInventory [trans_id=" + trans_id + ", item_name="
				+ item_name + ", item_unit=" + item_unit + ", item_qty="
				+ item_qty + ", item_case=" + item_case + ", item_free="
				+ item_free + ", item_rate=" + item_rate + ", item_amount="
				+ item_amount + ", sort_order=" + sort_order + ", item_code=" + item_code
				+ ", item_tax = " + item_tax + ", item_tax_amount = " + item_tax_amount + ", disc_perc ="+ disc_perc + ", disc_amount = " + disc_amount + "]";
	} 
}
