/*
 * Converts JSON response text into model objects for refunds, unpaid batch payments, daily
 * recommended stores and saved favorites. Each public static method parses one string with
 * org.json, walks one top-level array and copies named keys into setters one field at a time.
 * Nested orders, goods, packages and stores are built in the same pass, depth first, and each is
 * attached to its parent once it is complete. The methods share no state and can be called in any
 * order. On a JSONException the stack trace is printed; the two list methods then return the items
 * finished before the failure, and the two MineResults methods return null.
 */
package com.zendavik.wula.service;

import com.zendavik.wula.model.bussines.detail.GoodsList;
import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.model.bussines.detail.Pkg;
import com.zendavik.wula.model.bussines.detail.Store;
import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.model.mine.GoodsRealOrder;
import com.zendavik.wula.model.mine.MineCollect;
import com.zendavik.wula.model.mine.Refund;
import com.zendavik.wula.page.MineResults;
import com.zendavik.wula.utils.JudgeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsers with no fields, so every call builds new model objects from its own
 * input string and nothing is cached between calls.
 */
public class MineService {
	
	// 解析退款列表
    public static List<Refund> getMineRefund(String jsonData){
    	// Created before the try so the catch path can still return it. Refunds appended before a
    	// parse error stay in the result: with three refunds where the third lacks "audit", the
    	// first two are returned.
    	List<Refund> refunds = new ArrayList<Refund>();
    	
    	try {
			// Input that is not a JSON object throws here, before any refund is read, so the
			// method returns an empty list.
			JSONObject jsonObjectAll = new JSONObject(jsonData);
			
			// A missing or non-array "refunds" key also throws, which again gives an empty list
			// rather than null.
			JSONArray jsonArrayAllRefund = jsonObjectAll.getJSONArray("refunds");
			
			for(int i=0 ; i< jsonArrayAllRefund.length(); i++) {
				
				Refund refund = new Refund();
				
				JSONObject jsonObjectRefund = jsonArrayAllRefund.getJSONObject(i);
				
				// Every flat key below is read with getString, so each must be present. One
				// missing key aborts this refund and every later one, because the whole loop sits
				// inside a single try.
				refund.setRefundId(jsonObjectRefund.getString("refundId")); 
				refund.setOrderId(jsonObjectRefund.getString("orderId")); 
				refund.setBpSn(jsonObjectRefund.getString("bpSn")); 
				refund.setOrderSn(jsonObjectRefund.getString("orderSn")); 
				refund.setRefundBpSn(jsonObjectRefund.getString("refundBpSn")); 
				refund.setMemberId(jsonObjectRefund.getString("memberId")); 
				refund.setMemberName(jsonObjectRefund.getString("memberName")); 
				refund.setStoreId(jsonObjectRefund.getString("storeId")); 
				refund.setStoreName(jsonObjectRefund.getString("storeName")); 
				refund.setRefundPrice(jsonObjectRefund.getString("refundPrice"));
				refund.setAudit(jsonObjectRefund.getString("audit")); 
				refund.setItemId(jsonObjectRefund.getString("itemId")); 
				refund.setRefundRemark(jsonObjectRefund.getString("refundRemark")); 
				refund.setStoreRemark(jsonObjectRefund.getString("storeRemark")); 
				refund.setItemName(jsonObjectRefund.getString("itemName")); 
				refund.setRefundReason(jsonObjectRefund.getString("refundReason")); 
				refund.setApprTime(jsonObjectRefund.getString("apprTime"));
				refund.setRefundType(jsonObjectRefund.getString("refundType")); 
				refund.setPaymentCode(jsonObjectRefund.getString("paymentCode")); 
				
				// getJSONArray throws when "storedetail" is absent, so the key is required even
				// though the array itself may be empty. Only the element at index 0 becomes the
				// refund's Store; any later entries are ignored.
				JSONArray jsonArrayStoreDetail = jsonObjectRefund.getJSONArray("storedetail");
				if( JudgeUtil.isNoEmpty(jsonArrayStoreDetail) && jsonArrayStoreDetail.length() > 0) {
					JSONObject jsonObjectStore = jsonArrayStoreDetail.getJSONObject(0);
					Store store = new Store();
					// storeId is read as an int for the Store, while the refund's own storeId
					// above is kept as a string.
					store.setStoreId(jsonObjectStore.getInt("storeId")); 
					store.setStoreName(jsonObjectStore.getString("storeName")); 
					store.setPic(jsonObjectStore.getString("pic")); 
					store.setAddress(jsonObjectStore.getString("address")); 
					store.setAddTime(jsonObjectStore.getString("addTime")); 
					store.setTelephone(jsonObjectStore.getString("telephone")); 
					store.setStoreScore(jsonObjectStore.getString("storeScore")); 
					store.setMobilePhone(jsonObjectStore.getString("mobilePhone"));
					store.setBustimeStart(jsonObjectStore.getString("bustimeStart")); 
					store.setBustimeStop(jsonObjectStore.getString("bustimeStop")); 
					store.setLogo(jsonObjectStore.getString("logo")); 
					refund.setStore(store);
				}
				// A new list for each refund keeps one refund's orders from appearing under
				// another.
				List<GoodsRealOrder> goodsRealOrders = new ArrayList<GoodsRealOrder>();
				
				JSONArray jsonArrayGoodsRealOrder = jsonObjectRefund.getJSONArray("goodsRealOrder");
				
				// Each element becomes one GoodsRealOrder. The flat keys are all required, while
				// goodsReal and pkg are optional per order.
				for(int j=0; j<jsonArrayGoodsRealOrder.length(); j++) {
					JSONObject jsonObjectgoodsRealOrder = jsonArrayGoodsRealOrder.getJSONObject(j);
					
					GoodsRealOrder goodsRealOrder  = new GoodsRealOrder();
					
					goodsRealOrder.setGroId(jsonObjectgoodsRealOrder.getString("groId"));
					goodsRealOrder.setGroCode(jsonObjectgoodsRealOrder.getString("groCode")); 
					goodsRealOrder.setGrId(jsonObjectgoodsRealOrder.getString("grId")); 
					goodsRealOrder.setOrderType(jsonObjectgoodsRealOrder.getString("orderType")); 
					goodsRealOrder.setGrName(jsonObjectgoodsRealOrder.getString("grName")); 
					goodsRealOrder.setGrAttr(jsonObjectgoodsRealOrder.getString("grAttr")); 
					goodsRealOrder.setStoreId(jsonObjectgoodsRealOrder.getString("storeId")); 
					goodsRealOrder.setStoreName(jsonObjectgoodsRealOrder.getString("storeName")); 
					goodsRealOrder.setBuyerId(jsonObjectgoodsRealOrder.getString("buyerId")); 
					goodsRealOrder.setBuyerName(jsonObjectgoodsRealOrder.getString("buyerName")); 
					goodsRealOrder.setAddTime(jsonObjectgoodsRealOrder.getString("addTime")); 
					goodsRealOrder.setPayTime(jsonObjectgoodsRealOrder.getString("payTime")); 
					goodsRealOrder.setFinishTime(jsonObjectgoodsRealOrder.getString("finishTime")); 
					goodsRealOrder.setGrPrice(jsonObjectgoodsRealOrder.getString("grPrice")); 
					goodsRealOrder.setOrderNum(jsonObjectgoodsRealOrder.getString("orderNum")); 
					goodsRealOrder.setShipType(jsonObjectgoodsRealOrder.getString("shipType")); 
					goodsRealOrder.setShipFee(jsonObjectgoodsRealOrder.getString("shipFee")); 
					goodsRealOrder.setTotalPrice(jsonObjectgoodsRealOrder.getString("totalPrice")); 
					goodsRealOrder.setCommentState(jsonObjectgoodsRealOrder.getString("commentState")); 
					goodsRealOrder.setComment(jsonObjectgoodsRealOrder.getString("comment")); 
					goodsRealOrder.setOrderState(jsonObjectgoodsRealOrder.getString("orderState")); 
					goodsRealOrder.setRefundState(jsonObjectgoodsRealOrder.getString("refundState")); 
					goodsRealOrder.setRefundAmount(jsonObjectgoodsRealOrder.getString("refundAmount")); 
					goodsRealOrder.setPaymentCode(jsonObjectgoodsRealOrder.getString("paymentCode")); 
					goodsRealOrder.setClassId(jsonObjectgoodsRealOrder.getString("classId")); 
					goodsRealOrder.setExtractCode(jsonObjectgoodsRealOrder.getString("extractCode")); 
					goodsRealOrder.setComplainState(jsonObjectgoodsRealOrder.getString("complainState")); 
					goodsRealOrder.setAddrId(jsonObjectgoodsRealOrder.getString("addrId")); 
					goodsRealOrder.setQid(jsonObjectgoodsRealOrder.getString("qid")); 
					goodsRealOrder.setPic(jsonObjectgoodsRealOrder.getString("pic")); 
					
					// get throws when the key is missing, so "goodsReal" must exist. A JSON null
					// value is screened out because JSONObject.NULL equals null, and in that case
					// the order's goodsReal is never set.
					if( jsonObjectgoodsRealOrder.get("goodsReal") != null && !jsonObjectgoodsRealOrder.get("goodsReal").equals(null)  ) {
						GoodsReal goodsReal = new GoodsReal();
						
						// The cast expects the non-null value to be a JSON object.
						JSONObject jsonObjectGoodsReal = (JSONObject) jsonObjectgoodsRealOrder.get("goodsReal");
						if( jsonObjectGoodsReal != null) {
							// grId is the only field on the goods read as an int; every other
							// goods field is stored as a string.
							goodsReal.setGrId(jsonObjectGoodsReal.getInt("grId")); 
							goodsReal.setGrName(jsonObjectGoodsReal.getString("grName")); 
							goodsReal.setStoreId(jsonObjectGoodsReal.getString("storeId")); 
							goodsReal.setStoreName(jsonObjectGoodsReal.getString("storeName")); 
							goodsReal.setGrCode(jsonObjectGoodsReal.getString("grCode")); 
							goodsReal.setGrMarketprice(jsonObjectGoodsReal.getString("grMarketprice")); 
							goodsReal.setGrPrice(jsonObjectGoodsReal.getString("grPrice")); 
							goodsReal.setGrEndtime(jsonObjectGoodsReal.getString("grEndtime")); 
							goodsReal.setGrMainpic(jsonObjectGoodsReal.getString("grMainpic")); 
							goodsReal.setGrNote(jsonObjectGoodsReal.getString("grNote")); 
							goodsReal.setGrIntro(jsonObjectGoodsReal.getString("grIntro")); 
							goodsReal.setGrState(jsonObjectGoodsReal.getString("grState")); 
							goodsReal.setGrVerify(jsonObjectGoodsReal.getString("grVerify")); 
							goodsReal.setGrRecommend(jsonObjectGoodsReal.getString("grRecommend")); 
							goodsReal.setGrClicknum(jsonObjectGoodsReal.getString("grClicknum")); 
							goodsReal.setGrSalenum(jsonObjectGoodsReal.getString("grSalenum")); 
							goodsReal.setGrFavnum(jsonObjectGoodsReal.getString("grFavnum")); 
							goodsReal.setGrNum(jsonObjectGoodsReal.getString("grNum")); 
							goodsReal.setAddTime(jsonObjectGoodsReal.getString("addTime")); 
							goodsReal.setEditTime(jsonObjectGoodsReal.getString("editTime")); 
							goodsReal.setShipType(jsonObjectGoodsReal.getString("shipType")); 
							goodsReal.setShipFee(jsonObjectGoodsReal.getString("shipFee")); 
							goodsReal.setCommentNum(jsonObjectGoodsReal.getString("commentNum")); 
							goodsReal.setGrAttr(jsonObjectGoodsReal.getString("grAttr")); 
							goodsReal.setClassId(jsonObjectGoodsReal.getString("classId")); 
							goodsReal.setCityId(jsonObjectGoodsReal.getString("cityId")); 
							goodsReal.setAreaId(jsonObjectGoodsReal.getString("areaId")); 
							goodsReal.setMallId(jsonObjectGoodsReal.getString("mallId")); 
							goodsReal.setMainRecommend(jsonObjectGoodsReal.getString("mainRecommend")); 
							goodsReal.setMainRecommendTime(jsonObjectGoodsReal.getString("mainRecommend")); 
							goodsReal.setGrNoteM(jsonObjectGoodsReal.getString("grNoteM")); 
							goodsReal.setGrIntroM(jsonObjectGoodsReal.getString("grIntroM")); 
							goodsReal.setGoodsType(jsonObjectGoodsReal.getString("goodsType")); 
							goodsReal.setGoodsBigType(jsonObjectGoodsReal.getString("goodsBigType")); 
							goodsReal.setGoodsSmallType(jsonObjectGoodsReal.getString("goodsSmallType")); 
							goodsReal.setLongitude(jsonObjectGoodsReal.getString("longitude")); 
							goodsReal.setLatitude(jsonObjectGoodsReal.getString("latitude")); 
							goodsReal.setStoreBuyFlag(jsonObjectGoodsReal.getString("storeBuyFlag")); 
							}
						// The goods are attached only after all their fields are read, so a
						// failure partway through never leaves a half-filled GoodsReal on the
						// order.
						goodsRealOrder.setGoodsReal(goodsReal);
					}
					
					
					// Same presence rule as goodsReal: the "pkg" key must exist, and a JSON null
					// leaves the order's pkg unset. Unlike getMinePayWait, the package's goodsList
					// is not read here.
					if( jsonObjectgoodsRealOrder.get("pkg") != null &&  !jsonObjectgoodsRealOrder.get("pkg").equals(null)  ) {
						Pkg pkg = new Pkg();
						
						JSONObject jsonObjectPkg = (JSONObject) jsonObjectgoodsRealOrder.get("pkg");
						if( jsonObjectPkg != null) {
							// packageId, storeId, state and addTime are read as ints; the
							// remaining package fields are strings.
							pkg.setPackageId(jsonObjectPkg.getInt("packageId"));
							pkg.setPackageName(jsonObjectPkg.getString("packageName"));
							pkg.setStoreId(jsonObjectPkg.getInt("storeId"));
							pkg.setPackageHelp(jsonObjectPkg.getString("packageHelp"));
							pkg.setState(jsonObjectPkg.getInt("state"));
							pkg.setOriginalPrice(jsonObjectPkg.getString("originalPrice"));
							pkg.setPackagePrice(jsonObjectPkg.getString("packagePrice"));
							pkg.setPackageIntro(jsonObjectPkg.getString("packageIntro"));
							pkg.setUseNumPeople(jsonObjectPkg.getString("useNumPeople"));
							pkg.setAddTime(jsonObjectPkg.getInt("addTime"));
							pkg.setPackagePic(jsonObjectPkg.getString("packagePic"));
							pkg.setPackagePicOr(jsonObjectPkg.getString("packagePicOr"));
							pkg.setPackageView(jsonObjectPkg.getString("packageView"));
							pkg.setBuyerNum(jsonObjectPkg.getString("buyerNum"));
						}
						goodsRealOrder.setPkg(pkg);
					}
					
					
					// The same list instance is reattached on every pass, so the refund ends up
					// holding all of its orders. With an empty goodsRealOrder array,
					// setGoodsRealOrder is never called for that refund.
					goodsRealOrders.add(goodsRealOrder);
					refund.setGoodsRealOrder(goodsRealOrders);
				}
				
				
				// The refund is added only after all its nested parsing succeeds, so a failure
				// inside it drops that refund from the result entirely.
				refunds.add(refund);
			}
			
			return refunds;
		} catch (JSONException e) {
			// Errors are only printed; a caller cannot tell a parse failure from a response that
			// simply held fewer refunds.
			e.printStackTrace();
		}
    	// Reached only after a caught exception, returning the list as it stood at the failure.
    	return  refunds;
    }
    // 解析串换未支付列表
    public static List<BatchPayment> getMinePayWait(String jsonData){
    	// Created before the try so a partial list survives a parse error: payments added before
    	// the failing one are returned.
    	List<BatchPayment> batchPayments = new ArrayList<BatchPayment>();
        try {
			JSONObject jsonObjectAll = new JSONObject(jsonData);
			// A missing or non-array "batchPayments" key throws immediately and the method returns
			// an empty list.
			JSONArray jsonArrayAllBatchPayments = jsonObjectAll.getJSONArray("batchPayments");
			
			for(int i=0 ;i<jsonArrayAllBatchPayments.length(); i++) {
				BatchPayment batchPayment = new BatchPayment();
				
				JSONObject jsonObjectBachPayment = jsonArrayAllBatchPayments.getJSONObject(i);
				
				// All flat payment fields are strings and all keys are required. "grOrders" is
				// kept as raw text, separate from the parsed goodsRealOrder array below.
				batchPayment.setBpId(jsonObjectBachPayment.getString("bpId")); 
				batchPayment.setBpSn(jsonObjectBachPayment.getString("bpSn")); 
				batchPayment.setGrOrders(jsonObjectBachPayment.getString("grOrders")); 
				batchPayment.setPaymentCode(jsonObjectBachPayment.getString("paymentCode")); 
				batchPayment.setPaymentTime(jsonObjectBachPayment.getString("paymentTime")); 
				batchPayment.setBpSnType(jsonObjectBachPayment.getString("bpSnType")); 
				batchPayment.setState(jsonObjectBachPayment.getString("state")); 
				batchPayment.setMemberId(jsonObjectBachPayment.getString("memberId")); 
				batchPayment.setMemberName(jsonObjectBachPayment.getString("memberName")); 
				batchPayment.setTotalFee(jsonObjectBachPayment.getString("totalFee")); 
				batchPayment.setAddrId(jsonObjectBachPayment.getString("addrId")); 
				batchPayment.setQid(jsonObjectBachPayment.getString("qid")); 
				batchPayment.setPswcoupon(jsonObjectBachPayment.getString("pswcoupon")); 
				batchPayment.setStoreId(jsonObjectBachPayment.getString("storeId")); 
				batchPayment.setStoreName(jsonObjectBachPayment.getString("storeName")); 
				batchPayment.setCommentState(jsonObjectBachPayment.getString("commentState")); 
				batchPayment.setAddTime(jsonObjectBachPayment.getString("addTime")); 
				batchPayment.setRefundTotalFee(jsonObjectBachPayment.getString("refundTotalFee")); 
				batchPayment.setUseTime(jsonObjectBachPayment.getString("useTime")); 
				
				
				// The "storesmg" key must be present; a JSON null value skips the store. Otherwise
				// the value must be an array.
				if( jsonObjectBachPayment.get("storesmg") != null && !jsonObjectBachPayment.get("storesmg").equals(null)  ) {
					JSONArray jsonArrayStoreSmgs = jsonObjectBachPayment.getJSONArray("storesmg");
					
					// One Store object is shared across the loop, so each entry overwrites the
					// previous entry's fields and the last entry's values remain. Example: entries
					// for store 5 then store 9 leave storeId 9. An empty array still attaches a
					// Store built from none of the entries.
					Store store = new Store();
					for(int j =0 ; j<jsonArrayStoreSmgs.length(); j++) {
						JSONObject jsonObjectStoreSmgs = jsonArrayStoreSmgs.getJSONObject(j);
						
						store.setPic(jsonObjectStoreSmgs.getString("pic")); 
						store.setStoreName(jsonObjectStoreSmgs.getString("storeName")); 
						store.setStoreScore(jsonObjectStoreSmgs.getString("storeScore")); 
						store.setMobilePhone(jsonObjectStoreSmgs.getString("mobilePhone")); 
						store.setAddress(jsonObjectStoreSmgs.getString("address")); 
						store.setStoreId(jsonObjectStoreSmgs.getInt("storeId")); 
						store.setAddTime(jsonObjectStoreSmgs.getString("addTime")); 
						store.setTelephone(jsonObjectStoreSmgs.getString("telephone")); 
						store.setBustimeStart(jsonObjectStoreSmgs.getString("bustimeStart")); 
						store.setBustimeStop(jsonObjectStoreSmgs.getString("bustimeStop")); 
						store.setLogo(jsonObjectStoreSmgs.getString("logo")); 
						
					}
					batchPayment.setStoresmg(store);
				}
				
				// A new list for each payment keeps orders from spreading across payments.
				List<GoodsRealOrder> goodsRealOrders = new ArrayList<GoodsRealOrder>();
				
				// "goodsRealOrder" is required; an empty array leaves setGoodsRealOrder uncalled
				// for this payment.
				JSONArray jsonArrayGoodsRealOrder = jsonObjectBachPayment.getJSONArray("goodsRealOrder");
				for(int j =0; j<jsonArrayGoodsRealOrder.length();j++) {
					JSONObject jsonObjectgoodsRealOrder = jsonArrayGoodsRealOrder.getJSONObject(j);
					
					GoodsRealOrder goodsRealOrder  = new GoodsRealOrder();
					
					goodsRealOrder.setGroId(jsonObjectgoodsRealOrder.getString("groId"));
					goodsRealOrder.setGroCode(jsonObjectgoodsRealOrder.getString("groCode")); 
					goodsRealOrder.setGrId(jsonObjectgoodsRealOrder.getString("grId")); 
					goodsRealOrder.setOrderType(jsonObjectgoodsRealOrder.getString("orderType")); 
					goodsRealOrder.setGrName(jsonObjectgoodsRealOrder.getString("grName")); 
					goodsRealOrder.setGrAttr(jsonObjectgoodsRealOrder.getString("grAttr")); 
					goodsRealOrder.setStoreId(jsonObjectgoodsRealOrder.getString("storeId")); 
					goodsRealOrder.setStoreName(jsonObjectgoodsRealOrder.getString("storeName")); 
					goodsRealOrder.setBuyerId(jsonObjectgoodsRealOrder.getString("buyerId")); 
					goodsRealOrder.setBuyerName(jsonObjectgoodsRealOrder.getString("buyerName")); 
					goodsRealOrder.setAddTime(jsonObjectgoodsRealOrder.getString("addTime")); 
					goodsRealOrder.setPayTime(jsonObjectgoodsRealOrder.getString("payTime")); 
					goodsRealOrder.setFinishTime(jsonObjectgoodsRealOrder.getString("finishTime")); 
					goodsRealOrder.setGrPrice(jsonObjectgoodsRealOrder.getString("grPrice")); 
					goodsRealOrder.setOrderNum(jsonObjectgoodsRealOrder.getString("orderNum")); 
					goodsRealOrder.setShipType(jsonObjectgoodsRealOrder.getString("shipType")); 
					goodsRealOrder.setShipFee(jsonObjectgoodsRealOrder.getString("shipFee")); 
					goodsRealOrder.setTotalPrice(jsonObjectgoodsRealOrder.getString("totalPrice")); 
					goodsRealOrder.setCommentState(jsonObjectgoodsRealOrder.getString("commentState")); 
					goodsRealOrder.setComment(jsonObjectgoodsRealOrder.getString("comment")); 
					goodsRealOrder.setOrderState(jsonObjectgoodsRealOrder.getString("orderState")); 
					goodsRealOrder.setRefundState(jsonObjectgoodsRealOrder.getString("refundState")); 
					goodsRealOrder.setRefundAmount(jsonObjectgoodsRealOrder.getString("refundAmount")); 
					goodsRealOrder.setPaymentCode(jsonObjectgoodsRealOrder.getString("paymentCode")); 
					goodsRealOrder.setClassId(jsonObjectgoodsRealOrder.getString("classId")); 
					goodsRealOrder.setExtractCode(jsonObjectgoodsRealOrder.getString("extractCode")); 
					goodsRealOrder.setComplainState(jsonObjectgoodsRealOrder.getString("complainState")); 
					goodsRealOrder.setAddrId(jsonObjectgoodsRealOrder.getString("addrId")); 
					goodsRealOrder.setQid(jsonObjectgoodsRealOrder.getString("qid")); 
					goodsRealOrder.setPic(jsonObjectgoodsRealOrder.getString("pic")); 
					
					// "goodsReal" must exist; a JSON null value leaves the order's goodsReal
					// unset, since JSONObject.NULL equals null.
					if( jsonObjectgoodsRealOrder.get("goodsReal") != null && !jsonObjectgoodsRealOrder.get("goodsReal").equals(null)  ) {
						GoodsReal goodsReal = new GoodsReal();
						
						// The cast expects the non-null value to be a JSON object.
						JSONObject jsonObjectGoodsReal = (JSONObject) jsonObjectgoodsRealOrder.get("goodsReal");
						if( jsonObjectGoodsReal != null) {
							goodsReal.setGrId(jsonObjectGoodsReal.getInt("grId")); 
							goodsReal.setGrName(jsonObjectGoodsReal.getString("grName")); 
							goodsReal.setStoreId(jsonObjectGoodsReal.getString("storeId")); 
							goodsReal.setStoreName(jsonObjectGoodsReal.getString("storeName")); 
							goodsReal.setGrCode(jsonObjectGoodsReal.getString("grCode")); 
							goodsReal.setGrMarketprice(jsonObjectGoodsReal.getString("grMarketprice")); 
							goodsReal.setGrPrice(jsonObjectGoodsReal.getString("grPrice")); 
							goodsReal.setGrEndtime(jsonObjectGoodsReal.getString("grEndtime")); 
							goodsReal.setGrMainpic(jsonObjectGoodsReal.getString("grMainpic")); 
							goodsReal.setGrNote(jsonObjectGoodsReal.getString("grNote")); 
							goodsReal.setGrIntro(jsonObjectGoodsReal.getString("grIntro")); 
							goodsReal.setGrState(jsonObjectGoodsReal.getString("grState")); 
							goodsReal.setGrVerify(jsonObjectGoodsReal.getString("grVerify")); 
							goodsReal.setGrRecommend(jsonObjectGoodsReal.getString("grRecommend")); 
							goodsReal.setGrClicknum(jsonObjectGoodsReal.getString("grClicknum")); 
							goodsReal.setGrSalenum(jsonObjectGoodsReal.getString("grSalenum")); 
							goodsReal.setGrFavnum(jsonObjectGoodsReal.getString("grFavnum")); 
							goodsReal.setGrNum(jsonObjectGoodsReal.getString("grNum")); 
							goodsReal.setAddTime(jsonObjectGoodsReal.getString("addTime")); 
							goodsReal.setEditTime(jsonObjectGoodsReal.getString("editTime")); 
							goodsReal.setShipType(jsonObjectGoodsReal.getString("shipType")); 
							goodsReal.setShipFee(jsonObjectGoodsReal.getString("shipFee")); 
							goodsReal.setCommentNum(jsonObjectGoodsReal.getString("commentNum")); 
							goodsReal.setGrAttr(jsonObjectGoodsReal.getString("grAttr")); 
							goodsReal.setClassId(jsonObjectGoodsReal.getString("classId")); 
							goodsReal.setCityId(jsonObjectGoodsReal.getString("cityId")); 
							goodsReal.setAreaId(jsonObjectGoodsReal.getString("areaId")); 
							goodsReal.setMallId(jsonObjectGoodsReal.getString("mallId")); 
							goodsReal.setMainRecommend(jsonObjectGoodsReal.getString("mainRecommend")); 
							goodsReal.setMainRecommendTime(jsonObjectGoodsReal.getString("mainRecommend")); 
							goodsReal.setGrNoteM(jsonObjectGoodsReal.getString("grNoteM")); 
							goodsReal.setGrIntroM(jsonObjectGoodsReal.getString("grIntroM")); 
							goodsReal.setGoodsType(jsonObjectGoodsReal.getString("goodsType")); 
							goodsReal.setGoodsBigType(jsonObjectGoodsReal.getString("goodsBigType")); 
							goodsReal.setGoodsSmallType(jsonObjectGoodsReal.getString("goodsSmallType")); 
							goodsReal.setLongitude(jsonObjectGoodsReal.getString("longitude")); 
							goodsReal.setLatitude(jsonObjectGoodsReal.getString("latitude")); 
							goodsReal.setStoreBuyFlag(jsonObjectGoodsReal.getString("storeBuyFlag")); 
							}
						goodsRealOrder.setGoodsReal(goodsReal);
					}
					
					
					// Same presence rule for "pkg". Unlike the refund parser, this branch also
					// reads the package's goodsList.
					if( jsonObjectgoodsRealOrder.get("pkg") != null &&  !jsonObjectgoodsRealOrder.get("pkg").equals(null)  ) {
						Pkg pkg = new Pkg();
						
						JSONObject jsonObjectPkg = (JSONObject) jsonObjectgoodsRealOrder.get("pkg");
						
						// The goods list is built per package and attached only when the package
						// object is read.
						List<GoodsList> goodsLists = new ArrayList<GoodsList>();
						if( jsonObjectPkg != null) {
							// packageId, storeId, state and addTime are read as ints; the other
							// package fields are strings.
							pkg.setPackageId(jsonObjectPkg.getInt("packageId"));
							pkg.setPackageName(jsonObjectPkg.getString("packageName"));
							pkg.setStoreId(jsonObjectPkg.getInt("storeId"));
							pkg.setPackageHelp(jsonObjectPkg.getString("packageHelp"));
							pkg.setState(jsonObjectPkg.getInt("state"));
							pkg.setOriginalPrice(jsonObjectPkg.getString("originalPrice"));
							pkg.setPackagePrice(jsonObjectPkg.getString("packagePrice"));
							pkg.setPackageIntro(jsonObjectPkg.getString("packageIntro"));
							pkg.setUseNumPeople(jsonObjectPkg.getString("useNumPeople"));
							pkg.setAddTime(jsonObjectPkg.getInt("addTime"));
							pkg.setPackagePic(jsonObjectPkg.getString("packagePic"));
							pkg.setPackagePicOr(jsonObjectPkg.getString("packagePicOr"));
							pkg.setPackageView(jsonObjectPkg.getString("packageView"));
							pkg.setBuyerNum(jsonObjectPkg.getString("buyerNum"));
							
							// goodsList is fetched with getString and parsed again as a JSONArray,
							// so its text must form a JSON array. A missing key or unparsable text
							// throws and ends the whole parse, returning the payments completed so
							// far.
							JSONArray array = new JSONArray(jsonObjectPkg.getString("goodsList"));
							// Prints every package's goods array to standard output on each call.
							System.out.println(array);
							for (int k = 0; k < array.length(); k++) {
								GoodsList goodsList = new GoodsList();
								JSONObject object = array.getJSONObject(k);
								// The package goods entries use snake_case keys, all read as
								// strings and all required.
								goodsList.setGr_id(object.getString("gr_id"));
								goodsList.setGr_name(object.getString("gr_name"));
								goodsList.setGr_num(object.getString("gr_num"));
								goodsList.setGr_price(object.getString("gr_price"));
								goodsList.setClass_name(object.getString("class_name"));
								goodsLists.add(goodsList);
							}
							// The list is attached after every entry parses; an empty goodsList
							// array gives the package an empty list.
							pkg.setGoodsLists(goodsLists);
						}
						goodsRealOrder.setPkg(pkg);
					}
					
					
					goodsRealOrders.add(goodsRealOrder);
					// Reattaches the same list each pass, so the payment holds all of its orders
					// once the loop ends.
					batchPayment.setGoodsRealOrder(goodsRealOrders);
				}
				
				// The payment is added only after its store, orders and packages all parse, so a
				// failure anywhere inside drops it.
				batchPayments.add(batchPayment);
			}
			return  batchPayments;
		} catch (JSONException e) {
			// Only printed; the caller receives the partial list and no sign of the error.
			e.printStackTrace();
		}
        return batchPayments;
    }

