/*
 * Represents one catalog item, with @Expose fields for the data Gson exchanges and unannotated
 * fields for order-entry state such as quantity, case number, row id and totals, which Gson skips
 * when set to require @Expose. Identity rests on code plus the free flag: equals treats a paid and
 * a free entry with the same code as different, while hashCode uses code alone. compareTo orders
 * by the free flag only, and clone gives a field-by-field copy.
 */
package com.ixrara.entity.gson;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Objects;

public class MasterItem implements Comparable<MasterItem>, Cloneable, Serializable {

    @Expose
    private String code;

    @Expose
    private String item_name;

    @Expose
    private String item_desc;

    @Expose
    private int item_group;

    @Expose
    private String base_unit;

    @Expose
    private String alt_unit;

    /**
     * Kept as an int, so a whole factor such as 12 fits, but 2.5 cannot be stored.
     */
    @Expose
    private int alt_unit_conversion;

    @Expose
    private double item_price;

    @Expose
    private double item_mrp;

    @Expose
    private String free_item_code;

    @Expose
    private int target_qty;

    @Expose
    private int free_item_qty;

    @Expose
    private double disc_perc;

    @Expose
    private double disc_amount;

    @Expose
    private double item_stock;

    @Expose
    private String scheme_code;

    @Expose
    private double item_tax;

    @Expose
    private double tax_perc;

    @Expose
    private double tax_amount;


    private int qty;

    private int caseNo;

    private int row_id;

    private int totalQty;

    private double total;

    /**
     * Named isFree, so its accessors are isFree() and setFree(); equals and compareTo both read
     * this flag.
     */
    private boolean isFree;

    private int sortOrder;

    private String itemGroupName;

    public MasterItem getFreeItem() {
        return new MasterItem();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_desc() {
        return item_desc;
    }

    public void setItem_desc(String item_desc) {
        this.item_desc = item_desc;
    }

    public int getItem_group() {
        return item_group;
    }

    public void setItem_group(int item_group) {
        this.item_group = item_group;
    }

    public String getBase_unit() {
        return base_unit;
    }

    public void setBase_unit(String base_unit) {
        this.base_unit = base_unit;
    }

    public String getAlt_unit() {
        return alt_unit;
    }

    public void setAlt_unit(String alt_unit) {
        this.alt_unit = alt_unit;
    }

    public int getAlt_unit_conversion() {
        return alt_unit_conversion;
    }

    public void setAlt_unit_conversion(int alt_unit_conversion) {
        this.alt_unit_conversion = alt_unit_conversion;
    }

    public double getItem_price() {
        return item_price;
    }

    public void setItem_price(double item_price) {
        this.item_price = item_price;
    }

    public double getItem_mrp() {
        return item_mrp;
    }

    public void setItem_mrp(double item_mrp) {
        this.item_mrp = item_mrp;
    }

    public double getItem_stock() {
        return item_stock;
    }

    public void setItem_stock(double item_stock) {
        this.item_stock = item_stock;
    }

    public String getScheme_code() {
        return scheme_code;
    }

    public void setScheme_code(String scheme_code) {
        this.scheme_code = scheme_code;
    }

    public String getFree_item_code() {
        return free_item_code;
    }

    public void setFree_item_code(String free_item_code) {
        this.free_item_code = free_item_code;
    }

    public int getTarget_qty() {
        return target_qty;
    }

    public void setTarget_qty(int target_qty) {
        this.target_qty = target_qty;
    }

    public int getFree_item_qty() {
        return free_item_qty;
    }

    public void setFree_item_qty(int free_item_qty) {
        this.free_item_qty = free_item_qty;
    }

    public double getItem_tax() {
        return item_tax;
    }

    public void setItem_tax(double item_tax) {
        this.item_tax = item_tax;
    }

    public double getDisc_perc() {
        return disc_perc;
    }

    public void setDisc_perc(double disc_perc) {
        this.disc_perc = disc_perc;
    }

    public double getDisc_amount() {
        return disc_amount;
    }

    public void setDisc_amount(double disc_amount) {
        this.disc_amount = disc_amount;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(int caseNo) {
        this.caseNo = caseNo;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getItemGroupName() {
        return itemGroupName;
    }

    public void setItemGroupName(String itemGroupName) {
        this.itemGroupName = itemGroupName;
    }

    public double getTax_perc() {
        return tax_perc;
    }

    public void setTax_perc(double tax_perc) {
        this.tax_perc = tax_perc;
    }

    public double getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(double tax_amount) {
        this.tax_amount = tax_amount;
    }

    public int getRow_id() {
        return row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    /**
     * super.clone makes a shallow copy; every field is a primitive or an immutable String, so
     * setting qty, total or isFree on the copy never changes the original.
     */
    @Override
    public MasterItem clone() {
        MasterItem clonedItem = null;
        try {
            clonedItem = (MasterItem) super.clone();
        } catch (CloneNotSupportedException e) {
            //won't happen
        }

        return clonedItem;
    }

    /**
     * Boolean.compare puts false before true: a paid item against a free one gives -1, a free one
     * against a paid one gives 1, and two with the same flag give 0 whatever their codes; since 0
     * means only the same flag, a TreeSet or TreeMap using this order would merge items with
     * different codes.
     */
    @Override
    public int compareTo(MasterItem another) {
        // free items sort after the paid ones; items alike keep their order
        return Boolean.compare(this.isFree, another.isFree);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // Compares getClass rather than using instanceof, so a subclass instance never equals a
        // plain MasterItem.
        if ((obj == null) || (obj.getClass() != this.getClass()))
            return false;

        MasterItem item = (MasterItem) obj;
        // The XOR is true when exactly one item is free, so its negation requires matching flags;
        // Objects.equals lets two null codes match. Example: code A paid against code A free gives
        // false.
        return (Objects.equals(this.code, item.code) && !(this.isFree ^ item.isFree));
    }

    @Override
    public int hashCode() {
        // Uses code alone, which stays consistent with equals because equal items share a code; a
        // paid and a free entry of one code share a hash but stay distinct, and a null code hashes
        // to 31.
        return 31 + ((this.code == null) ? 0 : this.code.hashCode());
    }
}
