/*
 * Stand-in for the Baidu map and location SDK, which cannot be had here: the members this app calls, written
 * from its callers.
 * The stand-in makes no forward geocoding; the type is only a listener parameter.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
