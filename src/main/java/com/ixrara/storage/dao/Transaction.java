/*
 * Holds one transaction header and its item lines and writes them to SQLite together. The fields
 * mirror the transaction_main columns. Insert copies them into a transaction_main row and then
 * adds one transaction_inventory row for each entry in item_list, all inside one database
 * transaction, so the rows are committed together or, when an exception is thrown, rolled back
 * together. The outcome comes back as a ReturnClass status and message, not as an exception.
 */
package com.ixrara.storage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.ixrara.entity.gson.TransInventory;
import com.ixrara.storage.DBHelper;
import com.ixrara.util.ReturnClass;

import java.util.ArrayList;
import java.util.List;

public class Transaction {
	private static final String TAG = "TransMainDAO";

	@Expose
	private String trans_id;

	@Expose
	private String time_stamp;
	@Expose
	private String party_code;
	@Expose
	private String mode;
	@Expose
	private double discount;
	@Expose
	private double total_amount;

	@Expose
	private String response_type;
	@Expose
	private String response;
	@Expose
	private String visited_date;

	/**
	 * Starts empty so Insert can loop without a null check; setItem_list replaces the reference,
	 * and a null set there makes the loop throw, which Insert reports as a failure and rolls back.
	 */
	private List<TransInventory> item_list = new ArrayList<>();

	@Expose
	private String party_name;
	@Expose
	private String user_id;
	/**
	 * Written with the header in Insert; the default of 0 is treated as pending by the DAO's
	 * export queries.
	 */
	private int is_synced;
	@Expose
	private double discount_perc;
	@Expose
	private double geo_lat;
	@Expose
	private double geo_long;
	@Expose
	private double geo_accuracy;
	private Context mContext;

	public String getTrans_id() {
		return trans_id;
	}

	public void setTrans_id(String trans_id) {
		this.trans_id = trans_id;
	}

	public String getTime_stamp() {
		return time_stamp;
	}

	public void setTime_stamp(String time_stamp) {
		this.time_stamp = time_stamp;
	}

	public String getParty_code() {
		return party_code;
	}

	public void setParty_code(String party_code) {
		this.party_code = party_code;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(double total_amount) {
		this.total_amount = total_amount;
	}

	public String getResponse_type() {
		return response_type;
	}

	public void setResponse_type(String response_type) {
		this.response_type = response_type;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getParty_name() {
		return party_name;
	}

	/**
	 * Returns a boxed Double so the value can go straight into ContentValues.put; because the
	 * field is a primitive, the result is never null and is 0.0 when unset.
	 */
	public Double getGeoLat() {
		return geo_lat;
	}

	public Double getGeoLong() {
		return geo_long;
	}

	public void setGeoLat(double lat) {
		geo_lat = lat;
	}

	public void setGeoLong(double longitude) {
		geo_long = longitude;
	}

	public Double getGeoAccuracy() {
		return geo_accuracy;
	}

	public void setGeoAccuracy(double accuracy) {
		geo_accuracy = accuracy;
	}

	public void setParty_name(String party_name) {
		this.party_name = party_name;
	}

	public String getVisited_date() {
		return visited_date;
	}

	public void setVisited_date(String visited_date) {
		this.visited_date = visited_date;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getIs_synced() {
		return is_synced;
	}

	public void setIs_synced(int is_synced) {
		this.is_synced = is_synced;
	}

	public double getDiscount_perc() {
		return discount_perc;
	}

	public void setDiscount_perc(double discount_perc) {
		this.discount_perc = discount_perc;
	}

	public void setItem_list(List<TransInventory> item_list) {
		this.item_list = item_list;
	}

	/**
	 * The context is kept only so Insert can look up the DBHelper.
	 */
	public Transaction(Context context) {
		mContext = context;
	}

	public ReturnClass Insert() {
		ReturnClass rc = new ReturnClass();
		DBHelper db = DBHelper.getHelper(mContext);
		SQLiteDatabase sdb = db.getWritableDatabase();
		// Begun before any insert so that the header and its items commit or roll back as one
		// unit.
		sdb.beginTransaction();
		try {
			ContentValues _val = new ContentValues();
			_val.put("trans_id", this.getTrans_id());
			_val.put("time_stamp", this.getTime_stamp());
			_val.put("party_code", this.getParty_code());

			_val.put("mode", this.getMode());
			_val.put("discount", this.getDiscount());
			_val.put("total_amount", this.getTotal_amount());

			_val.put("response_type", this.getResponse_type());
			_val.put("response", this.getResponse());
			_val.put("visited_date", this.getVisited_date());
			_val.put("is_synced", this.getIs_synced());
			_val.put("discount_perc", this.getDiscount_perc());
			_val.put("user_id", this.getUser_id());
			_val.put("geo_lat", this.getGeoLat());
			_val.put("geo_long", this.getGeoLong());
			_val.put("geo_accuracy", this.getGeoAccuracy());
			sdb.insert("transaction_main", null, _val);

			// Each item row uses its own trans_id, not the header's.
			for (TransInventory t : item_list) {
				ContentValues _val1 = new ContentValues();

				_val1.put("trans_id", t.getTrans_id());
				_val1.put("item_name", t.getItem_name());
				_val1.put("item_unit", t.getItem_unit());
				_val1.put("item_qty", t.getItem_qty());
				_val1.put("item_case", t.getItem_case());
				_val1.put("item_free", t.getItem_free());
				_val1.put("item_rate", t.getItem_rate());
				_val1.put("item_amount", t.getItem_amount());
				_val1.put("item_code", t.getItem_code());
				_val1.put("sort_order", t.getSort_order());
				sdb.insert("transaction_inventory", null, _val1);

			}
			// Reached only if no insert threw; without it, endTransaction in the finally block
			// rolls back everything written above.
			sdb.setTransactionSuccessful();
			rc.status = true;
			rc.message = "Success.";
		} catch (Exception e) {
			// On failure the message carries the exception text and the status is false, and
			// endTransaction then discards any header and item rows already written.
			rc.message = ("Error : " + e.getMessage());
			rc.status = false;
		} finally {
			// Runs on both paths: it ends the transaction and then closes the helper and the
			// database handle, so each Insert call obtains a fresh writable database.
			sdb.endTransaction();
			db.close();
			sdb.close();
		}

		return rc;
	}

	public int describeContents() {
		return 0;
	}

}
