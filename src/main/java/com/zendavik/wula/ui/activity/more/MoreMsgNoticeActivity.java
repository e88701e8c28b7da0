/*
 * Keeps a message-notice switch as the string isOn or isOff under key noticeSwitch in the private
 * preferences file switch, and shows it as an on or off image. onCreate normalizes the stored
 * value and draws the image. Each tap on the image reads the current value, flips it and commits
 * it. onCheckedChanged writes on or off to the application context instead. The back image
 * finishes the screen.
 */
package com.zendavik.wula.ui.activity.more;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;

import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;

public class MoreMsgNoticeActivity extends Activity implements OnCheckedChangeListener,OnClickListener {

	private ImageView msg_notice_title_iv;//返回
	private ImageView notice_check;
	
	private AppContext appContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_msg_notice);
		
		// Requires the app's Application class to be AppContext; otherwise this cast throws
		// ClassCastException.
		this.appContext = (AppContext) getApplicationContext();
		msg_notice_title_iv = (ImageView) findViewById(R.id.msg_notice_title_iv);
		msg_notice_title_iv.setOnClickListener(this);
		
		notice_check=(ImageView) findViewById(R.id.notice_check);
		SharedPreferences sharedPreferences=getSharedPreferences("switch", Context.MODE_PRIVATE);
		String noticeFlag=sharedPreferences.getString("noticeSwitch","");
		SharedPreferences.Editor editor=sharedPreferences.edit();
		// Any stored value other than isOn, including the empty default when the key is absent, is
		// rewritten as isOff, so afterwards the key always holds one of the two values.
		if (noticeFlag.equals("isOn")) {
			editor.putString("noticeSwitch", "isOn");
			notice_check.setImageResource(R.drawable.notice_on);
			editor.commit();
		}else {
			editor.putString("noticeSwitch", "isOff");
			notice_check.setImageResource(R.drawable.notice_off);
			editor.commit();
		}
		notice_check.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPreferences=getSharedPreferences("switch", Context.MODE_PRIVATE);
				String noticeFlag=sharedPreferences.getString("noticeSwitch","");
				Editor editor=sharedPreferences.edit();
				// Reads the saved value rather than the image, so the toggle follows storage: isOn
				// becomes isOff, and anything else becomes isOn.
				if (noticeFlag.equals("isOn")) {
					 editor.putString("noticeSwitch", "isOff");
					notice_check.setImageResource(R.drawable.notice_off);				
				}else {
					editor.putString("noticeSwitch", "isOn");
					notice_check.setImageResource(R.drawable.notice_on);
				}
				editor.commit();
			}
		});
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked)
		{
			appContext.setMsgNotice("on");
		}
		else
		{
			appContext.setMsgNotice("off");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_notice_title_iv: 
			finish();
			break;
		}
	}
}
