/*
 * Shows a member's refund list. onCreate binds the status panels and then posts a refund query
 * with the member id taken from the application context. The async callback switches which status
 * panel is visible. On success, the response text is parsed into Refund objects. For each one, a
 * parent card is inflated into refund_linearlayout, holding one child row per goods order. Tapping
 * a card's view area opens the order detail screen, with that Refund passed as a serializable
 * extra. Most view fields are scratch references rewritten on every loop pass, so after loading
 * they point only at the last card or row built.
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
 * 我的退款
 */
public class MineRefundActivity_2 extends Activity {

	/**
	 * Status panels switched by the request callbacks: parse error, no network, loading, server
	 * error and empty list.
	 */
	private LinearLayout refund_parse_data_error;
	private LinearLayout refund_load_no_net;
	private LinearLayout refund_loading;
	private LinearLayout refund_load_server_error;
	private LinearLayout refund_no_data;

	private ImageView refund_child_img;
	private LinearLayout refund_linearlayout;
	private TextView parent_order_bus_name;
	private TextView parent_order_num;
	private TextView parent_refund_apply_date;
	private TextView refund_examine;
	private TextView refund_totalPrice;
	private LinearLayout refund_child_linearlayout;
	private RelativeLayout refund_child_relativelayout;
	private TextView refund_child_grName;
	private TextView refund_child_grIntro;
	private TextView refund_child_orderNum;
	private TextView refund_child_signe_price;
	private LinearLayout refund_look_linearlayout;

	/**
	 * Most recently inflated parent card and child row; each loop pass replaces them.
	 */
	private View dynamic_parent_linearlayout;
	private View dynamic_child_linearlayout;

	private Intent intent;
	private Bundle bundle;

	private AppContext appContext;
	private FinalBitmap finalBitmap;

