/*
 * Plain serializable bean for one recommended store: its logo, numeric id and name, each with a
 * getter and setter.
 */
package com.zendavik.wula.model.bussines;

import java.io.Serializable;

/**
 * 猜你喜欢的商家
 */
public class GuessLive implements Serializable {

	private static final long serialVersionUID = -1906215638140930357L;

	private String logo;
	/**
	 * An int, so an unset id reads as 0 rather than null, unlike Store's Integer id.
	 */
	private int storeId;
	private String storeName;

	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public int getStoreId() {
		return storeId;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
}
