/*
 * Shows one store's header (logo, name, a five-star rating and the score text) and a list of its
 * packages, all taken from a BussinesDetail passed in the launching intent; tapping a package
 * opens BussinesPkgDetailBuyActivity with that Pkg. onCreate creates finalBitmap and runs
 * initIntent before initViews, because initViews reads bussinesDetail and loads the logo through
 * finalBitmap. Only the first entry of getStores() is shown. The intent and bundle fields are
 * reused by the item listener for the outgoing launch.
 */
package com.zendavik.wula.ui.activity.bussines;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavik.wula.adapter.BussinesPkgListViewAdapter;
import com.zendavik.wula.model.bussines.detail.BussinesDetail;
import com.zendavik.wula.model.bussines.detail.Pkg;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.JudgeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BussinesPkgActivity extends Activity implements View.OnClickListener {
	private ImageView pkg_back;//返回
	private ImageView pkg_store_img;//商家商铺图片
	private TextView pkg_store_name;//商家商铺名称
	private LinearLayout pkg_store_star_linearlayout;//星级
	private View dynamic_pkg_store_star_linearlayout;//动态联系布局
	
	private ImageView detail_bussines_store_code_dynamic_star;//星级图标
	
	private TextView pkg_star_score;//评分
	
	private ListView pkg_listveiw;//套餐listview
	private BussinesPkgListViewAdapter bussinesPkgListViewAdapter;//适配器
	
	private FinalBitmap finalBitmap;//绑定显示图片
	
	private List<Pkg> pkgs = new ArrayList<Pkg>();//套餐集合
	
	/**
	 * Starts as an empty default and is replaced in initIntent by the extra stored under the key
	 * bussinesDetail.
	 */
	private BussinesDetail bussinesDetail = new BussinesDetail();
	
	String imgUrl = "http://www.shop.example/data/upload/shop/store/";
	String imgUrlPkg = "http://www.shop.example/data/upload/shop/package/";
	
	private Intent intent;
	private Bundle bundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_bussines_detail_pkg);
		
		finalBitmap = FinalBitmap.create(getApplicationContext());//绑定
		
		//初始化意图
		initIntent();

		// 初始化视图数据
		initViews();
	}
	
	private void initIntent(){
		intent = getIntent();
		bundle = intent.getExtras();
		
		// The field keeps its default unless isNoEmpty accepts the bundle; the cast assumes the
		// extra was stored as a BussinesDetail.
		if (JudgeUtil.isNoEmpty(bundle)) {
			bussinesDetail = (BussinesDetail) bundle.get("bussinesDetail");
		}
	}

	/**
	 * 初始化视图数据
	 */

	private void initViews() {

		pkg_back = (ImageView) findViewById(R.id.pkg_back);
		pkg_back.setOnClickListener(this);
		
		pkg_store_img = (ImageView) findViewById(R.id.pkg_store_img);
		pkg_store_name = (TextView) findViewById(R.id.pkg_store_name);
		pkg_store_star_linearlayout = (LinearLayout) findViewById(R.id.pkg_store_star_linearlayout);
		pkg_star_score = (TextView) findViewById(R.id.pkg_star_score);
		
		// The logo URL is the store image base path, a separator and the logo file name of store
		// 0. The same index is read for the name and score below, so the store list must not be
		// empty.
		String url = imgUrl+File.separator+bussinesDetail.getStores().get(0).getLogo();
		
		finalBitmap.display(pkg_store_img, url);//绑定
		pkg_store_name.setText(bussinesDetail.getStores().get(0).getStoreName());
		
		//动态加入星级评论
		for (int i = 0; i < Integer.valueOf(bussinesDetail.getStores().get(0).getStoreScore()); i++) {
			// Each pass inflates a fresh star row and adds it before looking up its image, so the
			// lookup finds the new row's star. With a score string of "3" this loop adds 3 lit
			// stars, and a non-numeric score makes Integer.valueOf throw.
			dynamic_pkg_store_star_linearlayout = View.inflate(getApplicationContext(), R.layout.activity_bussines_detail_store_score_star, null);
			pkg_store_star_linearlayout.addView(dynamic_pkg_store_star_linearlayout);
			detail_bussines_store_code_dynamic_star = (ImageView) dynamic_pkg_store_star_linearlayout.findViewById(R.id.detail_bussines_store_code_dynamic_star);
			detail_bussines_store_code_dynamic_star.setImageResource(R.drawable.star_hover);
		}
		// Fills the rest of five with plain stars: a score of 3 gives 5 - 3 = 2 more, 5 in all. A
		// score of 5 or more makes the bound zero or negative, so none are added.
		for (int i = 0; i < 5-Integer.valueOf(bussinesDetail.getStores().get(0).getStoreScore()); i++) {
			dynamic_pkg_store_star_linearlayout = View.inflate(getApplicationContext(), R.layout.activity_bussines_detail_store_score_star, null);
			pkg_store_star_linearlayout.addView(dynamic_pkg_store_star_linearlayout);
			detail_bussines_store_code_dynamic_star = (ImageView) dynamic_pkg_store_star_linearlayout.findViewById(R.id.detail_bussines_store_code_dynamic_star);
			detail_bussines_store_code_dynamic_star.setImageResource(R.drawable.star);
		}
		// The raw score string is shown unparsed, followed by the points suffix.
		pkg_star_score.setText(bussinesDetail.getStores().get(0).getStoreScore()+"分");
		
		
		
		//设置套餐信息显示
		pkg_listveiw = (ListView) findViewById(R.id.pkg_listveiw);
		
		OnItemOnClickListener itemOnClickListener = new OnItemOnClickListener();
		
		pkg_listveiw.setOnItemClickListener(itemOnClickListener);
		
		// The adapter gets the package list from bussinesDetail, the package image base path and
		// the row layout. The click listener later reads items back from this same adapter.
		bussinesPkgListViewAdapter = new BussinesPkgListViewAdapter(
				getApplicationContext(), bussinesDetail.getPkgs(), imgUrlPkg,
				R.layout.activity_bussines_detail_pkg_listview);

		pkg_listveiw.setAdapter(bussinesPkgListViewAdapter);

		bussinesPkgListViewAdapter.notifyDataSetChanged();//进行数据同步

	}

	/**
	 * 单击事件转发
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.pkg_back:// 返回键
			finish();
			break;
		}

	}
	
	//套餐选择事件监听器
	private class OnItemOnClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// The clicked position is mapped to the adapter's item and cast to Pkg. It is sent as
			// a Serializable extra under the key pkg, which BussinesPkgDetailBuyActivity reads in
			// its own initIntent.
			Pkg pkg = (Pkg) bussinesPkgListViewAdapter.getItem(position);
			
			// Overwrites the activity's intent field; the incoming intent is only needed during
			// initIntent.
			intent = new Intent(getApplicationContext(),BussinesPkgDetailBuyActivity.class);
			
			bundle = new Bundle();
			
			bundle.putSerializable("pkg", pkg);
			
			intent.putExtras(bundle);
			
			startActivity(intent);
			
		}
		
	}

}
