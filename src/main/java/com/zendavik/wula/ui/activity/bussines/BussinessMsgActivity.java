/*
 * Shows one store's details screen. initIntent takes the store id from whichever extra the caller
 * sent. initViews wires the layout and sends the favourite check and the details request, whose
 * success callback fills the header pager, texts, score stars and goods grid. Tapping the order
 * button builds an overlay in which the left list of goods classes drives the goods list on the
 * right; selections live in the application-wide order map on AppContext, which closing, the back
 * key and onDestroy reset. The orderShow and pkgShow flags gate the back arrow and the favourite
 * tap.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.adapter.BussinesDetailAdapter;
import com.zendavik.wula.adapter.BussinesOrderGoodsAdapter_1;
import com.zendavik.wula.adapter.BussinesOrderGoodsAdapter_2;
import com.zendavik.wula.adapter.BussinesPkgGoodsAdapter_1;
import com.zendavik.wula.adapter.BussinesPkgGoodsAdapter_2;
import com.zendavik.wula.adapter.DetailDishAdapter;
import com.zendavik.wula.adapter.slideimage.SlideImageAdapter;
import com.zendavik.wula.adapter.slideimage.SlideImageMoreAdapter;
import com.zendavik.wula.model.bussines.GuessLive;
import com.zendavik.wula.model.bussines.detail.BussinesDetail;
import com.zendavik.wula.model.bussines.detail.GoodsClass;
import com.zendavik.wula.model.bussines.detail.GoodsList;
import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.model.bussines.detail.Pkg;
import com.zendavik.wula.model.bussines.detail.Store;
import com.zendavik.wula.model.index.IndexLV_1;
import com.zendavik.wula.model.index.IndexPromotion;
import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.model.mine.Refund;
import com.zendavik.wula.service.BussinesService;
import com.zendavik.wula.service.IndexService;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.mine.MineLoginInActivity;
import com.zendavik.wula.utils.JudgeUserLogin;
import com.zendavik.wula.utils.JudgeUtil;
import com.zendavik.wula.utils.NewsXmlParser;
import com.zendavik.wula.utils.SlideImageLayout;
import com.zendavik.wula.utils.dynamicclick.DynamicOnClickListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	商家详情
 */
public class BussinessMsgActivity extends Activity implements View.OnClickListener {

	private ViewGroup imgeView;
	private ImageView[] imgeViews;
	private ViewGroup main;
	private FinalBitmap fb;
	private LinearLayout detail_img;
	private ScrollView detail_scrollview;
	private LinearLayout detail_back;
	private LinearLayout bussines_collection;
	private LinearLayout detail_loading;
	private LinearLayout msg_load_no_net;
	private LinearLayout msg_load_no_data;
	private LinearLayout msg_load_server_error;
	private TextView detial_evalution_username;
	private RelativeLayout detail_evalution_top_msg;
	private LinearLayout detail_username_comment_linearlayout;
	private LinearLayout detail_evalution_star_liearlayout;
	private ImageView detail_evalution_storecode_dynamic_star;
	private TextView detail_evalution_time;
	private TextView detail_evalution_msg;
	private TextView detail_comment_object;
	private LinearLayout detail_comment_imgs_layout;
	/**
	 * Application object holding state shared with other screens: the current user, the order and
	 * package maps, and the pricing fields reset on each details load.
	 */
	private AppContext appContext;
	private View dynamic_detail_img;
	private ImageView detail_business_gridview_img;
	private TextView detail_img_name;
	private TextView detail_img_price;
	private View dynamic_detail_comment;
	private TextView detail_page_num;
	private TextView detail_store_name;
	private TextView detail_store_score;
	private TextView detail_store_addre;
	private TextView detail_no_behind_any_time;
	private TextView detail_support_expires_refund;
	private TextView detail_sold;
	private TextView detail_open_time;
	private TextView detail_call_phone;
	private ImageView detail_phone_img;
	private LinearLayout detail_msg_evaluation_botton;
	private LinearLayout detail_msg_package_botton;
	private LinearLayout detail_msg_order_botton;
	private TextView dishes_order_storename;
	private LinearLayout dishes_order_star_linearlayout;
	private TextView dishes_order_star_score;
	private ImageView dishes_order_close;
	private ListView detail_order_goods_list_view_1;
	private ListView detail_order_goods_list_view_2;
	private TextView detail_order_goods_name;
	private TextView detail_order_goods_type;
	/**
	 * The left adapter lists goods classes; the right adapter is replaced on every class selection
	 * by updateGoodReal.
	 */
	private BussinesOrderGoodsAdapter_1 goodsAdapter_1;
	private BussinesOrderGoodsAdapter_2 goodsAdapter_2;
	private BussinesDetailAdapter detailBussinesAdapter;
	private DetailDishAdapter detailDishAdapter;
	private RelativeLayout detail_order_buy_btn;
	private ImageView detail_bussines_store_code_dynamic_star;
	private LinearLayout dishes_recomm_layout_buy_item;
	private LinearLayout dishes_recomm_linearlayout;
	private TextView dishes_recomm_price;
	private ImageView dishes_recomm_close;
	private ImageView dishes_recomm_img;
	private TextView dishes_recomm_label;
	private LinearLayout detail_dishes_recomm_linearlayout;
	private RelativeLayout detail_recomm_item;
	private TextView detail_recomm_plans_name;
	private RelativeLayout recomm_buy_btn;
	private TextView recomm_now_buy;
	private LinearLayout img_detail_label_linearlayout;
	private List<GoodsClass> goodsClasses;
	/**
	 * Parsed details response. It is null until the details request succeeds, and the order,
	 * package, buy and favourite taps read it.
	 */
	private BussinesDetail bussinesDetail;
	private Bundle bundle;
	private Intent intent;
	private ListView listview;
	private LinearLayout detail_dishes_choice_linearlayout;
	private TextView detail_dishes_choice;
	private LinearLayout dishes_item_linearlayout;
	private TextView dish_item_name;
	private TextView dish_item_price;
	private TextView dish_item_num;
	private RelativeLayout dish_item_check;
	private TextView dishes_class_label;
	private ImageView comment_imgs;
	private RelativeLayout detail_dishes_order_linearlayout;
	private LinearLayout dishes_order_layout;
	private ImageView dishes_order_img;
	private LinearLayout detail_order_goods_linearlayout;
	private RelativeLayout detail_dishes_pgk_linearlayout;
	private ImageView dishes_pkg_close;
	private ImageView dishes_pkg_img;
	private TextView dishes_pkg_name;
	private LinearLayout dishes_pkg_star_linearlayout;
	private LinearLayout detail_order_pkg_btn;
	private BussinesPkgGoodsAdapter_1 pkgGoodsAdapter_1;
	private BussinesPkgGoodsAdapter_2 pkgGoodsAdapter_2;
	private RelativeLayout pkg_list_linearlayout;
	private LinearLayout pkg_now_buy_btn;
	private LinearLayout dishes_choise_layout;
	private TextView dishes_choice_label;
	private ImageView dishes_choice_img;
	private TextView dishes_choice_price;
	private ImageView dishes_choice_close;
	/**
	 * One single-entry map per goods class that has goods, in the left list's order. Entry i is
	 * keyed by the text of i, so position 1 holds {"1": goods of the second kept class}.
	 */
	private List<Map<String,List<GoodsReal>>> goodsReallist;
	/**
	 * Per-package goods maps indexed by package list position; updatePkgGoodReal reads the list
	 * held in each map.
	 */
	private List<Map<String,List<GoodsList>>> pkgGoodsLists;
	private ListView pkg_goods_list_view_1;
	private LinearLayout detail_pkg_goods_list_view_2;
	private TextView pkg_listview_name;
	private TextView pkg_listview_nums;
	private TextView pkg_listview_price;
	private View dynamic_detail_pkg_goods_linearlayout_child;
	private LinearLayout detail_pkg_goods_linearlayout_child;
	private View dynamice_detail_star_linearlayout;//商家点评的星星布局
	private View dynamic_dishes_order_star;
	private String b_dishes_choice = "no_show";
	private String b_recomm_close = "no_show";//商家推荐弹出层是否显示
	private View dynamic_dishes_item;
	private TextView dishes_order_price;
	private TextView dish_recomm_item_name;
	private TextView dish_recomm_item_price;
	private TextView dish_recomm_item_num;
	private TextView pkg_order_num;
	private ImageView pkg_sub_btn;
	private ImageView pkg_add_btn;
	private View dynamic_detail_order_goods_linearlayout;
	private View dynamic_dishes_recomm_layout_buy_item;//商家推荐套餐展示弹出层动态加载布局
	private View dynamic_dishes_recomm;
	private View dynamic_detail_recomm;
	private View dynamic_detail_dishes_order;
	private View[] views;
	private View dynamic_dishes_choise;
	private View dynamic_detail_comment_img;
	private View dynamic_detail_comment_star;
	private View dynamic_detail_pkg_goods_list_view_2;
	private LinearLayout detail_store_score_img_linearlayout;
	/**
	 * Carries the store id chosen in initIntent. The details load also writes the store name into
	 * it before it is passed to the comments screen.
	 */
	private IndexLV_1 indexLV_1;
	private NewsXmlParser parser_bottom;
	/**
	 * Title icon that checkFav and collectStore switch between the favourited and not-favourited
	 * drawables.
	 */
	private ImageView fav_img;
	private String[] guessLiveOrArr;
	private DynamicOnClickListener listener;

