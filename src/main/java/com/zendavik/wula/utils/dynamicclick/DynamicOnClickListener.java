/*
 * Toggles whether one goods item in a dish list is selected. Selecting highlights its row, appends
 * it to AppContext's shared goods list and adds its unit price to the order total. Deselecting
 * undoes these steps and subtracts the unit price times any quantity stored for the item in
 * AppContext's pay-number map. The goodsReal flag keeps the selection state between clicks. After
 * either branch, the running sum in AppContext sets the buy button's colour and the price label.
 */
package com.zendavik.wula.utils.dynamicclick;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;

import java.math.BigDecimal;

public class DynamicOnClickListener implements View.OnClickListener {
	private GoodsReal goodsReal;
	private RelativeLayout dish_item_check;
	private TextView dishes_choice_price;
	private AppContext appContext;
	private TextView detail_now_buy;
	private Context context;
	public DynamicOnClickListener() {
		super();
	}

	public DynamicOnClickListener(GoodsReal goodsReal,
			RelativeLayout dish_item_check, TextView dishes_choice_price,
			AppContext appContext, TextView detail_now_buy, Context context) {
		super();
		this.goodsReal = goodsReal;
		this.dish_item_check = dish_item_check;
		this.dishes_choice_price = dishes_choice_price;
		this.appContext = appContext;
		this.detail_now_buy = detail_now_buy;
		this.context = context;
	}

	private boolean flag;

	@Override
	public void onClick(View v) {
		if (!this.goodsReal.isFlag()) {
			dish_item_check.setBackgroundResource(R.drawable.text_view_detail_dishes_border_hover);
			appContext.getGoodsReals().add(goodsReal);
			// The flag is still false at this point, so the second argument is true and the price
			// is added.
			appContext.addOrderTotalPrice(goodsReal.getGrPrice(), !goodsReal.isFlag());
			goodsReal.setFlag(true);
		} else {
			dish_item_check.setBackgroundResource(R.drawable.text_view_detail_dishes_border);
			appContext.getGoodsReals().remove(goodsReal);
			// Quantities in the pay-number map are keyed by the goods id as a String and stored as
			// text, so both sides are converted here.
			Double price = Double.valueOf(goodsReal.getGrPrice());
			if (appContext.getPayNums() != null) {
				if (appContext.getPayNums().size() > 0) {
					if (appContext.getPayNums().get(String.valueOf(this.goodsReal.getGrId())) != null) {
						Integer num = Integer.valueOf(appContext.getPayNums().get(String.valueOf(this.goodsReal.getGrId())));
						// BigDecimal keeps the product exact, for example price 12.5 times
						// quantity 3 gives "37.5".
						String subPrice = String.valueOf(BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(num)));
						// The flag is still true here, so the argument is false and the subtotal
						// is taken off the order total.
						appContext.addOrderTotalPrice(subPrice, goodsReal.isFlag() ? false : true);
						// The quantity and subtotal entries are dropped, so selecting the item
						// again starts with no stored count.
						appContext.getPayNums().remove(String.valueOf(this.goodsReal.getGrId()));
						appContext.getPayNumPrices().remove(String.valueOf(this.goodsReal.getGrId()));
					} else {
						// With no stored quantity for this id, a single unit price is subtracted.
						appContext.addOrderTotalPrice(goodsReal.getGrPrice(), goodsReal.isFlag() ? false : true);
					}
				} else {
					appContext.addOrderTotalPrice(goodsReal.getGrPrice(), goodsReal.isFlag() ? false : true);
				}
			} else {
				appContext.addOrderTotalPrice(goodsReal.getGrPrice(), goodsReal.isFlag() ? false : true);
			}
			goodsReal.setFlag(false);
		}
		// This runs after the flag has flipped, so add receives true after a select and false
		// after a deselect.
		appContext.add(goodsReal.getGrPrice(),goodsReal.isFlag());
		// The result is compared as text, so the buy button takes the now_buy colour unless
		// getResult returns exactly "0.0".
		if(!appContext.getResult().equals("0.0")){
			detail_now_buy.setBackgroundColor(context.getResources().getColor(R.color.now_buy));
		}else{
			detail_now_buy.setBackgroundColor(context.getResources().getColor(R.color.no_now_buy));
		}
		dishes_choice_price.setText("¥" + appContext.getResult() + "元");
	}

}
