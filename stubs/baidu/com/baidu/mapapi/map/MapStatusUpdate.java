/*
 * Stand-in for the Baidu map and location SDK, which cannot be had here: the members this app calls, written
 * from its callers.
 * A change of the map's centre and/or zoom level, made by MapStatusUpdateFactory.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

	/** New centre, or null to keep it. */
	private final LatLng target;
	/** New zoom level, or NaN to keep it. */
	private final float zoom;
	/** Added to the zoom level. */
	private final float zoomBy;

	MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}

	MapStatus apply(MapStatus status, float minZoom, float maxZoom) {
		float z = (Float.isNaN(zoom) ? status.zoom : zoom) + zoomBy;
		return new MapStatus(target != null ? target : status.target, Math.max(minZoom, Math.min(maxZoom, z)));
	}
}
