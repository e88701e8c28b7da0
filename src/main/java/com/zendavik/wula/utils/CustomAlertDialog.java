/*
 * Builds a plain white dialog in code with a title, a message and up to two side-by-side buttons,
 * and shows it as soon as it is constructed. Callers fill in the title and message through the
 * setters afterwards. A button stays hidden until its setter gives it text and a listener. Button
 * clicks do not close the dialog by themselves, so callers must call dismiss.
 */
package com.zendavik.wula.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：创建时即显示，标题、内容和两个按钮随后设置
 */
public class CustomAlertDialog {

	private Dialog dialog;
	private TextView title;
	private TextView message;
	private Button positiveButton;
	private Button negativeButton;

	public CustomAlertDialog(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(30, 30, 30, 30);
		title = new TextView(context);
		title.setTextColor(Color.BLACK);
		title.setTextSize(18);
		layout.addView(title);
		message = new TextView(context);
		message.setTextColor(Color.DKGRAY);
		message.setTextSize(16);
		message.setPadding(0, 20, 0, 20);
		layout.addView(message);
		LinearLayout buttons = new LinearLayout(context);
		positiveButton = new Button(context);
		positiveButton.setVisibility(View.GONE);
		// Giving each button width 0 and weight 1 splits the row evenly; when only one is shown,
		// the gone button takes no space and the visible one fills the row.
		buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		negativeButton = new Button(context);
		negativeButton.setVisibility(View.GONE);
		buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.show();
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setMessage(String text) {
		message.setText(text);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setOnClickListener(listener);
		positiveButton.setVisibility(View.VISIBLE);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setOnClickListener(listener);
		negativeButton.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
