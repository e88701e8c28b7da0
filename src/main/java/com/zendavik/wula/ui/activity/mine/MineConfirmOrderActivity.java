/*
 * Shows the order confirmation layout only, with no views wired, no data loaded and no listeners.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;

import com.zendavik.wula.ui.R;

/**
 * 功能：订单确认页面
 */
public class MineConfirmOrderActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_confirm_order);
    }
}
