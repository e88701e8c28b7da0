/*
 * Carries one review as a plain serializable bean. Each field is private and is read or written
 * only through its own getter and setter, with no validation, defaults or derived values, so every
 * field starts as null. Identifiers mix types: commentId and storeId are Integer, but memberId,
 * cityId, objId and goodId are String. All scores and counts are held as text that callers must
 * parse before doing arithmetic.
 */
package com.zendavik.wula.model.bussines.detail;

import java.io.Serializable;

/**
 * None of the fields is transient, so Java serialization writes every one of them, and each field
 * type used (String, Integer, Double, Boolean) is itself serializable.
 */
public class Comment implements Serializable {

	/**
	 * Fixed so that serialized instances still load after compatible edits; changing it makes
	 * older serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 5006282196665642834L;
	// 评论ID
	private Integer commentId;
	// 店铺ID
	private Integer storeId;
	// 店铺名称
	private String storeName;
	// 用户ID
	private String memberId;
	// 用户名
	private String memberName;
	// 评论内容
	private String comment;
	// 照片
	private String photo;
	// 评论时间
	private String addTime;
	// 人均费用 店铺@人均消费
	private Double personCost;
	// 停车信息 店铺@停车信息
	private String parking;
	// 评论类型 0店铺 1商品
	private Boolean commentType;
	// 标签 自定义服务 多个,分隔
	private String tags;
	// 是否推荐
	private Boolean isRecommend;
	// 消费金额 大于0的是好评
	private String amountScore;
	// 所在城市
	private String cityId;

	// 插值,用于显示赞的数量
	private String flowerNum;
	// 扩展,评论说明
	private String commentExplain;
	// 点赞数量
	private String favNum;
	// 对象类型 1:店铺 2:商品
	private String objType;
	// 员工(对象)ID
	private String objId;
	// 员工(对象)姓名
	private String objName;

	// 商品评论参数
	// 商品ID
	private String goodId;
	// 商品评论，标示商品描述相符0~5星
	private String goodsScore;
	// 商品评论，标示商品环境0~5星
	private String envScore;
	// 商品评论，标示商品服务0~5星
	private String serverScore;
	private String midVideoFile;

	public Integer getCommentId() {
		return commentId;
	}

	public void setCommentId(Integer commentId) {
		this.commentId = commentId;
	}

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	/**
	 * Returns the boxed value, so an unset cost comes back as null, and unboxing it into a double
	 * throws NullPointerException.
	 */
	public Double getPersonCost() {
		return personCost;
	}

	public void setPersonCost(Double personCost) {
		this.personCost = personCost;
	}

	public String getParking() {
		return parking;
	}

	public void setParking(String parking) {
		this.parking = parking;
	}

	/**
	 * Boolean wrapper for a two-way type, so it has three states: true, false, and null when never
	 * set; unboxing the null case throws.
	 */
	public Boolean getCommentType() {
		return commentType;
	}

	public void setCommentType(Boolean commentType) {
		this.commentType = commentType;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	/**
	 * Bean introspection accepts the is prefix only for primitive boolean, so with the Boolean
	 * wrapper this get method exposes a property named isRecommend.
	 */
	public Boolean getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(Boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	/**
	 * Held as text, so deciding whether it is above zero needs a parse first; Double.parseDouble
	 * throws on null and on text that is not a number.
	 */
	public String getAmountScore() {
		return amountScore;
	}

	public void setAmountScore(String amountScore) {
		this.amountScore = amountScore;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/**
	 * Counts such as this and favNum are strings, so sorting them as stored compares text: "9"
	 * sorts after "10".
	 */
	public String getFlowerNum() {
		return flowerNum;
	}

	public void setFlowerNum(String flowerNum) {
		this.flowerNum = flowerNum;
	}

	public String getCommentExplain() {
		return commentExplain;
	}

	public void setCommentExplain(String commentExplain) {
		this.commentExplain = commentExplain;
	}

	public String getFavNum() {
		return favNum;
	}

	public void setFavNum(String favNum) {
		this.favNum = favNum;
	}

	public String getObjType() {
		return objType;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public String getGoodId() {
		return goodId;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	public String getGoodsScore() {
		return goodsScore;
	}

	public void setGoodsScore(String goodsScore) {
		this.goodsScore = goodsScore;
	}

	public String getEnvScore() {
		return envScore;
	}

	public void setEnvScore(String envScore) {
		this.envScore = envScore;
	}

	public String getServerScore() {
		return serverScore;
	}

	public void setServerScore(String serverScore) {
		this.serverScore = serverScore;
	}

	public String getMidVideoFile() {
		return midVideoFile;
	}

	public void setMidVideoFile(String midVideoFile) {
		this.midVideoFile = midVideoFile;
	}

}
