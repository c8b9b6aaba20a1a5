/*
 * Three public @Expose fields pairing a party with one closing amount.
 */
package com.ixrara.entity.gson;

import com.google.gson.annotations.Expose;

public class CustomerOutstandingHome {	
	@Expose
	public String party_code;	
	@Expose
	public String party_name;	
	@Expose
	public double closing_amount;	
}
