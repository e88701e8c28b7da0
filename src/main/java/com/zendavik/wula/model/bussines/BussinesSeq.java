/*
 * Pairs an int field with a display name seqName; they default to 0 and null.
 */
package com.zendavik.wula.model.bussines;

/**
 * 排序对象
 * 
 */
public class BussinesSeq {

	private int field;
	private String seqName;

	public int getField() {
		return field;
	}

	public void setField(int field) {
		this.field = field;
	}

	public String getSeqName() {
		return seqName;
	}

	public void setSeqName(String seqName) {
		this.seqName = seqName;
	}
}