    // 解析每日推荐商家数据
    public static MineResults getMineDayRecommend(String jsonData) {
        // Stays null until every store parses, so any JSONException makes the method return null
        // rather than a partial result, and callers must check for null.
        MineResults collectResults = null;
        // Collected locally and handed to MineResults only after the loop completes.
        List<Store> stores = new ArrayList<Store>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);

            // The recommended stores come under the "goods" key; each element is a store object,
            // not a goods record.
            JSONArray jsonArray = jsonObject.getJSONArray("goods");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonStore = jsonArray.getJSONObject(i);
                Store store = new Store();
                // storeId is read as an int and cardDiscount as a double; every other field is a
                // string, and every key listed here must be present or the whole result becomes
                // null.
                store.setStoreId(jsonStore.getInt("storeId")); 
                store.setAccount(jsonStore.getString("account")); 
                store.setPassword(jsonStore.getString("password")); 
                store.setStoreName(jsonStore.getString("storeName")); 
                store.setAlisa(jsonStore.getString("alisa")); 
                store.setStoreClick(jsonStore.getString("storeClick")); 
                store.setCommentCount(jsonStore.getString("commentCount")); 
                store.setGroupbuyNum(jsonStore.getString("groupbuyNum")); 
                store.setTelephone(jsonStore.getString("telephone")); 
                store.setCityId(jsonStore.getString("cityId")); 
                store.setAreaId(jsonStore.getString("areaId")); 
                store.setMallId(jsonStore.getString("mallId")); 
                store.setAddress(jsonStore.getString("address")); 
                store.setDescription(jsonStore.getString("description")); 
                store.setLogo(jsonStore.getString("logo")); 
                store.setPic(jsonStore.getString("pic")); 
                store.setPicOr(jsonStore.getString("picOr")); 
                store.setSide(jsonStore.getString("side")); 
                store.setBusinessHour(jsonStore.getString("businessHour")); 
                store.setBus(jsonStore.getString("bus")); 
                store.setMap(jsonStore.getString("map")); 
                store.setAddTime(jsonStore.getString("addTime")); 
                store.setLabel(jsonStore.getString("label")); 
                store.setIsCard(jsonStore.getString("isCard")); 
                store.setCardDiscount(jsonStore.getDouble("cardDiscount")); 
                store.setCardDes(jsonStore.getString("cardDes")); 
                store.setCardPic(jsonStore.getString("cardPic")); 
                store.setStoreState(jsonStore.getString("storeState")); 
                store.setCloseReason(jsonStore.getString("closeReason")); 
                store.setWxAccount(jsonStore.getString("wxAccount")); 
                store.setQrCode(jsonStore.getString("qrCode")); 
                store.setIsBrand(jsonStore.getString("isBrand")); 
                store.setBrandId(jsonStore.getString("brandId")); 
                store.setIsAudit(jsonStore.getString("isAudit")); 
                store.setIsAppointment(jsonStore.getString("isAppointment")); 
                store.setEmail(jsonStore.getString("email")); 
                store.setEmailCode(jsonStore.getString("emailCode")); 
                store.setSeoTitle(jsonStore.getString("seoTitle")); 
                store.setSeoKeyword(jsonStore.getString("seoKeyword")); 
                store.setSeoDescription(jsonStore.getString("seoDescription")); 
                store.setIsQrSaft(jsonStore.getString("isQrSaft")); 
                store.setStoreRecommend(jsonStore.getString("storeRecommend")); 
                store.setStoreScore(jsonStore.getString("storeScore")); 
                store.setAvatar(jsonStore.getString("avatar")); 
                store.setStoreSubdomain(jsonStore.getString("storeSubdomain")); 
                store.setStoreGrade(jsonStore.getString("storeGrade")); 
                store.setValidity(jsonStore.getString("validity")); 
                store.setLongitude(jsonStore.getString("longitude")); 
                store.setLatitude(jsonStore.getString("latitude")); 
                store.setBookseatFlag(jsonStore.getString("bookseatFlag")); 
                store.setBustimeStart(jsonStore.getString("bustimeStart")); 
                store.setBustimeStop(jsonStore.getString("bustimeStop")); 
                store.setCanSendPrice(jsonStore.getString("canSendPrice")); 
                store.setSendCost(jsonStore.getString("sendCost")); 
                store.setGoodsScore(jsonStore.getString("goodsScore")); 
                store.setEnvScore(jsonStore.getString("envScore")); 
                store.setServerScore(jsonStore.getString("serverScore")); 
                store.setMobilePhone(jsonStore.getString("mobilePhone")); 
                store.setIsBill(jsonStore.getString("isBill")); 
                store.setStoreNotice(jsonStore.getString("storeNotice"));
                stores.add(store);
                
            }
            // Built with the single-list constructor, so only stores are supplied.
            collectResults = new MineResults(stores);

            return collectResults;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, when collectResults is still null.
        return collectResults;
    }
    
    // 解析我的收藏数据
    public static MineResults getMineCollectData(String jsonData) {
    	// Stays null until every pair parses; any JSONException returns null instead of a partial
    	// list.
    	MineResults collectResults = null;
    	List<Store> stores = new ArrayList<Store>();
    	// collects and stores are filled in step, one of each per "goods" entry, so index i in
    	// both lists belongs to the same favorite.
    	List<MineCollect> collects = new ArrayList<MineCollect>();
    	try {
			JSONObject jsonObject = new JSONObject(jsonData);
			
			// Each element of "goods" is itself a two-item array: the favorite record at index 0
			// and the store it points to at index 1. An element that is not an array throws.
			JSONArray jsonArray = jsonObject.getJSONArray("goods");
			for (int i = 0; i < jsonArray.length(); i++) {
				//收藏信息
				JSONArray jsonArrayCollect = jsonArray.getJSONArray(i);
				
				// All favorite fields are read as strings and all five keys are required.
				JSONObject jsonCollect = jsonArrayCollect.getJSONObject(0);
				MineCollect mineCollect = new MineCollect();
				mineCollect.setFavId(jsonCollect.getString("favId"));
				mineCollect.setMemberId(jsonCollect.getString("memberId"));
				mineCollect.setFavType(jsonCollect.getString("favType"));
				mineCollect.setFavTime(jsonCollect.getString("favTime"));
				mineCollect.setFavTypeId(jsonCollect.getString("favTypeId"));
				// The favorite is added before its store is parsed. If the store then fails the
				// method returns null anyway, so the two lists never reach the caller out of step.
				collects.add(mineCollect);
				
				//商家信息
				JSONObject jsonStore = jsonArrayCollect.getJSONObject(1);
				Store store = new Store();
				// Same field set and types as the daily recommendation parser: storeId as an int,
				// cardDiscount as a double, the rest as strings, every key required.
				store.setStoreId(jsonStore.getInt("storeId")); 
				store.setAccount(jsonStore.getString("account")); 
				store.setPassword(jsonStore.getString("password")); 
				store.setStoreName(jsonStore.getString("storeName")); 
				store.setAlisa(jsonStore.getString("alisa")); 
				store.setStoreClick(jsonStore.getString("storeClick")); 
				store.setCommentCount(jsonStore.getString("commentCount")); 
				store.setGroupbuyNum(jsonStore.getString("groupbuyNum")); 
				store.setTelephone(jsonStore.getString("telephone")); 
				store.setCityId(jsonStore.getString("cityId")); 
				store.setAreaId(jsonStore.getString("areaId")); 
				store.setMallId(jsonStore.getString("mallId")); 
				store.setAddress(jsonStore.getString("address")); 
				store.setDescription(jsonStore.getString("description")); 
				store.setLogo(jsonStore.getString("logo")); 
				store.setPic(jsonStore.getString("pic")); 
				store.setPicOr(jsonStore.getString("picOr")); 
				store.setSide(jsonStore.getString("side")); 
				store.setBusinessHour(jsonStore.getString("businessHour")); 
				store.setBus(jsonStore.getString("bus")); 
				store.setMap(jsonStore.getString("map")); 
				store.setAddTime(jsonStore.getString("addTime")); 
				store.setLabel(jsonStore.getString("label")); 
				store.setIsCard(jsonStore.getString("isCard")); 
				store.setCardDiscount(jsonStore.getDouble("cardDiscount")); 
				store.setCardDes(jsonStore.getString("cardDes")); 
				store.setCardPic(jsonStore.getString("cardPic")); 
				store.setStoreState(jsonStore.getString("storeState")); 
				store.setCloseReason(jsonStore.getString("closeReason")); 
				store.setWxAccount(jsonStore.getString("wxAccount")); 
				store.setQrCode(jsonStore.getString("qrCode")); 
				store.setIsBrand(jsonStore.getString("isBrand")); 
				store.setBrandId(jsonStore.getString("brandId")); 
				store.setIsAudit(jsonStore.getString("isAudit")); 
				store.setIsAppointment(jsonStore.getString("isAppointment")); 
				store.setEmail(jsonStore.getString("email")); 
				store.setEmailCode(jsonStore.getString("emailCode")); 
				store.setSeoTitle(jsonStore.getString("seoTitle")); 
				store.setSeoKeyword(jsonStore.getString("seoKeyword")); 
				store.setSeoDescription(jsonStore.getString("seoDescription")); 
				store.setIsQrSaft(jsonStore.getString("isQrSaft")); 
				store.setStoreRecommend(jsonStore.getString("storeRecommend")); 
				store.setStoreScore(jsonStore.getString("storeScore")); 
				store.setAvatar(jsonStore.getString("avatar")); 
				store.setStoreSubdomain(jsonStore.getString("storeSubdomain")); 
				store.setStoreGrade(jsonStore.getString("storeGrade")); 
				store.setValidity(jsonStore.getString("validity")); 
				store.setLongitude(jsonStore.getString("longitude")); 
				store.setLatitude(jsonStore.getString("latitude")); 
				store.setBookseatFlag(jsonStore.getString("bookseatFlag")); 
				store.setBustimeStart(jsonStore.getString("bustimeStart")); 
				store.setBustimeStop(jsonStore.getString("bustimeStop")); 
				store.setCanSendPrice(jsonStore.getString("canSendPrice")); 
				store.setSendCost(jsonStore.getString("sendCost")); 
				store.setGoodsScore(jsonStore.getString("goodsScore")); 
				store.setEnvScore(jsonStore.getString("envScore")); 
				store.setServerScore(jsonStore.getString("serverScore")); 
				
				store.setMobilePhone(jsonStore.getString("mobilePhone")); 
				store.setIsBill(jsonStore.getString("isBill")); 
				store.setStoreNotice(jsonStore.getString("storeNotice"));
				stores.add(store);
			}
			// The two-list constructor pairs each store with the favorite at the same index.
			collectResults = new MineResults(stores,collects);
			
			return collectResults;
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	// Reached only after a caught exception, so the value is null here.
    	return collectResults;
    }
}
