/*
 * Shows the detail screen for one of the user's orders, filled from either a paid-order object
 * (BatchPayment) or a refund object (Refund) passed in the launching intent's extras. onCreate
 * loads the layout, then initInData pulls the two objects out of the extras, and only then does
 * initView read them to fill the text fields, inflate one row per purchased item and draw the
 * store's five-slot star rating. Most labels are shared by both cases, and each case also switches
 * on its own clickable area. onClick routes taps to the store page, the coupon detail, the refund
 * detail or the evaluation screen, handing on whichever source object is set.
 */
package com.zendavik.wula.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.model.mine.GoodsRealOrder;
import com.zendavik.wula.model.mine.Refund;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.bussines.BussinessMsgActivity;
import com.zendavik.wula.utils.DateUtils;
import com.zendavik.wula.utils.JudgeUtil;
import com.zendavik.wula.utils.enums.OrderEnum;

import java.io.File;

import net.tsz.afinal.FinalBitmap;

/**
 * Activity for one order's detail; it registers itself as the click listener for every tappable
 * area it uses.
 */
public class MineOrderDetail extends Activity implements View.OnClickListener {

	private AppContext appContext;
	/**
	 * Base path for goods images; store logos are built from it by swapping the word "goods" for
	 * "store".
	 */
	private String imgUrl = "http://www.shop.example/data/upload/shop/goods/";
	private Intent intent;
	private Bundle bundle;
	private ImageView detail_order_back, detail_order_img, score_star_img;
	private FinalBitmap finalBitmap;
	private TextView detail_store_name_label, order_detail_address,detail_order_phone,
			detail_order_pro_name, detail_order_isrefund;
	private TextView detail_order_isexpriess_refund, detail_order_ticket,
			mine_detail_ticket_label;
	private RelativeLayout detail_order_ticket_rel,detail_store_relativelayout,
			refund_detail_relativelayout;
	private LinearLayout order_list_view, detail_order_stroescore;
	/**
	 * Scratch references to the last inflated item row and the last inflated star; each loop pass
	 * overwrites them.
	 */
	private View dynamic_order_list_view, dynamic_detail_order_stroescore;
	/**
	 * Set from the "batchPayment" extra. When non-empty, the screen shows a paid order and the
	 * coupon and evaluation actions depend on its state.
	 */
	private BatchPayment batchPayment;
	/**
	 * Set from the "refund" extra. When non-empty, the screen shows a refund and the refund detail
	 * area becomes tappable.
	 */
	private Refund refund;
	private TextView detail_order_ticket_situation, detail_order_number,
			detail_order_pay_time, detail_order_buy_phone,
			detail_order_bus_name_produce, detail_order_bus_addres,
			detail_bussines_time;
	/**
	 * These only ever point at the views of the most recently added item row.
	 */
	private TextView goods_name, goods_num, goods_price;
	private View detail_order_line;
	private GoodsRealOrder goodsRealOrder;
	private RelativeLayout detail_order_evalation;
	private TextView detail_pro_num;
	/**
	 * Builds the screen: window setup, content view, then data, then views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_payed_order_detail);
		appContext = (AppContext) getApplicationContext();
		finalBitmap = FinalBitmap.create(this);
		// Must run before initView, which reads batchPayment and refund to decide what to show.
		initInData();
		initView();
	}

	/**
	 * Copies the serialized order objects out of the launching intent. Either, both or neither may
	 * be present.
	 */
	private void initInData() {
		// getExtras returns null when the intent carries no extras, so the launcher must always
		// supply a bundle or the next call throws.
		bundle = getIntent().getExtras();
		// 已支付的数据过来
		if (JudgeUtil.isNoEmpty(bundle.getSerializable("batchPayment"))) {
			batchPayment = (BatchPayment) bundle.getSerializable("batchPayment");
		}
		// 退款的数据过来
		if (JudgeUtil.isNoEmpty(bundle.getSerializable("refund"))) {
			refund = (Refund) bundle.getSerializable("refund");
		}
	}

