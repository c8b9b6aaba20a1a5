/*
 * Stores customer outstanding bills in the SQLite tables outstanding and outstanding_sub and reads
 * them back for display. The constructor gets the shared DBHelper and opens a writable database at
 * once. Every insert and query then runs on that one handle, so close() has to be the last call.
 * Bulk writes go through a single transaction each. Reads map cursor columns by position into
 * entity objects and return null rather than an empty list. The home summary joins master_party
 * and master_route to total what each party on today's route owes.
 */
package com.ixrara.storage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;

import com.ixrara.entity.gson.CustomerOutstanding;
import com.ixrara.entity.gson.CustomerOutstandingHome;
import com.ixrara.entity.gson.CustomerOutstandingSub;
import com.ixrara.storage.DBHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomerOutstandingDAO {
	private static final String TAG="CustomerOutstandingDAO"; 
	/**
	 * Writable handle set in open() and used by every insert and query below.
	 */
	private SQLiteDatabase database;
	private DBHelper dbHelper;
	private Context mContext;
	
	/**
	 * Opens the database right away, so a new object can read and write without a separate open()
	 * call.
	 */
	public CustomerOutstandingDAO(Context context) {
		mContext=context;
		dbHelper = DBHelper.getHelper(mContext);	
		this.open();
	}

	/**
	 * Reuses the helper unless it is null and fetches a fresh writable handle, which makes the
	 * object usable again after close().
	 */
	public void open() throws SQLException {		
		if(dbHelper == null)
			dbHelper = DBHelper.getHelper(mContext);
		database = dbHelper.getWritableDatabase();
	}
	
	/**
	 * The field keeps pointing at the closed database, so any call after this needs open() first.
	 */
	public void close() {
		dbHelper.close();
		database.close();
	}

	/**
	 * Returns the new row id, or -1 when SQLite rejects the row, because insert reports failure
	 * through its result rather than by throwing.
	 */
	public long save(CustomerOutstanding custOs) {
		ContentValues values = new ContentValues();		
		values.put("party_code", custOs.party_code);
		values.put("bill_date", custOs.bill_date);
		values.put("bill_name", custOs.bill_name);
		values.put("closing_amount", custOs.closing_amount);
		values.put("overdue_date", custOs.overdue_date);
		values.put("overdue_days", custOs.overdue_days);
		values.put("time_stamp", custOs.time_stamp);				
		
		long id = database.insert("outstanding", null, values);
		return id;
	}
	
	/**
	 * Every row is written inside one transaction. A row that throws is logged and skipped, and
	 * the transaction is still marked successful, so the rows that did insert are kept. An empty
	 * list opens and commits an empty transaction.
	 */
	public void saveAll(List<CustomerOutstanding> outstandings) {
		try{
			ContentValues values;
			database.beginTransaction();
			long id;
			for (CustomerOutstanding customerOutstanding :  outstandings) {
				try{
					values = new ContentValues();		
					values.put("party_code", customerOutstanding.party_code);
					values.put("bill_date", customerOutstanding.bill_date);
					values.put("bill_name", customerOutstanding.bill_name);
					values.put("closing_amount", customerOutstanding.closing_amount);
					values.put("overdue_date", customerOutstanding.overdue_date);
					values.put("overdue_days", customerOutstanding.overdue_days);
					values.put("time_stamp", customerOutstanding.time_stamp);
					// A rejected row gives id -1 here and is only logged.
					id = database.insert("outstanding", null, values);
					Log.d(TAG, "Outstanding id "+id);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			database.setTransactionSuccessful();
			database.endTransaction();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Follows the same per-row pattern as saveAll, writing bill detail lines with their voucher
	 * type and amount into outstanding_sub.
	 */
	public void saveAllSub(List<CustomerOutstandingSub> subs) {
		try{
			ContentValues values;
			database.beginTransaction();
			long id;
			for (CustomerOutstandingSub sub :  subs) {
				try{
					values = new ContentValues();	
					values.put("party_code", sub.getParty_code());
					values.put("bill_date", sub.getBill_date());
					values.put("bill_name", sub.getBill_name());
					values.put("amount", sub.getAmount());
					values.put("voucher_type", sub.getVoucher_type());
					id = database.insert("outstanding_sub", null, values);
					Log.d(TAG, "Outstanding Sub id "+id);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			database.setTransactionSuccessful();
			database.endTransaction();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}

	public List<CustomerOutstanding> getOutstandingList(String party_code) {
		List<CustomerOutstanding> outstandingList = new ArrayList<CustomerOutstanding>();		

		// Dates come back as dd-mm-yyyy text, and strftime yields NULL for stored values it cannot
		// parse. Cursor indices 0 to 6 follow this select list, not the table layout. The rows sort
		// on the stored date, not on the formatted alias.
		Cursor cursor = database.rawQuery("SELECT party_code, strftime( '%d-%m-%Y', bill_date) as bill_date, bill_name, closing_amount, strftime( '%d-%m-%Y', overdue_date) overdue_date, overdue_days, strftime( '%d-%m-%Y %H:%M:%S', time_stamp) as time_stamp  from outstanding where party_code =? order by outstanding.bill_date", new String[]{party_code});
		
		// do we have results
		if (cursor.moveToFirst()) {
			do {
				CustomerOutstanding curOutstanding = new CustomerOutstanding();					
				curOutstanding.party_code =cursor.getString(0);				
				curOutstanding.bill_date = cursor.getString(1);
				curOutstanding.bill_name = cursor.getString(2);
				curOutstanding.closing_amount = cursor.getDouble(3);
				curOutstanding.overdue_date = cursor.getString(4);
				curOutstanding.overdue_days = cursor.getInt(5);
				curOutstanding.time_stamp = cursor.getString(6);
				outstandingList.add(curOutstanding);	

			} while (cursor.moveToNext());
		}
		cursor.close();

		// Null, not an empty list, when the party has no bills, so callers must check for null.
		return (outstandingList.size() > 0) ? outstandingList : null;
	}
	
	public List<CustomerOutstandingHome> getOutstandingListHome() {
		List<CustomerOutstandingHome> customerOutstandingHomeList = new ArrayList<CustomerOutstandingHome>();		
		// Full weekday name in the device locale, for example Monday, which must match
		// master_route.day text exactly for a party to be picked.
		String day = (String) DateFormat.format("EEEE", Calendar.getInstance().getTime());
		
		// Sums each party's closing amounts and flips the sign, so stored amounts of -500 and -250
		// give 750. The left join keeps outstanding rows whose code has no master_party row, with
		// a null name and code. Rows are grouped and sorted by party name.
		String query = "SELECT  b.name as party_name, sum(closing_amount) * -1 as closing_amount,  b.code as party_code from outstanding as a"+ 
		  " left join master_party as b on a.party_code = b.code "+ 
		  " where a.party_code in (select party_code from master_route "+ 
		  " where day = '" + day + "')"+ 
		  " group  by b.name order by b.name ";
		
		Cursor cursor = database.rawQuery(query, null);
		
		// do we have results
		if (cursor.moveToFirst()) {
			do {
				CustomerOutstandingHome curCustomer = new CustomerOutstandingHome();					
				curCustomer.party_name =cursor.getString(0);				
				curCustomer.closing_amount = cursor.getDouble(1);
				curCustomer.party_code = cursor.getString(2);
				customerOutstandingHomeList.add(curCustomer);	
			} while (cursor.moveToNext());
		}
		cursor.close();

		return (customerOutstandingHomeList.size() > 0) ? customerOutstandingHomeList : null;
	}
	
	/**
	 * Selects detail lines by bill name alone, across all parties, ordered by bill date, and
	 * returns null when none match.
	 */
	public List<CustomerOutstandingSub> getOutstandingSub(String billName) {
		List<CustomerOutstandingSub> customerOutstandingSubList = new ArrayList<CustomerOutstandingSub>();		
		
		String query = "SELECT *,strftime('%d-%m-%Y',bill_date) as bill_date_str from outstanding_sub where bill_name = ? order by bill_date";
		
		// String.valueOf turns a null billName into the text null, so the query then matches only
		// rows holding that literal text.
		Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(billName)});
		
		// do we have results
		if (cursor.moveToFirst()) {
			do {
				CustomerOutstandingSub curCustomer = new CustomerOutstandingSub();					
				curCustomer.setParty_code(cursor.getString(0));				
				curCustomer.setVoucher_type(cursor.getString(1));
				curCustomer.setBill_name(cursor.getString(2));
				curCustomer.setBill_date(cursor.getString(5));
				curCustomer.setAmount(cursor.getDouble(4));
				customerOutstandingSubList.add(curCustomer);	
			} while (cursor.moveToNext());
		}
		cursor.close();

		return (customerOutstandingSubList.size() > 0) ? customerOutstandingSubList : null;
	}
	
}
