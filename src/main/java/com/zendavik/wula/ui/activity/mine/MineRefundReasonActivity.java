/*
 * Shows the refund form for one batch payment and posts the refund request to the shop server.
 * onCreate reads the batch and, when present, the chosen goods orders from the launching intent,
 * then initView fills the order number, prices and one row per goods order. The price is the sum
 * of the chosen orders when there are any, otherwise the batch's total fee. The refund button only
 * submits once the remark box has text. refundPayed then sends the batch id, the optional
 * goods-order ids, the reason and the remark, and on a "true" result returns code 16 to the
 * caller.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.model.mine.GoodsRealOrder;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.SpinnerAdapter;
import com.zendavik.wula.utils.popupwindow.SelectPopup;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MineRefundReasonActivity extends Activity implements View.OnClickListener{
	
	/* 通过bundle,全局属性，对象,意图传递过来的批量支付订单  */
	private BatchPayment batchPayment;
	
	/* 通过bundle,全局属性，对象,意图传递过来的订单  */
	private ArrayList<GoodsRealOrder> goodsRealOrders;
	
	/**
	 * 订单总价
	 */
	private String orderPrice = "0.0";
	
	// 返回
	private ImageView refund_back;
	
	/**
	 *  退款列表布局
	 */
	private LinearLayout refund_list_linearlayout;
	
	/**
	 *  全局属性动态布局
	 */
	private View dynamic_refund_list_linearlayout;
	
	/**
	 * 退款按钮
	 */
	private LinearLayout edittext_linearlayout;
	
	/* 订单编号, 订单金额 */
	private TextView refund_order_name_num,refund_order_price;
	
	/* 退款金额 */
	private TextView refund_price;
	
	/* 编辑框 */
	private EditText refund_edittext_reason;
	
	/* 选择理由 */
	private LinearLayout refund_reason_chices;
	
	/* 退款理由选择 */
	private Spinner refund_reason_spinner;
	
	/* 下拉适配器 */
	private SpinnerAdapter spinnerAdapter;
	
	/**
	 * 动态获取退款列表中的数据
	 */
	private TextView dynamic_price,dynamic_copies,dynamic_pkg_name;
	
	/**
	 * 选择框
	 */
	private SelectPopup selectPopup ;
	
	private ProgressDialog progressDialog;
	
	private int orderResult;
	
	private AppContext appContext;
	
	/**
	 * The first entry is a placeholder; refundPayed leaves the reason out of the request while it
	 * is still selected.
	 */
	private static final String[] refundReasons = new String[]{"请选择","没时间去了","买错了","售完"};
	
    /**
     * Written by the spinner listener with the chosen entry of refundReasons and read by
     * refundPayed.
     */
    private String refundReason;
	
	private Intent intent;
	
	private Bundle bundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_refund_reason);
		// Must run before initView, which reads batchPayment and goodsRealOrders to fill the
		// screen.
		initIntent();
		appContext = (AppContext)getApplicationContext();
		progressDialog = new ProgressDialog(this);
		initView();
	}

	private void initIntent() {
		intent = getIntent();
		// Each extra is only assigned when present, so a missing one leaves its field null.
		if (intent.getExtras() != null) {
			bundle = intent.getExtras();
			if (bundle.getSerializable("batchPayment") != null ) {
				batchPayment = (BatchPayment)bundle.getSerializable("batchPayment");
			}
			if (bundle.getSerializable("goodsRealOrders") != null) {
				goodsRealOrders = (ArrayList<GoodsRealOrder>)bundle.getSerializable("goodsRealOrders");
			}
		}
	}

	private void initView() {
		refund_list_linearlayout = (LinearLayout)findViewById(R.id.refund_list_linearlayout);
		
		// 退款按钮
		edittext_linearlayout = (LinearLayout)findViewById(R.id.edittext_linearlayout);
		edittext_linearlayout.setOnClickListener(this);
		
		// 返回
		refund_back = (ImageView)findViewById(R.id.refund_back);
		refund_back.setOnClickListener(this);
		
		refund_order_name_num = (TextView)findViewById(R.id.refund_order_name_num);
		refund_order_price = (TextView)findViewById(R.id.refund_order_price);
		refund_price = (TextView)findViewById(R.id.refund_price);
		
		// 编辑框
		refund_edittext_reason = (EditText)findViewById(R.id.refund_edittext_reason);
		// The listener only switches the refund button's background; whether a submit happens is
		// checked again in onClick.
		refund_edittext_reason.addTextChangedListener(new EditTextChangedListener());
		
		// 点击区域
		refund_reason_chices = (LinearLayout)findViewById(R.id.refund_reason_chices);
		refund_reason_chices.setOnClickListener(this);
		
		// 下拉框
	    refund_reason_spinner = (Spinner)findViewById(R.id.refund_reason_spinner);
	    spinnerAdapter = new SpinnerAdapter(getApplicationContext(), R.layout.refund_reason_spinner_item, refundReasons, false);
	    refund_reason_spinner.setAdapter(spinnerAdapter);
	    refund_reason_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes refundReasons directly, so the adapter must list the entries in
				// the same order as the array.
				refundReason = refundReasons[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	    
	    // 显示BatchPayment，GoodsRealOrder
	    if (batchPayment != null) {
			// A non-empty goods list means only some orders are refunded, so the shown price is
			// summed from them rather than taken from the batch's total fee.
			if (goodsRealOrders != null && goodsRealOrders.size() > 0) { // 说明是单品退
				for (int i = 0; i < goodsRealOrders.size(); i++) {
					// Accumulates into orderPrice. For example, prices "12.5" and "7.3" give "0.0"
					// → "12.5" → "19.8".
					addOrderTotalPrice(goodsRealOrders.get(i).getTotalPrice());
				}
				refund_order_name_num.setText(batchPayment.getBpSn());
				refund_order_price.setText(orderPrice);
				refund_price.setText(orderPrice);
			} else {
				refund_order_name_num.setText(batchPayment.getBpSn());
				refund_order_price.setText(batchPayment.getTotalFee());
				refund_price.setText(batchPayment.getTotalFee());
			}
		}
	    
	    // 选择弹窗
	    selectPopup = new SelectPopup(this,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    
		// 动态添加每一个订单布局
		for (int i = 0; i < batchPayment.getGoodsRealOrder().size(); i++) {
			// Each pass inflates a new row, so the dynamic_* fields end up pointing at the last
			// row only.
			dynamic_refund_list_linearlayout = View.inflate(getApplicationContext(), R.layout.activity_bussines_detail_pkg_dynamic_linearlayout, null);
			refund_list_linearlayout.addView(dynamic_refund_list_linearlayout);
			dynamic_price = (TextView)dynamic_refund_list_linearlayout.findViewById(R.id.dynamic_price);
			dynamic_copies = (TextView)dynamic_refund_list_linearlayout.findViewById(R.id.dynamic_copies);
			dynamic_pkg_name = (TextView)dynamic_refund_list_linearlayout.findViewById(R.id.dynamic_pkg_name);
		    dynamic_price.setText(batchPayment.getGoodsRealOrder().get(i).getGrPrice() + getResources().getString(R.string.common_yuan));
			dynamic_copies.setText(batchPayment.getGoodsRealOrder().get(i).getOrderNum());
			dynamic_pkg_name.setText(batchPayment.getGoodsRealOrder().get(i).getGrName());
		}
	}
	
	/**
	 * 构造订单总价
	 */
	private Double addOrderTotalPrice(String goodsPrice){
		// BigDecimal keeps the addition exact from the decimal strings; only the stored result is
		// turned back into a double's string form.
		BigDecimal bigDecimalOrderPrice = new BigDecimal(orderPrice);
		BigDecimal bigDecimalGoodsPrice = new BigDecimal(goodsPrice);
		BigDecimal finalResult = bigDecimalOrderPrice.add(bigDecimalGoodsPrice);
		// orderPrice starts at "0.0" and is never reset, so each call adds onto all earlier calls.
		orderPrice = String.valueOf(finalResult.doubleValue()); // 订单总价
		return finalResult.doubleValue();
	}
	
	/**
	 * 提交退款
	 */
	private void refundPayed() {
        String urlPath = "http://www.shop.example:10086/o2oapi//refund/save";
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        // A partial refund sends the batch id plus the chosen goods-order ids, while a full refund
        // sends the batch id alone.
        if (!batchPayment.isRefundAll()) {
        	params.put("bpId", batchPayment.getBpId());
			String groId = "";
			for (int i = 0; i < goodsRealOrders.size(); i++) {
				// The ids are joined with a trailing comma, e.g. ids 3 and 7 give "3,7,".
				groId = groId + goodsRealOrders.get(i).getGroId() + ",";
			}
			params.put("groId", groId);
		}else {
			params.put("bpId", batchPayment.getBpId());
		}
        // The reason is only sent once the user has picked a real entry instead of the
        // placeholder.
        if (!refundReason.equals("请选择")) {
        	params.put("refundReason", refundReason);
		}
        // The remark is always sent; onClick only calls this method when it is non-empty.
        params.put("remark", refund_edittext_reason.getText().toString());
		finalHttp.post(urlPath,params,new AjaxCallBack<Object>(){

			@Override
			public void onStart() {
				super.onStart();
				progressDialog.setMessage("正在退款，请稍等...");
				progressDialog.show();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(t.toString());
					String result = (String)jsonObject.get("result");
					if (result.equals("true")) {
						Toast.makeText(MineRefundReasonActivity.this, "提交成功...", Toast.LENGTH_SHORT).show();
						// Code 16 tells the caller the refund went through. The back button
						// returns the same code, but a "false" result finishes without setting it.
						setResult(16);
						finish();
					}else {
						finish();
						Toast.makeText(MineRefundReasonActivity.this, "提交失败...", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after both outcomes and also after a JSON parse error, so the dialog is
				// closed in every onSuccess path.
				progressDialog.cancel();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// errorNo 0 is treated as no network; 500 and 404 get their own messages.
				switch (errorNo) {
				case 500:
					progressDialog.cancel();
					Toast.makeText(MineRefundReasonActivity.this, "退款失败，后台错误!", Toast.LENGTH_SHORT).show();
					break;
				case 404:
					progressDialog.cancel();
					Toast.makeText(MineRefundReasonActivity.this, "退款失败，请求路径错误!", Toast.LENGTH_SHORT).show();
					break;
				case 0:
					progressDialog.cancel();
					Toast.makeText(MineRefundReasonActivity.this, "退款失败，网络异常!", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.refund_back:
			setResult(16);
			finish();
			break;
			
		// 退款按钮
		case R.id.edittext_linearlayout:
			// An empty remark only shows a hint and sends nothing.
			if (!refund_edittext_reason.getText().toString().equals("")) {
				refundPayed();
			}else if (refund_edittext_reason.getText().toString().equals("")) {
				Toast.makeText(MineRefundReasonActivity.this, "请输入退款理由...", Toast.LENGTH_SHORT).show();
			}
			break;
			
		// 选择区域
		case R.id.refund_reason_chices:
			selectPopup.show(v);
			break;
		}
	}
	
	/**
	 * 编辑框内容监听
	 */
	private class EditTextChangedListener implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {	
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!s.toString().equals("")) {
				edittext_linearlayout.setBackgroundResource(R.drawable.shop_add_sub_border);
			}else {
				edittext_linearlayout.setBackgroundResource(R.drawable.common_border_gray);
			}
		}	
	}
}
