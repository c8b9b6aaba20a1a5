/*
 * Stores the item catalogue in master_item and each item's stock count in master_item_stock, then
 * reads both back joined with group names. saveAll writes both tables for each item, while
 * updateStock rewrites only the stock table. getAllItems takes stock from master_item_stock rather
 * than from master_item. The constructor opens a writable database and close() clears the handle,
 * so open() is needed before further use.
 */
package com.ixrara.storage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixrara.entity.gson.MasterItem;
import com.ixrara.storage.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class MasterItemDAO {
	private static final String TAG = "MasterItemDAO";
	private SQLiteDatabase database;
	private DBHelper dbHelper;
	private Context mContext;

	public MasterItemDAO(Context context) {
		mContext = context;
		dbHelper = DBHelper.getHelper(mContext);
		this.open();
	}

	public void open() throws SQLException {
		if (dbHelper == null)
			dbHelper = DBHelper.getHelper(mContext);
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
		database.close();
		database = null;
	}

	/**
	 * Runs all items in one transaction. The catalogue row and the stock row are separate inserts,
	 * so if the first is rejected with -1, the stock row is still added. An item that throws is
	 * skipped, and the transaction still commits.
	 */
	public void saveAll(List<MasterItem> items) {
		try {
			ContentValues values;
			database.beginTransaction();
			long id;
			for (MasterItem masterItem : items) {
				try {
					values = new ContentValues();
					values.put("code", masterItem.getCode());
					values.put("item_name", masterItem.getItem_name());
					values.put("item_desc", masterItem.getItem_desc());
					values.put("item_group", masterItem.getItem_group());
					values.put("base_unit", masterItem.getBase_unit());
					values.put("alt_unit", masterItem.getAlt_unit());
					values.put("alt_unit_conversion", masterItem.getAlt_unit_conversion());
					values.put("item_price", masterItem.getItem_price());
					values.put("item_stock", masterItem.getItem_stock());
					values.put("scheme_code", masterItem.getScheme_code());
					values.put("free_item_code", masterItem.getFree_item_code());
					values.put("target_qty", masterItem.getTarget_qty());
					values.put("free_item_qty", masterItem.getFree_item_qty());
					values.put("item_mrp", masterItem.getItem_mrp());
					values.put("item_tax", masterItem.getItem_tax());
					values.put("disc_perc", masterItem.getDisc_perc());
					id = database.insert("master_item", null, values);
					
					Log.d(TAG, "MasterItem id " + id);

					// A fresh ContentValues holds only code and stock, the two columns written to
					// the stock table.
					values = new ContentValues();
					values.put("code", masterItem.getCode());
					values.put("stock", masterItem.getItem_stock());
					id = database.insert("master_item_stock", null, values);
					Log.d(TAG, "MasterItemStock id " + id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * replace overwrites an existing stock row for the same code when a uniqueness constraint on
	 * the table conflicts, and otherwise inserts a new one. All rows go in one transaction that
	 * commits even if some items throw.
	 */
	public void updateStock(List<MasterItem> items) {
		try {
			ContentValues values;
			database.beginTransaction();
			long id;
			for (MasterItem masterItem : items) {
				try {
					values = new ContentValues();					
					values.put("code", masterItem.getCode());
					values.put("stock", masterItem.getItem_stock());
					id = database.replace("master_item_stock", null, values);
					Log.i(TAG, "Updated MasterItemStock id " + id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public List<MasterItem> getAllItems()
	{
		List<MasterItem> itemList = new ArrayList<MasterItem>();		

		// The inner join drops items whose group code has no master_item_group row. The left join
		// with ifnull gives 0 stock to items that have no stock row. group_name and stock follow
		// every master_item column.
		String selectQ="select mi.*, mg.group_name, ifnull(mstk.stock,0) as stock from master_item AS mi " +
				"JOIN master_item_group AS mg ON mi.item_group=mg.code " +
				" left join master_item_stock AS mstk ON mi.code =mstk.code " +
				" order by mi.item_name;";
		
		
		Log.i(TAG, selectQ);
		
		Cursor cursor = database.rawQuery(selectQ,null);
		
		// do we have results
		if (cursor.moveToFirst()) {
			do {
				MasterItem curItem = new MasterItem();	
				curItem.setCode(cursor.getString(0));
				curItem.setItem_name(cursor.getString(1));
				curItem.setItem_group(cursor.getInt(2));
				curItem.setBase_unit(cursor.getString(3));
				curItem.setAlt_unit(cursor.getString(4));
				curItem.setAlt_unit_conversion(cursor.getInt(5));
				curItem.setItem_price(cursor.getDouble(6));
				// Index 7 is not read here; the item's stock is set from the joined stock column
				// at index 17.
				curItem.setScheme_code(cursor.getString(8));
				curItem.setFree_item_code(cursor.getString(9));
				curItem.setTarget_qty(cursor.getInt(10));
				curItem.setFree_item_qty(cursor.getInt(11));
				curItem.setItem_desc(cursor.getString(12));
				curItem.setItem_mrp(cursor.getDouble(13));
				curItem.setItem_tax(cursor.getDouble(14));
				curItem.setDisc_perc(cursor.getDouble(15));
				curItem.setItemGroupName(cursor.getString(16));
				curItem.setItem_stock(cursor.getInt(17));
				
				itemList.add(curItem);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Null when no item survives the join.
		return (itemList.size() > 0) ? itemList : null;
	}
}
