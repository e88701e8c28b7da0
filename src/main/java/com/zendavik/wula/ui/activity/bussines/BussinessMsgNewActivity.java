/*
 * Shows one store's detail page. It takes a store id from whichever extra the launching Intent
 * carries and posts it to a store-detail endpoint. On success it fills the page by inflating child
 * views into containers found in a single root layout: a picture pager with counter and dots,
 * score stars, a strip of related stores paged three at a time, goods grouped by class, comments,
 * goods images and package panels. The shopping selection lives in the shared AppContext, which
 * the success callback resets and which DynamicOnClickListener and onRestart keep in step through
 * row tags. A favourites check runs while the views are built, and a collect request runs on tap.
 */
package com.zendavik.wula.ui.activity.bussines;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.adapter.BussinesDetailAdapter;
import com.zendavik.wula.adapter.DetailDishAdapter;
import com.zendavik.wula.adapter.slideimage.SlideImageAdapter;
import com.zendavik.wula.adapter.slideimage.SlideImageMoreAdapter;
import com.zendavik.wula.model.bussines.GuessLive;
import com.zendavik.wula.model.bussines.detail.BussinesDetail;
import com.zendavik.wula.model.bussines.detail.GoodsClass;
import com.zendavik.wula.model.bussines.detail.Pkg;
import com.zendavik.wula.model.bussines.detail.Store;
import com.zendavik.wula.model.index.IndexLV_1;
import com.zendavik.wula.model.index.IndexPromotion;
import com.zendavik.wula.service.BussinesService;
import com.zendavik.wula.service.IndexService;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.mine.MineLoginInActivity;
import com.zendavik.wula.utils.DateUtils;
import com.zendavik.wula.utils.JudgeUserLogin;
import com.zendavik.wula.utils.NewsXmlParser;
import com.zendavik.wula.utils.SlideImageLayout;
import com.zendavik.wula.utils.dynamicclick.DynamicOnClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家信息页面
 */

public class BussinessMsgNewActivity extends Activity implements OnClickListener {
	

	private View[] views;
	/**
	 * Pages of the top pager, one ImageView per store picture; the adapter set in initViews wraps
	 * this list, so the success callback appends to it and then calls notifyDataSetChanged.
	 */
	private ArrayList<View> imagePageViews = null;// 定义存放页卡
	private ViewGroup main = null;// 定义页卡容器
	private ViewPager viewPager = null;// viewpager用于查看图片
	/**
	 * Number of picture names after splitting the store's picOr string; it is the denominator of
	 * the "n/total" counter text.
	 */
	private int pageLength;
	private int pageIndex = 0;
	/**
	 * One dot per top picture, taken from slideLayout; the page listener marks the selected one.
	 */
	private ImageView[] imageCircleViews = null;
	private NewsXmlParser parser = null;
	
	/**
	 * Reused for both the login screen and the dial Intent started from onClick.
	 */
	private Intent intent;
	
	private TextView detail_no_behind_any_time,detail_support_expires_refund,detail_sold,detail_open_time,detail_store_score,
	                 detail_store_addre,detail_call_phone,detail_store_name,detail_page_num;//店铺名称，地址，已售，营业时间，可售电话
	
	private LinearLayout detail_back,bussines_collection,detail_store_score_img_linearlayout,detail_dishes_choice_linearlayout
	                     ,detail_username_comment_linearlayout,detail_comment_imgs_layout,detail_img;//返回，收藏，评分图片容器
	
	/**
	 * Parsed detail response; it stays null until a load succeeds, and the collect tap checks this
	 * before use.
	 */
	private BussinesDetail bussinesDetail;
	private ImageView detail_bussines_store_code_dynamic_star,comment_imgs,detail_evalution_storecode_dynamic_star;
	
	private LinearLayout dishes_choise_layout,detail_dishes_recomm_linearlayout,dishes_recomm_linearlayout;// 动态布局容器,动态添加套餐选择项内容
	
	private ImageView dishes_choice_img;//主要分类views,view图片,分类标签,关闭
	private TextView dishes_choice_label,dishes_choice_price;
	private ImageView dishes_choice_close,fav_img;
	
	private ViewGroup imgeView;// 各分类图片分页容器
	private SlideImageLayout slideLayout; 
	
	private ImageView detail_business_gridview_img;//商家详情图片控件
	private TextView detail_img_name,detail_img_price;//商品名称，商品价格
	private LinearLayout detail_dishes_recomm_mask;//套餐使用详情蒙层
	private RelativeLayout detail_dishes_choice_RelativeLayout;//商品选择蒙层容器
	private RelativeLayout detail_buy_btn,detail_recomm_item;//立即购买按钮，选择混搭套餐
	private TextView detial_evalution_username,detail_evalution_time,detail_evalution_msg,detail_comment_object,detail_recomm_plans_name;//套餐名称
	
	private LinearLayout detail_evalution_star_liearlayout;//详细评论明星容器
	private LinearLayout detail_recomm_plans_linearlayout;
	private TextView dishes_class_label;//分类标签
	private LinearLayout dishes_item_linearlayout;//商品动态布局容器
	private RelativeLayout dish_item_check,detail_evalution_top_msg;
	private TextView dish_item_name,dish_item_num,dish_item_price;
	private RelativeLayout detail_look_all_comment_btn;
	
	private ImageView dishes_recomm_img;
	private TextView dishes_recomm_price,dishes_recomm_label;//推荐搭配图片，价格，套餐
	private ImageView dishes_recomm_close;
	
	
	/**
	 * Each holds "show" or "no_show". Back closes the screen only when both are "no_show". The
	 * package click listener sets b_recomm_close to "show" and its close button sets it back.
	 */
	private String b_dishes_choice = "no_show",b_recomm_close="no_show";//选择商品,推荐套餐购买项已关闭
	
	/**
	 * Store picture file names, split on commas from the store's picOr field.
	 */
	private String[] picOrArr;
	private View dynamice_detail_star_linearlayout;
	
	/**
	 * Logo file names of the related stores, in the order the response lists them.
	 */
	private String guessLiveOrArr[];

	private ScrollView detail_scrollview;
	
	private ListView listview;
	private BussinesDetailAdapter detailBussinesAdapter;
	private DetailDishAdapter detailDishAdapter;
	
	private View   dynamic_detail_img,dynamic_dishes_choise,
	                       dynamic_dishes_item,dynamic_dishes_recomm_layout_buy_item,
	                       dynamic_dishes_recomm,dynamic_detail_comment,dynamic_detail_comment_star,dynamic_detail_comment_img,dynamic_detail_recomm;//dynamic动态
	
	private LinearLayout detail_dishes_recomm_layout_buy_item;
	
	private TextView dish_recomm_item_name,dish_recomm_item_num,dish_recomm_item_price;
	
	private RelativeLayout recomm_buy_btn;
	private TextView recomm_now_buy,detail_now_buy;
	
