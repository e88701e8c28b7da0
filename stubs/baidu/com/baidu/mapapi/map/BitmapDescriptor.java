/*
 * Stand-in for the Baidu map and location SDK, which cannot be had here: the members this app calls, written
 * from its callers.
 * A marker image, kept as its drawable resource id.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
