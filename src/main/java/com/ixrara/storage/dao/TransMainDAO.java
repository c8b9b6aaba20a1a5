/*
 * Stores, reads and flags rows of the transaction_main table through one writable database opened
 * from the shared DBHelper when the object is built. save and update copy every TransMain field
 * into its column. The read methods scope their queries to the user id from AppConst and map
 * cursor columns by position. The is_synced column drives export: rows not equal to 1 count as
 * pending, updateExported and updateSyncFlagAutoSync set it to 1, and updateSyncedExported sets it
 * back to 0. Failures are caught and printed, so callers get 0, false or null instead of an
 * exception, and close() must be followed by open() before further queries.
 */
package com.ixrara.storage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixrara.entity.gson.ImportResponse;
import com.ixrara.entity.gson.TransMain;
import com.ixrara.storage.DBHelper;
import com.ixrara.util.AppConst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransMainDAO {
	/**
	 * Shared handle used by every query; close() sets it to null and open() must run again before
	 * the next call.
	 */
	private SQLiteDatabase database;
	private DBHelper dbHelper;
	private static final String TAG = "TransMainDAO";
	private Context mContext;

	/**
	 * Opens the database immediately, so a new DAO can run queries without a separate open() call.
	 */
	public TransMainDAO(Context context) {
		mContext = context;
		dbHelper = DBHelper.getHelper(context);
		open();
	}

	/**
	 * Fetches the helper again only when it is missing, then asks for a writable database, which
	 * can throw SQLException if the file cannot be opened.
	 */
	public void open() throws SQLException {
		if (dbHelper == null) {
			dbHelper = DBHelper.getHelper(mContext);
		}
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
		database.close();
		database = null;
	}

	/**
	 * Inserts one row built from every TransMain field and returns the new row id, -1 when SQLite
	 * rejects the insert, or 0 when an exception is caught.
	 */
	public long save(TransMain transMain) {
		long i = 0;
		try {
			ContentValues _val = new ContentValues();
			_val.put("trans_id", transMain.getTrans_id());
			_val.put("time_stamp", transMain.getTime_stamp());
			_val.put("party_code", transMain.getParty_code());

			_val.put("mode", transMain.getMode());
			_val.put("discount", transMain.getDiscount());
			_val.put("total_amount", transMain.getTotal_amount());

			_val.put("response_type", transMain.getResponse_type());
			_val.put("response", transMain.getResponse());
			_val.put("visited_date", transMain.getVisited_date());
			_val.put("is_synced", transMain.getIs_synced());
			_val.put("discount_perc",
					transMain.getDiscount_perc());
			_val.put("user_id", transMain.getUser_id());
			_val.put("geo_lat", transMain.getGeoLat());
			_val.put("geo_long", transMain.getGeoLong());
			_val.put("geo_accuracy", transMain.getGeoAccuracy());
			_val.put("tax_amount", transMain.getTaxAmount());
			i = database.insert("transaction_main", null, _val);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return i;
	}

	/**
	 * Writes the same column set as save over the row with a matching trans_id and returns the
	 * number of rows changed; 0 means no row matched or an exception was caught.
	 */
	public long update(TransMain transMain) {
		long i = 0;
		try {
			Log.d(TAG, "transMain " + transMain.toString());
			ContentValues _val = new ContentValues();
			_val.put("trans_id", transMain.getTrans_id());
			_val.put("time_stamp", transMain.getTime_stamp());
			_val.put("party_code", transMain.getParty_code());
			_val.put("mode", transMain.getMode());
			_val.put("discount", transMain.getDiscount());
			_val.put("total_amount", transMain.getTotal_amount());

			_val.put("response_type", transMain.getResponse_type());
			_val.put("response", transMain.getResponse());
			_val.put("visited_date", transMain.getVisited_date());
			_val.put("is_synced", transMain.getIs_synced());
			_val.put("discount_perc",
					transMain.getDiscount_perc());
			_val.put("user_id", transMain.getUser_id());
			_val.put("geo_lat", transMain.getGeoLat());
			_val.put("geo_long", transMain.getGeoLong());
			_val.put("geo_accuracy", transMain.getGeoAccuracy());
			_val.put("tax_amount", transMain.getTaxAmount());
			i = database.update("transaction_main", _val,
					"trans_id=?",
					new String[] { transMain.getTrans_id() });
		} catch (Exception e) {
			e.printStackTrace();
		}

		return i;
	}

	/**
	 * Pending rows for the current user; any is_synced value other than 1 counts as pending, and
	 * the method returns null rather than an empty list when nothing matches.
	 */
	public ArrayList<TransMain> getAllTransactionsToExport() {
		ArrayList<TransMain> resultList = new ArrayList<TransMain>();
		String query = "select * from transaction_main "
				+ "WHERE is_synced!=1 and user_id = ?;";
		try {
			Cursor c = database.rawQuery(
					query,
					new String[] { AppConst.GetInstance().getUserId() });

			if (c.moveToFirst()) {

				do {
					TransMain transMain = new TransMain();
					// Columns are read by position, so this mapping holds only while
					// transaction_main keeps trans_id at index 0 through tax_amount at index 15.
					transMain.setTrans_id(c.getString(0));
					transMain.setTime_stamp(c.getString(1));
					transMain.setParty_code(c.getString(2));
					transMain.setMode(c.getString(3));
					transMain.setDiscount(c.getDouble(4));
					transMain.setTotal_amount(c.getDouble(5));

					transMain.setResponse_type(c.getString(6));
					transMain.setResponse(c.getString(7));
					transMain.setVisited_date(c.getString(8));
					transMain.setIs_synced(c.getInt(9));
					transMain.setDiscount_perc(c.getDouble(10));
					transMain.setUser_id(c.getString(11));
					transMain.setGeoLat(c.getDouble(12));
					transMain.setGeoLong(c.getDouble(13));
					transMain.setGeoAccuracy(c.getDouble(14));
					transMain.setTaxAmount(c.getDouble(15));
					resultList.add(transMain);
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return resultList.size() <= 0 ? null : resultList;
	}

	/**
	 * Joins each of the user's transactions for one visit date to its party and orders them by
	 * time_stamp; the inner join drops rows whose party_code has no master_party match, and an
	 * empty result returns null.
	 */
	public List<TransMain> getAllTransactionsWithPartyName(String date) {
		List<TransMain> resultList = new ArrayList<TransMain>();
		String query = "SELECT tm.*,  name, "
				+ "strftime( '%d-%m-%Y', tm.time_stamp) as disp_date "
				+ "FROM transaction_main AS tm "
				+ "JOIN master_party AS mp "
				+ "ON tm.party_code=mp.code and tm.user_id"
				+ " = ? where tm.visited_date = ?"
				+ " order by tm.time_stamp;";
		try {
			Cursor c = database.rawQuery(
					query,
					new String[] { AppConst.GetInstance().getUserId(), date });

			if (c.moveToFirst()) {

				do {
					TransMain transMain = new TransMain();
					transMain.setTrans_id(c.getString(0));
					transMain.setTime_stamp(c.getString(1));
					transMain.setParty_code(c.getString(2));
					transMain.setMode(c.getString(3));
					transMain.setDiscount(c.getDouble(4));
					transMain.setTotal_amount(c.getDouble(5));

					transMain.setResponse_type(c.getString(6));
					transMain.setResponse(c.getString(7));
					// Index 8 is skipped here because tm.* fills 0 to 15, name arrives at 16 and
					// the computed disp_date at 17, so visited_date receives the time_stamp as
					// day-month-year, or null when strftime cannot parse it.
					transMain.setIs_synced(c.getInt(9));
					transMain.setDiscount_perc(c.getDouble(10));
					transMain.setUser_id(c.getString(11));
					transMain.setGeoLat(c.getDouble(12));
					transMain.setGeoLong(c.getDouble(13));
					transMain.setGeoAccuracy(c.getDouble(14));
					transMain.setTaxAmount(c.getDouble(15));
					transMain.setParty_name(c.getString(16));
					transMain.setVisited_date(c.getString(17));
					resultList.add(transMain);
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return resultList.size() <= 0 ? null : resultList;
	}

	/**
	 * Reads only party code, response type and visit date for one day; the list is created on the
	 * first row, so the method returns null when nothing matches.
	 */
	public List<TransMain> getVisitedPartyList(String date) {
		List<TransMain> resultList = null;

		String query = "select party_code, response_type, visited_date "
				+ "from transaction_main WHERE visited_date=? and user_id = ?";
		try {
			Cursor c = database.rawQuery(query, new String[] { date,
					AppConst.GetInstance().getUserId() });
			if (c.moveToFirst()) {
				resultList = new ArrayList<TransMain>();
				do {
					TransMain main = new TransMain();
					main.setParty_code(c.getString(0));
					main.setResponse_type(c.getString(1));
					// The stored visited_date is parsed with the Date(String) constructor and
					// printed as dd-MM-yyyy; a value it cannot parse throws, the catch ends the
					// loop, and the rows already added are returned.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"dd-MM-yyyy");

					main.setVisited_date(formatter
							.format(new Date(c.getString(2))).toString());
					resultList.add(main);
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Returns true whenever execSQL completes, including when no row had that trans_id, and false
	 * only when an exception is caught.
	 */
	public boolean delete(String transId) {
		boolean isSuccessful = false;
		String sql = "DELETE FROM transaction_main " + "WHERE trans_id=?;";
		try {
			database.execSQL(sql, new Object[] { transId });
			isSuccessful = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccessful;
	}

	/**
	 * Marks one transaction as synced and reports true only if at least one row matched the
	 * trans_id.
	 */
	public boolean updateExported(String transId) {
		boolean isSuccessful = false;
		try {
			ContentValues _val = new ContentValues();
			_val.put("is_synced", 1);

			long i = database.update("transaction_main", _val,
					"trans_id=?", new String[] { transId });
			if (i > 0)
				isSuccessful = true;
		} catch (Exception e) {
			e.printStackTrace();

		}

		return isSuccessful;
	}

	/**
	 * Sets is_synced to 0 on every row for every user, so all transactions become pending export
	 * again; returns the number of rows changed.
	 */
	public long updateSyncedExported() {
		long i = 0;
		try {
			ContentValues _val = new ContentValues();
			_val.put("is_synced", 0);

			i = database.update("transaction_main", _val, null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return i;
	}

	/**
	 * Counts the same pending set that getAllTransactionsToExport reads: three rows for this user
	 * with is_synced 0, 1 and 0 give 2, and a NULL is_synced makes the comparison NULL, so that
	 * row is not counted.
	 */
	public int getNonExportedTransactions() {
		int count = 0;

		String query = "select count(trans_id) FROM transaction_main "
				+ "WHERE is_synced!=1 and user_id = ?;";
		try {
			Cursor c = database.rawQuery(
					query,
					new String[] { AppConst.GetInstance().getUserId() });

			if (c.moveToFirst()) {
				count = c.getInt(0);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return count;
	}

	/**
	 * Sets is_synced to 1 only for entries whose status is true; the inner catch lets one failed
	 * update be skipped while the loop goes on, and the outer catch covers a null list or a
	 * failure while iterating.
	 */
	public void updateSyncFlagAutoSync(ArrayList<ImportResponse> transStatus) {
		try {
			for (ImportResponse status : transStatus) {
				if (status.isStatus()) {
					try {
						ContentValues _val = new ContentValues();
						_val.put("is_synced", 1);
						database.update("transaction_main", _val,
								"trans_id=?",
								new String[] { status.getTrans_id() });
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