	private LinearLayout detail_loading,msg_load_no_net,msg_load_no_data,msg_load_server_error;//加载中，无网络,加载无数据
	
	private ImageView detail_phone_img;
	/**
	 * Declared type of the goods-row click handler; each row gets its own new instance in the
	 * success callback.
	 */
	private DynamicOnClickListener listener;
	
	private AppContext appContext;

	private IndexLV_1 indexLV_1;
	/**
	 * Goods classes of the loaded detail, kept from the last successful load.
	 */
	private List<GoodsClass> goodsClasses;
	private Bundle bundle;
	/**
	 * Bitmap loader created in onCreate; fb.display loads a URL into an ImageView asynchronously.
	 */
	private FinalBitmap fb;
	
	
	/**
	 * Runs when the user comes back from another screen and brings the goods rows in line with the
	 * selection held in AppContext. With nothing selected, every row listed in getTags gets the
	 * unselected border and the buy label gets the "no_now_buy" colour. Otherwise only the rows
	 * listed in getDeleteTags get that border. In both cases the delete list is then emptied and
	 * the price label is refreshed from getResult.
	 */
	@Override
	protected void onRestart() {
		if(appContext.getGoodsReals().size()==0){
			detail_now_buy.setBackgroundColor(getResources().getColor(R.color.no_now_buy));
			
			for (int i = 0; i < appContext.getTags().size(); i++) {
				// Row tags are goods ids set in the success callback; findViewWithTag searches
				// only the goods-class container, so a tag without a row gives null, which this
				// check skips.
				dish_item_check = (RelativeLayout)dishes_choise_layout.findViewWithTag(appContext.getTags().get(i));
				if(dish_item_check != null){
					dish_item_check.setBackgroundResource(R.drawable.text_view_detail_dishes_border);
				}
			}
			appContext.setDeleteTags(new ArrayList<Object>());
		}else{
			for (int i = 0; i < appContext.getDeleteTags().size(); i++) {
				// Unlike the branch above there is no null check, so every delete tag has to name
				// a row that exists in dishes_choise_layout.
				dish_item_check = (RelativeLayout)dishes_choise_layout.findViewWithTag(appContext.getDeleteTags().get(i));
				dish_item_check.requestFocus();
				dish_item_check.setBackgroundResource(R.drawable.text_view_detail_dishes_border);
			}
			appContext.setDeleteTags(new ArrayList<Object>());
		}
		// For example, a result of "25" is shown as "¥25元".
		dishes_choice_price.setText("¥"+appContext.getResult()+"元");
		super.onRestart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which is called inside initViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/**
		 * 加入图片缓冲
		 */
		fb = FinalBitmap.create(this);
		
		/**
		 * 初始化intent
		 */
		initIntent();
		
		/**
		 * 初始化视图
		 */
		initViews();
		
	}
	
	/**
	 * Builds indexLV_1 from the first matching extra, but every later key that is present
	 * overwrites it, so "busMsg" wins when several are given. initViews dereferences indexLV_1
	 * right away in checkFav, so one of these keys has to be present.
	 */
	private void initIntent() {
		
		Intent intent = getIntent();
		
		Bundle bundle = intent.getExtras();
		
		if(bundle != null){
			if(bundle.get("bussinesDetailMsg")!=null){
				// The only path that keeps a full IndexLV_1. The others build a new one with just
				// the store id, so the logo read later for dishes_choice_img comes only from this
				// extra.
				indexLV_1 = (IndexLV_1)bundle.get("bussinesDetailMsg");
			}
			if(bundle.get("stroeMsg")!=null){
				Store store = (Store) bundle.get("stroeMsg");
				
				indexLV_1 = new IndexLV_1();
				indexLV_1.setStoreId(store.getStoreId());
			}
			if(bundle.get("indexPromotion")!=null){
				IndexPromotion indexPromotion = (IndexPromotion) bundle.get("indexPromotion");
				indexLV_1 = new IndexLV_1();
				
				// The promotion carries its store id as a value that is parsed with
				// Integer.valueOf, so a non-numeric id throws NumberFormatException here.
				indexLV_1.setStoreId(Integer.valueOf(indexPromotion.getStoreId()));
			}
			if(bundle.get("stroeDay")!=null){
				Store store = (Store) bundle.get("stroeDay");
				indexLV_1 = new IndexLV_1();
				indexLV_1.setStoreId(store.getStoreId());
			}
			if(bundle.get("stroeCollect")!=null){
				Store store = (Store) bundle.get("stroeCollect");
				indexLV_1 = new IndexLV_1();
				indexLV_1.setStoreId(store.getStoreId());
			}
			
			// GuessLiveOnClickListener sends a related store under this same key.
			if(bundle.getSerializable("busMsg")!=null){
				GuessLive guessLive = (GuessLive) bundle.getSerializable("busMsg");
				indexLV_1 = new IndexLV_1();
				indexLV_1.setStoreId(guessLive.getStoreId());
			}
		}
		
		
	}
	
