/*
 * Requests the current member's refund records with audit value "4" and builds the screen from
 * them: one inflated parent row per refund, each holding one inflated child row per order line.
 * onCreate must call initView before initData, because the HTTP callbacks switch the status panels
 * (loading, no network, server error, parse error, no data) that initView looks up. onSuccess
 * reuses the view fields as scratch references to whichever row was inflated last. Tapping a
 * parent row's look area opens MineOrderDetail with that row's refund passed as a serializable
 * extra.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.model.mine.GoodsRealOrder;
import com.zendavik.wula.model.mine.Refund;
import com.zendavik.wula.service.MineService;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.DateUtils;
import com.zendavik.wula.utils.JudgeUtil;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MineRefundActivity_3 extends Activity{
	private LinearLayout refund_parse_data_error,refund_no_data,refund_load_no_net;
	private LinearLayout refund_load_server_error,refund_loading;
	private LinearLayout refund_linearlayout;
	private LinearLayout refund_child_linearlayout;
	private RelativeLayout refund_child_relativelayout;
	/**
	 * Each holds only the row inflated most recently; the loops in onSuccess overwrite them on
	 * every pass, so they are meaningful only inside the current iteration.
	 */
	private View dynamic_parent_linearlayout,dynamic_child_linearlayout;
	private TextView parent_order_bus_name,parent_order_num,parent_refund_apply_date,refund_examine;

	private LinearLayout refund_look_linearlayout;
	private FinalBitmap finalBitmap;
	private AppContext appContext;
	private TextView refund_child_grName,refund_child_grIntro,refund_child_orderNum,refund_child_signe_price,refund_totalPrice;
	private ImageView refund_child_img;
	/**
	 * intent and bundle are rebuilt from scratch on every click in LookOnClickListener.
	 */
	private Intent intent;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, since Android rejects window
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_mine_refund);
		// The cast requires the application object to be an AppContext; initData reads the
		// logged-in user's member id from it.
		appContext = (AppContext)getApplicationContext();
		finalBitmap = FinalBitmap.create(this);//初始化FinalBitmap模块
		initView();
		initData();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		refund_parse_data_error = (LinearLayout) findViewById(R.id.refund_parse_data_error);//解析数据错误
		refund_no_data = (LinearLayout) findViewById(R.id.refund_no_data);//无数据
		refund_load_no_net = (LinearLayout) findViewById(R.id.refund_load_no_net);//无网络连接
		refund_load_server_error = (LinearLayout) findViewById(R.id.refund_load_server_error);//服务器出错
		refund_loading = (LinearLayout) findViewById(R.id.refund_loading);//加载状态                
		refund_linearlayout = (LinearLayout) findViewById(R.id.refund_linearlayout);
		// refund_examine is found here in the activity layout, but onSuccess reassigns it to each
		// parent row's own status TextView.
		refund_examine = (TextView) findViewById(R.id.refund_examine);
	}

	private void initData() {
		String url = "http://www.shop-host.example:10086/o2oapi/refund/refundquery";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("audit", "4");//4、已退款
		params.put("memberId", appContext.getUser_2().getMemberId());//用户id
		// FinalHttp calls onStart before the request, then exactly one of onSuccess or onFailure,
		// so the panels move from loading to a result state.
		finalHttp.post(url, params, new AjaxCallBack<Object>(){

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// An error number of 0 is treated as no network, 404 only shows a toast with every
				// panel hidden, and 500 shows the server error panel. Any other code matches no
				// case, so the loading panel set in onStart stays visible.
				switch (errorNo) {
				case 0:
					refund_load_no_net.setVisibility(View.VISIBLE);
					refund_loading.setVisibility(View.GONE);
					refund_load_server_error.setVisibility(View.GONE);
					refund_parse_data_error.setVisibility(View.GONE);
					refund_no_data.setVisibility(View.GONE);
					break;
				case 404:
					Toast.makeText(MineRefundActivity_3.this, "请求路径出错了...", Toast.LENGTH_SHORT).show();
					refund_loading.setVisibility(View.GONE);
					refund_load_no_net.setVisibility(View.GONE);
					refund_load_server_error.setVisibility(View.GONE);
					refund_parse_data_error.setVisibility(View.GONE);
					refund_no_data.setVisibility(View.GONE);
					break;
				case 500:
					refund_load_server_error.setVisibility(View.VISIBLE);
					refund_loading.setVisibility(View.GONE);
					refund_load_no_net.setVisibility(View.GONE);
					refund_parse_data_error.setVisibility(View.GONE);
					break;
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				// Resets the panels so that only the loading indicator shows while the request is
				// pending.
				refund_loading.setVisibility(View.VISIBLE);
				refund_load_no_net.setVisibility(View.GONE);
				refund_load_server_error.setVisibility(View.GONE);
				refund_parse_data_error.setVisibility(View.GONE);
				refund_no_data.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// MineService turns the raw response text into a list; the branches below treat
				// null as a parse failure and an empty list as no data.
				List<Refund> refunds = MineService.getMineRefund(t.toString());
				if(refunds != null && refunds.size() > 0){
					for (int i = 0; i < refunds.size(); i++) {
						dynamic_parent_linearlayout =  View.inflate(MineRefundActivity_3.this, R.layout.activity_mine_refund_parent, null);
						refund_linearlayout.addView(dynamic_parent_linearlayout);

						//商家名称
						parent_order_bus_name = (TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_order_bus_name);
						parent_order_bus_name.setText(refunds.get(i).getStoreName());

						//订单编号
						parent_order_num = (TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_order_num);
						parent_order_num.setText(refunds.get(i).getBpSn());

						//申请日期
						parent_refund_apply_date = (TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_refund_apply_date);
						refund_look_linearlayout = (LinearLayout) dynamic_parent_linearlayout.findViewById(R.id.refund_look_linearlayout);
						// Each listener keeps its own Refund, so a tap opens the right record even
						// though the shared row fields have moved on to later rows.
						refund_look_linearlayout.setOnClickListener(new LookOnClickListener(refunds.get(i)));
						// An empty approval time leaves the date text unset. Any other value goes
						// through Long.valueOf, so non-numeric text throws NumberFormatException
						// inside the callback.
						if(!refunds.get(i).getApprTime().equals("")){
							parent_refund_apply_date.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(refunds.get(i).getApprTime())));
						}

						//申请状态
						refund_examine = (TextView) dynamic_parent_linearlayout.findViewById(R.id.refund_examine);
						// The text is fixed rather than read from the record, because the request
						// asked only for audit state "4".
						refund_examine.setText("已退款 ");

						//应退金额
						refund_totalPrice = (TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_refund_totalPrice);

						// Child rows go into this parent row's own container, not into the
						// activity's top-level list.
						refund_child_linearlayout = (LinearLayout) dynamic_parent_linearlayout.findViewById(R.id.refund_child_linearlayout);
						if(refunds.get(i).getGoodsRealOrder().size() > 0 && JudgeUtil.isNoEmpty(refunds.get(i).getGoodsRealOrder())){
							for (int j = 0; j < refunds.get(i).getGoodsRealOrder().size(); j++) {
								dynamic_child_linearlayout = View.inflate(MineRefundActivity_3.this, R.layout.activity_mine_refund_child, null);
								refund_child_linearlayout.addView(dynamic_child_linearlayout);

								refund_child_img = (ImageView) dynamic_child_linearlayout.findViewById(R.id.refund_child_img);
								refund_child_grName = (TextView) dynamic_child_linearlayout.findViewById(R.id.refund_child_grName);
								refund_child_grIntro = (TextView)  dynamic_child_linearlayout.findViewById(R.id.refund_child_grIntro);
								refund_child_orderNum = (TextView) dynamic_child_linearlayout.findViewById(R.id.refund_child_orderNum);
								refund_child_signe_price = (TextView) dynamic_child_linearlayout.findViewById(R.id.refund_child_signe_price);
								refund_child_relativelayout = (RelativeLayout) dynamic_child_linearlayout.findViewById(R.id.refund_child_relativelayout);
								refund_child_relativelayout = (RelativeLayout) dynamic_child_linearlayout.findViewById(R.id.refund_child_relativelayout);
								// A goods item takes precedence over a package. If both are null,
								// the image and intro keep whatever the child layout defines.
								if(refunds.get(i).getGoodsRealOrder().get(j).getGoodsReal() != null){
									// The image URL is the upload base path, then File.separator,
									// then the stored picture file name.
									String imgUrl = "http://www.shop-host.example/data/upload/shop/goods/" + File.separator + refunds.get(i).getGoodsRealOrder().get(j).getGoodsReal().getGrMainpic();
									finalBitmap.display(refund_child_img, imgUrl);
									refund_child_grIntro.setText(refunds.get(i).getGoodsRealOrder().get(j).getGoodsReal().getGrIntro());
								}else if(refunds.get(i).getGoodsRealOrder().get(j).getPkg() != null){
									String imgUrl = "http://www.shop-host.example/data/upload/shop/package/" + File.separator + refunds.get(i).getGoodsRealOrder().get(j).getPkg().getPackagePic();
									finalBitmap.display(refund_child_img, imgUrl);
									refund_child_grIntro.setText(refunds.get(i).getGoodsRealOrder().get(j).getPkg().getPackageIntro());
								}
								refund_child_grName.setText(refunds.get(i).getGoodsRealOrder().get(j).getGrName());
								// For example, a price of 12.5 with an order count of 2 gives the
								// currency prefix from index_s_money followed by "12.5X2份".
								refund_child_orderNum.setText(getResources().getString(R.string.index_s_money) + refunds.get(i).getGoodsRealOrder().get(j).getGrPrice() + "X" + refunds.get(i).getGoodsRealOrder().get(j).getOrderNum() + "份");
								refund_child_signe_price.setText(refunds.get(i).getGoodsRealOrder().get(j).getTotalPrice());
							}
							//应退金额
							refund_totalPrice.setText(refunds.get(i).getRefundPrice());
						}
					}
					// The loading panel is hidden only after every parent and child row has been
					// added.
					refund_loading.setVisibility(View.GONE);
				}else{
					// An empty list shows the no-data panel. A null list only shows a toast, so
					// the loading panel stays visible.
					if(refunds != null && refunds.size() == 0){
						refund_no_data.setVisibility(View.VISIBLE);
						refund_loading.setVisibility(View.GONE);
					}else{
						Toast.makeText(MineRefundActivity_3.this, "数据解析出错了...", Toast.LENGTH_SHORT).show();
					}
				}
			}}
		);
	}
	/**
	 * 查看详情页面
	 */
	private class LookOnClickListener implements View.OnClickListener{
		/**
		 * The refund whose details this listener opens, fixed when its row is built.
		 */
		private Refund refund;

		public LookOnClickListener(Refund refund) {
			this.refund = refund;
		}
		@Override
		public void onClick(View v) {
			// This writes the activity's intent and bundle fields instead of locals, so each click
			// replaces the previous values.
			intent = new Intent(MineRefundActivity_3.this, MineOrderDetail.class);
			bundle = new Bundle();
			bundle.putSerializable("refund", refund);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * The constructor does not store its arguments, and onClick starts RefundDetailActivity
	 * without any extras.
	 */
	public class RelaOnClickListener implements View.OnClickListener{
		public RelaOnClickListener(Refund refund,
				GoodsRealOrder goodsRealOrder) {
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), RefundDetailActivity.class);
			startActivity(intent);
		}
	}
}
