/*
 * Deletes a goods row from the shopping cart once the user confirms. A click opens a dialog.
 * Choosing 确定 removes the row's view from its parent layout, then removes every AppContext goods
 * entry whose id matches this item, passing each removed price to AppContext.add with false. It
 * then shows the new result in the total label. Choosing 取消 only dismisses the dialog.
 */
package com.zendavik.wula.utils.dynamicclick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;

public class DynamicOnClickListenerShopBusRemove implements View.OnClickListener{
	private Context context;
	private LinearLayout buy_bus_linearlayout;
	private View dynamic_buy_bus_linearlayout;
	private TextView buy_bus_all_price;
	private TextView buy_bus_delete;
	private AppContext appContext;
	private GoodsReal goodsReal;
	public DynamicOnClickListenerShopBusRemove(Context context,
			AppContext appContext,LinearLayout buy_bus_linearlayout,View dynamic_buy_bus_linearlayout,
			TextView buy_bus_all_price,TextView buy_bus_delete,GoodsReal goodsReal) {
		super();
		this.context = context;
		this.buy_bus_linearlayout = buy_bus_linearlayout;
		this.dynamic_buy_bus_linearlayout = dynamic_buy_bus_linearlayout;
		this.goodsReal=goodsReal;
		this.appContext = appContext;
		this.buy_bus_all_price = buy_bus_all_price;
		this.buy_bus_delete = buy_bus_delete;
	}

	@Override
	public void onClick(final View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("你确定要删除吗？");
		// "取消" is the positive button and "确定" the negative one
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					dialog.cancel();
				} else if(which == DialogInterface.BUTTON_NEGATIVE){
					buy_bus_linearlayout.removeView(dynamic_buy_bus_linearlayout);
					// After a removal, i-- keeps the index on the element that moved into slot i,
					// so consecutive entries with the same id are all removed. For example, with
					// ids [5,5,7] and id 5, i=0 removes, returns to 0, removes again, then 7 is
					// kept.
					for (int i = 0; i < appContext.getGoodsReals().size(); i++) {
						if (appContext.getGoodsReals().get(i).getGrId().equals(goodsReal.getGrId())) {
							appContext.add(appContext.getGoodsReals().get(i).getGrPrice(),false);
							appContext.getGoodsReals().remove(i--);
						}
					}
					buy_bus_all_price.setText(context.getResources().getString(R.string.shop_bus_s_allprice) + appContext.getResult()	+ "元");
					appContext.getGoodsReals().size();
				}
			}
		};
		builder.setPositiveButton("取消", listener);
		builder.setNegativeButton("确定", listener);
		builder.create().show();
	}
}
