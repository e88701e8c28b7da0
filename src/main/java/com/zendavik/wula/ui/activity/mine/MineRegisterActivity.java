/*
 * Registers a new member in two steps: an SMS verification code is requested for the phone number,
 * then the number, password and code are posted. gainFlag and the 30-second TimerCount keep the
 * code button from firing again until the countdown ends, the server rejects the request, or it
 * fails. Both requests use one shared FinalHttp client. On a "true" register result the username
 * and password are returned to the caller with result code 9.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zendavik.wula.ui.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MineRegisterActivity extends Activity implements View.OnClickListener {

	private TimerCount timerCount;
	/**
	 * True while a new code may be requested; cleared on each request and set again by the timer's
	 * onFinish, a rejection or a failure.
	 */
	private boolean gainFlag = true;

	private EditText edittext_username, edittext_password, edittext_noke;
	private LinearLayout show_register_layout, back_title;
	private ImageView id_mine_regist_back;
	private Button button_oninfook, button_confirm;
	private String phone;
	/**
	 * Shared by gainCheckCode and userRegister, so the attribute set on its HttpContext after the
	 * SMS request is on the same client the register call later uses.
	 */
	private FinalHttp finalHttp = new FinalHttp();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Counts down 30 000 ms in 1 000 ms steps, giving about 30 ticks before onFinish
		// re-enables the button.
		timerCount = new TimerCount(30000, 1000);
		initView();
	}

	protected void initView() {
		// The layout is set here rather than in onCreate, so initView must run before any
		// findViewById.
		setContentView(R.layout.activity_mine_register);
		button_oninfook = (Button) findViewById(R.id.button_oninfook);
		button_oninfook.setOnClickListener(this);
		edittext_username = (EditText) findViewById(R.id.edittext_username);
		edittext_password = (EditText) findViewById(R.id.edittext_password);
		edittext_noke = (EditText) findViewById(R.id.edittext_noke);
		button_confirm = (Button) findViewById(R.id.button_confirm);
		show_register_layout = (LinearLayout) findViewById(R.id.show_register_layout);
		id_mine_regist_back = (ImageView) findViewById(R.id.id_mine_regist_back);

		button_confirm.setOnClickListener(this);
		id_mine_regist_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_mine_regist_back:
			finish();
			break;
			
		// 获取验证码
		case R.id.button_confirm:
			phone = edittext_username.getText().toString();
			if (phone.equals("")) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else {
				// Clearing the flag right after the call blocks repeated taps from sending more
				// SMS requests while one is pending.
				if (gainFlag) {
					gainCheckCode(phone);
					gainFlag = false;
				}
			}
			break;
			
		// 注册按钮
		case R.id.button_oninfook:
			// The fields are checked in order: phone, then password, then code. Only the first
			// empty one is reported.
			if (edittext_username.getText().toString().equals("")) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (edittext_password.getText().toString().equals("")) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else if (edittext_noke.getText().toString().equals("")) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				userRegister(edittext_username.getText().toString(),
						edittext_password.getText().toString(), edittext_noke.getText().toString());
			}
			break;
		}
	}
	
    /**
     * 用户注册
     */
    private void userRegister(String username,String pwd,String mobileJudgeCode) {
        String urlPath = "http://www.shop.example:10086/o2oapi//member/register";
        AjaxParams params = new AjaxParams();
        params.put("mobile", username);
        params.put("password", pwd);
        params.put("mobileJudgeCode", mobileJudgeCode);
        finalHttp.getHttpContext().getAttribute("reg_cookie");
        finalHttp.post(urlPath,params,new AjaxCallBack<Object>(){

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject = new JSONObject(t.toString());
					String result = jsonObject.getString("result");
					// The server's msg is shown whatever the result, so a rejection message
					// reaches the user too.
					Toast.makeText(MineRegisterActivity.this, jsonObject.getString("msg"),Toast.LENGTH_LONG).show();
					if (result.equals("true")) {
						// Result code 9 carries the entered username and password back to the
						// caller in the intent extras.
						setResult(9, new Intent().putExtra("username", username).putExtra("password", pwd));
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}
		});
    }

	/**
	 * 获取验证码
	 */
	private void gainCheckCode(String phone) {
		// The cookie sync manager is created before the first request is sent.
		CookieSyncManager.createInstance(this);
		String urlPath = "http://www.shop.example:10086/o2oapi//member/sms";
		AjaxParams params = new AjaxParams();
		params.put("mobile", phone);
		finalHttp.post(urlPath, params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(t.toString());
					if (jsonObject.getString("result").equals("true")) {
						Toast.makeText(MineRegisterActivity.this, "验证码发送成功，请注意查收...", Toast.LENGTH_LONG).show();
						// The hidden registration fields only become visible after a code was sent
						// successfully.
						show_register_layout.setVisibility(View.VISIBLE);
						Toast.makeText(getApplicationContext(),jsonObject.getString("stat") + "", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(MineRegisterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						// On a server rejection the countdown is stopped and the button restored
						// so the user can try again at once.
						timerCount.cancel();
						button_confirm.setBackgroundResource(R.drawable.btn_shape);
						button_confirm.setText("获取验证码");
						gainFlag = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// 请求失败时恢复按钮，允许重新获取
				timerCount.cancel();
				button_confirm.setBackgroundResource(R.drawable.btn_shape);
				button_confirm.setText("获取验证码");
				gainFlag = true;
				switch (errorNo) {
				case 500:
					Toast.makeText(MineRegisterActivity.this, "获取验证码失败...", Toast.LENGTH_SHORT).show();
					break;
				case 404:
					Toast.makeText(MineRegisterActivity.this, "获取验证码失败...", Toast.LENGTH_SHORT).show();
					break;
				case 0:
					Toast.makeText(MineRegisterActivity.this, "网路异常连接失败，请检查网络...", Toast.LENGTH_SHORT).show();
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
				// The countdown starts from the loading callback, not from the click.
				// CountDownTimer.start restarts it if it is called again.
				timerCount.start();
				button_confirm.setBackgroundResource(R.drawable.common_border_gray);
			}
		});
		// Runs right after the post is queued, before any response arrives.
		finalHttp.getHttpContext().setAttribute("reg_cookie", "register");
	}

	/**
	 * 倒计时类
	 */
	class TimerCount extends CountDownTimer{

		public TimerCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/* 结束 */
		@Override
		public void onFinish() {
			button_confirm.setBackgroundResource(R.drawable.btn_shape);
			button_confirm.setText("获取验证码");
			gainFlag = true;
		}

		/* 每秒更新剩余秒数 */
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction; for example, 29 500 ms left shows 29 seconds.
			button_confirm.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}
}
