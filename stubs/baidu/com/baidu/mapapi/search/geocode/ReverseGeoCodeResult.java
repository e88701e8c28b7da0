/*
 * Stand-in for the Baidu map and location SDK, which cannot be had here: the members this app calls, written
 * from its callers.
 */
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {

	private final String address;

	ReverseGeoCodeResult(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
