/*
 * Static wrappers over android.util.Log that write every message under the tag "Togger". Setting
 * isPrint to false silences all five methods at once.
 */
package com.zendavik.wula.task;

import android.util.Log;

public class Logger {
	public static final int V = 0x1;
	public static final int E = 0x2;
	public static final int D = 0x3;
	public static final int I = 0x4;
	public static final int W = 0x5;
	public static final int log = 0;

	public static final String TAG = "Togger";
	
	/**
	 * Public and mutable, so any code can switch logging off or back on at run time.
	 */
	public static boolean isPrint = true;

	public static void v(String msg) {
		if (isPrint) {
			Log.v(TAG, msg);
		}
	}

	public static void d(String msg) {
		if (isPrint) {
			Log.d(TAG, msg);
		}
	}

	public static void i(String msg) {
		if (isPrint) {
			Log.i(TAG, msg);
		}
	}

	public static void w(String msg) {
		if (isPrint) {
			Log.w(TAG, msg);
		}
	}

	public static void e(String msg) {
		if (isPrint) {
			Log.e(TAG, msg);
		}
	}
	
}
