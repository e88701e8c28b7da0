/*
 * Holds the app context, a goods item, a flag and the four cart-row labels for a goods row's click
 * handler. Its onClick body is empty, so a click leaves AppContext and the labels unchanged.
 */
package com.zendavik.wula.utils.dynamicclick;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.task.AppContext;

public class DynamicOrderGoodsOnClickListener implements View.OnClickListener {
	private AppContext appContext;
	private Context context;
	private GoodsReal goodsReal;
	private boolean flag;
	private TextView buy_bus_price;
	private TextView buy_bus_sub;
	private TextView buy_bus_num;
	private TextView buy_bus_all_price;
	
	public DynamicOrderGoodsOnClickListener(AppContext appContext,
			Context context, GoodsReal goodsReal, boolean flag,
			TextView buy_bus_price, TextView buy_bus_sub, TextView buy_bus_num,
			TextView buy_bus_all_price) {
		super();
		this.appContext = appContext;
		this.context = context;
		this.goodsReal = goodsReal;
		this.flag = flag;
		this.buy_bus_price = buy_bus_price;
		this.buy_bus_sub = buy_bus_sub;
		this.buy_bus_num = buy_bus_num;
		this.buy_bus_all_price = buy_bus_all_price;
	}

	@Override
	public void onClick(View v) {
		
	}

}
