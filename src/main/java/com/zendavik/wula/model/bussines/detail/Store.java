/*
 * Holds one store's full record as a serializable bean. Almost every value is text, including
 * scores, prices, times, coordinates and the is* fields, so callers parse and compare strings
 * themselves; storeId is a boxed Integer and cardDiscount a double. Getters cover a subset such as
 * name, alias, address, logo, pictures, phone numbers, opening times, coordinates and some scores,
 * while the remaining fields have setters only.
 */
package com.zendavik.wula.model.bussines.detail;

import java.io.Serializable;

/**
 * 商家（店铺）
 */
public class Store implements Serializable {

	private static final long serialVersionUID = 4061935785237702913L;

	/**
	 * Boxed, so getStoreId returns null until setStoreId runs, and unboxing it to int before then
	 * throws NullPointerException.
	 */
	private Integer storeId;
	private String account;
	private String password;
	private String storeName;
	private String alisa;
	private String storeClick;
	private String commentCount;
	private String groupbuyNum;
	private String telephone;
	private String cityId;
	private String areaId;
	private String mallId;
	private String address;
	private String description;
	private String logo;
	private String pic;
	private String picOr;
	private String side;
	private String businessHour;
	private String bus;
	private String map;
	private String addTime;
	private String label;
	private String isCard;
	/**
	 * A double, so an unset discount reads as 0.0; IndexLV_1 declares its own String field of the
	 * same name, which hides this one in that subclass.
	 */
	private double cardDiscount;
	private String cardDes;
	private String cardPic;
	private String storeState;
	private String closeReason;
	private String wxAccount;
	private String qrCode;
	private String isBrand;
	private String brandId;
	private String isAudit;
	private String isAppointment;
	private String email;
	private String emailCode;
	private String seoTitle;
	private String seoKeyword;
	private String seoDescription;
	private String isQrSaft;
	private String storeRecommend;
	/**
	 * storeScore and storeAllScore have getters while goodsScore, envScore and serverScore only
	 * have setters; all are text and need parsing, e.g. Double.parseDouble("4.5") gives 4.5, while
	 * a null value throws NullPointerException.
	 */
	private String storeScore;
	private String avatar;
	private String storeSubdomain;
	private String storeGrade;
	private String validity;
	/**
	 * Coordinates are text, and turning them into numbers, e.g. Double.parseDouble on "30.5", is
	 * left to whoever reads them; a null or malformed value fails there.
	 */
	private String longitude;
	private String latitude;
	private String bookseatFlag;
	/**
	 * bustimeStart and bustimeStop are kept as raw text, so any comparison needs them parsed into
	 * a time first.
	 */
	private String bustimeStart;
	private String bustimeStop;
	private String canSendPrice;
	private String sendCost;
	private String goodsScore;
	private String envScore;
	private String serverScore;
	private String mobilePhone;
	private String isBill;
	private String storeNotice;
	private String storeAllScore;

