/*
 * Lets the user set a payment password in two steps: first request an SMS verification code for a
 * phone number, then submit the phone, the code and the new password to the server. onClick sends
 * each button to its handler. gainCheckCode posts the phone number and, once the library reports
 * upload progress, starts a 30-second TimerCount that greys the button and counts down. gainFlag
 * is shared by the click handler, the request failure callback and the timer's finish, so only one
 * code request runs until a failure or the end of the countdown. A successful submit stores the
 * password on the AppContext user and closes the screen.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码
 */
public class MineSetPayPwdActivity extends Activity implements View.OnClickListener {
	
	private EditText set_edittext_phone, set_edittext_noke, set_edittext_paypwd;
	private Button gain_check_code_btn, button_confirm;
	private FinalHttp finalHttp = new FinalHttp();
	/**
	 * Cleared as soon as a code request is sent; set back to true only by that request's onFailure
	 * or by TimerCount.onFinish.
	 */
	private boolean gainFlag = true;// 是否可以获取验证码 默认是可以获取
	private LinearLayout show_set_paypwd_layout;
	private TimerCount timerCount;
	private AppContext appContext;
	
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_modify_yuer_pay_pwd);
		// Counts down 30000 ms with a tick every 1000 ms, which drives the countdown label and the
		// re-enable in TimerCount.
		timerCount = new TimerCount(30000, 1000);
		// The cast requires the application object to be an AppContext; both request methods read
		// the current user from it.
		appContext = (AppContext)getApplicationContext();
		initView();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		set_edittext_phone = (EditText)findViewById(R.id.set_edittext_phone);
		gain_check_code_btn = (Button)findViewById(R.id.gain_check_code_btn);
		gain_check_code_btn.setOnClickListener(this);
		set_edittext_noke = (EditText)findViewById(R.id.set_edittext_noke);
		set_edittext_paypwd = (EditText)findViewById(R.id.set_edittext_paypwd);
		show_set_paypwd_layout = (LinearLayout)findViewById(R.id.show_set_paypwd_layout);
		button_confirm = (Button)findViewById(R.id.button_confirm);
		button_confirm.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gain_check_code_btn://获取验证码
			// Only an empty phone field is rejected; no format check is made before the request.
			if(!set_edittext_phone.getText().toString().equals("")){
				if(gainFlag){
					gainCheckCode(set_edittext_phone.getText().toString());
					// The flag is cleared right after the asynchronous post is issued, so repeated
					// taps are ignored before any callback arrives.
					gainFlag = false;
				}
			}else{
				Toast.makeText(MineSetPayPwdActivity.this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button_confirm://设置支付密码-提交
			// Submission is not gated by gainFlag or by whether a code was sent, so the field
			// values are posted exactly as typed.
			payPwdSetSubmit(set_edittext_phone.getText().toString(),set_edittext_noke.getText().toString(),
					set_edittext_paypwd.getText().toString());
			break;
		}
		
	}
	
	/**
	 * 设置支付密码
	 * @param phone 手机号
	 * @param mobileJudgeCode 手机校验码
	 * @param pwd 支付密码
	 */
	private void payPwdSetSubmit(String phone,String mobileJudgeCode,String pwd){
		String url = "http://www.api-host.example:10086/o2oapi//member/setcode";
		AjaxParams params = new AjaxParams();
		params.put("mobile", phone);
		params.put("memberId", appContext.getUser_2().getMemberId());
		params.put("setNewPwd", pwd);
		params.put("code", mobileJudgeCode);
		
		finalHttp.getHttpContext().getAttribute("set_paypwd_cookie");
		
		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// An errorNo of 0 is treated as a connection failure; every other error code gets
				// the generic failure message.
				Toast.makeText(MineSetPayPwdActivity.this, errorNo == 0 ? "网路异常连接失败，请检查网络..." : "设置支付密码失败...", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject = new JSONObject(t.toString());
					String result = jsonObject.getString("result");
					// The server's msg is shown whether or not the result succeeded.
					Toast.makeText(MineSetPayPwdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
					// Success is the string "true" in the result field, not a JSON boolean check.
					if(result.equals("true")){
						// Reads the password field again rather than using the pwd parameter, so
						// whatever the field holds now is stored.
						appContext.getUser_2().setPayPassword(set_edittext_paypwd.getText().toString());
						finish();
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged: the user sees no message and the screen stays
					// open.
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 发送获取验证码的请求
	 */
	private void gainCheckCode(String phone){
		String url = "http://www.api-host.example:10086/o2oapi//member/smspay";
		AjaxParams params = new AjaxParams();
		params.put("mobile", phone);
		
		
		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				gainFlag = true;
				// Only 0, 404 and 500 produce a message; other failures re-enable the button
				// silently.
				switch (errorNo) {
				case 0://网路异常连接失败
					Toast.makeText(MineSetPayPwdActivity.this, "网路异常连接失败，请检查网络...", Toast.LENGTH_SHORT).show();
					break;
				case 404:
					Toast.makeText(MineSetPayPwdActivity.this, "获取验证码失败...", Toast.LENGTH_SHORT).show();
					break;
				case 500:
					Toast.makeText(MineSetPayPwdActivity.this, "获取验证码失败...", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
				// The countdown starts from the upload-progress callback, not from the click.
				timerCount.start();
				gain_check_code_btn.setBackgroundResource(R.drawable.common_border_gray);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject = new JSONObject(t.toString());
					// Success is a msg equal to "OK", which reveals the layout holding the code
					// and password inputs; any other msg is shown as the error text.
					if(jsonObject.getString("msg").equals("OK")){
						Toast.makeText(MineSetPayPwdActivity.this, "验证码发送成功，请注意查收...", Toast.LENGTH_LONG).show();
						show_set_paypwd_layout.setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(MineSetPayPwdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// Runs immediately after the post is queued, before any response and whatever the outcome.
		finalHttp.getHttpContext().setAttribute("set_paypwd_cookie", "setpaypwd");
	}
	
	/**
	 * 时间处理类
	 */
	class TimerCount extends CountDownTimer{

		public TimerCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the normal button look and allows a new code request once 30 seconds have
			// passed.
			gain_check_code_btn.setBackgroundResource(R.drawable.btn_shape);
			gain_check_code_btn.setText("获取验证码");
			gainFlag = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division gives whole seconds, e.g. 29500 ms remaining shows 29.
			gain_check_code_btn.setText(millisUntilFinished / 1000 +"秒后重新获取");
		}
		
	}
	
}
