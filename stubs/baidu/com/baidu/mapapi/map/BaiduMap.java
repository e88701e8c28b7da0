/*
 * Stand-in for the Baidu map and location SDK, which cannot be had here: the members this app calls, written
 * from its callers.
 * BaiduMap keeps the map's status (centre and zoom); setMapStatus and animateMapStatus apply the change within the
 * zoom limits and then report the new status to the listener (start, change, finish). The map opens on the
 * configured location (com.baidu.location.LocationSetting). The location layer, location data and overlays are
 * kept as given; nothing is drawn.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

	public interface OnMapStatusChangeListener {

		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private MapStatus mapStatus = new MapStatus(new LatLng(LocationSetting.getLatitude(), LocationSetting.getLongitude()), 12);
	private float maxZoom = 21;
	private float minZoom = 3;
	private OnMapStatusChangeListener listener;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

	BaiduMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		this.listener = listener;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMaxAndMinZoomLevel(float max, float min) {
		maxZoom = max;
		minZoom = min;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.apply(mapStatus, minZoom, maxZoom);
		if (listener != null) {
			listener.onMapStatusChangeStart(mapStatus);
			listener.onMapStatusChange(mapStatus);
			listener.onMapStatusChangeFinish(mapStatus);
		}
	}

	/** Nothing is drawn, so the change is made at once, as setMapStatus does. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}
}
