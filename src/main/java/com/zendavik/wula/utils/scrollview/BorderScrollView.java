/*
 * ScrollView that calls its listener's onScrollBottom whenever a scroll change leaves the bottom
 * edge of its first child inside the visible area.
 */
package com.zendavik.wula.utils.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动到底部时通知监听器的 ScrollView
 */
public class BorderScrollView extends ScrollView {

	private OnScrollChangedListenerSimple onScrollChangedListener;

	public BorderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListenerSimple onScrollChangedListener) {
		this.onScrollChangedListener = onScrollChangedListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// 内容底部已进入可见区域
		if (onScrollChangedListener != null && getChildCount() > 0
				&& t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
			// This fires on every scroll change while at the bottom, not just once. For example,
			// with a 2000 px child and an 800 px view, any t of 1200 or more triggers it.
			onScrollChangedListener.onScrollBottom();
		}
	}
}
