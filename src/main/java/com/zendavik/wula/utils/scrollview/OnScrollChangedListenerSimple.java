package com.zendavik.wula.utils.scrollview;

/**
 * BorderScrollView 的滚动监听，按需覆写
 */
public class OnScrollChangedListenerSimple {

	/**
	 * 滚动到底部时调用
	 */
	public void onScrollBottom() {
	}
}
