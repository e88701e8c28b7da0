/*
 * Stand-in for the Baidu map and location SDK, which cannot be had here: the members this app calls, written
 * from its callers.
 * The stand-in draws no map, so every screen point maps to the map's current centre.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	public LatLng fromScreenLocation(Point point) {
		return map.getMapStatus().target;
	}
}
