/*
 * Serializable holder of three order strings for a total price, pay counts and pay prices; the
 * class declares no methods.
 */
package com.zendavik.wula.model.bussines;

import java.io.Serializable;

public class OrderGoods implements Serializable {

	private static final long serialVersionUID = 8847773061069047233L;

	private String orderTotalPrice;
	private String orderPayNums;
	private String orderPayPrices;
}
