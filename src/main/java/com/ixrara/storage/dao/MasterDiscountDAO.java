/*
 * Keeps discount slabs in the master_discount table, each slab being a from bound, a to bound and
 * a percentage. The constructor opens a writable database that save, saveAll and getAllDiscounts
 * all share. close() shuts both the helper and the handle, and open() provides a new handle.
 */
package com.ixrara.storage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixrara.entity.gson.MasterDiscount;
import com.ixrara.storage.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class MasterDiscountDAO {
	
	private static final String TAG="MasterDiscountDAO"; 
	private SQLiteDatabase database;
	private DBHelper dbHelper;
	private Context mContext;
	
	public MasterDiscountDAO(Context context) {
		mContext=context;
		dbHelper = DBHelper.getHelper(mContext);	
		this.open();
	}

	public void open() throws SQLException {		
		if(dbHelper == null)
			dbHelper = DBHelper.getHelper(mContext);
		database = dbHelper.getWritableDatabase();
	}
	
	public void close() {
		dbHelper.close();
		database.close();
	}
	
	/**
	 * Returns the inserted row id, or -1 when SQLite rejects the row.
	 */
	public long save(MasterDiscount masterDiscount)
	{
		ContentValues values = new ContentValues();		
		values.put("slab_from", masterDiscount.getSlab_from());
		values.put("slab_to", masterDiscount.getSlab_to());
		values.put("disc_perc", masterDiscount.getDisc_perc());		
		
		long id = database.insert("master_discount", null, values);
		return id;
	}
	
	
	/**
	 * The whole list goes in one transaction. A slab that throws is logged and skipped, and the
	 * remaining slabs still commit.
	 */
	public void saveAll(List<MasterDiscount> discounts) {
		try{
			ContentValues values;
			database.beginTransaction();
			long id;
			for (MasterDiscount masterDiscount :  discounts) {
				try{
					values = new ContentValues();		
					values.put("slab_from", masterDiscount.getSlab_from());
					values.put("slab_to", masterDiscount.getSlab_to());
					values.put("disc_perc", masterDiscount.getDisc_perc());		
							
					
					id = database.insert("master_discount", null, values);
					Log.d(TAG, "MasterDiscount id "+id);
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
	
	
	
	public List<MasterDiscount> getAllDiscounts() {
		List<MasterDiscount> discountList = new ArrayList<MasterDiscount>();		

		// There is no order by, so slabs come back in SQLite's scan order; a caller needing them
		// by range must sort them.
		Cursor cursor = database.rawQuery("select * from master_discount",null);
		
		// do we have results
		if (cursor.moveToFirst()) {
			do {
				MasterDiscount curDisc = new MasterDiscount();	
				curDisc.setSlab_from(cursor.getInt(0));
				curDisc.setSlab_to(cursor.getInt(1));
				curDisc.setDisc_perc(cursor.getDouble(2));
				discountList.add(curDisc);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Null rather than an empty list when no slabs are stored.
		return (discountList.size() > 0) ? discountList : null;
	}
}