	/**
	 * 检测是否收藏
	 */
	private void checkFav(){
		// Asks whether the current member has already favourited this store. memberId is sent only
		// when a user object exists. Failures and malformed JSON leave fav_img as the layout set
		// it.
		String url = "http://www.o2o-shop.example:10086/o2oapi//favorites/check";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("favTypeId", indexLV_1.getStoreId()+"");
		
		if(appContext.getUser_2()!=null){
			params.put("memberId", appContext.getUser_2().getMemberId());
		}
		
		params.put("favType", "store");
		
		finalHttp.post(url, params, new AjaxCallBack<Object>() {
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					JSONObject object = new JSONObject(t.toString());
					Drawable drawable;
					// The "havefav" icon is shown only when the "result" field equals the string
					// "true"; any other value shows the default title icon.
					if(object.get("result").equals("true")){
						 drawable = getResources().getDrawable(R.drawable.havefav);
						 // Bounds set to the drawable's minimum size, matching the branch below.
						 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						 fav_img.setImageDrawable(drawable);
					}else{
						 drawable = getResources().getDrawable(R.drawable.business_msg_title_right);
						 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						 fav_img.setImageDrawable(drawable);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Inflates the root layout once into main and looks up the fixed views from it, then installs
	 * it with setContentView. fav_img is found before checkFav because that callback writes to it.
	 * The loading, no-network and scroll views are found before the detail request is sent because
	 * its start and failure callbacks touch them.
	 */
	private void initViews() {
		
		appContext = (AppContext)getApplicationContext();
		main = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_bussines_msg, null);
		fav_img = (ImageView) main.findViewById(R.id.fav_img);
		
		/**
		 * 检测是否收藏
		 */
		checkFav();
		
		detail_loading = (LinearLayout) main.findViewById(R.id.detail_loading);// 加载中显示控件
		msg_load_no_net = (LinearLayout) main.findViewById(R.id.msg_load_no_net);// 无网络连接
		// Tapping the no-network or server-error panel sends the detail request again.
		msg_load_no_net.setOnClickListener(this);//重新加载当前页面
		msg_load_no_data = (LinearLayout) main.findViewById(R.id.msg_load_no_data);//加载无数据
		msg_load_server_error = (LinearLayout) main.findViewById(R.id.msg_load_server_error);//服务器错误
		msg_load_server_error.setOnClickListener(this);
		
		detail_scrollview = (ScrollView) main.findViewById(R.id.detail_scrollview);

		imagePageViews = new ArrayList<View>();// 页卡容器
		viewPager = (ViewPager) main.findViewById(R.id.image_slide_page);
		parser = new NewsXmlParser();
		
		// The bottom pager fields are declared next to BottomImagePageChangeListener further down.
		viewPager_bottom = (ViewPager) main.findViewById(R.id.image_slide_page_bottom);
		imageCircleView_bottom = (ViewGroup) main.findViewById(R.id.layout_circle_images_bottom);
		imagePageViews_bottom = new ArrayList<View>();
		
		detail_back = (LinearLayout) main.findViewById(R.id.detail_back);
		bussines_collection = (LinearLayout) main.findViewById(R.id.bussines_collection);
		detail_back.setOnClickListener(this);
		bussines_collection.setOnClickListener(this);
		
		detail_store_addre = (TextView) main.findViewById(R.id.detail_store_addre);
		detail_no_behind_any_time = (TextView) main.findViewById(R.id.detail_no_behind_any_time);
		detail_support_expires_refund = (TextView) main.findViewById(R.id.detail_support_expires_refund);
		detail_sold = (TextView) main.findViewById(R.id.detail_sold);
		detail_open_time = (TextView) main.findViewById(R.id.detail_open_time);
		detail_call_phone = (TextView) main.findViewById(R.id.detail_call_phone);
		detail_phone_img = (ImageView) main.findViewById(R.id.detail_phone_img);
		detail_phone_img.setOnClickListener(this);
		detail_buy_btn = (RelativeLayout) main.findViewById(R.id.detail_buy_btn);
		detail_now_buy = (TextView) main.findViewById(R.id.detail_now_buy);
		detail_buy_btn.setOnClickListener(this);
		dishes_choice_close = (ImageView) main.findViewById(R.id.dishes_choice_close);
		dishes_choice_close.setOnClickListener(this);
		dishes_choice_img = (ImageView) main.findViewById(R.id.dishes_choice_img);
		dishes_choice_label = (TextView) main.findViewById(R.id.dishes_choice_label);
		dishes_choice_price = (TextView) main.findViewById(R.id.dishes_choice_price);
		// Container that receives one inflated block per goods class with goods; onRestart
		// searches it by tag.
		dishes_choise_layout = (LinearLayout) main.findViewById(R.id.dishes_choise_layout);
		detail_img = (LinearLayout) main.findViewById(R.id.detail_img);
		detail_username_comment_linearlayout = (LinearLayout) main.findViewById(R.id.detail_username_comment_linearlayout);
		detail_recomm_plans_linearlayout = (LinearLayout) main.findViewById(R.id.detail_recomm_plans_linearlayout);
		detail_dishes_recomm_linearlayout = (LinearLayout) main.findViewById(R.id.detail_dishes_recomm_linearlayout);
		detail_dishes_recomm_mask = (LinearLayout) main.findViewById(R.id.detail_dishes_recomm_mask);
		recomm_buy_btn = (RelativeLayout) main.findViewById(R.id.recomm_buy_btn);
		recomm_now_buy = (TextView) main.findViewById(R.id.recomm_now_buy);
		
		//初始化菜单信息
		initDetailBussinesMenuData();
		detail_store_name = (TextView) main.findViewById(R.id.detail_store_name);
		detail_store_score_img_linearlayout = (LinearLayout) main.findViewById(R.id.detail_store_score_img_linearlayout);
		detail_store_score = (TextView) main.findViewById(R.id.detail_store_score);
		detail_page_num = (TextView) main.findViewById(R.id.detail_page_num);

		// The views hold their content by reference, so lookups made after this still point at the
		// installed layout.
		setContentView(main);
	
		
		// 设置页卡
		viewPager.setAdapter(new SlideImageAdapter(imagePageViews));
		viewPager.setOnPageChangeListener(new ImagePageChangeListener());
	
		viewPager_bottom.setAdapter(new SlideImageMoreAdapter(imagePageViews_bottom));
		viewPager_bottom.setOnPageChangeListener(new BottomImagePageChangeListener());	
		
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_back:
			// While a selection or package overlay is marked open, back does nothing.
			if (b_dishes_choice.equals("no_show") && b_recomm_close.equals("no_show")) {
				finish();
			}
			break;
		case R.id.bussines_collection://收藏
			
			// Without any user object the login screen opens. A user that fails isUserLogin gets
			// no action.
			if(appContext.getUser_2()!=null){
				// collectStore uses the first store of the loaded detail, so the tap does nothing
				// until a detail load has succeeded.
				if(JudgeUserLogin.isUserLogin(appContext.getUser_2()) && bussinesDetail!=null){
					// Uses the first store of the loaded detail, so the tap does nothing until a
					// detail load has succeeded.
					collectStore(bussinesDetail.getStores().get(0));
				}
				
			}else{
				intent =new Intent(this,MineLoginInActivity.class);
				startActivity(intent);
			}
			
			break;
		case R.id.detail_phone_img://商户电话动态处理
			// Dials whatever text the success callback placed in detail_call_phone. ACTION_CALL
			// places the call at once rather than opening the dialler, which Android allows only
			// with the call permission.
			String stroePhone = (String)detail_call_phone.getText();
			
			intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + stroePhone));
			startActivity(intent);
			break;
		case R.id.msg_load_no_net://点击加载
			initDetailBussinesMenuData();
			break;
		case R.id.msg_load_server_error://点击加载
			initDetailBussinesMenuData();
			break;
		}
		
	}
	
	
	/**
	 * Adds the store to the member's favourites with favType "1". The caller has already checked
	 * that getUser_2 is not null. On success the server's "msg" text is shown as a toast.
	 */
	private void collectStore(Store store) {
		String collectUrl = "http://www.o2o-shop.example:10086/o2oapi//favorites/add";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("favTypeId", store.getStoreId().toString());// 商家id store_id
		params.put("favType", "1");
		params.put("memberId", appContext.getUser_2().getMemberId());
		finalHttp.post(collectUrl, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Error 0 and 500 both show the failure toast and 404 shows a path message; any
				// other code shows nothing.
				switch (errorNo) {
					case 0:
						Toast.makeText(BussinessMsgNewActivity.this, "收藏失败!", Toast.LENGTH_SHORT).show();// 无网络连接
						break;
					case 404:
						Toast.makeText(BussinessMsgNewActivity.this, "请求路径出错了...",Toast.LENGTH_SHORT).show();
						break;
					case 500:
						Toast.makeText(BussinessMsgNewActivity.this, "收藏失败!", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
				}
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
			
				try {
					JSONObject jsonObject = new JSONObject(t.toString());
			
					Toast.makeText(BussinessMsgNewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
	
	
	
	//初始化商家相关数据
	private void initDetailBussinesMenuData() {
		
		// Loads the store detail by id and, on success, builds every dynamic part of the page.
		// onStart shows the loader and hides the content; the failure and success callbacks then
		// choose which panel is visible.
		String url = "http://www.o2o-shop.example:10086/o2oapi//store/detail";
		
		AjaxParams params = new AjaxParams();
		params.put("storeId", indexLV_1.getStoreId()+"");
		
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// For codes other than 500 and 0, only the loader is hidden, and the content stays
				// hidden from onStart.
				detail_loading.setVisibility(View.GONE);
				
				//服务器出错
				if(errorNo==500){
					detail_loading.setVisibility(View.GONE);
					msg_load_server_error.setVisibility(View.VISIBLE);
				}
				
				if (errorNo==0) {
					
					detail_loading.setVisibility(View.GONE);
					msg_load_no_net.setVisibility(View.VISIBLE);// 无网络连接
					
				}
			}

			@Override
			public void onStart() {
				detail_loading.setVisibility(View.VISIBLE);
				msg_load_no_net.setVisibility(View.GONE);// 无网络连接
				// Content stays hidden until onSuccess parses a non-null detail.
				detail_scrollview.setVisibility(View.GONE);
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				// Starts by clearing the shopping state in AppContext: selected goods removed,
				// total and order price "0", both pay maps empty, package result "0.0", package
				// count "1". The goods rows built below then start unselected.
				super.onSuccess(t);
				
				appContext = (AppContext)getApplicationContext();
				if(appContext.getGoodsReals().size()>0 && appContext.getGoodsReals()!=null){
					appContext.removeGoodsReals();
				}
				appContext.setResult("0"); //计算结果
				appContext.setOrderTotalPrice("0");
				appContext.setPayNums(new HashMap<>());
				appContext.setPayNumPrices(new HashMap<>());
				appContext.setRecommResult("0.0");
				appContext.setPkgNum("1");
				
				// A null result takes the else branch at the end, which shows the no-data panel.
				bussinesDetail = BussinesService.getGoodsReals(t.toString());
				
				if(bussinesDetail!=null){
					
					// Loops over every returned store. Each pass adds its pictures to the same
					// pager list and its stars to the same container, and overwrites the text
					// fields. With several stores, the text therefore shows the last one while the
					// images and stars add up.
					for (int i = 0; i < bussinesDetail.getStores().size(); i++) {
						
						picOrArr = bussinesDetail.getStores().get(i)
								.getPicOr().split(",");
						// For example, "a.jpg,b.jpg,c.jpg" gives three pages and the text "1/3".
						detail_page_num.setText("1/"+String.valueOf(picOrArr.length));
						
						pageLength = picOrArr.length;// 设置分页内容
						imageCircleViews = new ImageView[pageLength];// 分页

						slideLayout = new SlideImageLayout(BussinessMsgNewActivity.this);
						slideLayout.setCircleImageLayout(pageLength);
						
						for (int j = 0; j < picOrArr.length; j++) {
							String imgUrl = "http://www.o2o-shop.example/data/upload/shop/store/"+File.separator+picOrArr[j];
							
							ImageView imageView = new ImageView(BussinessMsgNewActivity.this);
							imageView.setScaleType(ScaleType.FIT_XY);
							
							// Loads asynchronously into the view, so the page can appear before
							// its bitmap does.
							fb.display(imageView, imgUrl);

							imagePageViews.add(imageView);
							imageCircleViews[j] = slideLayout.getCircleImageLayout(j);
						}
						viewPager.getAdapter().notifyDataSetChanged();
						
						detail_store_name.setText(bussinesDetail.getStores().get(i).getStoreName());
						detail_store_addre.setText(bussinesDetail.getStores().get(i).getAddress());
						detail_sold.setText("已售"+bussinesDetail.getStores().get(i).getGroupbuyNum());
						detail_call_phone.setText(bussinesDetail.getStores().get(i).getTelephone());
						
						// Hours are shown only when both ends are non-null and not the literal
						// text "null". For example, "09:00" and "22:00" give "09:00--22:00";
						// otherwise the no-hours string is used.
						if(bussinesDetail.getStores().get(i).getBustimeStart()!=null && bussinesDetail.getStores().get(i).getBustimeStop()!=null
								&& !bussinesDetail.getStores().get(i).getBustimeStart().equals("null") && !bussinesDetail.getStores().get(i).getBustimeStop().equals("null")){
							detail_open_time.setText(bussinesDetail.getStores().get(i).getBustimeStart()+"--"+bussinesDetail.getStores().get(i).getBustimeStop());
						}else{
							detail_open_time.setText(getResources().getString(R.string.detail_no_open_hour));
						}
						detail_store_score.setText(String.valueOf(bussinesDetail.getStores().get(i).getStoreScore())+"分");
						
						// The score must parse as an integer. A score of 3 adds three "star_hover"
						// icons and then two "star" icons, five in all. A score above 5 gives more
						// filled stars and no empty ones.
						for(int j=0;j<Integer.valueOf(bussinesDetail.getStores().get(i).getStoreScore());j++){
							dynamice_detail_star_linearlayout = View.inflate(BussinessMsgNewActivity.this, R.layout.activity_bussines_detail_store_score_star, null);
							detail_store_score_img_linearlayout.addView(dynamice_detail_star_linearlayout);
							
							detail_bussines_store_code_dynamic_star = (ImageView) dynamice_detail_star_linearlayout.findViewById(R.id.detail_bussines_store_code_dynamic_star);
							detail_bussines_store_code_dynamic_star.setBackgroundResource(R.drawable.star_hover);
							
						}
						for(int k=0;k<(5-Integer.valueOf(bussinesDetail.getStores().get(i).getStoreScore()));k++){
							dynamice_detail_star_linearlayout = View.inflate(BussinessMsgNewActivity.this, R.layout.activity_bussines_detail_store_score_star, null);
							detail_store_score_img_linearlayout.addView(dynamice_detail_star_linearlayout);
							
							detail_bussines_store_code_dynamic_star = (ImageView) dynamice_detail_star_linearlayout.findViewById(R.id.detail_bussines_store_code_dynamic_star);
							detail_bussines_store_code_dynamic_star.setBackgroundResource(R.drawable.star);
							
						}
					}
					
					// Collects the logos of the related stores for the bottom strip.
					List<String> guessLives = new ArrayList<String>();
					for (int j = 0; j < bussinesDetail.getGuessLives().size(); j++) {
						guessLives.add(bussinesDetail.getGuessLives().get(j).getLogo());
					}
					guessLiveOrArr = guessLives.toArray(new String[guessLives.size()]);
					
					//底部分段滑动初始化
					slideLayout_bottom = new SlideImageLayout(BussinessMsgNewActivity.this);
					slideLayout_bottom.setCircleImageLayout(guessLiveOrArr.length);
					//view数组
					views = new View[guessLiveOrArr.length];
					List<String> imgs = Arrays.asList(guessLiveOrArr);
					
					//每页3条，计算总页数
					int pageSize = 3;
					// Pages of three logos. Fewer than 3 logos, including none, give 1 page; 6
					// give 2; 7 give 3.
					int allPage = imgs.size() < pageSize ? 1: imgs.size() % pageSize == 0 ? imgs.size()/ pageSize: imgs.size() / pageSize + 1;
					imageCircleViews_bottom = new ImageView[allPage];
					
					for (int i = 1; i <= allPage; i++) {
						
						LinearLayout linearLayout_bottom = new LinearLayout(BussinessMsgNewActivity.this);
						LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
						
						LinearLayout imageLinearLayout_bottom = new LinearLayout(BussinessMsgNewActivity.this);
						imageLinearLayout_bottom.setOrientation(LinearLayout.HORIZONTAL);
						
						// Each tile is 70 px wide with weight 1 and a 5 px right margin, so the
						// tiles on a page share its width.
						LinearLayout.LayoutParams imageLinerLayoutParames_bottom = new LinearLayout.LayoutParams(70, LayoutParams.WRAP_CONTENT,1.0f);
						imageLinerLayoutParames_bottom.setMargins(0, 0, 5, 0);
						
						
						// Page i covers indexes [(i-1)*3, i*3), with the end clamped to the list
						// size; with 7 logos, page 3 covers [6, 7). The start is reset to 0 if it
						// would pass the end.
						int firstIndex = (i - 1) * pageSize;
						int toIndex = i * pageSize;
						if (toIndex > imgs.size()) {
							toIndex = imgs.size();
						}
						if (firstIndex > toIndex) {
							firstIndex = 0;
						}
						
						List<String> subList = imgs.subList(firstIndex, toIndex);
						
						for (int j = 0; j < subList.size(); j++) {
							
							LinearLayout linearLayout = new LinearLayout(BussinessMsgNewActivity.this);
							
							linearLayout.setOrientation(LinearLayout.VERTICAL);
							LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,180,1.0f);
							LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1.0f);
							textLayoutParams.setMargins(0, 0, 0, 5);
							String imgUrl = "http://www.o2o-shop.example/data/upload/shop/store/"+File.separator+subList.get(j);
							
							ImageView imageView_bottom = new ImageView(BussinessMsgNewActivity.this);
							
							// The "nopic" background shows behind the bitmap, and on its own when
							// IndexService returns nothing.
							Bitmap bitmap = IndexService.loadIndexPromotionImg(BussinessMsgNewActivity.this,imageView_bottom, imgUrl);
							imageView_bottom.setImageBitmap(bitmap);
							imageView_bottom.setBackgroundResource(R.drawable.nopic);
							imageView_bottom.setScaleType(ScaleType.FIT_XY);
							
							TextView textView = new TextView(BussinessMsgNewActivity.this);
							textView.setTextSize(10);
							textView.setEllipsize(TruncateAt.END);
							// firstIndex + j maps the tile back to its position in getGuessLives,
							// so the name and the click target match the logo.
							textView.setText(bussinesDetail.getGuessLives().get(firstIndex + j).getStoreName());
							textView.setMaxLines(2);

							linearLayout.addView(imageView_bottom, imageLayoutParams);
							linearLayout.addView(textView, textLayoutParams);
							
							linearLayout.setOnClickListener(new GuessLiveOnClickListener(bussinesDetail.getGuessLives().get(firstIndex + j)));
							imageLinearLayout_bottom.addView(linearLayout, imageLinerLayoutParames_bottom);
						}
						linearLayout_bottom.addView(imageLinearLayout_bottom, linearLayoutParams);
						imagePageViews_bottom.add(linearLayout_bottom);
						
						// Adds one 10 by 10 dot per page to the bottom dot container; the bottom
						// page listener switches them.
						imageCircleViews_bottom[i - 1] = slideLayout_bottom.getCircleImageLayouts(i - 1);
						imageCircleView_bottom.addView(slideLayout_bottom.getLinearLayouts(imageCircleViews_bottom[i - 1],10, 10));
					}
					viewPager_bottom.getAdapter().notifyDataSetChanged();
					
					// Uses the logo of indexLV_1, which holds more than a store id only when the
					// screen was opened with "bussinesDetailMsg".
					String imgUrl = "http://www.o2o-shop.example/data/upload/shop/store/"+File.separator+indexLV_1.getLogo();
					
					Bitmap bitmapDishesChoiceImg  = IndexService.loadIndexPromotionImg(BussinessMsgNewActivity.this,dishes_choice_img, imgUrl);
					
					dishes_choice_img.setScaleType(ScaleType.FIT_XY);
					if(bitmapDishesChoiceImg!=null){
						dishes_choice_img.setImageBitmap(bitmapDishesChoiceImg);
					}else{
						dishes_choice_img.setImageResource(R.drawable.nopic);
					}
					
					// Gets ",name" for every class, including classes with no goods; substring(1)
					// later drops the leading comma, so classes A and B give "A,B".
					String dishesChoiceStr ="";
					
					if(bussinesDetail.getGoodsClasses()!=null && bussinesDetail.getGoodsClasses().size()>0){
						goodsClasses = new ArrayList<GoodsClass>();
						goodsClasses = bussinesDetail.getGoodsClasses();
						
						List<Object> tags = new ArrayList<Object>();
						
						for(int j=0;j<bussinesDetail.getGoodsClasses().size();j++){
							dishesChoiceStr+=","+bussinesDetail.getGoodsClasses().get(j).getClassName();
							
							boolean isHaveChild = false;
							// A class gets a block only if at least one goods item's big type
							// equals its class id as a string; for example, class id 12 matches
							// goodsBigType "12".
							for (int k = 0; k < bussinesDetail.getGoodsReals().size(); k++) {
								if(bussinesDetail.getGoodsReals().get(k).getGoodsBigType().equals(String.valueOf(bussinesDetail.getGoodsClasses().get(j).getClassId()))){
									isHaveChild = true;
								}
							}
							
							if(isHaveChild){
								dynamic_dishes_choise = View.inflate(BussinessMsgNewActivity.this, R.layout.activity_bussines_detail_dishes_choise_layout, null);
								dishes_choise_layout.addView(dynamic_dishes_choise);
								
								dishes_class_label = (TextView) dynamic_dishes_choise.findViewById(R.id.dishes_class_label);
								dishes_class_label.setText(bussinesDetail.getGoodsClasses().get(j).getClassName());
								
								dishes_item_linearlayout = (LinearLayout) dynamic_dishes_choise.findViewById(R.id.dishes_item_linearlayout);
								
								for (int k = 0; k < bussinesDetail.getGoodsReals().size(); k++) {
									if(bussinesDetail.getGoodsReals().get(k).getGoodsBigType().equals(String.valueOf(bussinesDetail.getGoodsClasses().get(j).getClassId()))){
										dynamic_dishes_item = View.inflate(BussinessMsgNewActivity.this, R.layout.activity_bussines_detail_dishes_item, null);
										dishes_item_linearlayout.addView(dynamic_dishes_item);
										
										dish_item_check = (RelativeLayout)dynamic_dishes_item.findViewById(R.id.dish_item_check);
										dish_item_name = (TextView) dynamic_dishes_item.findViewById(R.id.dish_item_name);
										dish_item_num = (TextView) dynamic_dishes_item.findViewById(R.id.dish_item_num);
										dish_item_price = (TextView) dynamic_dishes_item.findViewById(R.id.dish_item_price);
										
										dish_item_name.setText(bussinesDetail.getGoodsReals().get(k).getGrName());
										// Every row starts at a quantity of one portion.
										dish_item_num.setText("1份");
										dish_item_price.setText(bussinesDetail.getGoodsReals().get(k).getGrPrice()+"元");
																				
										// The goods id becomes the row tag. All tags go into
										// AppContext.setTags, which onRestart uses to find rows
										// again.
										dish_item_check.setTag(bussinesDetail.getGoodsReals().get(k).getGrId());
										
										tags.add(dish_item_check.getTag());
										
										// Selecting and deselecting a row, with the price label
										// and buy label updates, is handled by
										// DynamicOnClickListener; this code only binds it to the
										// row's goods item.
										dish_item_check.setOnClickListener(new DynamicOnClickListener(bussinesDetail.getGoodsReals().get(k),dish_item_check,dishes_choice_price,appContext,detail_now_buy,BussinessMsgNewActivity.this));
									}
								}
							}
						}
						appContext.setTags(tags);//商品id列表
						dishes_choice_label.setText(dishesChoiceStr.substring(1));
					}
					
					
					if(bussinesDetail.getComments()!=null && bussinesDetail.getComments().size()>0){
						
						for (int j = 0; j < bussinesDetail.getComments().size(); j++) {
							dynamic_detail_comment = View.inflate(BussinessMsgNewActivity.this, R.layout.activity_bussines_detail_comment, null);
							detail_username_comment_linearlayout.addView(dynamic_detail_comment);
							
							detial_evalution_username = (TextView) dynamic_detail_comment.findViewById(R.id.detial_evalution_username);
							detail_evalution_time = (TextView) dynamic_detail_comment.findViewById(R.id.detail_evalution_time);
							detail_evalution_msg = (TextView) dynamic_detail_comment.findViewById(R.id.detail_evalution_msg);
							detail_comment_object = (TextView) dynamic_detail_comment.findViewById(R.id.detail_comment_object);
							detail_evalution_star_liearlayout = (LinearLayout) dynamic_detail_comment.findViewById(R.id.detail_evalution_star_liearlayout);
							detail_comment_imgs_layout = (LinearLayout) dynamic_detail_comment.findViewById(R.id.detail_comment_imgs_layout);
						
							// Photos are skipped when the field is empty or the literal text
							// "null"; otherwise each comma-separated name gets its own image view.
							if(!bussinesDetail.getComments().get(j).getPhoto().equals("") && !bussinesDetail.getComments().get(j).getPhoto().equals("null")){
								String[] commentPhohtArr = bussinesDetail.getComments().get(j).getPhoto().split(",");
								if(commentPhohtArr.length>0 && commentPhohtArr!=null){
									for (int i = 0; i < commentPhohtArr.length; i++) {
										dynamic_detail_comment_img = View.inflate(BussinessMsgNewActivity.this, R.layout.activity_bussines_detail_comment_imgs, null);
										detail_comment_imgs_layout.addView(dynamic_detail_comment_img);
										
										comment_imgs = (ImageView) dynamic_detail_comment_img.findViewById(R.id.comment_imgs);
										
										fb.display(comment_imgs, "http://www.o2o-shop.example/data/upload/shop/comment/" + File.separator
												+ commentPhohtArr[i]);
										comment_imgs.setBackgroundResource(R.drawable.nopic);
									}
								}
							}
							detial_evalution_username.setText(bussinesDetail.getComments().get(j).getMemberName());
							// addTime must parse as a long; DateUtils turns those seconds into the
							// displayed date text.
							String strDate = DateUtils.timeStrTran1970Seconds(Long.parseLong(bussinesDetail.getComments().get(j).getAddTime()));
							
							detail_evalution_time.setText(strDate);
							detail_comment_object.setText("评价对象："+bussinesDetail.getComments().get(j).getObjName());
							
							
							// getMembers is read at the same index as getComments, so the j-th
							// member is taken as the writer of the j-th comment. A degree from "0"
							// to "6" puts the matching level icon left of the time text; any other
							// value adds no icon. These checks are separate ifs, and at most one
							// can match.
							if(bussinesDetail.getMembers().get(j).getMemberDegree().equals("0")){
								Drawable drawable = getResources().getDrawable(R.drawable.evlation_group_icons_v0);
								 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								 detail_evalution_time.setCompoundDrawables(drawable, null, null, null);
							}if(bussinesDetail.getMembers().get(j).getMemberDegree().equals("1")){
								Drawable drawable = getResources().getDrawable(R.drawable.evlation_group_icons_v1);
								 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								 detail_evalution_time.setCompoundDrawables(drawable, null, null, null);
							}if(bussinesDetail.getMembers().get(j).getMemberDegree().equals("2")){
								Drawable drawable = getResources().getDrawable(R.drawable.evlation_group_icons_v2);
								 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								 detail_evalution_time.setCompoundDrawables(drawable, null, null, null);
							}if(bussinesDetail.getMembers().get(j).getMemberDegree().equals("3")){
								Drawable drawable = getResources().getDrawable(R.drawable.evlation_group_icons_v3);
								 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								 detail_evalution_time.setCompoundDrawables(drawable, null, null, null);
							}if(bussinesDetail.getMembers().get(j).getMemberDegree().equals("4")){
								Drawable drawable = getResources().getDrawable(R.drawable.evlation_group_icons_v4);
								 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								 detail_evalution_time.setCompoundDrawables(drawable, null, null, null);
							}if(bussinesDetail.getMembers().get(j).getMemberDegree().equals("5")){
								Drawable drawable = getResources().getDrawable(R.drawable.evlation_group_icons_v5);
								 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								 detail_evalution_time.setCompoundDrawables(drawable, null, null, null);
							}if(bussinesDetail.getMembers().get(j).getMemberDegree().equals("6")){
								Drawable drawable = getResources().getDrawable(R.drawable.evlation_group_icons_v6);
								 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								 detail_evalution_time.setCompoundDrawables(drawable, null, null, null);
							}
							detail_evalution_msg.setText(bussinesDetail.getComments().get(j).getComment());
							
							// Same five-star scheme as the store score, driven by the comment's
							// serverScore.
							for(int k=0;k<Integer.valueOf(bussinesDetail.getComments().get(j).getServerScore());k++){
								dynamic_detail_comment_star = View.inflate(BussinessMsgNewActivity.this, R.layout.activity_bussines_detail_store_score_star, null);
								detail_evalution_star_liearlayout.addView(dynamic_detail_comment_star);
								detail_evalution_storecode_dynamic_star = (ImageView) dynamic_detail_comment_star.findViewById(R.id.detail_bussines_store_code_dynamic_star);
								detail_evalution_storecode_dynamic_star.setBackgroundResource(R.drawable.star_hover);
							}
							for(int k=0;k<(5-Integer.valueOf(bussinesDetail.getComments().get(j).getServerScore()));k++){
								dynamic_detail_comment_star = View.inflate(BussinessMsgNewActivity.this, R.layout.activity_bussines_detail_store_score_star, null);
								detail_evalution_star_liearlayout.addView(dynamic_detail_comment_star);
								
								detail_evalution_storecode_dynamic_star = (ImageView) dynamic_detail_comment_star.findViewById(R.id.detail_bussines_store_code_dynamic_star);
								detail_evalution_storecode_dynamic_star.setBackgroundResource(R.drawable.star);
							}
						}
						
					}else{
						// With no comments, one comment block is still inflated, with its header
						// hidden and the no-comment message in its text.
						dynamic_detail_comment = View.inflate(BussinessMsgNewActivity.this, R.layout.activity_bussines_detail_comment, null);
						detail_username_comment_linearlayout.addView(dynamic_detail_comment);
						
						detail_evalution_top_msg = (RelativeLayout) dynamic_detail_comment.findViewById(R.id.detail_evalution_top_msg);
						detail_evalution_top_msg.setVisibility(View.GONE);
						detail_evalution_msg = (TextView) dynamic_detail_comment.findViewById(R.id.detail_evalution_msg);
						detail_evalution_msg.setText(getResources().getString(R.string.detail_evalution_no_msg));
					}
					
					// One image card per goods item. A missing bitmap falls back to "nopic"
					// stretched to the screen width.
					for(int i=0;i<bussinesDetail.getGoodsReals().size();i++){
						dynamic_detail_img = View.inflate(BussinessMsgNewActivity.this, R.layout.activity_bussines_detail_gridview, null);
						detail_img.addView(dynamic_detail_img);
						
						detail_business_gridview_img = (ImageView)dynamic_detail_img.findViewById(R.id.detail_business_gridview_img);
						String urlImg = "http://www.o2o-shop.example/data/upload/shop/goods/"+File.separator+bussinesDetail.getGoodsReals().get(i).getGrMainpic();
						
						Bitmap bitmap = IndexService.loadIndexPromotionImg(BussinessMsgNewActivity.this,detail_business_gridview_img, urlImg);
						
						if(bitmap!=null){
							detail_business_gridview_img.setImageBitmap(bitmap);
						}else{
							Drawable drawable = getResources().getDrawable(R.drawable.nopic);
							
							// Bounds matter because setImageDrawable on an ImageView scales by the
							// view; width is the screen width, height the drawable's minimum.
							drawable.setBounds(0, 0, appContext.getScreenWidth(), drawable.getMinimumHeight());
							detail_business_gridview_img.setImageDrawable(drawable);
						}
						
						detail_img_name = (TextView) dynamic_detail_img.findViewById(R.id.detail_img_name);
						detail_img_price = (TextView) dynamic_detail_img.findViewById(R.id.detail_img_price);
						
						detail_img_name.setText(bussinesDetail.getGoodsReals().get(i).getGrName());
						detail_img_price.setText("¥"+bussinesDetail.getGoodsReals().get(i).getGrPrice()+"元");
						
					}
					
					String recommUrl = "http://www.o2o-shop.example/data/upload/shop/package/";
					
					// Each package adds a title row to the plans list and a purchase panel to the
					// package container; tapping the row shows that panel.
					if(bussinesDetail.getPkgs()!=null && bussinesDetail.getPkgs().size()>0){
						for(int i=0;i<bussinesDetail.getPkgs().size();i++){
							dynamic_detail_recomm = View.inflate(BussinessMsgNewActivity.this, R.layout.activity_bussines_detail_recomm_plans, null);
							detail_recomm_plans_linearlayout.addView(dynamic_detail_recomm);
							detail_recomm_item = (RelativeLayout) dynamic_detail_recomm.findViewById(R.id.detail_recomm_item);
							detail_recomm_plans_name = (TextView) dynamic_detail_recomm.findViewById(R.id.detail_recomm_plans_name);
							detail_recomm_plans_name.setText(bussinesDetail.getPkgs().get(i).getPackageName());
							
							dynamic_dishes_recomm = View.inflate(BussinessMsgNewActivity.this, R.layout.activity_bussines_detail_dishes_recomm_buy, null);
							detail_dishes_recomm_linearlayout.addView(dynamic_dishes_recomm);
							
							dishes_recomm_linearlayout = (LinearLayout) dynamic_dishes_recomm.findViewById(R.id.dishes_recomm_linearlayout);
							dishes_recomm_img = (ImageView) dynamic_dishes_recomm.findViewById(R.id.dishes_recomm_img);
							dishes_recomm_price = (TextView) dynamic_dishes_recomm.findViewById(R.id.dishes_recomm_price);
							dishes_recomm_label = (TextView) dynamic_dishes_recomm.findViewById(R.id.dishes_recomm_label);
							dishes_recomm_close = (ImageView) dynamic_dishes_recomm.findViewById(R.id.dishes_recomm_close);
							
							fb.display(dishes_recomm_img,recommUrl+File.separator+bussinesDetail.getPkgs().get(i).getPackagePic());
							
							dishes_recomm_price.setText("¥"+bussinesDetail.getPkgs().get(i).getPackagePrice());
							dishes_recomm_label.setText("套餐："+bussinesDetail.getPkgs().get(i).getPackageName());
							
							detail_dishes_recomm_layout_buy_item= (LinearLayout) dynamic_dishes_recomm.findViewById(R.id.dishes_recomm_layout_buy_item);
							
							for(int j=0;j<bussinesDetail.getPkgs().get(i).getGoodsLists().size();j++){
									dynamic_dishes_recomm_layout_buy_item = View.inflate(BussinessMsgNewActivity.this, R.layout.activity_bussines_detail_dishes_recomm_buy_item, null);
									detail_dishes_recomm_layout_buy_item.addView(dynamic_dishes_recomm_layout_buy_item);
									dish_recomm_item_name = (TextView) dynamic_dishes_recomm_layout_buy_item.findViewById(R.id.dish_recomm_item_name);
									dish_recomm_item_num= (TextView) dynamic_dishes_recomm_layout_buy_item.findViewById(R.id.dish_recomm_item_num);
									dish_recomm_item_price= (TextView) dynamic_dishes_recomm_layout_buy_item.findViewById(R.id.dish_recomm_item_price);
									
									dish_recomm_item_name.setText(bussinesDetail.getPkgs().get(i).getGoodsLists().get(j).getGr_name());
									// Quantity with the portion suffix; for example, 2 gives "2份".
									dish_recomm_item_num.setText(bussinesDetail.getPkgs().get(i).getGoodsLists().get(j).getGr_num()+"份");
									dish_recomm_item_price.setText(bussinesDetail.getPkgs().get(i).getGoodsLists().get(j).getGr_price());
							}
						
							// The row's tag is the package's index in getPkgs.
							detail_recomm_item.setTag(Integer.valueOf(i));
							detail_recomm_item.setOnClickListener(new DynamicOnClikcListenerRecomm(BussinessMsgNewActivity.this, bussinesDetail.getPkgs().get(i),dishes_recomm_linearlayout, dishes_recomm_close,appContext,recomm_buy_btn,recomm_now_buy));
						}
					}	
					
					// Only after a successful parse does the content become visible and the
					// loading, no-network and no-data panels go away.
					detail_loading.setVisibility(View.GONE);
					msg_load_no_net.setVisibility(View.GONE);
					msg_load_no_data.setVisibility(View.GONE);
					detail_scrollview.setVisibility(View.VISIBLE);
					
				}else{
					// An unparsable or empty response shows the no-data panel.
					msg_load_no_data.setVisibility(View.VISIBLE);
					detail_loading.setVisibility(View.GONE);
					msg_load_no_net.setVisibility(View.GONE);
					detail_scrollview.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * 推荐套餐点击监听，显示套餐购买详情
	 */
	public class DynamicOnClikcListenerRecomm implements OnClickListener{
		
		/**
		 * Fields copied from the constructor so each package row opens its own panel, close button
		 * and buy button.
		 */
		private Context context;
		private Pkg pkg;
		
		private LinearLayout dishes_recomm_linearlayout;
		private ImageView dishes_recomm_close;
		private AppContext appContext;
		
		private RelativeLayout recomm_buy_btn;
		private TextView recomm_now_buy;
		
		/**
		 * Leaves every field null; onClick needs the values that the other constructor sets.
		 */
		public DynamicOnClikcListenerRecomm() {};
		public DynamicOnClikcListenerRecomm(Context context,Pkg pkg,LinearLayout dishes_recomm_linearlayout,ImageView dishes_recomm_close,
				AppContext appContext,RelativeLayout recomm_buy_btn,TextView recomm_now_buy) {
			
			this.context = context;
			this.pkg = pkg;
			this.dishes_recomm_linearlayout=dishes_recomm_linearlayout;
			this.dishes_recomm_close = dishes_recomm_close;
			this.appContext = appContext;
			this.recomm_buy_btn = recomm_buy_btn;
			this.recomm_now_buy = recomm_now_buy;
		}

		/**
		 * Opens a package's purchase panel. The panel is raised to twice the screen height when it
		 * is shorter; for example, a 1280 px screen gives 2560. The package and its price go into
		 * AppContext for the buy flow. The flag set here stops back from closing the screen until
		 * the close button resets it.
		 */
		public void onClick(View v) {
			
			int screenHeight = appContext.getScreenHeight()*2;
			int height = dishes_recomm_linearlayout.getHeight();
			
			if(screenHeight>height){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,screenHeight);
				dishes_recomm_linearlayout.setLayoutParams(params);
			}
			
			appContext.setPkg(pkg);
			appContext.setRecommResult(pkg.getPackagePrice());
			
			dishes_recomm_linearlayout.setVisibility(View.VISIBLE);
			recomm_buy_btn.setVisibility(View.VISIBLE);
			b_recomm_close = "show";
            detail_dishes_recomm_mask.setVisibility(View.VISIBLE);
	
			// A new close listener is attached on every open, replacing the earlier one on the
			// same button.
			dishes_recomm_close.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dishes_recomm_linearlayout.setVisibility(View.GONE);
					recomm_buy_btn.setVisibility(View.GONE);
					b_recomm_close = "no_show";
                    detail_dishes_recomm_mask.setVisibility(View.GONE);
				}
			});
			
		}
	}
	
	/**
	 * 页卡切换监听
	 * 
	 */
	private class ImagePageChangeListener implements OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int in, float f, int inSize) {
		}

