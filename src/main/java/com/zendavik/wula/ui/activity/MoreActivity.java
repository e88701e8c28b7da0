/*
 * Shows the More screen's four rows and opens a separate screen for whichever row is tapped.
 * onCreate hides the title bar, inflates the layout and then calls initView. initView looks up
 * each row and registers this activity as the click listener for all of them. onClick then
 * switches on the tapped view's ID to pick the target activity, and no result is awaited from the
 * screens it opens.
 */
package com.zendavik.wula.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;

import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.more.MoreAboutWulaActivity;
import com.zendavik.wula.ui.activity.more.MoreFeedBackActivity;
import com.zendavik.wula.ui.activity.more.MoreMsgNoticeActivity;
import com.zendavik.wula.ui.activity.more.MorePayHelpActivity;

/**
 * 更多 页面：关于呜啦、意见反馈、消息通知、支付帮助
 */
public class MoreActivity extends Activity implements OnClickListener {

	private RelativeLayout more_about_wula; //关于呜啦
	private RelativeLayout more_feed_back; //意见反馈
	private RelativeLayout more_msg_notice; //消息通知
	private RelativeLayout more_pay_help; //支付帮助
	/**
	 * Reused by every tap, which overwrites it with a fresh Intent, so it only ever holds the last
	 * Intent started.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features can only be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more);
		initView();
	}

	private void initView() {
		more_about_wula = (RelativeLayout) findViewById(R.id.more_about_wula);
		more_feed_back = (RelativeLayout) findViewById(R.id.more_feed_back);
		more_msg_notice = (RelativeLayout) findViewById(R.id.more_msg_notice);
		more_pay_help = (RelativeLayout) findViewById(R.id.more_pay_help);

		more_about_wula.setOnClickListener(this);
		more_feed_back.setOnClickListener(this);
		more_msg_notice.setOnClickListener(this);
		more_pay_help.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.more_about_wula:
				intent = new Intent(this, MoreAboutWulaActivity.class);
				startActivity(intent);
				break;
			case R.id.more_feed_back:
				intent = new Intent(this, MoreFeedBackActivity.class);
				startActivity(intent);
				break;
			case R.id.more_msg_notice:
				intent = new Intent(this, MoreMsgNoticeActivity.class);
				startActivity(intent);
				break;
			case R.id.more_pay_help:
				intent = new Intent(this, MorePayHelpActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}
