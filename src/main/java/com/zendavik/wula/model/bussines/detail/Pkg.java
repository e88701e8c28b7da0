/*
 * Represents one package offer together with per-selection state for choosing it. The first fields
 * start with fixed defaults, while the rest are null until set. The goods appear twice, as raw
 * JSON text in goodsList and as a List of GoodsList objects in goodsLists, and nothing in the
 * class fills one from the other. All logic is plain getting and setting.
 */
package com.zendavik.wula.model.bussines.detail;

import java.io.Serializable;
import java.util.List;

public class Pkg implements Serializable {

	private static final long serialVersionUID = -2159678731529524163L;
	/**
	 * 用于选择
	 */
	private String allPrice = "0.0";
	/**
	 * New instances begin with count "0", payNum "1" and allPrice "0.0", so these read as non-null
	 * until a setter stores null; as strings they need parsing before any arithmetic.
	 */
	private String count = "0";
	private String payNum = "1";
	public String getAllPrice() {
		return allPrice;
	}
	public void setAllPrice(String allPrice) {
		this.allPrice = allPrice;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	/**
	 * The accessor pair follows the bean pattern for a primitive boolean, so introspection reports
	 * a property called flag, not isFlag.
	 */
	public boolean isFlag() {
		return isFlag;
	}
	public void setFlag(boolean isFlag) {
		this.isFlag = isFlag;
	}

		public String getPayNum() {
			return payNum;
		}
		public void setPayNum(String payNum) {
			this.payNum = payNum;
		}
		
	/**
	 * Declared below the methods that use it, which Java allows; a new instance holds false here.
	 */
	private boolean isFlag;
	// 商家名称
	private String storeName;
	/**
	 * Serializing a Pkg also writes this list, which succeeds only if the List implementation in
	 * use is serializable; GoodsList itself is.
	 */
	private List<GoodsList> goodsLists;
	// 套餐ID
	private Integer packageId;
	// 套餐名称
	private String packageName;
	// 所属店铺ID
	private Integer storeId;
	// 套餐介绍介绍<br/>[{"mobile": "电话信息"},{"address": "详细地址"},{"latitude":"0.000000"},{"longitude": "0.000000"},{"marketLatitude":"0.000000"},{"marketLongitude": "0.000000"},{"titlePic":"海报图片"},{"logo":"logo"},{"businessDesc":"商家描述"} ]
	private String packageHelp;
	// 套餐列表{"gr_id":"1","gr_name":"商品A", "gr_num":"有效期"}, { "gr_id":"2", "gr_name":"商品B", "gr_num":"有效期" }
	private String goodsList;
	// 套餐状态 0删除, 1正常, 2下架, 3平台下架
	private Integer state;
	// 套餐原价
	private String originalPrice;
	// 套餐价格
	private String packagePrice;
	// 使用期限
	private String packageIntro;
	// 套餐人数
	private String useNumPeople;
	// 套餐添加时间
	private Integer addTime;
	// 套餐代金券图片
	private String packagePic;
	// 套餐头图显示 1是 0否
	private String packagePicOr;
	// 插值 浏览量
	private String packageView;
	// 插值 购买量
	private String buyerNum;
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public List<GoodsList> getGoodsLists() {
		return goodsLists;
	}
	public void setGoodsLists(List<GoodsList> goodsLists) {
		this.goodsLists = goodsLists;
	}
	public Integer getPackageId() {
		return packageId;
	}
	public void setPackageId(Integer packageId) {
		this.packageId = packageId;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public Integer getStoreId() {
		return storeId;
	}
	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}
	public String getPackageHelp() {
		return packageHelp;
	}
	public void setPackageHelp(String packageHelp) {
		this.packageHelp = packageHelp;
	}
	public String getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(String goodsList) {
		this.goodsList = goodsList;
	}
	/**
	 * Boxed, so a package whose state was never set returns null, and comparing that with an int
	 * literal through == unboxes it and throws NullPointerException.
	 */
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public String getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}
	public String getPackagePrice() {
		return packagePrice;
	}
	public void setPackagePrice(String packagePrice) {
		this.packagePrice = packagePrice;
	}
	public String getPackageIntro() {
		return packageIntro;
	}
	public void setPackageIntro(String packageIntro) {
		this.packageIntro = packageIntro;
	}
	public String getUseNumPeople() {
		return useNumPeople;
	}
	public void setUseNumPeople(String useNumPeople) {
		this.useNumPeople = useNumPeople;
	}
	/**
	 * This is an Integer here, while Comment keeps its addTime as a String, so code copying times
	 * between the two must convert.
	 */
	public Integer getAddTime() {
		return addTime;
	}
	public void setAddTime(Integer addTime) {
		this.addTime = addTime;
	}
	public String getPackagePic() {
		return packagePic;
	}
	public void setPackagePic(String packagePic) {
		this.packagePic = packagePic;
	}
	public String getPackagePicOr() {
		return packagePicOr;
	}
	public void setPackagePicOr(String packagePicOr) {
		this.packagePicOr = packagePicOr;
	}
	public String getPackageView() {
		return packageView;
	}
	public void setPackageView(String packageView) {
		this.packageView = packageView;
	}
	public String getBuyerNum() {
		return buyerNum;
	}
	public void setBuyerNum(String buyerNum) {
		this.buyerNum = buyerNum;
	}
	
}
