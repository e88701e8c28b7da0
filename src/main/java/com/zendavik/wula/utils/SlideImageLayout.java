/*
 * Builds the page-indicator dots for a slideshow. setCircleImageLayout must be called first,
 * because it creates the array that the getters index into. Each dot is then wrapped by
 * getLinearLayouts before it is added to the dot container.
 */
package com.zendavik.wula.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavik.wula.ui.R;

/**
 * 滚动图的圆点：每页一个圆点，当前页为选中状态
 */
public class SlideImageLayout {

	private Context context;
	private ImageView[] circleImages;
	private int pageIndex = 0;

	public SlideImageLayout(Context context) {
		this.context = context;
	}

	/**
	 * 生成count个圆点，第一个为选中
	 */
	public void setCircleImageLayout(int count) {
		circleImages = new ImageView[count];
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(context);
			// Only the first dot starts selected; for a count of 3, the backgrounds are selected,
			// none, none.
			imageView.setBackgroundResource(i == 0 ? R.drawable.dot_selected : R.drawable.dot_none);
			circleImages[i] = imageView;
		}
	}

	public ImageView getCircleImageLayout(int index) {
		return circleImages[index];
	}

	public ImageView getCircleImageLayouts(int index) {
		return circleImages[index];
	}

	/**
	 * 把圆点放进一个width*height的布局，用于加到圆点容器里
	 */
	public View getLinearLayouts(ImageView circleImage, int width, int height) {
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		// Half the dot's width on each side leaves a gap of one full width between neighbouring
		// dots, for example 10 px between 10-px dots.
		params.setMargins(width / 2, 0, width / 2, 0);
		linearLayout.addView(circleImage, params);
		return linearLayout;
	}

	public void setPageIndex(int index) {
		pageIndex = index;
	}
}
