/*
 * Shows goods in a purchase list, one row per item: the item's main picture is loaded over the
 * network by FinalBitmap, followed by its name, a quantity and its price prefixed by a currency
 * string resource. Rows are recycled through a Holder stored in the view tag. The caller supplies
 * the layout id, so that layout must contain the four ids looked up in getView.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.ui.R;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BussinesBuyBusAdapter extends BaseAdapter {
	private Context context;
	private List<GoodsReal> goodsReals;
	private int layout;
	private FinalBitmap fb; 
	
	public BussinesBuyBusAdapter(Context context,List<GoodsReal> goodsReals,int layout){
		this.context=context;
		this.goodsReals=goodsReals;
		this.layout=layout;
		// A single FinalBitmap per adapter handles the download and caching of every row's image.
		this.fb=FinalBitmap.create(this.context);
	}

	@Override
	public int getCount() {
		return this.goodsReals.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.goodsReals.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if (convertView==null){
			holder=new Holder();
			convertView=View.inflate(this.context, this.layout, null);
			holder.buy_bus_img=(ImageView)convertView.findViewById(R.id.buy_bus_img);
			holder.buy_bus_menuname=(TextView)convertView.findViewById(R.id.buy_bus_menuname);
			holder.buy_bus_num=(TextView)convertView.findViewById(R.id.buy_bus_num);
			holder.buy_bus_price=(TextView)convertView.findViewById(R.id.buy_bus_price);
			convertView.setTag(holder);
		}else{
			holder=(Holder)convertView.getTag();
		}
		
		// 网络加载菜单图片
		String goodsPath="http://www.shop.example/data/upload/shop/goods/";
		// The picture URL is the fixed upload folder plus the item's main-picture file name,
		// joined with File.separator.
		fb.display(holder.buy_bus_img, goodsPath+File.separator+this.goodsReals.get(position).getGrMainpic());
		
		holder.buy_bus_menuname.setText(this.goodsReals.get(position).getGrName());
		// The quantity text is set to 1 for every item, whatever the item holds.
		holder.buy_bus_num.setText("1");
		holder.buy_bus_price.setText(this.context.getResources().getString(R.string.index_s_money)+""+this.goodsReals.get(position).getGrPrice());
		
		return convertView;
	}

	class Holder{
		ImageView buy_bus_img;
		TextView buy_bus_menuname;
		TextView buy_bus_num;
		TextView buy_bus_price;
	}
	
}
