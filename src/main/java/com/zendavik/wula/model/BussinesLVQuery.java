/*
 * Carries integer query parameters: a primary and a secondary class id, a parent area id, the
 * current area id, and a field value. Each is 0 until its setter is called.
 */
package com.zendavik.wula.model;

public class BussinesLVQuery {
	// 获取二级一级分类 0
	private int pclassId;

	// 获取二级商圈
	private int sclassId;

	/**
	 * 获取二级城区
	 */
	private int parentAreaId;

	/**
	 * 当前城市
	 */
	private int areaId;

	/**
	 * Has the same name as the field in BussinesSeq.
	 */
	private int field;

	public int getPclassId() {
		return pclassId;
	}
	public void setPclassId(int pclassId) {
		this.pclassId = pclassId;
	}
	public int getSclassId() {
		return sclassId;
	}
	public void setSclassId(int sclassId) {
		this.sclassId = sclassId;
	}
	public int getParentAreaId() {
		return parentAreaId;
	}
	public void setParentAreaId(int parentAreaId) {
		this.parentAreaId = parentAreaId;
	}

	public int getAreaId() {
		return areaId;
	}

	/**
	 * The parameter is named area but is stored in areaId.
	 */
	public void setAreaId(int area) {
		this.areaId = area;
	}

	public int getField() {
		return field;
	}

	public void setField(int field) {
		this.field = field;
	}
}
