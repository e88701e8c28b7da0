/*
 * Holds stores for the favourites or daily-pick lists. The two-argument form also keeps the
 * MineCollect records; the one-argument form leaves them null.
 */
package com.zendavik.wula.page;

import com.zendavik.wula.model.bussines.detail.Store;
import com.zendavik.wula.model.mine.MineCollect;

import java.util.List;

/**
 * 收藏 / 每日推荐的商家
 */
public class MineResults {

	private List<Store> stores;
	private List<MineCollect> mineCollects;

	public MineResults(List<Store> stores) {
		this.stores = stores;
	}

	public MineResults(List<Store> stores, List<MineCollect> mineCollects) {
		this.stores = stores;
		this.mineCollects = mineCollects;
	}

	public List<Store> getStores() {
		return stores;
	}

	public List<MineCollect> getMineCollects() {
		return mineCollects;
	}
}
