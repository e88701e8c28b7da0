/*
 * Shows one refund's amount and a three-step progress timeline. The Refund object comes from the
 * launching intent's extras under "refund". initData must run before initView, because initView
 * reads the refund to fill and colour the steps. The audit code picks how far the timeline is lit:
 * "4" marks steps 2 and 3 done and puts the approval time on step 3. "2" marks step 2 done with
 * the time and gives step 3 the refund_3 colours. Any other code only writes the time on step 1.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavik.wula.model.mine.Refund;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.DateUtils;
import com.zendavik.wula.utils.JudgeUtil;

public class RefundDetailActivity extends Activity implements View.OnClickListener {

	private ImageView refund_detail_back;
	private TextView refund_price;
	private ImageView refund_point_1,refund_point_2,refund_point_3;
	private View refund_1_line,refund_2_line;
	private TextView refund_process_label_1,refund_process_txt_1,refund_process_label_2
	,refund_process_txt_2,refund_process_label_3,refund_process_txt_3;
	/**
	 * Holds the launching intent's extras; the only value read from it is the serialized refund.
	 */
	private Bundle bundle;//传递过来的物品
	private Refund refund;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_mine_refund_detail);
	    // Order matters: initView dereferences refund, which initData fills from the intent.
	    initData();
	    initView();
	}
	
	private void initData() {
		bundle = getIntent().getExtras();
		if(JudgeUtil.isNoEmpty(bundle.getSerializable("refund"))){
			refund = (Refund) bundle.getSerializable("refund");
		}
		
	}
	
	private void initView() {
		refund_detail_back = (ImageView) findViewById(R.id.refund_detail_back);
		refund_detail_back.setOnClickListener(this);
		refund_price = (TextView) findViewById(R.id.refund_price);
		refund_point_1 = (ImageView) findViewById(R.id.refund_point_1);
		refund_1_line = (View) findViewById(R.id.refund_1_line);
		refund_process_label_1 = (TextView) findViewById(R.id.refund_process_label_1);
		refund_process_txt_1 = (TextView) findViewById(R.id.refund_process_txt_1);
		refund_point_2 = (ImageView) findViewById(R.id.refund_point_2);
		refund_2_line = (View) findViewById(R.id.refund_2_line);
		refund_process_label_2 = (TextView) findViewById(R.id.refund_process_label_2);
		refund_process_txt_2 = (TextView) findViewById(R.id.refund_process_txt_2);
		refund_point_3 = (ImageView) findViewById(R.id.refund_point_3);
		refund_process_label_3 = (TextView) findViewById(R.id.refund_process_label_3);
		refund_process_txt_3 = (TextView) findViewById(R.id.refund_process_txt_3);
		
		
		// The amount text is a string-resource prefix followed by the refund price as returned by
		// getRefundPrice.
		refund_price.setText(getResources().getString(R.string.index_s_money)+refund.getRefundPrice());
		// Audit codes are compared as strings; the shown code only handles "4" and "2".
		if(refund.getAudit().equals("4")){//退款成功
			refund_point_2.setImageResource(R.drawable.refund_point_1);
			refund_2_line.setBackgroundResource(R.color.refund_1);
			refund_process_label_2.setTextColor(getResources().getColor(R.color.refund_1));
			refund_process_txt_2.setTextColor(getResources().getColor(R.color.refund_1));
			// apprTime must be a numeric string; Long.valueOf throws NumberFormatException
			// otherwise. Here step 2 gets no timestamp, only step 3.
			refund_process_txt_3.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(refund.getApprTime()))+"已完成");
			refund_point_3.setImageResource(R.drawable.refund_point_1);
			refund_process_label_3.setTextColor(getResources().getColor(R.color.refund_1));
			refund_process_txt_3.setTextColor(getResources().getColor(R.color.refund_1));
		}else if(refund.getAudit().equals("2")){//审批通过
			refund_point_2.setImageResource(R.drawable.refund_point_1);
			refund_2_line.setBackgroundResource(R.color.refund_1);
			refund_process_txt_2.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(refund.getApprTime()))+"已完成");
			refund_process_label_2.setTextColor(getResources().getColor(R.color.refund_1));
			refund_process_txt_2.setTextColor(getResources().getColor(R.color.refund_1));
			// Step 3 uses the refund_point_3 drawable and refund_3 colours, unlike the refund_1
			// styling of completed steps.
			refund_point_3.setImageResource(R.drawable.refund_point_3);
			refund_process_label_3.setTextColor(getResources().getColor(R.color.refund_3));
			refund_process_txt_3.setTextColor(getResources().getColor(R.color.refund_3));
		}else {
			// For any other audit code, steps 2 and 3 keep their layout defaults and only step 1
			// shows the time with its accepted suffix.
			refund_process_txt_1.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(refund.getApprTime()))+"已受理");
		}
		
	}
	
	
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
		// The back icon simply closes the screen; no result is returned to the caller.
		case R.id.refund_detail_back:
			finish();
			break;
		default:
			break;
		}
	    
	}
	
	
}
