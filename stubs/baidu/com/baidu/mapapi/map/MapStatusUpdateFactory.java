/*
 * Stand-in for the Baidu map and location SDK, which cannot be had here: the members this app calls, written
 * from its callers.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(null, zoom, 0);
	}

	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(latLng, Float.NaN, 0);
	}

	public static MapStatusUpdate zoomIn() {
		return new MapStatusUpdate(null, Float.NaN, 1);
	}

	public static MapStatusUpdate zoomOut() {
		return new MapStatusUpdate(null, Float.NaN, -1);
	}
}
