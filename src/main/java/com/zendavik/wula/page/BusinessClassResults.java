/*
 * Wraps a class list reply (message, total count and BussinesClass rows); only the rows are read
 * back.
 */
package com.zendavik.wula.page;

import com.zendavik.wula.model.bussines.BussinesClass;

import java.util.List;

/**
 * 商家分类列表结果
 */
public class BusinessClassResults {

	private String resultMsg;
	private Integer totalRows;
	private List<BussinesClass> rows;

	public BusinessClassResults(String resultMsg, Integer totalRows, List<BussinesClass> rows) {
		this.resultMsg = resultMsg;
		this.totalRows = totalRows;
		this.rows = rows;
	}

	public List<BussinesClass> getRows() {
		return rows;
	}
}
