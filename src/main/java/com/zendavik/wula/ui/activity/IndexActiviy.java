/*
 * Builds the app's home screen: it binds the layout's views, then sends three asynchronous POST
 * requests to the same index endpoint and hands each response to a different IndexService parser.
 * One response fills the city picker grid, one fills four fixed promotion slots, and one fills the
 * category grid and inflates a section of store rows per category. The callbacks store results in
 * fields that the click listeners read later: bussinesCities, indexPromotions and the adapters.
 * The city the user picks is kept in bussinesCity and sent along when a category is opened. Only
 * the store-list request drives the loading, no-network, server-error and no-data panels, and
 * tapping either error panel sends all three requests again.
 */
package com.zendavik.wula.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zendavik.wula.adapter.IndexCityGridViewAdapter;
import com.zendavik.wula.adapter.IndexGridViewAdapter;
import com.zendavik.wula.adapter.IndexListViewAdapter;
import com.zendavik.wula.model.bussines.BussinesCity;
import com.zendavik.wula.model.bussines.BussinesClass;
import com.zendavik.wula.model.index.IndexLV;
import com.zendavik.wula.model.index.IndexLV_1;
import com.zendavik.wula.model.index.IndexPromotion;
import com.zendavik.wula.page.BussinesCityResults;
import com.zendavik.wula.page.IndexLVResults;
import com.zendavik.wula.page.IndexPromotionResults;
import com.zendavik.wula.service.IndexService;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.bussines.BussinessMsgActivity;
import com.zendavik.wula.ui.activity.index.IndexBussinesSearch;
import com.zendavik.wula.ui.activity.index.IndexSearchLocation;
import com.zendavik.wula.utils.JudgeUtil;
import com.zendavik.wula.utils.dynamicclick.DynamicOnClickListernerIndex;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 主首页面 Activity
 */
public class IndexActiviy extends UmengActivity {
	/**
	 * Dimming overlay shown and hidden together with city_gridview; tapping it closes the picker.
	 */
	private FrameLayout show_framelayout;
	/**
	 * Starts false because the picker is hidden at launch; every path that opens or closes the
	 * picker updates it so the next tap on the city button toggles the right way.
	 */
	private boolean cityPickerShown=false;
	private TextView index_select_area_tv;
	private LinearLayout index_search_city,index_map_position,index_search;
	private RelativeLayout promotion1_rv,promotion2_rv,promotion3_rv,promotion4_rv;
	private LinearLayout promotion1_img_linearlayout,promotion2_img_linearlayout,promotion3_img_linearlayout,promotion4_img_linearlayout;
	private GridView index_gridview,city_gridview;
	/**
	 * Status panels switched only by the initListView callbacks; at most one of loading, no-net,
	 * server-error or no-data is made visible at a time.
	 */
	private LinearLayout index_load_no_net,index_load_server_error,index_load_no_data,index_loading,index_content;
	private ImageView common_loading_img;
	private IndexGridViewAdapter gridViewAdapter;
	private IndexCityGridViewAdapter gridViewCityAdapter;
	private IndexListViewAdapter listViewAdapter;
	private AppContext appContext;
	private TextView promotion1_1_txt,promotion1_2_txt;
	private TextView promotion2_1_txt,promotion2_2_txt;
	private TextView promotion3_1_txt,promotion3_2_txt;
	private TextView promotion4_1_txt,promotion4_2_txt;
	private ImageView promotion1_img,promotion2_img,promotion3_img,promotion4_img;
	private ScrollView index_scrollView;
	
	/**
	 * Working references reused on every loop pass in initListView; after a load they point at the
	 * last section and row inflated.
	 */
	private View sectionView;
	private View rowView;
	
	/**
	 * Container that receives one inflated section per category; it is emptied before each
	 * rebuild.
	 */
	private LinearLayout list_view_linearlayout;
	private LinearLayout list_view_linearlayout_1;
	private LinearLayout index_list_store_item;
	private ImageView list_store_logo;
	private TextView list_store_name,index_class;
	private TextView list_distance;
	private TextView list_description;
	private TextView list_personConsume;
	private TextView list_storeClick;
	
	
	private TextView index_more_btn;
	
