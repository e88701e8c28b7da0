/*
 * Displays the feedback layout and wires only its title image, which finishes the activity;
 * nothing else in the layout is handled here.
 */
package com.zendavik.wula.ui.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.zendavik.wula.ui.R;

public class MoreFeedBackActivity extends Activity implements OnClickListener {
	private ImageView feek_back_title_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_feed_back);
		feek_back_title_iv = (ImageView) findViewById(R.id.feek_back_title_iv);
		feek_back_title_iv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Any other view id falls through the switch with no action.
		case R.id.feek_back_title_iv:
			finish();
			break;
		}
	}
}
