/*
 * Shows the first payment-help page. Its only behaviour is a title image whose click listener
 * finishes the activity.
 */
package com.zendavik.wula.ui.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.zendavik.wula.ui.R;

public class MorePayHelpHave1Activity extends Activity {
	
	private ImageView pay_flow_title_iv; //返回
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_pay_help_1);
		
		pay_flow_title_iv = (ImageView) findViewById(R.id.pay_flow_title_iv);
		// An anonymous listener is used because this class does not implement OnClickListener
		// itself.
		pay_flow_title_iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
