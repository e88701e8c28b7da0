/*
 * Pairs an int drawable value with a display name; unlike the other models, it is not
 * Serializable.
 */
package com.zendavik.wula.model.index;

public class IndexGV {
	private int drawable;
	private String gvName;
	public String getGvName() {
		return gvName;
	}
	public void setGvName(String gvName) {
		this.gvName = gvName;
	}
	public int getDrawable() {
		return drawable;
	}
	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}
}
