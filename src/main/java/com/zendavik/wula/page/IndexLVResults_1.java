/*
 * Holds one page of the store list, with the paging numbers already parsed into ints and the
 * navigation flags into booleans.
 */
package com.zendavik.wula.page;

import com.zendavik.wula.model.index.IndexLV_1;

import java.util.List;

/**
 * 商家列表的一页
 */
public class IndexLVResults_1 {

	private int currentPage;
	private int allCount;
	private int allPage;
	private int size;
	private int min;
	private int max;
	private int pageShowSize;
	private boolean prePage;
	private boolean firstPage;
	private boolean nextPage;
	private boolean lastPage;
	private List<IndexLV_1> indexLV_1s;

	/**
	 * The four booleans are positional, so passing them in another order compiles but swaps their
	 * meanings.
	 */
	public IndexLVResults_1(int currentPage, int allCount, int allPage, int size, int min, int max,
			int pageShowSize, boolean prePage, boolean firstPage, boolean nextPage, boolean lastPage,
			List<IndexLV_1> indexLV_1s) {
		this.currentPage = currentPage;
		this.allCount = allCount;
		this.allPage = allPage;
		this.size = size;
		this.min = min;
		this.max = max;
		this.pageShowSize = pageShowSize;
		this.prePage = prePage;
		this.firstPage = firstPage;
		this.nextPage = nextPage;
		this.lastPage = lastPage;
		this.indexLV_1s = indexLV_1s;
	}

	/**
	 * BussinesActivity reads this to hide its load-more footer once the last page arrives.
	 */
	public boolean isLastPage() {
		return lastPage;
	}

	public List<IndexLV_1> getIndexLV_1s() {
		return indexLV_1s;
	}
}
