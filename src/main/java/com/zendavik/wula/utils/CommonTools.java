/*
 * Converts screen measurements into pixels.
 */
package com.zendavik.wula.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class CommonTools {

	/** 状态栏高度（像素） */
	public static int getStatusBarHeight(Context context) {
		// Looks up the platform's dimension by name; an ID of 0 means it was not found, and the
		// method then returns 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return context.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	/** dp 转 px */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
