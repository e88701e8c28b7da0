/*
 * Wraps the stores returned by a search so they travel as one value.
 */
package com.zendavik.wula.page;

import com.zendavik.wula.model.bussines.detail.Store;

import java.util.List;

/**
 * 商家搜索结果
 */
public class IndexSreachResults {

	private List<Store> stores;

	public IndexSreachResults(List<Store> stores) {
		this.stores = stores;
	}

	public List<Store> getStores() {
		return stores;
	}
}
