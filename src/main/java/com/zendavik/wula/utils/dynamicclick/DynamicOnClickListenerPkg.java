/*
 * Changes the quantity of a recommended package on the cart screen. Each click moves the package
 * count stored in AppContext by one and updates the package total through addPgkTotalPrice. It
 * then sets the minus button's background and rewrites the count, price and total labels. Count
 * and price are held in AppContext as strings, so they are parsed and formatted again on every
 * click.
 */
package com.zendavik.wula.utils.dynamicclick;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.detail.Pkg;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;

/**
 * Handler for the package + or - button. isAdd true increments the package count and isAdd false
 * decrements it.
 */
public class DynamicOnClickListenerPkg implements View.OnClickListener {
	private Context context;
	private Pkg pkg;
	private AppContext appContext;
	private boolean isAdd;
	private TextView buy_bus_price;
	private TextView buy_bus_sub;
	private TextView buy_bus_num;
	private TextView buy_bus_all_price;
	public DynamicOnClickListenerPkg(Context context) {
		super();
		this.context = context;
	}

	public DynamicOnClickListenerPkg(Context context, AppContext appContext,
			Pkg pkg, TextView buy_bus_price, TextView buy_bus_sub,
			TextView buy_bus_num, TextView buy_bus_all_price, boolean isAdd) {
		super();
		this.context = context;
		this.pkg = pkg;
		this.appContext = appContext;
		this.isAdd=isAdd;
		this.buy_bus_price = buy_bus_price;
		this.buy_bus_sub = buy_bus_sub;
		this.buy_bus_num = buy_bus_num;
		this.buy_bus_all_price = buy_bus_all_price;
	}

	@Override
	public void onClick(View v) {
		if (isAdd) {
			appContext.addPgkTotalPrice(pkg.getPackagePrice(),this.isAdd);
			appContext.setPkgNum(String.valueOf(Integer.valueOf(appContext.getPkgNum())+1));
			buy_bus_sub.setBackgroundResource(R.drawable.shop_add_sub_border);
		}else{
			// A decrement happens only above 1. At count 1 a minus click changes nothing but still
			// rewrites the labels. Going from 2 to 1 subtracts one package price and switches the
			// minus button to shop_sub_border.
			if (Integer.valueOf(appContext.getPkgNum()) > 1) {
				appContext.setPkgNum(String.valueOf(Integer.valueOf(appContext.getPkgNum())-1));
				appContext.addPgkTotalPrice(pkg.getPackagePrice(),this.isAdd);
				if (Integer.valueOf(appContext.getPkgNum()) == 1) {
					buy_bus_sub.setBackgroundResource(R.drawable.shop_sub_border);
				}
			}
		}
		buy_bus_num.setText(appContext.getPkgNum());
		buy_bus_price.setText(context.getString(R.string.index_s_money) + appContext.getRecommResult() + "元");
		buy_bus_all_price.setText(context.getResources().getString(R.string.shop_bus_s_allprice) + context.getString(R.string.index_s_money) + appContext.getRecommResult() + "元");
		// The package total becomes the order total, so the order total matches the package sum
		// after every click.
		appContext.setOrderTotalPrice(appContext.getRecommResult());
	}

}
