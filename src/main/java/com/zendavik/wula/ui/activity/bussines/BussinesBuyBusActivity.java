/*
 * Shows an order-confirmation screen for either a package (Pkg) or a list of goods passed in the
 * launching Intent, then posts the order and opens the checkout screen with the parsed payment.
 * initIntent must run before initView, because initView reads the goodsReals, isBill and pkg
 * fields that initIntent fills. Each item gets its own inflated row with quantity buttons, a price
 * and a shared total label. Quantities, per-item prices and the order total live in the shared
 * AppContext, which the add/subtract listeners, the delete dialog and submitOrder all read and
 * write. Pressing pay needs a logged-in user; otherwise the login screen opens.
 */
package com.zendavik.wula.ui.activity.bussines;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.model.bussines.detail.Pkg;
import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.model.mine.User;
import com.zendavik.wula.service.BussinesService;
import com.zendavik.wula.service.IndexService;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.mine.MineCheckOutTableActivity;
import com.zendavik.wula.ui.activity.mine.MineLoginInActivity;
import com.zendavik.wula.utils.JudgeUserLogin;
import com.zendavik.wula.utils.JudgeUtil;
import com.zendavik.wula.utils.dynamicclick.DynamicOnClickListenerPkg;
import com.zendavik.wula.utils.dynamicclick.DynamicOnClickListenerShopBus;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * The activity is its own click listener for the back and pay buttons, and onClick tells them
 * apart by view id.
 */
public class BussinesBuyBusActivity extends Activity implements View.OnClickListener {

	private LinearLayout buy_bus_back_logo;
	private LinearLayout buy_bus_linearlayout;
	/**
	 * Reused for both the login navigation and the checkout navigation.
	 */
	private Intent intent;

	private AppContext appContext;

	private FinalBitmap fb;

	// 绑定动态添加时候用的组件
	private View dynamic_buy_bus_linearlayout;
	/**
	 * These row views are reassigned for every inflated row, so after initView they point at the
	 * last row. Each row's listeners capture that row's own views when they are created.
	 */
	private ImageView buy_bus_img;
	private TextView buy_bus_menuname, buy_bus_sub, buy_bus_num, buy_bus_add,
			buy_bus_price, buy_bus_storename, buy_bus_all_price,
			shop_bus_s_go_pay, buy_bus_isBill, buy_bus_delete;

    /**
     * 提交订单时的进度条
     */
    ProgressDialog progressDialog;
	/**
	 * Stays null unless the "goodsReals" extra is supplied.
	 */
	private List<GoodsReal> goodsReals;
	/**
	 * Created up front so initIntent can add the values of "pkgMap" without a null check.
	 */
	private List<Pkg> pkgs = new ArrayList<Pkg>();
	private Pkg pkg;
	/**
	 * "0" selects the no-bill icon and text; any other non-null value selects the bill icon.
	 */
	private String isBill;
	
