/*
 * Manages the daily visit plan in master_route, which links a weekday, a party code and a user,
 * and reads it joined with party details and that date's transactions. Each instance opens a
 * writable database from the shared DBHelper in its constructor and keeps it for all calls.
 * getMasterRoutes and getSummary both take a weekday, matched to master_route.day, and a date,
 * matched to transaction_main.visited_date. Both scope their results to the current user id from
 * AppConst.
 */
package com.ixrara.storage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixrara.entity.Summary;
import com.ixrara.entity.gson.MasterRoute;
import com.ixrara.storage.DBHelper;
import com.ixrara.util.AppConst;

import java.util.ArrayList;
import java.util.List;

public class MasterRouteDAO {

    private DBHelper dbHelper;
    private SQLiteDatabase database;
    private Context mContext;
    private static final String TAG = "MasterRouteDAO";

    public MasterRouteDAO(Context context) {
        this.mContext = context;
        dbHelper = DBHelper.getHelper(mContext);
        open();

    }

    public void open() throws SQLException {
        if (dbHelper == null) {
            dbHelper = DBHelper.getHelper(mContext);
        }
        database = dbHelper.getWritableDatabase();

    }

    /**
     * Leaves the closed handle in the field; call open() before using the instance again.
     */
    public void close() {

        dbHelper.close();
        database.close();
    }

    /**
     * Inserts one route row for the current user and returns its row id, or -1 when the insert
     * fails.
     */
    public long save(MasterRoute route) {
        ContentValues values = new ContentValues();
        values.put("day", route.getDay());
        values.put("party_code", route.getParty_code());
        values.put("is_hold", route.getIs_hold());
        values.put("user_id", AppConst.GetInstance().getUserId());
        long id = database.insert("master_route", null, values);
        return id;
    }

