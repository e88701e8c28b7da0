/*
 * Lists the signed-in member's after-sale refund records. onCreate binds the status panels, then
 * initData posts the member id to the refund query endpoint. The FinalHttp callbacks switch
 * between the loading, no-network, server-error and empty panels. On success, the response is
 * parsed by MineService.getMineRefund, and the code inflates one parent card per refund with one
 * child row per goods or package item. The widget fields are reassigned for every inflated card,
 * so after the loops they refer to the last card only. Tapping a card's look area opens
 * MineOrderDetail with that Refund as the "refund" extra.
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

/**
 * 
 * 我的售后
 *
 */
public class MineRefundActivity_1 extends Activity {
	
	/**
	 * Holds the most recently inflated parent card and is overwritten on each pass of the outer
	 * loop.
	 */
	private View dynamic_parent_linearlayout;
	private LinearLayout refund_parse_data_error,refund_load_no_net,refund_load_server_error,refund_no_data,refund_loading,refund_linearlayout,
	refund_look_linearlayout,refund_child_linearlayout;
	private RelativeLayout refund_child_relativelayout;
	
	private TextView parent_order_bus_name,parent_order_num,parent_refund_apply_date,refund_totalPrice;
	
	private ImageView refund_child_img;
	private TextView refund_child_grName,refund_child_grIntro,refund_child_orderNum,refund_child_signe_price;
	
