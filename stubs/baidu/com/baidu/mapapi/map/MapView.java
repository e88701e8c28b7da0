/*
 * Stand-in for the Baidu map and location SDK, which cannot be had here: the members this app calls, written
 * from its callers.
 * MapView is a plain FrameLayout that draws no map. Like the real view it has four children (the map surface, the
 * zoom buttons, the logo and the scale; here plain views), which callers may remove by index.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap();
	private View zoomControls;

	public MapView(Context context) {
		super(context);
		init(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		zoomControls = new View(context);
		addView(new View(context));
		addView(zoomControls);
		addView(new View(context));
		addView(new View(context));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** Nothing is rendered, so there is nothing to pause, resume or release. */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
