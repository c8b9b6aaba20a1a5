/*
 * Six public fields with no annotations or methods, filled and read directly.
 */
package com.ixrara.entity.gson;

public class SchemeObject {
	public String scheme_code;	
	public int total_orderd_qty;	
	public String free_item_code;
	public double disc_perc;	
	public int free_qty;
	public int target_qty;
}
