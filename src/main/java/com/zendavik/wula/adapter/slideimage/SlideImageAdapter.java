/*
 * Pages a ViewPager over a fixed list of ready-made Views, attaching each one on demand and
 * detaching it when it is paged away.
 */
package com.zendavik.wula.adapter.slideimage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 滚动图适配器：每页为列表里的一个View
 */
public class SlideImageAdapter extends PagerAdapter {

	private ArrayList<View> imagePageViews;

	public SlideImageAdapter(ArrayList<View> imagePageViews) {
		this.imagePageViews = imagePageViews;
	}

	@Override
	public int getCount() {
		return imagePageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = imagePageViews.get(position);
		// A View can have only one parent, so this works only because destroyItem removes the same
		// View before it is added again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
