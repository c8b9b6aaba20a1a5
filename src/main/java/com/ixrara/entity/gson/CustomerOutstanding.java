/*
 * Describes one outstanding bill through public fields; all seven carry @Expose, so Gson keeps
 * them even when it is set to skip unannotated fields.
 */
package com.ixrara.entity.gson;

import com.google.gson.annotations.Expose;

public class CustomerOutstanding {
	@Expose
	public String party_code;	
	@Expose
	public String bill_name;
	@Expose
	public String bill_date;
	@Expose
	public double closing_amount;
	@Expose
	public String overdue_date;
	@Expose
	public int overdue_days;
	@Expose
	public String time_stamp;
}
