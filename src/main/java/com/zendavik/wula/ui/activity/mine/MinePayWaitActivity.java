/*
 * Shows the member's unpaid batch payments, each with its goods or package orders, and lets the
 * user pay for a batch or delete a whole batch or only some of its orders. initData posts the
 * member id, parses the reply through MineService and inflates one parent row per batch, with one
 * child row per order inside it. Each row gets string tags that encode its parent index, and the
 * check-box and delete listeners rely on these tags. The listeners share the selection lists and
 * price strings held in activity fields. Every change to a child check box, including programmatic
 * ones, must pass through ChildCheckBoxListener to keep those lists accurate.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.zendavik.wula.utils.JudgeUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心-待付款
 * 
 */
public class MinePayWaitActivity extends Activity implements
		View.OnClickListener{
	// 全局
	private ProgressDialog dialog;
	/**
	 * Image loader created in onCreate; child rows use it to fetch each order's goods or package
	 * picture.
	 */
	private FinalBitmap finalBitmap;
	private AppContext appContext;
	private Intent intent;
	private Bundle bundle;
	/**
	 * Set to the batch's bpSn when the user leaves for checkout.
	 */
	private String deleteTag;
	/**
	 * Tags of the selected child rows of the batch being deleted, in the form groId_parentIndex.
	 * DeleteOnClickListener rebuilds it on each partial-delete attempt and passes it on to
	 * delPayWaitOrder.
	 */
	private ArrayList<String> arrtag = null;
	/**
	 * Tags of every checked child row across all batches, such as "57_2". The list gains an entry
	 * on check and loses one on uncheck.
	 */
	private List<String> arrayChildDynamicTagId = new ArrayList<String>();
	private String dynamicChildTagId;
	/**
	 * Last checked child's "childcheck"+grId tag; arrayChildcheckId holds all of them in check
	 * order.
	 */
	private String childcheckId;
	private List<String> arrayChildcheckId = new ArrayList<String>();
	/**
	 * Last checked child's container tag "childlayout"+parentIndex; arrayChildlayoutId gets one
	 * entry per checked child, so the same tag can appear several times.
	 */
	private String childlayoutId;
	private List<String> arrayChildlayoutId = new ArrayList<String>();
	/**
	 * Rebuilt as an empty list on every successful load.
	 */
	private List<String> tags;
	
	/**
	 * 声明一个子订单集合变量
	 */
	private List<GoodsRealOrder> goodsRealOrders = new ArrayList<GoodsRealOrder>();
	/**
	 * True until the first non-empty load succeeds. It decides whether onStart shows the full-page
	 * loading layout or the refresh dialog.
	 */
	private boolean isFirst=true;

	
	// 删除进度
	private ProgressDialog progressDialog;

	// 返回图标
	private ImageView pay_wait_back;
	/**
	 * Decimal strings that feed BigDecimal. itemTotalPrice holds the batch total read back from
	 * the screen, and reductionPrice holds the summed prices of the orders being deleted.
	 */
	private String itemTotalPrice = "0.0";
	private String reductionPrice = "0.0";
	private String parentDynamicTag;
	// 加载数据布局
	private LinearLayout pay_wait_loading;
	// 加载错误布局
	private LinearLayout pay_wait_load_server_error;
	/**
	 * Error and empty-state layouts; onStart hides them all and each failure branch shows just
	 * one.
	 */
	private LinearLayout pay_wait_load_no_net;
	private LinearLayout pay_wait_parse_data_error;
	private LinearLayout pay_wait_no_data;

	// 父订单布局
	private View dynamic_parent_linearlayout;
	// 子订单布局
	private View dynamic_child_linearlayout;
	/**
	 * Root container that receives every inflated parent row; ParentCheckBoxListener and
	 * DeleteOnClickListener search it by tag.
	 */
	private LinearLayout pay_wait_linearlayout;
	
	// 父订单内容
	private LinearLayout pay_wait_parent_list;
	/**
	 * The parent and child widget fields below are rebound for each inflated row, so they point at
	 * the last row built. Listeners are handed the current instances when they are built so that
	 * each row keeps its own.
	 */
	private TextView parent_order_bus_name;
	private TextView parent_order_num;
	private LinearLayout parent_pay_wait_goto_pay;
	private TextView parent_pay_wait_order_date;
	private LinearLayout pay_wait_delete;
	private TextView child_pay_totalPrice;
	private CheckBox parent_pay_wait_check;

	// 子订单内容
	private LinearLayout pay_wait_child_linearlayout;
	private RelativeLayout child_order_relativelayout;
	private ImageView child_pay_img;
	private TextView child_pay_grName;
	private TextView child_pay_orderNum;
	private TextView child_pay_signe_price;
	private TextView child_pay_grIntro;
	private CheckBox child_pay_wait_check;

	/**
	 * Sets up the window and content, then fetches the unpaid list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_pay_wait);
		
		// The views must be bound before initData, because its callbacks write to them.
		finalBitmap = FinalBitmap.create(this);
		dialog = new ProgressDialog(this);
		initView();
		initData();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// 获取上下文
		appContext = (AppContext) getApplicationContext();

		// 返回图标
		pay_wait_back = (ImageView) findViewById(R.id.pay_wait_back);
		pay_wait_back.setOnClickListener(this);
		// 加载数据布局
		pay_wait_loading = (LinearLayout) findViewById(R.id.pay_wait_loading);
		// 加载错误布局
		pay_wait_load_server_error = (LinearLayout) findViewById(R.id.pay_wait_load_server_error);
		pay_wait_load_server_error.setOnClickListener(this);
		pay_wait_load_no_net = (LinearLayout) findViewById(R.id.pay_wait_load_no_net);
		pay_wait_load_no_net.setOnClickListener(this);
		pay_wait_no_data = (LinearLayout) findViewById(R.id.pay_wait_no_data);
		pay_wait_no_data.setOnClickListener(this);
		pay_wait_parse_data_error = (LinearLayout) findViewById(R.id.pay_wait_parse_data_error);
		pay_wait_linearlayout = (LinearLayout) findViewById(R.id.pay_wait_linearlayout);
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		// Loads the unpaid batches; also called again from the retry layouts.
		String payUrl = "http://www.shop.example:10086/o2oapi//batchpayment/batchPaymentOrder";
		// 初始化请求参数
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// With no logged-in user the request goes out without memberId or state.
		if(appContext.getUser_2()!=null)
		{
			params.put("memberId", appContext.getUser_2().getMemberId());
			params.put("state", "0"); // 待支付状态
		}
		// Callbacks arrive on the main thread, so they update views directly.
		finalHttp.post(payUrl, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// errorNo 0 is treated as no network and 500 as a server error. Any other code
				// leaves the loading view or refresh dialog as onStart left it.
				switch (errorNo) {
				case 0:
					// 加载数据布局
					pay_wait_load_no_net.setVisibility(View.VISIBLE);
					pay_wait_load_server_error.setVisibility(View.GONE);
					pay_wait_loading.setVisibility(View.GONE);
					// 加载错误布局
					pay_wait_no_data.setVisibility(View.GONE);
					pay_wait_parse_data_error.setVisibility(View.GONE);
					break;

				case 500:
					// 加载数据布局
					pay_wait_load_server_error.setVisibility(View.VISIBLE);
					pay_wait_loading.setVisibility(View.GONE);
					// 加载错误布局
					pay_wait_load_no_net.setVisibility(View.GONE);
					pay_wait_no_data.setVisibility(View.GONE);
					pay_wait_parse_data_error.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				// The first load shows the in-page loading layout; later loads show a modal
				// progress dialog instead.
				if(isFirst)
				{
					// 加载数据布局
					pay_wait_loading.setVisibility(View.VISIBLE);
				}else
				{
					dialog.show();
					dialog.setMessage("正在刷新数据...");
				}
				pay_wait_no_data.setVisibility(View.GONE);
				pay_wait_load_server_error.setVisibility(View.GONE);
				pay_wait_load_no_net.setVisibility(View.GONE);
				pay_wait_parse_data_error.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);

				// One BatchPayment per parent order; each carries its GoodsRealOrder children.
				List<BatchPayment> batchPayments = MineService
						.getMinePayWait(t.toString());		// 父集合
				tags = new ArrayList<String>();

				if ((batchPayments.size() > 0) && (batchPayments != null)) {
					// 遍历父订单
					for (int i = 0; i < batchPayments.size(); i++) {
						// 加载父订单的布局
						dynamic_parent_linearlayout = View
								.inflate(
										MinePayWaitActivity.this,
										R.layout.activity_mine_pay_wait_parent,
										null);
						// 添加到主容器布局
						pay_wait_linearlayout
								.addView(dynamic_parent_linearlayout);
						// The parent row is tagged with the batch serial number.
						dynamic_parent_linearlayout.setTag(batchPayments.get(i).getBpSn());

						// 产品列表
						pay_wait_parent_list = (LinearLayout) dynamic_parent_linearlayout
								.findViewById(R.id.pay_wait_parent_list);
						// 商家名称
						parent_order_bus_name = (TextView) dynamic_parent_linearlayout
								.findViewById(R.id.parent_order_bus_name);
						parent_order_bus_name.setText(batchPayments.get(i).getStoreName());
						// 订单编号
						parent_order_num = (TextView) dynamic_parent_linearlayout
								.findViewById(R.id.parent_order_num);
						parent_order_num.setText(batchPayments.get(i).getBpSn());
						// 立即付款按钮
						parent_pay_wait_goto_pay = (LinearLayout) dynamic_parent_linearlayout
								.findViewById(R.id.parent_pay_wait_goto_pay);
						// Each batch gets its own pay listener, bound to that batch object.
						parent_pay_wait_goto_pay
								.setOnClickListener(new PayOnClickListener(batchPayments.get(i)));
						// 实付价格
						child_pay_totalPrice = (TextView) dynamic_parent_linearlayout
								.findViewById(R.id.child_pay_totalPrice);

						// 订单时间
						parent_pay_wait_order_date = (TextView) dynamic_parent_linearlayout
								.findViewById(R.id.parent_pay_wait_order_date);
						// addTime goes through Long.valueOf before DateUtils formats it, so it
						// must be a plain integer.
						parent_pay_wait_order_date.setText(DateUtils
								.timeStrTran1970Seconds(Long.valueOf(batchPayments.get(i)
										.getAddTime())));
						// 父订单CheckBox
						parent_pay_wait_check = (CheckBox) dynamic_parent_linearlayout
								.findViewById(R.id.parent_pay_wait_check);
						// The listener keeps this row's check box and view, so later rows do not
						// overwrite them.
						parent_pay_wait_check
								.setOnCheckedChangeListener(new ParentCheckBoxListener(
										batchPayments.get(i), parent_pay_wait_check, dynamic_parent_linearlayout));
						// 删除订单按钮
						pay_wait_delete = (LinearLayout) dynamic_parent_linearlayout
								.findViewById(R.id.pay_wait_delete);
						// Tagged "del"+i, for example "del2" for the third batch;
						// DeleteOnClickListener strips the "del" prefix to recover the index.
						pay_wait_delete.setTag("del" + i);

						// 子订单主容器布局
						pay_wait_child_linearlayout = (LinearLayout) dynamic_parent_linearlayout
								.findViewById(R.id.pay_wait_child_linearlayout);
						// Tagged "childlayout"+i with the same index i, so the delete handler can
						// match selected children to their batch.
						pay_wait_child_linearlayout.setTag("childlayout" + i);

						pay_wait_delete
								.setOnClickListener(new DeleteOnClickListener(batchPayments
										.get(i), parent_pay_wait_check,
										pay_wait_child_linearlayout, pay_wait_delete, dynamic_parent_linearlayout));

						// 遍历子订单
						for (int j = 0; j < batchPayments.get(i).getGoodsRealOrder()
								.size(); j++) {
							// 加载子订单的布局
							dynamic_child_linearlayout = View.inflate(
									MinePayWaitActivity.this,
									R.layout.activity_mine_pay_wait_child, null);
							// 添加到主容器布局
							pay_wait_child_linearlayout
									.addView(dynamic_child_linearlayout);
							// Tagged groId+"_"+parentIndex, for example "57_2". The text after the
							// last underscore is the parent index, and the text before it is the
							// groId sent on delete.
							dynamic_child_linearlayout
							.setTag(batchPayments.get(i).getGoodsRealOrder().get(j).getGroId().toString() + "_" + i);

							// 子订单布局ID
							child_order_relativelayout = (RelativeLayout) dynamic_child_linearlayout
									.findViewById(R.id.child_order_relativelayout);
							// Tagged "childcheck"+grId; only collected into arrayChildcheckId.
							child_order_relativelayout.setTag("childcheck"
									+ batchPayments.get(i).getGoodsRealOrder().get(j)
											.getGrId());
							// 图标
							child_pay_img = (ImageView) dynamic_child_linearlayout
									.findViewById(R.id.child_pay_img);
							// 产品名称
							child_pay_grName = (TextView) dynamic_child_linearlayout
									.findViewById(R.id.child_pay_grName);
							// 订单数量、价格
							child_pay_orderNum = (TextView) dynamic_child_linearlayout
									.findViewById(R.id.child_pay_orderNum);
							// 产品总价
							child_pay_signe_price = (TextView) dynamic_child_linearlayout
									.findViewById(R.id.child_pay_signe_price);
							// 产品简介
							child_pay_grIntro = (TextView) dynamic_child_linearlayout
									.findViewById(R.id.child_pay_grIntro);

							// 子订单CheckBox
							child_pay_wait_check = (CheckBox) dynamic_child_linearlayout
									.findViewById(R.id.child_pay_wait_check);
							// Tagged with groCode, which is how ParentCheckBoxListener finds the
							// check box to toggle.
							child_pay_wait_check.setTag(batchPayments.get(i)
									.getGoodsRealOrder().get(j).getGroCode());
							// Captures this row's order and views, so checking the box records the
							// correct tags.
							child_pay_wait_check
									.setOnCheckedChangeListener(new ChildCheckBoxListener(
											batchPayments.get(i), batchPayments.get(i)
													.getGoodsRealOrder().get(j),
											pay_wait_child_linearlayout, child_order_relativelayout, dynamic_child_linearlayout));

							// 普通商品取商品图片，套餐取套餐图片
							if (batchPayments.get(i).getGoodsRealOrder().get(j)
									.getGoodsReal() != null) {
								// Goods orders take precedence. A package picture is used only
								// when there is no goods object, and with neither the image and
								// intro keep their layout defaults.
								String logoUrl = "http://www.shop.example/data/upload/shop/goods/"
										+ File.separator
										+ batchPayments.get(i).getGoodsRealOrder()
												.get(j).getGoodsReal()
												.getGrMainpic();
								finalBitmap.display(child_pay_img, logoUrl);
								child_pay_grIntro.setText(batchPayments.get(i)
										.getGoodsRealOrder().get(j)
										.getGoodsReal().getGrIntro());
							} else if (batchPayments.get(i).getGoodsRealOrder().get(j)
									.getPkg() != null) {
								String logoUrl = "http://www.shop.example/data/upload/shop/package/"
										+ File.separator
										+ batchPayments.get(i).getGoodsRealOrder()
												.get(j).getPkg()
												.getPackagePic();
								finalBitmap.display(child_pay_img, logoUrl);
								child_pay_grIntro.setText(batchPayments.get(i)
										.getGoodsRealOrder().get(j).getPkg()
										.getPackageIntro());
							}

							// 产品名称
							child_pay_grName.setText(batchPayments.get(i)
									.getGoodsRealOrder().get(j).getGrName());
							// 订单数量、价格
							child_pay_signe_price.setText(batchPayments.get(i)
									.getGoodsRealOrder().get(j).getTotalPrice());// 总价
							// Shows unit price times quantity, prefixed by the index_s_money
							// string, such as a price of 12.5 X 2.
							child_pay_orderNum
									.setText(getResources().getString(
											R.string.index_s_money)
											+ batchPayments.get(i).getGoodsRealOrder()
													.get(j).getGrPrice()
											+ "X"
											+ batchPayments.get(i).getGoodsRealOrder()
													.get(j).getOrderNum());
						}

						// The batch total is shown here and read back later as the base for
						// partial-delete arithmetic, so it must stay a plain decimal string.
						child_pay_totalPrice.setText(batchPayments.get(i).getTotalFee());
					}
					// 加载数据布局
					pay_wait_loading.setVisibility(View.GONE);
					// isFirst and the dialog are only reset on a non-empty result.
					isFirst=false;
					dialog.dismiss();
				} else {
					// Any reply that parses to an empty list shows the no-data layout.
					if (batchPayments.size() == 0) {
						pay_wait_no_data.setVisibility(View.VISIBLE);
						pay_wait_loading.setVisibility(View.GONE);
					}else
					{
						pay_wait_parse_data_error.setVisibility(View.VISIBLE);
						pay_wait_loading.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * The back button returns result 15; the three retry layouts reload the list.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_wait_back:
			// 返回个人中心页面
			setResult(15);
			this.finish();
			break;
		case R.id.pay_wait_no_data:
			// 刷新数据
			initData();
			break;
		case R.id.pay_wait_load_no_net:
			// 刷新数据
			initData();
			break;
		case R.id.pay_wait_load_server_error:
			// 刷新数据
			initData();
			break;

		default:
			break;
		}
	}

	/**
	 * Adds grPrice to the running reductionPrice with BigDecimal, then stores the sum back as a
	 * double string. Example: "0.0" plus "12.50" gives 12.5, stored as "12.5".
	 */
	private Double addPrice(String grPrice) {

		BigDecimal reduction = new BigDecimal(reductionPrice);
		BigDecimal price = new BigDecimal(grPrice);
		BigDecimal finalResult = reduction.add(price);
		reductionPrice = String.valueOf(finalResult.doubleValue());
		return finalResult.doubleValue();

	}

	/**
	 * Subtracts grPrice from itemTotalPrice and stores the result back as a double string.
	 * Example: "30.0" minus "12.5" gives 17.5, and both the field and the return value become
	 * 17.5.
	 */
	private Double subPrice(String grPrice) {

		BigDecimal total = new BigDecimal(itemTotalPrice);
		BigDecimal price = new BigDecimal(grPrice);
		BigDecimal finalResult = total.subtract(price);
		itemTotalPrice = String.valueOf(finalResult.doubleValue());
		return finalResult.doubleValue();

	}

	/**
	 * 
	 * 删除待支付的订单方法
	 * 
	 */
	private void delPayWaitOrder(final BatchPayment batchPayment, String bpId,
			final ArrayList<String> arrtag, final LinearLayout pay_wait_linearlayout, final View dynamic_parent_linearlayout,
			final LinearLayout pay_wait_child_linearlayout, final boolean selectedGoodsOnly) {

		// 联网请求数据
		FinalHttp finalHttp = new FinalHttp();
		// 添加请求参数
		AjaxParams params = new AjaxParams();
		
		// reductionPrice is reset here so that sums from an earlier delete do not carry over.
		params.put("bpId", bpId);
		reductionPrice = "0.0";
		
		// Only a partial delete sends groId and a reduction; a whole-batch delete sends only bpId
		// and a reduction of "0.0".
		if ((JudgeUtil.isNoEmpty(arrtag)) && (arrtag.size() > 0) && selectedGoodsOnly) {
			
			String groId = "";
			
			for (int i = 0; i < arrtag.size(); i++) {
				// Strips the "_parentIndex" suffix from each tag. Tags "57_2" and "58_2" give
				// "57,58," and the trailing comma is cut off below.
				groId+=arrtag.get(i).substring(0, arrtag.get(i).lastIndexOf("_"))+",";
			}
			
			params.put("groId", groId.substring(0, groId.length() - 1));
			for (int j = 0; j < arrtag.size(); j++) {
				
				// Sums the displayed prices of the selected child rows into reductionPrice, so
				// that figure matches what is shown on screen.
				dynamic_child_linearlayout = pay_wait_child_linearlayout
						.findViewWithTag(arrtag.get(j));
				if (JudgeUtil.isNoEmpty(dynamic_child_linearlayout)) {
					child_pay_signe_price = (TextView) dynamic_child_linearlayout
							.findViewById(R.id.child_pay_signe_price);
					addPrice(child_pay_signe_price.getText().toString());
				}
			}
		}
		
		// Captures this batch's displayed total before the request, so subPrice can deduct from it
		// afterwards.
		child_pay_totalPrice = (TextView) dynamic_parent_linearlayout
				.findViewById(R.id.child_pay_totalPrice);
		itemTotalPrice = child_pay_totalPrice.getText().toString();
		params.put("reductionPrice", reductionPrice);

		finalHttp.post(
				"http://www.shop.example:10086/o2oapi//order/delete", params,
				new AjaxCallBack<Object>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						progressDialog.dismiss();
						Toast.makeText(getApplicationContext(), "删除失败!", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onStart() {
						super.onStart();
						// 显示进度
						progressDialog = ProgressDialog.show(MinePayWaitActivity.this,
								"", "正在删除...", false, true);
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							// 把服务器数据转换为json格式
							JSONObject object = new JSONObject(t.toString());
							// The result field is compared as the string "true", so a boolean true
							// in the reply counts as failure.
							if (object.get("result").equals("true")) {
								if (selectedGoodsOnly) {
									// Drops the selected orders from the batch model, so its list
									// size stays in step with the remaining rows.
									batchPayment.getGoodsRealOrder().removeAll(goodsRealOrders);
									for (int j = 0; j < arrtag.size(); j++) {

										dynamic_child_linearlayout = pay_wait_child_linearlayout
												.findViewWithTag(arrtag.get(j));
										if (JudgeUtil
												.isNoEmpty(dynamic_child_linearlayout)) {
											((CheckBox) dynamic_child_linearlayout.findViewById(R.id.child_pay_wait_check)).setChecked(false);
											pay_wait_child_linearlayout
													.removeView(dynamic_child_linearlayout);
										}
									}

									Toast.makeText(getApplicationContext(),
											"删除成功!", Toast.LENGTH_SHORT).show();
									// New total equals the old total minus the removed prices.
									// Example: 30.0 minus 12.5 shows 17.5, and that value is also
									// saved as the batch's totalFee.
									String totalPrice = String
											.valueOf(subPrice(reductionPrice));

									child_pay_totalPrice.setText(totalPrice);
									reductionPrice = "0.0";
									batchPayment.setTotalFee(itemTotalPrice);
									progressDialog.dismiss();
								}else
								{
									// Every child is unchecked first, so the shared selection
									// lists lose this batch's entries before the parent row leaves
									// the screen.
									for (int j = 0; j < pay_wait_child_linearlayout.getChildCount(); j++) {
										((CheckBox) pay_wait_child_linearlayout.getChildAt(j).findViewById(R.id.child_pay_wait_check)).setChecked(false);
									}
									// 父容器
									pay_wait_linearlayout
											.removeView(dynamic_parent_linearlayout);
									Toast.makeText(getApplicationContext(),
											"删除成功!", Toast.LENGTH_SHORT).show();
									progressDialog.dismiss();
								}
								
							} else {
								Toast.makeText(getApplicationContext(),
										"删除失败!", Toast.LENGTH_SHORT).show();
								progressDialog.dismiss();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							progressDialog.dismiss();
						}

					}

				});
	}

	/**
	 * 
	 * 子订单的CheckBox监听事件
	 * 
	 */
	private class ChildCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		private BatchPayment batchPayment;
		private GoodsRealOrder goodsRealOrder;
		private RelativeLayout child_order_relativelayout;
		private LinearLayout pay_wait_child_linearlayout;
		/**
		 * Row views captured at construction; their tags are read on every toggle.
		 */
		private View dynamic_child_linearlayout;

		public ChildCheckBoxListener(BatchPayment batchPayment,
				GoodsRealOrder goodsRealOrder, LinearLayout pay_wait_child_linearlayout, RelativeLayout child_order_relativelayout, 
				View dynamic_child_linearlayout) {
			this.goodsRealOrder = goodsRealOrder;
			this.batchPayment = batchPayment;
			this.child_order_relativelayout = child_order_relativelayout;
			this.pay_wait_child_linearlayout = pay_wait_child_linearlayout;
			this.dynamic_child_linearlayout = dynamic_child_linearlayout;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// On check, appends the three row tags and the order, in check order.
			if (isChecked) {
				dynamicChildTagId = (String) this.dynamic_child_linearlayout.getTag();
				childlayoutId = (String) this.pay_wait_child_linearlayout.getTag();
				childcheckId = (String) this.child_order_relativelayout.getTag();
				arrayChildDynamicTagId.add(dynamicChildTagId);
				arrayChildlayoutId.add(childlayoutId);
				arrayChildcheckId.add(childcheckId);
				goodsRealOrders.add(goodsRealOrder);

			} else {
				// On uncheck, each list loses one matching entry, compared by equals.
				goodsRealOrders.remove(goodsRealOrder);
				arrayChildDynamicTagId.remove(this.dynamic_child_linearlayout.getTag());
				arrayChildlayoutId.remove(this.pay_wait_child_linearlayout.getTag());
				arrayChildcheckId.remove(this.child_order_relativelayout.getTag());
			}

		}

	}

	/**
	 * 删除按钮，待付款页面
	 * 
	 */
	private class DeleteOnClickListener implements View.OnClickListener {

		private BatchPayment batchPayment;
		private CheckBox checkBox;
		private LinearLayout pay_wait_child_linearlayout;
		private LinearLayout pay_wait_delete;
		/**
		 * Holds this batch's parent row, which is removed from the root on a whole-batch delete.
		 */
		private View dynamic_parent_linearlayout;

		public DeleteOnClickListener(BatchPayment batchPayment,
				CheckBox parent_pay_wait_check,
				LinearLayout pay_wait_child_linearlayout,LinearLayout pay_wait_delete, View dynamic_parent_linearlayout) {
			this.batchPayment = batchPayment;
			this.checkBox = parent_pay_wait_check;
			this.pay_wait_child_linearlayout = pay_wait_child_linearlayout;
			this.pay_wait_delete = pay_wait_delete;
			this.dynamic_parent_linearlayout = dynamic_parent_linearlayout;
		}

		@Override
		public void onClick(View v) {
			// 如果这个checkbox是选中得
			if (checkBox.isChecked()) {
				// 执行删除方法
				delPayWaitOrder(batchPayment, batchPayment.getBpId().toString(), arrtag, pay_wait_linearlayout,
						dynamic_parent_linearlayout,
						pay_wait_child_linearlayout, false);
			} else {
				// Nothing is deleted unless at least one order is selected somewhere on the page.
				if ((goodsRealOrders.size() > 0)
						&& (goodsRealOrders != null)) {

					String parentString = pay_wait_delete.getTag().toString();
					// Cleared first so that a selection belonging to another batch cannot be
					// reused here.
					arrtag = null;
					String parentTagId = parentString
							.substring("del".length());
					
					// Walks the selected children's container tags. On a match with this row's
					// index it looks up that container and rebuilds arrtag from the child tags
					// that carry the same index. Duplicate container entries simply rebuild the
					// same list.
					for (int k = 0; k < arrayChildlayoutId.size(); k++) {
						
						String childLayoutTagId = arrayChildlayoutId.get(k);
						String childLayoutId = childLayoutTagId
								.substring("childlayout".length());
						if (parentTagId.equals(childLayoutId)) {
							pay_wait_child_linearlayout = (LinearLayout) pay_wait_linearlayout
									.findViewWithTag(childLayoutTagId);
							arrtag = new ArrayList<String>();
							
							for (int j = 0; j < arrayChildDynamicTagId.size(); j++) {
								
								String dynamicTagId = arrayChildDynamicTagId
										.get(j);
								String dynamicId = dynamicTagId.substring(
										dynamicTagId.lastIndexOf("_") + 1);
								
				
								if (dynamicId.equals(childLayoutId)) {
										arrtag.add(dynamicTagId);
								}
							}

						}

					}
					
					if(JudgeUtil.isNoEmpty(arrtag))
					{
						// Selecting every order in the batch counts as a whole-batch delete.
						// Example: three orders with three selected is sent with selectedGoodsOnly
						// false.
						if (arrtag.size() == batchPayment.getGoodsRealOrder()
								.size()) {
							delPayWaitOrder(batchPayment, batchPayment
									.getBpId().toString(), arrtag, pay_wait_linearlayout,
									dynamic_parent_linearlayout,
									pay_wait_child_linearlayout, false);
		
						} else {
							delPayWaitOrder(batchPayment, batchPayment
									.getBpId().toString(), arrtag, pay_wait_linearlayout,
									dynamic_parent_linearlayout,
									pay_wait_child_linearlayout, true);
		
						}
					}else
					{
						// Selections exist, but none of them belong to this batch.
						Toast.makeText(MinePayWaitActivity.this, "请选择删除项...", Toast.LENGTH_SHORT)
						.show();
					}
				} else {
					Toast.makeText(MinePayWaitActivity.this, "请选择删除项...", Toast.LENGTH_SHORT)
							.show();
				}
			}

		}
	}

	/**
	 * 父订单的CheckBox监听事件
	 * 
	 */
	private class ParentCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		private BatchPayment batchPayment;
		private CheckBox checkBox;
		private View dynamic_parent_linearlayout;

		public ParentCheckBoxListener(BatchPayment batchPayment,
				CheckBox parent_pay_wait_check, View dynamic_parent_linearlayout) {
			this.batchPayment = batchPayment;
			this.checkBox = parent_pay_wait_check;
			this.dynamic_parent_linearlayout = dynamic_parent_linearlayout;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// 选中
			if (isChecked) {
				// 获取父订单的tag
				parentDynamicTag = (String) dynamic_parent_linearlayout.getTag();
				// Each child box is found by its groCode tag anywhere under the root. setChecked
				// fires ChildCheckBoxListener, so the selection lists follow. Boxes already in the
				// target state do not fire again, which avoids duplicate entries.
				for (int i = 0; i < this.batchPayment.getGoodsRealOrder()
						.size(); i++) {
					child_pay_wait_check = (CheckBox) pay_wait_linearlayout
							.findViewWithTag(this.batchPayment
									.getGoodsRealOrder().get(i).getGroCode());
					if (JudgeUtil.isNoEmpty(child_pay_wait_check)) {
						child_pay_wait_check.setChecked(true);
					}
				}
			} else {
				for (int i = 0; i < this.batchPayment.getGoodsRealOrder()
						.size(); i++) {
					child_pay_wait_check = (CheckBox) pay_wait_linearlayout
							.findViewWithTag(this.batchPayment
									.getGoodsRealOrder().get(i).getGroCode());
					if (JudgeUtil.isNoEmpty(child_pay_wait_check)) {
						child_pay_wait_check.setChecked(false);
					}
				}
			}
		}
	}

	/**
	 * 立即付款按钮，待付款页面
	 * 
	 */
	private class PayOnClickListener implements View.OnClickListener {
		private BatchPayment batchPayment;

		public PayOnClickListener(BatchPayment batchPayment) {
			this.batchPayment = batchPayment;
		}

		@Override
		public void onClick(View v) {
			intent = new Intent(MinePayWaitActivity.this,
					MineCheckOutTableActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("batchPayment", batchPayment);
			// totalFee reflects any earlier partial deletes, because delPayWaitOrder stores the
			// reduced total back into the batch.
			bundle.putString("totalPayPrice", batchPayment.getTotalFee());
			intent.putExtras(bundle);
			deleteTag = batchPayment.getBpSn();
			// Request code 19; onActivityResult acts on the result code rather than this request
			// code.
			startActivityForResult(intent, 19);
		}
	}

	/**
	 * When checkout returns result code 19, this screen passes result 15 up and closes; every
	 * other result leaves the list as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 19:
			// 返回个人中心页面
			setResult(15);
			this.finish();
			break;

		default:
			break;
		}

	}
}
