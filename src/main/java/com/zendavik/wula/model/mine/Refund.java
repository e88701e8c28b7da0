package com.zendavik.wula.model.mine;

import com.zendavik.wula.model.bussines.detail.Store;

import java.io.Serializable;
import java.util.List;

/**
 * One refund request against an order. The order is identified by both orderId and orderSn, the
 * batch by bpSn, and the store both by storeId/storeName and by the store object.
 */
public class Refund implements Serializable
{

    /**
     * A fixed serialVersionUID keeps serialized refunds compatible across field changes. Altering
     * it breaks reading objects serialized earlier.
     */
    private static final long serialVersionUID = -3703515286708069273L;
    private String refundId;
    private String orderId;
    private String bpSn;
    private String orderSn;
    private String refundBpSn;
    private String memberId;
    private String memberName;
    private String storeId;
    private String storeName;
    /**
     * The amount is a String and may be null. Parse it before doing any arithmetic or comparison,
     * since text order is not numeric order ("10" sorts before "9").
     */
    private String refundPrice;
    private String refundReason;
    /**
     * The review state of this request is kept as text. Compare it with string equality, not ==.
     */
    private String audit;// 历史申请的审核状态
    private String apprTime;
    private String refundType;
    /**
     * itemId and itemName name a single goods item, while goodsRealOrder may carry several orders.
     * These fields are set independently.
     */
    private String itemId; // 订单下的商品ID
    private String itemName; // 订单下的商品名字
    private String refundRemark;
    private String storeRemark;
    private String paymentCode;
    private List<GoodsRealOrder> goodsRealOrder;
    /**
     * This is set separately from storeId and storeName, so it can be null even when those are
     * filled.
     */
    private Store store;

    /**
     * @return the store
     */
    public Store getStore() {
        return store;
    }

    /**
     * @param store the store to set
     */
    public void setStore(Store store) {
        this.store = store;
    }

    /**
     *@return the refundId;
     */

    public String getRefundId() {
        return refundId;
    }

    /**
     *@param refundId the refundId to set
     */

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }
    /**
     *@return the orderId;
     */

    public String getOrderId() {
        return orderId;
    }

    /**
     *@param orderId the orderId to set
     */

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     *@return the bpSn;
     */

    public String getBpSn() {
        return bpSn;
    }

    /**
     *@param bpSn the bpSn to set
     */
    public void setBpSn(String bpSn) {
        this.bpSn = bpSn;
    }

    /**
     *@return the orderSn;
     */

    public String getOrderSn() {
        return orderSn;
    }

    /**
     *@param orderSn the orderSn to set
     */

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    /**
     *@return the refundBpSn;
     */

    public String getRefundBpSn() {
        return refundBpSn;
    }

    /**
     *@param refundBpSn the refundBpSn to set
     */

    public void setRefundBpSn(String refundBpSn) {
        this.refundBpSn = refundBpSn;
    }

    /**
     *@return the memberId;
     */

    public String getMemberId() {
        return memberId;
    }

    /**
     *@param memberId the memberId to set
     */

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     *@return the memberName;
     */

    public String getMemberName() {
        return memberName;
    }

    /**
     *@param memberName the memberName to set
     */

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     *@return the storeId;
     */

    public String getStoreId() {
        return storeId;
    }

    /**
     *@param storeId the storeId to set
     */

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     *@return the storeName;
     */

    public String getStoreName() {
        return storeName;
    }

    /**
     *@param storeName the storeName to set
     */

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     *@return the refundPrice;
     */

    public String getRefundPrice() {
        return refundPrice;
    }

    /**
     *@param refundPrice the refundPrice to set
     */

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    /**
     *@return the audit;
     */

    public String getAudit() {
        return audit;
    }

    /**
     *@param audit the audit to set
     */

    public void setAudit(String audit) {
        this.audit = audit;
    }

    /**
     *@return the itemId;
     */

    public String getItemId() {
        return itemId;
    }

    /**
     *@param itemId the itemId to set
     */

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     *@return the refundRemark;
     */

    public String getRefundRemark() {
        return refundRemark;
    }

    /**
     *@param refundRemark the refundRemark to set
     */

    public void setRefundRemark(String refundRemark) {
        this.refundRemark = refundRemark;
    }

    /**
     *@return the storeRemark;
     */

    public String getStoreRemark() {
        return storeRemark;
    }

    /**
     *@param storeRemark the storeRemark to set
     */

    public void setStoreRemark(String storeRemark) {
        this.storeRemark = storeRemark;
    }

    /**
     *@return the itemName;
     */

    public String getItemName() {
        return itemName;
    }

    /**
     *@param itemName the itemName to set
     */

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     *@return the refundReason;
     */

    public String getRefundReason() {
        return refundReason;
    }

    /**
     *@param refundReason the refundReason to set
     */

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    /**
     *@return the apprTime;
     */

    public String getApprTime() {
        return apprTime;
    }

    /**
     *@param apprTime the apprTime to set
     */

    public void setApprTime(String apprTime) {
        this.apprTime = apprTime;
    }

    /**
     *@return the refundType;
     */

    public String getRefundType() {
        return refundType;
    }

    /**
     *@param refundType the refundType to set
     */

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    /**
     *@return the paymentCode;
     */

    public String getPaymentCode() {
        return paymentCode;
    }

    /**
     *@param paymentCode the paymentCode to set
     */

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    /**
     *@return the goodsRealOrder;
     */

    public List<GoodsRealOrder> getGoodsRealOrder() {
        return goodsRealOrder;
    }

    /**
     *@param goodsRealOrder the goodsRealOrder to set
     */

    public void setGoodsRealOrder(List<GoodsRealOrder> goodsRealOrder) {
        this.goodsRealOrder = goodsRealOrder;
    }

}