    /**
     * Batch form of save in a single transaction; rows that throw are logged and skipped while the
     * rest still commit.
     */
    public void saveAll(List<MasterRoute> list) {
        try {
            database.beginTransaction();
            for (MasterRoute route : list) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("day", route.getDay());
                    values.put("party_code", route.getParty_code());
                    values.put("is_hold", route.getIs_hold());
                    values.put("user_id", AppConst.GetInstance().getUserId());
                    long id = database.insert("master_route", null, values);
                    Log.d(TAG, "MasterRoute id " + id);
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
     * Lists the user's parties planned for day, sorted by party name. Each row carries a visit
     * status for curDate, the party's phone, address and location, and its largest overdue_days
     * from outstanding (0 when there are none). Bind order is curDate and user id for the status
     * subquery, then day and user id for the outer filter. Returns null when no route row matches.
     */
    public List<MasterRoute> getMasterRoutes(String curDate, String day) {
        List<MasterRoute> routeList = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT " +
                "a.day," +
                "a.is_hold, " +
                "b.code, " +
                "b.name, (SELECT CASE WHEN " +
                "(COUNT(CASE WHEN " +
                "(" +
                "response_type = 'Order' AND " +
                "party_code = b.code) THEN trans_id END)" +
                ")  > 0 THEN '1' WHEN" +
                " (COUNT(CASE WHEN " +
                "(response_type = 'NoOrder' AND " +
                "party_code = b.code) THEN" +
                " trans_id END)" +
                ") > 0 THEN '2' ELSE '3' END" +
                " FROM transaction_main" +
                " WHERE visited_date = ?" +
                " and user_id = ? " +
                ") AS response_counter, b.phone, b.address , (select ifnull(max(overdue_days),0) from outstanding where party_code = a.party_code ) as max_overdue_days,"+
                " b.geo_lat,"+
                "b.geo_long"+
                "  FROM " +
                "master_route AS a LEFT JOIN master_party AS b " +
                "ON a.party_code = b.code WHERE a.day = ? and a.user_id = ? ORDER BY b.name;", new String[]{curDate, AppConst.GetInstance().getUserId(), day, AppConst.GetInstance().getUserId()});
        if (cursor.moveToFirst()) {
            do {
                MasterRoute route = new MasterRoute();
                route.setDay(cursor.getString(0));
                route.setIs_hold(cursor.getInt(1));
                // Because of the LEFT JOIN, a route whose party code is missing from master_party
                // still appears, with code, name, phone, address and location null.
                route.setParty_code(cursor.getString(2));
                route.setParty_name(cursor.getString(3));
                // Status is '1' if the user has any Order transaction for this party on curDate,
                // else '2' if there is any NoOrder, else '3'. Order is checked first, so a party
                // with both shows '1'.
                route.setStatus(cursor.getString(4));
                route.setMobile(cursor.getString(5));
                route.setAddress(cursor.getString(6));
                route.setMax_bill_overdue(cursor.getInt(7));
                route.setGeo_lat(cursor.getString(8));
                route.setGeo_long(cursor.getString(9));
                routeList.add(route);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return routeList.size() > 0 ? routeList : null;
    }

    /**
     * Builds the figures for the current user: parties planned for day, parties with an Order on
     * curDate, parties with any transaction on curDate, the rounded average order amount and the
     * rounded total of all amounts. Parameters come in the order day then curDate, the reverse of
     * getMasterRoutes. The query has no GROUP BY, so it yields one row even with no transactions;
     * summary stays null only if the query throws.
     */
    public Summary getSummary(String day, String curDate) {
        Summary summary = null;
        try {
            Cursor cursor = database.rawQuery("SELECT " +
                    "(SELECT COUNT(party_code)" +
                    " FROM master_route WHERE day = ? and user_id = ?) AS total_case, " +
                    "COUNT(DISTINCT CASE WHEN " +
                    "`response_type` = 'Order' " +
                    "THEN party_code " +
                    "ELSE NULL END)" +
                    " AS productive_case, " +
                    "COUNT(DISTINCT party_code) AS total_completed_case, " +
                    "ROUND(IFNULL(AVG(CASE WHEN " +
                    "response_type = 'Order' THEN " +
                    "total_amount ELSE NULL " +
                    "END),0)) AS average_bill_value, " +
                    "ROUND(IFNULL(SUM(total_amount),0)" +
                    ") AS total_bill_value" +
                    " FROM `transaction_main` " +
                    "WHERE visited_date = ? and user_id = ?;", new String[]{day, AppConst.GetInstance().getUserId(), curDate, AppConst.GetInstance().getUserId()});
            if (cursor.moveToFirst()) {
                do {
                    summary = new Summary();
                    summary.setTotalCase(cursor.getInt(0));
                    summary.setProductiveCase(cursor.getInt(1));
                    summary.setTotalCompletedCase(cursor.getInt(2));
                    // Amounts are read with getInt after ROUND; e.g. orders of 100 and 151 average
                    // 125.5, which rounds to 126. The total sums every transaction on the date,
                    // NoOrder ones included.
                    summary.setAvgBillAmt(cursor.getInt(3));
                    summary.setTotalBillAmt(cursor.getInt(4));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Sets is_hold on the route row. Returns true when a row changed, and false when none matched
     * or on error.
     */
    public boolean updateHold(MasterRoute route, int is_hold) {
        boolean result = false;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_hold", is_hold);
            String[] whereArgs = {route.getDay(), route.getParty_code(), AppConst.GetInstance().getUserId()};
            // Only the current user's row for that day and party changes.
            int rowsAffected = database.update("master_route", contentValues, "day=? AND party_code=? AND user_id=?", whereArgs);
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
     * Writes the coordinates to the party record in master_party, matched by party code, so every
     * route row for that party shows the new location through the join in getMasterRoutes.
     */
    public boolean updateGeoLocation(MasterRoute route) {
        boolean result = false;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("geo_lat", route.getGeo_lat());
            contentValues.put("geo_long", route.getGeo_long());
            String[] whereArgs = {route.getParty_code()};
            int rowsAffected = database.update("master_party", contentValues, " code=?", whereArgs);
            if (rowsAffected > 0) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
