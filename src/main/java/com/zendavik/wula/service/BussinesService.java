/*
 * Static parsers that turn JSON response text into model objects and paging holders for orders,
 * comments, store detail pages, store lists, areas and classes. Each public method takes one JSON
 * string, reads fixed keys with org.json and copies them field by field into setters, then wraps
 * the lists in a result object. Nothing is shared between methods, so they can be called in any
 * order. On a caught exception, getOrderPay returns its partly filled object, while every other
 * method prints the trace and returns null.
 */
package com.zendavik.wula.service;

import com.zendavik.wula.model.bussines.BussinesCity;
import com.zendavik.wula.model.bussines.BussinesClass;
import com.zendavik.wula.model.bussines.GuessLive;
import com.zendavik.wula.model.bussines.detail.BussinesDetail;
import com.zendavik.wula.model.bussines.detail.Comment;
import com.zendavik.wula.model.bussines.detail.GoodsClass;
import com.zendavik.wula.model.bussines.detail.GoodsList;
import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.model.bussines.detail.Member;
import com.zendavik.wula.model.bussines.detail.Pkg;
import com.zendavik.wula.model.bussines.detail.Store;
import com.zendavik.wula.model.index.IndexLV_1;
import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.page.BusinessClassResults;
import com.zendavik.wula.page.BusinessCommentResults;
import com.zendavik.wula.page.BussinesCityResults;
import com.zendavik.wula.page.IndexLVResults_1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, only static methods, so callers use it without an instance and no call changes
 * state seen by a later one.
 */
public class BussinesService {

