/*
 * Stores and reads customer party records in the SQLite table master_party, tracks their sync
 * state, and also writes route entries to master_route. The constructor opens a writable database
 * through the shared DBHelper, and every method then uses that one handle, so close() must come
 * last; after close the handle is null until open() is called again. sync_status drives export:
 * rows with 1 are read and counted as pending, while updateExported, updateSync and
 * updateSyncFlagAutoSync set it to 2. The last of these also swaps each temporary party code for
 * the one the server returned.
 */
package com.ixrara.storage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;

import com.ixrara.entity.gson.ImportResponse;
import com.ixrara.entity.gson.MasterParty;
import com.ixrara.storage.DBHelper;
import com.ixrara.util.AppConst;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MasterPartyDAO {

    private DBHelper dbHelper;
    /**
     * Handle used by every method; set by open() and cleared by close().
     */
    private SQLiteDatabase database;
    private Context mContext;
    private static final String TAG = "MasterPartyDAO";

    public MasterPartyDAO(Context context) {
        this.mContext = context;
        dbHelper = DBHelper.getHelper(mContext);
        open();

    }

    /**
     * Fetches the helper again only if it was lost, then asks it for a writable database; opening
     * can throw SQLException if the database file cannot be opened.
     */
    public void open() throws SQLException {
        if (dbHelper == null) {
            dbHelper = DBHelper.getHelper(mContext);
        }
        database = dbHelper.getWritableDatabase();

    }

    /**
     * Closes the helper and the database and drops the handle, so any later call on this instance
     * needs open() first or it hits the null handle.
     */
    public void close() {

        dbHelper.close();
        database.close();
        database = null;
    }

    /**
     * Inserts the party, then a master_route row linking it to the current user, not on hold, for
     * the day held in its route field. Returns the route row id (or -1 from insert on failure);
     * the party insert's id is not returned.
     */
    public long save(MasterParty party) {
        ContentValues values = new ContentValues();
        values.put("code", party.getCode());
        values.put("name", party.getName());
        values.put("address", party.getAddress());
        values.put("phone", party.getPhone());
        values.put("email", party.getEmail());
        values.put("route", party.getRoute());
        values.put("contact_person", party.getContact_person());
        values.put("sync_status", party.getSync_status());
        values.put("geo_lat", party.getGeo_lat());
        values.put("geo_long", party.getGeo_long());
        long partyId = database.insert("master_party", null, values);

        // The party's route value becomes the route day, so it must hold the same weekday text
        // that getParties compares against, such as "Monday".
        ContentValues routeValues = new ContentValues();
        routeValues.put("day", party.getRoute());
        routeValues.put("party_code", party.getCode());
        routeValues.put("is_hold", 0);
        routeValues.put("user_id", AppConst.GetInstance().getUserId());

        long routeId = database.insert("master_route", null, routeValues);
        Log.d(TAG, "MasterRoute id " + routeId);
        return routeId;
    }

    /**
     * Inserts all parties in one transaction. A row that throws is logged and skipped inside the
     * loop, so the transaction still commits the rest; unlike save, no master_route rows are
     * written here.
     */
    public void saveAll(List<MasterParty> list) {
        try {
            database.beginTransaction();
            for (MasterParty party : list) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("code", party.getCode());
                    values.put("name", party.getName());
                    values.put("address", party.getAddress());
                    values.put("phone", party.getPhone());
                    values.put("email", party.getEmail());
                    values.put("route", party.getRoute());
                    values.put("contact_person", party.getContact_person());
                    values.put("sync_status", party.getSync_status());
                    values.put("geo_lat", party.getGeo_lat());
                    values.put("geo_long", party.getGeo_long());
                    long insert = database.insert("master_party", null, values);
                    Log.d(TAG, "MasterParty id " + insert);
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
     * With mode "os", returns the parties on today's route for the current user; any other mode
     * returns every party. Both are sorted by name. mode must not be null. Gives null, not an
     * empty list, when nothing matches.
     */
    public List<MasterParty> getParties(String mode) {
        String query = "";
        String[] args = null;
        List<MasterParty> partyList = new ArrayList<>();
        if (mode.equals("os")){
            // Full weekday name from the device clock in the default locale, e.g. "Monday", which
            // is compared with master_route.day.
            String day = (String) DateFormat.format("EEEE", Calendar.getInstance().getTime());
            query = "select * from " +
                    "master_party where code in (" +
                    "select party_code from master_route" +
                    " where day = ?" +
                    " and user_id = ?)" +
                    " order by name";
            args = new String[]{day, String.valueOf(AppConst.GetInstance().getUserId())};
            Log.d(TAG, "OS List Query "+query);
        }else{
            query = "select * from master_party  order by name";
        }
        // args stays null in the all-parties branch, where the query has no placeholders.
        Cursor cursor = database.rawQuery(
                query, args);

        if (cursor.moveToFirst()) {
            do {
                MasterParty party = new MasterParty();
                // Columns are read by position from select *, so they follow the table's column
                // order: sync_status is column 6 and contact_person column 7, with the geo values
                // at 8 and 9.
                party.setCode(cursor.getString(0));
                party.setName(cursor.getString(1));
                party.setAddress(cursor.getString(2));
                party.setPhone(cursor.getString(3));
                party.setEmail(cursor.getString(4));
                party.setRoute(cursor.getString(5));
                party.setSync_status(cursor.getInt(6));
                party.setContact_person(cursor.getString(7));
                party.setGeo_lat(cursor.getString(8));
                party.setGeo_long(cursor.getString(9));
                partyList.add(party);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return partyList.size() > 0 ? partyList : null;
    }

    /**
     * Returns parties with sync_status 1, the ones still to export, or null if there are none; the
     * geo columns are not read here, so those fields stay unset.
     */
    public List<MasterParty> getNewParties() {

        List<MasterParty> partyList = new ArrayList<>();

        String query = "select * from master_party WHERE sync_status=1;";

        Cursor cursor = database.rawQuery(
                query, null);

        if (cursor.moveToFirst()) {
            do {
                MasterParty party = new MasterParty();
                party.setCode(cursor.getString(0));
                party.setName(cursor.getString(1));
                party.setAddress(cursor.getString(2));
                party.setPhone(cursor.getString(3));
                party.setEmail(cursor.getString(4));
                party.setRoute(cursor.getString(5));
                party.setSync_status(cursor.getInt(6));
                party.setContact_person(cursor.getString(7));
                partyList.add(party);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return partyList.size() > 0 ? partyList : null;
    }

    /**
     * Marks one party, matched by code, as exported (status 2). Returns true only if a row
     * changed; an unknown code or a database error gives false.
     */
    public boolean updateExported(String partyID) {
        boolean result = false;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("sync_status", 2);
            String[] whereArgs = {partyID};
            int rowsAffected = database.update("master_party", contentValues, "code=?", whereArgs);
            if (rowsAffected > 0) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Counts parties still at status 1; returns 0 when there are none or when the query throws.
     */
    public int getNonExportedParty() {

        int count = 0;
        try {
            String query = "select count(code) FROM master_party WHERE sync_status=1;";
            Cursor cursor = database.rawQuery(
                    query, null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * Same positional read as getNewParties, but over every party, unsorted, as an ArrayList; null
     * when the table is empty.
     */
    public ArrayList<MasterParty> getPartiesArray() {

        ArrayList<MasterParty> partyList = new ArrayList<>();

        String query = "select * from master_party";

        Cursor cursor = database.rawQuery(
                query, null);

        if (cursor.moveToFirst()) {
            do {
                MasterParty party = new MasterParty();
                party.setCode(cursor.getString(0));
                party.setName(cursor.getString(1));
                party.setAddress(cursor.getString(2));
                party.setPhone(cursor.getString(3));
                party.setEmail(cursor.getString(4));
                party.setRoute(cursor.getString(5));
                party.setSync_status(cursor.getInt(6));
                party.setContact_person(cursor.getString(7));
                partyList.add(party);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return partyList.size() > 0 ? partyList : null;
    }

    /**
     * With no where clause, every party row is set to status 2; returns false when the table is
     * empty or on error.
     */
    public boolean updateSync() {
        boolean result = false;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("sync_status", 2);
            int rowsAffected = database.update("master_party", contentValues, null, null);
            if (rowsAffected > 0) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;

    }
    /**
     * For each response whose status is true, getTrans_id holds the code used locally and
     * getMessage the code the server assigned. The three updates run outside a transaction, so if
     * one throws, the earlier ones for that response stay applied and the loop moves on to the
     * next response. Responses with a false status change nothing.
     */
    public void updateSyncFlagAutoSync(ArrayList<ImportResponse> list) {

        try {

            for (ImportResponse response : list) {

                if (response.isStatus()) {
                    try {
                        // replace the temporary party code with the code returned by the server
                        database.execSQL("update master_party set sync_status = 2,code = ?  where code = ? ",
                                new Object[]{response.getMessage(), response.getTrans_id()});
                        // Route and transaction rows refer to the party by code, so they are
                        // repointed too. For example, with trans_id "T1" and message "P100", the
                        // party T1 becomes P100 at status 2, and route and transaction rows with
                        // party_code T1 follow it.
                        database.execSQL("update master_route set party_code = ?  where party_code = ? ",
                                new Object[]{response.getMessage(), response.getTrans_id()});
                        database.execSQL("update transaction_main set party_code = ?  where party_code = ? ",
                                new Object[]{response.getMessage(), response.getTrans_id()});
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