	/**
	 * Replaced with a new list on each successful city load, so the city adapter's positions match
	 * this list.
	 */
	private List<BussinesCity> bussinesCities;
	/**
	 * Stays null until a city is tapped in the picker; the category grid listener passes whatever
	 * it holds at that moment.
	 */
	private BussinesCity bussinesCity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//在使用SDK各组件之前初始化context信息，传入ApplicationContext  
		SDKInitializer.initialize(getApplicationContext());
		// The layout must be set before initView runs, because every findViewById call there
		// depends on it.
		setContentView(com.zendavik.wula.ui.R.layout.activity_main_index); 
		// Kept for the device location that initListView reads when it computes store distances.
		appContext=(AppContext) getApplicationContext();
		// Views are bound first because every request callback writes into view fields; the city
		// request itself is sent from inside initView.
		initView();
		initPromotionData();
		initListView();
	}

	/**
	 * 构建 UI
	 */
	private void initView()
	{
		// Looks up every view the activity touches and attaches the shared listeners; it also
		// starts the city request partway through.
		index_loading=(LinearLayout) findViewById(com.zendavik.wula.ui.R.id.index_loading);
		index_load_no_net=(LinearLayout) findViewById(com.zendavik.wula.ui.R.id.index_load_no_net);
		index_load_server_error=(LinearLayout) findViewById(com.zendavik.wula.ui.R.id.index_load_server_error);
		index_load_no_data=(LinearLayout) findViewById(com.zendavik.wula.ui.R.id.index_load_no_data);
		common_loading_img=(ImageView) findViewById(com.zendavik.wula.ui.R.id.common_loading);
		index_scrollView=(ScrollView) findViewById(com.zendavik.wula.ui.R.id.index_scrollView);
		index_content=(LinearLayout) findViewById(com.zendavik.wula.ui.R.id.index_content);
		index_search_city=(LinearLayout) findViewById(com.zendavik.wula.ui.R.id.id_index_search_city);
		index_map_position=(LinearLayout) findViewById(com.zendavik.wula.ui.R.id.id_index_map_position);
		index_search=(LinearLayout) findViewById(com.zendavik.wula.ui.R.id.id_index_search);
		index_select_area_tv=(TextView) findViewById(com.zendavik.wula.ui.R.id.index_select_area_tv);
		show_framelayout=(FrameLayout) findViewById(com.zendavik.wula.ui.R.id.show_framelayout);
		// The request is asynchronous, so its success callback runs after this method has assigned
		// city_gridview further down.
		initCityArea();
		
		
		city_gridview=(GridView) findViewById(com.zendavik.wula.ui.R.id.city_gridview);
		index_gridview=(GridView) findViewById(com.zendavik.wula.ui.R.id.id_index_gv);
		
		promotion1_rv=(RelativeLayout) findViewById(com.zendavik.wula.ui.R.id.promotion1_rv);
		promotion1_1_txt=(TextView) findViewById(com.zendavik.wula.ui.R.id.promotion1_1_txt);
		promotion1_2_txt=(TextView) findViewById(com.zendavik.wula.ui.R.id.promotion1_2_txt);
		promotion1_img_linearlayout=(LinearLayout) findViewById(com.zendavik.wula.ui.R.id.promotion1_img_linearlayout);
		promotion2_img_linearlayout=(LinearLayout) findViewById(com.zendavik.wula.ui.R.id.promotion2_img_linearlayout);
		promotion3_img_linearlayout=(LinearLayout) findViewById(com.zendavik.wula.ui.R.id.promotion3_img_linearlayout);
		promotion4_img_linearlayout=(LinearLayout) findViewById(com.zendavik.wula.ui.R.id.promotion4_img_linearlayout);
		promotion2_rv=(RelativeLayout) findViewById(com.zendavik.wula.ui.R.id.promotion2_rv);
		promotion2_1_txt=(TextView) findViewById(com.zendavik.wula.ui.R.id.promotion2_1_txt);
		promotion2_2_txt=(TextView) findViewById(com.zendavik.wula.ui.R.id.promotion2_2_txt);
		promotion3_rv=(RelativeLayout) findViewById(com.zendavik.wula.ui.R.id.promotion3_rv);
		promotion3_1_txt=(TextView) findViewById(com.zendavik.wula.ui.R.id.promotion3_1_txt);
		promotion3_2_txt=(TextView) findViewById(com.zendavik.wula.ui.R.id.promotion3_2_txt);
		promotion4_rv=(RelativeLayout) findViewById(com.zendavik.wula.ui.R.id.promotion4_rv);
		promotion4_1_txt=(TextView) findViewById(com.zendavik.wula.ui.R.id.promotion4_1_txt);
		promotion4_2_txt=(TextView) findViewById(com.zendavik.wula.ui.R.id.promotion4_2_txt);
		promotion1_img=(ImageView) findViewById(com.zendavik.wula.ui.R.id.promotion1_img);
		promotion2_img=(ImageView) findViewById(com.zendavik.wula.ui.R.id.promotion2_img);
		promotion3_img=(ImageView) findViewById(com.zendavik.wula.ui.R.id.promotion3_img);
		promotion4_img=(ImageView) findViewById(com.zendavik.wula.ui.R.id.promotion4_img);
		
		list_view_linearlayout=(LinearLayout) findViewById(com.zendavik.wula.ui.R.id.list_view_linearlayout);
		
		
		
		//绑定点击监听
		IndexOnClickListener indexOnClickListener=new IndexOnClickListener();
		index_load_no_net.setOnClickListener(indexOnClickListener);
		index_load_server_error.setOnClickListener(indexOnClickListener);
		index_search_city.setOnClickListener(indexOnClickListener);
		index_map_position.setOnClickListener(indexOnClickListener);
		index_search.setOnClickListener(indexOnClickListener);
		show_framelayout.setOnClickListener(indexOnClickListener);
		
		promotion1_rv.setOnClickListener(indexOnClickListener);
		promotion2_rv.setOnClickListener(indexOnClickListener);
		promotion3_rv.setOnClickListener(indexOnClickListener);
		promotion4_rv.setOnClickListener(indexOnClickListener);
		promotion1_img_linearlayout.setOnClickListener(indexOnClickListener);
		promotion2_img_linearlayout.setOnClickListener(indexOnClickListener);
		promotion3_img_linearlayout.setOnClickListener(indexOnClickListener);
		promotion4_img_linearlayout.setOnClickListener(indexOnClickListener);
		
		// Separate item listeners for the category grid and the city grid, since grid taps report
		// a position rather than a view id.
		GirdVievOnItemClickListener gridViewOnItemClickListener=new GirdVievOnItemClickListener();
		index_gridview.setOnItemClickListener(gridViewOnItemClickListener);
		CityGridViewOnItemClickListener cityGridViewOnItemClickListener=new CityGridViewOnItemClickListener();
		city_gridview.setOnItemClickListener(cityGridViewOnItemClickListener);
	}
	
	/**
	 * 初始化城市区域信息
	 */
	private void initCityArea()
	{
		// Posts empty parameters and reads the reply as city areas; on success it rebuilds the
		// picker's adapter.
		String urlPath = "http://api.shop.example:10086/o2oapi/index/json";
		AjaxParams params = new AjaxParams();
		
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(urlPath, params, new AjaxCallBack<Object>() {
			// Failures are ignored here, so the picker keeps whatever adapter it had, or none on
			// the first load.
			public void onFailure(Throwable t, int errorNo, String strMsg) 
			{
				super.onFailure(t, errorNo, strMsg);
			}
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);

				// A fresh list each time keeps a retry from appending the same cities a second
				// time.
				bussinesCities = new ArrayList<BussinesCity>();
				BussinesCityResults cityResults = IndexService.getIndexCityAreaData(t.toString());

				// A null parse result leaves the previous adapter in place.
				if (cityResults != null) {
					for(int i=0;i<cityResults.getRows().size();i++){
						bussinesCities.add(cityResults.getRows().get(i));
					}
					gridViewCityAdapter=new IndexCityGridViewAdapter(IndexActiviy.this, bussinesCities, R.layout.activity_index_city_gridveiw);
					city_gridview.setAdapter(gridViewCityAdapter);
				}
			}
		});
	}
	
	/**
	 * 初始化 ListView 信息
	 */
	private void initListView()
	{
		// Posts the same empty request and reads the reply as categories plus store sections,
		// switching the status panels as the request progresses.
		String urlPath = "http://api.shop.example:10086/o2oapi/index/json";
		AjaxParams params = new AjaxParams();
		
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(urlPath, params, new AjaxCallBack<Object>() {
			public void onFailure(Throwable t, int errorNo, String strMsg) 
			{
				super.onFailure(t, errorNo, strMsg);
				// errorNo 0 is treated as having no network and 500 as a server error; any other
				// code leaves the loading panel that onStart showed.
				if (errorNo == 0) {
					index_loading.setVisibility(View.GONE);
					index_load_no_net.setVisibility(View.VISIBLE);
					index_load_no_data.setVisibility(View.GONE);
					index_load_server_error.setVisibility(View.GONE);
				}
				if(errorNo==500){
					index_load_server_error.setVisibility(View.VISIBLE);
					index_loading.setVisibility(View.GONE);
					index_load_no_net.setVisibility(View.GONE);
					index_load_no_data.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onStart() {
				super.onStart();
				// Runs when the request begins, including every retry, so a previous error panel
				// is cleared and the spinner shows again.
				index_loading.setVisibility(View.VISIBLE);
				index_load_no_net.setVisibility(View.GONE);
				index_load_server_error.setVisibility(View.GONE);
				index_load_no_data.setVisibility(View.GONE);
			}
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				IndexLVResults indexLVResults=IndexService.getIndexLVData(t.toString());
				// The category grid is rebuilt only when the parsed list has items; otherwise the
				// previous adapter stays.
				if(JudgeUtil.isNoEmpty(indexLVResults.getBussinesClasses())){
					if(indexLVResults.getBussinesClasses().size()>0){
						gridViewAdapter=new IndexGridViewAdapter(IndexActiviy.this, indexLVResults.getBussinesClasses(), R.layout.activity_index_gridview);
						index_gridview.setAdapter(gridViewAdapter);
						gridViewAdapter.notifyDataSetChanged();
					}
			
				}
				// With no store rows the no-data panel is shown instead of the content.
				if(JudgeUtil.isNoEmpty(indexLVResults.getIndexLV_1s())){
					// Earlier sections are removed first so a retry does not stack duplicate
					// sections.
					list_view_linearlayout.removeAllViewsInLayout();
					if(indexLVResults.getIndexLV_1s().size()>0&&indexLVResults.getIndexLV_1s()!=null)
					{
						// Each map entry becomes one section: the key supplies the header and the
						// more button, and the value supplies the rows, in the map's iteration
						// order.
						for(Map.Entry<IndexLV, List<IndexLV_1>> section: indexLVResults.getMaps().entrySet())
						{
							sectionView=View.inflate(IndexActiviy.this, R.layout.activity_index_list_view, null);
							list_view_linearlayout.addView(sectionView);
							
							index_class=(TextView) sectionView.findViewById(R.id.index_class);
							index_more_btn=(TextView) sectionView.findViewById(R.id.index_more_btn);
							// The more button of each section is given that section's key.
							index_more_btn.setOnClickListener(new DynamicOnClickListernerIndex(IndexActiviy.this, section.getKey()));
							index_class.setText(section.getKey().getClassName());
							for(int i=0;i<section.getValue().size();i++)
							{
								rowView=View.inflate(IndexActiviy.this, R.layout.activity_index_list_view_1, null);
								// The row container is taken from the current section, so rows
								// land under their own header.
								list_view_linearlayout_1=(LinearLayout) sectionView.findViewById(R.id.list_view_linearlayout_1);
								// Row ids restart at 0 in each section; for sections with 3 and 2
								// stores the ids are 0,1,2 and then 0,1.
								rowView.setId(i);
								list_view_linearlayout_1.addView(rowView);
								
								//绑定
								index_list_store_item=(LinearLayout) rowView.findViewById(R.id.index_list_store_item);
								// Tapping a row hands that row's store object to the shared
								// dynamic listener.
								index_list_store_item.setOnClickListener(new DynamicOnClickListernerIndex(IndexActiviy.this,section.getValue().get(i)));
								
								list_store_logo=(ImageView) rowView.findViewById(R.id.index_list_store_logo);
								// 加载店铺 logo
								Bitmap logoBitmap = IndexService.loadIndexPromotionImg(IndexActiviy.this, list_store_logo, "http://api.shop.example/data/upload/shop/store/"+section.getValue().get(i).getLogo());
								if (logoBitmap != null) {
									list_store_logo.setImageBitmap(logoBitmap);
								}
								list_store_name=(TextView) rowView.findViewById(R.id.index_list_store_name);
								list_store_name.setText(section.getValue().get(i).getStoreName());
								//距离
								list_distance=(TextView) rowView.findViewById(R.id.index_list_distance);
								// A distance is shown only when both coordinate strings are
								// non-empty; otherwise a fixed not-available label is used.
								if(!section.getValue().get(i).getLatitude().equals("")&&!section.getValue().get(i).getLongitude().equals(""))
								{
									LatLng myLatLng=new LatLng(appContext.getLocLatiude(), appContext.getLocLongitude());
									LatLng storeLatLng=new LatLng(Double.valueOf(section.getValue().get(i).getLatitude()), Double.valueOf(section.getValue().get(i).getLongitude()));
									// DistanceUtil returns metres, which are turned into
									// kilometres and rounded half-up to two places; for example
									// 1236 m gives 1.236, then 1.24, shown as "1.24km".
									double distance = DistanceUtil.getDistance(myLatLng, storeLatLng);
									BigDecimal kilometres = new BigDecimal(distance/1000);
									double roundedKilometres=kilometres.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
									list_distance.setText(String.valueOf(roundedKilometres)+"km");
								}else{
									list_distance.setText("距离暂无");
								}
								
								
								list_description=(TextView) rowView.findViewById(R.id.index_list_description);
								list_description.setText(section.getValue().get(i).getDescription());
								list_personConsume=(TextView) rowView.findViewById(R.id.index_list_personConsume);
								list_storeClick=(TextView) rowView.findViewById(R.id.index_list_storeClick);
								// The click count follows a label taken from string resources.
								list_storeClick.setText(getResources().getText(R.string.index_s_clicknum)+section.getValue().get(i).getStoreClick().toString());
							}
						}
						
						// The content is revealed only after every section has been built.
						index_content.setVisibility(View.VISIBLE);
						index_loading.setVisibility(View.GONE);
						index_load_no_data.setVisibility(View.GONE);
						index_load_server_error.setVisibility(View.GONE);
					} else{Toast.makeText(IndexActiviy.this, "数据解析出错...", Toast.LENGTH_SHORT).show();}
				}else{
					// Reached when the store-row list is empty.
					index_loading.setVisibility(View.GONE);
					index_load_no_data.setVisibility(View.VISIBLE);
				}
			}
		}
		);
	}
	
	
	
	/**
	 * Written by the promotion callback and read by the click listener. Slot n opens
	 * indexPromotions entry n-1; a slot without an entry (not loaded, failed, or fewer than four
	 * promotions) opens nothing.
	 */
	List<IndexPromotion> indexPromotions;
	/**
	 * 初始化 活动促销信息
	 */
	private void initPromotionData()
	{
		// Posts the same empty request and reads the reply as promotions, filling at most four
		// fixed slots and keeping the list for the click listener.
		String urlPath = "http://api.shop.example:10086/o2oapi/index/json";
		AjaxParams params = new AjaxParams();
		
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(urlPath, params, new AjaxCallBack<Object>() {
			// On failure indexPromotions keeps its earlier value, null on the first run, so the
			// slot taps open nothing.
			public void onFailure(Throwable t, int errorNo, String strMsg) 
			{
				super.onFailure(t, errorNo, strMsg);
			}
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				
				IndexPromotionResults indexPromotionResults=IndexService.getIndexPromotionData(t.toString());
				// The list is replaced as a whole, and the click listener reads it by index.
				indexPromotions=indexPromotionResults.getRows();
				// Index i fills slot i+1, so entries after the fourth are not shown, and a slot
				// whose activity name is empty is left as the layout drew it.
				for(int i=0;i<indexPromotions.size();i++){
					if(i==0){
						if(JudgeUtil.isNoEmpty(indexPromotions.get(0).getActivityName()))
						{
							promotion1_1_txt.setText(indexPromotions.get(0).getActivityName());
							promotion1_2_txt.setText(indexPromotions.get(0).getDescription());
							//Image
							Bitmap bit1=IndexService.loadIndexPromotionImg(IndexActiviy.this,promotion1_img, "http://api.shop.example/data/upload/shop/activity/"+File.separator+indexPromotions.get(0).getPic());
							if(bit1!=null){
								promotion1_img.setImageBitmap(bit1);
							}else{
								promotion1_img.setBackgroundResource(com.zendavik.wula.ui.R.drawable.nopic);
							}
						}
					}
					if(i==1){
						if(JudgeUtil.isNoEmpty(indexPromotions.get(1).getActivityName()))
						{
							promotion2_1_txt.setText(indexPromotions.get(1).getActivityName());
							promotion2_2_txt.setText(indexPromotions.get(1).getDescription());
							//Image
							Bitmap bit2=IndexService.loadIndexPromotionImg(IndexActiviy.this,promotion2_img, "http://api.shop.example/data/upload/shop/activity/"+File.separator+indexPromotions.get(1).getPic());
							if(bit2!=null){
								promotion2_img.setImageBitmap(bit2);
							}else{
								promotion2_img.setBackgroundResource(com.zendavik.wula.ui.R.drawable.nopic);
							}
						}
					}
					if(i==2){
						if(JudgeUtil.isNoEmpty(indexPromotions.get(2).getActivityName()))
						{
							promotion3_1_txt.setText(indexPromotions.get(2).getActivityName());
							promotion3_2_txt.setText(indexPromotions.get(2).getDescription());
							//Image
							Bitmap bit3=IndexService.loadIndexPromotionImg(IndexActiviy.this,promotion3_img, "http://api.shop.example/data/upload/shop/activity/"+File.separator+indexPromotions.get(2).getPic());
							if(bit3!=null){
								promotion3_img.setImageBitmap(bit3);
							}else{
								promotion3_img.setBackgroundResource(com.zendavik.wula.ui.R.drawable.nopic);
							}
						}
					}
					if(i==3){
						if(JudgeUtil.isNoEmpty(indexPromotions.get(3).getActivityName()))
						{
							promotion4_1_txt.setText(indexPromotions.get(3).getActivityName());
							promotion4_2_txt.setText(indexPromotions.get(3).getDescription());
							//Image
							Bitmap bit4=IndexService.loadIndexPromotionImg(IndexActiviy.this,promotion4_img, "http://api.shop.example/data/upload/shop/activity/"+File.separator+indexPromotions.get(3).getPic());
							if(bit4!=null){
								promotion4_img.setImageBitmap(bit4);
							}else{
								promotion4_img.setBackgroundResource(com.zendavik.wula.ui.R.drawable.nopic);
							}
						}
					}
					
				}
			}
		});
	}
	
	
	// 点击事件
		private class IndexOnClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				// Views are told apart by resource id, so each clickable view needs a distinct id
				// in the layout.
				int vID = v.getId();
				switch (vID) {
				// Both error panels retry the same way: all three loads run again, and the list
				// request's onStart swaps the panel back to the spinner.
				case com.zendavik.wula.ui.R.id.index_load_no_net:
					initCityArea();
					initPromotionData();
					initListView();
					break;
				case com.zendavik.wula.ui.R.id.index_load_server_error:
					initCityArea();
					initPromotionData();
					initListView();
					break;
				case com.zendavik.wula.ui.R.id.id_index_search_city:
					// This toggles the city picker. The arrow points down while the picker is open
					// and up while it is closed, and cityPickerShown tracks which state is showing.
					if(!cityPickerShown)
					{
						city_gridview.setVisibility(View.VISIBLE);
						show_framelayout.setVisibility(View.VISIBLE);
						Drawable drawableDown=getResources().getDrawable(com.zendavik.wula.ui.R.drawable.common_area_arrow_down);
						// setCompoundDrawables draws nothing unless the drawable has bounds, so
						// they are set to its minimum size first.
						drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
						index_select_area_tv.setCompoundDrawables(null, null, drawableDown, null);
						cityPickerShown=true;
					}else{
						city_gridview.setVisibility(View.GONE);
						show_framelayout.setVisibility(View.GONE);
						Drawable drawableUp=getResources().getDrawable(com.zendavik.wula.ui.R.drawable.common_area_arrow_up);
						drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
						index_select_area_tv.setCompoundDrawables(null, null, drawableUp, null);
						cityPickerShown=false;
					}
					break;
				case com.zendavik.wula.ui.R.id.id_index_map_position:
					Intent intentMap=new Intent(IndexActiviy.this,IndexSearchLocation.class);
					startActivity(intentMap);
					break;
				case com.zendavik.wula.ui.R.id.id_index_search:
					Intent intent_search=new Intent(IndexActiviy.this,IndexBussinesSearch.class);
					startActivity(intent_search);
					break;
				
				// Tapping the overlay closes the picker just as a second tap on the city button
				// would, and resets the flag to match.
				case com.zendavik.wula.ui.R.id.show_framelayout:
					city_gridview.setVisibility(View.GONE);
					show_framelayout.setVisibility(View.GONE);
					Drawable drawableUp=getResources().getDrawable(com.zendavik.wula.ui.R.drawable.common_area_arrow_up);
					drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
					index_select_area_tv.setCompoundDrawables(null, null, drawableUp, null);
					cityPickerShown=false;
					break;	
				// The panel and the image area of a slot open the same entry; the size guard stops
				// early, so with two promotions loaded a tap on slot three breaks out without
				// opening anything.
				case com.zendavik.wula.ui.R.id.promotion1_rv:
					if(indexPromotions==null||indexPromotions.size()<1) break;
					Intent promotion1PanelIntent=new Intent(IndexActiviy.this,BussinessMsgActivity.class);
					Bundle promotion1PanelBundle=new Bundle();
					// The promotion is passed as a Serializable extra under the key
					// "indexPromotion".
					promotion1PanelBundle.putSerializable("indexPromotion", indexPromotions.get(0));
					promotion1PanelIntent.putExtras(promotion1PanelBundle);
					startActivity(promotion1PanelIntent);
					break;
					
				case com.zendavik.wula.ui.R.id.promotion1_img_linearlayout:
					if(indexPromotions==null||indexPromotions.size()<1) break;
					Intent promotion1ImageIntent=new Intent(IndexActiviy.this,BussinessMsgActivity.class);
					Bundle promotion1ImageBundle=new Bundle();
					promotion1ImageBundle.putSerializable("indexPromotion", indexPromotions.get(0));
					promotion1ImageIntent.putExtras(promotion1ImageBundle);
					startActivity(promotion1ImageIntent);
					break;
					
				case com.zendavik.wula.ui.R.id.promotion2_rv:
					if(indexPromotions==null||indexPromotions.size()<2) break;
					Intent promotion2PanelIntent=new Intent(IndexActiviy.this,BussinessMsgActivity.class);
					Bundle promotion2PanelBundle=new Bundle();
					promotion2PanelBundle.putSerializable("indexPromotion", indexPromotions.get(1));
					promotion2PanelIntent.putExtras(promotion2PanelBundle);
					startActivity(promotion2PanelIntent);
					break;
					
				case com.zendavik.wula.ui.R.id.promotion2_img_linearlayout:
					if(indexPromotions==null||indexPromotions.size()<2) break;
					Intent promotion2ImageIntent=new Intent(IndexActiviy.this,BussinessMsgActivity.class);
					Bundle promotion2ImageBundle=new Bundle();
					promotion2ImageBundle.putSerializable("indexPromotion", indexPromotions.get(1));
					promotion2ImageIntent.putExtras(promotion2ImageBundle);
					startActivity(promotion2ImageIntent);
					break;
				case com.zendavik.wula.ui.R.id.promotion3_rv:
					if(indexPromotions==null||indexPromotions.size()<3) break;
					Intent promotion3PanelIntent=new Intent(IndexActiviy.this,BussinessMsgActivity.class);
					Bundle promotion3PanelBundle=new Bundle();
					promotion3PanelBundle.putSerializable("indexPromotion", indexPromotions.get(2));
					promotion3PanelIntent.putExtras(promotion3PanelBundle);
					startActivity(promotion3PanelIntent);
					break;
					
				case com.zendavik.wula.ui.R.id.promotion3_img_linearlayout:
					if(indexPromotions==null||indexPromotions.size()<3) break;
					Intent promotion3ImageIntent=new Intent(IndexActiviy.this,BussinessMsgActivity.class);
					Bundle promotion3ImageBundle=new Bundle();
					promotion3ImageBundle.putSerializable("indexPromotion", indexPromotions.get(2));
					promotion3ImageIntent.putExtras(promotion3ImageBundle);
					startActivity(promotion3ImageIntent);
					break;	
				case com.zendavik.wula.ui.R.id.promotion4_rv:
					if(indexPromotions==null||indexPromotions.size()<4) break;
					Intent promotion4PanelIntent=new Intent(IndexActiviy.this,BussinessMsgActivity.class);
					Bundle promotion4PanelBundle=new Bundle();
					promotion4PanelBundle.putSerializable("indexPromotion", indexPromotions.get(3));
					promotion4PanelIntent.putExtras(promotion4PanelBundle);
					startActivity(promotion4PanelIntent);
					break;
				case com.zendavik.wula.ui.R.id.promotion4_img_linearlayout:
					if(indexPromotions==null||indexPromotions.size()<4) break;
					Intent promotion4ImageIntent=new Intent(IndexActiviy.this,BussinessMsgActivity.class);
					Bundle promotion4ImageBundle=new Bundle();
					promotion4ImageBundle.putSerializable("indexPromotion", indexPromotions.get(3));
					promotion4ImageIntent.putExtras(promotion4ImageBundle);
					startActivity(promotion4ImageIntent);
					break;	
				default:
					break;
				}
			}
		}
		
	private class GirdVievOnItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// The tapped category comes from gridViewAdapter at the same position; the grid only
			// has items once the list callback has set that adapter.
			BussinesClass bussinesClass = (BussinesClass) gridViewAdapter.getItem(position);
			Intent intent = new Intent(IndexActiviy.this,BussinesActivity.class);
			Bundle bundle=new Bundle();
			// Passes the picked city under the key "city", or null when none has been chosen yet.
			bundle.putSerializable("city", bussinesCity);
			bundle.putSerializable("goodsClass", bussinesClass);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
	}
	
	private class CityGridViewOnItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// Closes the picker the same way as the other close paths, before the chosen city is
			// recorded.
			city_gridview.setVisibility(View.GONE);
			show_framelayout.setVisibility(View.GONE);
			Drawable drawableUp=getResources().getDrawable(com.zendavik.wula.ui.R.drawable.common_area_arrow_up);
			drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
			index_select_area_tv.setCompoundDrawables(null, null, drawableUp, null);
			cityPickerShown=false;
			
			// The chosen city is kept for later category taps, and the area label shows its area
			// name after a fixed prefix.
			bussinesCity=(BussinesCity) gridViewCityAdapter.getItem(position);
			index_select_area_tv.setText("贵阳 - "+bussinesCity.getAreaName());
		}
		}

	

}