	/**
	 * Only assigned in onSuccess, to carry the checkout extras.
	 */
	private Bundle bundle;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bussines_buy_bus);

		fb = FinalBitmap.create(this);
		// The cast assumes the application class is AppContext; any other class throws
		// ClassCastException here.
		appContext = (AppContext) getApplicationContext();
		initIntent();
		initView();
	}

	/**
	 * 获取传入的数据
	 */
	@SuppressWarnings("unchecked")
	private void initIntent() {

		// This local intent shadows the field of the same name.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Each extra is optional on its own; a missing key leaves its field at its
				// default.
				if (bundle.getSerializable("goodsReals") != null) {
					goodsReals = new ArrayList<GoodsReal>();
					// The list created on the line above is replaced at once by the deserialized
					// one.
					goodsReals = (List<GoodsReal>) bundle
							.getSerializable("goodsReals");
				}
				if (bundle.getSerializable("isBill") != null) {
					// Uses bundle.get with a String cast, so a non-String value under "isBill"
					// throws ClassCastException.
					isBill = (String) bundle.get("isBill");
				}
				if (bundle.getSerializable("pkg") != null) {
					pkg = (Pkg) bundle.getSerializable("pkg");
				}
				// Only the map values are kept, in the map's iteration order; the keys are
				// discarded.
				if(JudgeUtil.isNoEmpty(bundle.getSerializable("pkgMap"))){
					Map<String, Pkg> map = (Map<String, Pkg>) bundle.getSerializable("pkgMap");
					Iterator it = map.entrySet().iterator();
					while(it.hasNext()){
						Map.Entry<String, Pkg> entry = (Map.Entry<String, Pkg>) it.next();
						pkgs.add(entry.getValue());
					}
				}
			}
		}
	}

	private void initView() {

		// Created here because submitOrder's onStart shows it and its callbacks cancel it.
		progressDialog = new ProgressDialog(this);

		buy_bus_back_logo = (LinearLayout) findViewById(R.id.buy_bus_back_logo);
		buy_bus_back_logo.setOnClickListener(this);

		buy_bus_storename = (TextView) findViewById(R.id.buy_bus_storename);
		buy_bus_isBill = (TextView) findViewById(R.id.buy_bus_isBill);

		/**
		 * 设置左侧图标和文字
		 */
		if (isBill != null) {
			// setCompoundDrawables does not size the drawable itself, so setBounds must be called
			// first or the icon is not drawn.
			if (isBill.equals("0")) {
				Drawable drawable = getResources().getDrawable(R.drawable.detail_no);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());// 设置边界
				buy_bus_isBill.setCompoundDrawables(drawable, null, null, null);// 画在左边
				buy_bus_isBill.setText(getResources().getString(R.string.shop_bus_s_no_isbill));
			} else {
				Drawable drawable = getResources().getDrawable(R.drawable.detail_yes);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());// 设置边界
				buy_bus_isBill.setCompoundDrawables(drawable, null, null, null);// 画在左边
				buy_bus_isBill.setText(getResources().getString(R.string.shop_bus_s_isbill));
			}
		}

		buy_bus_all_price = (TextView) findViewById(R.id.buy_bus_all_price);
		shop_bus_s_go_pay = (TextView) findViewById(R.id.shop_bus_s_go_pay);
		shop_bus_s_go_pay.setOnClickListener(this);

		buy_bus_linearlayout = (LinearLayout) findViewById(R.id.buy_bus_linearlayout);
		// 当数据为套餐的时候，初始化数据
		if (pkg != null) {
			buy_bus_storename.setText(pkg.getStoreName());
			buy_bus_all_price.setText(getResources().getString(R.string.shop_bus_s_allprice)
					 + getResources().getString(R.string.index_s_money) + pkg.getPackagePrice() + "元");
			// The package count is reset to "1" every time the screen is built.
			pkg.setCount("1");
			dynamic_buy_bus_linearlayout = View.inflate(this,R.layout.activity_bussines_buy_bus_listview, null);
			buy_bus_linearlayout.addView(dynamic_buy_bus_linearlayout);
			buy_bus_img = (ImageView) dynamic_buy_bus_linearlayout.findViewById(R.id.buy_bus_img);
			buy_bus_menuname = (TextView) dynamic_buy_bus_linearlayout.findViewById(R.id.buy_bus_menuname);
			buy_bus_sub = (TextView) dynamic_buy_bus_linearlayout.findViewById(R.id.buy_bus_sub);
			buy_bus_num = (TextView) dynamic_buy_bus_linearlayout.findViewById(R.id.buy_bus_num);
			buy_bus_add = (TextView) dynamic_buy_bus_linearlayout.findViewById(R.id.buy_bus_add);
			buy_bus_price = (TextView) dynamic_buy_bus_linearlayout.findViewById(R.id.buy_bus_price);
			buy_bus_delete = (TextView) dynamic_buy_bus_linearlayout.findViewById(R.id.buy_bus_delete);
			// The delete button is hidden, so the package row cannot be removed.
			buy_bus_delete.setVisibility(View.GONE);

			String imgUrl = "http://www.shop.example/data/upload/shop/package/"
					+ File.separator + pkg.getPackagePic();
			// The ImageView is set here only when a bitmap comes back.
			Bitmap bitmap = IndexService.loadIndexPromotionImg(this, buy_bus_img,imgUrl);
			if (bitmap != null) {
				buy_bus_img.setImageBitmap(bitmap);
			}

			buy_bus_menuname.setText("套餐：" + pkg.getPackageName());
			buy_bus_price.setText(getResources().getString(R.string.index_s_money) + pkg.getPackagePrice() + "元");
			// The quantity shown comes from AppContext's package count, which submitOrder also
			// sends, rather than from pkg's count.
			buy_bus_num.setText(appContext.getPkgNum());
			// Seeds both AppContext values with the single package price, e.g. a price of 25 makes
			// the total 25.
			appContext.setRecommResult(pkg.getPackagePrice());
			appContext.setOrderTotalPrice(pkg.getPackagePrice());

			// The same listener class handles both buttons, with true for add and false for
			// subtract, and both instances share this pkg and these views.
			buy_bus_add.setOnClickListener(new DynamicOnClickListenerPkg(
					this,
					appContext,
					pkg,
					buy_bus_price,
					buy_bus_sub,
					buy_bus_num,
					buy_bus_all_price,// 文本框
					true));
			
			buy_bus_sub.setOnClickListener(new DynamicOnClickListenerPkg(
					this, appContext, pkg, buy_bus_price, buy_bus_sub,
					buy_bus_num,
					buy_bus_all_price, // 文本框
					false));
		}

		// Goods path; it is checked independently of the package path, so when both extras are
		// present it overwrites the shared store name and total labels.
		if (goodsReals != null && goodsReals.size() > 0) {
			// 给第一个初始值
			buy_bus_storename.setText(goodsReals.get(0).getStoreName());
			// The total is taken from AppContext rather than summed here, so AppContext must
			// already hold it for these goods.
			buy_bus_all_price.setText(getResources().getString(R.string.shop_bus_s_allprice)
					 + getResources().getString(R.string.index_s_money) + appContext.getOrderTotalPrice() + "元");
			// 循环赋值
			for (int i = 0; i < goodsReals.size(); i++) {
				// Resets each item's total to its unit price and its count to "1" before the row
				// is built.
				goodsReals.get(i).setAllPrice(goodsReals.get(i).getGrPrice());
				goodsReals.get(i).setCount("1");
				dynamic_buy_bus_linearlayout = View
						.inflate(this,
								R.layout.activity_bussines_buy_bus_listview,
								null);

				buy_bus_linearlayout.addView(dynamic_buy_bus_linearlayout);

				buy_bus_img = (ImageView) dynamic_buy_bus_linearlayout
						.findViewById(R.id.buy_bus_img);
				buy_bus_menuname = (TextView) dynamic_buy_bus_linearlayout
						.findViewById(R.id.buy_bus_menuname);
				buy_bus_sub = (TextView) dynamic_buy_bus_linearlayout
						.findViewById(R.id.buy_bus_sub);
				buy_bus_num = (TextView) dynamic_buy_bus_linearlayout
						.findViewById(R.id.buy_bus_num);
				buy_bus_add = (TextView) dynamic_buy_bus_linearlayout
						.findViewById(R.id.buy_bus_add);
				buy_bus_price = (TextView) dynamic_buy_bus_linearlayout
						.findViewById(R.id.buy_bus_price);
				buy_bus_delete = (TextView) dynamic_buy_bus_linearlayout
						.findViewById(R.id.buy_bus_delete);
				// Each row gets its own remove listener holding that row's view and its goods
				// item.
				buy_bus_delete
						.setOnClickListener(new DynamicOnClickListenerShopBusRemove(
								this, appContext, buy_bus_linearlayout,
								dynamic_buy_bus_linearlayout, buy_bus_all_price,
								buy_bus_delete, goodsReals.get(i)));

				// 加载图片
				String imgUrl = "http://www.shop.example/data/upload/shop/goods/"
						+ File.separator + goodsReals.get(i).getGrMainpic();
				Bitmap bitmap = IndexService.loadIndexPromotionImg(this,
						buy_bus_img, imgUrl);
				if (bitmap != null) {
					buy_bus_img.setImageBitmap(bitmap);
				}
				// 如果appContext中存在商品数量，那么直接获取
				if (appContext.getPayNums().get(
						String.valueOf(goodsReals.get(i).getGrId())) != null) {

					// 数量大于1的时候，给判断
					if (Integer.valueOf(appContext.getPayNums().get(
							String.valueOf(goodsReals.get(i).getGrId()))) > 1) {
						// Switches the subtract button's background when the stored quantity is
						// above 1.
						buy_bus_sub
								.setBackgroundResource(R.drawable.shop_add_sub_border);
					}
					buy_bus_num.setText(appContext.getPayNums().get(
							String.valueOf(goodsReals.get(i).getGrId())));
				} else {
					// With no stored quantity, the item's payNum and unit price are seeded under
					// its grId so later lookups find them.
					appContext.getPayNums().put(
							String.valueOf(goodsReals.get(i).getGrId()),
							String.valueOf(goodsReals.get(i).getPayNum()));
					buy_bus_num.setText(goodsReals.get(i).getPayNum());

					appContext.getPayNumPrices().put(
							String.valueOf(goodsReals.get(i).getGrId()),
							goodsReals.get(i).getGrPrice());
				}
				// The row price is whatever payNumPrices holds for this grId, not the unit price
				// recomputed here.
				buy_bus_price.setText(getResources().getString(R.string.index_s_money)
						+ appContext.getPayNumPrices().get(
								String.valueOf(goodsReals.get(i).getGrId()))
						+ "元");
				buy_bus_menuname.setText(goodsReals.get(i).getGrName());

				buy_bus_add
						.setOnClickListener(new DynamicOnClickListenerShopBus(
								this,
								appContext,
								goodsReals.get(i),
								buy_bus_price,
								buy_bus_sub,
								buy_bus_num,
								buy_bus_all_price,// 文本框
								true));
				buy_bus_sub
						.setOnClickListener(new DynamicOnClickListenerShopBus(
								this, appContext, goodsReals.get(i),
								buy_bus_price, buy_bus_sub, buy_bus_num,
								buy_bus_all_price, // 文本框
								false));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_bus_back_logo:
			finish();
			break;
		case R.id.shop_bus_s_go_pay:
			//判断系统用户是登录还是访客
			if(JudgeUserLogin.isUserLogin(appContext.getUser_2())){
				  
				    // Uses AppContext's goods list, which the delete dialog shrinks, instead of
				    // the goodsReals field. The goods check and the package check are separate, so
				    // both orders are posted when both apply.
				    if (appContext.getGoodsReals() != null
				    		&& appContext.getGoodsReals().size() > 0) {
					   submitOrder(appContext.getGoodsReals(),new Pkg(),appContext.getUser_2());
				    }
				    if(pkg!=null){
					  submitOrder(new ArrayList<GoodsReal>(), pkg, appContext.getUser_2());
				   }	
		    }else{
			  intent = new Intent(BussinesBuyBusActivity.this,MineLoginInActivity.class);
			  startActivity(intent);
		    }
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交订单信息
	 * @param goodsReals
	 * @param user
	 */
	private void submitOrder(List<GoodsReal> goodsReals,Pkg pkg,User user) {
		String url = "http://www.shop.example:10086/o2oapi//orderinsert/paygoodsreal";
		// A new client is built for each submission.
		FinalHttp finalHttp= new FinalHttp();
		AjaxParams params=new AjaxParams();
		params.put("memberId",user.getMemberId());
		params.put("memberName",user.getMemberName());
		params.put("mobile",user.getMobile());
		//判断是商品还是套餐
		if(goodsReals!=null&&goodsReals.size()>0){
			//请求参数 "grId":"档口商品id","paynum":"商品数量"
			//格式，拼接，交给服务端做拆分
			
			String grId="";
			// The goods path joins ids and quantities with commas in the same order, e.g. ids 5
			// and 9 with quantities 2 and 1 give grId "5,9" and paynum "2,1".
			String payNum="";
			Map<String, String> mapPayNums=appContext.getPayNums();
			for(int i=0;i<goodsReals.size();i++){
				grId+=goodsReals.get(i).getGrId()+",";
				// Looks up the quantity by String grId; a missing entry appends "null".
				payNum+=mapPayNums.get(String.valueOf(goodsReals.get(i).getGrId()))+",";
			}
			// Cutting at the last comma drops the trailing one; the size check above guarantees at
			// least one comma exists.
			params.put("grId",grId.substring(0, grId.lastIndexOf(",")));
			params.put("paynum",payNum.substring(0, payNum.lastIndexOf(",")));
			//"type":"1","orderRemark":"点菜点单"
			params.put("type","1");
			params.put("orderRemark","点菜点单");
		}else{
			//请求参数 "grId":"档口商品id","paynum":"商品数量"
			//"type":"2","orderRemark":"套餐点餐"
			params.put("grId",String.valueOf(pkg.getPackageId()));
			params.put("paynum",appContext.getPkgNum());
			params.put("type","2");
			params.put("orderRemark","套餐点餐");
		}
		// onStart shows the progress dialog, and both onFailure and onSuccess cancel it.
		finalHttp.post(url,params,new AjaxCallBack<Object>() {
			
			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// errorNo 0 gets the network-failure message; 404, 500 and all other codes get the
				// same retry message.
				switch (errorNo) {
				case 0:
					progressDialog.cancel();
					Toast.makeText(BussinesBuyBusActivity.this,
							"网络连接失败，订单提交失败，请检查网路再次提交!",
							Toast.LENGTH_SHORT).show();
					break;
				case 404:
					progressDialog.cancel();
					Toast.makeText(BussinesBuyBusActivity.this,
							"订单提交失败,请重试!",
							Toast.LENGTH_SHORT).show();
					break;
				case 500:
				default:
					progressDialog.cancel();
					Toast.makeText(BussinesBuyBusActivity.this,
							"订单提交失败,请重试!",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
			
			@Override
			public void onStart() {
				super.onStart();
				progressDialog.setMessage("订单提交中...");
				progressDialog.show();
			}
			
			@Override
			public void onSuccess(Object t) {
				// Parses the response text into a BatchPayment for the checkout screen.
				super.onSuccess(t);
				
				//取消正在提交订单中的对话框
				progressDialog.cancel();
				//解析支付单
				BatchPayment batchPayments=BussinesService.getOrderPay(t.toString());
				// Resets the package count to "1" so the next package order starts from one.
				appContext.setPkgNum("1");
				intent = new Intent(BussinesBuyBusActivity.this,MineCheckOutTableActivity.class);
				bundle=new Bundle();
				// Passes AppContext's total as a string next to the parsed payment.
				bundle.putString("totalPayPrice",appContext.getOrderTotalPrice());
				bundle.putSerializable("batchPaymentOrder", batchPayments);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});	
	}

	/**
	 * 删除按钮点击动作，弹出确认对话框
	 */
	class DynamicOnClickListenerShopBusRemove implements View.OnClickListener {

		/**
		 * The row container, the row's own view, the total label and the goods item are captured
		 * at construction so a confirmed delete can update exactly this row.
		 */
		private LinearLayout buy_bus_linearlayout;
		private View dynamic_buy_bus_linearlayout;
		private Context context;
		private GoodsReal goodsReal;
		private AppContext appContext;
		private TextView buy_bus_all_price, buy_bus_delete;

		public DynamicOnClickListenerShopBusRemove(Context context,
				AppContext appContext, LinearLayout buy_bus_linearlayout,
				View dynamic_buy_bus_linearlayout,

				TextView buy_bus_all_price, TextView buy_bus_delete,
				GoodsReal goodsReal) {
			this.context = context;
			this.buy_bus_linearlayout = buy_bus_linearlayout;
			this.dynamic_buy_bus_linearlayout = dynamic_buy_bus_linearlayout;
			this.goodsReal = goodsReal;
			this.appContext = appContext;
			this.buy_bus_all_price = buy_bus_all_price;
			this.buy_bus_delete = buy_bus_delete;
		}

		@Override
		@SuppressWarnings("deprecation")
		public void onClick(final View v) {
			// The delete happens only after the user confirms in the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("你确定要删除吗？");
			final DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					// The positive button is labelled "取消" and the negative "确定", so only
					// BUTTON_NEGATIVE performs the delete.
					if (which == DialogInterface.BUTTON_POSITIVE) {
						dialogInterface.cancel();
					} else if (which == DialogInterface.BUTTON_NEGATIVE) {
						// 删除组件
						buy_bus_linearlayout
								.removeView(dynamic_buy_bus_linearlayout);
						// Matches AppContext goods by grId. A match records the id in the delete
						// tags, clears the item's flag, subtracts price × quantity from the total,
						// removes its quantity entry, passes the unit price to add with false, and
						// removes the item.
						for (int i = 0; i < appContext.getGoodsReals().size(); i++) {
							if (appContext.getGoodsReals().get(i).getGrId()
									.equals(goodsReal.getGrId())) {
								// 删除的时候把id加入tag中
								appContext.getDeleteTags().add(
										goodsReal.getGrId());
								// 更新标记
								appContext.getGoodsReals().get(i)
										.setFlag(false);

								// 删除的时候记录金额
								Double price = Double.valueOf(appContext.getGoodsReals()
										.get(i).getGrPrice());// 价格
								// Integer.valueOf throws NumberFormatException if payNums has no
								// entry for this grId.
								Integer num = Integer.valueOf(appContext
										.getPayNums().get(
												String.valueOf(goodsReal
														.getGrId())));
								// BigDecimal does the multiplication, e.g. price 12.5 and quantity
								// 3 give "37.5", which is subtracted from the total.
								String subPrice = String.valueOf(BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(num)));
								appContext.addOrderTotalPrice(subPrice, false);
								// 从buy_nums中删除
								appContext.getPayNums().remove(
										String.valueOf(goodsReal.getGrId()));

								appContext.add(appContext.getGoodsReals()
										.get(i).getGrPrice(), false);

								appContext.getGoodsReals().remove(i);
							}
						}
						// Refreshes the shared total label from AppContext after the subtraction.
						buy_bus_all_price.setText(context.getResources()
								.getString(R.string.shop_bus_s_allprice)
								+ context.getResources().getString(
										R.string.index_s_money)
								+ appContext.getOrderTotalPrice() + "元");
						// Closes the screen once no goods remain.
						if (appContext.getGoodsReals().size() == 0) {
							finish();
						}
					}
				}
			};
			// The same listener serves both buttons and branches on which button was pressed.
			builder.setPositiveButton("取消", dialogListener);
			builder.setNegativeButton("确定", dialogListener);
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}
	
}
