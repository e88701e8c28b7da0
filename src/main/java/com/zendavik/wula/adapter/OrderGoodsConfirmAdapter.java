/*
 * Shows the goods of an order confirmation, one row per map value, with unit price, line total,
 * count and name. The constructor copies the map's values once into its own list. Rows therefore
 * follow the map's iteration order, and entries added to or removed from the map later are not
 * seen. Each row computes its line total with BigDecimal from the string price and count.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.ui.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderGoodsConfirmAdapter extends BaseAdapter {
	
	private List<GoodsReal> list = new ArrayList<GoodsReal>();
	private Context context;
	private int layout;
	
	public OrderGoodsConfirmAdapter(Context context, Map<String, GoodsReal> orderMsgMap, int layout) {
		this.context = context;
		this.layout = layout;
		for(Map.Entry<String, GoodsReal> entry: orderMsgMap.entrySet()) {
			list.add(entry.getValue());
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
			holder.order_goods_price = (TextView) convertView.findViewById(R.id.order_goods_price);
			holder.order_goods_nums = (TextView) convertView.findViewById(R.id.order_goods_nums);
			holder.order_goods_name = (TextView) convertView.findViewById(R.id.order_goods_name);
			holder.order_goods_single_price = (TextView) convertView.findViewById(R.id.order_goods_single_price);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.order_goods_single_price.setText(context.getResources().getString(R.string.common_money)+list.get(position).getGrPrice());
		// The count string must parse as an integer and the price as a double, or binding throws
		// NumberFormatException. The int is widened to double for the multiplication.
		double ordernum = Integer.valueOf(list.get(position).getOrderNum()).intValue();
		// BigDecimal.valueOf below keeps the price's short decimal form, so 19.9 is multiplied as
		// 19.9 instead of as its binary expansion.
		double graprice = Double.valueOf(list.get(position).getGrPrice()).doubleValue();
		// The total is unit price × count in decimal. For example, 12.5 × 2 gives "25.0" and 19.9 × 3 gives "59.7".
		String total = String.valueOf(BigDecimal.valueOf(graprice).multiply(BigDecimal.valueOf(ordernum)).doubleValue());
		holder.order_goods_price.setText(context.getResources().getString(R.string.common_money)+total);
		// The count column shows the raw count string, not the parsed number.
		holder.order_goods_nums.setText(list.get(position).getOrderNum());
		holder.order_goods_name.setText(list.get(position).getGrName());
		return convertView;
	}

	class Holder {
		TextView order_goods_price;
		TextView order_goods_nums;
		TextView order_goods_name;
		TextView order_goods_single_price;
	}
}
