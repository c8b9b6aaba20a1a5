/*
 * Pairs one TransMain header with its list of TransInventory lines, both exposed to Gson.
 */
package com.ixrara.entity.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Transaction {

    /**
     * The JSON key is the field name "transaction", not "transaction_main" as the accessors
     * suggest.
     */
    @Expose
    private TransMain transaction;

    @Expose
    private List<TransInventory> transaction_inventory;

    public TransMain getTransaction_main() {
        return transaction;
    }

    public void setTransaction_main(TransMain transaction) {
        this.transaction = transaction;
    }

    public List<TransInventory> getTransaction_inventory() {
        return transaction_inventory;
    }

    public void setTransaction_inventory(
            List<TransInventory> transaction_inventory) {
        this.transaction_inventory = transaction_inventory;
    }

}
