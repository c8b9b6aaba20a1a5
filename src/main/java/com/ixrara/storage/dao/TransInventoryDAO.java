/*
 * Stores and reads the line items of a transaction in transaction_inventory, keyed by trans_id
 * with a row_id for each line. A writable database is opened from the shared DBHelper in the
 * constructor and used by all calls until close(). Lines are written through save, which update
 * reuses. They are read back either alone or joined with master_item by item name, which rebuilds
 * MasterItem objects with quantities, prices and free-item flags.
 */
package com.ixrara.storage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixrara.entity.gson.MasterItem;
import com.ixrara.entity.gson.TransInventory;
import com.ixrara.storage.DBHelper;
import com.ixrara.util.AppConst;

import java.util.ArrayList;

public class TransInventoryDAO {

    private DBHelper dbHelper;
    private SQLiteDatabase database;
    private Context mContext;

    public TransInventoryDAO(Context context) {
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

    public void close() {

        dbHelper.close();
        database.close();
        database = null;
    }

    /**
     * Writes every line field except row_id, so the stored row_id comes from the table's default,
     * not from the entity. Returns the new row id, or -1 on failure.
     */
    public long save(TransInventory entity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("trans_id", entity.getTrans_id());
        contentValues.put("item_name", entity.getItem_name());
        contentValues.put("item_unit", entity.getItem_unit());
        contentValues.put("item_qty", entity.getItem_qty());
        contentValues.put("item_case", entity.getItem_case());
        contentValues.put("item_free", entity.getItem_free());
        contentValues.put("item_rate", entity.getItem_rate());
        contentValues.put("item_amount", entity.getItem_amount());
        contentValues.put("item_code", entity.getItem_code());
        contentValues.put("sort_order", entity.getSort_order());
        contentValues.put("item_tax", entity.getItemTax());
        contentValues.put("item_tax_amount", entity.getItemTaxAmount());
        contentValues.put("disc_perc", entity.getDisc_perc());
        contentValues.put("disc_amount", entity.getDisc_amount());
        return database.insert("transaction_inventory", null, contentValues);
    }

    /**
     * Looks up the line by trans_id and row_id; if it exists it is deleted first, and in both
     * cases the entity is inserted again through save. Because save does not write row_id, the
     * replacement row does not take entity.getRowId().
     */
    public long update(TransInventory entity) {

        final String query = "SELECT * FROM transaction_inventory WHERE trans_id=? AND row_id =?;";

        Boolean isEmpty = true;
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(entity.getTrans_id()), String.valueOf(entity.getRowId())});
        if (cursor != null && cursor.getCount() != 0) {
            isEmpty = false;
        }
        cursor.close();

