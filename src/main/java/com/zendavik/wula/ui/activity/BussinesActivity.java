/*
 * Shows the store list page by page, filtered by class (two levels), area and sort field. All
 * filters live in one BussinesLVQuery; each filter change edits it and reloads page 1.
 * initListData either replaces the adapter on page 1 or appends on later pages, switching status
 * panels and the load-more footer. A single drop-down frame with two lists serves all filters:
 * dropType records which filter the left list shows, and the class and area lists are fetched the
 * first time they open. A location broadcast also reloads page 1.
 */
package com.zendavik.wula.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.adapter.BussinesListViewAdapter;
import com.zendavik.wula.adapter.SearchCityAdapter;
import com.zendavik.wula.adapter.SearchMainAdapter;
import com.zendavik.wula.model.BussinesLVQuery;
import com.zendavik.wula.model.bussines.BussinesCity;
import com.zendavik.wula.model.bussines.BussinesClass;
import com.zendavik.wula.model.bussines.BussinesModel;
import com.zendavik.wula.model.bussines.BussinesSeq;
import com.zendavik.wula.model.index.IndexLV;
import com.zendavik.wula.model.index.IndexLV_1;
import com.zendavik.wula.page.BusinessClassResults;
import com.zendavik.wula.page.BussinesCityResults;
import com.zendavik.wula.page.IndexLVResults_1;
import com.zendavik.wula.service.BussinesService;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.bussines.BussinessMsgActivity;
import com.zendavik.wula.ui.activity.index.IndexSearchLocation;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 商家列表页：按分类、区域、排序筛选，分页加载
 */
public class BussinesActivity extends UmengActivity implements View.OnClickListener {

	/**
	 * All three are form POSTs. The store list takes paging, filter and location parameters; the
	 * other two take only a parent id.
	 */
	private static final String URL_STORE = "http://www.shop.example:10086/o2oapi//store/list";
	private static final String URL_AREA = "http://www.shop.example:10086/o2oapi//area/list";
	private static final String URL_CLASS = "http://www.shop.example:10086/o2oapi//goodsclass/list";

	/** 下拉框当前显示的筛选：0 无，1 分类，2 区域，3 排序 */
	private static final int DROP_NONE = 0, DROP_CLASS = 1, DROP_AREA = 2, DROP_SEQ = 3;
	/**
	 * This also serves as the toggle state. A click on the button whose type equals dropType
	 * closes the drop-down, and closeDrop resets it to DROP_NONE so the next click opens.
	 */
	private int dropType = DROP_NONE;

	private LinearLayout bussines_class_btn, bussines_area_btn, bussines_seq_btn, bussines_location;
	private TextView bussines_class_tv, bussines_area_tv, bussines_seq_tv, bussines_location_tv;
	private LinearLayout bussines_loading, bussines_load_no_net, bussines_load_server_error, bussines_load_no_data;
	private ListView bussines_listview, bussines_drop_lv_1, bussines_drop_lv_2;
	private FrameLayout bussines_drop_framelayout;
	private TextView bussines_list_more_tv;

	private AppContext appContext;
	private BussinesLVQuery bussinesLVQuery;

	/**
	 * This is the last page loaded successfully, updated only in onSuccess. If a request for page
	 * 2 fails it stays at 1, and the next load-more retries page 2.
	 */
	private int currentPage = 0;
	private int size = 10;
	/**
	 * Set when a request starts and cleared in both callbacks. Only the load-more click checks it;
	 * filter changes and retry panels reload regardless.
	 */
	private boolean isLoading = false;
	/**
	 * Created only by a non-empty page 1; later pages append to this same adapter.
	 */
	private BussinesListViewAdapter listViewAdapter;

