/*
 * Lists goods as rows of name, a fixed quantity label and price, inflating one fixed item layout
 * and reusing each row's child views through a tag holder.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.ui.R;

import java.util.List;

public class DetailDishAdapter extends BaseAdapter {
	
	private List<GoodsReal> goodsReals;
	private Context context;
	private View dynamic_dishes_item;

	public DetailDishAdapter(Context context, List<GoodsReal> goodsReals, View dynamic_dishes_item) {
		this.context = context;
		this.goodsReals = goodsReals;
		this.dynamic_dishes_item = dynamic_dishes_item;
	}

	@Override
	public int getCount() {
		return goodsReals.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsReals.get(position);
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
			convertView = View.inflate(context, R.layout.activity_bussines_detail_dishes_item, null);
			holder.dish_item_name = (TextView) convertView.findViewById(R.id.dish_item_name);
			holder.dish_item_num = (TextView) convertView.findViewById(R.id.dish_item_num);
			holder.dish_item_price = (TextView) convertView.findViewById(R.id.dish_item_price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.dish_item_name.setText(goodsReals.get(position).getGrName());
		// Every row shows the same one-portion label; the goods' own order count is not read here.
		holder.dish_item_num.setText("1份");
		// The price string goes straight to the view with no currency prefix or number formatting,
		// unlike OrderGoodsConfirmAdapter, which prefixes a currency string.
		holder.dish_item_price.setText(goodsReals.get(position).getGrPrice());
		return convertView;
	}

	class Holder {
		TextView dish_item_name;
		TextView dish_item_num;
		TextView dish_item_price;
	}
}
