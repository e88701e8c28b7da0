/*
 * Holds one item of a package's goods list as four strings plus a category name, with getters and
 * setters only.
 */
package com.zendavik.wula.model.bussines.detail;

import java.io.Serializable;

public class GoodsList implements Serializable {

	private static final long serialVersionUID = -743641089982672814L;
	/**
	 * The underscored names match the gr_id, gr_name and gr_num keys in the goods-list JSON
	 * described in Pkg, so a mapper that binds by field name fills them without renaming.
	 */
	private String gr_id;
	private String gr_name;
	private String gr_num;
	private String gr_price;
	private String class_name;
	
	public String getGr_id() {
		return gr_id;
	}
	public void setGr_id(String gr_id) {
		this.gr_id = gr_id;
	}
	public String getGr_name() {
		return gr_name;
	}
	public void setGr_name(String gr_name) {
		this.gr_name = gr_name;
	}
	public String getGr_num() {
		return gr_num;
	}
	public void setGr_num(String gr_num) {
		this.gr_num = gr_num;
	}
	public String getGr_price() {
		return gr_price;
	}
	public void setGr_price(String gr_price) {
		this.gr_price = gr_price;
	}
	public String getClass_name() {
		return class_name;
	}
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
	
}