		/**
		 * Page counter is 1-based; index 0 of 3 pictures shows "1/3". The loop marks the selected
		 * dot on each pass and clears every other dot.
		 */
		public void onPageSelected(int index) {
			
			pageIndex = index;
			slideLayout.setPageIndex(index);
			detail_page_num.setText(index+1+"/"+pageLength);
			
			for (int i = 0; i < imageCircleViews.length; i++) {
				imageCircleViews[index].setBackgroundResource(R.drawable.dot_selected);

				if (index != i) {
					imageCircleViews[i].setBackgroundResource(R.drawable.dot_none);
				}
			}
		}
	}
	
	private SlideImageLayout slideLayout_bottom;
	/**
	 * One page view per group of three related-store logos, filled by the success callback.
	 */
	private ArrayList<View> imagePageViews_bottom;
	private ArrayList<View> imagePageViews_bottom_1;
	private ArrayList<View[]> imagePageViews_bottoms;
	private ViewPager viewPager_bottom;
	private int pageIndex_bottom = 0;// 当前页面
	/**
	 * One dot per bottom page, filled together with imageCircleView_bottom.
	 */
	private ImageView []imageCircleViews_bottom;
	private ViewGroup imageCircleView_bottom;
	private NewsXmlParser parser_bottom;
	private class BottomImagePageChangeListener implements OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int in, float f, int inSize) {
		}

		/**
		 * Same dot switching as the top pager, without a counter text.
		 */
		public void onPageSelected(int index) {
			
			pageIndex_bottom = index;
			slideLayout_bottom.setPageIndex(index);
			
			for (int i = 0; i < imageCircleViews_bottom.length; i++) {
				imageCircleViews_bottom[index].setBackgroundResource(R.drawable.dot_selected);

				if (index != i) {
					imageCircleViews_bottom[i].setBackgroundResource(R.drawable.dot_none);
				}
			}
		}
	}

	/**
	 * Bound to one related-store tile; a tap opens BussinessMsgActivity with that store under
	 * "busMsg".
	 */
	private class GuessLiveOnClickListener implements OnClickListener{
		
		private GuessLive guessLive;
		
		public GuessLiveOnClickListener(GuessLive guessLive) {
			this.guessLive = guessLive;
		}
		public void onClick(View v) {
			// The target is BussinessMsgActivity, not this class, even though initIntent here also
			// reads "busMsg".
			Intent intent = new Intent(BussinessMsgNewActivity.this,BussinessMsgActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("busMsg", guessLive);
		
			intent.putExtras(bundle);
			
			startActivity(intent);
		}
		
	}
	

}
