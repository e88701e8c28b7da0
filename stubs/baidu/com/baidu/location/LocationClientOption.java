/*
 * Stand-in for the Baidu map and location SDK, which cannot be had here: the members this app calls, written
 * from its callers.
 * The options are kept; the stand-in reports the same fix whatever they are.
 */
package com.baidu.location;

public class LocationClientOption {

	public static final int NetWorkFirst = 2;

	private boolean openGps;
	private String coorType;
	private int priority;
	private String addrType;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
