/*
 * Shows the signed-in member's paid orders, grouped by batch payment, and lets the user pick
 * items, open a batch's details or ask for a refund. onCreate binds the fixed status panels, then
 * initData posts one request whose callbacks switch those panels and, on success, inflate one
 * parent layout per batch with one child row per item order. The per-row listeners are built
 * inside that loop and keep their own batch and order objects. The child checkboxes feed the
 * shared goodsRealOrders list, and refund screens started for result can close this screen by
 * returning 16.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.model.mine.GoodsRealOrder;
import com.zendavik.wula.service.MineService;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 已付款界面
 */

public class MinePayedActivity extends Activity implements OnClickListener {

	/**
	 * 整个界面的布局
	 */
	private LinearLayout payed_linearlayout;
	/**
	 * 父布局
	 */
	private View dynamic_parent_linearlayout;
	/**
	 * 子布局
	 */
	private View dynamic_child_linearlayout;
	/**
	 * 父布局
	 */
	private LinearLayout parent_payed_list;
	/**
	 * 订单来自商家名称
	 */
	private TextView parent_order_bus_name;
	/**
	 * 总订单号
	 */
	private TextView parent_order_num;
	/**
	 * 消费券密码
	 */
	private TextView payed_pwd_ticked;

	/**
	 * 商品总价格
	 */
	private TextView parent_payed_refund_totalPrice;
	/**
	 * 订单生成日期
	 */
	private TextView parent_payed_order_date;
	/**
	 * 全选checked
	 */
	private CheckBox parent_payed_checked_all;
	/**
	 * 退全部
	 */
	private LinearLayout parent_payed_refund_all;
	/**
	 * 查看订单详情
	 */
	private LinearLayout payed_look_linearlayout;

	/**
	 * 子布局部分 
	 */
	/**
	 * 布局的根目录----可以添加点击事件
	 */
	private LinearLayout payed_child_list;
	/**
	 * 商品的图片
	 */
	private ImageView child_payed_img;
	/**
	 * 商品名称
	 */
	private TextView child_payed_grName;
	/**
	 * 商品详情
	 */
	private TextView child_payed_grIntro;
	/**
	 * 商品订单号
	 */
	private TextView child_payed_orderNum;
	/**
	 * 商品总价格
	 */
	private TextView child_payed_signe_price;
	/**
	 * 单退
	 */
	private LinearLayout child_payed_refund_singe;
	/**
	 * 复选框
	 */
	private CheckBox child_payed_check;
	/**
	 * 加载中
	 */
	private LinearLayout payed_loading;

	/**
	 * Container inside each inflated parent layout that receives that batch's child rows; it is
	 * looked up again for every child, so it always points at the current batch's parent.
	 */
	private LinearLayout payed_child_refund_linearlayout;
	/**
	 * 子布局按钮放置布局
	 */
	private LinearLayout payed_child_press_linearlayout;
	/**
	 * 返回按钮
	 */
	private ImageView payed_back;
	/**
	 * 加载没网络
	 */
	private LinearLayout payed_load_no_net;
	/**
	 * 数据解析错误
	 */
	private LinearLayout payed_parse_data_error;
	/**
	 * 服务器没响应
	 */
	private LinearLayout payed_load_server_error;
	/**
	 * 没有数据
	 */
	private LinearLayout payed_no_data;
	/**
	 * 跳转界面
	 */
	private Intent intent;
	/**
	 * 传递参数
	 */
	private Bundle bundle;
	/**
	 * 加载到的商品总订单
	 */
	private RelativeLayout payed_child_order_relativelayout;

	/**
	 * Created once in onCreate and reused to load every child row's image asynchronously into its
	 * ImageView.
	 */
	private FinalBitmap finalBitmap;

	private String deleteTag;

	private String pdeleteTag;


	/**
	 * Item orders whose checkbox is currently ticked, across all batches; filled and emptied only
	 * by SingleCheckBoxOnCheckedChangeListener, including the changes the select-all boxes cause.
	 */
	private List<GoodsRealOrder> goodsRealOrders = new ArrayList<GoodsRealOrder>();

