/*
 * Bundles GPS logs, transaction headers, their inventory lines and new parties together with a
 * version, a user id and a time stamp. Only the three ArrayList fields carry @Expose, so a Gson
 * instance set to require it writes just those and drops version, user_id, time_stamp and
 * new_parties.
 */
package com.ixrara.entity.gson;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class SyncTransaction {

	private String version;

	private String user_id;

	@Expose
	private ArrayList<LogsGPS> logs_gps;

	@Expose
	private ArrayList<TransMain> transaction;

	@Expose
	private ArrayList<TransInventory> transaction_inventory;

	private String time_stamp;
	
	/**
	 * Public and also reachable through its getter and setter, so it can be changed by either
	 * path.
	 */
	public List<MasterParty> new_parties;

	public ArrayList<LogsGPS> getLogs_gps() {
		return logs_gps;
	}
	public List<MasterParty> getNew_parties() {
		return new_parties;
	}
	public void setNew_parties(List<MasterParty> new_parties) {
		this.new_parties = new_parties;
	}
	
	public void setLogs_gps(ArrayList<LogsGPS> logs_gps) {
		this.logs_gps = logs_gps;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getTime_stamp() {
		return time_stamp;
	}
	public void setTime_stamp(String time_stamp) {
		this.time_stamp = time_stamp;
	}
	public ArrayList<TransMain> getTransaction() {
		return transaction;
	}
	public void setTransaction(ArrayList<TransMain> transaction) {
		this.transaction = transaction;
	}
	public ArrayList<TransInventory> getTransaction_inventory() {
		return transaction_inventory;
	}

	public void setTransaction_inventory(ArrayList<TransInventory> transaction_inventory) {
		this.transaction_inventory = transaction_inventory;
	}
}
