/*
 * Adds nothing to SlideImageAdapter; paging works exactly as there, and only the caller's Views
 * differ.
 */
package com.zendavik.wula.adapter.slideimage;

import android.view.View;

import java.util.ArrayList;

/**
 * 底部多商家滚动适配器：每页为一个装有多个商家的View
 */
public class SlideImageMoreAdapter extends SlideImageAdapter {

	public SlideImageMoreAdapter(ArrayList<View> pageViews) {
		super(pageViews);
	}
}
