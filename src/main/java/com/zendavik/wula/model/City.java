/*
 * Mutable city record with preset defaults: areaId is 1, areaName is the name in its initializer,
 * and parentAreaId is 2. Most fields match BussinesCity by name, but here they are typed as int,
 * Boolean or float where BussinesCity uses strings. It also adds longitude, latitude, distance and
 * a flage marker. The Boolean wrapper fields hotCity and isRed start as null, while flage starts
 * as false.
 */
package com.zendavik.wula.model;

/**
 * 城市
 *
 */
public class City {

	/**
	 * A City built with no setter calls still reports these three preset values.
	 */
	private int areaId = 1;
	private String areaName = "贵阳";
	private int parentAreaId = 2;
	/**
	 * An int here, while BussinesCity keeps addTime as a String.
	 */
	private int addTime;
	private String firstLetter;
	private String areaNumber;
	private String post;
	// 是否是热门城市
	private Boolean hotCity;
	/**
	 * Like areaSort, this is 0 until set.
	 */
	private int number;
	private int areaSort;
	// 是否是大城市
	private Boolean isRed;
	private String caAccount;
	private String caPassword;
	private String loginNum;
	private String loginTime;
	/**
	 * 经度
	 */
	private float longitude;
	/**
	 * 纬度
	 */
	private float latitude;
	
	/**
	 * 距离
	 */
	private int distance;
	
	/**
	 * 区分定位城市数据....
	 */
	private Boolean flage = false;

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

	public int getAddTime() {
		return addTime;
	}

	public void setAddTime(int addTime) {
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
	 * May return null, since hotCity has no initializer; unboxing it into a boolean would then
	 * throw NullPointerException.
	 */
	public Boolean getHotCity() {
		return hotCity;
	}

	public void setHotCity(Boolean hotCity) {
		this.hotCity = hotCity;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getAreaSort() {
		return areaSort;
	}

	public void setAreaSort(int areaSort) {
		this.areaSort = areaSort;
	}

	/**
	 * Same null risk as getHotCity, because isRed has no initializer.
	 */
	public Boolean getIsRed() {
		return isRed;
	}

	public void setIsRed(Boolean isRed) {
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

	/**
	 * The coordinates are floats, defaulting to 0.0 until set.
	 */
	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	/**
	 * An int, defaulting to 0; no unit is fixed by this class.
	 */
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * Returns false by default, but setFlage(null) would make it return null.
	 */
	public Boolean getFlage() {
		return flage;
	}

	public void setFlage(Boolean flage) {
		this.flage = flage;
	}
}