        if (isEmpty) {
            return save(entity);
        } else {
            // the existing line is replaced by the new one
            database.delete("transaction_inventory", "trans_id=? AND row_id=?", new String[]{String.valueOf(entity.getTrans_id()), String.valueOf(entity.getRowId())});
            return save(entity);
        }
    }

    /**
     * Removes every line of the transaction; does nothing when there are none.
     */
    public void deleteRows(String transID) {
        database.execSQL(
                "delete from transaction_inventory where trans_id = ?",
                new Object[]{transID});
    }


    //get all transitems
    public ArrayList<TransInventory> getTrnsItems(String transID) {
        ArrayList<TransInventory> itemList = new ArrayList<>();

        Cursor cursor = database
                .rawQuery(
                        "select * from transaction_inventory WHERE trans_id=?",
                        new String[]{transID});

        if (cursor.moveToFirst()) {
            do {
                TransInventory item = new TransInventory();
                // Fields are read by column position, so they depend on the table's column order,
                // with row_id at column 10.
                item.setTrans_id(cursor.getString(0));
                item.setItem_name(cursor.getString(1));
                item.setItem_unit(cursor.getString(2));
                item.setItem_qty(cursor.getInt(3));
                item.setItem_case(cursor.getInt(4));
                item.setItem_free(cursor.getInt(5));
                item.setItem_rate(cursor.getDouble(6));
                item.setItem_amount(cursor.getDouble(7));
                item.setItem_code(cursor.getString(8));
                item.setSort_order(cursor.getInt(9));
                item.setRowID(cursor.getInt(10));
                item.setItemTax(cursor.getDouble(11));
                item.setItemTaxAmount(cursor.getDouble(12));
                item.setDisc_perc(cursor.getDouble(13));
                item.setDisc_amount(cursor.getDouble(14));

                itemList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Null rather than an empty list when the transaction has no lines.
        return itemList.size() > 0 ? itemList : null;

    }

    //get items of the current user's unsynced transactions
    public ArrayList<TransInventory> getAllTransactionInventories() {

        ArrayList<TransInventory> inventories = new ArrayList<>();

        // is_synced!=1 matches any flag other than 1, but a NULL flag fails the comparison, so
        // those transactions are left out.
        String query = "select * from transaction_inventory WHERE " +
                "trans_id IN(select trans_id from transaction_main WHERE is_synced!=1 and user_id = ?)";

        Cursor cursor = database.rawQuery(
                query, new String[]{AppConst.GetInstance().getUserId()});

        if (cursor.moveToFirst()) {
            do {
                TransInventory item = new TransInventory();
                item.setTrans_id(cursor.getString(0));
                item.setItem_name(cursor.getString(1));
                item.setItem_unit(cursor.getString(2));
                item.setItem_qty(cursor.getInt(3));
                item.setItem_case(cursor.getInt(4));
                item.setItem_free(cursor.getInt(5));
                item.setItem_rate(cursor.getDouble(6));
                item.setItem_amount(cursor.getDouble(7));
                item.setItem_code(cursor.getString(8));
                item.setSort_order(cursor.getInt(9));
                item.setRowID(cursor.getInt(10));
                item.setItemTax(cursor.getDouble(11));
                item.setItemTaxAmount(cursor.getDouble(12));
                item.setDisc_perc(cursor.getDouble(13));
                item.setDisc_amount(cursor.getDouble(14));

                inventories.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return inventories.size() > 0 ? inventories : null;
    }

    /**
     * Joins each line with its master_item by item name. A line whose name has no master item is
     * dropped, and a name listed twice in master_item yields the line twice. With orderRequest
     * true, lines with a zero rate are left out. Rows come in descending sort_order; returns null
     * when nothing matches.
     */
    public ArrayList<MasterItem> getTrnsMasterItems(String trnsId, Boolean orderRequest) {
        ArrayList<MasterItem> list = new ArrayList<>();
        String query;
        String statementRequest = "";
        if (orderRequest)
            statementRequest = " and ti.item_rate != 0 ";
        query = "SELECT * FROM master_item"
                + " AS mi JOIN transaction_inventory"
                + " AS ti ON mi.item_name=ti.item_name"
                + " WHERE ti.trans_id=? " + statementRequest + " ORDER BY ti.sort_order DESC;";

        Cursor cursor = database.rawQuery(query, new String[]{trnsId});

        if (cursor.moveToFirst()) {
            do {
                MasterItem item = new MasterItem();
                item.setCode(cursor.getString(0));
                item.setItem_name(cursor.getString(1));
                item.setItem_group(cursor.getInt(2));
                item.setBase_unit(cursor.getString(3));
                item.setAlt_unit(cursor.getString(4));
                item.setAlt_unit_conversion(cursor.getInt(5));
                item.setItem_price(cursor.getInt(6));
                item.setItem_stock(cursor.getInt(7));
                item.setScheme_code(cursor.getString(8));
                item.setFree_item_code(cursor.getString(9));
                item.setTarget_qty(cursor.getInt(10));
                item.setFree_item_qty(cursor.getInt(11));
                item.setItem_desc(cursor.getString(12));
                item.setItem_mrp(cursor.getDouble(13));
                item.setItem_tax(cursor.getDouble(14));

                // From here the indices point into the transaction_inventory part of the joined
                // row, whose columns start at 16: item_qty is 3 in getTrnsItems and 19 here,
                // item_rate 22 and item_amount 23.
                item.setQty(cursor.getInt(19));
                item.setCaseNo(cursor.getInt(20));
                // This overwrites the master price with the rate stored on the transaction line;
                // tax_perc below also comes from the line.
                item.setItem_price(cursor.getDouble(22));
                item.setTotal(cursor.getDouble(23));
                item.setSortOrder(cursor.getInt(25));
                item.setRow_id(cursor.getInt(26));
                item.setTax_perc(cursor.getDouble(27));
                item.setTax_amount(cursor.getDouble(28));
                item.setDisc_perc(cursor.getDouble(29));
                item.setDisc_amount(cursor.getDouble(30));
                // Total pieces are loose quantity plus cases times alt_unit_conversion; e.g. 5
                // loose plus 2 cases of 12 give 29.
                item.setTotalQty(getTotalQty(item, item.getQty(), item.getCaseNo()));
                // A line whose stored amount is exactly 0 is flagged as a free item.
                if (item.getTotal() == 0.0) {
                    item.setFree(true);

                } else {
                    item.setFree(false);

                }

                list.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list.size() > 0 ? list : null;

    }

    /**
     * Uses the item only for its conversion factor; qty and caseNo come in as arguments.
     */
    private int getTotalQty(MasterItem item, int qty, int caseNo) {

        return qty + (item.getAlt_unit_conversion() * caseNo);
    }

}
