/*
 * Wraps a cart query reply: a status code, a message, a row count and the entries, with only the
 * code readable back.
 */
package com.zendavik.wula.model.mine;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车查询结果
 */
public class GoodInCartResponseBean implements Serializable {

	private static final long serialVersionUID = -2269478212953410843L;

	private String code;
	private String resultMsg;
	private int totalRows;
	/**
	 * An ArrayList set by reference; totalRows is a separate int and is not derived from its size.
	 */
	private ArrayList<GoodInCart> list;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}
	public void setList(ArrayList<GoodInCart> list) {
		this.list = list;
	}
}
