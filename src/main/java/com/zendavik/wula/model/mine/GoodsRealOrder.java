/*
 * Holds one order line as text fields plus optional nested GoodsReal and Pkg objects for the
 * ordered item. Every scalar is a String, including ids, prices, counts and states, so callers
 * parse before arithmetic and compare states as strings. Getters exist for the ids, name, price,
 * quantity, total and the two nested objects; the other fields have setters only.
 */
package com.zendavik.wula.model.mine;

import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.model.bussines.detail.Pkg;
import java.io.Serializable;

/**
 * 订单中的一项（商品或套餐）
 */
public class GoodsRealOrder implements Serializable {

	private static final long serialVersionUID = 1672309580145637290L;

	/**
	 * groId and groCode are two separate identifiers, both text.
	 */
	private String groId;
	private String groCode;
	/**
	 * grId is a String here but an Integer in GoodsReal, so linking an order line to its item
	 * needs conversion, e.g. String.valueOf(12) gives "12".
	 */
	private String grId;
	private String orderType;
	private String grName;
	private String grAttr;
	private String storeId;
	private String storeName;
	private String buyerId;
	private String buyerName;
	private String addTime;
	private String payTime;
	private String finishTime;
	/**
	 * grPrice, orderNum and totalPrice are separate strings; this class never derives one from the
	 * others, so it does not check that 10.0 times 2 equals 20.0.
	 */
	private String grPrice;
	private String orderNum;
	private String shipType;
	private String shipFee;
	private String totalPrice;
	private String commentState;
	private String comment;
	/**
	 * orderState, refundState, commentState and complainState are raw text with setters only.
	 */
	private String orderState;
	private String refundState;
	private String refundAmount;
	private String paymentCode;
	private String classId;
	private String extractCode;
	private String complainState;
	private String addrId;
	private String qid;
	private String pic;
	/**
	 * goodsReal and pkg are both nullable and independent; nothing here ties which one is set to
	 * orderType.
	 */
	private GoodsReal goodsReal;
	private Pkg pkg;

	public String getGroId() {
		return groId;
	}
	public void setGroId(String groId) {
		this.groId = groId;
	}
	public String getGroCode() {
		return groCode;
	}
	public void setGroCode(String groCode) {
		this.groCode = groCode;
	}
	public String getGrId() {
		return grId;
	}
	public void setGrId(String grId) {
		this.grId = grId;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getGrName() {
		return grName;
	}
	public void setGrName(String grName) {
		this.grName = grName;
	}
	public void setGrAttr(String grAttr) {
		this.grAttr = grAttr;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}
	public String getGrPrice() {
		return grPrice;
	}
	public void setGrPrice(String grPrice) {
		this.grPrice = grPrice;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public void setShipType(String shipType) {
		this.shipType = shipType;
	}
	public void setShipFee(String shipFee) {
		this.shipFee = shipFee;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setCommentState(String commentState) {
		this.commentState = commentState;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public void setRefundState(String refundState) {
		this.refundState = refundState;
	}
	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}
	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setExtractCode(String extractCode) {
		this.extractCode = extractCode;
	}
	public void setComplainState(String complainState) {
		this.complainState = complainState;
	}
	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	/**
	 * Returns the nested object itself, not a copy, so edits made through it change this order
	 * line.
	 */
	public GoodsReal getGoodsReal() {
		return goodsReal;
	}
	/**
	 * Stores the reference given, null included.
	 */
	public void setGoodsReal(GoodsReal goodsReal) {
		this.goodsReal = goodsReal;
	}
	public Pkg getPkg() {
		return pkg;
	}
	public void setPkg(Pkg pkg) {
		this.pkg = pkg;
	}
}
