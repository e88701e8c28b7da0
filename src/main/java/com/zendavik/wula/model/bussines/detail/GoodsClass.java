/*
 * Describes one category record as a serializable bean whose only typed field is the Integer
 * classId. Every other value, including the parent id, sort order, grade and flags, is kept as a
 * String and passed through unchanged by its setter. IndexLV carries most of the same fields with
 * Integer and Boolean types, so moving data between the two means parsing or formatting these
 * strings.
 */
package com.zendavik.wula.model.bussines.detail;

import java.io.Serializable;

public class GoodsClass implements Serializable {

	/**
	 * Must stay unchanged for previously serialized GoodsClass objects to deserialize.
	 */
	private static final long serialVersionUID = 5562484682589806408L;
	// 商圈分类id
	private Integer classId;
	// 商圈分类名称
	private String className;
	// 上级分类id
	private String parentClassId;
	// 分类排序
	private String classSort;
	// 分类图片
	private String classImage;
	// 是否推荐
	private String classRecommend;
	// 结算比例
	private String classSettle;
	// 是否为商家申请的分类
	private String isRed;
	// 首页达人显示数额
	private String indexShowNum;
	// 分类页面固定的图片
	private String classImageFix;
	// 分类页面固定图片背景色
	private String classImageFixColor;
	// 分类等级 1:一级分类 2:二级分类 3:三级分类
	private String classGrade;
	// 列表显示类型0：默认1、3层级显示-列表 2、3、4层级显示-图标
	private String classType;
	/**
	 * Has no note of its own; it is stored as free text like the other fields and is not tied to
	 * classId by any code here.
	 */
	private String storeClassId;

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

	/**
	 * This is a String, whereas IndexLV stores the parent id as an Integer. Comparing it with
	 * getClassId needs one side converted first, since an Integer never equals a String.
	 */
	public String getParentClassId() {
		return parentClassId;
	}

	public void setParentClassId(String parentClassId) {
		this.parentClassId = parentClassId;
	}

	/**
	 * Sort order is held as text, so ordering by this value directly compares characters and
	 * places "10" before "2".
	 */
	public String getClassSort() {
		return classSort;
	}

	public void setClassSort(String classSort) {
		this.classSort = classSort;
	}

	public String getClassImage() {
		return classImage;
	}

	public void setClassImage(String classImage) {
		this.classImage = classImage;
	}

	public String getClassRecommend() {
		return classRecommend;
	}

	public void setClassRecommend(String classRecommend) {
		this.classRecommend = classRecommend;
	}

	public String getClassSettle() {
		return classSettle;
	}

	public void setClassSettle(String classSettle) {
		this.classSettle = classSettle;
	}

	public String getIsRed() {
		return isRed;
	}

	public void setIsRed(String isRed) {
		this.isRed = isRed;
	}

	public String getIndexShowNum() {
		return indexShowNum;
	}

	public void setIndexShowNum(String indexShowNum) {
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

	public String getClassGrade() {
		return classGrade;
	}

	public void setClassGrade(String classGrade) {
		this.classGrade = classGrade;
	}

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public String getStoreClassId() {
		return storeClassId;
	}

	public void setStoreClassId(String storeClassId) {
		this.storeClassId = storeClassId;
	}
}
