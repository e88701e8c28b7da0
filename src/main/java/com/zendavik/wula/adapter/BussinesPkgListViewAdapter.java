/*
 * Shows package deals for a goods detail screen. Each row gets the package name, a current price
 * and a struck-through original price, both prefixed with a currency string, a sold count and a
 * picture. One FinalBitmap created in the constructor loads every picture. The picture address is
 * built from the base path given to the constructor and each package's picture name. Rows reuse
 * their child views through a tag holder.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.detail.Pkg;
import com.zendavik.wula.ui.R;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * @desction: 商品套餐列表
 */
public class BussinesPkgListViewAdapter extends BaseAdapter {

	private List<Pkg> pkgs;
	private Context context;
	private int layout;
	private String imgUrl;
	private FinalBitmap bitmap;

	public BussinesPkgListViewAdapter(Context context, List<Pkg> pkgs, String imgUrl, int layout) {
		this.context = context;
		this.pkgs = pkgs;
		this.layout = layout;
		this.imgUrl = imgUrl;
		// One loader per adapter, shared by every row this adapter binds.
		bitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return pkgs.size();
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
		Holder holder;
		if(convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, layout, null);
			holder.pkg_listview_img = (ImageView) convertView.findViewById(R.id.pkg_listview_img);
			holder.pkg_listview_name = (TextView) convertView.findViewById(R.id.pkg_listview_name);
			holder.pkg_listview_buy_pirce = (TextView) convertView.findViewById(R.id.pkg_listview_buy_pirce);
			holder.pkg_listview_price_old = (TextView) convertView.findViewById(R.id.pkg_listview_price_old);
			holder.pkg_listview_sale = (TextView) convertView.findViewById(R.id.pkg_listview_sale);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.pkg_listview_name.setText(pkgs.get(position).getPackageName());
		holder.pkg_listview_buy_pirce.setText(context.getResources().getString(R.string.index_s_money)+pkgs.get(position).getPackagePrice());
		holder.pkg_listview_price_old.setText(context.getResources().getString(R.string.index_s_money)+pkgs.get(position).getOriginalPrice());
		// setFlags replaces the whole flag set of this view's Paint with strike-through rather
		// than adding to it. It runs on every bind, so recycled rows keep the line.
		holder.pkg_listview_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.pkg_listview_sale.setText(context.getResources().getString(R.string.detail_sold) + pkgs.get(position).getBuyerNum());
		
		// For example, a base of a/b and a picture name x.jpg give the address a/b/x.jpg. A
		// recycled row's image view is handed the new address on each bind.
		bitmap.display(holder.pkg_listview_img, imgUrl+ File.separator +pkgs.get(position).getPackagePic());
		return convertView;
	}

	class Holder {
		ImageView pkg_listview_img;
		TextView pkg_listview_name;
		TextView pkg_listview_buy_pirce;
		TextView pkg_listview_price_old;
		TextView pkg_listview_sale;
	}
}
