/*
 * Runs the reset-password flow in two steps: request an SMS code for a phone number, then submit
 * phone, new password and code. onCreate creates a 30-second TimerCount and then calls
 * findViewById and init, which set the layout, wire the clicks and fetch the application context.
 * The gainFlag field allows only one code request to be pending or counting down at a time. It is
 * cleared when a request is sent and set again on failure, on a rejected request, or when the
 * timer finishes. Both requests use one FinalHttp instance, and the password and code form is
 * shown only after the server confirms the code was sent.
 */
package com.zendavik.wula.ui.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.BaseActivity;
import com.zendavik.wula.ui.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* @Description: 找回密码
 */
public class MineForPwdActivity extends BaseActivity implements OnClickListener{
	
	private Button button_confirm;
	
	private EditText edittext_username;	//电话号码
	private EditText edittext_password;	//密码
	private EditText edittext_noke;		//验证码
	private Button button_oninfook;
	
	private LinearLayout show_register_layout;
	
	private ImageView mine_forpwd_back;
	
	private String phone;
	
	private TimerCount timerCount;
	/**
	 * True when a new code may be requested. onClick clears it after starting gainCheckCode, and
	 * only the callbacks and TimerCount set it back.
	 */
	private boolean gainFlag=true;
	
	/**
	 * One client instance is held for the activity's lifetime and used by both requests rather
	 * than created per call.
	 */
	private FinalHttp finalHttp=new FinalHttp();
	
	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 30000 ms in total with a tick every 1000 ms, so the button label counts down whole
		// seconds from about 30 to 1.
		timerCount = new TimerCount(30000, 1000);
		findViewById();
		init();
	}

	@Override
	protected void findViewById() {
		// setContentView is called here, so this override has to run before any view lookup;
		// onCreate calls it first.
		setContentView(R.layout.activity_mine_forpwd);
		show_register_layout=(LinearLayout) this.findViewById(R.id.register_layout);
		button_oninfook=(Button) this.findViewById(R.id.button_oninfook);
		button_oninfook.setOnClickListener(this);
		
		edittext_username=(EditText) this.findViewById(R.id.edittext_username);
		edittext_password=(EditText) this.findViewById(R.id.edittext_password);
		edittext_noke=(EditText) this.findViewById(R.id.edittext_noke);
		
		button_confirm=(Button) this.findViewById(R.id.button_confirm);
		mine_forpwd_back=(ImageView) this.findViewById(R.id.mine_forpwd_back);
		button_confirm.setOnClickListener(this);
		mine_forpwd_back.setOnClickListener(this);
	}

	@Override
	protected void init() {
		appContext=(AppContext) this.getApplicationContext();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_confirm:
			phone=edittext_username.getText().toString();
			// An empty phone only shows a toast. A non-empty phone is sent only while gainFlag is
			// true, so repeated taps during a pending request or countdown do nothing.
			if (!phone.equals("")) {
				if (gainFlag) {
					gainCheckCode(phone);
					// Cleared right after the request is posted; the failure callback and a
					// non-"true" reply set it back to true.
					gainFlag=false;
				}
			}else {
				Toast.makeText(MineForPwdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.mine_forpwd_back:
			finish();
			break;
		case R.id.button_oninfook:
			// Checks phone, password and code in that order and toasts for the first empty one. No
			// format or length check is made here.
			if (!edittext_username.getText().toString().equals("")) {
				if (!edittext_password.getText().toString().equals("")) {
					if (!edittext_noke.getText().toString().equals("")) {
						userPwdFind(edittext_username.getText().toString(),edittext_password.getText().toString(),edittext_noke.getText().toString());
					}else {
						Toast.makeText(MineForPwdActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(MineForPwdActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(MineForPwdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	
	
	//提交手机号、新密码和验证码以重置密码
		private void userPwdFind(String username,String pwd,String mobileJudgeCode) {
			String url="http://www.shop.example:10086/o2oapi//member/backpwd";
			AjaxParams params=new AjaxParams();
			params.put("mobile", username);
			params.put("newPassword", pwd);
			params.put("mobileJudgeCode", mobileJudgeCode);
			finalHttp.getHttpContext().getAttribute("findpwd_cookie");
			finalHttp.post(url, params, new AjaxCallBack<Object>() {
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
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
						// The reply must be JSON with "result" and "msg". The msg text is always
						// shown, and only a result of "true" closes the screen. A reply that is
						// not JSON, or lacks either key, is only logged.
						JSONObject jsonObject=new JSONObject(t.toString());
						String result=jsonObject.getString("result");
						Toast.makeText(MineForPwdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
						if (result.equals("true")) {
							MineForPwdActivity.this.finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			
		}
		

		//获取验证码
		private void gainCheckCode(String phone) {
			CookieSyncManager.createInstance(this);
			String url="http://www.shop.example:10086/o2oapi//member/pwdsms";
			AjaxParams params=new AjaxParams();
			params.put("mobile", phone);
			finalHttp.post(url, params,new AjaxCallBack<Object>() {
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// Any failure allows a new request. Only 404, 500 and 0 show a toast, and 0
					// gets the network message.
					gainFlag=true;
					switch (errorNo) {
					case 404:
						Toast.makeText(MineForPwdActivity.this, "获取验证码失败...", Toast.LENGTH_SHORT).show();
						break;
					case 500:
						Toast.makeText(MineForPwdActivity.this, "获取验证码失败...", Toast.LENGTH_SHORT).show();
						break;
					case 0:
						Toast.makeText(MineForPwdActivity.this, "网路异常连接失败，请检查网络...", Toast.LENGTH_SHORT).show();
						break;
					}
				}
				
				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
					// The countdown and grey background start on the loading progress callback,
					// not in onStart, so the button changes only once the request reports
					// progress.
					timerCount.start();
					button_confirm.setBackgroundResource(R.drawable.common_border_gray);
				}
				
				@Override
				public void onStart() {
					super.onStart();
				}
				
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					try {
						JSONObject jsonObject=new JSONObject(t.toString());
						// On "true", the hidden form with the password and code fields is shown.
						// Any other result shows the server message, stops the countdown and
						// restores the button so a new code can be requested.
						if (jsonObject.getString("result").equals("true")) {
							Toast.makeText(MineForPwdActivity.this, "验证码发送成功，请注意查收...", Toast.LENGTH_LONG).show();
							show_register_layout.setVisibility(View.VISIBLE);
						}else {
							Toast.makeText(MineForPwdActivity.this, jsonObject.getString("msg") , Toast.LENGTH_SHORT).show();
							timerCount.cancel();
							button_confirm.setBackgroundResource(R.drawable.btn_shape);
							button_confirm.setText("获取验证码");
							gainFlag=true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			// Set right after posting rather than in a callback, so the attribute is on the shared
			// client's context before userPwdFind reads it.
			finalHttp.getHttpContext().setAttribute("findpwd_cookie", "findpwd");
		}
		
		/**
		 * Drives the resend button. onTick writes the remaining whole seconds, and onFinish
		 * restores the original background and label and allows requests again. For example, 12400
		 * ms remaining shows 12 followed by the seconds suffix.
		 */
		class TimerCount extends CountDownTimer{

			public TimerCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish() {
				button_confirm.setBackgroundResource(R.drawable.btn_shape);
				button_confirm.setText("获取验证码");
				gainFlag=true;
			}

			@Override
			public void onTick(long millisUntilFinished) {
				button_confirm.setText((millisUntilFinished / 1000) + "秒后重新获取");
			}
			
		};
}
