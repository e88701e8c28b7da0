/*
 * Shows the second payment-help page, whose title image finishes the activity through this class's
 * own onClick.
 */
package com.zendavik.wula.ui.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.zendavik.wula.ui.R;

public class MorePayHelpHave2Activity extends Activity implements OnClickListener {
	
	private ImageView pay_flow_title_iv_2; //返回
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_pay_help_2);
		
		pay_flow_title_iv_2 = (ImageView) findViewById(R.id.pay_flow_title_iv_2);
		pay_flow_title_iv_2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the title image is registered with this listener, so this is the single case
			// that can arrive.
			case R.id.pay_flow_title_iv_2:
				finish();
				break;
		}
	}
}