	/**
	 * Reads the nested "batch" object of an order-payment reply into a BatchPayment; all nineteen
	 * values are read as strings.
	 */
	public static BatchPayment getOrderPay(String JsonData) {
		BatchPayment batchPayment = new BatchPayment();
		try {
			JSONObject jsonObject = new JSONObject(JsonData);
			// A missing "batch" key throws here before any setter runs, so the caller gets a
			// BatchPayment with no fields set instead of null.
			JSONObject batchJson = jsonObject.getJSONObject("batch");

			// Each getString throws on a missing key and stops the remaining setters; e.g. if
			// "qid" is absent, bpId through addrId stay set and qid through useTime stay unset.
			batchPayment.setBpId(batchJson.getString("bpId"));
			batchPayment.setBpSn(batchJson.getString("bpSn"));
			batchPayment.setGrOrders(batchJson.getString("grOrders"));
			batchPayment.setPaymentCode(batchJson.getString("paymentCode"));
			batchPayment.setPaymentTime(batchJson.getString("paymentTime"));
			batchPayment.setBpSnType(batchJson.getString("bpSnType"));
			batchPayment.setState(batchJson.getString("state"));
			batchPayment.setMemberId(batchJson.getString("memberId"));
			batchPayment.setMemberName(batchJson.getString("memberName"));
			batchPayment.setTotalFee(batchJson.getString("totalFee"));
			batchPayment.setAddrId(batchJson.getString("addrId"));
			batchPayment.setQid(batchJson.getString("qid"));
			batchPayment.setPswcoupon(batchJson.getString("pswcoupon"));
			batchPayment.setStoreId(batchJson.getString("storeId"));
			batchPayment.setStoreName(batchJson.getString("storeName"));
			batchPayment.setCommentState(batchJson.getString("commentState"));
			batchPayment.setAddTime(batchJson.getString("addTime"));
			batchPayment.setRefundTotalFee(batchJson.getString("refundTotalFee"));
			batchPayment.setUseTime(batchJson.getString("useTime"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Returned whether or not parsing succeeded, so a caller cannot tell a failed parse from a
		// reply with those values except by inspecting the fields.
		return batchPayment;
	}

	/**
	 * Parses one page of comments, where each "result" entry pairs the commenter's profile with
	 * the comment itself, and returns both lists with the page counters.
	 */
	public static BusinessCommentResults getCommentsData(String JsonData) {
		// Stays null unless every read below succeeds, so a caller must check for null before
		// using the result.
		BusinessCommentResults businessCommentResults = null;

		List<Comment> comments = new ArrayList<Comment>();
		List<Member> members = new ArrayList<Member>();

		try {
			JSONObject jsonObject = new JSONObject(JsonData);
			JSONArray jsonArray = jsonObject.getJSONArray("result");

			// Paging values are kept as strings here, while getBussinesListView reads the same
			// keys as ints and booleans; they are read before the loop, so a missing counter
			// aborts before any entry is parsed.
			String currentPage = jsonObject.getString("currentPage");
			String allCount = jsonObject.getString("allCount");
			String allPage = jsonObject.getString("allPage");
			String size = jsonObject.getString("size");
			String min = jsonObject.getString("min");
			String max = jsonObject.getString("max");
			String pageShowSize = jsonObject.getString("pageShowSize");
			String prePage = jsonObject.getString("prePage");
			String nextPage = jsonObject.getString("nextPage");
			String firstPage = jsonObject.getString("firstPage");
			String lastPage = jsonObject.getString("lastPage");

			// Each entry is a two-element array, index 0 the member and index 1 the comment;
			// adding one of each per pass keeps the lists aligned, e.g. [[m0,c0],[m1,c1]] gives
			// comments [c0,c1] and members [m0,m1], and an empty "result" gives two empty lists.
			for (int i = 0; i < jsonArray.length(); i++) {
				// The casts here and on the next get calls raise ClassCastException for an entry
				// of another JSON type; that is not a JSONException, so it leaves this method
				// uncaught.
				JSONArray objJSONArray = (JSONArray) jsonArray.get(i);
				Comment comment = new Comment();

				JSONObject objComment = (JSONObject) objJSONArray.get(1);

				// commentId and storeId are read as ints; the other comment values are read as
				// strings.
				comment.setCommentId(objComment.getInt("commentId"));
				comment.setStoreId(objComment.getInt("storeId"));
				comment.setStoreName(objComment.getString("storeName"));
				comment.setMemberId(objComment.getString("memberId"));
				comment.setMemberName(objComment.getString("memberName"));
				comment.setComment(objComment.getString("comment"));
				comment.setPhoto(objComment.getString("photo"));
				comment.setAddTime(objComment.getString("addTime"));
				comment.setParking(objComment.getString("parking"));
				comment.setTags(objComment.getString("tags"));
				comment.setAmountScore(objComment.getString("amountScore"));
				comment.setCityId(objComment.getString("cityId"));
				comment.setFlowerNum(objComment.getString("flowerNum"));
				comment.setCommentExplain(objComment.getString("commentExplain"));
				comment.setFavNum(objComment.getString("favNum"));
				comment.setObjType(objComment.getString("objType"));
				comment.setObjId(objComment.getString("objId"));
				comment.setObjName(objComment.getString("objName"));
				comment.setGoodId(objComment.getString("goodId"));
				comment.setGoodsScore(objComment.getString("goodsScore"));
				comment.setEnvScore(objComment.getString("envScore"));
				comment.setServerScore(objComment.getString("serverScore"));
				comment.setMidVideoFile(objComment.getString("midVideoFile"));

				comments.add(comment);

				Member member = new Member();
				JSONObject objMember = (JSONObject) objJSONArray.get(0);

				member.setMemberId(objMember.getInt("memberId"));
				member.setMemberName(objMember.getString("memberName"));
				member.setNickname(objMember.getString("nickname"));
				member.setGender(objMember.getString("gender"));
				member.setEmail(objMember.getString("email"));
				member.setMobile(objMember.getString("mobile"));
				member.setZipcode(objMember.getString("zipcode"));
				member.setShippedToName(objMember.getString("shippedToName"));
				member.setAddress(objMember.getString("address"));
				member.setTelephone(objMember.getString("telephone"));
				member.setUsercity(objMember.getString("usercity"));
				member.setAvatar(objMember.getString("avatar"));
				member.setIntroduce(objMember.getString("introduce"));
				// loginTime and registerTime are read as longs and predeposit as a double; the
				// remaining member values are strings.
				member.setLoginTime(objMember.getLong("loginTime"));
				member.setLoginNum(objMember.getString("loginNum"));
				member.setCommentNum(objMember.getString("commentNum"));
				member.setPredeposit(objMember.getDouble("predeposit"));
				member.setPoint(objMember.getString("point"));
				member.setEmailCode(objMember.getString("emailCode"));
				member.setMemberDegree(objMember.getString("memberDegree"));
				member.setMemberPoint(objMember.getString("memberPoint"));
				member.setMemberContribution(objMember.getString("memberContribution"));
				member.setProvince(objMember.getString("province"));
				member.setCity(objMember.getString("city"));
				member.setDistrict(objMember.getString("district"));
				member.setRegisterTime(objMember.getLong("registerTime"));
				member.setMemberQqopenid(objMember.getString("memberQqopenid"));
				member.setMemberQqinfo(objMember.getString("memberQqinfo"));
				member.setMemberSinaopenid(objMember.getString("memberSinaopenid"));
				member.setMemberSinainfo(objMember.getString("memberSinainfo"));
				member.setAccType(objMember.getString("accType"));
				member.setAccStatus(objMember.getString("accStatus"));
				member.setEmailJudgeCode(objMember.getString("emailJudgeCode"));
				member.setMobileJudgeCode(objMember.getString("mobileJudgeCode"));

				members.add(member);
			}
			// The argument order after the two lists follows the reads above except that prePage
			// and nextPage come before firstPage and lastPage, which must match the constructor's
			// parameter order.
			businessCommentResults = new BusinessCommentResults(comments, members, currentPage, allCount, allPage, size,
					min, max, pageShowSize, prePage, nextPage, firstPage, lastPage);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return businessCommentResults;
	}

	/**
	 * Builds the whole detail page of a store from one reply: goods, packages with their goods,
	 * comments with their authors, stores, suggested stores and goods classes, packed into a
	 * single BussinesDetail.
	 */
	public static BussinesDetail getGoodsReals(String JsonData) {
		BussinesDetail bussinesDetail = null;
		try {
			// A null JsonData throws NullPointerException from toString, which the JSONException
			// handler does not catch.
			JSONObject o = new JSONObject(JsonData.toString());
			// All six arrays are fetched before any list is built, so a reply missing any of these
			// keys returns null without parsing anything.
			JSONArray array = o.getJSONArray("goodsreal");

			JSONArray pkgArray = o.getJSONArray("pkgs");
			JSONArray comjsonArray = o.getJSONArray("comments");
			JSONArray storTemp = o.getJSONArray("store");
			JSONArray GuessLiveTemp = o.getJSONArray("GuessLive");
			JSONArray GoodClassTemp = o.getJSONArray("goodsclass");
			// The value is discarded; the call only makes a reply without "soldNum" fail here, and
			// each store reads the same key again below.
			o.getString("soldNum");

			List<GoodsClass> goodsClassList = new ArrayList<GoodsClass>();

			// An empty "goodsclass" array skips the loop and yields an empty list, which is still
			// passed to the result.
			if (GoodClassTemp != null && GoodClassTemp.length() > 0) {

				for (int z = 0; z < GoodClassTemp.length(); z++) {
					JSONObject jsonObject = GoodClassTemp.getJSONObject(z);
					GoodsClass goodsClass = new GoodsClass();

					// classId is the only int read here; the parent, sort, image and flag values
					// stay strings.
					goodsClass.setClassId(jsonObject.getInt("classId"));
					goodsClass.setClassName(jsonObject.getString("className"));
					goodsClass.setParentClassId(jsonObject.getString("parentClassId"));
					goodsClass.setClassSort(jsonObject.getString("classSort"));
					goodsClass.setClassImage(jsonObject.getString("classImage"));
					goodsClass.setClassRecommend(jsonObject.getString("classRecommend"));
					goodsClass.setClassSettle(jsonObject.getString("classSettle"));
					goodsClass.setIsRed(jsonObject.getString("isRed"));
					goodsClass.setIndexShowNum(jsonObject.getString("indexShowNum"));
					goodsClass.setClassImageFix(jsonObject.getString("classImageFix"));
					goodsClass.setClassImageFixColor(jsonObject.getString("classImageFixColor"));
					goodsClass.setClassGrade(jsonObject.getString("classGrade"));
					goodsClass.setClassType(jsonObject.getString("classType"));
					goodsClass.setStoreClassId(jsonObject.getString("storeClassId"));

					goodsClassList.add(goodsClass);

				}

			}

			// Only logo, storeId and storeName are taken from each suggested store; other keys in
			// those objects are ignored.
			List<GuessLive> guessLiveList = new ArrayList<GuessLive>();
			if (GuessLiveTemp.length() > 0 && GuessLiveTemp != null) {

				for (int z = 0; z < GuessLiveTemp.length(); z++) {
					GuessLive guessLive = new GuessLive();
					JSONObject jsonObject = GuessLiveTemp.getJSONObject(z);

					guessLive.setLogo(jsonObject.getString("logo"));
					guessLive.setStoreId(jsonObject.getInt("storeId"));
					guessLive.setStoreName(jsonObject.getString("storeName"));

					guessLiveList.add(guessLive);
				}

			}

			// Each store object carries the same profile keys as the list entries in
			// getBussinesListView, plus score, delivery and notice values.
			List<Store> storeList = new ArrayList<Store>();
			if (storTemp.length() > 0 && storTemp != null) {

				for (int z = 0; z < storTemp.length(); z++) {

					JSONObject jsonObject = storTemp.getJSONObject(z);
					Store store = new Store();

					store.setStoreId(jsonObject.getInt("storeId"));
					store.setAccount(jsonObject.getString("account"));
					store.setPassword(jsonObject.getString("password"));
					store.setStoreName(jsonObject.getString("storeName"));
					store.setAlisa(jsonObject.getString("alisa"));
					store.setStoreClick(jsonObject.getString("storeClick"));
					store.setCommentCount(jsonObject.getString("commentCount"));
					// The sold count is taken from the top level of the reply, not from the store
					// object, so every store in the list gets the same value.
					store.setGroupbuyNum(o.getString("soldNum"));
					store.setTelephone(jsonObject.getString("telephone"));
					store.setCityId(jsonObject.getString("cityId"));
					store.setAreaId(jsonObject.getString("areaId"));
					store.setMallId(jsonObject.getString("mallId"));
					store.setAddress(jsonObject.getString("address"));
					store.setDescription(jsonObject.getString("description"));
					store.setLogo(jsonObject.getString("logo"));
					store.setPic(jsonObject.getString("pic"));
					store.setPicOr(jsonObject.getString("picOr"));
					store.setSide(jsonObject.getString("side"));
					store.setBusinessHour(jsonObject.getString("businessHour"));
					store.setBus(jsonObject.getString("bus"));
					store.setMap(jsonObject.getString("map"));
					store.setAddTime(jsonObject.getString("addTime"));
					store.setLabel(jsonObject.getString("label"));
					store.setIsCard(jsonObject.getString("isCard"));
					// cardDiscount is read as a double here, while getBussinesListView keeps the
					// same key as a string, so a non-numeric value fails here only.
					store.setCardDiscount(jsonObject.getDouble("cardDiscount"));
					store.setCardDes(jsonObject.getString("cardDes"));
					store.setCardPic(jsonObject.getString("cardPic"));
					store.setStoreState(jsonObject.getString("storeState"));
					store.setCloseReason(jsonObject.getString("closeReason"));
					store.setWxAccount(jsonObject.getString("wxAccount"));
					store.setQrCode(jsonObject.getString("qrCode"));
					store.setIsBrand(jsonObject.getString("isBrand"));
					store.setBrandId(jsonObject.getString("brandId"));
					store.setIsAudit(jsonObject.getString("isAudit"));
					store.setIsAppointment(jsonObject.getString("isAppointment"));
					store.setEmail(jsonObject.getString("email"));
					store.setEmailCode(jsonObject.getString("emailCode"));
					store.setSeoTitle(jsonObject.getString("seoTitle"));
					store.setSeoKeyword(jsonObject.getString("seoKeyword"));
					store.setSeoDescription(jsonObject.getString("seoDescription"));
					store.setIsQrSaft(jsonObject.getString("isQrSaft"));
					store.setStoreRecommend(jsonObject.getString("storeRecommend"));
					store.setStoreScore(jsonObject.getString("storeScore"));
					store.setAvatar(jsonObject.getString("avatar"));
					store.setStoreSubdomain(jsonObject.getString("storeSubdomain"));
					store.setStoreGrade(jsonObject.getString("storeGrade"));
					store.setValidity(jsonObject.getString("validity"));
					store.setLongitude(jsonObject.getString("longitude"));
					store.setLatitude(jsonObject.getString("latitude"));
					store.setBookseatFlag(jsonObject.getString("bookseatFlag"));
					store.setBustimeStart(jsonObject.getString("bustimeStart"));
					store.setBustimeStop(jsonObject.getString("bustimeStop"));
					store.setCanSendPrice(jsonObject.getString("canSendPrice"));
					store.setSendCost(jsonObject.getString("sendCost"));
					store.setGoodsScore(jsonObject.getString("goodsScore"));
					store.setEnvScore(jsonObject.getString("envScore"));
					store.setServerScore(jsonObject.getString("serverScore"));
					store.setMobilePhone(jsonObject.getString("mobilePhone"));
					store.setIsBill(jsonObject.getString("isBill"));
					store.setStoreNotice(jsonObject.getString("storeNotice"));
					store.setStoreAllScore(jsonObject.getString("storeAllScore"));

					storeList.add(store);
				}
			}
			// Comments and their authors use the same [member, comment] pairing as
			// getCommentsData, so comments.get(i) and membes.get(i) come from the same entry.
			List<Comment> comments = new ArrayList<Comment>();
			List<Member> membes = new ArrayList<Member>();
			if (comjsonArray.length() > 0 && comjsonArray != null) {

				for (int g = 0; g < comjsonArray.length(); g++) {
					JSONArray objJSONArray = (JSONArray) comjsonArray.get(g);

					// Unlike the casts in getCommentsData, getJSONObject throws JSONException for
					// a non-object element, which is caught and makes the method return null; the
					// cast on the line above still throws ClassCastException.
					JSONObject objComment = objJSONArray.getJSONObject(1);
					JSONObject objMember = objJSONArray.getJSONObject(0);

					Comment comment = new Comment();

					comment.setCommentId(objComment.getInt("commentId"));
					comment.setStoreId(objComment.getInt("storeId"));
					comment.setStoreName(objComment.getString("storeName"));
					comment.setMemberId(objComment.getString("memberId"));
					comment.setMemberName(objComment.getString("memberName"));
					comment.setComment(objComment.getString("comment"));
					comment.setPhoto(objComment.getString("photo"));
					comment.setAddTime(objComment.getString("addTime"));
					comment.setParking(objComment.getString("parking"));
					comment.setTags(objComment.getString("tags"));
					comment.setAmountScore(objComment.getString("amountScore"));
					comment.setCityId(objComment.getString("cityId"));
					comment.setFlowerNum(objComment.getString("flowerNum"));
					comment.setCommentExplain(objComment.getString("commentExplain"));
					comment.setFavNum(objComment.getString("favNum"));
					comment.setObjType(objComment.getString("objType"));
					comment.setObjId(objComment.getString("objId"));
					comment.setObjName(objComment.getString("objName"));
					comment.setGoodId(objComment.getString("goodId"));
					comment.setGoodsScore(objComment.getString("goodsScore"));
					comment.setEnvScore(objComment.getString("envScore"));
					comment.setServerScore(objComment.getString("serverScore"));
					comment.setMidVideoFile(objComment.getString("midVideoFile"));

					comments.add(comment);

					Member member = new Member();
					member.setMemberId(objMember.getInt("memberId"));
					member.setMemberName(objMember.getString("memberName"));
					member.setNickname(objMember.getString("nickname"));
					member.setGender(objMember.getString("gender"));
					member.setEmail(objMember.getString("email"));
					member.setMobile(objMember.getString("mobile"));
					member.setZipcode(objMember.getString("zipcode"));
					member.setShippedToName(objMember.getString("shippedToName"));
					member.setAddress(objMember.getString("address"));
					member.setTelephone(objMember.getString("telephone"));
					member.setUsercity(objMember.getString("usercity"));
					member.setAvatar(objMember.getString("avatar"));
					member.setIntroduce(objMember.getString("introduce"));
					member.setLoginTime(objMember.getLong("loginTime"));
					member.setLoginNum(objMember.getString("loginNum"));
					member.setCommentNum(objMember.getString("commentNum"));
					member.setPredeposit(objMember.getDouble("predeposit"));
					member.setPoint(objMember.getString("point"));
					member.setEmailCode(objMember.getString("emailCode"));
					member.setMemberDegree(objMember.getString("memberDegree"));
					member.setMemberPoint(objMember.getString("memberPoint"));
					member.setMemberContribution(objMember.getString("memberContribution"));
					member.setProvince(objMember.getString("province"));
					member.setCity(objMember.getString("city"));
					member.setDistrict(objMember.getString("district"));
					member.setRegisterTime(objMember.getLong("registerTime"));
					member.setMemberQqopenid(objMember.getString("memberQqopenid"));
					member.setMemberQqinfo(objMember.getString("memberQqinfo"));
					member.setMemberSinaopenid(objMember.getString("memberSinaopenid"));
					member.setMemberSinainfo(objMember.getString("memberSinainfo"));
					member.setAccType(objMember.getString("accType"));
					member.setAccStatus(objMember.getString("accStatus"));
					member.setEmailJudgeCode(objMember.getString("emailJudgeCode"));
					member.setMobileJudgeCode(objMember.getString("mobileJudgeCode"));
					membes.add(member);
				}

			}
			// Each package keeps its own goods list, parsed from a string field inside the package
			// object.
			List<Pkg> pkgs = new ArrayList<Pkg>();

			if (pkgArray.length() > 0 && pkgArray != null) {

				for (int z = 0; z < pkgArray.length(); z++) {
					Pkg pkg = new Pkg();
					// A fresh list per package stops goods of one package from appearing under
					// another; it is set on the package even when it stays empty.
					List<GoodsList> goodsLists = new ArrayList<GoodsList>();

					JSONObject jsonObject = pkgArray.getJSONObject(z);
					// goodsList is the text of a JSON array, parsed as it came, so that a name
					// with a comma, colon or bracket stays one value
					String goodsListText = jsonObject.getString("goodsList");
					// With all double quotes stripped, a value that was "" (or "\"\"") is empty
					// and gives an empty goodsLists.
					String unquotedGoodsList = goodsListText.replaceAll("\"", "");
					if (unquotedGoodsList != null && !unquotedGoodsList.equals("")) {
						JSONArray goodListArray = new JSONArray(goodsListText);

						// Each element must be an object with the five snake_case keys below; a
						// missing one throws and aborts the whole method.
						if (goodListArray.length() > 0 && goodListArray != null) {

							for (int y = 0; y < goodListArray.length(); y++) {
								GoodsList goodsList = new GoodsList();
								JSONObject object = goodListArray.getJSONObject(y);
								goodsList.setGr_id(object.getString("gr_id"));
								goodsList.setGr_name(object.getString("gr_name"));
								goodsList.setGr_num(object.getString("gr_num"));
								goodsList.setGr_price(object.getString("gr_price"));
								goodsList.setClass_name(object.getString("class_name"));
								goodsLists.add(goodsList);

							}
						}
					}

					// The goods list is set before the scalar fields, but a failure in any later
					// key still discards every list built so far.
					pkg.setGoodsLists(goodsLists);
					// packageId, storeId, state and addTime are read as ints; prices, counts and
					// picture paths stay strings.
					pkg.setPackageId(jsonObject.getInt("packageId"));
					pkg.setPackageName(jsonObject.getString("packageName"));
					pkg.setStoreId(jsonObject.getInt("storeId"));
					pkg.setPackageHelp(jsonObject.getString("packageHelp"));
					pkg.setStoreName(jsonObject.getString("storeName"));
					pkg.setState(jsonObject.getInt("state"));
					pkg.setOriginalPrice(jsonObject.getString("originalPrice"));
					pkg.setPackagePrice(jsonObject.getString("packagePrice"));
					pkg.setPackageIntro(jsonObject.getString("packageIntro"));
					pkg.setUseNumPeople(jsonObject.getString("useNumPeople"));
					pkg.setAddTime(jsonObject.getInt("addTime"));
					pkg.setPackagePic(jsonObject.getString("packagePic"));
					pkg.setPackagePicOr(jsonObject.getString("packagePicOr"));
					pkg.setPackageView(jsonObject.getString("packageView"));
					pkg.setBuyerNum(jsonObject.getString("buyerNum"));
					pkgs.add(pkg);

				}
			}

			// The goods array is parsed last although it was fetched first; the order only matters
			// in that any failure in the earlier sections stops parsing before this loop.
			List<GoodsReal> goodsReals = new ArrayList<GoodsReal>();
			if (array.length() > 0 && array != null) {

				for (int i = 0; i < array.length(); i++) {
					GoodsReal goodsReal = new GoodsReal();
					JSONObject jsonObject = array.getJSONObject(i);

					// grId is an int, while storeId is a string here even though Store and
					// GuessLive read storeId as an int.
					goodsReal.setGrId(jsonObject.getInt("grId"));
					goodsReal.setGrName(jsonObject.getString("grName"));
					goodsReal.setStoreId(jsonObject.getString("storeId"));
					goodsReal.setStoreName(jsonObject.getString("storeName"));
					goodsReal.setGrCode(jsonObject.getString("grCode"));
					goodsReal.setGrMarketprice(jsonObject.getString("grMarketprice"));
					goodsReal.setGrPrice(jsonObject.getString("grPrice"));
					goodsReal.setGrEndtime(jsonObject.getString("grEndtime"));
					goodsReal.setGrMainpic(jsonObject.getString("grMainpic"));
					goodsReal.setGrNote(jsonObject.getString("grNote"));
					goodsReal.setGrIntro(jsonObject.getString("grIntro"));
					goodsReal.setGrState(jsonObject.getString("grState"));
					goodsReal.setGrVerify(jsonObject.getString("grVerify"));
					goodsReal.setGrRecommend(jsonObject.getString("grRecommend"));
					goodsReal.setGrClicknum(jsonObject.getString("grClicknum"));
					goodsReal.setGrSalenum(jsonObject.getString("grSalenum"));
					goodsReal.setGrFavnum(jsonObject.getString("grFavnum"));
					goodsReal.setGrNum(jsonObject.getString("grNum"));
					goodsReal.setAddTime(jsonObject.getString("addTime"));
					goodsReal.setEditTime(jsonObject.getString("editTime"));
					goodsReal.setShipType(jsonObject.getString("shipType"));
					goodsReal.setShipFee(jsonObject.getString("shipFee"));
					goodsReal.setCommentNum(jsonObject.getString("commentNum"));
					goodsReal.setGrAttr(jsonObject.getString("grAttr"));
					goodsReal.setClassId(jsonObject.getString("classId"));
					goodsReal.setCityId(jsonObject.getString("cityId"));
					goodsReal.setAreaId(jsonObject.getString("areaId"));
					goodsReal.setMallId(jsonObject.getString("mallId"));
					goodsReal.setMainRecommend(jsonObject.getString("mainRecommend"));
					goodsReal.setMainRecommendTime(jsonObject.getString("mainRecommendTime"));
					goodsReal.setGrNoteM(jsonObject.getString("grNoteM"));
					goodsReal.setGrIntroM(jsonObject.getString("grIntroM"));
					goodsReal.setGoodsType(jsonObject.getString("goodsType"));
					goodsReal.setGoodsBigType(jsonObject.getString("goodsBigType"));
					goodsReal.setGoodsSmallType(jsonObject.getString("goodsSmallType"));
					goodsReal.setLongitude(jsonObject.getString("longitude"));
					goodsReal.setLatitude(jsonObject.getString("latitude"));
					goodsReal.setStoreBuyFlag(jsonObject.getString("storeBuyFlag"));

					goodsReals.add(goodsReal);

				}

			}

			// Lists are passed as goods, packages, comments, stores, suggested stores, members,
			// classes, an order the constructor's parameters must follow.
			bussinesDetail = new BussinesDetail(goodsReals, pkgs, comments, storeList, guessLiveList, membes,
					goodsClassList);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Null after any JSONException; lists filled before the failure are dropped with it.
		return bussinesDetail;

	}

	/**
	 * Parses one page of store list entries with their page counters into an IndexLVResults_1.
	 */
	public static IndexLVResults_1 getBussinesListView(String JsonData) {
		IndexLVResults_1 indexLVResults_1 = null;
		List<IndexLV_1> indexLV1s = new ArrayList<IndexLV_1>();
		try {
			JSONObject jsonObject = new JSONObject(JsonData);

			// Counters are read as ints and page flags as booleans, so a reply giving them in
			// another form can fail here while getCommentsData would accept it as text.
			int currentPage = jsonObject.getInt("currentPage");
			int allCount = jsonObject.getInt("allCount");
			int allPage = jsonObject.getInt("allPage");
			int size = jsonObject.getInt("size");
			int min = jsonObject.getInt("min");
			int max = jsonObject.getInt("max");
			int pageShowSize = jsonObject.getInt("pageShowSize");
			boolean prePage = jsonObject.getBoolean("prePage");
			boolean firstPage = jsonObject.getBoolean("firstPage");
			boolean nextPage = jsonObject.getBoolean("nextPage");
			boolean lastPage = jsonObject.getBoolean("lastPage");

			// Each "result" element is one store object; an empty array produces a result with an
			// empty list.
			JSONArray array = jsonObject.getJSONArray("result");

			for (int i = 0; i < array.length(); i++) {
				IndexLV_1 indexLV = new IndexLV_1();
				JSONObject object = array.getJSONObject(i);

				indexLV.setStoreId(object.getInt("storeId"));
				indexLV.setAccount(object.getString("account"));
				indexLV.setPassword(object.getString("password"));
				indexLV.setStoreName(object.getString("storeName"));
				indexLV.setAlisa(object.getString("alisa"));
				indexLV.setStoreClick(object.getString("storeClick"));
				indexLV.setCommentCount(object.getString("commentCount"));
				indexLV.setTelephone(object.getString("telephone"));
				indexLV.setCityId(object.getString("cityId"));
				indexLV.setAreaId(object.getString("areaId"));
				indexLV.setMallId(object.getString("mallId"));
				indexLV.setAddress(object.getString("address"));
				indexLV.setDescription(object.getString("description"));
				indexLV.setLogo(object.getString("logo"));
				indexLV.setPic(object.getString("pic"));
				indexLV.setPicOr(object.getString("picOr"));
				indexLV.setSide(object.getString("side"));
				indexLV.setBusinessHour(object.getString("businessHour"));
				indexLV.setBus(object.getString("bus"));
				indexLV.setMap(object.getString("map"));
				indexLV.setAddTime(object.getString("addTime"));
				indexLV.setLabel(object.getString("label"));
				indexLV.setIsCard(object.getString("isCard"));
				// cardDiscount stays a string here, unlike the double read of the same key in
				// getGoodsReals.
				indexLV.setCardDiscount(object.getString("cardDiscount"));
				indexLV.setCardDes(object.getString("cardDes"));
				indexLV.setCardPic(object.getString("cardPic"));
				indexLV.setStoreState(object.getString("storeState"));
				indexLV.setCloseReason(object.getString("closeReason"));
				indexLV.setWxAccount(object.getString("wxAccount"));
				indexLV.setQrCode(object.getString("qrCode"));
				indexLV.setIsBrand(object.getString("isBrand"));
				indexLV.setIsAudit(object.getString("isAudit"));
				indexLV.setIsAppointment(object.getString("isAppointment"));
				indexLV.setEmail(object.getString("email"));
				indexLV.setEmailCode(object.getString("emailCode"));
				indexLV.setSeoTitle(object.getString("seoTitle"));
				indexLV.setSeoKeyword(object.getString("seoKeyword"));
				indexLV.setSeoDescription(object.getString("seoDescription"));
				indexLV.setIsQrSaft(object.getString("isQrSaft"));
				indexLV.setStoreRecommend(object.getString("storeRecommend"));
				indexLV.setStoreScore(object.getString("storeScore"));
				indexLV.setAvatar(object.getString("avatar"));
				indexLV.setStoreSubdomain(object.getString("storeSubdomain"));
				indexLV.setStoreGrade(object.getString("storeGrade"));
				indexLV.setValidity(object.getString("validity"));
				indexLV.setLongitude(object.getString("longitude"));
				indexLV.setLatitude(object.getString("latitude"));
				indexLV.setBookseatFlag(object.getString("bookseatFlag"));
				indexLV.setBustimeStart(object.getString("bustimeStart"));
				indexLV.setBustimeStop(object.getString("bustimeStop"));
				indexLV1s.add(indexLV);

			}

			// The flags are passed as prePage, firstPage, nextPage, lastPage, matching their read
			// order above but not the order used in getCommentsData.
			indexLVResults_1 = new IndexLVResults_1(currentPage, allCount, allPage, size, min, max, pageShowSize,
					prePage, firstPage, nextPage, lastPage, indexLV1s);

		} catch (Exception e) {

			// Catching Exception also covers runtime failures such as a null JsonData or an
			// unexpected value, so every failure ends in a null return.
			e.printStackTrace();
		}
		return indexLVResults_1;
	}

	/**
	 * Parses an area list, with its message and row count, into a BussinesCityResults.
	 */
	public static BussinesCityResults getBussinesCity(String JsonData) {
		BussinesCityResults results = null;
		List<BussinesCity> items = new ArrayList<BussinesCity>();
		try {
			JSONObject jsonObject = new JSONObject(JsonData);
			String resultMsg = jsonObject.getString("resultMsg");
			// totalRows is boxed from getInt; a missing or non-numeric value throws and the method
			// returns null.
			Integer totalRows = jsonObject.getInt("totalRows");

			// Areas come under the "goods" key, the same key the two class parsers below read.
			JSONArray array = jsonObject.getJSONArray("goods");

			for (int i = 0; i < array.length(); i++) {
				BussinesCity item = new BussinesCity();

				JSONObject object = array.getJSONObject(i);
				// areaId and parentAreaId are ints, so a child can be matched to its parent by
				// comparing these values; the rest are strings.
				item.setAreaId(object.getInt("areaId"));
				item.setAreaName(object.getString("areaName"));
				item.setParentAreaId(object.getInt("parentAreaId"));
				item.setAddTime(object.getString("addTime"));
				item.setFirstLetter(object.getString("firstLetter"));
				item.setAreaNumber(object.getString("areaNumber"));
				item.setPost(object.getString("post"));
				item.setHotCity(object.getString("hotCity"));
				item.setNumber(object.getString("number"));
				item.setAreaSort(object.getString("areaSort"));
				item.setIsRed(object.getString("isRed"));
				item.setCaAccount(object.getString("caAccount"));
				item.setCaPassword(object.getString("caPassword"));
				item.setLoginNum(object.getString("loginNum"));
				item.setLoginTime(object.getString("loginTime"));

				items.add(item);

			}
			// Built only after every area parsed; one bad entry discards the whole list.
			results = new BussinesCityResults(resultMsg, totalRows, items);

		} catch (Exception e) {

			e.printStackTrace();
		}
		// Null when any exception was caught, since Exception is caught here rather than only
		// JSONException.
		return results;

	}

	/**
	 * Parses a list of classes with their message and row count into a BusinessClassResults,
	 * keeping four values per class.
	 */
	public static BusinessClassResults getBussinesClass(String JsonData) {
		BusinessClassResults businessClassResults = null;
		ArrayList<BussinesClass> items = new ArrayList<BussinesClass>();

		try {
			JSONObject jsonObject = new JSONObject(JsonData);
			JSONArray jsonArray = jsonObject.getJSONArray("goods");
			// The array is fetched before the counters, so a reply missing "goods" fails first,
			// but any missing key gives the same null result.
			Integer totalRows = jsonObject.getInt("totalRows");
			String message = jsonObject.getString("resultMsg");

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject object = jsonArray.getJSONObject(i);
				BussinesClass item = new BussinesClass();

				// classId and parentClassId are ints; className and classImageFix are read as
				// strings.
				item.setClassId(object.getInt("classId"));
				item.setParentClassId(object.getInt("parentClassId"));
				item.setClassName(object.getString("className"));
				item.setClassImageFix(object.getString("classImageFix"));

				items.add(item);

			}
			// Built only when every class parsed, so the list holds either all entries or, on
			// failure, nothing reaches the caller.
			businessClassResults = new BusinessClassResults(message, totalRows, items);

		} catch (Exception e) {
			// Exception is caught, so runtime failures such as a null JsonData also end in a null
			// return.
			e.printStackTrace();

		}

		return businessClassResults;
	}

	/**
	 * Reads the same keys into the same result type as getBussinesClass, with two differences: the
	 * text values go through get().toString(), and only JSONException is caught, so other
	 * exceptions reach the caller.
	 */
	public static BusinessClassResults readData(String JsonData) {
		List<BussinesClass> items = new ArrayList<BussinesClass>();
		BusinessClassResults results = null;
		try {

			// A null JsonData raises an exception that is not a JSONException, so it is not caught
			// by this method.
			JSONObject o = new JSONObject(JsonData);
			JSONArray array = o.getJSONArray("goods");

			Integer totalRows = o.getInt("totalRows");
			String message = o.getString("resultMsg");

			for (int i = 0; i < array.length(); i++) {
				BussinesClass item = new BussinesClass();
				JSONObject obj = array.getJSONObject(i);

				// get().toString() accepts any JSON type and turns it into text, e.g. a number 12
				// becomes "12" and a JSON null becomes "null", where getString might reject them.
				item.setClassName(obj.get("className").toString());
				// The ids are still read with getInt, so a missing or non-numeric id aborts the
				// loop and the method returns null.
				item.setClassId(obj.getInt("classId"));
				item.setClassImageFix(obj.get("classImageFix").toString());
				item.setParentClassId(obj.getInt("parentClassId"));
				items.add(item);
			}
			// The message and row count are passed first, then the list, the same argument order
			// getBussinesClass uses.
			results = new BusinessClassResults(message, totalRows, items);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Null when a JSONException was caught; otherwise the list holds one entry per "goods"
		// element, in array order.
		return results;

	}

}