	/**
	 * The class and area lists start with a synthetic "all" row at index 0, so a drop-down
	 * position maps straight to an index in these lists.
	 */
	private List<BussinesClass> mainClasses;
	private List<BussinesClass> subClasses;
	private List<BussinesCity> areas;
	/**
	 * Built in the same order as BussinesModel.BUSSINS_SEQ, which is also the order showDrop
	 * passes to the sort ArrayAdapter, so position i selects field i.
	 */
	private List<BussinesSeq> seqs;
	private SearchMainAdapter mainClassAdapter;
	private SearchMainAdapter subClassAdapter;
	private SearchCityAdapter areaAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bussines);
		appContext = (AppContext) getApplicationContext();
		// initView runs first because initQuery writes labels into its TextViews. The query must
		// exist before initListData reads it for the first request.
		initView();
		initQuery();
		registerLocationReceiver();
		initListData(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerLocationReceiver in onCreate.
		unregisterReceiver(locationReceiver);
	}

	private void initView() {
		bussines_class_btn = (LinearLayout) findViewById(R.id.bussines_class_btn);
		bussines_area_btn = (LinearLayout) findViewById(R.id.bussines_area_btn);
		bussines_seq_btn = (LinearLayout) findViewById(R.id.bussines_seq_btn);
		bussines_class_tv = (TextView) findViewById(R.id.bussines_class_tv);
		bussines_area_tv = (TextView) findViewById(R.id.bussines_area_tv);
		bussines_seq_tv = (TextView) findViewById(R.id.bussines_seq_tv);
		bussines_location = (LinearLayout) findViewById(R.id.bussines_location);
		bussines_location_tv = (TextView) findViewById(R.id.bussines_location_tv);
		bussines_loading = (LinearLayout) findViewById(R.id.bussines_loading);
		bussines_load_no_net = (LinearLayout) findViewById(R.id.bussines_load_no_net);
		bussines_load_server_error = (LinearLayout) findViewById(R.id.bussines_load_server_error);
		bussines_load_no_data = (LinearLayout) findViewById(R.id.bussines_load_no_data);
		bussines_listview = (ListView) findViewById(R.id.bussines_listview);
		bussines_drop_framelayout = (FrameLayout) findViewById(R.id.bussines_drop_framelayout);
		bussines_drop_lv_1 = (ListView) findViewById(R.id.bussines_drop_lv_1);
		bussines_drop_lv_2 = (ListView) findViewById(R.id.bussines_drop_lv_2);

		// 列表底部的“加载更多”
		View more = View.inflate(this, R.layout.activity_bussines_list_more, null);
		bussines_list_more_tv = (TextView) more.findViewById(R.id.bussines_list_more_tv);
		bussines_listview.addFooterView(more, null, false);

		bussines_class_btn.setOnClickListener(this);
		bussines_area_btn.setOnClickListener(this);
		bussines_seq_btn.setOnClickListener(this);
		bussines_location.setOnClickListener(this);
		bussines_load_no_net.setOnClickListener(this);
		bussines_load_server_error.setOnClickListener(this);
		bussines_drop_framelayout.setOnClickListener(this);
		bussines_list_more_tv.setOnClickListener(this);

		bussines_listview.setOnItemClickListener(new ListViewOnItemClickListener());
		bussines_drop_lv_1.setOnItemClickListener(new DropOnItemClickListener());
		bussines_drop_lv_2.setOnItemClickListener(new SubClassOnItemClickListener());

		// The location label stays at its layout text until a location has been chosen.
		if (appContext.getChooseLocation() != null) {
			bussines_location_tv.setText("当前位置：" + appContext.getChooseLocation());
		}

		// 排序项
		seqs = new ArrayList<BussinesSeq>();
		for (int i = 0; i < BussinesModel.BUSSINS_SEQ.length; i++) {
			BussinesSeq seq = new BussinesSeq();
			seq.setField(i);
			seq.setSeqName(BussinesModel.BUSSINS_SEQ[i]);
			seqs.add(seq);
		}
	}

	/**
	 * 筛选条件：作为标签页时不带参数；从首页分类进入带 goodsClass、city；从首页“更多”进入带 indexLV
	 */
	private void initQuery() {
		bussinesLVQuery = new BussinesLVQuery();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A class with parentClassId 0 is top level and sets only pclassId. A sub-class sets
			// both levels: class 12 under parent 3 gives pclassId 3 and sclassId 12. A class id of
			// 0 is ignored.
			BussinesClass goodsClass = (BussinesClass) bundle.getSerializable("goodsClass");
			if (goodsClass != null && goodsClass.getClassId() != 0) {
				if (goodsClass.getParentClassId() == 0) {
					bussinesLVQuery.setPclassId(goodsClass.getClassId());
				} else {
					bussinesLVQuery.setPclassId(goodsClass.getParentClassId());
					bussinesLVQuery.setSclassId(goodsClass.getClassId());
				}
				bussines_class_tv.setText(goodsClass.getClassName());
			}
			BussinesCity city = (BussinesCity) bundle.getSerializable("city");
			if (city != null) {
				bussinesLVQuery.setAreaId(city.getAreaId());
				bussinesLVQuery.setParentAreaId(city.getParentAreaId());
				bussines_area_tv.setText(city.getAreaName());
			}
			// This runs after goodsClass, so when both extras are present indexLV's class replaces
			// pclassId and the label, while sclassId keeps any value set above.
			IndexLV indexLV = (IndexLV) bundle.getSerializable("indexLV");
			if (indexLV != null && indexLV.getClassId() != null) {
				bussinesLVQuery.setPclassId(indexLV.getClassId());
				bussines_class_tv.setText(indexLV.getClassName());
			}
		}
		appContext.setBussinesLVQuery(bussinesLVQuery);
	}

	/**
	 * 选择位置后（IndexSearchLocation 的广播）显示地址并按新位置重新加载
	 */
	private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String address = intent.getStringExtra("address");
			if (address != null) {
				bussines_location_tv.setText("当前位置：" + address);
			}
			initListData(1);
		}
	};

	private void registerLocationReceiver() {
		IntentFilter filter = new IntentFilter(IndexSearchLocation.action);
		// The flag overload exists from API 33. RECEIVER_NOT_EXPORTED keeps other apps from
		// delivering to this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(locationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(locationReceiver, filter);
		}
	}

	/**
	 * 加载第 page 页商家，第 1 页替换列表，以后各页追加
	 */
	private void initListData(final int page) {
		isLoading = true;
		// The query is stored again before every request so appContext reflects the filters in
		// use.
		appContext.setBussinesLVQuery(bussinesLVQuery);
		AjaxParams params = new AjaxParams();
		params.put("currentPage", String.valueOf(page));
		params.put("size", String.valueOf(size));
		params.put("pclassId", String.valueOf(bussinesLVQuery.getPclassId()));
		params.put("sclassId", String.valueOf(bussinesLVQuery.getSclassId()));
		params.put("parentAreaId", String.valueOf(bussinesLVQuery.getParentAreaId()));
		params.put("areaId", String.valueOf(bussinesLVQuery.getAreaId()));
		// field is the sort index chosen in the drop-down.
		params.put("field", String.valueOf(bussinesLVQuery.getField()));
		params.put("longitude", String.valueOf(appContext.getLocLongitude()));
		params.put("latitude", String.valueOf(appContext.getLocLatiude()));

		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(URL_STORE, params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
				// Page 1 covers the screen with the loading panel; later pages only change the
				// footer text, so loaded items stay visible.
				if (page == 1) {
					showPanel(bussines_loading);
				} else {
					bussines_list_more_tv.setText("正在加载...");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				isLoading = false;
				if (page == 1) {
					// errorNo 0 is treated as no network and any other value as a server error;
					// each panel retries page 1 when clicked.
					showPanel(errorNo == 0 ? bussines_load_no_net : bussines_load_server_error);
				} else {
					bussines_list_more_tv.setText("加载更多");
					Toast.makeText(BussinesActivity.this, errorNo == 0 ? "网络不给力..." : "服务器出错了...", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				isLoading = false;
				IndexLVResults_1 results = BussinesService.getBussinesListView(t.toString());
				// A reply the parser rejects is handled like a server error on page 1, and like a
				// toast on later pages.
				if (results == null) {
					if (page == 1) {
						showPanel(bussines_load_server_error);
					} else {
						bussines_list_more_tv.setText("加载更多");
						Toast.makeText(BussinesActivity.this, "数据解析出错...", Toast.LENGTH_SHORT).show();
					}
					return;
				}
				if (page == 1) {
					// An empty first page returns before currentPage and the footer are updated.
					if (results.getIndexLV_1s().size() == 0) {
						showPanel(bussines_load_no_data);
						return;
					}
					listViewAdapter = new BussinesListViewAdapter(BussinesActivity.this, results.getIndexLV_1s(), null, null,
							appContext.getLocLatiude(), appContext.getLocLongitude());
					bussines_listview.setAdapter(listViewAdapter);
					showPanel(null);
				} else {
					// Appends in reply order and refreshes once after the loop rather than once
					// per item.
					for (IndexLV_1 indexLV_1 : results.getIndexLV_1s()) {
						listViewAdapter.addItems(indexLV_1);
					}
					listViewAdapter.notifyDataSetChanged();
				}
				// Reached only on a usable page, so currentPage never points past the data shown.
				currentPage = page;
				bussines_list_more_tv.setText("加载更多");
				// Example: if page 3 arrives with isLastPage true, currentPage becomes 3 and the
				// footer is hidden, so no further page can be requested.
				bussines_list_more_tv.setVisibility(results.isLastPage() ? View.GONE : View.VISIBLE);
			}
		});
	}

	/**
	 * 只显示给定的提示面板（null 时全部隐藏，显示列表）
	 */
	private void showPanel(View panel) {
		bussines_loading.setVisibility(panel == bussines_loading ? View.VISIBLE : View.GONE);
		bussines_load_no_net.setVisibility(panel == bussines_load_no_net ? View.VISIBLE : View.GONE);
		bussines_load_server_error.setVisibility(panel == bussines_load_server_error ? View.VISIBLE : View.GONE);
		bussines_load_no_data.setVisibility(panel == bussines_load_no_data ? View.VISIBLE : View.GONE);
	}

	/**
	 * 一级分类（parentClassId=0），前面加“全部分类”
	 */
	private void initMainClass() {
		AjaxParams params = new AjaxParams();
		params.put("parentClassId", "0");
		// The drop-down opens only after this reply arrives. A failure leaves dropType unchanged,
		// so the next click on the class button fetches again.
		new FinalHttp().post(URL_CLASS, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(BussinesActivity.this, "分类加载失败...", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				BusinessClassResults results = BussinesService.getBussinesClass(t.toString());
				if (results == null) {
					Toast.makeText(BussinesActivity.this, "数据解析出错...", Toast.LENGTH_SHORT).show();
					return;
				}
				mainClasses = new ArrayList<BussinesClass>();
				mainClasses.add(newClass(0, 0, "全部分类"));
				mainClasses.addAll(results.getRows());
				mainClassAdapter = new SearchMainAdapter(BussinesActivity.this, mainClasses, R.layout.activity_bussines_list_item_1, true);
				// The "all" row has classId 0, so a query with pclassId 0 highlights it. The loop
				// does not break, so the last match wins.
				for (int i = 0; i < mainClasses.size(); i++) {
					if (mainClasses.get(i).getClassId() == bussinesLVQuery.getPclassId()) {
						mainClassAdapter.setSelectItem(i);
					}
				}
				showDrop(DROP_CLASS);
			}
		});
	}

	/**
	 * 二级分类，前面加“全部”（即整个一级分类）
	 */
	private void initSubClass(final BussinesClass parent) {
		AjaxParams params = new AjaxParams();
		params.put("parentClassId", String.valueOf(parent.getClassId()));
		new FinalHttp().post(URL_CLASS, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(BussinesActivity.this, "分类加载失败...", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				BusinessClassResults results = BussinesService.readData(t.toString());
				if (results == null) {
					Toast.makeText(BussinesActivity.this, "数据解析出错...", Toast.LENGTH_SHORT).show();
					return;
				}
				subClasses = new ArrayList<BussinesClass>();
				// The "all" row carries the parent's id as classId and 0 as parentClassId;
				// SubClassOnItemClickListener uses that parentClassId of 0 to recognise it.
				subClasses.add(newClass(parent.getClassId(), 0, "全部"));
				subClasses.addAll(results.getRows());
				subClassAdapter = new SearchMainAdapter(BussinesActivity.this, subClasses, R.layout.activity_bussines_list_item_1, false);
				for (int i = 0; i < subClasses.size(); i++) {
					// A row is highlighted only when this parent is the queried top-level class.
					// The parentClassId check keeps the "all" row from matching, so with sclassId
					// 0 nothing is highlighted.
					if (parent.getClassId() == bussinesLVQuery.getPclassId()
							&& subClasses.get(i).getParentClassId() != 0
							&& subClasses.get(i).getClassId() == bussinesLVQuery.getSclassId()) {
						subClassAdapter.setSelectItem(i);
					}
				}
				bussines_drop_lv_2.setAdapter(subClassAdapter);
				bussines_drop_lv_2.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 区域（area/list parentAreaId=0：本市各区），前面加“全部区域”
	 */
	private void initArea() {
		AjaxParams params = new AjaxParams();
		params.put("parentAreaId", "0");
		new FinalHttp().post(URL_AREA, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(BussinesActivity.this, "区域加载失败...", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				BussinesCityResults results = BussinesService.getBussinesCity(t.toString());
				if (results == null) {
					Toast.makeText(BussinesActivity.this, "数据解析出错...", Toast.LENGTH_SHORT).show();
					return;
				}
				areas = new ArrayList<BussinesCity>();
				// Only the name is set on this row, so choosing it sends whatever ids a fresh
				// BussinesCity carries.
				BussinesCity all = new BussinesCity();
				all.setAreaName("全部区域");
				areas.add(all);
				areas.addAll(results.getRows());
				areaAdapter = new SearchCityAdapter(BussinesActivity.this, areas, R.layout.activity_bussines_list_item_1);
				// As with classes, the last row whose areaId equals the query's areaId is
				// highlighted.
				for (int i = 0; i < areas.size(); i++) {
					if (areas.get(i).getAreaId() == bussinesLVQuery.getAreaId()) {
						areaAdapter.setSelectItem(i);
					}
				}
				showDrop(DROP_AREA);
			}
		});
	}

	/**
	 * Builds the synthetic "all" rows. The image field is set to an empty string rather than left
	 * unset.
	 */
	private BussinesClass newClass(int classId, int parentClassId, String className) {
		BussinesClass bussinesClass = new BussinesClass();
		bussinesClass.setClassId(classId);
		bussinesClass.setParentClassId(parentClassId);
		bussinesClass.setClassName(className);
		bussinesClass.setClassImageFix("");
		return bussinesClass;
	}

	/**
	 * 打开某个筛选的下拉框
	 */
	private void showDrop(int type) {
		dropType = type;
		// Hides the right-hand list each time, so a sub-class list from an earlier open never
		// reappears under the area or sort lists.
		bussines_drop_lv_2.setVisibility(View.GONE);
		if (type == DROP_CLASS) {
			bussines_drop_lv_1.setAdapter(mainClassAdapter);
		} else if (type == DROP_AREA) {
			bussines_drop_lv_1.setAdapter(areaAdapter);
		} else {
			// The sort list is rebuilt from the array on every open, so it has no highlighted row.
			bussines_drop_lv_1.setAdapter(new ArrayAdapter<String>(this, R.layout.activity_bussines_list_item_1,
					R.id.list_item_1_txt, BussinesModel.BUSSINS_SEQ));
		}
		bussines_drop_framelayout.setVisibility(View.VISIBLE);
	}

	private void closeDrop() {
		dropType = DROP_NONE;
		bussines_drop_framelayout.setVisibility(View.GONE);
	}

	/**
	 * 点击筛选按钮：再次点击同一个则收起
	 */
	private void toggleDrop(int type) {
		// Class and area open through their fetches the first time, and those call showDrop
		// themselves once data arrives. Sort needs no fetch.
		if (dropType == type) {
			closeDrop();
		} else if (type == DROP_CLASS && mainClassAdapter == null) {
			initMainClass();
		} else if (type == DROP_AREA && areaAdapter == null) {
			initArea();
		} else {
			showDrop(type);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bussines_class_btn:
			toggleDrop(DROP_CLASS);
			break;
		case R.id.bussines_area_btn:
			toggleDrop(DROP_AREA);
			break;
		case R.id.bussines_seq_btn:
			toggleDrop(DROP_SEQ);
			break;
		case R.id.bussines_drop_framelayout:
			closeDrop();
			break;
		case R.id.bussines_location:
			startActivity(new Intent(BussinesActivity.this, IndexSearchLocation.class));
			break;
		case R.id.bussines_load_no_net:
			initListData(1);
			break;
		case R.id.bussines_load_server_error:
			initListData(1);
			break;
		case R.id.bussines_list_more_tv:
			if (!isLoading) {
				// With currentPage still 0 because page 1 never succeeded, this requests page 1,
				// which replaces the list rather than appending.
				initListData(currentPage + 1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 下拉框左侧列表：一级分类、区域或排序
	 */
	private class DropOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (dropType == DROP_CLASS) {
				BussinesClass bussinesClass = mainClasses.get(position);
				mainClassAdapter.setSelectItem(position);
				mainClassAdapter.notifyDataSetChanged();
				// The "all classes" row, with classId 0, clears both class levels and reloads at
				// once.
				if (bussinesClass.getClassId() == 0) {
					bussinesLVQuery.setPclassId(0);
					bussinesLVQuery.setSclassId(0);
					bussines_class_tv.setText(bussinesClass.getClassName());
					closeDrop();
					initListData(1);
				} else {
					initSubClass(bussinesClass);
				}
			} else if (dropType == DROP_AREA) {
				BussinesCity city = areas.get(position);
				areaAdapter.setSelectItem(position);
				// Both area levels are taken from the chosen row, so switching areas never mixes
				// ids from two rows.
				bussinesLVQuery.setAreaId(city.getAreaId());
				bussinesLVQuery.setParentAreaId(city.getParentAreaId());
				bussines_area_tv.setText(city.getAreaName());
				closeDrop();
				initListData(1);
			} else if (dropType == DROP_SEQ) {
				BussinesSeq seq = seqs.get(position);
				bussinesLVQuery.setField(seq.getField());
				bussines_seq_tv.setText(seq.getSeqName());
				closeDrop();
				initListData(1);
			}
		}
	}

	/**
	 * 下拉框右侧列表：二级分类
	 */
	private class SubClassOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			BussinesClass bussinesClass = subClasses.get(position);
			subClassAdapter.setSelectItem(position);
			// The label for the "all" row comes from the highlighted top-level class, because the
			// row's own name is only the generic "all" text.
			if (bussinesClass.getParentClassId() == 0) {
				// “全部”：整个一级分类
				bussinesLVQuery.setPclassId(bussinesClass.getClassId());
				bussinesLVQuery.setSclassId(0);
				bussines_class_tv.setText(mainClasses.get(mainClassAdapter.getSelectItem()).getClassName());
			} else {
				bussinesLVQuery.setPclassId(bussinesClass.getParentClassId());
				bussinesLVQuery.setSclassId(bussinesClass.getClassId());
				bussines_class_tv.setText(bussinesClass.getClassName());
			}
			closeDrop();
			initListData(1);
		}
	}

	/**
	 * 点击商家进入详情
	 */
	private class ListViewOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions map directly to adapter items because there is no header and the footer
			// cannot be clicked. The store is passed whole as a Serializable under
			// "bussinesDetailMsg".
			IndexLV_1 indexLV_1 = (IndexLV_1) listViewAdapter.getItem(position);
			Intent intent = new Intent(BussinesActivity.this, BussinessMsgActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("bussinesDetailMsg", indexLV_1);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
