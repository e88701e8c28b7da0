/*
 * Binds a list of stores to collection rows. Each row shows a logo, name, alias, address, the
 * straight-line distance from a location given to the constructor, and a row of star icons for the
 * store score. Logos load through one FinalBitmap from a fixed upload folder joined to the store's
 * logo name. Distance is computed with Baidu's DistanceUtil from the constructor's coordinates to
 * the store's own, which arrive as strings. The two view fields taken by the constructor are only
 * working slots: getView overwrites them with each star it inflates.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zendavik.wula.model.bussines.detail.Store;
import com.zendavik.wula.ui.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CollectListViewAdapter extends BaseAdapter {
	private List<Store> stores;
	private Context context;
	private View dynamic_store_score_linearlayout;
	private ImageView score_star_img;
	public static boolean isRepeat = false;
	private FinalBitmap fb;
	/**
	 * Caller's location; the constructor takes latitude before longitude.
	 */
	private double longitude;
	private double latitude;
	
	public CollectListViewAdapter(Context context, List<Store> stores,View dynamic_store_score_linearlayout,ImageView score_star_img,double locLatiude,double locLongitude) {
		
		this.context = context;
		this.stores=stores;
		this.dynamic_store_score_linearlayout=dynamic_store_score_linearlayout;
		this.score_star_img=score_star_img;
		this.longitude=locLongitude;
		this.latitude=locLatiude;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if(convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_collect_listview, null);
			holder.store_logo = (ImageView) convertView.findViewById(R.id.store_logo);
			holder.store_name = (TextView) convertView.findViewById(R.id.store_name);
			holder.store_distance = (TextView) convertView.findViewById(R.id.store_distance);
			holder.store_score_linearlayout = (LinearLayout) convertView.findViewById(R.id.store_score_linearlayout);
			holder.store_alisa = (TextView) convertView.findViewById(R.id.store_alisa);
			holder.store_addres=(TextView) convertView.findViewById(R.id.store_addres);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String url="http://www.mall.example/data/upload/shop/store/"+File.separator+stores.get(position).getLogo();
		holder.store_logo.setScaleType(ImageView.ScaleType.FIT_XY);
		fb.display(holder.store_logo, url);
		// Both coordinate strings must be non-empty and parseable as doubles. If either is empty,
		// the row shows a fixed placeholder text instead of a distance.
		if(!stores.get(position).getLatitude().equals("")&&!stores.get(position).getLongitude().equals("")){

			holder.store_distance.setText("");
			LatLng ll1 = new LatLng(latitude, longitude);
			LatLng ll2 = new LatLng(Double.valueOf(stores.get(position).getLatitude()), Double.valueOf(stores.get(position).getLongitude()));
			double distance = DistanceUtil.getDistance(ll1, ll2);   
			
			// metres to kilometres, two decimals
			BigDecimal   kilometres = new BigDecimal(distance / 1000); 
			// Rounding half up to two places and converting back to double drops trailing zeros.
			// For example, 1500 m gives 1.5 and is shown as 1.5km, while 2346 m gives 2.346,
			// rounded to 2.35km.
			BigDecimal   roundedKilometres   = kilometres.setScale(2,BigDecimal.ROUND_HALF_UP); 
			double       distanceKm   = roundedKilometres.doubleValue();
			holder.store_distance.setText(String.valueOf(distanceKm)+"km");

		}else{
			holder.store_distance.setText("距离暂无");

		}
		holder.store_name.setText(stores.get(position).getStoreName());
		holder.store_alisa.setText(stores.get(position).getAlisa());
		holder.store_addres.setText(stores.get(position).getAddress());
		
				if(stores!=null&&stores.size()>0){
					
					// filled stars for the score, empty stars up to five
					int n = Integer.valueOf(stores.get(position).getStoreScore()).intValue();
					// Recycled rows still hold the previous store's stars, so they are cleared
					// before the new ones are added.
					holder.store_score_linearlayout.removeAllViewsInLayout();
					for (int i = 0; i < n; i++) {
						dynamic_store_score_linearlayout = View.inflate(context,R.layout.activity_bussines_score_star, null);
						holder.store_score_linearlayout.addView(dynamic_store_score_linearlayout);
						score_star_img = (ImageView) dynamic_store_score_linearlayout.findViewById(R.id.score_star_img);
						score_star_img.setBackgroundResource(R.drawable.star_hover);
					}
					  for (int i = 0; i < 5-n; i++) {
						  dynamic_store_score_linearlayout = View.inflate(context,R.layout.activity_bussines_score_star, null);
						  holder.store_score_linearlayout.addView(dynamic_store_score_linearlayout);
						  score_star_img = (ImageView) dynamic_store_score_linearlayout.findViewById(R.id.score_star_img);
						  score_star_img.setBackgroundResource(R.drawable.star);
					  }
				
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
