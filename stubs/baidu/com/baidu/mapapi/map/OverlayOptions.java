/*
 * Stand-in for the Baidu map and location SDK, which cannot be had here: the members this app calls, written
 * from its callers.
 * What BaiduMap.addOverlay is given.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
