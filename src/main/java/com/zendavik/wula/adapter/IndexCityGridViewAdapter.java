/*
 * Feeds a GridView with one text cell per area in the list, showing its area name. Cell views are
 * inflated from the layout id given at construction and reused through a tag-held Holder, so
 * findViewById runs once per created view rather than on every bind.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.BussinesCity;
import com.zendavik.wula.ui.R;

import java.util.List;

/**
 * @desction: 首页选择区域的Gridview
 */
public class IndexCityGridViewAdapter extends BaseAdapter {

	private Context ctx;
	/**
	 * Kept by reference and never copied, so later changes to the caller's list show up once
	 * notifyDataSetChanged is called.
	 */
	private List<BussinesCity> list;
	private int layout;

	public IndexCityGridViewAdapter(Context ctx, List<BussinesCity> list, int layout) {
		this.ctx = ctx;
		this.list = list;
		this.layout = layout;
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
			holder.areaName = (TextView) convertView.findViewById(R.id.index_city_gridview_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.areaName.setText(list.get(position).getAreaName());
		return convertView;
	}

	class Holder {
		TextView areaName;
	}
}
