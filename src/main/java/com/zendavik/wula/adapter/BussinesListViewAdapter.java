/*
 * Lists stores with a logo, name, alias, address, distance from a fixed point and a five-star
 * score. Each getView call uses Baidu's DistanceUtil to measure from the coordinates passed to the
 * constructor to the store's own latitude and longitude strings. It then rebuilds the star row by
 * inflating one star layout per slot. The backing list is the caller's own list, and addItems
 * appends to it without refreshing, so new rows appear only after notifyDataSetChanged.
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
import com.zendavik.wula.model.index.IndexLV_1;
import com.zendavik.wula.ui.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BussinesListViewAdapter  extends BaseAdapter  {

	private Context cxt;
	private List<IndexLV_1> list;
	private ImageView score_star_img;
	public static boolean isRepeat; 
	/**
	 * getView reassigns this field to each star view it inflates, replacing the value the
	 * constructor stored.
	 */
	private View dynamic_store_score_linearlayout;
	private double latitude;
	private double longitude;
	private FinalBitmap fb;
	
	/**
	 * latitude and longitude are the fixed reference point for every distance this adapter
	 * computes.
	 */
	public BussinesListViewAdapter(Context cxt,List<IndexLV_1> list,View dynamic_store_score_linearlayout,ImageView score_star_img,double latitude,double longitude){
		this.cxt=cxt;
		this.list=list;
		this.longitude=longitude;
		this.latitude=latitude;
		this.dynamic_store_score_linearlayout=dynamic_store_score_linearlayout;
		fb=FinalBitmap.create(this.cxt);
	}
	
	class Holder{
		ImageView store_logo;
		TextView store_name;
		TextView store_distance;
		LinearLayout store_score_linearlayout;
		TextView store_alisa;
		TextView store_addres;
	}
	
	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if(convertView==null){
			holder=new Holder();
			convertView=LayoutInflater.from(this.cxt).inflate(R.layout.activity_bussines_list_view, null);
			holder.store_logo=(ImageView) convertView.findViewById(R.id.store_logo);
			holder.store_name=(TextView) convertView.findViewById(R.id.store_name);
			holder.store_distance=(TextView) convertView.findViewById(R.id.store_distance);
			holder.store_score_linearlayout=(LinearLayout) convertView.findViewById(R.id.store_score_linearlayout);
			holder.store_alisa=(TextView) convertView.findViewById(R.id.store_alisa);
			holder.store_addres=(TextView) convertView.findViewById(R.id.store_addres);
			convertView.setTag(holder);
		}else{
			holder=(Holder)convertView.getTag();
		}
		
		// 网络加载店铺图片
		String bussinesPath="http://www.shop.example/data/upload/shop/store/";
		String logoUrl=bussinesPath+File.separator+this.list.get(position).getLogo();
		// FIT_XY stretches the logo to fill the view, whatever its aspect ratio.
		holder.store_logo.setScaleType(ImageView.ScaleType.FIT_XY);
		fb.display(holder.store_logo, logoUrl);
		
		// Empty coordinate strings mean the store has no location, so a placeholder text replaces
		// the distance. Non-empty strings must parse as doubles, or Double.valueOf throws.
		if(!list.get(position).getLatitude().equals("") && !list.get(position).getLongitude().equals("")) {
			holder.store_distance.setText("");
			// 距离计算
			LatLng p1 = new LatLng(latitude,longitude);
			LatLng p2 = new LatLng(Double.valueOf(this.list.get(position).getLatitude()),Double.valueOf(this.list.get(position).getLongitude()));
			// The distance comes in meters. Dividing by 1000 and rounding half-up to two places
			// gives kilometers; for example, 1234.5 m becomes 1.2345 and is shown as 1.23km.
			double distance=DistanceUtil.getDistance(p1, p2);
			BigDecimal bg = new BigDecimal(distance/1000).setScale(2, BigDecimal.ROUND_HALF_UP);
			distance = bg.doubleValue();
			holder.store_distance.setText(String.valueOf(distance) + "km");
		}else{
			holder.store_distance.setText("距离暂无");
		}
		holder.store_name.setText(list.get(position).getStoreName());
		holder.store_alisa.setText(list.get(position).getAlisa());
		holder.store_addres.setText(list.get(position).getAddress());
		if(list!=null&&list.size()>0){
			// The score string is parsed as the number of highlighted stars, and the second loop
			// pads with plain stars up to five. For example, a score of 3 gives three highlighted
			// stars and two plain ones; a score above 5 gives only highlighted stars.
			int n=Integer.valueOf(list.get(position).getStoreScore());
			// A recycled row still holds the stars of its previous item, so they are cleared
			// before the new ones are added.
			holder.store_score_linearlayout.removeAllViewsInLayout();
				for(int i=0;i<n;i++){
					this.dynamic_store_score_linearlayout=View.inflate(this.cxt, R.layout.activity_bussines_score_star, null);
					holder.store_score_linearlayout.addView(this.dynamic_store_score_linearlayout);
					this.score_star_img=(ImageView)dynamic_store_score_linearlayout.findViewById(R.id.score_star_img);
					this.score_star_img.setBackgroundResource(R.drawable.star_hover);
				}
				for(int i=0;i<5-n;i++){
					this.dynamic_store_score_linearlayout=View.inflate(this.cxt, R.layout.activity_bussines_score_star, null);
					holder.store_score_linearlayout.addView(this.dynamic_store_score_linearlayout);
					this.score_star_img=(ImageView)dynamic_store_score_linearlayout.findViewById(R.id.score_star_img);
					this.score_star_img.setBackgroundResource(R.drawable.star);
				}
		}
		return convertView;
	}

	public void addItems(IndexLV_1 indexLV_1) { 
		this.list.add(indexLV_1); 
		
	}

}
