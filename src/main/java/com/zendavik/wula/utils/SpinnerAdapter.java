/*
 * Binds a string array to a spinner, showing each item in the TextView with id spinner_item_txt
 * inside the row layout passed in.
 */
package com.zendavik.wula.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zendavik.wula.ui.R;

/**
 * 下拉框适配器：layout 中 id 为 spinner_item_txt 的 TextView 显示每一项
 * （flag：两个调用处分别传 true、false，本适配器不区分）
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

	public SpinnerAdapter(Context context, int layout, String[] items, boolean flag) {
		super(context, layout, R.id.spinner_item_txt, items);
	}
}
