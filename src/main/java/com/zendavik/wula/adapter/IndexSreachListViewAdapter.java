/*
 * Search results reuse the collect-list rows; only the constructor arguments differ.
 */
package com.zendavik.wula.adapter;

import android.content.Context;

import com.zendavik.wula.model.bussines.detail.Store;
import com.zendavik.wula.task.AppContext;

import java.util.List;

/**
 * 商家搜索结果：收藏列表的行（logo、名称、距离、评分星级、别名、地址），距离从AppContext中的位置算起
 */
public class IndexSreachListViewAdapter extends CollectListViewAdapter {

	public IndexSreachListViewAdapter(Context context, List<Store> stores, int layout) {
		// Casting the application Context throws ClassCastException unless the app's application
		// class is AppContext.
		super(context, stores, null, null, ((AppContext) context.getApplicationContext()).getLocLatiude(),
				((AppContext) context.getApplicationContext()).getLocLongitude());
	}
}
