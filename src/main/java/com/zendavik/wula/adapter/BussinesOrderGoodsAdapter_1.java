/*
 * Lists goods categories by name and highlights one selected row. The selected index is kept in
 * the position field, starts at 0 and is changed through setSelectItem. getView compares each
 * row's position with it while binding.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.detail.GoodsClass;
import com.zendavik.wula.ui.R;

import java.util.List;

public class BussinesOrderGoodsAdapter_1 extends BaseAdapter {
	private Context context;
	private List<GoodsClass> goodsClasses;
	private int layout;
	private int position = 0;
	
	public BussinesOrderGoodsAdapter_1(Context context,List<GoodsClass> goodsClasses,int layout){
		this.context=context;
		this.goodsClasses=goodsClasses;
		this.layout=layout;
	}
	
	@Override
	public int getCount() {
		return this.goodsClasses.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.goodsClasses.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if(convertView==null){
			holder=new Holder();
			convertView=View.inflate(this.context, this.layout, null);
			holder.order_goods_listview_1_relativelayout=(RelativeLayout)convertView.findViewById(R.id.order_goods_listview_1_relativelayout);
			holder.order_goods_type_name=(TextView)convertView.findViewById(R.id.order_goods_type_name);
			convertView.setTag(holder);
		}else{
			holder=(Holder)convertView.getTag();
		}
		holder.order_goods_type_name.setText(goodsClasses.get(position).getClassName());
		// Every row first gets the selector background back, because a recycled view may still
		// carry the white highlight of an earlier selected row; only the selected row is then
		// painted white.
		holder.order_goods_listview_1_relativelayout.setBackgroundResource(R.drawable.order_goods_selector);
		if (this.position == position){
			holder.order_goods_listview_1_relativelayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		return convertView;
	}
	
	/**
	 * This only stores the index. Rows change their highlight the next time getView runs, for
	 * example after notifyDataSetChanged.
	 */
	public void setSelectItem(int i) {  
        this.position = i;
    }

	public int getSelectItem() {
		return this.position;
	}
	
	class Holder{
		RelativeLayout order_goods_listview_1_relativelayout;
		TextView order_goods_type_name;
	}
	
}
