/*
 * Declares an empty activity that keeps all of Activity's default behaviour.
 */
package com.zendavik.wula.ui.activity.more;

import android.app.Activity;

public class WXEntryActivity extends Activity {

}
