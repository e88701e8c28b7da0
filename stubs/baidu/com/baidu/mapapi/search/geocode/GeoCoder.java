/*
 * Stand-in for the Baidu map and location SDK, which cannot be had here: the members this app calls, written
 * from its callers.
 * There is no geocoding service here: reverseGeoCode answers, on the main thread, the configured address
 * (system property wula.location.addr, see com.baidu.location.LocationSetting) when the point is the configured
 * location, and otherwise the point itself as "latitude,longitude" text with 6 decimals.
 */
package com.baidu.mapapi.search.geocode;

import java.util.Locale;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		LatLng p = option.location;
		String address;
		if (Math.abs(p.latitude - LocationSetting.getLatitude()) < 1e-6
				&& Math.abs(p.longitude - LocationSetting.getLongitude()) < 1e-6) {
			address = LocationSetting.getAddress();
		} else {
			address = String.format(Locale.US, "%.6f,%.6f", p.latitude, p.longitude);
		}
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address);
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
	}
}
