/*
 * Adapts one list of package goods for a list view. Each row shows a goods name, a count and a
 * price, with unit strings taken from resources. The constructor reduces the map it receives to a
 * single list. That list then backs every count, item and row lookup. Rows are inflated from the
 * layout passed in and reuse their view lookups through a tag holder.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.detail.GoodsList;
import com.zendavik.wula.ui.R;

import java.util.List;
import java.util.Map;

public class BussinesPkgGoodsAdapter_2 extends BaseAdapter {

	private List<GoodsList> list;
	private Context context;
	private int layout;
	
	public BussinesPkgGoodsAdapter_2(Context context, Map<String, List<GoodsList>> packageGoods, int layout) {
		this.context = context;
		this.layout = layout;
		
		// only the goods list of the last entry is kept
		for(Map.Entry<String, List<GoodsList>> entry:packageGoods.entrySet()) {
				this.list = entry.getValue();
		}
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
			convertView = View.inflate(context, layout, null);
			holder.pkg_listview_name = (TextView) convertView.findViewById(R.id.pkg_listview_name);
			holder.pkg_listview_nums=(TextView) convertView.findViewById(R.id.pkg_listview_nums);
			holder.pkg_listview_price=(TextView) convertView.findViewById(R.id.pkg_listview_price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.pkg_listview_name.setText(list.get(position).getGr_name());
		// Count and price are plain string concatenation with localized unit suffixes, so the
		// number text is shown exactly as the model returns it, with no formatting or rounding.
		holder.pkg_listview_nums.setText(list.get(position).getGr_num()+context.getResources().getString(R.string.common_copies));
		holder.pkg_listview_price.setText(list.get(position).getGr_price()+context.getResources().getString(R.string.common_yuan));
		return convertView;
	}

	class Holder {
		TextView pkg_listview_name;
		TextView pkg_listview_nums;
		TextView pkg_listview_price;
	}
}
