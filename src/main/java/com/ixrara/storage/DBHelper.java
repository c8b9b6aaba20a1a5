/*
 * Defines the SQLite schema for the sales-order store and hands out one shared helper that opens
 * it. Each table is described by a name constant, a CREATE string and a DROP string built from
 * that name. The first open of a fresh database runs every CREATE in onCreate. A stored version
 * below DB_VERSION triggers onUpgrade, which drops and recreates everything unless the shared
 * isUpdate flag is set. Every writable open switches foreign key enforcement off. deleteAppTables
 * empties the master and outstanding tables but keeps their structure.
 */
package com.ixrara.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * The database file takes exactly this name, with no extension added, inside the app's
     * database directory.
     */
    public static final String DB_NAME = "SalesOrder";
    /**
     * Raising this above the version stored on the device is what makes the framework call
     * onUpgrade on the next open.
     */
    public static final int DB_VERSION = 1;

    private static final String TAG = "DBHelper";

    /**
     * Table names are public so other classes can query by them; the CREATE and DROP strings below
     * are built from these same constants.
     */
    public static final String TABLE_MASTER_ITEM = "master_item";
    public static final String TABLE_MASTER_ITEM_STOCK = "master_item_stock";
    public static final String TABLE_MASTER_ITEM_GROUP = "master_item_group";
    public static final String TABLE_MASTER_PARTY = "master_party";
    public static final String TABLE_MASTER_ROUTE = "master_route";
    public static final String TABLE_MASTER_DISCOUNT = "master_discount";
    public static final String TABLE_TRANSACTION_MAIN = "transaction_main";
    public static final String TABLE_TRANSACTION_INVENTORY = "transaction_inventory";
    public static final String TABLE_OUTSTANDING = "outstanding";
    public static final String TABLE_OUTSTANDING_SUB = "outstanding_sub";
    public static final String TABLE_SYNC_SETTINGS = "sync_settings";
    public static final String TABLE_GPS_LOGS = "logs_gps";

    /**
     * Items are keyed by the text column code. item_group points at master_item_group.code, but
     * the cascade only takes effect when foreign keys are enforced, which onOpen turns off.
     */
    private static final String CREATE_MASTER_ITEM = "CREATE TABLE " + TABLE_MASTER_ITEM + "("
            + "code"
            + " TEXT NOT NULL UNIQUE" + ", "
            + "item_name" + " TEXT NOT NULL" + ", "
            + "item_group" + " INTEGER" + ",  "
            + "base_unit" + "\tTEXT" + ","
            + "alt_unit" + " TEXT" + ","
            + "alt_unit_conversion" + " INTEGER" + ","
            + "item_price" + " real default 0.00" + ", "
            + "item_stock" + "\treal default 0.00" + ","
            + "scheme_code" + " TEXT" + ", "
            + "free_item_code" + " TEXT" + ", "
            + "target_qty" + " INTEGER" + ", "
            + "free_item_qty" + " INTEGER" + ", "
            + "item_desc" + " TEXT" + ","
            + "item_mrp" + " real default 0.00" + ", "
            + "item_tax" + " real default 0" + ", "
            + "disc_perc" + " real default 0" + ", "
            + "PRIMARY KEY(" + "code" + "),  FOREIGN KEY("
            + "item_group" + ") REFERENCES " + TABLE_MASTER_ITEM_GROUP + "("
            + "code" + ") ON DELETE CASCADE" + ");";

    /**
     * Holds one stock figure per item code, apart from the item_stock column of master_item; stock
     * defaults to 0 when an insert omits it.
     */
    private static final String CREATE_MASTER_ITEM_STOCK = "CREATE TABLE " + TABLE_MASTER_ITEM_STOCK + "("
            + "code"
            + " TEXT NOT NULL UNIQUE" + ", "
            + "stock" + " real default 0 " + "," + "\tPRIMARY KEY("
            + "code" + ")"
            +
            ");";

    /**
     * The primary key is group_name, while code is separately UNIQUE. Two groups may not share a
     * code or a name.
     */
    private static final String CREATE_MASTER_ITEM_GROUP = "CREATE TABLE " + TABLE_MASTER_ITEM_GROUP + "("
            + "code"
            + " INTEGER NOT NULL UNIQUE" + ", "
            + "group_name" + " TEXT" + ","
            + "\tPRIMARY KEY(" + "group_name" + ")"
            +
            ");";

    /**
     * code is the primary key, so a second insert with the same party code fails unless a conflict
     * strategy is used.
     */
    private static final String CREATE_MASTER_PARTY = "CREATE TABLE " + TABLE_MASTER_PARTY + "("
            + "code"
            + " TEXT NOT NULL" + ","
            + "name" + " TEXT NOT NULL" + ","
            + "address" + " TEXT" + ","
            + "phone" + "  TEXT" + ","
            + "email" + " TEXT" + ","
            + "route" + " TEXT" + ","
            + "sync_status" + " INTEGER "+ ","
            + "contact_person" + " TEXT" + ", "
            + "geo_lat" + " TEXT" + ", "
            + "geo_long" + " TEXT"
            + ","
            + "PRIMARY KEY(" + "code)"
            +
            ")";

    /**
     * This table has no primary key, so identical day, party and user rows can be stored more than
     * once.
     */
    private static final String CREATE_MASTER_ROUTE = "CREATE TABLE " + TABLE_MASTER_ROUTE + "("
            + "day"
            + "\tTEXT NOT NULL" + ","
            + "party_code" + " TEXT NOT NULL " + ", is_hold" + " INTEGER" + ", "
            + "user_id" + " TEXT NOT NULL"
            + ", "
            + "FOREIGN KEY(" + "party_code" + ") REFERENCES "
            + TABLE_MASTER_PARTY + "(" + "code" + ") ON DELETE CASCADE" + ");";

    private static final String CREATE_MASTER_DISCOUNT = "CREATE TABLE " + TABLE_MASTER_DISCOUNT + "(" + "slab_from"
            + " INTEGER, " + "slab_to" + "\tINTEGER, " + "disc_perc" + " real default 0.00" + ")";

    /**
     * trans_id is the text primary key. party_code must be present but is not checked against
     * master_party while foreign keys are off.
     */
    private static final String CREATE_TRANSACTION_MAIN = "CREATE TABLE " + TABLE_TRANSACTION_MAIN + "("
            + "trans_id" + " TEXT NOT NULL PRIMARY KEY " + "," + "time_stamp"
            + " TEXT NOT NULL" + "," + "party_code" + " TEXT NOT NULL" + ","
            + "mode" + " TEXT" + "," + "discount" + " real default 0.00" + ","
            + "total_amount" + " real default 0.00 " + "," + "response_type" + " TEXT" + ","
            + "response" + " TEXT" + ", " + "visited_date" + " text" + ", " + "is_synced" + " INTEGER"
            + "," + "discount_perc" + " real default 0.00" + "," + "user_id" + " TEXT NOT NULL" + ", "
            + "geo_lat" + " real default 0" + "," + "geo_long"
            + " real default 0" + ","
            + "geo_accuracy" + " real default 0.00" + ", "
            + "tax_amount" + " real default 0.00" + ", "
            + "FOREIGN KEY(" + "party_code" + ") REFERENCES "
            + TABLE_MASTER_PARTY + "(" + "code" + ")" + ");";

    /**
     * row_id is an autoincrement integer key, so each inventory line gets a new increasing id and
     * one trans_id can own many lines. sort_order keeps their intended order.
     */
    private static final String CREATE_TRANSACTION_INVENTORY = "CREATE TABLE " + TABLE_TRANSACTION_INVENTORY + "("
            + "trans_id" + " TEXT NOT NULL" + "," + "item_name" + " TEXT" + ", "
            + "item_unit" + " TEXT" + "," + "\titem_qty" + " INTEGER" + ", "
            + "item_case" + "\tINTEGER" + ", " + "item_free" + " INTEGER" + ", "
            + "item_rate" + " real default 0.00" + "," + "\titem_amount"
            + "\treal default 0.00 " + ", " + "item_code" + " TEXT" + ", " + "sort_order" + " INTEGER,"
            + "row_id" + " integer primary key autoincrement " + ","
            + "item_tax" + " real default 0" + ", "
            + "item_tax_amount" + " real default 0" + ", "
            + "disc_perc" + " real default 0" + ","
            + "disc_amount" + "   real default 0" + ", "
            + "FOREIGN KEY(" + "trans_id" + ") REFERENCES "
            + TABLE_TRANSACTION_MAIN + "(" + "trans_id" + ")  ON DELETE CASCADE" + ", "
            + "FOREIGN KEY(" + "item_name" + ") REFERENCES "
            + TABLE_MASTER_ITEM + "(" + "item_name" + ")" + ");";

    /**
     * The outstanding, sub-ledger, sync and GPS tables declare no keys, so duplicate rows are
     * accepted.
     */
    private static final String CREATE_OUTSTANDING = "CREATE TABLE " + TABLE_OUTSTANDING + " ("
            + "party_code" + " TEXT NOT NULL" + "," + "bill_date" + " TEXT"
            + ", " + "bill_name" + " TEXT" + "," + "\tclosing_amount"
            + " real default 0.00" + ", " + "overdue_date" + "\ttext" + ","
            + "    overdue_days" + " INTEGER" + ", " + "time_stamp" + " text"
            + ");";

    private static final String CREATE_OUTSTANDING_SUB = "CREATE TABLE " + TABLE_OUTSTANDING_SUB
            + " (" + "party_code" + " TEXT NOT NULL" + "," + "voucher_type"
            + " text" + ", " + "bill_name" + " TEXT" + "," + "bill_date" + " TEXT" + ", "
            + "amount" + " real default 0.00" + ");";

    private static final String CREATE_SYNC_SETTINGS = "CREATE TABLE " + TABLE_SYNC_SETTINGS + " ("
            + "user_id" + " TEXT NOT NULL" + ", " + "last_sync"
            + " text NOT NULL" + ");";

    private static final String CREATE_LOGS_GPS = "CREATE TABLE " + TABLE_GPS_LOGS + " ("
            + "guid" + " text not null" + ","
            + "user_id" + " TEXT NOT NULL" + ", "
            + "geo_lat" + " double NOT NULL" + ",  "
            + "geo_long" + " double NOT NULL" + ", "
            + "geo_accuracy" + " double NOT NULL" + ",  "
            + "time_stamp" + " desc not null" + ", "
            + "issync" + " INTEGER"
            + ");";

    /**
     * IF EXISTS keeps these statements from failing when a table was never created or was already
     * dropped.
     */
    private static final String DROP_MASTER_ITEM = "DROP TABLE IF EXISTS " + TABLE_MASTER_ITEM;
    private static final String DROP_MASTER_ITEM_STOCK = "DROP TABLE IF EXISTS " + TABLE_MASTER_ITEM_STOCK;
    private static final String DROP_MASTER_ITEM_GROUP = "DROP TABLE IF EXISTS "
            + TABLE_MASTER_ITEM_GROUP;
    private static final String DROP_MASTER_PARTY = "DROP TABLE IF EXISTS " + TABLE_MASTER_PARTY;
    private static final String DROP_MASTER_ROUTE = "DROP TABLE IF EXISTS " + TABLE_MASTER_ROUTE;
    private static final String DROP_MASTER_DISCOUNT = "DROP TABLE IF EXISTS " + TABLE_MASTER_DISCOUNT;
    private static final String DROP_TRANSACTION_MAIN = "DROP TABLE IF EXISTS " + TABLE_TRANSACTION_MAIN;
    private static final String DROP_TRANSACTION_INVENTORY = "DROP TABLE IF EXISTS "
            + TABLE_TRANSACTION_INVENTORY;
    private static final String DROP_OUTSTANDING = "DROP TABLE IF EXISTS " + TABLE_OUTSTANDING;
    private static final String DROP_OUTSTANDING_SUB = "DROP TABLE IF EXISTS " + TABLE_OUTSTANDING_SUB;
    private static final String DROP_SYNC_SETTINGS = "DROP TABLE IF EXISTS " + TABLE_SYNC_SETTINGS;
    private static final String DROP_LOGS_GPS = "DROP TABLE IF EXISTS " + TABLE_GPS_LOGS;

    /**
     * Read only by onUpgrade. When true, an upgrade leaves the existing tables and data untouched
     * instead of rebuilding them.
     */
    public boolean isUpdate = false;

    /**
     * Private so instances come only from getHelper.
     */
    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    private static DBHelper instance;

    /**
     * Synchronized lazy singleton. The context from the first call is the one kept; contexts
     * passed later are ignored.
     */
    public static synchronized DBHelper getHelper(Context context) {
        if (instance == null)
            instance = new DBHelper(context);

        return instance;
    }

    /**
     * Same singleton as above, but also overwrites isUpdate on the shared instance. It must run
     * before the first open that sees an older stored version for the flag to affect onUpgrade.
     * Passing a null Boolean throws while unboxing.
     */
    public static synchronized DBHelper getHelper(Context context, Boolean isUpdate) {
        if (instance == null)
            instance = new DBHelper(context);

        instance.isUpdate = isUpdate;

        return instance;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Runs on every writable open. With enforcement off, no REFERENCES clause is checked and
        // no ON DELETE CASCADE deletes child rows. Read-only opens skip the statement.
        if (!db.isReadOnly())
            db.execSQL("PRAGMA foreign_keys=OFF;");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called by the framework only when the database file has no schema yet.
        createAppTables(db);
        return;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With isUpdate false, every table is dropped and recreated, so all stored rows,
        // transactions included, are lost. With true, the version is still bumped but the schema
        // stays as it was.
        if (!isUpdate) {
            dropAppTables(db);
            onCreate(db);
        }

        return;
    }

    private void createAppTables(SQLiteDatabase db) {
        // master_item is created before the group table it references. SQLite resolves foreign key
        // targets only when rows are changed, so this order is accepted.
        db.execSQL(CREATE_MASTER_ITEM);
        db.execSQL(CREATE_MASTER_ITEM_STOCK);
        db.execSQL(CREATE_MASTER_ITEM_GROUP);
        db.execSQL(CREATE_MASTER_PARTY);
        db.execSQL(CREATE_MASTER_ROUTE);
        db.execSQL(CREATE_MASTER_DISCOUNT);
        db.execSQL(CREATE_TRANSACTION_MAIN);
        db.execSQL(CREATE_TRANSACTION_INVENTORY);
        db.execSQL(CREATE_OUTSTANDING);
        db.execSQL(CREATE_OUTSTANDING_SUB);
        db.execSQL(CREATE_SYNC_SETTINGS);
        db.execSQL(CREATE_LOGS_GPS);
        return;
    }

    private void dropAppTables(SQLiteDatabase db) {
        db.execSQL(DROP_MASTER_ITEM);
        db.execSQL(DROP_MASTER_ITEM_STOCK);
        db.execSQL(DROP_MASTER_ITEM_GROUP);
        db.execSQL(DROP_MASTER_PARTY);
        db.execSQL(DROP_MASTER_ROUTE);
        db.execSQL(DROP_MASTER_DISCOUNT);
        db.execSQL(DROP_TRANSACTION_MAIN);
        db.execSQL(DROP_TRANSACTION_INVENTORY);
        db.execSQL(DROP_OUTSTANDING);
        db.execSQL(DROP_OUTSTANDING_SUB);
        db.execSQL(DROP_SYNC_SETTINGS);
        db.execSQL(DROP_LOGS_GPS);
        return;
    }

    /**
     * Empties eight tables: the six master tables and both outstanding tables. transaction_main,
     * transaction_inventory, sync_settings and logs_gps keep their rows. Transactions may
     * therefore refer to party codes that no longer exist.
     */
    public void deleteAppTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        deleteTable(db, TABLE_MASTER_ITEM);
        deleteTable(db, TABLE_MASTER_ITEM_STOCK);
        deleteTable(db, TABLE_MASTER_ITEM_GROUP);
        deleteTable(db, TABLE_MASTER_PARTY);
        deleteTable(db, TABLE_MASTER_ROUTE);
        deleteTable(db, TABLE_MASTER_DISCOUNT);
        deleteTable(db, TABLE_OUTSTANDING);
        deleteTable(db, TABLE_OUTSTANDING_SUB);
        return;
    }

    /**
     * Removes all rows from one table and returns how many went, or 0 if the delete threw.
     */
    public int deleteTable(SQLiteDatabase db, String table) {
        int status = 0;

        try {
            // The where clause "1" is true for every row, so the whole table is cleared and the
            // framework reports the real count of removed rows. For example, a table of 40 rows
            // returns 40.
            status = db.delete(table, "1", null);
            Log.i(TAG, "Table (" + table + ") Delete Status " + status);
        } catch (Exception e) {
            // Failures are only logged. The caller sees 0, the same result as for an empty table.
            Log.e(TAG, "Error Deleting " + table + ". Error : " + e.getMessage());
        }

        return status;
    }
}
