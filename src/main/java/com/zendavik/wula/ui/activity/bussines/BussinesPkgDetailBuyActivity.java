/*
 * Shows the package received as the pkg extra: its picture, name, current and original price, sold
 * count, and one inflated row per goods item, and lets the user order it. Tapping buy checks the
 * stored user from AppContext. A logged-in user triggers a form POST through FinalHttp, while
 * anyone else is sent to MineLoginInActivity. On success the response text is parsed by
 * BussinesService.getOrderPay into a BatchPayment, which is passed with the package price to
 * MineCheckOutTableActivity. onCreate sets appContext and finalBitmap and loads pkg before
 * initViews reads them.
 */
package com.zendavik.wula.ui.activity.bussines;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.model.bussines.detail.Pkg;
import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.model.mine.User;
import com.zendavik.wula.service.BussinesService;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.mine.MineCheckOutTableActivity;
import com.zendavik.wula.ui.activity.mine.MineLoginInActivity;
import com.zendavik.wula.utils.JudgeUserLogin;
import com.zendavik.wula.utils.JudgeUtil;

import java.io.File;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BussinesPkgDetailBuyActivity extends Activity implements View.OnClickListener{
	private ImageView pkg_back;//返回单击事件
	private ImageView pkg_buy_img;//购买大图照片
	private TextView pkg_name;//商品名称
	private TextView pkg_buy_price;//现价
	private TextView pkg_old_price;//原价
	private TextView pkg_sale_num;//售出份数
	private LinearLayout pkg_evaluation_botton;//评论按钮
	private TextView pkg_price;//价格
	private LinearLayout pkg_now_buy_botton;//立即购买
	private LinearLayout pkg_detail_linearlayout;//动态套餐内容
	private View dynamic_pkg_detail_linearlayout;//动态加载
	private TextView dynamic_price;//动态加入价格
	private TextView dynamic_copies;//动态加入份数
	private TextView dynamic_pkg_name;//动态加入套餐项目名称
	
	/**
	 * Created only in the request's onStart. onSuccess and onFailure cancel it.
	 */
	private ProgressDialog progressDialog = null;//提交订单旋转状态进度条
	/**
	 * Holds the application object cast to AppContext; its getUser_2 supplies the user for the
	 * login check and the order.
	 */
	private AppContext appContext;
	
	private Bundle bundle;
	private Intent intent;
	
	private Pkg pkg;
	private FinalBitmap finalBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bussines_detail_pkg_buy);
		
		appContext = (AppContext) getApplicationContext();
		
		finalBitmap = FinalBitmap.create(getApplicationContext());
		
		//初始化意图
		initIntent();
		initViews();
	}
	
	private void initIntent(){
		
		intent = getIntent();
		bundle = intent.getExtras();
		
		// Both reads use the key pkg written by BussinesPkgActivity, and pkg stays null unless
		// isNoEmpty accepts the extra.
		if (JudgeUtil.isNoEmpty(bundle.get("pkg"))) {
			
			pkg = (Pkg) bundle.get("pkg");
			
		}
		
	}
	
	private void initViews(){
		
		pkg_back = (ImageView) findViewById(R.id.pkg_back);
		pkg_back.setOnClickListener(this);
		pkg_buy_img = (ImageView) findViewById(R.id.pkg_buy_img);
		pkg_name = (TextView) findViewById(R.id.pkg_name);
		pkg_buy_price = (TextView) findViewById(R.id.pkg_buy_price);
		pkg_old_price = (TextView) findViewById(R.id.pkg_old_price);
		pkg_sale_num = (TextView) findViewById(R.id.pkg_sale_num);
		pkg_evaluation_botton = (LinearLayout) findViewById(R.id.pkg_evaluation_botton);
		pkg_price = (TextView) findViewById(R.id.pkg_price);
		pkg_now_buy_botton = (LinearLayout) findViewById(R.id.pkg_now_buy_botton);
		pkg_detail_linearlayout = (LinearLayout) findViewById(R.id.pkg_detail_linearlayout);
		
		//循环套餐列表内容,动态加载列表项
		for (int i = 0; i < pkg.getGoodsLists().size(); i++) {
			//加载动态Linearlayout
			dynamic_pkg_detail_linearlayout = View.inflate(getApplicationContext(), R.layout.activity_bussines_detail_pkg_dynamic_linearlayout, null);
			//合并
			pkg_detail_linearlayout.addView(dynamic_pkg_detail_linearlayout);
			
			// These lookups search only the row that was just inflated and added, so each goods
			// item fills its own row. After the loop the dynamic_* fields point at the last row.
			dynamic_price = (TextView) dynamic_pkg_detail_linearlayout.findViewById(R.id.dynamic_price);
			dynamic_copies = (TextView) dynamic_pkg_detail_linearlayout.findViewById(R.id.dynamic_copies);
			dynamic_pkg_name = (TextView) dynamic_pkg_detail_linearlayout.findViewById(R.id.dynamic_pkg_name);
			
			//设置显示价格
			dynamic_price.setText(pkg.getGoodsLists().get(i).getGr_price()+getResources().getString(R.string.common_yuan));
			
			//设置份数
			dynamic_copies.setText(pkg.getGoodsLists().get(i).getGr_num());
			
			//设置项目名称
			dynamic_pkg_name.setText(pkg.getGoodsLists().get(i).getGr_name());
			
			
		}
		
		//Fianl绑定图片显示
		finalBitmap.display(pkg_buy_img, "http://www.shop.example/data/upload/shop/package/"+File.separator+pkg.getPackagePic());
		
		
		//设置动态填充,显示数据
		pkg_name.setText(pkg.getPackageName());
		//设置现价显示
		pkg_buy_price.setText(getResources().getString(R.string.index_s_money)+pkg.getPackagePrice());
		//设置原价显示
		pkg_old_price.setText(getResources().getString(R.string.index_s_money)+pkg.getOriginalPrice());
		// setFlags replaces the paint's flags with the strike-through flag alone, which draws the
		// original price crossed out.
		pkg_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中画线效果
		//设置售出份数
		pkg_sale_num.setText(getResources().getString(R.string.detail_sold)+pkg.getBuyerNum());
		//底部按钮价格显示
		pkg_price.setText(getResources().getString(R.string.index_s_money)+pkg.getPackagePrice());
		
		
		// Both buttons share onClick with the back image, where the switch picks the action by
		// view id.
		pkg_evaluation_botton.setOnClickListener(this);
		pkg_now_buy_botton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.pkg_back://返回
			finish();
			break;
			
		case R.id.pkg_now_buy_botton://立即购买
			
			// A user who has not logged in (no stored user, or one without a member id) goes to login.
			if (JudgeUserLogin.isUserLogin(appContext.getUser_2())) {
				//判空
				if (JudgeUtil.isNoEmpty(pkg)) {
					// The order is submitted with the same stored user that passed the login
					// check.
					submitPkgOrder(pkg, appContext.getUser_2());
				}
			}else{
				// Opens the login screen; no order is submitted on this tap.
				intent = new Intent(getApplicationContext(),MineLoginInActivity.class);
				startActivity(intent);
			}
			
			break;
		}
		
	}
	
	/**套餐提交订单
	 * @param pkg
	 * @param user
	 */
	private void submitPkgOrder(final Pkg pkg,User user){
		//提交路径
		String url = "http://www.shop.example:10086/o2oapi//orderinsert/paygoodsreal";
		// A new FinalHttp client is built for each submission, so every tap that passes the checks
		// posts its own request.
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("memberId", user.getMemberId());
		params.put("memberName", user.getMemberName());
		params.put("mobile", user.getMobile());
		String orderRemark = "套餐点单";
		// The package id is converted to a string and sent as grId, and the package's pay number
		// is sent as paynum.
		params.put("grId",String.valueOf(pkg.getPackageId()));
		params.put("paynum", pkg.getPayNum());
		
		// type and apptype are fixed values, and appSex, date and contact are sent as empty
		// strings.
		params.put("type", "2");
		params.put("orderRemark", orderRemark);
		
		params.put("apptype", "0");
		params.put("appSex", "");
		params.put("date", "");
		params.put("contact", "");
		
		// The anonymous callback captures the final pkg parameter, which onSuccess reads for the
		// checkout total.
		finalHttp.post(url, params, new AjaxCallBack<Object>(){

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				
				// 0 is reported as a network failure, any other error number as a failed order.
				switch (errorNo) {
				case 0:
					progressDialog.cancel();
					Toast.makeText(getApplicationContext(), "网络连接失败，订单提交失败，请检查网路再次提交!", Toast.LENGTH_SHORT).show();
					break;
				// 404, 500 and any other nonzero code all show the same retry message. Each branch
				// cancels the dialog before showing its toast.
				case 404:
					progressDialog.cancel();
					Toast.makeText(getApplicationContext(), "订单提交失败,请重试!", Toast.LENGTH_SHORT).show();
					break;
				case 500:
				default:
					progressDialog.cancel();
					Toast.makeText(getApplicationContext(), "订单提交失败,请重试!", Toast.LENGTH_SHORT).show();
					break;
				}
				
			}

			@Override
			public void onStart() {
				super.onStart();
				// The dialog is built on the activity rather than the application context, because
				// a dialog needs an activity window. The arguments make it non-indeterminate and
				// cancelable with back.
				progressDialog = ProgressDialog.show(
						BussinesPkgDetailBuyActivity.this, "", "订单提交中...", false,
						true);
				

				
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				
				progressDialog.cancel();
				
				// t.toString() passes the raw response to BussinesService.getOrderPay, which
				// produces the BatchPayment sent on as batchPaymentOrder.
				BatchPayment batchPayments = BussinesService.getOrderPay(t.toString());
				
				// Reuses the intent and bundle fields for the checkout launch.
				intent = new Intent(getApplicationContext(),MineCheckOutTableActivity.class);
				bundle = new Bundle();
				
				// The checkout total is the package's own price string, not a value taken from the
				// server response.
				bundle.putString("totalPayPrice", pkg.getPackagePrice());
				bundle.putSerializable("batchPaymentOrder", batchPayments);
				
				intent.putExtras(bundle);
				startActivity(intent);
			}
			
		});
		
	}

}
