/*
 * Signs a member in by reading a name and password from the form and posting them to the login
 * endpoint, optionally storing them Des3-encoded in private preferences so the next visit can
 * prefill them. A progress dialog shows while the request runs. On an "ok" result the parsed user
 * goes into the application-wide AppContext and the login state is set. Five count requests then
 * start, each later sending its own refresh broadcast, next to one broadcast carrying the user.
 * The activity then returns result code 12 with the username and closes.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.model.mine.Refund;
import com.zendavik.wula.model.mine.User;
import com.zendavik.wula.page.MineResults;
import com.zendavik.wula.service.MineService;
import com.zendavik.wula.service.UserParser;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.db.DBManager;
import com.zendavik.wula.utils.md.Des3;

import java.util.List;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

public class MineLoginInActivity extends Activity implements View.OnClickListener {

	/**
	 * Broadcast action sent after a successful login, with appContext.getUser_2() under the
	 * Serializable extra "user".
	 */
	public static final String MINE_ACTIVITY = "com.zendavik.wula.ui.activity.mineactivity";
	/**
	 * 待支付页面刷新广播
	 */
	public static final String WAIT_PAY_NUM = "com.zendavik.wula.ui.activity.mineactivity.waitpaynum";
	/***
	 * 已成功页面刷新广播
	 */
	public static final String PAYED_NUM = "com.zendavik.wula.ui.activity.mineactivity.payednum";
	/**
	 * 收藏页面刷新广播
	 */
	public static final String COLLECT_NUM = "com.zendavik.wula.ui.activity.mineactivity.collectnum";
	/**
	 * 退款页面刷新广播
	 */
	public static final String REFUND_NUM = "com.zendavik.wula.ui.activity.mineactivity.refundtnum";
	/**
	 * 完成页面刷新广播
	 */
	public static final String FINSH_NUM = "com.zendavik.wula.ui.activity.mineactivity.finshtnum";
	/**
	 * Created in onStart of the login callback and dismissed by every handled outcome; null until
	 * the first login request starts.
	 */
	private ProgressDialog dialog;
	/**
	 * Holds the encoded preference values during init, then the trimmed form text at login, then
	 * whatever onActivityResult receives; password follows the same path.
	 */
	private String username = "";
	private String password = "";
	private TextView textview_register;
	private ImageView imageview_back;
	private Button login_btn;
	private EditText edittext_username;
	private EditText edittext_password;
	private CheckBox checkBox1;
	/**
	 * Private preferences file holding the encoded "username" and "password" and the
	 * "renmenberPassword" flag.
	 */
	private static final String SHAREDPREFERENCES_NAME = "renmenber";
	/**
	 * 1 when remember-password is on, 0 otherwise. It is loaded in init and mirrored by the
	 * checkbox listener, and it is written back only when a login press passes both empty checks.
	 */
	private int renmenberPassword = 0;
	private TextView for_password;
	/**
	 * 待支付Tab数量
	 */
	private String paywaitNum;
	/**
	 * 已成功Tab数量
	 */
	private String payedNum;
	/**
	 * 收藏Tab数量
	 */
	private String collectNum;
	/**
	 * 退款Tab数量
	 */
	private String refundNum;
	/**
	 * Assigned only on a successful login; the resetInit methods dereference it, so they must run
	 * after that assignment.
	 */
	private AppContext appContext;
	private User user2 = new User();
	/**
	 * 已完成Tab数量
	 */
	private String finshNum;

	private DBManager dbManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title window feature is requested before this call because Android rejects
		// feature requests once content is set.
		setContentView(R.layout.activity_mine_login);
		dbManager = new DBManager(this);
		// Views must be bound before init, which writes saved values into them.
		findViewById();
		init();

	}

	private void findViewById() {
		textview_register = (TextView) findViewById(R.id.login_registe);
		imageview_back = (ImageView) findViewById(R.id.id_mine_login_back);
		login_btn = (Button) findViewById(R.id.login_btn);
		edittext_username = (EditText) findViewById(R.id.login_userName);
		edittext_password = (EditText) findViewById(R.id.login_userPassword);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		for_password = (TextView) findViewById(R.id.for_password);
		// onClick has no case for the checkbox, so this click falls to default; the remember flag
		// is tracked by the change listener set in init.
		checkBox1.setOnClickListener(this);
		for_password.setOnClickListener(this);
		textview_register.setOnClickListener(this);
		imageview_back.setOnClickListener(this);
		login_btn.setOnClickListener(this);
	}

	private void init() {

		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		// Defaults to 0, so nothing is prefilled when the file or key does not exist yet.
		renmenberPassword = preferences.getInt("renmenberPassword", 0);
		if (renmenberPassword == 1) {
			username = preferences.getString("username", "");
			password = preferences.getString("password", "");
			System.out.println("username:" + username);
			// A decode exception is only logged; it leaves the remaining fields unset and the
			// checkbox unchecked.
			try {
				edittext_username.setText(Des3.decode(username).toString());
				edittext_password.setText(Des3.decode(password).toString());
				checkBox1.setChecked(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("不显示密码");
		}
		// 判断是否保存密码
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (checkBox1.isChecked()) {
					renmenberPassword = 1;
				} else {
					renmenberPassword = 0;
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_mine_login_back:
			// 若resultCode为0，请添加这行代码，设置一定得的resultCode
			setResult(12); // 必须
			finish();
			break;
		// 登陆按钮
		case R.id.login_btn:
			// Trimming makes a whitespace-only entry empty, so the checks below reject it.
			username = edittext_username.getText().toString().trim();
			password = edittext_password.getText().toString().trim();
			if (username.equals("")) {
				Toast.makeText(this, "用户名不能为空!", Toast.LENGTH_SHORT).show();
			} else if (password.equals("")) {
				Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
			} else {
				SharedPreferences preferences = getSharedPreferences(
						SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);

				// 判断用户是否选择了记住密码
				if (renmenberPassword == 1) {
					// Each commit writes synchronously before the next edit. An encode exception
					// is logged and skips the remaining writes, but login still proceeds.
					try {
						preferences.edit()
								.putString("username",
										(Des3.encode(username)).toString())
								.commit();

						preferences.edit()
								.putString("password",
										Des3.encode(password).toString())
								.commit();
						preferences.edit().putInt("renmenberPassword", 1)
								.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Only the flag is cleared; encoded values stay in the file, but init ignores
					// them while the flag is 0.
					preferences.edit().putInt("renmenberPassword", 0).commit();
				}

				String url = "http://www.o2oshop.example:10086/o2oapi/member/login";
				FinalHttp finalHttp = new FinalHttp();
				AjaxParams params = new AjaxParams();
				/**
				 * 判断用户名属于电子邮箱还是电话
				 */
				Pattern pattern = Pattern.compile("[0-9]*");
				// A name matching the email pattern is sent under "email".
				if (username
						.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
					params.put("email", username);
				}
				// For example, "13800001111" has 11 digits and goes as "mobile", while "shopper1"
				// goes as "memberName". This choice runs whether or not the email test matched, so
				// an email-shaped name is sent as both "email" and "memberName".
				if (username.length() == 11 & pattern.matcher(username).matches()) {
					params.put("mobile", username);
				} else {
					params.put("memberName", username);
				}
				params.put("password", password);
				finalHttp.post(url, params,new AjaxCallBack<Object>() {
					@Override
					public void onFailure(Throwable t, int errorNo,String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// errorNo 0 is treated as no connection, and 404 and 500 share one
						// message. Any other code matches no case, so no toast appears and the
						// dialog stays up.
						switch (errorNo) {
						case 0:
							dialog.dismiss();
							Toast.makeText(MineLoginInActivity.this,
									"网络连接失败，请检查网络设置...", Toast.LENGTH_LONG).show();
							break;
						case 404:
							dialog.dismiss();
							Toast.makeText(MineLoginInActivity.this, "登录失败...",
									Toast.LENGTH_LONG).show();
							break;
						case 500:
							dialog.dismiss();
							Toast.makeText(MineLoginInActivity.this, "登录失败...",
									Toast.LENGTH_LONG).show();
							break;
						}
					}
					@Override
					public void onStart() {
						super.onStart();
						// Indeterminate is false and cancelable is true, so the user can dismiss
						// the dialog with back while the request continues.
						dialog = ProgressDialog.show(MineLoginInActivity.this,
								"", "正在登陆,请稍后...", false, true);
					}
					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							UserParser userParser = new UserParser();
							User user = userParser.getUser(t.toString());
							System.out.println(renmenberPassword);
							// The result message must equal "ok" exactly; any other value is
							// reported as a wrong name or password.
							if (user.getResultMsg().equals("ok")) {
								Intent data = new Intent();
								data.putExtra("username", username);
								// The user and login state are stored before the count requests,
								// because those read the member id from appContext.
								appContext = (AppContext) getApplicationContext();
								appContext.setUser(user);
								appContext.setLOGINSTATE(true);
								// The five requests run independently, so their broadcasts arrive
								// in response order, not in this call order.
								resetInitCollectData();// 初始化收藏tab数量数据
								resetInitPayWaitData(); // 初始化待支付数据
								resetInitPayedData();// 初始化已成功tab数量数据
								resetInitFinshedData();// 初始化已完成tab数量数据
								resetInitRefundData();// 初始化退款tab数量数据

								// 发送广播刷新页面
								Intent intent = new Intent(
										MINE_ACTIVITY);
								Bundle bundle = new Bundle();
								bundle.putSerializable("user", appContext.getUser_2());
								intent.putExtras(bundle);
								sendBroadcast(intent);

								// The dialog is dismissed before finish so it is not left attached
								// to a closing activity.
								dialog.dismiss();
								// Uses the same result code 12 as the back button, but adds the
								// trimmed username under "username".
								setResult(12, data);
								finish();

							} else {
								dialog.dismiss();
								Toast.makeText(MineLoginInActivity.this, "用户名或密码错误...",Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							dialog.dismiss();
							Toast.makeText(MineLoginInActivity.this, "用户名或密码错误...",Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
					}
				});
			}
			break;
		case R.id.login_registe:
			// Request code 9; whatever the register screen returns is handled by onActivityResult.
			startActivityForResult(new Intent(this, MineRegisterActivity.class),9);
			break;
		case R.id.for_password:
			// Started without expecting a result.
			startActivity(new Intent(this, MineForPwdActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Posts state "1" and the member id to the refund query. The refund list size, for example 3
	 * items giving "3", is broadcast as REFUND_NUM under "refundNum". A null list or a failed
	 * request sends nothing and keeps the previous refundNum.
	 */
	private void resetInitRefundData() {
		// 刷新退款tab数量
		if (appContext.getUser_2() != null) {
			String url = "http://www.o2oshop.example:10086/o2oapi/refund/refundquery";
			FinalHttp finalHttp = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("state", "1");
			params.put("memberId", appContext.getUser_2().getMemberId());
			finalHttp.post(url, params, new AjaxCallBack<Object>() {

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					List<Refund> refunds = MineService.getMineRefund(t.toString());
					if (refunds != null) {
						refundNum = String.valueOf(refunds.size());
						Intent intent = new Intent(REFUND_NUM);
						Bundle bundle = new Bundle();
						bundle.putString("refundNum", refundNum);
						intent.putExtras(bundle);
						sendBroadcast(intent);
					}
				}
			});
		}
	}

	/**
	 * Posts state "2" to the batch-payment order query and parses the response with
	 * getMinePayWait. The list size is broadcast as FINSH_NUM under "finshNum"; a null list or
	 * failure sends nothing.
	 */
	private void resetInitFinshedData() {
		// 刷新已完成tab数量
		if (appContext.getUser_2() != null) {
			String url = "http://www.o2oshop.example:10086/o2oapi//batchpayment/batchPaymentOrder";
			FinalHttp finalHttp = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("state", "2");
			params.put("memberId", appContext.getUser_2().getMemberId());
			finalHttp.post(url, params, new AjaxCallBack<Object>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					List<BatchPayment> batchPayments = MineService.getMinePayWait(t.toString());
					if (batchPayments != null) {
						finshNum = String.valueOf(batchPayments.size());
						Intent intent = new Intent(FINSH_NUM);
						Bundle bundle = new Bundle();
						bundle.putString("finshNum", finshNum);
						intent.putExtras(bundle);
						sendBroadcast(intent);
					}
				}
			});
		}
	}

	/**
	 * Same endpoint and parser as the finished count but with state "1"; the size goes out as
	 * PAYED_NUM under "payedNum".
	 */
	private void resetInitPayedData() {
		// 刷新已成功tab数量
		if (appContext.getUser_2() != null) {
			String url = "http://www.o2oshop.example:10086/o2oapi//batchpayment/batchPaymentOrder";
			FinalHttp finalHttp = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("state", "1");
			params.put("memberId", appContext.getUser_2().getMemberId());
			finalHttp.post(url, params, new AjaxCallBack<Object>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					List<BatchPayment> batchPayments = MineService.getMinePayWait(t.toString());
					if (batchPayments != null) {
						payedNum = String.valueOf(batchPayments.size());
						Intent intent = new Intent(PAYED_NUM);
						Bundle bundle = new Bundle();
						bundle.putString("payedNum", payedNum);
						intent.putExtras(bundle);
						sendBroadcast(intent);
					}
				}
			});
		}
	}

	/**
	 * Same endpoint and parser with state "0"; the size goes out as WAIT_PAY_NUM under
	 * "paywaitNum". The inner null check repeats the outer one, so both parameters are always set
	 * here.
	 */
	private void resetInitPayWaitData() {
		// 刷新待支付tab数量
		if (appContext.getUser_2() != null) {
			String url = "http://www.o2oshop.example:10086/o2oapi//batchpayment/batchPaymentOrder";
			FinalHttp finalHttp = new FinalHttp();
			AjaxParams paramsPayWait = new AjaxParams();
			if (appContext.getUser_2() != null) {
				paramsPayWait.put("memberId", appContext.getUser_2()
						.getMemberId());
				paramsPayWait.put("state", "0");
			}
			finalHttp.post(url, paramsPayWait, new AjaxCallBack<Object>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					List<BatchPayment> batchPayments = MineService.getMinePayWait(t.toString());
					if (batchPayments != null) {
						paywaitNum = String.valueOf(batchPayments.size());
						Intent intent = new Intent(WAIT_PAY_NUM);
						Bundle bundle = new Bundle();
						bundle.putString("paywaitNum", paywaitNum);
						intent.putExtras(bundle);
						sendBroadcast(intent);
					}
				}
			});
		}
	}

	/**
	 * Posts only the member id, with no state, to the favorites list. It counts getMineCollects()
	 * of the parsed result and broadcasts the count as COLLECT_NUM under "collectNum"; a null
	 * result sends nothing.
	 */
	private void resetInitCollectData() {
		// 刷新收藏tab数量
		if (appContext.getUser_2() != null) {
			String url = "http://www.o2oshop.example:10086/o2oapi//favorites/list";
			AjaxParams params = new AjaxParams();
			if (appContext.getUser_2() != null) {
				params.put("memberId", appContext.getUser_2().getMemberId());
			}
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.post(url, params, new AjaxCallBack<Object>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					MineResults collectResults = MineService.getMineCollectData(t.toString());
					if (collectResults != null) {
						collectNum = String.valueOf(collectResults.getMineCollects().size());
						Intent intent = new Intent(COLLECT_NUM);
						Bundle bundle = new Bundle();
						bundle.putString("collectNum", collectNum);
						intent.putExtras(bundle);
						sendBroadcast(intent);
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Any returned Intent overwrites both fields with its "username" and "password" extras, and
	 * neither requestCode nor resultCode is checked. A null Intent leaves the form unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			username = data.getStringExtra("username");
			password = data.getStringExtra("password");
			edittext_username.setText(username);
			edittext_password.setText(password);
		}
	}
}