	/**
	 * Application object cast from getApplicationContext; initData reads the member id from it, so
	 * it must be set before the first request.
	 */
	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_payed);
		// Must run before initData below, which reads the user from appContext.
		appContext = (AppContext)getApplicationContext();
		finalBitmap = FinalBitmap.create(this);
		// initView must come first because the request callbacks show and hide the panels it
		// binds.
		initView();
		initData();
	}

	private void initData(){
		//地址
		String url  = "http://www.shop.example:10086/o2oapi//batchpayment/batchPaymentOrder";
		FinalHttp finalHttp = new FinalHttp();
		// Posts state "1" with the member id; the same call is repeated by the retry panels in
		// onClick.
		AjaxParams params = new AjaxParams();
		params.put("state", "1");
		params.put("memberId", appContext.getUser_2().getMemberId());
		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// errorNo 0 is treated as no network, 404 shows only a toast with every panel
				// hidden, and 500 shows the server-error panel while leaving payed_no_data as it
				// was. Any other code changes no visibility, so the loading panel shown by onStart
				// stays up.
				switch (errorNo) {
				case 0:
					payed_load_no_net.setVisibility(View.VISIBLE);
					payed_loading.setVisibility(View.GONE);
					payed_load_server_error.setVisibility(View.GONE);
					payed_parse_data_error.setVisibility(View.GONE);
					payed_no_data.setVisibility(View.GONE);
					break;
				case 404:
					Toast.makeText(MinePayedActivity.this, "请求路径出错了...", Toast.LENGTH_SHORT).show();
					payed_loading.setVisibility(View.GONE);
					payed_load_no_net.setVisibility(View.GONE);
					payed_load_server_error.setVisibility(View.GONE);
					payed_parse_data_error.setVisibility(View.GONE);
					payed_no_data.setVisibility(View.GONE);
					break;
				case 500:
					payed_load_server_error.setVisibility(View.VISIBLE);
					payed_loading.setVisibility(View.GONE);
					payed_load_no_net.setVisibility(View.GONE);
					payed_parse_data_error.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
			@Override
			public void onStart() {
				// Runs before each attempt, including retries, so only the loading panel is
				// visible while the request is in flight.
				super.onStart();
				payed_loading.setVisibility(View.VISIBLE);
				payed_load_no_net.setVisibility(View.GONE);
				payed_load_server_error.setVisibility(View.GONE);
				payed_parse_data_error.setVisibility(View.GONE);
				payed_no_data.setVisibility(View.GONE);
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// The raw response text is parsed by MineService; a null result changes nothing,
				// leaving the loading panel visible.
				List<BatchPayment> batchPayments  = MineService.getMinePayWait(t.toString()); 
				if(batchPayments!=null){
					if (batchPayments.size() >0 ) {
						for (int i = 0; i < batchPayments.size(); i++) {
							/**
							 * 父布局
							 */
							dynamic_parent_linearlayout = View.inflate(MinePayedActivity.this, R.layout.activity_mine_payed_parent, null);
							// Each batch gets a fresh parent layout appended to payed_linearlayout
							// in response order, and the fields that follow are rebound to its
							// views.
							payed_linearlayout.addView(dynamic_parent_linearlayout);
							parent_payed_list = (LinearLayout) dynamic_parent_linearlayout.findViewById(R.id.parent_payed_list);
							parent_payed_list.setTag(batchPayments.get(i).getBpSn());

							parent_order_bus_name = (TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_order_bus_name);
							parent_order_bus_name.setText(batchPayments.get(i).getStoreName());

							parent_order_num = (TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_order_num);
							parent_order_num.setText(batchPayments.get(i).getBpSn());
							payed_pwd_ticked = (TextView) dynamic_parent_linearlayout.findViewById(R.id.payed_pwd_ticked);
							payed_pwd_ticked.setText(batchPayments.get(i).getPswcoupon());
							parent_payed_refund_totalPrice = (TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_payed_refund_totalPrice);

							parent_payed_order_date = (TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_payed_order_date);
							// addTime is parsed with Long.valueOf before formatting, so a
							// non-numeric or null time throws here and stops building the
							// remaining batches.
							parent_payed_order_date.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(batchPayments.get(i).getAddTime())));

							parent_payed_checked_all = (CheckBox) dynamic_parent_linearlayout.findViewById(R.id.parent_payed_checked_all);
							// The view fields are overwritten on every pass, so each listener is
							// given its own batch, and the refund listener below also its own
							// checkbox, when it is built. Do not read the fields later.
							parent_payed_checked_all.setOnCheckedChangeListener(new AllCheckBoxOnCheckedChangeListener(batchPayments.get(i)));

							parent_payed_refund_all = (LinearLayout) dynamic_parent_linearlayout.findViewById(R.id.parent_payed_refund_all);
							parent_payed_refund_all.setOnClickListener(new AllRefundOnClickListener(batchPayments.get(i), parent_payed_checked_all));
							payed_look_linearlayout = (LinearLayout) dynamic_parent_linearlayout.findViewById(R.id.payed_look_linearlayout);
							payed_look_linearlayout.setOnClickListener(new PayedLookOnClickLinstener(batchPayments.get(i)));
							
							//订单的子布局
							if(batchPayments.get(i).getGoodsRealOrder()!=null && batchPayments.get(i).getGoodsRealOrder().size()>0){
								for (int j = 0; j < batchPayments.get(i).getGoodsRealOrder().size(); j++) {
									payed_child_refund_linearlayout = (LinearLayout) dynamic_parent_linearlayout.findViewById(R.id.payed_child_refund_linearlayout);
									dynamic_child_linearlayout = View.inflate(MinePayedActivity.this, R.layout.activity_mine_payed_child, null);
									payed_child_refund_linearlayout.addView(dynamic_child_linearlayout);
									payed_child_list = (LinearLayout) dynamic_child_linearlayout.findViewById(R.id.payed_child_list);
									child_payed_img = (ImageView) dynamic_child_linearlayout.findViewById(R.id.child_payed_img);
									child_payed_grName = (TextView) dynamic_child_linearlayout.findViewById(R.id.child_payed_grName);
									child_payed_grIntro = (TextView) dynamic_child_linearlayout.findViewById(R.id.child_payed_grIntro);
									child_payed_orderNum = (TextView) dynamic_child_linearlayout.findViewById(R.id.child_payed_orderNum);
									child_payed_signe_price = (TextView) dynamic_child_linearlayout.findViewById(R.id.child_payed_signe_price);
									child_payed_check = (CheckBox) dynamic_child_linearlayout.findViewById(R.id.child_payed_check);
									// The checkbox is tagged with the item's groCode so the
									// batch's select-all box can find it later through
									// findViewWithTag on the whole list. findViewWithTag returns
									// the first match, so each groCode must be unique across all
									// batches for the right box to change.
									child_payed_check.setTag(batchPayments.get(i).getGoodsRealOrder().get(j).getGroCode());

									child_payed_check.setOnCheckedChangeListener(new SingleCheckBoxOnCheckedChangeListener(batchPayments.get(i), batchPayments.get(i).getGoodsRealOrder().get(j)));
									/**
									 * 设置图片的url
									 */
									if(batchPayments.get(i).getGoodsRealOrder().get(j).getGoodsReal()!=null){
										String imgUrl = "http://www.shop.example/data/upload/shop/goods/"+File.separator+batchPayments.get(i).getGoodsRealOrder().get(j).getGoodsReal().getGrMainpic();
										finalBitmap.display(child_payed_img, imgUrl);
										child_payed_grIntro.setText(batchPayments.get(i).getGoodsRealOrder().get(j).getGoodsReal().getGrIntro());
									}else if(batchPayments.get(i).getGoodsRealOrder().get(j).getPkg()!=null){
										String imgUrl = "http://www.shop.example/data/upload/shop/package/"+File.separator+batchPayments.get(i).getGoodsRealOrder().get(j).getPkg().getPackagePic();
										finalBitmap.display(child_payed_img, imgUrl);
										child_payed_grIntro.setText(batchPayments.get(i).getGoodsRealOrder().get(j).getPkg().getPackageIntro());
									}
									child_payed_grName.setText(batchPayments.get(i).getGoodsRealOrder().get(j).getGrName());
									// Builds "<currency>priceXcount份" from the currency resource
									// string, e.g. price 12.5 and count 2 give the currency symbol
									// followed by 12.5X2份.
									child_payed_orderNum.setText(getResources().getString(R.string.index_s_money)+batchPayments.get(i).getGoodsRealOrder().get(j).getGrPrice()+"X"+batchPayments.get(i).getGoodsRealOrder().get(j).getOrderNum()+"份");
									child_payed_signe_price.setText(batchPayments.get(i).getGoodsRealOrder().get(j).getTotalPrice());
								}
							}
							// The batch total is set after its child rows are added, using the
							// field bound earlier for this batch's parent layout.
							parent_payed_refund_totalPrice.setText(batchPayments.get(i).getTotalFee());
						}
						payed_loading.setVisibility(View.GONE);
					}else if(batchPayments.size()==0){
						payed_no_data.setVisibility(View.VISIBLE);
						payed_loading.setVisibility(View.GONE);
					}else{
						Toast.makeText(MinePayedActivity.this, "数据解析出错了...", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	private void initView() {

		//数据解析错误
		payed_parse_data_error = (LinearLayout) findViewById(R.id.payed_parse_data_error);
		//没有数据
		payed_no_data = (LinearLayout) findViewById(R.id.payed_no_data);
		// The no-data, no-network and server-error panels are clickable so a tap calls initData
		// again.
		payed_no_data.setOnClickListener(this);
		//没网络
		payed_load_no_net = (LinearLayout) findViewById(R.id.payed_load_no_net);
		payed_load_no_net.setOnClickListener(this);
		//服务器传输出错
		payed_load_server_error = (LinearLayout) findViewById(R.id.payed_load_server_error);
		payed_load_server_error.setOnClickListener(this);
		//加载中动画
		payed_loading = (LinearLayout) findViewById(R.id.payed_loading);
		//返回按钮
		payed_back = (ImageView) findViewById(R.id.payed_back);
		payed_back.setOnClickListener(this);
		payed_linearlayout = (LinearLayout) findViewById(R.id.payed_linearlayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payed_back:
			// Result code 22 is passed back to the caller before closing.
			this.setResult(22);
			finish();
			break;
		case R.id.payed_no_data:
			initData();
			break;
		case R.id.payed_load_no_net:
			initData();
			break;
		case R.id.payed_load_server_error:
			initData();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked: when a screen started from here returns 16, this screen
		// closes too, whatever request code it was started with.
		switch (resultCode) {
		case 16://finish()
			finish();
			break;
			
		default:
			break;
		}
	}

	private class RelaOnClickListener implements OnClickListener {

		private GoodsRealOrder goodsRealOrder;
		private BatchPayment batchPayment;

		public RelaOnClickListener(BatchPayment batchPayment, GoodsRealOrder goodsRealOrder) {
			this.batchPayment = batchPayment;
			this.goodsRealOrder = goodsRealOrder;
		}
		@Override
		public void onClick(View v) {
			intent = new Intent(MinePayedActivity.this, MineOrderDetail.class);
			bundle = new Bundle();
			bundle.putSerializable("batchPayment", batchPayment);
			bundle.putSerializable("goodsRealOrder", goodsRealOrder);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	//    单退按钮
	private class SingeRefundOnClickListener implements OnClickListener {

		/**
		 * 总订单
		 */
		private BatchPayment batchPayment;
		/**
		 * 子订单
		 */
		private GoodsRealOrder goodsRealOrder;

		public SingeRefundOnClickListener() {
		}

		public SingeRefundOnClickListener(BatchPayment batchPayment, GoodsRealOrder goodsRealOrder) {
			this.batchPayment = batchPayment;
			this.goodsRealOrder = goodsRealOrder;
		}

		@Override
		public void onClick(View v) {
			// A batch with a single item order is sent as a full refund with only the batch;
			// otherwise the item order is sent too and refundAll is cleared.
			if (batchPayment.getGoodsRealOrder().size() == 1) {
				batchPayment.setRefundAll(true);

				intent = new Intent(MinePayedActivity.this, MineRefundReasonActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("batchPayment", batchPayment);
			} else {
				batchPayment.setRefundAll(false);

				intent = new Intent(MinePayedActivity.this, MineRefundReasonActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("batchPayment", batchPayment);
				bundle.putSerializable("goodsRealOrder", goodsRealOrder);
			}
			intent.putExtras(bundle);
			// Started for result with code 16 so that onActivityResult can react to the refund
			// screen's answer.
			MinePayedActivity.this.startActivityForResult(intent, 16);
		}

	}
	//	退全部
	private class AllRefundOnClickListener implements OnClickListener {

		private BatchPayment batchPayment;
		private CheckBox checkBox;

		public AllRefundOnClickListener() {
		}

		public AllRefundOnClickListener(BatchPayment batchPayment, CheckBox parent_payed_checked_all) {
			this.batchPayment = batchPayment;
			this.checkBox = parent_payed_checked_all;
		}

		@Override
		public void onClick(View v) {
			//设置退款类型为全部退款
			batchPayment.setRefundAll(true);
			intent = new Intent(MinePayedActivity.this, MineRefundReasonActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("batchPayment", batchPayment);
			intent.putExtras(bundle);
			MinePayedActivity.this.startActivityForResult(intent, 16);
		}

	}
	/**
	 * Keeps goodsRealOrders in step with one child checkbox: checking adds the order and
	 * unchecking removes one matching entry.
	 */
	private class SingleCheckBoxOnCheckedChangeListener implements OnCheckedChangeListener{
		private BatchPayment batchPayment;
		private GoodsRealOrder goodsRealOrder;

		public SingleCheckBoxOnCheckedChangeListener(BatchPayment batchPayment,GoodsRealOrder goodsRealOrder) {
			this.batchPayment = batchPayment;
			this.goodsRealOrder = goodsRealOrder;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// CompoundButton calls this only when the state actually changes, so calling
			// setChecked(true) on a box that is already checked adds no duplicate.
			if(isChecked){
				goodsRealOrders.add(goodsRealOrder);
			}else{
				goodsRealOrders.remove(goodsRealOrder);
			}
		}
	}
	/**
	 * Ticks or unticks every child box of its batch by looking each one up through its groCode
	 * tag. Each setChecked call fires that child's own listener, so goodsRealOrders changes item
	 * by item.
	 */
	private class AllCheckBoxOnCheckedChangeListener implements OnCheckedChangeListener{
		private BatchPayment batchPayment;

		public AllCheckBoxOnCheckedChangeListener(BatchPayment batchPayment) {
			this.batchPayment = batchPayment;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked){//全选操作
				for (int i = 0; i < batchPayment.getGoodsRealOrder().size(); i++) {
					// findViewWithTag returns null when no view carries the tag, and setChecked on
					// the next line would then throw; the loop relies on every item order of the
					// batch having a tagged row.
					child_payed_check = (CheckBox) payed_linearlayout.findViewWithTag(batchPayment.getGoodsRealOrder().get(i).getGroCode());
					child_payed_check.setChecked(true);
				}
			}else{//全反选操作
				for (int i = 0; i < batchPayment.getGoodsRealOrder().size(); i++) {
					child_payed_check = (CheckBox) payed_linearlayout.findViewWithTag(batchPayment.getGoodsRealOrder().get(i).getGroCode());
					child_payed_check.setChecked(false);
				}
			}
		}
	}
	/**
	 * Opens the order detail screen with only the batch; the screen is not started for result, so
	 * it cannot close this one through onActivityResult.
	 */
	private class PayedLookOnClickLinstener implements OnClickListener{
		private BatchPayment batchPayment;
		public PayedLookOnClickLinstener(BatchPayment batchPayment) {
			this.batchPayment = batchPayment;
		}
		@Override
		public void onClick(View v) {
			// intent and bundle are activity fields replaced on every click, so nothing from an
			// earlier click carries over.
			intent = new Intent(MinePayedActivity.this, MineOrderDetail.class);
			bundle = new Bundle();
			bundle.putSerializable("batchPayment", batchPayment);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}


}
