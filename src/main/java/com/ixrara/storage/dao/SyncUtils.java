/*
 * Records and reads sync times per user in sync_settings. The user id is read from app preferences
 * once, when the instance is created, so an existing instance does not see a later change of
 * login. Each setLastSyncTime call adds a new row rather than updating one, and getLastSyncTime
 * picks the latest for that user.
 */
package com.ixrara.storage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixrara.constant.AppConstants;
import com.ixrara.storage.AppPreferences;
import com.ixrara.storage.DBHelper;
import com.ixrara.util.CommonUtils;

public class SyncUtils {

    private DBHelper dbHelper;
    private SQLiteDatabase database;
    private Context mContext;
    private static final String TAG = "SYNCSEETTINGS";
    private String user_id;

    public SyncUtils(Context context) {
        this.mContext = context;
        dbHelper = DBHelper.getHelper(mContext);
        open();
        // Null when no username has been stored.
        user_id = new AppPreferences(mContext).getString(AppConstants.PREF_KEY_USERNAME, null);

    }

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
     * Inserts a row with the current timestamp from CommonUtils and returns its row id, or -1 when
     * the insert fails.
     */
    public long setLastSyncTime() {
        long id = 0;
        ContentValues values = new ContentValues();
        values.put("user_id", user_id);
        values.put("last_sync", CommonUtils.getTimestamp());
        id = database.insert("sync_settings", null, values);
        return id;
    }

    public String getLastSyncTime() {

        String lastSync = "";

        try {
            // The sort is on last_sync as text for the logged-in user, so the timestamp format must
            // sort in time order. Gives "" when there are no rows or the query fails.
            String query = "select last_sync from sync_settings where user_id = ? order by last_sync desc limit 1";
            Cursor cursor = database.rawQuery(
                    query, new String[]{user_id});

            // With limit 1, the loop runs at most once.
            if (cursor.moveToFirst()) {
                do {
                    lastSync = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return lastSync;
    }

}
