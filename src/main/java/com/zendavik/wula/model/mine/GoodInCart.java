/*
 * Serializable bean for one cart entry, holding ids, name, image, attributes, quantity and price,
 * filled through setters only.
 */
package com.zendavik.wula.model.mine;

import java.io.Serializable;

/**
 * 购物车中的一项
 */
public class GoodInCart implements Serializable {

	private static final long serialVersionUID = 7719146950321571583L;

	/**
	 * Ids are primitive ints, so ones that are never set read as 0.
	 */
	private int cartId;
	private int cartType;
	private String itemAttr;
	private int itemId;
	private String itemImage;
	private String itemName;
	private int itemNum;
	/**
	 * itemPrice is a float, so 0.1 is held only approximately, and multiplying by itemNum can show
	 * rounding; for example, 3 * 0.1f comes out near 0.30000001 rather than exactly 0.3.
	 */
	private float itemPrice;
	private int memberId;
	private int storeId;
	private String storeName;

	public void setCartId(int cartId) {
		this.cartId = cartId;
	}
	public void setCartType(int cartType) {
		this.cartType = cartType;
	}
	public void setItemAttr(String itemAttr) {
		this.itemAttr = itemAttr;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public void setItemImage(String itemImage) {
		this.itemImage = itemImage;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}
	public void setItemPrice(float itemPrice) {
		this.itemPrice = itemPrice;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
}
