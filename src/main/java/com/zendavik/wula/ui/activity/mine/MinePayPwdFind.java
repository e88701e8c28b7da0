/*
 * Screen for resetting the payment password. It shows the user's masked mobile number, requests an
 * SMS verification code for that number, then posts the code together with the new password.
 * gainFlag, TimerCount and the code button work together to throttle code requests: a request
 * clears the flag, the 30-second countdown greys the button, and the flag returns when the
 * countdown ends or the request fails. Both requests go through one FinalHttp instance. A
 * successful reset stores the new password on the app-wide user object and closes the screen.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePayPwdFind extends Activity implements OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_pay_pwd_find);
		appContext=(AppContext) getApplicationContext();
		// 30000 ms in total with a tick every 1000 ms gives a 30-second resend lock whose button
		// label updates once a second.
		timerCount = new  TimerCount(30000, 1000);
		initView();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_pwd_find_imageview_back:
			this.finish();
			break;
		case R.id.pay_pwd_find_btn:
			Toast.makeText(MinePayPwdFind.this, "开始发送验证码...", Toast.LENGTH_SHORT).show();
			// The toast appears on every tap, but only one request is sent until gainFlag is
			// restored by a failure, a non-OK reply or the end of the countdown.
			if(gainFlag){
				gainCheckCode(appContext.getUser_2().getMobile());
				gainFlag = false;
			}
			break;
		case R.id.confirm_btn:
			String code = pay_pwd_validate_code.getText().toString();
			String setNewPwd_1 = new_pay_pwd_1.getText().toString();
			String setNewPwd_2 = new_pay_pwd_2.getText().toString();
			// Submission needs matching password fields and a non-empty code; an empty code is
			// reported before a mismatch.
			if(setNewPwd_1.equals(setNewPwd_2) && !code.equals("")){
				setPayPwd(appContext.getUser_2().getMobile(), setNewPwd_1, code);
			}else if(code.equals("")){
				Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
		
	}
	
	private void initView() {
		pay_pwd_find_imageview_back = (ImageView) findViewById(R.id.pay_pwd_find_imageview_back);
		pay_pwd_find_imageview_back.setOnClickListener(this);
		pay_pwd_phone = (TextView) findViewById(R.id.pay_pwd_phone);
		String mobile = appContext.getUser_2().getMobile();
		// The prefix length is the full length minus the length of the tail after index 3, which
		// is always 3, so "13812345678" becomes "138****5678"; the number must have at least 7
		// characters or substring throws.
		mobile = mobile.substring(0,mobile.length()-mobile.substring(3).length())+"****"+mobile.substring(7);
		pay_pwd_phone.setText(mobile);
		pay_pwd_find_btn = (Button) findViewById(R.id.pay_pwd_find_btn);
		pay_pwd_find_btn.setOnClickListener(this);
		pay_pwd_find_linearlayout = (LinearLayout) findViewById(R.id.pay_pwd_find_linearlayout);
		
		pay_pwd_validate_code = (EditText) findViewById(R.id.pay_pwd_validate_code);
		new_pay_pwd_1 = (EditText) findViewById(R.id.new_pay_pwd_1);
		new_pay_pwd_2 = (EditText) findViewById(R.id.new_pay_pwd_2);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		confirm_btn.setOnClickListener(this);
	}
	
	/**
	 * 设置支付密码
	 */
	private void setPayPwd(String mobile,String setNewPwd,String code){
		String url = "http://api.example:10086/o2oapi//member/setcode";
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		params.put("setNewPwd", setNewPwd);
		params.put("code", code);
		finalHttp.getHttpContext().getAttribute("findpaypwd_cookie");
		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// errorNo 0 gets the network-failure text and any other code gets the generic
				// failure text.
				dialog.dismiss();
				Toast.makeText(MinePayPwdFind.this, errorNo == 0 ? "网路异常连接失败，请检查网络..." : "设置支付密码失败...", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				super.onStart();
				dialog = ProgressDialog.show(MinePayPwdFind.this, "", "正在提交， 请等待!", false, true);
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject = new JSONObject(t.toString());
				// result is compared as the string "true"; on success the new password is cached
				// on the user object before the activity finishes, so the shared user object holds
				// the new value.
				if(jsonObject.getString("result").equals("true")){
					Toast.makeText(MinePayPwdFind.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					appContext.getUser_2().setPayPassword(setNewPwd);
					dialog.dismiss();
					MinePayPwdFind.this.finish();
				}else{
					Toast.makeText(MinePayPwdFind.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

		});
	}
	
	
	private void gainCheckCode(String mobile){
		String url = "http://api.example:10086/o2oapi//member/smspay";
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// allow requesting a new code again after a failed request
				gainFlag = true;
				// Only 0, 500 and 404 produce a toast; any other code resets the flag silently.
				switch (errorNo) {
				case 0:
					Toast.makeText(MinePayPwdFind.this, "网路异常连接失败，请检查网络...", Toast.LENGTH_SHORT).show();
					break;
				case 500:
					Toast.makeText(MinePayPwdFind.this, "获取验证码失败...", Toast.LENGTH_SHORT).show();
					break;
				case 404:
					Toast.makeText(MinePayPwdFind.this, "获取验证码失败...", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
				// The countdown and grey border start only when loading progress is reported, not
				// when the request is sent.
				timerCount.start();
				pay_pwd_find_btn.setBackgroundResource(R.drawable.common_border_gray);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject = new JSONObject(t.toString());
					// Any msg other than "OK" is shown to the user and undoes the throttle: the
					// countdown is cancelled, the button restored and the flag reset.
					if(jsonObject.getString("msg").equals("OK")){
						Toast.makeText(MinePayPwdFind.this, "验证码发送成功，请注意查收...", Toast.LENGTH_LONG).show();
						// Reveals the code and password fields only after the server confirms the
						// SMS was sent.
						pay_pwd_find_linearlayout.setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(MinePayPwdFind.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						timerCount.cancel();
						pay_pwd_find_btn.setBackgroundResource(R.drawable.btn_shape);
						pay_pwd_find_btn.setText("获取验证码");
						gainFlag = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

		});
		// The attribute is set on the shared HttpContext right after the request is queued, so a
		// later setPayPwd call on the same FinalHttp sees it.
		finalHttp.getHttpContext().setAttribute("findpaypwd_cookie", "findpaypwd");
	}
	
	
	private AppContext appContext;
	private ProgressDialog dialog;
	/**
	 * One client instance serves both requests, so they share its HttpContext.
	 */
	private FinalHttp finalHttp = new FinalHttp();
	
	private ImageView pay_pwd_find_imageview_back;
	private TimerCount timerCount;
	private Button pay_pwd_find_btn;
	private TextView pay_pwd_phone;
	private LinearLayout pay_pwd_find_linearlayout;
	private EditText pay_pwd_validate_code;
	private EditText new_pay_pwd_1;
	private EditText new_pay_pwd_2;
	private Button confirm_btn;
	/**
	 * True while a new code request may be sent; it starts true so the first tap works.
	 */
	private boolean gainFlag = true;
	
	/**
	 * 定时器
	 */
	class TimerCount extends CountDownTimer {
		public TimerCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			pay_pwd_find_btn.setBackgroundResource(R.drawable.btn_shape);
			pay_pwd_find_btn.setText("获取验证码");
			// Countdown over: the button style, label and flag return to their initial state.
			gainFlag = true;
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 29400 ms left shows as 29 seconds.
			pay_pwd_find_btn.setText((millisUntilFinished / 1000)+"秒后重新获取");
		}
	}
}
