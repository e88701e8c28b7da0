/*
 * Loads the member's batch payment orders from the server with a "state" parameter of "2" and
 * builds the page from them at runtime. onCreate sets the static layout. initView then looks up
 * the back button, the container and the status panels. initData posts the request, and its
 * callback switches between the loading, no-network, server-error, no-data and parse-error panels.
 * On success it inflates one parent block per order, with one child row per goods or package item.
 * Clicks on a block pass the order as a serializable extra to either the detail screen or the
 * evaluation screen. A result code of 21 coming back from evaluation closes this screen with
 * result 20.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.model.mine.GoodsRealOrder;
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
* @Description: 已完成
 */
@SuppressWarnings({"static-access","unchecked"})
public class MineFinshActivity extends Activity implements OnClickListener{
	
	private ImageView finsh_back;
	private LinearLayout finish_linearlayout;	//动态加入的布局父布局
	// Reassigned for each order inside onSuccess, so after the loop it refers only to the last
	// inflated block. Every lookup in the loop goes through it while that iteration is current.
	private View dynamic_parent_linearlayout;	//动态加入的布局
	private View dynamic_child_linearlayout;	//动态加入的布局
	private RelativeLayout finsh_child_relativelayout;
	private LinearLayout finsh_child_linearlayout;		//动态加入子布局容器
	private ImageView finsh_img;	//商品图片
	private TextView finsh_grName;	//商品标题
	private TextView finsh_orderNum;	//数量
	private TextView finsh_totalPrice;	//总价
	private TextView finsh_signe_price;
	private TextView finsh_grIntro;	//商品描述
	
	// Application object cast in onCreate; initData reads the signed-in user from it.
	private AppContext appContext;
	// Shared by all three listener classes. Each click builds a fresh Intent and Bundle into these
	// fields, overwriting whatever the previous click left.
	private Intent intent;
	private Bundle bundle;
	
	private TextView parent_order_bus_name;
	private TextView parent_order_num;
	private TextView parent_finsh_order_date;
	private TextView common_goto_evalation;
	
	private FinalBitmap finalBitmap;
	
	private LinearLayout mine_finsh_evalation;
	private LinearLayout mine_finsh_look_linearlayout;
	
