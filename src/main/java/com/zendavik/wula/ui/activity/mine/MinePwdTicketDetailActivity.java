/*
 * Shows the offline pickup code for one batch payment that arrives through the launching intent.
 * onCreate loads the layout and reads the "batchPayment" extra. It then fills the text views with
 * the coupon, store, order and purchase-time data and draws the coupon as a QR image. The calls
 * must run in the order initIntent, initVeiw, initData, because both later steps read
 * batchPayment, which is replaced only when the extra is present. Tapping the back logo finishes
 * the activity.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.CreateQRImage;
import com.zendavik.wula.utils.DateUtils;
import com.zendavik.wula.utils.JudgeUtil;

/**
 * 
 * 项目离线提货码查看
 *
 */
public class MinePwdTicketDetailActivity extends Activity implements View.OnClickListener{
	
	private ImageView pwd_ticket_back_logo,ticket_detail_qrcode;
	private TextView ticket_num,ticket_store_name,ticket_order_num,ticket_phone,ticket_store_address,ticket_order_buy_time;
	/**
	 * Starts as a default instance, so the view and QR steps still have an object when the intent
	 * carries no usable "batchPayment" extra.
	 */
	private BatchPayment batchPayment = new  BatchPayment();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_mine_pwd_ticket_detail);
		appContext = (AppContext) getApplicationContext();
		
		initIntent();
		initVeiw();
		initData();
	}

	private AppContext appContext;

	private EditText ticket_detail_sreach;

	private void initIntent() {
		// The extra stored under "batchPayment" replaces the default only when JudgeUtil.isNoEmpty
		// accepts it.
		if (JudgeUtil.isNoEmpty(getIntent().getExtras().getSerializable("batchPayment"))) {
			this.batchPayment =  (BatchPayment) getIntent().getExtras().getSerializable("batchPayment");
		}
	}

	private void initVeiw() {
		pwd_ticket_back_logo = (ImageView) findViewById(R.id.pwd_ticket_back_logo);	
		ticket_detail_qrcode = (ImageView) findViewById(R.id.ticket_detail_qrcode);
		ticket_num = (TextView) findViewById(R.id.ticket_num);
		ticket_store_name = (TextView) findViewById(R.id.ticket_store_name);
		ticket_order_num = (TextView) findViewById(R.id.ticket_order_num);
		ticket_phone = (TextView) findViewById(R.id.ticket_phone);
		ticket_store_address = (TextView) findViewById(R.id.ticket_store_address);
		ticket_order_buy_time = (TextView) findViewById(R.id.ticket_order_buy_time);
		pwd_ticket_back_logo.setOnClickListener(this);
		if (JudgeUtil.isNoEmpty(batchPayment)) {
			ticket_num.setText(batchPayment.getPswcoupon());
			ticket_store_name.setText(batchPayment.getStoreName());
			ticket_order_num.setText(batchPayment.getBpSn());
			// paymentTime is held as a string and parsed with Long.valueOf before formatting, so
			// non-numeric text throws NumberFormatException here.
			ticket_order_buy_time.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(batchPayment.getPaymentTime())));
			ticket_phone.setText(batchPayment.getStoresmg().getMobilePhone().toString());
			ticket_store_address.setText(batchPayment.getStoresmg().getAddress());
		}
	}

	private void initData() {
		// Runs after initVeiw so that ticket_detail_qrcode is already bound; the coupon string
		// becomes the QR content drawn into that ImageView.
		CreateQRImage createQRImage = new CreateQRImage(ticket_detail_qrcode);
		createQRImage.createQRImage(batchPayment.getPswcoupon());
	}

	@Override
	public void onClick(View v) {
		// Only the back logo registers this listener, so any other id falls through.
		switch (v.getId()) {
		case R.id.pwd_ticket_back_logo:
			finish();
			break;

		default:
			break;
		}
	}

}
