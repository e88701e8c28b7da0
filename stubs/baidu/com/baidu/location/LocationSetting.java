/*
 * Stand-in for the Baidu map and location SDK, which cannot be had here: the members this app calls, written
 * from its callers.
 * LocationSetting (stand-in only) is the position the stand-in reports as the device's location: the system
 * properties wula.location.lat, wula.location.lng and wula.location.addr, by default the city the app names
 * (贵阳: 26.5783, 106.7135, 贵州省贵阳市南明区).
 */
package com.baidu.location;

public class LocationSetting {

	public static double getLatitude() {
		return Double.parseDouble(System.getProperty("wula.location.lat", "26.5783"));
	}

	public static double getLongitude() {
		return Double.parseDouble(System.getProperty("wula.location.lng", "106.7135"));
	}

	public static String getAddress() {
		return System.getProperty("wula.location.addr", "贵州省贵阳市南明区");
	}
}