	private LinearLayout finsh_loading;
	private LinearLayout finsh_parse_data_error;
	private LinearLayout finsh_no_data;
	private LinearLayout finsh_load_no_net;
	private LinearLayout finsh_load_server_error;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_finsh);
		appContext=(AppContext) this.getApplicationContext();
		finalBitmap=FinalBitmap.create(this);
		// initView must run before initData because the request callbacks write to the status
		// panels it looks up.
		initView();
		initData();
	}

	private void initView() {
		finsh_back=(ImageView) this.findViewById(R.id.finsh_back);
		finsh_back.setOnClickListener(this);
		
		finish_linearlayout=(LinearLayout) this.findViewById(R.id.finish_linearlayout);
		finsh_parse_data_error=(LinearLayout) this.findViewById(R.id.finsh_parse_data_error);
		finsh_no_data=(LinearLayout) this.findViewById(R.id.finsh_no_data);
		finsh_load_no_net=(LinearLayout) this.findViewById(R.id.finsh_load_no_net);
		finsh_load_server_error=(LinearLayout) this.findViewById(R.id.finsh_load_server_error);
		finsh_loading=(LinearLayout) this.findViewById(R.id.finsh_loading);
	}

	private void initData() {
		String url="http://www.shop.example:10086/o2oapi//batchpayment/batchPaymentOrder";
		FinalHttp finalHttp=new FinalHttp();
		AjaxParams params=new AjaxParams();
		// Without a signed-in user no parameters are added, and the request is still posted with
		// an empty parameter set.
		if (appContext.getUser_2()!=null) {
			params.put("memberId", appContext.getUser_2().getMemberId());
			params.put("state", "2");
		}
		finalHttp.post(url, params, new AjaxCallBack<Object>() {
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Only 500 and 0 change the screen. Any other error number, including 404, leaves
				// the panels as onStart set them, with the loading panel still visible.
				switch (errorNo) {
				case 404:
					
					break;
				case 500:
					finsh_load_server_error.setVisibility(View.VISIBLE);
					finsh_loading.setVisibility(View.GONE);
					finsh_load_no_net.setVisibility(View.GONE);
					finsh_no_data.setVisibility(View.GONE);
					finsh_parse_data_error.setVisibility(View.GONE);
					break;
				// An error number of 0 selects the no-network panel and hides the other four.
				case 0:
					finsh_load_no_net.setVisibility(View.VISIBLE);
					finsh_load_server_error.setVisibility(View.GONE);
					finsh_loading.setVisibility(View.GONE);
					finsh_no_data.setVisibility(View.GONE);
					finsh_parse_data_error.setVisibility(View.GONE);
					break;
				}
			}
			
			@Override
			public void onStart() {
				super.onStart();
				// Shows the loading panel and hides the three error panels before the response
				// arrives. The no-data panel is not touched here.
				finsh_loading.setVisibility(View.VISIBLE);
				finsh_load_server_error.setVisibility(View.GONE);
				finsh_load_no_net.setVisibility(View.GONE);
				finsh_parse_data_error.setVisibility(View.GONE);
			}
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// MineService parses the raw response text into the order list. Its size and the
				// isNoEmpty check decide which of the three branches below runs.
				List<BatchPayment> batchPayments=MineService.getMinePayWait(t.toString());
				// Both the size check and JudgeUtil.isNoEmpty must pass for the list to be
				// rendered. For example, an empty list goes to the else branch and shows the
				// no-data panel.
				if (batchPayments.size()>0&&JudgeUtil.isNoEmpty(batchPayments)) {
					for (int i = 0; i < batchPayments.size(); i++) {
						// Inflated with no parent and then added, so each order's block is
						// appended under finish_linearlayout in list order.
						dynamic_parent_linearlayout=View.inflate(MineFinshActivity.this, R.layout.activity_mine_finsh_parent, null);
						finish_linearlayout.addView(dynamic_parent_linearlayout);
						parent_order_bus_name=(TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_order_bus_name);
						parent_order_bus_name.setText(batchPayments.get(i).getStoreName());
						parent_order_num=(TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_order_num);
						parent_order_num.setText(batchPayments.get(i).getBpSn());
						parent_finsh_order_date=(TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_finsh_order_date);
						// The add time is parsed with Long.valueOf and formatted by DateUtils. A
						// non-numeric value makes Long.valueOf throw NumberFormatException inside
						// this callback.
						parent_finsh_order_date.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(batchPayments.get(i).getAddTime())));
						mine_finsh_evalation=(LinearLayout) dynamic_parent_linearlayout.findViewById(R.id.mine_finsh_evalation);
						common_goto_evalation=(TextView) dynamic_parent_linearlayout.findViewById(R.id.common_goto_evalation);
						mine_finsh_look_linearlayout=(LinearLayout) dynamic_parent_linearlayout.findViewById(R.id.mine_finsh_look_linearlayout);
						// Each listener holds its own BatchPayment, so a click opens the order its
						// block was built for, even though later iterations reuse the view fields.
						mine_finsh_look_linearlayout.setOnClickListener(new LookOnClickListener(batchPayments.get(i)));
						// Orders whose state is not "3" get the evaluation click handler and the
						// bordered background. For state "3" no handler is attached and only the
						// label changes to the already-evaluated text.
						if (!batchPayments.get(i).getState().equals("3")) {
							mine_finsh_evalation.setOnClickListener(new EvalationOnClickListener(batchPayments.get(i)));
							mine_finsh_evalation.setBackgroundResource(R.drawable.text_view_border);
						}else {
							common_goto_evalation.setText("已评价");
						}
						finsh_totalPrice=(TextView) dynamic_parent_linearlayout.findViewById(R.id.finsh_totalPrice);
						if (JudgeUtil.isNoEmpty(batchPayments.get(i).getGoodsRealOrder())) {
							for (int j = 0; j < batchPayments.get(i).getGoodsRealOrder().size(); j++) {
								// Looked up on every pass, but it is always the item container of
								// the current parent block, so one order's rows stack in item
								// order.
								finsh_child_linearlayout=(LinearLayout) dynamic_parent_linearlayout.findViewById(R.id.finsh_child_linearlayout);
								dynamic_child_linearlayout=View.inflate(MineFinshActivity.this, R.layout.activity_mine_finsh_child, null);
								finsh_child_linearlayout.addView(dynamic_child_linearlayout);
								finsh_img=(ImageView) dynamic_child_linearlayout.findViewById(R.id.finsh_img);
								finsh_grName=(TextView) dynamic_child_linearlayout.findViewById(R.id.finsh_grName);
								finsh_orderNum=(TextView) dynamic_child_linearlayout.findViewById(R.id.finsh_orderNum);
								finsh_signe_price=(TextView) dynamic_child_linearlayout.findViewById(R.id.finsh_signe_price);
								finsh_grIntro=(TextView) dynamic_child_linearlayout.findViewById(R.id.finsh_grIntro);
								// Goods data supplies the picture and intro when present,
								// otherwise package data is used. If neither exists, the row keeps
								// the layout's default image and intro, while name and prices are
								// still set.
								if (batchPayments.get(i).getGoodsRealOrder().get(j).getGoodsReal()!=null) {
									// The image URL is the upload base path, then File.separator,
									// then the picture name. FinalBitmap loads the image into this
									// row's ImageView.
									String imgUrl="http://www.shop.example/data/upload/shop/goods/"+File.separator+batchPayments.get(i).getGoodsRealOrder().get(j).getGoodsReal().getGrMainpic();
									finalBitmap.display(finsh_img, imgUrl);
									finsh_grIntro.setText(batchPayments.get(i).getGoodsRealOrder().get(j).getGoodsReal().getGrIntro());
								}else if (batchPayments.get(i).getGoodsRealOrder().get(j).getPkg()!=null) {
									String imgUrl="http://www.shop.example/data/upload/shop/package/"+File.separator+batchPayments.get(i).getGoodsRealOrder().get(j).getPkg().getPackagePic();
									finalBitmap.display(finsh_img, imgUrl);
									finsh_grIntro.setText(batchPayments.get(i).getGoodsRealOrder().get(j).getPkg().getPackageIntro());
								}
								finsh_grName.setText(batchPayments.get(i).getGoodsRealOrder().get(j).getGrName());
								finsh_signe_price.setText(batchPayments.get(i).getGoodsRealOrder().get(j).getTotalPrice());
								// Shows the currency string, unit price, "X", count and a unit
								// suffix. For example, price 12.5 and count 2 give the currency
								// prefix, then "12.5X2", then the suffix.
								finsh_orderNum.setText(getResources().getString(R.string.index_s_money)+batchPayments.get(i).getGoodsRealOrder().get(j).getGrPrice()+"X"+batchPayments.get(i).getGoodsRealOrder().get(j).getOrderNum()+"份");
							}
						}
						// Set after the item loop from the order's own total fee; it is not summed
						// from the item prices.
						finsh_totalPrice.setText(batchPayments.get(i).getTotalFee());
					}
					// Loading is hidden only after every block has been added; the error panels
					// stay as onStart left them.
					finsh_loading.setVisibility(View.GONE);
				}else {
					// A list that is non-empty but rejected by isNoEmpty shows the parse-error
					// panel instead of the no-data panel.
					if (batchPayments.size()==0) {
						finsh_no_data.setVisibility(View.VISIBLE);
						finsh_loading.setVisibility(View.GONE);
					}else {
						finsh_parse_data_error.setVisibility(View.VISIBLE);
						finsh_loading.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finsh_back:
			// Returns result 20 before closing; onActivityResult returns the same code when the
			// evaluation screen reports 21.
			setResult(20);
			this.finish();
			break;

		default:
			break;
		}
	}
	
	// Opens the evaluation screen for one order with request code 21, so its outcome comes back
	// through onActivityResult.
	private class EvalationOnClickListener implements OnClickListener{
		
		private BatchPayment batchPayment;
		
		public EvalationOnClickListener(BatchPayment batchPayment) {
            this.batchPayment=batchPayment;
        }
		
		@Override
		public void onClick(View v) {
			intent=new Intent(MineFinshActivity.this, MineOrderEvalationActivity.class);
			bundle=new Bundle();
			bundle.putSerializable("batchPayment", batchPayment);
			intent.putExtras(bundle);
			MineFinshActivity.this.startActivityForResult(intent, 21);
		}
		
	}
	

	// Opens the detail screen for one order without waiting for a result.
	private class LookOnClickListener implements OnClickListener{
		
		private BatchPayment batchPayment;
		
		public LookOnClickListener(BatchPayment batchPayment) {
            this.batchPayment=batchPayment;
        }
		
		@Override
		public void onClick(View v) {
			intent=new Intent(MineFinshActivity.this, MineOrderDetail.class);
			bundle=new Bundle();
			bundle.putSerializable("batchPayment", batchPayment);
			intent.putExtras(bundle);
			MineFinshActivity.this.startActivity(intent);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, not the request code, so any child screen that returns 21
		// makes this screen finish with result 20.
		switch (resultCode) {
		case 21:
			setResult(20);
			MineFinshActivity.this.finish();
			break;
		default:
			break;
		}
	}
	
	//实现子布局点击监听
	public class ChildRelativeLayoutOnClickListenter implements OnClickListener{
		
		private BatchPayment batchPayment;
		
		private GoodsRealOrder goodsRealOrder;
		
		public ChildRelativeLayoutOnClickListenter(BatchPayment batchPayment,GoodsRealOrder goodsRealOrder) {
            this.batchPayment=batchPayment;
            this.goodsRealOrder=goodsRealOrder;
        }
		
		/**
		 * Passes both the order and one goods item to the detail screen, whereas
		 * LookOnClickListener passes only the order.
		 */
		@Override
		public void onClick(View v) {
			intent=new Intent(MineFinshActivity.this, MineOrderDetail.class);
			bundle=new Bundle();
			bundle.putSerializable("batchPayment",batchPayment);
			bundle.putSerializable("goodsRealOrder", goodsRealOrder);
			intent.putExtras(bundle);
			MineFinshActivity.this.startActivity(intent);
		}
	}
	
}
