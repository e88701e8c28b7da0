/*
 * Holds one category for an index list with typed fields: Integer ids and counts and Boolean
 * flags, each reached through a plain getter and setter. It carries the same fields as GoodsClass
 * minus grade, type and store-class id, but where GoodsClass stores text, this class stores
 * numbers and booleans.
 */
package com.zendavik.wula.model.index;

import java.io.Serializable;

public class IndexLV implements Serializable{
	/**
	 * Fixed version id that lets previously serialized IndexLV objects load after compatible
	 * edits.
	 */
	private static final long serialVersionUID = -1445130939504025224L;
	// 商圈分类id
	private Integer classId;
	// 商圈分类名称
	private String className;
	// 上级分类id
	private Integer parentClassId;
	// 分类排序
	private Integer classSort;
	
	// 分类图片
	private String classImage;
	// 是否推荐
	private Boolean classRecommend;
	// 结算比例
	private Integer classSettle;

	// 是否为商家申请的分类 平台或商家则0是发布为1不显示
	private Boolean isRed;
	// 首页达人显示数额
	private Integer indexShowNum;
	/**
	 * 分类页面固定的图片
	 */
	private String classImageFix;
	/**
	 * 分类页面固定图片背景色
	 */
	private String classImageFixColor;
	
	public Integer getClassId() {
		return classId;
	}

	public void setClassId(Integer classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Integer getParentClassId() {
		return parentClassId;
	}

	public void setParentClassId(Integer parentClassId) {
		this.parentClassId = parentClassId;
	}

	public Integer getClassSort() {
		return classSort;
	}

	public void setClassSort(Integer classSort) {
		this.classSort = classSort;
	}

	public String getClassImage() {
		return classImage;
	}

	public void setClassImage(String classImage) {
		this.classImage = classImage;
	}

	/**
	 * Boxed Boolean, so an unset value is null, and testing it in an if unboxes it and throws
	 * NullPointerException.
	 */
	public Boolean getClassRecommend() {
		return classRecommend;
	}

	public void setClassRecommend(Boolean classRecommend) {
		this.classRecommend = classRecommend;
	}

	public Integer getClassSettle() {
		return classSettle;
	}

	public void setClassSettle(Integer classSettle) {
		this.classSettle = classSettle;
	}

	/**
	 * With the wrapper type, bean introspection does not recognise the is prefix, so this get
	 * method yields a property named isRed.
	 */
	public Boolean getIsRed() {
		return isRed;
	}

	public void setIsRed(Boolean isRed) {
		this.isRed = isRed;
	}

	public Integer getIndexShowNum() {
		return indexShowNum;
	}

	public void setIndexShowNum(Integer indexShowNum) {
		this.indexShowNum = indexShowNum;
	}

	public String getClassImageFix() {
		return classImageFix;
	}

	public void setClassImageFix(String classImageFix) {
		this.classImageFix = classImageFix;
	}

	public String getClassImageFixColor() {
		return classImageFixColor;
	}

	public void setClassImageFixColor(String classImageFixColor) {
		this.classImageFixColor = classImageFixColor;
	}

}
