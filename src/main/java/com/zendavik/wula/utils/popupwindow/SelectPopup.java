/*
 * Builds a white vertical list of the choices in the current page's refund_reason_spinner,
 * skipping the spinner's first item. Tapping a row selects the same position back in that spinner,
 * then dismisses the popup. show drops the list below an anchor view.
 */
package com.zendavik.wula.utils.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.zendavik.wula.ui.R;

/**
 * 退款理由选择弹窗：列出页面退款理由下拉框中的理由（"请选择"除外），点选即为下拉框选中该项
 */
public class SelectPopup extends PopupWindow {

	public SelectPopup(Activity context, int width, int height) {
		super(width, height);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
		// The activity passed in must already have a refund_reason_spinner in its layout, since
		// both the rows and the selection come from it.
		final Spinner spinner = (Spinner) context.findViewById(R.id.refund_reason_spinner);
		for (int i = 1; i < spinner.getCount(); i++) {
			// A final copy of i is needed inside the click listener. Rows start at position 1, so
			// tapping the third row selects spinner position 3.
			final int position = i;
			TextView textView = new TextView(context);
			textView.setText(String.valueOf(spinner.getItemAtPosition(i)));
			textView.setTextColor(Color.parseColor("#333333"));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			textView.setPadding(padding * 2, padding, padding * 2, padding);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					spinner.setSelection(position);
					dismiss();
				}
			});
			layout.addView(textView);
		}
		setContentView(layout);
		// Focusable and outside-touchable with a background drawable set let a tap outside the
		// popup, or the back key, dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	/** 在 anchor 下方显示 */
	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
