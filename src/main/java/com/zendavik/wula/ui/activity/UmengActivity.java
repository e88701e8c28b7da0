package com.zendavik.wula.ui.activity;

import android.app.Activity;

/**
 * 首页、我的等页面的基类（统计 SDK 不在本应用中，这里只是普通 Activity 的替身）
 */
public class UmengActivity extends Activity {
}
