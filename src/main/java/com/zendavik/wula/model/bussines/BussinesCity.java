/*
 * Serializable city record with the same field names as City. Only areaId and parentAreaId are
 * ints; every other field is a String, including the hot-city and big-city flags. No field has an
 * initializer, so the ints start at 0 and the strings at null. The fixed serialVersionUID keeps
 * saved instances readable as long as the fields stay compatible.
 */
package com.zendavik.wula.model.bussines;

import java.io.Serializable;

public class BussinesCity implements Serializable {

	/**
	 * Pinned so a serialized form does not depend on a computed default id.
	 */
	private static final long serialVersionUID = 3355951222815852449L;

	/**
	 * Same name as City's areaId, but with no preset value here.
	 */
	private int areaId;
	private String areaName;
	private int parentAreaId;
	/**
	 * A String here, while City stores addTime as an int.
	 */
	private String addTime;
	private String firstLetter;
	private String areaNumber;
	private String post;
	// 是否是热门城市
	private String hotCity;
	/**
	 * Kept as text, unlike the int number in City.
	 */
	private String number;
	private String areaSort;
	// 是否是大城市
	private String isRed;
	private String caAccount;
	private String caPassword;
	private String loginNum;
	private String loginTime;

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public int getParentAreaId() {
		return parentAreaId;
	}

	public void setParentAreaId(int parentAreaId) {
		this.parentAreaId = parentAreaId;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getAreaNumber() {
		return areaNumber;
	}

	public void setAreaNumber(String areaNumber) {
		this.areaNumber = areaNumber;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	/**
	 * The flag is text, so callers must compare strings rather than test a Boolean.
	 */
	public String getHotCity() {
		return hotCity;
	}

	public void setHotCity(String hotCity) {
		this.hotCity = hotCity;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getAreaSort() {
		return areaSort;
	}

	public void setAreaSort(String areaSort) {
		this.areaSort = areaSort;
	}

	/**
	 * Also text, unlike City's Boolean isRed.
	 */
	public String getIsRed() {
		return isRed;
	}

	public void setIsRed(String isRed) {
		this.isRed = isRed;
	}

	public String getCaAccount() {
		return caAccount;
	}

	public void setCaAccount(String caAccount) {
		this.caAccount = caAccount;
	}

	public String getCaPassword() {
		return caPassword;
	}

	public void setCaPassword(String caPassword) {
		this.caPassword = caPassword;
	}

	public String getLoginNum() {
		return loginNum;
	}

	public void setLoginNum(String loginNum) {
		this.loginNum = loginNum;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

}
