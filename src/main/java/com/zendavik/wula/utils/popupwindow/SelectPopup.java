package com.zendavik.wula.utils.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 退款理由选择弹窗
 */
public class SelectPopup extends PopupWindow {

	private static final String[] reasons = new String[] { "没时间去了", "买错了", "售完" };

	public SelectPopup(Activity context, int width, int height) {
		super(width, height);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
		for (int i = 0; i < reasons.length; i++) {
			TextView textView = new TextView(context);
			textView.setText(reasons[i]);
			textView.setTextColor(Color.parseColor("#333333"));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			textView.setPadding(padding * 2, padding, padding * 2, padding);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			layout.addView(textView);
		}
		setContentView(layout);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	/** 在 anchor 下方显示 */
	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
