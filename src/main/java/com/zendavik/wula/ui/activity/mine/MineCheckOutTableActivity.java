/*
 * Pays a batch payment from the member's account balance once a pay password is entered. onCreate
 * reads the payment and amount from the launching intent and fills the labels from them and from
 * the logged-in user held by AppContext. Members without a pay password are sent on to the
 * set-password screen, and this screen stays open beneath it. Tapping pay posts the member ID,
 * payment ID and password; the progress dialog opened in onStart is cancelled in both outcomes. A
 * successful reply updates the cached balance and finishes with result code 19 for the caller.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.model.mine.User;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.JudgeUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台：显示订单金额和账户余额，输入支付密码后用余额支付，成功后返回结果19
 */
public class MineCheckOutTableActivity extends Activity implements View.OnClickListener {

	private LinearLayout check_out_back;
	private TextView check_out_storename, check_out_bpsn, check_out_total_price, check_out_predeposit;
	private EditText check_out_paypwd;
	private Button check_out_pay_btn;
	private AppContext appContext;
	private BatchPayment batchPayment;
	private String totalPayPrice;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_check_out_table);
		appContext = (AppContext) getApplicationContext();
		// initIntent must come before initView, because initView reads batchPayment and
		// totalPayPrice to fill the labels.
		initIntent();
		initView();
		// 没有支付密码的会员先去设置支付密码
		if (!JudgeUtil.isNoEmpty(appContext.getUser_2().getPayPassword())) {
			Toast.makeText(this, "请先设置支付密码", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, MineSetPayPwdActivity.class));
		}
	}

	private void initIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Either extra key is accepted; if both are present, the later check wins, so
			// batchPaymentOrder takes precedence.
			if (bundle.getSerializable("batchPayment") != null) {
				batchPayment = (BatchPayment) bundle.getSerializable("batchPayment");
			}
			if (bundle.getSerializable("batchPaymentOrder") != null) {
				batchPayment = (BatchPayment) bundle.getSerializable("batchPaymentOrder");
			}
			totalPayPrice = bundle.getString("totalPayPrice");
		}
		// 没有传总价时用支付单的总额
		if (!JudgeUtil.isNoEmpty(totalPayPrice)) {
			totalPayPrice = batchPayment.getTotalFee();
		}
	}

	private void initView() {
		check_out_back = (LinearLayout) findViewById(R.id.check_out_back);
		check_out_back.setOnClickListener(this);
		check_out_storename = (TextView) findViewById(R.id.check_out_storename);
		check_out_bpsn = (TextView) findViewById(R.id.check_out_bpsn);
		check_out_total_price = (TextView) findViewById(R.id.check_out_total_price);
		check_out_predeposit = (TextView) findViewById(R.id.check_out_predeposit);
		check_out_paypwd = (EditText) findViewById(R.id.check_out_paypwd);
		check_out_pay_btn = (Button) findViewById(R.id.check_out_pay_btn);
		check_out_pay_btn.setOnClickListener(this);

		check_out_storename.setText(batchPayment.getStoreName());
		check_out_bpsn.setText("订单号：" + batchPayment.getBpSn());
		check_out_total_price.setText("应付金额：" + getResources().getString(R.string.common_money) + totalPayPrice);
		check_out_predeposit.setText("账户余额：" + getResources().getString(R.string.common_money)
				+ appContext.getUser_2().getPredeposit());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_out_back:
			finish();
			break;
		case R.id.check_out_pay_btn:
			String payPassword = check_out_paypwd.getText().toString();
			// Only an empty field is rejected here; any other input, including spaces, is sent as
			// typed.
			if (payPassword.equals("")) {
				Toast.makeText(this, "请输入支付密码", Toast.LENGTH_SHORT).show();
			} else {
				pay(appContext.getUser_2(), payPassword);
			}
			break;
		}
	}

	/**
	 * 余额支付
	 */
	private void pay(final User user, String payPassword) {
		String url = "http://www.shop.example:10086/o2oapi//batchpayment/pay";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("memberId", user.getMemberId());
		params.put("bpId", batchPayment.getBpId());
		params.put("payPassword", payPassword);
		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.cancel();
				// An errorNo of 0 is reported as a network failure, and any other code as a failed
				// payment.
				if (errorNo == 0) {
					Toast.makeText(MineCheckOutTableActivity.this, "网络连接失败，请检查网络连接...", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MineCheckOutTableActivity.this, "支付失败,请重试!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				dialog = ProgressDialog.show(MineCheckOutTableActivity.this, "", "支付中，请等待...", false, true);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				dialog.cancel();
				try {
					JSONObject jsonObject = new JSONObject(t.toString());
					Toast.makeText(MineCheckOutTableActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					// Only the exact string "true" counts as success; on any other value the
					// server's msg has already been shown and the screen stays open for another
					// try.
					if (jsonObject.getString("result").equals("true")) {
						// Writes the new balance into the shared User object, so screens that read
						// it from AppContext see the updated predeposit.
						user.setPredeposit(jsonObject.getString("predeposit"));
						// Result code 19 is set before finish so that the launching activity
						// receives it in onActivityResult.
						setResult(19);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
