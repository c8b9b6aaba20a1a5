/*
 * Records GPS fixes in logs_gps and serves the export path. getAllGPSLogsToExport, or its count,
 * picks the current user's unsynced rows. After the server accepts them, updateSync flags those
 * rows as sent, matching on guid. The constructor opens a writable database, and close() clears
 * the handle, so open() must run before the object is used again.
 */
package com.ixrara.storage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixrara.entity.gson.LogsGPS;
import com.ixrara.storage.DBHelper;
import com.ixrara.util.AppConst;

import java.util.ArrayList;

public class LogsGPSDAO {
	private static final String TAG = "TransMainDAO";
	private SQLiteDatabase database;
	private DBHelper dbHelper;
	private Context mContext;
	
	public LogsGPSDAO(Context context) {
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
	 * Returns 0 if building the values throws, -1 if SQLite rejects the row, and otherwise the new
	 * row id.
	 */
	public long save(LogsGPS logsGPS)
	{
		long id=0;
		try{
			
			
		ContentValues values = new ContentValues();		
		
		values.put("guid", logsGPS.getGuid());
		values.put("user_id", logsGPS.getUser_id());		
		values.put("geo_lat", logsGPS.getGeo_lat());
		values.put("geo_long", logsGPS.getGeo_long());
		values.put("geo_accuracy", logsGPS.getGeo_accuracy());
		values.put("time_stamp", logsGPS.getTime_stamp());	
		values.put("issync", logsGPS.getIssync());
		
		id = database.insert("logs_gps", null, values);
		Log.d(TAG, "inserted in gps_logs");
		}catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	
	
	public ArrayList<LogsGPS> getAllGPSLogsToExport(){
		ArrayList<LogsGPS> gpsLogsListToExport = new ArrayList<LogsGPS>();
		try{
				// The condition issync != 1 also leaves out rows whose issync is NULL, since that
				// comparison yields NULL in SQL. The user id is read from AppConst at call time.
				Cursor cursor = database.rawQuery("select * from logs_gps WHERE issync!=1 and user_id = ?;", new String[]{AppConst.GetInstance().getUserId()});
				
				// do we have results?
				if (cursor.moveToFirst()) {
					do {								
						LogsGPS curLogsGPS =new LogsGPS();	
						curLogsGPS.setGuid(cursor.getString(0));
						curLogsGPS.setUser_id(cursor.getString(1));
						curLogsGPS.setGeo_lat(cursor.getDouble(2));
						curLogsGPS.setGeo_long(cursor.getDouble(3));
						curLogsGPS.setGeo_accuracy(cursor.getInt(4));
						curLogsGPS.setTime_stamp(cursor.getString(5));
						gpsLogsListToExport.add(curLogsGPS); //add GPSLogs to Array
						
					} while (cursor.moveToNext());
				}
				cursor.close();
			}catch (Exception e) {
				// On an exception the rows read so far are returned. The list is never null, so an
				// empty list means either nothing to send or a failed read.
				e.printStackTrace();
			}
			return gpsLogsListToExport;
		}
		
	
	public int getAllGPSLogsToExportCount(){		
		int count=0;
		try{
				Cursor cursor = database.rawQuery("select count(*) from logs_gps WHERE issync!=1 and user_id = ?;", new String[]{AppConst.GetInstance().getUserId()});				
				// do we have results?
				if (cursor.moveToFirst()) {
					do {							
						// count(*) always yields exactly one row, so this loop body runs once.
						count = cursor.getInt(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return count;
		}
	
	
	/**
	 * Marks the given rows, those getAllGPSLogsToExport returned and the server took, as synced.
	 */
	public void updateSync(ArrayList<LogsGPS> exported) {
		try{			
			// Each guid gets its own statement with no transaction. If one throws, the remaining
			// rows stay unsynced, while earlier updates persist.
			for (LogsGPS log : exported)
				database.execSQL("update logs_gps set issync = 1 where guid = ?", new Object[]{log.getGuid()});
			Log.d(TAG, "update gps_logs issync");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
