/*
 * Holds one dish as received, plus the counters the ordering screen keeps for it. Every value
 * except grId is text, so prices, counts and coordinates must be parsed before any arithmetic. The
 * counters start from fixed defaults, so a fresh item reads as unselected with zero ordered.
 */
package com.zendavik.wula.model.bussines.detail;

import java.io.Serializable;

/**
 * 商品（菜品）。orderNum、flag、count、allPrice、payNum 是点菜和购物车的选择状态，不来自服务器
 */
public class GoodsReal implements Serializable {

	private static final long serialVersionUID = 5524437281965017348L;

	/**
	 * Starts at "0" rather than null, so code that parses it gets 0 instead of a
	 * NullPointerException; for example, parsing "0" and adding 1 gives 1.
	 */
	private String orderNum = "0";
	private boolean flag;
	/**
	 * Also text with a "0" default; setCount replaces it wholesale, with no check that the new
	 * value is numeric.
	 */
	private String count = "0";
	/**
	 * Starts as "0.0", a decimal string, so it parses as a double.
	 */
	private String allPrice = "0.0";
	/**
	 * Defaults to "1"; there is no setter, so within this class it differs only if a deserialized
	 * instance carries another value.
	 */
	private String payNum = "1";
	/**
	 * Boxed, so getGrId returns null until setGrId runs, and unboxing that null into an int throws
	 * NullPointerException.
	 */
	private Integer grId;
	private String grName;
	private String storeId;
	private String storeName;
	private String grCode;
	private String grMarketprice;
	private String grPrice;
	private String grEndtime;
	private String grMainpic;
	private String grNote;
	private String grIntro;
	private String grState;
	private String grVerify;
	private String grRecommend;
	private String grClicknum;
	private String grSalenum;
	private String grFavnum;
	private String grNum;
	private String addTime;
	private String editTime;
	private String shipType;
	private String shipFee;
	private String commentNum;
	private String grAttr;
	private String classId;
	private String cityId;
	private String areaId;
	private String mallId;
	private String mainRecommend;
	private String mainRecommendTime;
	private String grNoteM;
	private String grIntroM;
	private String goodsType;
	private String goodsBigType;
	private String goodsSmallType;
	private String longitude;
	private String latitude;
	private String storeBuyFlag;

	public String getOrderNum() {
		return orderNum;
	}
	/**
	 * Stores whatever text it is given; keeping it numeric is up to the caller.
	 */
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	/**
	 * flag is false on a new object and changes only through setFlag.
	 */
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setAllPrice(String allPrice) {
		this.allPrice = allPrice;
	}
	public String getPayNum() {
		return payNum;
	}
	public Integer getGrId() {
		return grId;
	}
	/**
	 * Takes a primitive int, so this setter can never store null; only a fresh object has a null
	 * grId.
	 */
	public void setGrId(int grId) {
		this.grId = grId;
	}
	public String getGrName() {
		return grName;
	}
	public void setGrName(String grName) {
		this.grName = grName;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setGrCode(String grCode) {
		this.grCode = grCode;
	}
	public void setGrMarketprice(String grMarketprice) {
		this.grMarketprice = grMarketprice;
	}
	/**
	 * Returns the raw price text; a null or non-numeric value is passed through unchanged for the
	 * caller to handle.
	 */
	public String getGrPrice() {
		return grPrice;
	}
	public void setGrPrice(String grPrice) {
		this.grPrice = grPrice;
	}
	public void setGrEndtime(String grEndtime) {
		this.grEndtime = grEndtime;
	}
	public String getGrMainpic() {
		return grMainpic;
	}
	public void setGrMainpic(String grMainpic) {
		this.grMainpic = grMainpic;
	}
	public void setGrNote(String grNote) {
		this.grNote = grNote;
	}
	public String getGrIntro() {
		return grIntro;
	}
	public void setGrIntro(String grIntro) {
		this.grIntro = grIntro;
	}
	public void setGrState(String grState) {
		this.grState = grState;
	}
	public void setGrVerify(String grVerify) {
		this.grVerify = grVerify;
	}
	public void setGrRecommend(String grRecommend) {
		this.grRecommend = grRecommend;
	}
	public void setGrClicknum(String grClicknum) {
		this.grClicknum = grClicknum;
	}
	public void setGrSalenum(String grSalenum) {
		this.grSalenum = grSalenum;
	}
	public void setGrFavnum(String grFavnum) {
		this.grFavnum = grFavnum;
	}
	public void setGrNum(String grNum) {
		this.grNum = grNum;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setEditTime(String editTime) {
		this.editTime = editTime;
	}
	public void setShipType(String shipType) {
		this.shipType = shipType;
	}
	public void setShipFee(String shipFee) {
		this.shipFee = shipFee;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public void setGrAttr(String grAttr) {
		this.grAttr = grAttr;
	}
	/**
	 * classId is text, so matching it against a category id must compare strings, not numbers.
	 */
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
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
	public void setMainRecommend(String mainRecommend) {
		this.mainRecommend = mainRecommend;
	}
	public void setMainRecommendTime(String mainRecommendTime) {
		this.mainRecommendTime = mainRecommendTime;
	}
	public void setGrNoteM(String grNoteM) {
		this.grNoteM = grNoteM;
	}
	public void setGrIntroM(String grIntroM) {
		this.grIntroM = grIntroM;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	/**
	 * Returned as stored, null until setGoodsBigType runs.
	 */
	public String getGoodsBigType() {
		return goodsBigType;
	}
	public void setGoodsBigType(String goodsBigType) {
		this.goodsBigType = goodsBigType;
	}
	public void setGoodsSmallType(String goodsSmallType) {
		this.goodsSmallType = goodsSmallType;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setStoreBuyFlag(String storeBuyFlag) {
		this.storeBuyFlag = storeBuyFlag;
	}
}