	/**
	 * The order matters: the content view must exist before initView looks up views, and
	 * appContext must be set before initData reads the member id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_refund);
		// The application context is cast to AppContext, which supplies the current user in
		// initData.
		appContext = (AppContext) MineRefundActivity_2.this
				.getApplicationContext();
		// The FinalBitmap instance loads each child row's picture from a URL into its image view.
		finalBitmap = FinalBitmap.create(MineRefundActivity_2.this);
		initView();
		initData();
	}

	private void initView() {
		refund_parse_data_error = (LinearLayout) findViewById(R.id.refund_parse_data_error);
		refund_no_data = (LinearLayout) findViewById(R.id.refund_no_data);
		refund_load_no_net = (LinearLayout) findViewById(R.id.refund_load_no_net);
		refund_load_server_error = (LinearLayout) findViewById(R.id.refund_load_server_error);
		refund_loading = (LinearLayout) findViewById(R.id.refund_loading);
		refund_linearlayout = (LinearLayout) findViewById(R.id.refund_linearlayout);

		// This first lookup uses the activity layout; later, each parent card rebinds the field to
		// its own label.
		refund_examine = (TextView) findViewById(R.id.refund_examine);

	}

	/**
	 * Sends audit=1 and the member id as POST parameters; the callbacks below update the views
	 * directly.
	 */
	private void initData() {
		String url = "http://www.shop.example:10086/o2oapi/refund/refundquery";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("audit", "1");
		params.put("memberId", appContext.getUser_2().getMemberId());
		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Error code 0 is treated as no network, 404 shows a toast and hides every panel,
				// and 500 shows the server-error panel. Any other code changes nothing, so the
				// loading panel stays visible.
				switch (errorNo) {
				case 0:
					refund_load_no_net.setVisibility(View.VISIBLE);
					refund_loading.setVisibility(View.GONE);
					refund_load_server_error.setVisibility(View.GONE);
					refund_parse_data_error.setVisibility(View.GONE);
					refund_no_data.setVisibility(View.GONE);
					break;
				case 404:
					Toast.makeText(MineRefundActivity_2.this, "请求路径出错了...",
							Toast.LENGTH_SHORT).show();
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

			// Runs before the request goes out and leaves only the loading panel visible.
			@Override
			public void onStart() {
				super.onStart();
				refund_loading.setVisibility(View.VISIBLE);
				refund_load_no_net.setVisibility(View.GONE);
				refund_load_server_error.setVisibility(View.GONE);
				refund_parse_data_error.setVisibility(View.GONE);
				refund_no_data.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);

				// MineService parses the raw response text. A null result is handled as a parse
				// failure in the final else branch, and an empty list means the member has no
				// refunds.
				List<Refund> refunds = MineService.getMineRefund(t.toString());
				if (refunds != null && refunds.size() > 0) {
					// Cards are added in list order. For example, two refunds with three and one
					// goods orders produce two cards holding three rows and one row.
					for (int i = 0; i < refunds.size(); i++) {
						dynamic_parent_linearlayout = View
								.inflate(MineRefundActivity_2.this,
										R.layout.activity_mine_refund_parent, null);
						refund_linearlayout
								.addView(dynamic_parent_linearlayout);
						parent_order_bus_name = (TextView) dynamic_parent_linearlayout
								.findViewById(R.id.parent_order_bus_name);
						parent_order_bus_name.setText(refunds.get(i)
								.getStoreName());
						parent_order_num = (TextView) dynamic_parent_linearlayout.findViewById(R.id.parent_order_num);
						parent_order_num.setText(refunds.get(i).getBpSn());
						parent_refund_apply_date = (TextView) dynamic_parent_linearlayout
								.findViewById(R.id.parent_refund_apply_date);
						refund_look_linearlayout = (LinearLayout) dynamic_parent_linearlayout.findViewById(R.id.refund_look_linearlayout);
						// The listener captures this iteration's Refund, so each card opens its
						// own record.
						refund_look_linearlayout.setOnClickListener(new LookOnClickListener(refunds.get(i)));
						// The apply date is filled only when apprTime is not empty. The text is
						// parsed with Long.valueOf, so a non-numeric value throws
						// NumberFormatException.
						if (!refunds.get(i).getApprTime().equals("")) {
							parent_refund_apply_date.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(refunds.get(i).getApprTime())));
						}
						
						refund_examine = (TextView) dynamic_parent_linearlayout
								.findViewById(R.id.refund_examine);
						// Every card's status text is set to the same fixed label.
						refund_examine.setText("退款中");
						refund_totalPrice = (TextView) dynamic_parent_linearlayout
								.findViewById(R.id.parent_refund_totalPrice);
						refund_child_linearlayout = (LinearLayout) dynamic_parent_linearlayout
								.findViewById(R.id.refund_child_linearlayout);

						// Child rows and the card total are filled only when the order list is
						// non-empty and JudgeUtil.isNoEmpty accepts it; otherwise the card keeps
						// no rows and no total.
						if (refunds.get(i).getGoodsRealOrder().size() > 0) {
							if (JudgeUtil.isNoEmpty(refunds.get(i).getGoodsRealOrder())) {
								for (int j = 0; j < refunds.get(i)
										.getGoodsRealOrder().size(); j++) {
									dynamic_child_linearlayout = View
											.inflate(MineRefundActivity_2.this,
													R.layout.activity_mine_refund_child,
													null);
									refund_child_linearlayout
											.addView(dynamic_child_linearlayout);
									refund_child_img = (ImageView) dynamic_child_linearlayout
											.findViewById(R.id.refund_child_img);
									refund_child_grName = (TextView) dynamic_child_linearlayout
											.findViewById(R.id.refund_child_grName);
									refund_child_grIntro = (TextView) dynamic_child_linearlayout
											.findViewById(R.id.refund_child_grIntro);
									refund_child_orderNum = (TextView) dynamic_child_linearlayout
											.findViewById(R.id.refund_child_orderNum);
									refund_child_signe_price = (TextView) dynamic_child_linearlayout
											.findViewById(R.id.refund_child_signe_price);
									refund_child_relativelayout = (RelativeLayout) dynamic_child_linearlayout
											.findViewById(R.id.refund_child_relativelayout);
									refund_child_relativelayout = (RelativeLayout) dynamic_child_linearlayout
											.findViewById(R.id.refund_child_relativelayout);

									// The picture and intro come from the goods item when it is
									// present, otherwise from the package. If neither is present,
									// both keep their inflated defaults. The image URL is the
									// upload base plus File.separator plus the stored file name.
									if (refunds.get(i).getGoodsRealOrder()
											.get(j).getGoodsReal() != null) {
										String imgUrl = "http://www.shop.example/data/upload/shop/goods/"
												+ File.separator
												+ refunds.get(i)
														.getGoodsRealOrder()
														.get(j).getGoodsReal()
														.getGrMainpic();
										finalBitmap
												.display(refund_child_img,
														imgUrl);
										refund_child_grIntro.setText(refunds
												.get(i).getGoodsRealOrder()
												.get(j).getGoodsReal()
												.getGrIntro());
									} else if (refunds.get(i)
											.getGoodsRealOrder().get(j)
											.getPkg() != null) {
										String imgUrl = "http://www.shop.example/data/upload/shop/package/"
												+ File.separator
												+ refunds.get(i)
														.getGoodsRealOrder()
														.get(j).getPkg()
														.getPackagePic();
										finalBitmap
												.display(refund_child_img,
														imgUrl);
										refund_child_grIntro.setText(refunds
												.get(i).getGoodsRealOrder()
												.get(j).getPkg()
												.getPackageIntro());
									}
									refund_child_grName.setText(refunds.get(i)
											.getGoodsRealOrder().get(j)
											.getGrName());
									// Quantity line: currency string + unit price + "X" + count +
									// "份". For example, price 12.5 with count 2 shows the currency
									// prefix followed by 12.5X2份.
									refund_child_orderNum.setText(getResources().getString(R.string.index_s_money) + refunds.get(i).getGoodsRealOrder().get(j).getGrPrice() + "X"
													+ refunds.get(i).getGoodsRealOrder().get(j).getOrderNum() + "份");
									refund_child_signe_price.setText(refunds.get(i).getGoodsRealOrder()
																		.get(j).getTotalPrice());
								}
								// The card total shows the refund price as given, not a sum of the
								// row totals.
								refund_totalPrice.setText(refunds.get(i).getRefundPrice());
							}
						}
					}// 外层循环结束括号
					// The loading panel is hidden only after all cards are built.
					refund_loading.setVisibility(View.GONE);
				} else if (refunds != null && refunds.size() == 0) {
					refund_no_data.setVisibility(View.VISIBLE);
					refund_loading.setVisibility(View.GONE);
				} else {
					// A null list shows a toast and returns, so the loading panel stays visible.
					Toast.makeText(MineRefundActivity_2.this, "数据解析出错了...",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		});
	}

	/**
	 * The constructor arguments are not kept, so the click opens RefundDetailActivity with no
	 * extras.
	 */
	public class RelaOnClickListener implements View.OnClickListener {
		public RelaOnClickListener(Refund refund, GoodsRealOrder goodsRealOrder) {
		}

		@Override
		public void onClick(View v) {

			Intent intent = new Intent(getApplicationContext(),
					RefundDetailActivity.class);
			startActivity(intent);
		}

	}
	/**
	 * Holds the Refund of one card so that its click can forward it.
	 */
	private class LookOnClickListener implements View.OnClickListener {
		 private Refund refund;
		 public LookOnClickListener(Refund refund) {
			this.refund = refund;
		}
	@Override
	public void onClick(View v) {
		// intent and bundle are activity fields, replaced on every click; the detail screen reads
		// the record under the key "refund".
		intent = new Intent(MineRefundActivity_2.this, MineOrderDetail.class);
		bundle = new Bundle();
		bundle.putSerializable("refund", refund);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	}
}