	/**
	 * Runs when returning from another screen, such as the login screen the favourite tap opens.
	 * The favourite icon is rechecked once a user exists, and the buy button gets its highlighted
	 * colour back if the shared order map already holds goods.
	 */
	@Override
	protected void onRestart() {
		if (appContext.getUser_2()!=null) {
			checkFav();//判断是否已经收藏该店铺
		}
		
		if (appContext.getOrderMsgMap().size()>0) {//改变结算button的背景
			detail_order_buy_btn.setBackgroundResource(R.color.main_foot_light);
		}
		super.onRestart();
	}

	/**
	 * The title bar is removed before any content view is set, as the window feature requires.
	 * initIntent must run before initViews because initViews at once sends requests keyed by
	 * indexLV_1's store id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		fb = FinalBitmap.create(this);
		initIntent();//得到从商家列表里面传递过来的被点击的商家Id
		initViews();//初始化views
	}
	
	/**
	 * Each recognised extra replaces indexLV_1, so when several keys are present the last check
	 * wins (refund over batchPayment over busMsg, and so on). Only the store id is copied from the
	 * other model types. Promotion, batch-payment and refund ids go through Integer.valueOf, which
	 * throws NumberFormatException for non-numeric text. If no key matches, indexLV_1 stays unset
	 * while initViews reads its store id, so callers must send one of these extras.
	 */
	private void initIntent(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle!=null) {
			if (bundle.get("bussinesDetailMsg")!=null) {
				indexLV_1 = (IndexLV_1) bundle.get("bussinesDetailMsg");
			}
			if (bundle.get("stroeMsg")!=null) {//从推荐商家传递过来的Store对象
				Store store = (Store) bundle.get("stroeMsg");
				indexLV_1 = new IndexLV_1();
				indexLV_1.setStoreId(store.getStoreId());
			}
			if (bundle.get("indexPromotion")!=null) {//从首页促销商家页传递过来
				IndexPromotion indexPromotion = (IndexPromotion) bundle.get("indexPromotion");
				indexLV_1 = new IndexLV_1();
				indexLV_1.setStoreId(Integer.valueOf(indexPromotion.getStoreId()));
			}
			
			if (bundle.get("stroeDay")!=null) {//从首页今日特卖商家页传递过来
				Store store = (Store) bundle.get("stroeDay");
				indexLV_1 = new IndexLV_1();
				indexLV_1.setStoreId(store.getStoreId());
			}
			if (bundle.get("stroeCollect")!=null) {//从我的收藏商家页传递过来
				Store store = (Store) bundle.get("stroeCollect");
				indexLV_1 = new IndexLV_1();
				indexLV_1.setStoreId(store.getStoreId());
			}
			if (bundle.getSerializable("busMsg")!=null) {//从查看更多推荐商家页传递过来
				GuessLive guessLive = (GuessLive) bundle.getSerializable("busMsg");
				indexLV_1 = new IndexLV_1();
				indexLV_1.setStoreId(guessLive.getStoreId());
			}
			if (bundle.getSerializable("batchPayment")!=null) {//从我的批量付款页传递过来
				BatchPayment batchPayment = (BatchPayment) bundle.getSerializable("batchPayment");
				indexLV_1 = new IndexLV_1();
				indexLV_1.setStoreId(Integer.valueOf(batchPayment.getStoreId()));
			}
			//从退款
			if (JudgeUtil.isNoEmpty(bundle.getSerializable("refund"))) {
				Refund refund = (Refund) bundle.getSerializable("refund");
				indexLV_1 = new IndexLV_1();
				indexLV_1.setStoreId(Integer.valueOf(refund.getStoreId()));
			}
		}
	}
	
	/**
	 * 判断是否已经收藏
	 */
	private void checkFav(){
		// Posts the store id, the member id when a user is logged in, and the type "store"; the
		// result field of the reply picks the icon. Only the JSON string "true" selects the
		// favourited drawable, because get returns the raw JSON value and a boolean true does not
		// equal the string. Failures and unparsable replies leave the icon as it is.
		String checkUrl = "http://shop.example:10086/o2oapi//favorites/check";//验证地址--Url
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("favTypeId", String.valueOf(indexLV_1.getStoreId()));
		if (appContext.getUser_2()!=null) {
			params.put("memberId", appContext.getUser_2().getMemberId());//用户的ID
		}
		
		params.put("favType", "store");
		fh.post(checkUrl, params, new AjaxCallBack<Object>() {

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
					JSONObject obj = new JSONObject(t.toString());
					if (obj.get("result").equals("true")) {
						Drawable myImage = getResources().getDrawable(R.drawable.havefav);
						myImage.setBounds(0, 0,myImage.getMinimumWidth(),myImage.getMinimumHeight());
						fav_img.setImageDrawable(myImage);
					}else {
						Drawable myImage = getResources().getDrawable(R.drawable.business_msg_title_right);
						myImage.setBounds(0, 0,myImage.getMinimumWidth(),myImage.getMinimumHeight());
						fav_img.setImageDrawable(myImage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	/*
	 *  初始化控件 
	 */
	private void initViews(){
		// Views are looked up from the inflated root before setContentView makes it the content.
		// fav_img is assigned before checkFav because the check's callback writes to it.
		appContext = (AppContext) this.getApplicationContext();
		
		main = (ViewGroup) getLayoutInflater().inflate(
				R.layout.activity_bussines_msg,null);
		fav_img = (ImageView) main.findViewById(R.id.fav_img);
		if (appContext.getUser_2()!=null) {
			checkFav();//判断是否已经收藏该店铺
		}
		//商家点评点击
		detail_msg_evaluation_botton = (LinearLayout) main.findViewById(R.id.detail_msg_evaluation_botton);
		detail_msg_evaluation_botton.setOnClickListener(this);
		
		detail_msg_package_botton = (LinearLayout) main.findViewById(R.id.detail_msg_package_botton);
		detail_msg_package_botton.setOnClickListener(this);
		
		detail_msg_order_botton = (LinearLayout) main.findViewById(R.id.detail_msg_order_botton);
		detail_msg_order_botton.setOnClickListener(this);
		
		detail_dishes_order_linearlayout = (RelativeLayout) main.findViewById(R.id.detail_dishes_order_linearlayout);
		detail_dishes_pgk_linearlayout = (RelativeLayout) main.findViewById(R.id.detail_dishes_pgk_linearlayout);
		
		dishes_order_img = (ImageView) main.findViewById(R.id.dishes_order_img);
		dishes_order_storename = (TextView) main.findViewById(R.id.dishes_order_storename);
		dishes_order_close = (ImageView) main.findViewById(R.id.dishes_order_close);
		dishes_order_close.setOnClickListener(this);
		dishes_order_star_linearlayout = (LinearLayout) main.findViewById(R.id.dishes_order_star_linearlayout);
		dishes_order_star_score = (TextView) main.findViewById(R.id.dishes_order_star_score);
		
		detail_order_goods_list_view_1 = (ListView) main.findViewById(R.id.detail_order_goods_list_view_1);
		detail_order_goods_list_view_2 = (ListView) main.findViewById(R.id.detail_order_goods_list_view_2);
		// Only the left (class) list gets an item listener here; clicking a class swaps the right
		// list's adapter.
		ItemClickListener itemClickListener = new ItemClickListener();
		detail_order_goods_list_view_1.setOnItemClickListener(itemClickListener);
		
		dishes_pkg_img = (ImageView) main.findViewById(R.id.dishes_pkg_img);
		dishes_pkg_name = (TextView) main.findViewById(R.id.dishes_pkg_name);
		dishes_pkg_close = (ImageView) main.findViewById(R.id.dishes_pkg_close);
		pkg_now_buy_btn = (LinearLayout) main.findViewById(R.id.pkg_now_buy_btn);
		dishes_pkg_close.setOnClickListener(this);
		pkg_now_buy_btn.setOnClickListener(this);
		dishes_pkg_star_linearlayout = (LinearLayout) main.findViewById(R.id.dishes_pkg_star_linearlayout);
		pkg_list_linearlayout = (RelativeLayout) main.findViewById(R.id.pkg_list_linearlayout);
		pkg_goods_list_view_1 = (ListView) main.findViewById(R.id.detail_pkg_goods_list_view_1);//pkg list view 1
		detail_pkg_goods_list_view_2 = (LinearLayout) main.findViewById(R.id.detail_pkg_goods_list_view_2);//pkg list view 2
		// Selecting a package row shows that package's goods and count buttons through
		// updatePkgGoodReal.
		PkgItemOnClickListener pkgItemOnClickListener = new PkgItemOnClickListener();
		pkg_goods_list_view_1.setOnItemClickListener(pkgItemOnClickListener);
		
		detail_order_pkg_btn = (LinearLayout) main.findViewById(R.id.detail_order_pkg_btn);
		detail_order_buy_btn = (RelativeLayout) main.findViewById(R.id.detail_order_buy_btn);
		detail_order_buy_btn.setOnClickListener(this);
		detail_loading = (LinearLayout) main.findViewById(R.id.detail_loading);
		msg_load_no_net = (LinearLayout) main.findViewById(R.id.msg_load_no_net);
		// The no-network and server-error panels are clickable and rerun the details request from
		// onClick.
		msg_load_no_net.setOnClickListener(this);
		msg_load_no_data = (LinearLayout) main.findViewById(R.id.msg_load_no_data);
		msg_load_server_error = (LinearLayout) main.findViewById(R.id.msg_load_server_error);
		msg_load_server_error.setOnClickListener(this);
		detail_scrollview = (ScrollView) main.findViewById(R.id.detail_scrollview);
		//top==slide image
		imagePageViews = new ArrayList<View>();//图片的集合
		viewPager = (ViewPager)main.findViewById(R.id.image_slide_page);
		parser = new NewsXmlParser();
		
		//bottom_slide_image==
		viewPager_bottom = (ViewPager)main.findViewById(R.id.image_slide_page_bottom);
		imageCircleView_bottom = (ViewGroup)main.findViewById(R.id.layout_circle_images_bottom);
		imagePageViews_bottom = new ArrayList<View>();
		
		//head==
		detail_back = (LinearLayout) main.findViewById(R.id.detail_back);
		bussines_collection = (LinearLayout) main.findViewById(R.id.bussines_collection);
		detail_back.setOnClickListener(this);
		bussines_collection.setOnClickListener(this);
		//content==============================================
		detail_store_addre = (TextView) main.findViewById(R.id.detail_store_addre);
		detail_no_behind_any_time = (TextView) main.findViewById(R.id.detail_no_behind_any_time);
		detail_support_expires_refund = (TextView) main.findViewById(R.id.detail_support_expires_refund);
		detail_sold = (TextView) main.findViewById(R.id.detail_sold);
		detail_open_time = (TextView) main.findViewById(R.id.detail_open_time);
		detail_call_phone = (TextView) main.findViewById(R.id.detail_call_phone);
		
		detail_phone_img = (ImageView) main.findViewById(R.id.detail_phone_img);
		detail_phone_img.setOnClickListener(this);
		
		detail_img = (LinearLayout) main.findViewById(R.id.detail_img);
		img_detail_label_linearlayout = (LinearLayout) main.findViewById(R.id.img_detail_label_linearlayout);
		second_line_relativelayout = (RelativeLayout) main.findViewById(R.id.second_line_relativelayout);
		
		// The request is asynchronous. Its success callback writes to detail_store_name,
		// detail_page_num and the top pager's adapter, all assigned or set below, so this relies
		// on the response being handled after initViews returns.
		initDetailBussinesMenuData();
		
		detail_store_name = (TextView) main.findViewById(R.id.detail_store_name);
		detail_store_score_img_linearlayout = (LinearLayout) main.findViewById(R.id.detail_store_score_img_linearlayout);
		detail_store_score = (TextView) main.findViewById(R.id.detail_store_score);
		detail_page_num = (TextView) main.findViewById(R.id.detail_page_num);
		// The pager adapters are set after the request is sent but before any reply is handled.
		// The success callback calls notifyDataSetChanged on the top pager's adapter, so that
		// adapter must exist by then.
		setContentView(main);
		//top_slide_image
		viewPager.setAdapter(new SlideImageAdapter(imagePageViews));
		viewPager.setOnPageChangeListener(new ImagePageChangeListener());
		//bottom_slide_image
		viewPager_bottom.setAdapter(new SlideImageMoreAdapter(imagePageViews_bottom));
		viewPager_bottom.setOnPageChangeListener(new BottomImagePageChangeListener());
	}
	
	//=========================================================分割线==
	/**
	 * 显示所选套餐的菜品列表及数量加减按钮
	 */
	private void updatePkgGoodReal(Map<String,List<GoodsList>> mapData,Pkg pkg){
		// Rebuilds the right-hand package panel from scratch: old views are removed, a parent
		// layout with the minus and plus buttons and the count is inflated, and one row per goods
		// item is added with its name, quantity and price. The loop keeps the list from the last
		// map entry it visits, so a single-entry map yields its only list and an empty map yields
		// no rows.
		detail_pkg_goods_list_view_2.removeAllViewsInLayout();
		dynamic_detail_pkg_goods_list_view_2 = View.inflate(getApplicationContext(), 
				R.layout.activity_bussines_detail_pkg_goods_dynamic_parent,
				null);
		detail_pkg_goods_list_view_2.addView(dynamic_detail_pkg_goods_list_view_2);
		pkg_sub_btn = (ImageView) dynamic_detail_pkg_goods_list_view_2.findViewById(R.id.pkg_sub_btn);
		pkg_add_btn = (ImageView) dynamic_detail_pkg_goods_list_view_2.findViewById(R.id.pkg_add_btn);
		pkg_order_num = (TextView) dynamic_detail_pkg_goods_list_view_2.findViewById(R.id.pkg_order_num);
		detail_pkg_goods_linearlayout_child = (LinearLayout) dynamic_detail_pkg_goods_list_view_2.findViewById(R.id.detail_pkg_goods_linearlayout_child);
		List<GoodsList> goodsLists = new ArrayList<GoodsList>();
		Iterator<Map.Entry<String, List<GoodsList>>> iterator = mapData.entrySet().iterator();
		while (iterator.hasNext()) {//取map里的类型
			Map.Entry<String,List<GoodsList>> entry = iterator.next();
			goodsLists = entry.getValue();
		}
		// The count starts from the package's stored pay number, so a package selected again shows
		// its earlier count.
		pkg_order_num.setText(pkg.getPayNum());
		
		for (int i = 0; i < goodsLists.size(); i++) {
			dynamic_detail_pkg_goods_linearlayout_child = (LinearLayout) View.inflate(getApplicationContext(), 
					R.layout.activity_bussines_detail_pkg_goods_listview_2,
					null);
			detail_pkg_goods_linearlayout_child.addView(dynamic_detail_pkg_goods_linearlayout_child);
			pkg_listview_name = (TextView) dynamic_detail_pkg_goods_linearlayout_child.findViewById(R.id.pkg_listview_name);
			pkg_listview_nums = (TextView) dynamic_detail_pkg_goods_linearlayout_child.findViewById(R.id.pkg_listview_nums);
			pkg_listview_price = (TextView) dynamic_detail_pkg_goods_linearlayout_child.findViewById(R.id.pkg_listview_price);
			pkg_listview_name.setText(goodsLists.get(i).getGr_name());
			pkg_listview_nums.setText(goodsLists.get(i).getGr_num());
			pkg_listview_price.setText(goodsLists.get(i).getGr_price());
		}
		// Both buttons share the same Pkg and count view, so they change one count.
		pkg_sub_btn.setOnClickListener(new  AddSubOnClickListener(pkg,pkg_order_num,false));
		pkg_add_btn.setOnClickListener(new  AddSubOnClickListener(pkg,pkg_order_num,true));
	}
	
	//=========================================================分割线==
	//画商家菜品的订单布局
	private void updateGoodReal(Map<String,List<GoodsReal>> mapData){
		// Called by ItemClickListener when a class is selected. A new right-hand adapter is built
		// for that class's single-entry map and given the shared AppContext and the buy button.
		goodsAdapter_2 = new BussinesOrderGoodsAdapter_2(BussinessMsgActivity.this, 
				mapData, 
				R.layout.activity_bussines_detail_order_goods_listview_2 ,
				appContext,
				detail_order_buy_btn);
		detail_order_goods_list_view_2.setAdapter(goodsAdapter_2);
		goodsAdapter_2.notifyDataSetChanged();
	}

	//点击事件
	@Override
	public void onClick(View v) {
		// One handler serves every view that registered this activity, dispatched on the view id.
		switch (v.getId()) {
		case R.id.detail_back:
			// While the order or package overlay is open the back arrow does nothing. The overlay
			// must be closed first with its close button or, for the order overlay, with the back
			// key.
			if (!orderShow && !pkgShow) {
				finish();
			}
			
			break;
		case R.id.bussines_collection:
			// Without a logged-in user the tap only opens the login screen; onRestart refreshes
			// the icon on return.
			if (appContext.getUser_2()==null) {//判断是否登录
				intent = new Intent(this,MineLoginInActivity.class);
				startActivity(intent);
				break;
			}
			
			// While an overlay is open the tap is ignored, as detail_back is.
			if (orderShow || pkgShow) {
				break;
			}
				if (JudgeUserLogin.isUserLogin(appContext.getUser_2()) && bussinesDetail!=null) {//判断是否登录
					// The favourite is always saved for the first store in the details, so the tap
					// does nothing until they have loaded.
					collectStore(bussinesDetail.getStores().get(0));//收藏
				}
			
			
			break;
		case R.id.detail_phone_img:
			// The number is read back from the text filled by the details load. ACTION_CALL dials
			// straight away instead of opening the dialer, which needs the CALL_PHONE permission.
			String stroePhone = (String) detail_call_phone.getText();
			intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+stroePhone));
			startActivity(intent);
			break;
		case R.id.detail_msg_evaluation_botton:
			// indexLV_1 carries the store id and, once the details have loaded, the store name to
			// the comments screen.
			intent = new Intent(this,BussinesAllComment.class);
			bundle = new Bundle();
			bundle.putSerializable("indexLV_1", indexLV_1);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.detail_msg_package_botton:
			// The whole parsed details object goes to the package screen; when there are no
			// packages a toast is shown instead.
			if (JudgeUtil.isNoEmpty(bussinesDetail.getPkgs()) && bussinesDetail.getPkgs().size()>0) {
				intent = new Intent(getApplicationContext(),BussinesPkgActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("bussinesDetail", bussinesDetail);
				intent.putExtras(bundle);
				startActivity(intent);
			}else {
				Toast.makeText(getApplicationContext(), "该商家暂无套餐...", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.detail_msg_order_botton:
			// orderShow, set once the overlay shows, stops a second tap from rebuilding it and appending
			// another row of stars. Closing the overlay clears the star row and resets this flag.
			if (!orderShow) {
				// The overlay header shows the first store's logo, name and score. The logo falls
				// back to the placeholder when the loader returns no bitmap.
				String imgUrl = "http://shop.example/data/upload/shop/store/" + File.separator + bussinesDetail.getStores().get(0).getLogo();
				Bitmap storeImg = IndexService.loadIndexPromotionImg(this, dishes_order_img, imgUrl);
				dishes_order_img.setScaleType(ImageView.ScaleType.FIT_XY);
				if (JudgeUtil.isNoEmpty(storeImg)) {
					dishes_order_img.setImageBitmap(storeImg);
				}else {
					dishes_order_img.setImageResource(R.drawable.nopic);
				}
				
				dishes_order_storename.setText(bussinesDetail.getStores().get(0).getStoreName());
				//商家最高分为5星
				dishes_order_star_linearlayout.removeAllViews();
				// Stars come from the store's overall score as a whole number out of five. A score
				// of "3" gives three highlighted stars, then two plain ones. A value
				// Integer.valueOf cannot parse, such as "3.5", throws.
				for (int i = 0; i < Integer.valueOf(bussinesDetail.getStores().get(0).getStoreAllScore()); i++) {
					dynamic_dishes_order_star = View.inflate(this, R.layout.activity_bussines_detail_store_score_star, null);
					dishes_order_star_linearlayout.addView(dynamic_dishes_order_star);
					detail_bussines_store_code_dynamic_star = (ImageView) dynamic_dishes_order_star.findViewById(R.id.detail_bussines_store_code_dynamic_star);
					detail_bussines_store_code_dynamic_star.setImageResource(R.drawable.star_hover);
				}//满分为五颗星(没有满分为零...)
				for (int i = 0; i < 5-Integer.valueOf(bussinesDetail.getStores().get(0).getStoreAllScore()); i++) {
					dynamic_dishes_order_star = View.inflate(this, R.layout.activity_bussines_detail_store_score_star, null);
					dishes_order_star_linearlayout.addView(dynamic_dishes_order_star);
					detail_bussines_store_code_dynamic_star = (ImageView) dynamic_dishes_order_star.findViewById(R.id.detail_bussines_store_code_dynamic_star);
					detail_bussines_store_code_dynamic_star.setImageResource(R.drawable.star);
				}//满分为五颗星
				
				dishes_order_star_score.setText(bussinesDetail.getStores().get(0).getStoreScore()+getResources().getString(R.string.common_feng));
				
				//read good classes and goodsReal==good classify 商家分类
				if (bussinesDetail.getGoodsClasses()!=null && bussinesDetail.getGoodsClasses().size()>0) {
					// Keeps only classes that have at least one goods item, each added once, in
					// class order. With classes 10, 20 and 30 and goods types "10", "10" and "30",
					// the kept list is 10, 30. duplicate becomes 2 after the first match, so the
					// second "10" adds nothing.
					final List<GoodsClass> goodsClassesForm = new ArrayList<GoodsClass>();
					//只保留有菜品的分类,每个分类只加一次
					for (int j = 0; j < bussinesDetail.getGoodsClasses().size(); j++) {
						// Each class id is compared as text against every goods item's big type.
						int duplicate = 1;
						for (int k = 0; k < bussinesDetail.getGoodsReals().size(); k++) {
							if (duplicate==1 && String.valueOf(bussinesDetail.getGoodsClasses().get(j).getClassId()).equals(bussinesDetail.getGoodsReals().get(k).getGoodsBigType())) {
								goodsClassesForm.add(bussinesDetail.getGoodsClasses().get(j));
								duplicate = duplicate + 1;
							}else {
								continue;
							}
						}
					}
					
					if (JudgeUtil.isNoEmpty(goodsClassesForm) && goodsClassesForm.size()>0) {
						goodsAdapter_1 = new BussinesOrderGoodsAdapter_1(this, 
								goodsClassesForm, 
								R.layout.activity_bussines_detail_order_goods_listview_1 );
						detail_order_goods_list_view_1.setAdapter(goodsAdapter_1);
						goodsAdapter_1.notifyDataSetChanged();
						//ready set map(classIds,List<GoodsReal>) 准备map数据
						goodsReallist = new ArrayList<Map<String,List<GoodsReal>>>();
						// Builds goodsReallist in the same order as the left list, so list
						// position i always finds its own class's goods. In the 10, 30 example,
						// entry 0 is {"0": both class-10 goods} and entry 1 is {"1": the class-30
						// goods}.
						for (int i = 0; i < goodsClassesForm.size(); i++) {
							Map<String, List<GoodsReal>> map = new HashMap<String, List<GoodsReal>>();
							List<GoodsReal> goodsReals = new ArrayList<GoodsReal>();
							for (int j = 0; j < bussinesDetail.getGoodsReals().size(); j++) {
								if (String.valueOf(goodsClassesForm.get(i).getClassId()).equals(bussinesDetail.getGoodsReals().get(j).getGoodsBigType())) {
									goodsReals.add(bussinesDetail.getGoodsReals().get(j));
								}
							}
							map.put(i+"", goodsReals);
							goodsReallist.add(map);
						}
						//list 2 
						goodsAdapter_2 = new BussinesOrderGoodsAdapter_2(BussinessMsgActivity.this, 
								goodsReallist.get(0), 
								R.layout.activity_bussines_detail_order_goods_listview_2 ,
								appContext,
								detail_order_buy_btn);
						// The right list starts on the first kept class, matching the left list's
						// first row.
						detail_order_goods_list_view_2.setAdapter(goodsAdapter_2);
						goodsAdapter_2.notifyDataSetChanged();
					}else {
						// Breaking here leaves orderShow false and the overlay hidden, so a later
						// tap rebuilds from the start. The star row added above is cleared by
						// removeAllViews on that next tap.
						Toast.makeText(getApplicationContext(), "该商家没有菜品!", Toast.LENGTH_SHORT).show();
						break;
					}
					
				}else {
					Toast.makeText(getApplicationContext(), "没有商品类型", Toast.LENGTH_SHORT).show();
					break;
				}
				
				// Only a fully built overlay is shown: the flag is set, the buy button and order
				// panel appear, and the package button is hidden.
				orderShow = true;
				detail_order_buy_btn.setVisibility(View.VISIBLE);
				detail_dishes_order_linearlayout.setVisibility(View.VISIBLE);
				detail_order_pkg_btn.setVisibility(View.GONE);
			}
			
			break;
		case R.id.msg_load_no_net:
			//商家列表重新加载
			initDetailBussinesMenuData();
			break;
		case R.id.msg_load_server_error://重新加载
			//商家列表重新加载
			initDetailBussinesMenuData();
			break;
		case R.id.dishes_pkg_close:
			detail_order_buy_btn.setVisibility(View.GONE);
			pkg_now_buy_btn.setVisibility(View.GONE);
			detail_dishes_pgk_linearlayout.setVisibility(View.GONE);
			detail_order_pkg_btn.setVisibility(View.VISIBLE);
			pkgShow = false;
			break;
		case R.id.pkg_now_buy_btn:
			// Goes on only when package data exists and the shared package map holds at least one
			// package; otherwise the tap does nothing. The cast to Serializable works only if the
			// map's runtime class implements it.
			if ((pkgGoodsLists.size()>0 && JudgeUtil.isNoEmpty(pkgGoodsLists))
					&& JudgeUtil.isNoEmpty(appContext.getPkgMsgMap()) && appContext.getPkgMsgMap().size()>0) {//判断套餐列表的集合是否有数据
					intent = new Intent(this,BussinesBuyBusActivity.class);
					bundle = new Bundle();
					bundle.putSerializable("pkgMap", (Serializable) appContext.getPkgMsgMap());
					intent.putExtras(bundle);
					startActivity(intent);
			}
			
			break;
		case R.id.dishes_order_close:
			// Closing resets the whole order. Every goods count goes back to "0", the star row is
			// cleared and the shared order map is replaced, so reopening starts empty. onKeyDown
			// repeats these steps for the back key.
			detail_dishes_order_linearlayout.setVisibility(View.GONE);
			detail_order_buy_btn.setVisibility(View.GONE);
			detail_order_pkg_btn.setVisibility(View.VISIBLE);
			orderShow = false;
			detail_order_buy_btn.setBackgroundResource(R.color.no_now_buy);
			for (int i = 0; i < bussinesDetail.getGoodsReals().size(); i++) {
				bussinesDetail.getGoodsReals().get(i).setOrderNum("0");
			}
			
			dishes_order_star_linearlayout.removeAllViews();
			//清除订单
			appContext.setOrderMsgMap(new HashMap<String, GoodsReal>());
			break;
		case R.id.detail_order_buy_btn :
			// The order screen receives the full details; the chosen goods stay in the shared
			// order map.
			if (appContext.getOrderMsgMap().size()>0) {//判断订单是否有数据
				intent = new Intent(this,BussinesDetailOrderGoodsActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("bussinesDetail", bussinesDetail);
				intent.putExtras(bundle);
				startActivity(intent);
			}else {
				Toast.makeText(getApplicationContext(), "请选择商品...", Toast.LENGTH_SHORT).show();
			}
			
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * 收藏商家
	 * @param store
	 */
	private void collectStore(Store store){
		// Posts the store id, the type "store" and the logged-in member id to add a favourite. The
		// member id is read without a check, so callers must make sure a user exists. On failure,
		// codes 0, 404 and 500 each show a toast and any other code shows nothing. On success the
		// server's msg is shown first; if msg is missing, getString throws, the exception is
		// caught and the icon is left as it is.
		String collectUrl = "http://shop.example:10086/o2oapi//favorites/add";//收藏地址--Url
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("favTypeId", store.getStoreId().toString());
		params.put("favType", "store");
		params.put("memberId", appContext.getUser_2().getMemberId());
		fh.post(collectUrl, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				switch (errorNo) {
				case 0:
					Toast.makeText(BussinessMsgActivity.this, "收藏失败!", Toast.LENGTH_SHORT).show();
					break;
				case 404:
					Toast.makeText(BussinessMsgActivity.this, "请求路径出错了...", Toast.LENGTH_SHORT).show();
					break;
				case 500:
					Toast.makeText(BussinessMsgActivity.this, "收藏失败!", Toast.LENGTH_SHORT).show();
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
					JSONObject obj = new JSONObject(t.toString());
					Toast.makeText(BussinessMsgActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
					// As in checkFav, only the string "true" switches to the favourited icon.
					if (obj.get("result").equals("true")) {
						Drawable myImage = getResources().getDrawable(R.drawable.havefav);
						myImage.setBounds(0, 0,myImage.getMinimumWidth(),myImage.getMinimumHeight());
						fav_img.setImageDrawable(myImage);
					}else {
						Drawable myImage = getResources().getDrawable(R.drawable.business_msg_title_right);
						myImage.setBounds(0, 0,myImage.getMinimumWidth(),myImage.getMinimumHeight());
						fav_img.setImageDrawable(myImage);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
				
		});
	}
	
	/*
	 *  加载商家详情及菜品列表
	 */
	private void initDetailBussinesMenuData(){
		// Requests the store details by id and drives the loading, no-network, server-error and
		// no-data panels. onStart hides the content and both error panels and shows the spinner,
		// so a retry from an error panel starts from the same state.
		String url = "http://shop.example:10086/o2oapi//store/details";
		AjaxParams params = new AjaxParams();
		params.put("storeId", String.valueOf(indexLV_1.getStoreId()));
		FinalHttp finalhttp = new FinalHttp();
		finalhttp.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				detail_loading.setVisibility(View.GONE);
				// Status 500 shows the server-error panel and 0 shows the no-network panel, and
				// both retry on tap. Any other code leaves the spinner, the content and both
				// panels hidden.
				if (errorNo==500) {
					detail_loading.setVisibility(View.GONE);
					msg_load_server_error.setVisibility(View.VISIBLE);
				}
				if (errorNo==0) {
					detail_loading.setVisibility(View.GONE);
					msg_load_no_net.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onStart() {
				detail_loading.setVisibility(View.VISIBLE);
				msg_load_no_net.setVisibility(View.GONE);
				msg_load_server_error.setVisibility(View.GONE);
				detail_scrollview.setVisibility(View.GONE);
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// api解析,获得对象
				appContext = (AppContext) getApplicationContext();
				// Before parsing, the app-wide ordering state is reset so that totals and counts
				// from an earlier store do not carry over. The result and order total become "0",
				// the pay-number maps are replaced, the recommendation result becomes "0.0" and
				// the package count becomes "1".
				if (appContext.getGoodsReals().size()>0 && appContext.getGoodsReals()!=null) {
					appContext.removeGoodsReals();
				}
				appContext.setResult("0");
				appContext.setOrderTotalPrice("0");
				appContext.setPayNums(new HashMap<String, String>());
				appContext.setPayNumPrices(new HashMap<String, String>());
				//清空鼓励购买的字段
				appContext.setRecommResult("0.0");
				appContext.setPkgNum("1");
				// A null parse result falls through to the no-data panel below.
				bussinesDetail = BussinesService.getGoodsReals(t.toString());//GoodsReal对象获取，商家菜品放值操作
				if (bussinesDetail!=null) {
					if (JudgeUtil.isNoEmpty(bussinesDetail.getStores()) && bussinesDetail.getStores().size()>0) {
						for (int i = 0; i < bussinesDetail.getStores().size(); i++) {
							// The store's picOr field is a comma-separated list of image names,
							// and each name becomes one pager page: "a.jpg,b.jpg" gives two pages
							// and the counter "1/2". With several stores, pages are appended to
							// the same list while the counter, dots and texts are replaced, so the
							// last store's values stay on screen.
							picOrArr = bussinesDetail.getStores().get(i).getPicOr().split(",");
							detail_page_num.setText("1/"+String.valueOf(picOrArr.length));
							pageLength = picOrArr.length;
							imageCircleViews = new ImageView[pageLength];
							slideLayout = new SlideImageLayout(BussinessMsgActivity.this);
							slideLayout.setCircleImageLayout(pageLength);
							for (int j = 0; j < picOrArr.length; j++) {
								String imgUrl = "http://shop.example/data/upload/shop/store/" + File.separator + picOrArr[j];
								ImageView imageView = new ImageView(BussinessMsgActivity.this);
								imageView.setScaleType(ImageView.ScaleType.FIT_XY);
								// Images load through FinalBitmap into views added to the pager
								// list; notifyDataSetChanged afterwards makes the pager show the
								// new pages.
								fb.display(imageView, imgUrl);
								imagePageViews.add(imageView);
								imageCircleViews[j] = slideLayout.getCircleImageLayout(j);
							}
							viewPager.getAdapter().notifyDataSetChanged();
							
							detail_store_name.setText(bussinesDetail.getStores().get(i).getStoreName());
							// The store name is also written into indexLV_1 so the comments screen
							// receives it.
							indexLV_1.setStoreName(bussinesDetail.getStores().get(i).getStoreName());
							detail_store_addre.setText(bussinesDetail.getStores().get(i).getAddress());
							// The sold label uses the group-buy count when JudgeUtil accepts it as
							// non-empty, and 0 otherwise.
							if (JudgeUtil.isNoEmpty(bussinesDetail.getStores().get(i).getGroupbuyNum())) {//this is group buy
								detail_sold.setText("已售"+bussinesDetail.getStores().get(i).getGroupbuyNum());
							}else {
								detail_sold.setText("已售"+0);
							}
							
							detail_call_phone.setText(bussinesDetail.getStores().get(i).getTelephone());
							//商家营业时间
							if (bussinesDetail.getStores().get(i).getBustimeStart()==null || bussinesDetail.getStores().get(i).getBustimeStop()==null || bussinesDetail.getStores().get(i).getBustimeStart().equals("null") || bussinesDetail.getStores().get(i).getBustimeStop().equals("null")) {
								detail_open_time.setText(getResources().getString(R.string.detail_no_open_hour));
							}else {
								detail_open_time.setText(bussinesDetail.getStores().get(i).getBustimeStart()+"--"+bussinesDetail.getStores().get(i).getBustimeStop());
							}
							
							//商家综合分
							detail_store_score.setText(String.valueOf(bussinesDetail.getStores().get(i).getStoreScore())+"分");
							//商家最高分为5星
							for (int j = 0; j < Integer.valueOf(bussinesDetail.getStores().get(i).getStoreScore()); j++) {
								// The same five-star scheme as the order overlay, but driven by
								// the store score and set as backgrounds: a score of 4 gives four
								// highlighted stars and one plain one.
								dynamice_detail_star_linearlayout = View.inflate(BussinessMsgActivity.this, R.layout.activity_bussines_detail_store_score_star, null);
								detail_store_score_img_linearlayout.addView(dynamice_detail_star_linearlayout);
								detail_bussines_store_code_dynamic_star = (ImageView) dynamice_detail_star_linearlayout.findViewById(R.id.detail_bussines_store_code_dynamic_star);
								detail_bussines_store_code_dynamic_star.setBackgroundResource(R.drawable.star_hover);
							}
							//满分为五颗星(没有满分为零...)
							for (int j = 0; j < 5-Integer.valueOf(bussinesDetail.getStores().get(i).getStoreScore()); j++) {
								dynamice_detail_star_linearlayout = View.inflate(BussinessMsgActivity.this, R.layout.activity_bussines_detail_store_score_star, null);
								detail_store_score_img_linearlayout.addView(dynamice_detail_star_linearlayout);
								detail_bussines_store_code_dynamic_star = (ImageView) dynamice_detail_star_linearlayout.findViewById(R.id.detail_bussines_store_code_dynamic_star);
								detail_bussines_store_code_dynamic_star.setBackgroundResource(R.drawable.star);
							}
						}
					}
					//商家菜品
					if (JudgeUtil.isNoEmpty(bussinesDetail.getGoodsReals()) && bussinesDetail.getGoodsReals().size()>0) {
						// One tile per goods item in the grid, with its image, name and price.
						// When the loader returns no bitmap, the placeholder is drawn with bounds
						// as wide as the screen.
						for (int i = 0; i < bussinesDetail.getGoodsReals().size(); i++) {
							dynamic_detail_img = View.inflate(BussinessMsgActivity.this, R.layout.activity_bussines_detail_gridview, null);
							detail_img.addView(dynamic_detail_img);
							detail_business_gridview_img = (ImageView) dynamic_detail_img.findViewById(R.id.detail_business_gridview_img);
							String ulrImg = "http://shop.example/data/upload/shop/goods/" + File.separator +bussinesDetail.getGoodsReals().get(i).getGrMainpic();
							Bitmap gridviewImg = IndexService.loadIndexPromotionImg(BussinessMsgActivity.this, detail_business_gridview_img, ulrImg);
							if (gridviewImg!=null) {
								detail_business_gridview_img.setImageBitmap(gridviewImg);
							}else {
								Drawable drawable = getResources().getDrawable(R.drawable.nopic);
								drawable.setBounds(0, 0, appContext.getScreenWidth(), drawable.getMinimumHeight());
								detail_business_gridview_img.setImageDrawable(drawable);
							}
							
							detail_img_name = (TextView) dynamic_detail_img.findViewById(R.id.detail_img_name);
							detail_img_price = (TextView) dynamic_detail_img.findViewById(R.id.detail_img_price);
							detail_img_name.setText(bussinesDetail.getGoodsReals().get(i).getGrName());
							detail_img_price.setText("\u00a5"+bussinesDetail.getGoodsReals().get(i).getGrPrice()+"元");
						}//有商品
					}else {//无商品
						// With no goods, the grid, its label row and the second line are hidden.
						img_detail_label_linearlayout.setVisibility(View.GONE);
						detail_img.setVisibility(View.GONE);
						second_line_relativelayout.setVisibility(View.GONE);
					}
					
					// Success shows the scroll view and the package button and hides the other
					// panels. msg_load_server_error is not touched here, but onStart has already
					// hidden it.
					detail_loading.setVisibility(View.GONE);
					msg_load_no_net.setVisibility(View.GONE);
					msg_load_no_data.setVisibility(View.GONE);
					detail_scrollview.setVisibility(View.VISIBLE);
					detail_order_pkg_btn.setVisibility(View.VISIBLE);
					
				}else {//没有数据
					// Without parsed details only the no-data panel is shown, and no click
					// listener is set on it.
					msg_load_no_data.setVisibility(View.VISIBLE);
					detail_loading.setVisibility(View.GONE);
					msg_load_no_net.setVisibility(View.GONE);
					detail_scrollview.setVisibility(View.GONE);
				}
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * orderShow is true while the order overlay is built and visible; pkgShow is cleared when the
	 * package overlay closes. Both flags gate the back arrow and the favourite tap.
	 */
	boolean orderShow = false;
	boolean pkgShow = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the order overlay reacts to the back key. Its steps match the order close button,
		// and the key is not passed to super.onKeyDown. With the order overlay closed, back goes
		// to the default handling even while the package overlay is shown.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && orderShow) {    //控制点餐页面消失
			detail_dishes_order_linearlayout.setVisibility(View.GONE);
			detail_order_buy_btn.setVisibility(View.GONE);
			detail_order_pkg_btn.setVisibility(View.VISIBLE);
			orderShow = false;
			detail_order_buy_btn.setBackgroundResource(R.color.no_now_buy);
			for (int i = 0; i < bussinesDetail.getGoodsReals().size(); i++) {
				bussinesDetail.getGoodsReals().get(i).setOrderNum("0");
			}
			
			dishes_order_star_linearlayout.removeAllViews();
			//清除订单
			appContext.setOrderMsgMap(new HashMap<String, GoodsReal>());
        	return false;
        }
        return super.onKeyDown(keyCode, event);
	} 

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// The order map lives on the application object and outlives this screen, so it is emptied
		// here before the next store page opens.
		appContext.setOrderMsgMap(new HashMap<String, GoodsReal>());
		super.onDestroy();
	}
	
	/*************************************top滚动图****************/
	private ViewPager viewPager;
	/**
	 * Pages of the top pager, appended by the details load. The adapter built in initViews wraps
	 * this same list.
	 */
	private ArrayList<View> imagePageViews;
	/**
	 * One dot view per page, rebuilt on each details load and recoloured when the page changes.
	 */
	private ImageView[] imageCircleViews;
	private SlideImageLayout slideLayout;
	private NewsXmlParser parser;
	private int pageIndex = 0;
	private String[] picOrArr;
	/**
	 * Page count of the last loaded store, used in the "n/total" counter.
	 */
	private int pageLength;
	
	/*************************************bottom滚动****************/
	private ViewPager viewPager_bottom;
	private ArrayList<View> imagePageViews_bottom;
	private ImageView[] imageCircleViews_bottom;
	private SlideImageLayout slideLayout_bottom;
	private ArrayList<View> imagePageViews_bottom_1;
	private ArrayList<View[]> imagePageViews_bottoms;
	private int pageIndex_bottom = 0;
	private ViewGroup imageCircleView_bottom;
	private RelativeLayout second_line_relativelayout;
	private SlideImageLayout[] slideLayout_bottoms;
	
	/*************************************滚动图的页签事件****************/
	private class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Shows the page number counting from 1: selecting index 1 of 3 pages gives "2/3". It
		 * marks the selected dot and sets every other dot to the empty drawable.
		 */
		public void onPageSelected(int index) {
			pageIndex = index;
			slideLayout.setPageIndex(index);
			detail_page_num.setText((index+1)+"/"+pageLength);
			for (int i = 0; i < imageCircleViews.length; i++) {
				imageCircleViews[index]
						.setBackgroundResource(R.drawable.dot_selected);
				if (index != i) {
					imageCircleViews[i]
							.setBackgroundResource(R.drawable.dot_none);
					}
			}
		}

	}
	
	/*************************************bottom滚动图的页签事件****************/
	private class BottomImagePageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Mirrors the top pager's handler for the bottom pager, without a page counter.
		 */
		public void onPageSelected(int index) {
			pageIndex_bottom = index;
			slideLayout_bottom.setPageIndex(index);
			for (int i = 0; i < imageCircleViews_bottom.length; i++) {
				imageCircleViews_bottom[index]
						.setBackgroundResource(R.drawable.dot_selected);
				if (index != i) {
					imageCircleViews_bottom[i]
							.setBackgroundResource(R.drawable.dot_none);
				}
			}
		}

	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The clicked position indexes goodsReallist directly, which holds because both lists
			// were built in goodsClassesForm's order; the left adapter then highlights that row.
			updateGoodReal(goodsReallist.get(position));
			goodsAdapter_1.setSelectItem(position);
			goodsAdapter_1.notifyDataSetChanged();
		}

	}
	
	private class GuessLiveOnClickListener implements View.OnClickListener {
		
		private GuessLive guessLive;
		
		public GuessLiveOnClickListener(GuessLive busMsg) {
			guessLive = busMsg;
		}

		@Override
		public void onClick(View v) {
			// Overwrites this screen's indexLV_1 with the chosen store's id, then opens the other
			// details screen with the busMsg extra. A later onRestart favourite check therefore
			// uses the new id.
			indexLV_1 = new IndexLV_1();
			indexLV_1.setStoreId(guessLive.getStoreId());
			Intent intent = new Intent(BussinessMsgActivity.this,BussinessMsgNewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("busMsg", guessLive);//被选中的商家传递的值
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	private class PkgItemOnClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The same position selects both the Pkg from the adapter and its goods map from
			// pkgGoodsLists, so the two must share an order.
			Pkg pkg = (Pkg) pkgGoodsAdapter_1.getItem(position);
			updatePkgGoodReal(pkgGoodsLists.get(position),pkg);//右边
			pkgGoodsAdapter_1.notifyDataSetChanged();
			pkgGoodsAdapter_1.setSelectItem(position);
		}

	}
	
	/**
	 * Plus and minus handler for one package's count, keeping the Pkg object, its count text and
	 * the shared package map in step.
	 */
	private class AddSubOnClickListener implements View.OnClickListener{
		private Pkg pkg;
		private boolean add;
		private TextView pkg_order_num;
		public AddSubOnClickListener(Pkg pkg,TextView pkg_order_num,boolean add) {
			this.pkg = pkg;
			this.add = add;
			this.pkg_order_num = pkg_order_num;
		}
		@Override
		public void onClick(View v) {
			//加
			if (add) {
				// Adding raises the stored count, for example from "2" to "3", and puts the
				// package in the shared map under its id. put replaces any earlier entry, so a
				// package appears once however often it is added.
				String paynum = String.valueOf(Integer.valueOf(pkg.getPayNum())+1);
				pkg_order_num.setText(paynum);
				pkg.setPayNum(paynum);
				appContext.getPkgMsgMap().put(pkg.getPackageId().toString(), pkg);
			}else {
				//减
				if (Integer.valueOf(pkg.getPayNum())>0) {
					// Subtracting does nothing at "0". At "1" the package leaves the shared map
					// before the count drops to "0", so the map only holds packages with a count
					// of at least one.
					if (Integer.valueOf(pkg.getPayNum())==1) {
						appContext.getPkgMsgMap().remove(pkg.getPackageId().toString());
					}
					String paynum = String.valueOf(Integer.valueOf(pkg.getPayNum())-1);
					pkg.setPayNum(paynum);
					pkg_order_num.setText(paynum);
				}
				
			}
			
		}
	}
	
	/**
	 * Opens the recommended-package overlay for one package. Its fields come from the
	 * seven-argument constructor and hide the activity's fields of the same names; the no-argument
	 * constructor leaves them null. The mask and the b_recomm_close flag belong to the activity.
	 */
	public class DynamicOnClikcListenerRecomm implements View.OnClickListener {

		private Pkg pkg;
		private LinearLayout dishes_recomm_linearlayout;
		private ImageView dishes_recomm_close;
		private Context context;
		private AppContext appContext;
		private RelativeLayout recomm_buy_btn;
		private TextView recomm_now_buy;
		
		public DynamicOnClikcListenerRecomm() {
		}
		public DynamicOnClikcListenerRecomm(Context context,Pkg pkg,LinearLayout dishes_recomm_linearlayout,ImageView dishes_recomm_close,AppContext appContext
				,RelativeLayout recomm_buy_btn,TextView recomm_now_buy) {
			this.context = context;
			this.pkg = pkg;
			this.dishes_recomm_linearlayout = dishes_recomm_linearlayout;
			this.dishes_recomm_close = dishes_recomm_close;
			this.appContext = appContext;
			this.recomm_buy_btn = recomm_buy_btn;
			this.recomm_now_buy = recomm_now_buy;
		}
		
		@Override
		public void onClick(View v) {
			int fixdHeight = appContext.getScreenHeight()*2;
			//动态改变布局的高度(根据屏幕分辨率)
			int height = dishes_recomm_linearlayout.getHeight();//取控件的高度
			if (fixdHeight > height) {
				dishes_recomm_linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fixdHeight));
			}
			// The chosen package and its price are stored on AppContext as the current
			// recommendation.
			appContext.setPkg(pkg);
			appContext.setRecommResult(pkg.getPackagePrice());
			//商家推荐
			dishes_recomm_linearlayout.setVisibility(View.VISIBLE);
			recomm_buy_btn.setVisibility(View.VISIBLE);
			b_recomm_close = "show";
			detail_dishes_recomm_mask.setVisibility(View.VISIBLE);
			
			// A new close listener is set each time the overlay opens, replacing the earlier one.
			// It hides the overlay, the buy button and the mask, and resets the flag.
			dishes_recomm_close.setOnClickListener(new View.OnClickListener() {
				@Override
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
	 * Mask shown behind the recommended-package overlay and hidden when the overlay closes.
	 */
	private LinearLayout detail_dishes_recomm_mask;
}
