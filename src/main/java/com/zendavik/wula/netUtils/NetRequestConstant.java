/*
 * Holds a request URL, a Context and a parameter map in static fields shared by all callers, while
 * each instance carries only its own request type.
 */
package com.zendavik.wula.netUtils;

import android.content.Context;

import com.zendavik.wula.ui.BaseActivity;

import java.util.Map;

public class NetRequestConstant {
    public static String requestUrl;
    public static Context context;
    public static Map<String, Object> map;

    private BaseActivity.HttpRequestType type;

    public BaseActivity.HttpRequestType getType() {
        return type;
    }

    public void setType(BaseActivity.HttpRequestType type) {
        this.type = type;
    }

    /**
     * Takes a raw Map and assigns it without copying.
     */
    public static void setMap(Map map) {
        NetRequestConstant.map = map;
    }
}
