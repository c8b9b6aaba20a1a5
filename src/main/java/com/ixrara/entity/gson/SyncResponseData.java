/*
 * Holds the result of a sync round: separate status flags and messages for export, GPS logs,
 * import and party export, plus lists of master records and outstanding bills. No field has
 * @Expose, so Gson fills these fields by name only under settings that do not require the
 * annotation. Getters return the stored objects themselves, not copies, and every list and string
 * starts null until set.
 */
package com.ixrara.entity.gson;

import java.util.ArrayList;
import java.util.List;

public class SyncResponseData {

    /**
     * Each boolean defaults to false, so a reply that leaves a flag out reads as false after Gson
     * parsing.
     */
    private boolean export_status;

    private String export_message;

    private boolean gps_logs_status;

    private boolean import_status;
    
    private boolean party_export_status;

    /**
     * Declared as ArrayList rather than List, so the setter needs a concrete ArrayList, and Gson
     * creates one when it parses this field.
     */
    private ArrayList<ImportResponse> import_response;

    private String import_message;

    private List<CustomerOutstanding> outstanding;

    /**
     * Field names use underscores, so JSON keys such as master_item map to them under Gson's
     * default naming, unlike the camel-case names in ImportedData.
     */
    private List<MasterItem> master_item;

    private List<MasterItemGroup> master_item_group;

    private List<MasterParty> master_party;

    private List<MasterRoute> master_route;

    private List<MasterDiscount> master_discount;

    /**
     * Party export status has its own flag, independent of export_status; setting one never
     * changes the other.
     */
    public boolean isParty_export_status() {
		return party_export_status;
	}

	public void setParty_export_status(boolean party_export_status) {
		this.party_export_status = party_export_status;
	}

	public boolean isGps_logs_status() {
        return gps_logs_status;
    }

    public void setGps_logs_status(boolean gps_logs_status) {
        this.gps_logs_status = gps_logs_status;
    }

    public boolean isImport_status() {
        return import_status;
    }

    public void setImport_status(boolean import_status) {
        this.import_status = import_status;
    }

    public ArrayList<ImportResponse> getImport_response() {
        return import_response;
    }

    public void setImport_response(ArrayList<ImportResponse> import_response) {
        this.import_response = import_response;
    }

    public String getImport_message() {
        return import_message;
    }

    public void setImport_message(String import_message) {
        this.import_message = import_message;
    }

    public boolean isExport_status() {
        return export_status;
    }

    public void setExport_status(boolean export_status) {
        this.export_status = export_status;
    }

    public String getExport_message() {
        return export_message;
    }

    public void setExport_message(String export_message) {
        this.export_message = export_message;
    }

    public List<MasterItem> getMaster_item() {
        return master_item;
    }

    public void setMaster_item(List<MasterItem> master_item) {
        this.master_item = master_item;
    }

    public List<MasterItemGroup> getMaster_item_group() {
        return master_item_group;
    }

    public void setMaster_item_group(List<MasterItemGroup> master_item_group) {
        this.master_item_group = master_item_group;
    }

    public List<MasterParty> getMaster_party() {
        return master_party;
    }

    public void setMaster_party(List<MasterParty> master_party) {
        this.master_party = master_party;
    }

    public List<MasterRoute> getMaster_route() {
        return master_route;
    }

    public void setMaster_route(List<MasterRoute> master_route) {
        this.master_route = master_route;
    }

    public List<MasterDiscount> getMaster_discount() {
        return master_discount;
    }

    public void setMaster_discount(List<MasterDiscount> master_discount) {
        this.master_discount = master_discount;
    }

    public List<CustomerOutstanding> getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(List<CustomerOutstanding> outstanding) {
        this.outstanding = outstanding;
    }
}