	/**
	 * Looks up the layout's views, fills them from batchPayment and/or refund, then attaches the
	 * shared click listeners. If both objects are present, both blocks run: the refund block
	 * overwrites the shared labels and appends its own item rows and stars after the paid ones.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		// 获取所需的组件对象
		detail_order_back = (ImageView) findViewById(R.id.detail_order_back);
		detail_store_relativelayout = (RelativeLayout) findViewById(R.id.detail_store_relativelayout);
		detail_order_img = (ImageView) findViewById(R.id.detail_order_img);
		order_detail_address = (TextView) findViewById(R.id.order_detail_address);
		detail_order_stroescore = (LinearLayout) findViewById(R.id.detail_order_stroescore);
		detail_order_phone = (TextView) findViewById(R.id.detail_order_phone);
		detail_order_pro_name = (TextView) findViewById(R.id.detail_order_pro_name);
		detail_order_isrefund = (TextView) findViewById(R.id.detail_order_isrefund);
		detail_order_isexpriess_refund = (TextView) findViewById(R.id.detail_order_isexpriess_refund);
		detail_order_evalation = (RelativeLayout) findViewById(R.id.detail_order_evalation);
		detail_order_line = findViewById(R.id.detail_order_line);
		detail_order_ticket = (TextView) findViewById(R.id.detail_order_ticket);
		mine_detail_ticket_label = (TextView) findViewById(R.id.mine_detail_ticket_label);

		detail_order_ticket_situation = (TextView) findViewById(R.id.detail_order_ticket_situation);
		detail_order_bus_name_produce = (TextView) findViewById(R.id.detail_order_bus_name_produce);
		detail_order_bus_addres = (TextView) findViewById(R.id.detail_order_bus_addres);
		detail_bussines_time = (TextView) findViewById(R.id.detail_bussines_time);
		detail_order_number = (TextView) findViewById(R.id.detail_order_number);
		detail_order_buy_phone = (TextView) findViewById(R.id.detail_order_buy_phone);

		detail_order_pay_time = (TextView) findViewById(R.id.detail_order_pay_time);
		detail_order_ticket_rel = (RelativeLayout) findViewById(R.id.detail_order_ticket_rel);
		refund_detail_relativelayout = (RelativeLayout) findViewById(R.id.refund_detail_relativelayout);
		order_list_view = (LinearLayout) findViewById(R.id.order_list_view);

		// 所需要的数据赋值
		if (JudgeUtil.isNoEmpty(batchPayment)) {
			// 设置支付的状态和图标(已使用/未使用)
			if (batchPayment.getState().equals(OrderEnum.USERED.getCode())) {
				// Used state: shows the "used" label and reveals the evaluation row, which is
				// tappable only in this state.
				detail_order_ticket_situation.setText(getResources().getString(
						R.string.common_used));

				detail_order_evalation.setVisibility(View.VISIBLE);
				detail_order_evalation.setOnClickListener(this);
				detail_order_evalation.setBackground(getResources()
						.getDrawable(R.drawable.common_layout_selector));
			} else if (batchPayment.getState()
					.equals(OrderEnum.PAYED.getCode())) {
				// Paid-but-unused state: shows the "unused" label with a right arrow to hint that
				// the coupon row opens a detail page. Any other state leaves the label as the
				// layout set it.
				detail_order_ticket_situation.setText(getResources().getString(
						R.string.common_unuse));
				Drawable img = getResources().getDrawable(R.drawable.common_right_arrow); 
				// setCompoundDrawables draws a drawable only within its bounds, so the bounds are
				// set to the image's minimum size first.
				img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
				detail_order_ticket_situation.setCompoundDrawables(null, null, img, null);
				detail_order_ticket_rel.setBackground(getResources()
						.getDrawable(R.drawable.common_layout_selector));
			}
			// 商品详情信息
			for (int i = 0; i < batchPayment.getGoodsRealOrder().size(); i++) {
				if (JudgeUtil.isNoEmpty(batchPayment.getGoodsRealOrder().get(i)
						.getPkg())
						&& !batchPayment.getGoodsRealOrder().get(i).getPkg()
								.equals("null")) {// 有套餐
					for (int j = 0; j < batchPayment.getGoodsRealOrder()
							.get(i).getPkg().getGoodsLists().size(); j++) {
						// Inflated with no parent and then added to order_list_view, so rows
						// appear in loop order.
						dynamic_order_list_view = View.inflate(
								getApplicationContext(),
								R.layout.activity_mine_order_evalation_goos_list,
								null);
						order_list_view.addView(dynamic_order_list_view);
						goods_name = (TextView) dynamic_order_list_view
								.findViewById(R.id.goods_name);
						goods_num = (TextView) dynamic_order_list_view
								.findViewById(R.id.goods_num);
						goods_price = (TextView) dynamic_order_list_view
								.findViewById(R.id.goods_price);
						goods_name.setText(batchPayment.getGoodsRealOrder()
								.get(i).getPkg().getGoodsLists().get(j)
								.getGr_name());
						goods_num.setText(batchPayment.getGoodsRealOrder()
								.get(i).getPkg().getGoodsLists().get(j)
								.getGr_num()
								+ getResources().getString(
										R.string.common_copies));
						// Package rows put the currency prefix before the price, while standalone
						// goods rows append the yuan suffix after it.
						goods_price.setText(getResources().getString(
								R.string.common_money)
								+ batchPayment.getGoodsRealOrder().get(i)
										.getPkg().getGoodsLists().get(j)
										.getGr_price());
					}
				}

				// Standalone goods row for this order entry, using the entry's own name, quantity
				// and price rather than a package item's.
				if (JudgeUtil.isNoEmpty(batchPayment.getGoodsRealOrder().get(i)
						.getGoodsReal())
						&& !batchPayment.getGoodsRealOrder().get(i)
								.getGoodsReal().equals("null")) {// 有商品
					dynamic_order_list_view = View.inflate(
							getApplicationContext(),
							R.layout.activity_mine_order_evalation_goos_list,
							null);
					order_list_view.addView(dynamic_order_list_view);
					goods_name = (TextView) dynamic_order_list_view
							.findViewById(R.id.goods_name);
					goods_num = (TextView) dynamic_order_list_view
							.findViewById(R.id.goods_num);
					goods_price = (TextView) dynamic_order_list_view
							.findViewById(R.id.goods_price);
					goods_name
							.setText(batchPayment.getGoodsRealOrder().get(i)
									.getGrName());
					goods_num.setText(batchPayment.getGoodsRealOrder().get(i)
							.getOrderNum()
							+ getResources().getString(R.string.common_copies));
					goods_price.setText(batchPayment.getGoodsRealOrder()
							.get(i).getGrPrice()
							+ getResources().getString(R.string.common_yuan));
				}

			}

			// 密码券
			detail_order_ticket.setText(batchPayment.getPswcoupon());
			// 订单编号
			detail_order_number.setText(batchPayment.getBpSn());
			// 支付时间
			detail_order_pay_time.setText(DateUtils
					.timeStrTran1970Seconds(Long.valueOf(batchPayment
							.getPaymentTime())));
			// 买家手机
			detail_order_buy_phone.setText(appContext.getUser_2().getMobile());
			// 商家名称，地址
			detail_order_pro_name.setText(batchPayment.getStoreName());
			// Store details come from the nested store object, which must be non-null whenever
			// batchPayment is set.
			order_detail_address.setText(batchPayment.getStoresmg().getAddress());
			// 商家电话
			detail_order_phone.setText(batchPayment.getStoresmg()
					.getMobilePhone());
			// 商家图片
			finalBitmap.display(
					detail_order_img,
					imgUrl.replace("goods", "store") + File.separator
							+ batchPayment.getStoresmg().getLogo());

			// 动态加载星星
			for (int i = 0; i < Integer.valueOf(batchPayment.getStoresmg()
					.getStoreScore()); i++) {
				// The store score string is parsed as an integer and gives the number of filled
				// stars. A value that is not numeric makes Integer.valueOf throw
				// NumberFormatException.
				dynamic_detail_order_stroescore = View.inflate(
						getApplicationContext(),
						R.layout.activity_bussines_score_star, null);
				detail_order_stroescore.addView(dynamic_detail_order_stroescore);
				score_star_img = (ImageView) dynamic_detail_order_stroescore
						.findViewById(R.id.score_star_img);

				score_star_img.setImageResource(R.drawable.star_hover);
			}

			// 动态加载空星星
			for (int i = 0; i < 5 -Integer.valueOf(batchPayment.getStoresmg()
					.getStoreScore()); i++) {
				// Pads the row to five slots with empty stars. For a score of 3, the first loop
				// adds 3 filled stars and this loop adds 2 empty ones; for a score of 5 or more,
				// this loop adds none.
				dynamic_detail_order_stroescore = View.inflate(
						getApplicationContext(),
						R.layout.activity_bussines_score_star, null);
				detail_order_stroescore.addView(dynamic_detail_order_stroescore);
				score_star_img = (ImageView) dynamic_detail_order_stroescore
						.findViewById(R.id.score_star_img);
				score_star_img.setImageResource(R.drawable.star);
			}
			// The lower store section repeats the name and address shown in the header.
			detail_order_bus_name_produce.setText(batchPayment.getStoreName());
			detail_order_bus_addres.setText(batchPayment.getStoresmg().getAddress());
			// 商家营业时间
			detail_bussines_time.setText(batchPayment.getStoresmg()
					.getBustimeStart()
					+ "-"
					+ batchPayment.getStoresmg().getBustimeStop());
		}
		// 所需要的数据赋值
		if (JudgeUtil.isNoEmpty(refund)) {
			// 商家图片
			finalBitmap.display(
					detail_order_img,
					imgUrl.replace("goods", "store") + File.separator
							+ refund.getStore().getLogo());
			// 退款状态
			if (refund.getAudit().equals("1")) {
				// Audit codes "1" and "2" both show the refunding text and "4" shows the refunded
				// text; any other code leaves the status label unchanged.
				detail_order_ticket_situation.setText(getResources().getString(R.string.common_refunding));
			} else if (refund.getAudit().equals("4")) {
				detail_order_ticket_situation.setText(getResources().getString(R.string.common_refunded));
			}else if (refund.getAudit().equals("2")) {
				detail_order_ticket_situation.setText(getResources().getString(R.string.common_refunding));
			}
			
			// The refund detail row is shown and made tappable only for refunds, leading to
			// RefundDetailActivity through onClick.
			refund_detail_relativelayout.setVisibility(View.VISIBLE);
			refund_detail_relativelayout.setBackground(getResources()
					.getDrawable(R.drawable.common_layout_selector));
			// 退款理由详情
			refund_detail_relativelayout.setOnClickListener(this);

			// Refund item rows always use the entry's own name, quantity and price, unlike the
			// paid branch, which also expands packages.
			for (int i = 0; i < refund.getGoodsRealOrder().size(); i++) {
				// 动态加载
				dynamic_order_list_view = View.inflate(
						getApplicationContext(),
						R.layout.activity_mine_order_evalation_goos_list, null);
				order_list_view.addView(dynamic_order_list_view);
				goods_name = (TextView) dynamic_order_list_view
						.findViewById(R.id.goods_name);
				goods_num = (TextView) dynamic_order_list_view
						.findViewById(R.id.goods_num);
				goods_price = (TextView) dynamic_order_list_view
						.findViewById(R.id.goods_price);
				goods_name.setText(refund.getGoodsRealOrder().get(i)
						.getGrName());
				goods_num.setText(refund.getGoodsRealOrder().get(i)
						.getOrderNum()
						+ getResources().getString(R.string.common_copies));
				goods_price.setText(refund.getGoodsRealOrder().get(i)
						.getGrPrice()
						+ getResources().getString(R.string.common_yuan));
			}
			// 动态加载星星
			for (int i = 0; i < Integer.valueOf(refund.getStore()
					.getStoreScore()); i++) {
				// Same five-slot star layout as the paid branch, driven by the refund's store
				// score.
				dynamic_detail_order_stroescore = View.inflate(
						getApplicationContext(),
						R.layout.activity_bussines_score_star, null);
				detail_order_stroescore.addView(dynamic_detail_order_stroescore);
				score_star_img = (ImageView) dynamic_detail_order_stroescore
						.findViewById(R.id.score_star_img);

				score_star_img.setImageResource(R.drawable.star_hover);
			}

			// 动态加载空星星
			for (int i = 0; i < 5 -Integer.valueOf(refund.getStore()
					.getStoreScore()); i++) {
				dynamic_detail_order_stroescore = View.inflate(
						getApplicationContext(),
						R.layout.activity_bussines_score_star, null);
				detail_order_stroescore.addView(dynamic_detail_order_stroescore);
				score_star_img = (ImageView) dynamic_detail_order_stroescore
						.findViewById(R.id.score_star_img);
				score_star_img.setImageResource(R.drawable.star);
			}
			
			// The refund branch reads its store data from getStore(), whereas the paid branch
			// reads it from getStoresmg().
			detail_order_pro_name.setText(refund.getStoreName());
			detail_order_phone.setText(refund.getStore().getMobilePhone().toString());
			order_detail_address.setText(refund.getStore().getAddress());
			// 订单编号
			detail_order_number.setText(refund.getBpSn());
			// 支付时间
			detail_order_pay_time.setText(DateUtils
					.timeStrTran1970Seconds(Long.valueOf(refund
							.getApprTime())));
			// 买家手机
			detail_order_buy_phone.setText(appContext.getUser_2().getMobile());

			// 密码券
			mine_detail_ticket_label.setVisibility(View.GONE);
			// The coupon label is hidden because refunds have no coupon to show.
			detail_order_bus_name_produce.setText(refund.getStoreName());
			detail_order_bus_addres.setText(refund.getStore().getAddress());
			// 商家营业时间
			detail_bussines_time.setText(refund.getStore().getBustimeStart()
					+ "-" + refund.getStore().getBustimeStop());
		
		}
		// These listeners are attached whatever data arrived. The coupon taps only navigate for a
		// paid, unused order, and the store tap only navigates when one of the two objects is set.
		detail_order_ticket.setOnClickListener(this);
		detail_store_relativelayout.setOnClickListener(this);
		detail_order_back.setOnClickListener(this);
		detail_order_ticket_rel.setOnClickListener(this);
	}

	/**
	 * Dispatches taps by view id. Each navigation builds a fresh Bundle in the bundle field,
	 * replacing the reference to the incoming extras, and passes the relevant order object on by
	 * serialization.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_order_back:// 返回
			finish();
			break;
		case R.id.detail_store_relativelayout:// 去商家
			// Prefers batchPayment when both objects exist, and does nothing when neither is set.
			intent = new Intent(this, BussinessMsgActivity.class);
			bundle = new Bundle();
			if (JudgeUtil.isNoEmpty(batchPayment)) {
				bundle.putSerializable("batchPayment", batchPayment);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (JudgeUtil.isNoEmpty(refund)) {
				bundle.putSerializable("refund", refund);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			break;
		// The coupon text and its row share this handler.
		case R.id.detail_order_ticket:
		case R.id.detail_order_ticket_rel:// 去密码券
			// 支付的时候要去详情
			if (JudgeUtil.isNoEmpty(batchPayment)
					&& batchPayment.getState()
							.equals(OrderEnum.PAYED.getCode())) {
				// Only paid, unused orders open the coupon detail; used orders and refunds fall
				// through without navigating.
				intent = new Intent(this, MinePwdTicketDetailActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("batchPayment", batchPayment);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			break;
		case R.id.refund_detail_relativelayout:// 退款中，已退款
			// 退款理由详情
			if (JudgeUtil.isNoEmpty(refund)) {
				// Reached only for refunds, since this row's listener is attached only in the
				// refund branch of initView.
				intent = new Intent(getApplicationContext(),
						RefundDetailActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("refund", refund);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.detail_order_evalation:// 订单评价
			if (JudgeUtil.isNoEmpty(batchPayment)) {
				// Reached from the evaluation row, which initView makes visible and clickable only
				// for orders in the used state.
				intent = new Intent(this, MineOrderEvalationActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("batchPayment", batchPayment);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}
	}

}
