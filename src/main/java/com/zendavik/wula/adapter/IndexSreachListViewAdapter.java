package com.zendavik.wula.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zendavik.wula.model.bussines.detail.Store;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 商家搜索结果：logo、名称、距离、评分星级、别名、地址
 */
public class IndexSreachListViewAdapter extends BaseAdapter {
	private List<Store> stores;
	private Context context;
	private int layout;
	private FinalBitmap fb;
	private AppContext appContext;

	public IndexSreachListViewAdapter(Context context, List<Store> stores, int layout) {
		this.context = context;
		this.stores = stores;
		this.layout = layout;
		appContext = (AppContext) context.getApplicationContext();
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, layout, null);
			holder.store_logo = (ImageView) convertView.findViewById(R.id.store_logo);
			holder.store_name = (TextView) convertView.findViewById(R.id.store_name);
			holder.store_distance = (TextView) convertView.findViewById(R.id.store_distance);
			holder.store_score_linearlayout = (LinearLayout) convertView.findViewById(R.id.store_score_linearlayout);
			holder.store_alisa = (TextView) convertView.findViewById(R.id.store_alisa);
			holder.store_addres = (TextView) convertView.findViewById(R.id.store_addres);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Store store = stores.get(position);
		// 加载店铺 logo
		fb.display(holder.store_logo, "http://www.shop.example/data/upload/shop/store/" + File.separator + store.getLogo());
		// 距离：从AppContext中的位置算起，坐标为空时显示距离暂无
		if(!store.getLatitude().equals("") && !store.getLongitude().equals("")) {
			LatLng ll1 = new LatLng(appContext.getLocLatiude(), appContext.getLocLongitude());
			LatLng ll2 = new LatLng(Double.valueOf(store.getLatitude()), Double.valueOf(store.getLongitude()));
			double distance = DistanceUtil.getDistance(ll1, ll2);
			BigDecimal b = new BigDecimal(distance / 1000);
			double distance_ = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			holder.store_distance.setText(String.valueOf(distance_) + "km");
		} else {
			holder.store_distance.setText("距离暂无");
		}
		holder.store_name.setText(store.getStoreName());
		holder.store_alisa.setText(store.getAlisa());
		holder.store_addres.setText(store.getAddress());

		// 评分星级：实心星为评分，空心星补足五颗
		int n = Integer.valueOf(store.getStoreScore()).intValue();
		holder.store_score_linearlayout.removeAllViewsInLayout();
		for (int i = 0; i < 5; i++) {
			View star = View.inflate(context, R.layout.activity_bussines_score_star, null);
			holder.store_score_linearlayout.addView(star);
			ImageView score_star_img = (ImageView) star.findViewById(R.id.score_star_img);
			score_star_img.setBackgroundResource(i < n ? R.drawable.star_hover : R.drawable.star);
		}
		return convertView;
	}

	class Holder {
		ImageView store_logo;
		TextView store_name;
		TextView store_distance;
		LinearLayout store_score_linearlayout;
		TextView store_alisa;
		TextView store_addres;
	}
}