	private Intent intent;
	private Bundle bundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_mine_refund);
		
		appContext = (AppContext) getApplicationContext();
		// A single FinalBitmap instance is shared by every child row to load item pictures from
		// their URLs.
		finalBitmap = FinalBitmap.create(this);
		
		initView();
		initData();
	}

	private FinalBitmap finalBitmap;
	private View dynamic_child_linearlayout;

	private AppContext appContext;

	private TextView refund_examine;

	private void initView() {
		refund_parse_data_error = (LinearLayout) findViewById(R.id.refund_parse_data_error);
        refund_no_data = (LinearLayout) findViewById(R.id.refund_no_data);
        refund_load_no_net = (LinearLayout) findViewById(R.id.refund_load_no_net);
        refund_load_server_error = (LinearLayout) findViewById(R.id.refund_load_server_error);
        refund_loading = (LinearLayout) findViewById(R.id.refund_loading);
        refund_linearlayout = (LinearLayout) findViewById(R.id.refund_linearlayout);
        // This lookup is later replaced in onSuccess by the refund_examine found inside each
        // parent card.
        refund_examine = (TextView) findViewById(R.id.refund_examine);
	}

	private void initData() {
		//请求数据
		String url = "http://www.mall.example:10086/o2oapi/refund/refundquery";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The member id from appContext.getUser_2() is the only post parameter, so a user must
		// already be stored in the application context.
		params.put("memberId", appContext.getUser_2().getMemberId());
		finalHttp.post(url, params, new AjaxCallBack<Object>() {
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Error 0 shows the no-network panel. Error 404 only shows a toast and hides every
				// panel. Error 500 shows the server-error panel but leaves refund_no_data as it
				// was. Any other code leaves the loading panel visible.
				switch (errorNo) {
				case 0:
					refund_load_no_net.setVisibility(View.VISIBLE);
					refund_loading.setVisibility(View.GONE);
					refund_load_server_error.setVisibility(View.GONE);
					refund_parse_data_error.setVisibility(View.GONE);
					refund_no_data.setVisibility(View.GONE);
					break;
				case 404:
					Toast.makeText(MineRefundActivity_1.this, "请求路径出错了...", Toast.LENGTH_SHORT).show();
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
				default:
					break;
				}
				
			}
			
			@Override
			public void onStart() {
				super.onStart();
				// Resets the screen to the loading panel alone before each request is sent.
				refund_loading.setVisibility(View.VISIBLE);
				refund_load_no_net.setVisibility(View.GONE);
				refund_load_server_error.setVisibility(View.GONE);
				refund_parse_data_error.setVisibility(View.GONE);
				refund_no_data.setVisibility(View.GONE);
			}
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// MineService.getMineRefund turns the raw response text into the list of Refund
				// records that drives the cards below.
				List<Refund> refunds = MineService.getMineRefund(t.toString());
				if (refunds.size() > 0 && refunds != null) {
					for (int i = 0; i < refunds.size(); i++) {
						//商家信息
						dynamic_parent_linearlayout = View.inflate(MineRefundActivity_1.this, R.layout.activity_mine_refund_parent, null);
						refund_linearlayout.addView(dynamic_parent_linearlayout);
						
						parent_order_bus_name = (TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_order_bus_name);
						parent_order_bus_name.setText(refunds.get(i).getStoreName());
						
						parent_order_num = (TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_order_num);
						parent_order_num.setText(refunds.get(i).getBpSn());
						parent_refund_apply_date = (TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_refund_apply_date);
						refund_look_linearlayout = (LinearLayout) dynamic_parent_linearlayout.findViewById(R.id.refund_look_linearlayout);
						// Each card gets its own listener holding that iteration's Refund, so a
						// tap opens the matching record even though the shared fields are
						// overwritten.
						refund_look_linearlayout.setOnClickListener(new LookOnClickListener(refunds.get(i)));
						// The apply date is filled only when apprTime is non-empty; the value is
						// parsed as a long before it is formatted.
						if (!refunds.get(i).getApprTime().equals("")) {
							parent_refund_apply_date.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(refunds.get(i).getApprTime())));
						}
						
						refund_examine = (TextView) dynamic_parent_linearlayout.findViewById(R.id.refund_examine);
						//设置退款状态
						if (refunds.get(i).getAudit().equals("1")) {
							refund_examine.setText(getResources().getString(R.string.refunding));
						}
						if (refunds.get(i).getAudit().equals("2")) {
							refund_examine.setText(getResources().getString(R.string.refunding));
						}
						if (refunds.get(i).getAudit().equals("4")) {
							refund_examine.setText(getResources().getString(R.string.refunded));
						}
						
						
						//商品信息
						refund_totalPrice = (TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_refund_totalPrice);
						refund_child_linearlayout = (LinearLayout) dynamic_parent_linearlayout.findViewById(R.id.refund_child_linearlayout);
						// Child rows are built only when the refund has goods entries. The card's
						// refundPrice is also set only inside this branch, so a refund without
						// items shows no total.
						if (refunds.get(i).getGoodsRealOrder().size() > 0 && JudgeUtil.isNoEmpty(refunds.get(i).getGoodsRealOrder())) {
							for (int j = 0; j < refunds.get(i).getGoodsRealOrder().size(); j++) {
								dynamic_child_linearlayout = View.inflate(MineRefundActivity_1.this, R.layout.activity_mine_refund_child, null);
								refund_child_linearlayout.addView(dynamic_child_linearlayout);
								refund_child_img = (ImageView) dynamic_child_linearlayout.findViewById(R.id.refund_child_img);
								refund_child_grName = (TextView) dynamic_child_linearlayout.findViewById(R.id.refund_child_grName);
								refund_child_grIntro = (TextView) dynamic_child_linearlayout.findViewById(R.id.refund_child_grIntro);
								refund_child_orderNum = (TextView) dynamic_child_linearlayout.findViewById(R.id.refund_child_orderNum);
								refund_child_signe_price = (TextView) dynamic_child_linearlayout.findViewById(R.id.refund_child_signe_price);
								
								
								// A goods item takes precedence and supplies its main picture from
								// the goods upload folder plus its intro. Otherwise a package
								// supplies its picture and intro. With neither, the image and
								// intro keep their layout defaults.
								if (refunds.get(i).getGoodsRealOrder().get(j).getGoodsReal() != null) {
									String imgUrl = "http://www.mall.example/data/upload/shop/goods/"+ File.separator + refunds.get(i).getGoodsRealOrder().get(j).getGoodsReal().getGrMainpic();
									finalBitmap.display(refund_child_img, imgUrl);
									refund_child_grIntro.setText(refunds.get(i).getGoodsRealOrder().get(j).getGoodsReal().getGrIntro());
								}else if(refunds.get(i).getGoodsRealOrder().get(j).getPkg() != null){
									String imgUrl = "http://www.mall.example/data/upload/shop/package/"+ File.separator + refunds.get(i).getGoodsRealOrder().get(j).getPkg().getPackagePic();
									finalBitmap.display(refund_child_img, imgUrl);
									refund_child_grIntro.setText(refunds.get(i).getGoodsRealOrder().get(j).getPkg().getPackageIntro());
								}
								refund_child_grName.setText(refunds.get(i).getGoodsRealOrder().get(j).getGrName());
								//单价X购买数量
								refund_child_orderNum.setText(getResources().getString(R.string.index_s_money) + refunds.get(i).getGoodsRealOrder().get(j).getGrPrice() + "X" + refunds.get(i).getGoodsRealOrder().get(j).getOrderNum() + "份");
								// The line total is displayed as the model supplies it, with no
								// calculation here.
								refund_child_signe_price.setText(refunds.get(i).getGoodsRealOrder().get(j).getTotalPrice());
								
                            }
							refund_totalPrice.setText(refunds.get(i).getRefundPrice());
						}
					}
					// The loading panel is hidden only after every card and row has been added.
					refund_loading.setVisibility(View.GONE);
				}else {
					// An empty list shows the no-data panel in place of the loading panel.
					if (refunds.size() == 0) {
						refund_no_data.setVisibility(View.VISIBLE);
						refund_loading.setVisibility(View.GONE);
					}else {
						Toast.makeText(MineRefundActivity_1.this, "数据解析出错了...", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	
	
	/**
	 * 查看
	 *
	 */
	private class LookOnClickListener implements View.OnClickListener{
		
		/**
		 * The record that this card's tap passes to MineOrderDetail.
		 */
		private Refund refund;

		public LookOnClickListener(Refund refund) {
			this.refund = refund;
		}

		@Override
		public void onClick(View v) {
			// Reuses the activity-level intent and bundle fields, which are replaced on every tap.
			intent = new Intent(MineRefundActivity_1.this, MineOrderDetail.class);
			bundle = new Bundle();
			bundle.putSerializable("refund", this.refund);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
	}
	
	
	/**
	 * 查看订单退款详细
	 *
	 */
	public class RelaOnClickListener implements View.OnClickListener{
		
		/**
		 * Neither argument is stored; onClick starts RefundDetailActivity with no extras.
		 */
		public RelaOnClickListener(Refund refund, GoodsRealOrder goodsRealOrder) {
			
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), RefundDetailActivity.class);
			startActivity(intent);
		}
		
	}
	
}
