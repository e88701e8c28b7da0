/*
 * Serializable bean for one payment batch: its id and serial, state, fee totals, times, member,
 * coupon and store fields, plus the GoodsRealOrder list under it and a Store object. It only holds
 * data. Every accessor reads or writes one field with no checks, conversion or copying, so callers
 * can fill and read it in any order.
 */
package com.zendavik.wula.model.mine;

import com.zendavik.wula.model.bussines.detail.Store;

import java.io.Serializable;
import java.util.List;

/**
 * Every instance field is private with a matching getter and setter. All are Strings except the
 * order list, the Store and the refund flag.
 */
public class BatchPayment implements Serializable
{

	/**
	 * Fixed so that serialized instances stay readable after the class changes; changing it makes
	 * Java serialization reject forms written earlier.
	 */
	private static final long serialVersionUID = 7622878720278053481L;
	private String bpId;
	private String bpSn;
	/**
	 * Stored as text, so checks must compare strings such as "0" or "99" with equals rather than
	 * compare numbers.
	 */
	private String state;  //待付款0已经付款1已经使用退款退货状态99
	/**
	 * Amounts here and in refundTotalFee are Strings, so any arithmetic needs parsing first, and a
	 * null or malformed value fails at that point, not in this class.
	 */
	private String totalFee;   //订单总额
	private String addTime;//订单时间
	private String memberId; //会员ID
	private String memberName; //会员名称
	private String refundTotalFee; //商户退款总金额
	private String addrId;  //收货地址
	private String qid;    //优惠券id
	private String pswcoupon;//优惠券券码，一个订单一个优惠券
	private String paymentTime;//支付时间，针对多个商店的订单同时支付
	private String commentState;  //是否评价过（0没有1评价）
	private String bpSnType;  //0普通订单1预约订单
	private String useTime;   //使用时间
	private String appointmentType;  // 0预约下单 1立即付款
	/**
	 * These flat store fields and storesmg are independent; setting one does not update the other.
	 */
	private String  storeAddress;
	private String storePic;
	/**
	 * The accessors keep this exact spelling, getStroePhone and setStroePhone.
	 */
	private String  stroePhone;
	private String storeId;	
	private String storeName;
	private String grOrders; //下面的orders列表
	/**
	 * May be null until set. The setter keeps the caller's list reference, so later changes to
	 * that list show through this object.
	 */
	private List<GoodsRealOrder> goodsRealOrder; //一个批次下有多个订单
	private String paymentCode;
	private Store storesmg;
	/**
	 * The boolean accessors are isRefundAll and setRefundAll, the JavaBean form for a property
	 * named refundAll. The field defaults to false.
	 */
	private boolean isRefundAll; //是否能全部退货
	
	public Store getStoresmg() {
		return storesmg;
	}
	public void setStoresmg(Store storesmg) {
		this.storesmg = storesmg;
	}
	/**
	 * Returns the stored reference itself, not a copy, and may be null.
	 */
	public List<GoodsRealOrder> getGoodsRealOrder() {
		return goodsRealOrder;
	}
	public void setGoodsRealOrder(List<GoodsRealOrder> goodsRealOrder) {
		this.goodsRealOrder = goodsRealOrder;
	}
	public boolean isRefundAll() {
		return isRefundAll;
	}
	public void setRefundAll(boolean isRefundAll) {
		this.isRefundAll = isRefundAll;
	}
	public String getAppointmentType() {
		return appointmentType;
	}
	public void setAppointmentType(String appointmentType) {
		this.appointmentType = appointmentType;
	}
	public String getStoreAddress() {
		return storeAddress;
	}
	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}
	public String getStorePic() {
		return storePic;
	}
	public void setStorePic(String storePic) {
		this.storePic = storePic;
	}
	public String getStroePhone() {
		return stroePhone;
	}
	public void setStroePhone(String stroePhone) {
		this.stroePhone = stroePhone;
	}
	public String getBpId() {
		return bpId;
	}
	public void setBpId(String bpId) {
		this.bpId = bpId;
	}
	public String getBpSn() {
		return bpSn;
	}
	public void setBpSn(String bpSn) {
		this.bpSn = bpSn;
	}
	public String getGrOrders() {
		return grOrders;
	}
	public void setGrOrders(String grOrders) {
		this.grOrders = grOrders;
	}
	public String getPaymentCode() {
		return paymentCode;
	}
	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}
	public String getPaymentTime() {
		return paymentTime;
	}
	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}
	public String getBpSnType() {
		return bpSnType;
	}
	public void setBpSnType(String bpSnType) {
		this.bpSnType = bpSnType;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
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
	public String getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
	public String getAddrId() {
		return addrId;
	}
	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}
	public String getQid() {
		return qid;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public String getPswcoupon() {
		return pswcoupon;
	}
	public void setPswcoupon(String pswcoupon) {
		this.pswcoupon = pswcoupon;
	}
	public String getStoreId() {
		return storeId;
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
	public String getCommentState() {
		return commentState;
	}
	public void setCommentState(String commentState) {
		this.commentState = commentState;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getRefundTotalFee() {
		return refundTotalFee;
	}
	public void setRefundTotalFee(String refundTotalFee) {
		this.refundTotalFee = refundTotalFee;
	}
	public String getUseTime() {
		return useTime;
	}
	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}
}
