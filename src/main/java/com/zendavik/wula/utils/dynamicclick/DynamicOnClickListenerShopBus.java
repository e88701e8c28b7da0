/*
 * Handles the + and − buttons of one goods row in the shopping cart. Each item's quantity and
 * subtotal are stored as strings in AppContext's pay-number and pay-number-price maps, keyed by
 * the goods id as a String. onClick updates both maps, the order total and the item's count, then
 * refreshes the row's count, subtotal and total labels. Both maps must already hold an entry for
 * the id before a click, because the current values are parsed.
 */
package com.zendavik.wula.utils.dynamicclick;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;

import java.math.BigDecimal;

public class DynamicOnClickListenerShopBus implements View.OnClickListener {
	private Context context;
	private GoodsReal goodsReal;
	private AppContext appContext;
	private boolean isAdd;
	private TextView buy_bus_price;
	private TextView buy_bus_sub;
	private TextView buy_bus_num;
	private TextView buy_bus_all_price;
	public DynamicOnClickListenerShopBus(Context context) {
		super();
		this.context = context;
	}

	public DynamicOnClickListenerShopBus(Context context, AppContext appContext,GoodsReal goodsReal, 
			TextView buy_bus_price, TextView buy_bus_sub,
			TextView buy_bus_num, TextView buy_bus_all_price, boolean isAdd) {
		super();
		this.context = context;
		this.goodsReal = goodsReal;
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
			// The new subtotal is worked out from the stored one before the quantity changes, for
			// example subtotal 20.0 plus unit price 10 gives 30.0.
			String payNumPrices = String.valueOf(add(goodsReal.getGrPrice(), this.isAdd));
			appContext.getPayNumPrices().put(String.valueOf(goodsReal.getGrId()), payNumPrices);
			appContext.addOrderTotalPrice(goodsReal.getGrPrice(), this.isAdd);
			// The stored quantity is parsed and incremented, so a missing entry for this id stops
			// the click with an exception.
			appContext.getPayNums().put(String.valueOf(goodsReal.getGrId()), 
						String.valueOf(Integer.valueOf(appContext.getPayNums().get(String.valueOf(goodsReal.getGrId())))+1));
			this.goodsReal.setCount(String.valueOf(Integer.valueOf(this.goodsReal.getCount()) + 1));
			buy_bus_sub.setBackgroundResource(R.drawable.shop_add_sub_border);
		}else{
			// Minus acts only while the quantity is above 1. At 1 nothing changes and the labels
			// are only refreshed with the current values.
			if (Integer.valueOf(appContext.getPayNums().get(String.valueOf(goodsReal.getGrId()))) > 1) {
				String payNumPrices = String.valueOf(add(goodsReal.getGrPrice(), this.isAdd));
				appContext.getPayNumPrices().put(String.valueOf(goodsReal.getGrId()), payNumPrices);
				appContext.getPayNums().put(String.valueOf(goodsReal.getGrId()), 
						String.valueOf(Integer.valueOf(appContext.getPayNums().get(String.valueOf(goodsReal.getGrId())))-1));
				appContext.addOrderTotalPrice(goodsReal.getGrPrice(), this.isAdd);
				// When the quantity reaches 1, the minus button switches to the shop_sub_border
				// background.
				if (Integer.valueOf(appContext.getPayNums().get(String.valueOf(goodsReal.getGrId()))) == 1) {
					buy_bus_sub.setBackgroundResource(R.drawable.shop_sub_border);
				}
			}
		}
		buy_bus_num.setText(String.valueOf(appContext.getPayNums().get(String.valueOf(goodsReal.getGrId()))));
		buy_bus_price.setText(context.getString(R.string.index_s_money) + appContext.getPayNumPrices().get(String.valueOf(goodsReal.getGrId())) + "元");
		buy_bus_all_price.setText(context.getResources().getString(R.string.shop_bus_s_allprice) + context.getString(R.string.index_s_money) + appContext.getOrderTotalPrice() + "元");
	}

    /**
     * Returns the stored subtotal for this goods id plus or minus one unit price, summed with
     * BigDecimal so the decimal values stay exact, and also saves the result as the item's
     * allPrice. Both strings must parse as decimal numbers, otherwise new BigDecimal throws
     * NumberFormatException.
     */
    public Double add(String price,boolean isAdd) {
		BigDecimal subtotal = new BigDecimal(appContext.getPayNumPrices().get(String.valueOf(this.goodsReal.getGrId())));
		BigDecimal unitPrice = new BigDecimal(price);
		BigDecimal finalResult = null;
		if(isAdd){
			finalResult = subtotal.add(unitPrice);
		}else{
			finalResult = subtotal.subtract(unitPrice);
		}
		// doubleValue drops trailing zeros, so "25.50" plus "4.50" is stored and returned as 30.0.
		this.goodsReal.setAllPrice(String.valueOf(finalResult.doubleValue()));
		return finalResult.doubleValue();
	}

}
