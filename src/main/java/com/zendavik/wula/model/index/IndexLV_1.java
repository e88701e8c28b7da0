/*
 * Store subclass whose String cardDiscount hides Store's double one; setCardDiscount(String) is an
 * overload that fills only this field.
 */
package com.zendavik.wula.model.index;

import com.zendavik.wula.model.bussines.detail.Store;

/**
 * 首页推荐商家 / 商家列表的一行：商家的各列，折扣按文本收下
 */
public class IndexLV_1 extends Store {

	private static final long serialVersionUID = -6285340816232311627L;

	private String cardDiscount;

	public void setCardDiscount(String cardDiscount) {
		this.cardDiscount = cardDiscount;
	}
}
