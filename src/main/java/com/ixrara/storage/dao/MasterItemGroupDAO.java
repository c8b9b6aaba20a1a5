/*
 * Keeps item groups, each a numeric code and a name, in master_item_group, the table MasterItemDAO
 * joins to name each item's group. The constructor opens a writable database. close() clears the
 * handle, so open() must run before the object is reused.
 */
package com.ixrara.storage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixrara.entity.gson.MasterItemGroup;
import com.ixrara.storage.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class MasterItemGroupDAO {
	
	private static final String TAG="MasterItemGroupDAO"; 
	private SQLiteDatabase database;
	private DBHelper dbHelper;
	private Context mContext;
	
	public MasterItemGroupDAO(Context context) {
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
		database=null;
	}
	
	/**
	 * Returns the inserted row id, or -1 when SQLite rejects the row.
	 */
	public long save(MasterItemGroup masterItemGroup)
	{
		ContentValues values = new ContentValues();		
		values.put("code", masterItemGroup.getCode());
		values.put("group_name", masterItemGroup.getGroup_name());
		
		long id = database.insert("master_item_group", null, values);
		return id;
	}
	
	
	/**
	 * All groups go in one transaction. A group that throws is logged and skipped while the others
	 * still commit, and an empty list commits nothing.
	 */
	public void saveAll(List<MasterItemGroup> itemGroups) {
		try{
			ContentValues values;
			database.beginTransaction();
			long id;
			for (MasterItemGroup itemGroup :  itemGroups) {
				try{
					values = new ContentValues();		
					values.put("code", itemGroup.getCode());
					values.put("group_name", itemGroup.getGroup_name());
					
					id = database.insert("master_item_group", null, values);
					Log.d(TAG, "MasterItemGroup id "+id);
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
	
	
	
	public List<MasterItemGroup> getGroups() {
		List<MasterItemGroup> masterItemGroupList = new ArrayList<MasterItemGroup>();		

		// Sorted by group name, with the code at index 0 read as an int.
		String selectQ="select * from master_item_group order by group_name";		
		Cursor cursor = database.rawQuery(selectQ,null);
		
		// do we have results
		if (cursor.moveToFirst()) {
			do {
				MasterItemGroup itemGroup = new MasterItemGroup();	
				itemGroup.setCode(cursor.getInt(0));
				itemGroup.setGroup_name(cursor.getString(1));

				masterItemGroupList.add(itemGroup);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Null, not an empty list, when no groups are stored.
		return (masterItemGroupList.size() > 0) ? masterItemGroupList : null;
	}
}
