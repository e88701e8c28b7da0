/*
 * Wraps the home promotion list: a row count held as an int, and the rows; only the rows are read
 * back.
 */
package com.zendavik.wula.page;

import com.zendavik.wula.model.index.IndexPromotion;

import java.util.List;

/**
 * 首页活动列表
 */
public class IndexPromotionResults {

	private int totalRows;
	private List<IndexPromotion> rows;

	public IndexPromotionResults(int totalRows, List<IndexPromotion> rows) {
		this.totalRows = totalRows;
		this.rows = rows;
	}

	public List<IndexPromotion> getRows() {
		return rows;
	}
}
