/*
 * Lists city areas by name and highlights one selected row. The selected index is kept in a field
 * that starts at 0 and is read back by getView. setSelectItem only stores the index, so the caller
 * has to refresh the list for the new highlight to appear.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.BussinesCity;
import com.zendavik.wula.ui.R;

import java.util.List;

public class SearchCityAdapter extends BaseAdapter {

	private Context ctx;
	private List<BussinesCity> list;
	private int layout;
	/**
	 * Selected row index. It shares its name with getView's position parameter, so getView reaches
	 * it through this.
	 */
	private int position = 0;
	
	public SearchCityAdapter(Context ctx, List<BussinesCity> list, int layout) {
		this.ctx = ctx;
		this.list = list;
		this.layout = layout;
	}
	
	public int getSelectItem() {
		return this.position;
	}
	
	public void setSelectItem(int i) {
		this.position = i;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			convertView = View.inflate(ctx, layout, null);
			holder.areaName = (TextView) convertView.findViewById(R.id.list_item_1_txt);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.id_bussines_list_item_1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.areaName.setText(list.get(position).getAreaName());
		// The selector background is restored on every bind, so a recycled row that was
		// highlighted loses the grey when it shows another position.
		holder.layout.setBackgroundResource(R.drawable.list_item_1_selector);
		// highlight the selected row
		if(this.position == position) {
			holder.layout.setBackgroundColor(Color.parseColor("#EAEAEA"));
		}
		return convertView;
	}

	class Holder {
		TextView areaName;
		RelativeLayout layout;
	}
}
