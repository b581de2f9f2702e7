/*
 * Holds one search result: a display name, the address it leads to, and product id, subject area
 * and icon values passed through to the list adapters.
 */
package com.brimemex.search;

/*Search Item custom class*/
public class SearchItem {

	/**
	 * Public so adapters can read the name without the getter, as SearchDBList does.
	 */
	public String search_entry_name;
	private String product_id, subject_area_id,
			search_entry_target_address, product_icon_path;

	/**
	 * Arguments come in the order name, target, product id, subject area, icon, which differs from
	 * the field declaration order, so callers must match this order.
	 */
	public SearchItem(String name, String targetaddress, String product_id, String subjectareaid, String icon)
	{

		search_entry_name = name;
		search_entry_target_address = targetaddress;
		product_icon_path = icon;
		subject_area_id = subjectareaid;
		this.product_id = product_id;

	}

	public String getSearch_entry_name() {
		return search_entry_name;
	}

	public void setSearch_entry_name(String search_entry_name) {
		this.search_entry_name = search_entry_name;
	}

	public String getSearch_entry_target_address() {
		return search_entry_target_address;
	}

	public void setSearch_entry_target_address(
			String search_entry_target_address) {
		this.search_entry_target_address = search_entry_target_address;
	}

	public String getProduct_icon_path() {
		return product_icon_path;
	}

	public void setProduct_icon_path(String product_icon_path) {
		this.product_icon_path = product_icon_path;
	}
	
	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getSubject_area_id() {
		return subject_area_id;
	}

	public void setSubject_area_id(String subject_area_id) {
		this.subject_area_id = subject_area_id;
	}
	

}
