/*
 * Maps the two order batch states to the string codes used for BatchPayment.state: 1 for paid and
 * 2 for used.
 */
package com.zendavik.wula.utils.enums;

/**
 * 订单批次状态（BatchPayment.state）
 */
public enum OrderEnum {
	/** 已付款，未使用 */
	PAYED("1"),
	/** 已使用 */
	USERED("2");

	private String code;

	private OrderEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