	public Integer getStoreId() {
		return storeId;
	}
	/**
	 * Takes a primitive int, so once this has been called the id can never be null again.
	 */
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	/**
	 * Returns alisa exactly as stored, null until setAlisa runs.
	 */
	public String getAlisa() {
		return alisa;
	}
	public void setAlisa(String alisa) {
		this.alisa = alisa;
	}
	public String getStoreClick() {
		return storeClick;
	}
	public void setStoreClick(String storeClick) {
		this.storeClick = storeClick;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	/**
	 * groupbuyNum is text and is returned unparsed.
	 */
	public String getGroupbuyNum() {
		return groupbuyNum;
	}
	public void setGroupbuyNum(String groupbuyNum) {
		this.groupbuyNum = groupbuyNum;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public void setMallId(String mallId) {
		this.mallId = mallId;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * logo, pic and picOr are returned as stored text; no validation or rewriting happens here.
	 */
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getPicOr() {
		return picOr;
	}
	public void setPicOr(String picOr) {
		this.picOr = picOr;
	}
	public void setSide(String side) {
		this.side = side;
	}
	public void setBusinessHour(String businessHour) {
		this.businessHour = businessHour;
	}
	public void setBus(String bus) {
		this.bus = bus;
	}
	public void setMap(String map) {
		this.map = map;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setIsCard(String isCard) {
		this.isCard = isCard;
	}
	/**
	 * Sets the double field declared here; in IndexLV_1 the String overload writes a different
	 * field, so the two values do not mirror each other.
	 */
	public void setCardDiscount(double cardDiscount) {
		this.cardDiscount = cardDiscount;
	}
	public void setCardDes(String cardDes) {
		this.cardDes = cardDes;
	}
	public void setCardPic(String cardPic) {
		this.cardPic = cardPic;
	}
	public void setStoreState(String storeState) {
		this.storeState = storeState;
	}
	public void setCloseReason(String closeReason) {
		this.closeReason = closeReason;
	}
	public void setWxAccount(String wxAccount) {
		this.wxAccount = wxAccount;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	public void setIsBrand(String isBrand) {
		this.isBrand = isBrand;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public void setIsAudit(String isAudit) {
		this.isAudit = isAudit;
	}
	/**
	 * isAppointment is text, so a check on it must compare strings; this class does not fix which
	 * values it may hold.
	 */
	public String getIsAppointment() {
		return isAppointment;
	}
	public void setIsAppointment(String isAppointment) {
		this.isAppointment = isAppointment;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setEmailCode(String emailCode) {
		this.emailCode = emailCode;
	}
	public void setSeoTitle(String seoTitle) {
		this.seoTitle = seoTitle;
	}
	public void setSeoKeyword(String seoKeyword) {
		this.seoKeyword = seoKeyword;
	}
	public void setSeoDescription(String seoDescription) {
		this.seoDescription = seoDescription;
	}
	public void setIsQrSaft(String isQrSaft) {
		this.isQrSaft = isQrSaft;
	}
	public void setStoreRecommend(String storeRecommend) {
		this.storeRecommend = storeRecommend;
	}
	public String getStoreScore() {
		return storeScore;
	}
	public void setStoreScore(String storeScore) {
		this.storeScore = storeScore;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setStoreSubdomain(String storeSubdomain) {
		this.storeSubdomain = storeSubdomain;
	}
	public void setStoreGrade(String storeGrade) {
		this.storeGrade = storeGrade;
	}
	public void setValidity(String validity) {
		this.validity = validity;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setBookseatFlag(String bookseatFlag) {
		this.bookseatFlag = bookseatFlag;
	}
	public String getBustimeStart() {
		return bustimeStart;
	}
	public void setBustimeStart(String bustimeStart) {
		this.bustimeStart = bustimeStart;
	}
	public String getBustimeStop() {
		return bustimeStop;
	}
	public void setBustimeStop(String bustimeStop) {
		this.bustimeStop = bustimeStop;
	}
	/**
	 * canSendPrice and sendCost are text with setters only; nothing in this class parses them.
	 */
	public void setCanSendPrice(String canSendPrice) {
		this.canSendPrice = canSendPrice;
	}
	public void setSendCost(String sendCost) {
		this.sendCost = sendCost;
	}
	public void setGoodsScore(String goodsScore) {
		this.goodsScore = goodsScore;
	}
	public void setEnvScore(String envScore) {
		this.envScore = envScore;
	}
	public void setServerScore(String serverScore) {
		this.serverScore = serverScore;
	}
	/**
	 * mobilePhone and telephone are separate text fields, each with its own getter; this class
	 * never falls back from one to the other.
	 */
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	/**
	 * Returned as stored, null until setIsBill runs.
	 */
	public String getIsBill() {
		return isBill;
	}
	public void setIsBill(String isBill) {
		this.isBill = isBill;
	}
	public void setStoreNotice(String storeNotice) {
		this.storeNotice = storeNotice;
	}
	/**
	 * Returns the overall score text unparsed.
	 */
	public String getStoreAllScore() {
		return storeAllScore;
	}
	public void setStoreAllScore(String storeAllScore) {
		this.storeAllScore = storeAllScore;
	}
}
