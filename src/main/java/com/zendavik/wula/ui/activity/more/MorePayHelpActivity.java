/*
 * Lists two payment-help topics under a back image. Tapping a topic row starts its own detail
 * activity, MorePayHelpHave1Activity or MorePayHelpHave2Activity, and tapping back finishes this
 * screen.
 */
package com.zendavik.wula.ui.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendavik.wula.ui.R;

public class MorePayHelpActivity extends Activity implements OnClickListener {
	
	private ImageView pay_help_title_iv; //返回
	private RelativeLayout pay_have_1; //支付有问题
	private RelativeLayout pay_have_2; //我申请退货，支付有问题
	/**
	 * Rebuilt on each click that opens a help screen; it carries nothing between clicks.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_pay_help);
		initView();
	}
	
	private void initView() {
		pay_help_title_iv = (ImageView) findViewById(R.id.pay_help_title_iv);
		pay_have_1 = (RelativeLayout) findViewById(R.id.pay_have_1);
		pay_have_2 = (RelativeLayout) findViewById(R.id.pay_have_2);
		
		// All three views share this activity's onClick, which tells them apart by view id.
		pay_help_title_iv.setOnClickListener(this);
		pay_have_1.setOnClickListener(this);
		pay_have_2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
			case R.id.pay_help_title_iv:
				finish();
				break;
				
			case R.id.pay_have_1:
				intent = new Intent(this, MorePayHelpHave1Activity.class);
				startActivity(intent);
				break;
				
			case R.id.pay_have_2:
				intent = new Intent(this, MorePayHelpHave2Activity.class);
				startActivity(intent);
				break;
	
			// Ids not registered in initView are ignored.
			default:
				break;
		}
	}
}
