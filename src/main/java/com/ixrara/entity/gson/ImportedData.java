/*
 * Groups the result of an import: a status flag, an error text, and one list per kind of record,
 * each read and replaced whole through its getter and setter. No field carries @Expose, so a Gson
 * instance set to skip unannotated fields would leave every field at its default, while under
 * default Gson settings the fields map by name. Getters hand back the stored list itself, so a
 * change a caller makes to it is seen by every other holder.
 */
package com.ixrara.entity.gson;

import java.util.List;

public class ImportedData {

    /**
     * Defaults to false, and isStatus returns false until setStatus runs.
     */
    private boolean status;

    private String error;

    /**
     * List fields start null, not empty, so callers must check for null before iterating.
     */
    private List<CustomerOutstanding> outstanding;

    private List<CustomerOutstandingSub> outstanding_sub;

    private List<MasterItem> masterItems;

    private List<MasterItemGroup> masterItemGroups;

    private List<MasterParty> masterParties;

    private List<MasterRoute> masterRoutes;

    private List<MasterDiscount> masterDiscounts;

    public List<CustomerOutstandingSub> getOutstanding_sub() {
        return outstanding_sub;
    }

    public void setOutstanding_sub(List<CustomerOutstandingSub> outstanding_sub) {
        this.outstanding_sub = outstanding_sub;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<MasterItem> getMasterItems() {
        return masterItems;
    }

    public void setMasterItems(List<MasterItem> masterItems) {
        this.masterItems = masterItems;
    }

    public List<MasterItemGroup> getMasterItemGroups() {
        return masterItemGroups;
    }

    public void setMasterItemGroups(List<MasterItemGroup> masterItemGroups) {
        this.masterItemGroups = masterItemGroups;
    }

    public List<MasterParty> getMasterParties() {
        return masterParties;
    }

    public void setMasterParties(List<MasterParty> masterParties) {
        this.masterParties = masterParties;
    }

    public List<MasterRoute> getMasterRoutes() {
        return masterRoutes;
    }

    public void setMasterRoutes(List<MasterRoute> masterRoutes) {
        this.masterRoutes = masterRoutes;
    }

    public List<MasterDiscount> getMasterDiscounts() {
        return masterDiscounts;
    }

    public void setMasterDiscounts(List<MasterDiscount> masterDiscounts) {
        this.masterDiscounts = masterDiscounts;
    }

    public List<CustomerOutstanding> getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(List<CustomerOutstanding> outstanding) {
        this.outstanding = outstanding;
    }

    @Override
    public String toString() {
        // Each list is rendered by its own toString, so the output grows with the number of
        // records.
        return "ImportedData [status=" + status + ", error=" + error + ", outstanding =  " + outstanding + ", " +
                "masterItems=" + masterItems + ", " +
                "masterItemGroups=" + masterItemGroups + ", masterParties=" + masterParties + ", masterRoutes="
                + masterRoutes + ", masterDiscounts=" + masterDiscounts + "]";
    }

}
