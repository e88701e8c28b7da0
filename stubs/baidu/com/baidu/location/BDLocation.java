/*
 * Stand-in for the Baidu map and location SDK, which cannot be had here: the members this app calls, written
 * from its callers.
 * One position fix, as LocationClient reports it: a network fix at the configured position.
 */
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final String addrStr;

	BDLocation(double latitude, double longitude, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return TypeNetWorkLocation;
	}

	/** No speed for a network fix. */
	public float getSpeed() {
		return 0;
	}

	/** No satellites for a network fix. */
	public int getSatelliteNumber() {
		return 0;
	}

	public String getAddrStr() {
		return addrStr;
	}

	/** Accuracy in metres: the configured position is taken as exact. */
	public float getRadius() {
		return 0;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
