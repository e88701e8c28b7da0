/*
 * Bean for one launch-screen ad whose fields are all filled through setters, with no getters on
 * the class.
 */
package com.zendavik.wula.model;

import java.io.Serializable;

/**
 * 启动页广告图
 */
public class MobileAdvs implements Serializable {

	/**
	 * A fixed version id keeps earlier serialized instances readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 3307465231948871736L;

	private String id;
	private String name;
	private String path;
	private String description;
	/**
	 * type and sort are booleans here, false until their setters run.
	 */
	private boolean type;
	private boolean isShow;
	private boolean sort;

	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setType(boolean type) {
		this.type = type;
	}
	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}
	public void setSort(boolean sort) {
		this.sort = sort;
	}
}
