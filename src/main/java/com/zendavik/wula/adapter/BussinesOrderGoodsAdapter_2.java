/*
 * Lists goods with plus and minus buttons that change an order quantity, and keeps the app-wide
 * order map in AppContext in step with those quantities. getView binds the picture, name, price
 * and quantity, then attaches new click listeners bound to the row's current GoodsReal and
 * quantity TextView, so a recycled row acts on the item it now shows. Each click updates the
 * item's orderNum, adds it to or removes it from the map under its grId, and sets the buy button's
 * background from whether the map holds any entry.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.JudgeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class BussinesOrderGoodsAdapter_2 extends BaseAdapter {
	private Context context;
	private int layout;
	private FinalBitmap finalBitmap;
	private List<GoodsReal> list;
	private AppContext appContext;
	private RelativeLayout detail_order_buy_btn;

	public BussinesOrderGoodsAdapter_2(Context context, Map<String, List<GoodsReal>> goodsReals, int layout,AppContext appContext, RelativeLayout detail_order_buy_btn) {
		this.context = context;
		this.layout = layout;
		this.finalBitmap = FinalBitmap.create(this.context);

		// The goods of each map value are copied one by one into a newly created ArrayList, so
		// later changes to the map's lists do not change the rows of this adapter.
		Iterator<Map.Entry<String, List<GoodsReal>>> iterator = goodsReals.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, List<GoodsReal>> entry = iterator
					.next();
			List<GoodsReal> entryGoods = entry.getValue();
			list = new ArrayList<GoodsReal>();
			for (int i = 0; i < entryGoods.size(); i++) {
				list.add(entryGoods.get(i));
			}
		}
		this.appContext = appContext;
		this.detail_order_buy_btn = detail_order_buy_btn;
		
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(this.context, this.layout, null);

			holder.order_goods_img = (ImageView) convertView
					.findViewById(R.id.order_goods_img);
			holder.order_goods_name = (TextView) convertView
					.findViewById(R.id.order_goods_name);
			holder.order_goods_price = (TextView) convertView
					.findViewById(R.id.order_goods_price);
			holder.order_goods_num = (TextView) convertView
					.findViewById(R.id.order_goods_num);
			holder.order_goods_add = (ImageView) convertView
					.findViewById(R.id.order_goods_add);
			holder.order_goods_sub = (ImageView) convertView
					.findViewById(R.id.order_goods_sub);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// 网络加载商品图片
		String imgPath = "http://www.shop.example/data/upload/shop/goods/";
		this.finalBitmap.display(holder.order_goods_img,
				imgPath + File.separator + this.list.get(position).getGrMainpic());
		holder.order_goods_name.setText(this.list.get(position).getGrName());
		holder.order_goods_price.setText(this.context.getResources().getString(
				R.string.common_money)
				+ this.list.get(position).getGrPrice());
		// orderNum is kept as a string and shown as it is; the click listener parses it with
		// Integer.valueOf, so it must hold a decimal integer.
		holder.order_goods_num.setText(this.list.get(position).getOrderNum());
		holder.order_goods_add.setOnClickListener(new BuyOrderOnClickListener(
				holder.order_goods_num, list.get(position), true));
		holder.order_goods_sub.setOnClickListener(new BuyOrderOnClickListener(
				holder.order_goods_num, list.get(position), false));

		return convertView;
	}

	class Holder {
		ImageView order_goods_img;
		TextView order_goods_name;
		TextView order_goods_price;
		TextView order_goods_num;
		ImageView order_goods_add;
		ImageView order_goods_sub;

	}

	/**
	 * Holds the item and the quantity view of the row it was created for, and whether it belongs
	 * to the plus or the minus button.
	 */
	private class BuyOrderOnClickListener implements View.OnClickListener {

		private GoodsReal goodsReal;
		private TextView order_goods_num;
		private boolean isAdd;

		public BuyOrderOnClickListener(TextView order_goods_num,
				GoodsReal goodsReal, boolean isAdd) {
			this.order_goods_num = order_goods_num;
			this.goodsReal = goodsReal;
			this.isAdd = isAdd;
		}

		@Override
		public void onClick(View v) {
			if (isAdd) {
				// An increment always applies. The item is put into the order map under its grId
				// only when JudgeUtil.isNoEmpty returns false for the current entry, so an item
				// already present is not put again.
				int count = Integer.valueOf(this.goodsReal.getOrderNum()) + 1;
				this.goodsReal.setOrderNum(String.valueOf(count));
				if(!JudgeUtil.isNoEmpty(appContext.getOrderMsgMap().get(this.goodsReal.getGrId().toString()))){
					appContext.getOrderMsgMap().put(
							this.goodsReal.getGrId().toString(),
							this.goodsReal);
				}
			} else {
				// A decrement is skipped at 0, so the count never goes below zero. At exactly 1
				// the item leaves the order map before it drops to 0; for example, 2 goes to 1 and
				// stays in the map, while 1 goes to 0 and is removed.
				if(Integer.valueOf(this.goodsReal.getOrderNum())>0){
					if(Integer.valueOf(this.goodsReal.getOrderNum()) == 1){
						appContext.getOrderMsgMap().remove(this.goodsReal.getGrId().toString());
					}
					int count = Integer.valueOf(this.goodsReal.getOrderNum()) - 1;
					this.goodsReal.setOrderNum(String.valueOf(count));
				}
			}
			// The button background is main_foot_light while the order map holds any entry, and
			// no_now_buy once the map is empty.
			if(appContext.getOrderMsgMap().size()>0){
				detail_order_buy_btn.setBackgroundResource(R.color.main_foot_light);
			}else{
				detail_order_buy_btn.setBackgroundResource(R.color.no_now_buy);
			}
			this.order_goods_num.setText(this.goodsReal.getOrderNum());
		}

	}

}
