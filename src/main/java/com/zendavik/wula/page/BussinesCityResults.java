/*
 * Wraps the area list reply. The one-argument constructor leaves resultMsg and totalRows null when
 * only the rows are known.
 */
package com.zendavik.wula.page;

import com.zendavik.wula.model.bussines.BussinesCity;

import java.util.List;

/**
 * 区域列表结果
 */
public class BussinesCityResults {

	private String resultMsg;
	private Integer totalRows;
	private List<BussinesCity> rows;

	public BussinesCityResults(List<BussinesCity> rows) {
		this.rows = rows;
	}

	public BussinesCityResults(String resultMsg, Integer totalRows, List<BussinesCity> rows) {
		this.resultMsg = resultMsg;
		this.totalRows = totalRows;
		this.rows = rows;
	}

	public List<BussinesCity> getRows() {
		return rows;
	}
}
