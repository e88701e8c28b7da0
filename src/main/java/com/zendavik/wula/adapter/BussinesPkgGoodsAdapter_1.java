/*
 * Lists package names and highlights one selected row. The selection is an index field that starts
 * at 0, is set through setSelectItem and is compared with each row's position in getView.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.detail.Pkg;
import com.zendavik.wula.ui.R;

import java.util.List;

public class BussinesPkgGoodsAdapter_1 extends BaseAdapter {
	private Context context;
	private List<Pkg> pkgs;
	private int layout;
	private int position = 0;
	
	public BussinesPkgGoodsAdapter_1(Context context,List<Pkg> pkgs,int layout){
		this.context=context;
		this.pkgs=pkgs;
		this.layout=layout;
	}

	@Override
	public int getCount() {
		return this.pkgs.size();
	}

	@Override
	public Object getItem(int position) {
		return pkgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if(convertView==null){
			holder=new Holder();
			convertView=View.inflate(this.context, this.layout, null);
			holder.pkg_goods_listview_1_relativelayout=(RelativeLayout)convertView.findViewById(R.id.pkg_goods_listview_1_relativelayout);
			holder.pkg_goods_type_name=(TextView)convertView.findViewById(R.id.pkg_goods_type_name);
			convertView.setTag(holder);
		}else{
			holder=(Holder)convertView.getTag();
		}
		holder.pkg_goods_type_name.setText(pkgs.get(position).getPackageName());
		// Resetting to the selector first clears any white highlight left on a recycled view, so
		// only the row at the selected index ends up white.
		holder.pkg_goods_listview_1_relativelayout.setBackgroundResource(R.drawable.order_goods_selector);
		if (this.position == position){
			holder.pkg_goods_listview_1_relativelayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		return convertView;
	}
	
	/**
	 * Changing the index does not refresh the list by itself; the highlight moves on the next
	 * getView pass, for example after notifyDataSetChanged.
	 */
	public void setSelectItem(int i) {  
        this.position = i;
    }

	public int getSelectItem() {
		return this.position;
	}
	
	class Holder{
		RelativeLayout pkg_goods_listview_1_relativelayout;
		TextView pkg_goods_type_name;
	}

}
