/*
 * Stand-in for the Baidu map and location SDK, which cannot be had here: the members this app calls, written
 * from its callers.
 * The stand-in needs no set-up, so initialize does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
