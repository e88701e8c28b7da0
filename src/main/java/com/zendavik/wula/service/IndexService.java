/*
 * Turns the home screen's JSON response strings into model objects. Each parsing method builds a
 * JSONObject from the text, reads one named array or object, copies every element field by field
 * into a model through its setters, and wraps the list in a results object. The methods are static
 * and share no state, so they can be called in any order. A JSONException is printed and the
 * method returns null, so callers must check for null. The one method that does not parse hands
 * image loading to LoadImg and puts the delivered bitmap on a view.
 */
package com.zendavik.wula.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zendavik.wula.model.bussines.BussinesCity;
import com.zendavik.wula.model.bussines.BussinesClass;
import com.zendavik.wula.model.bussines.detail.Store;
import com.zendavik.wula.model.index.IndexLV;
import com.zendavik.wula.model.index.IndexLV_1;
import com.zendavik.wula.model.index.IndexPromotion;
import com.zendavik.wula.netUtils.LoadImg;
import com.zendavik.wula.page.BussinesCityResults;
import com.zendavik.wula.page.IndexLVResults;
import com.zendavik.wula.page.IndexPromotionResults;
import com.zendavik.wula.page.IndexSreachResults;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页Service
 *
 */
public class IndexService {

	/**
	 * 获取搜索数据
	 * @param res
	 * @return
	 */
	public static IndexSreachResults getIndexSreachData(String res) {
		// ir stays null unless the loop completes, so null covers both a parse failure and an
		// empty "stores" array.
		IndexSreachResults ir = null;
		List<Store> stores = null;
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		try {
			jsonObject = new JSONObject(res);
			// getJSONArray throws JSONException when "stores" is missing or is not an array, and
			// that ends in a null return.
			jsonArray = jsonObject.getJSONArray("stores");
			stores = new ArrayList<Store>();
			// With zero stores this branch is skipped and the method returns null rather than an
			// empty result, unlike the city-area and promotion parsers.
			if (jsonArray.length() > 0 && jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					Store store = new Store();
					JSONObject storeJson = jsonArray.getJSONObject(i);
					// Every field is read with a strict getter, so one store missing any of these
					// keys throws and the whole result becomes null, not just that store.
					store.setStoreId(storeJson.getInt("storeId"));
					store.setAccount(storeJson.getString("account"));
					store.setPassword(storeJson.getString("password"));
					store.setStoreName(storeJson.getString("storeName"));
					store.setAlisa(storeJson.getString("alisa"));
					store.setStoreClick(storeJson.getString("storeClick"));
					store.setCommentCount(storeJson
							.getString("commentCount"));
					store.setGroupbuyNum(storeJson.getString("groupbuyNum"));
					store.setTelephone(storeJson.getString("telephone"));
					store.setCityId(storeJson.getString("cityId"));
					store.setAreaId(storeJson.getString("areaId"));
					store.setMallId(storeJson.getString("mallId"));
					store.setAddress(storeJson.getString("address"));
					store.setDescription(storeJson.getString("description"));
					store.setLogo(storeJson.getString("logo"));
					store.setPic(storeJson.getString("pic"));
					store.setPicOr(storeJson.getString("picOr"));
					store.setSide(storeJson.getString("side"));
					store.setBusinessHour(storeJson
							.getString("businessHour"));
					store.setBus(storeJson.getString("bus"));
					store.setMap(storeJson.getString("map"));
					store.setAddTime(storeJson.getString("addTime"));
					store.setLabel(storeJson.getString("label"));
					store.setIsCard(storeJson.getString("isCard"));
					// cardDiscount is read as a number here, while getIndexLVData keeps it as
					// text; a value that cannot be read as a double throws JSONException.
					store.setCardDiscount(storeJson.getDouble("cardDiscount"));
					store.setCardDes(storeJson.getString("cardDes"));
					store.setCardPic(storeJson.getString("cardPic"));
					store.setStoreState(storeJson.getString("storeState"));
					store.setCloseReason(storeJson.getString("closeReason"));
					store.setWxAccount(storeJson.getString("wxAccount"));
					store.setQrCode(storeJson.getString("qrCode"));
					store.setIsBrand(storeJson.getString("isBrand"));
					store.setBrandId(storeJson.getString("brandId"));
					store.setIsAudit(storeJson.getString("isAudit"));
					store.setIsAppointment(storeJson
							.getString("isAppointment"));
					store.setEmail(storeJson.getString("email"));
					store.setEmailCode(storeJson.getString("emailCode"));
					store.setSeoTitle(storeJson.getString("seoTitle"));
					store.setSeoKeyword(storeJson.getString("seoKeyword"));
					store.setSeoDescription(storeJson
							.getString("seoDescription"));
					store.setIsQrSaft(storeJson.getString("isQrSaft"));
					store.setStoreRecommend(storeJson
							.getString("storeRecommend"));
					store.setStoreScore(storeJson.getString("storeScore"));
					store.setAvatar(storeJson.getString("avatar"));
					store.setStoreSubdomain(storeJson
							.getString("storeSubdomain"));
					store.setStoreGrade(storeJson.getString("storeGrade"));
					store.setValidity(storeJson.getString("validity"));
					store.setLongitude(storeJson.getString("longitude"));
					store.setLatitude(storeJson.getString("latitude"));
					store.setBookseatFlag(storeJson
							.getString("bookseatFlag"));
					store.setBustimeStart(storeJson
							.getString("bustimeStart"));
					store.setBustimeStop(storeJson.getString("bustimeStop"));
					store.setCanSendPrice(storeJson
							.getString("canSendPrice"));
					store.setSendCost(storeJson.getString("sendCost"));
					store.setGoodsScore(storeJson.getString("goodsScore"));
					store.setEnvScore(storeJson.getString("envScore"));
					store.setServerScore(storeJson.getString("serverScore"));
					store.setMobilePhone(storeJson.getString("mobilePhone"));
					store.setIsBill(storeJson.getString("isBill"));
					store.setStoreNotice(storeJson.getString("storeNotice"));

					stores.add(store);
				}
				// Only reached after every element has parsed, so the results never hold a partial
				// list.
				ir = new IndexSreachResults(stores);
				return ir;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ir;
	}

	/**
	 * 获取首页城市区域接口数据
	 * @param res
	 * @return
	 */
	public static BussinesCityResults getIndexCityAreaData(String res) {
		// bcr stays null until the whole "areas" array has parsed.
		BussinesCityResults bcr = null;
		List<BussinesCity> bussinesCitys = new ArrayList<BussinesCity>();
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		try {
			jsonObject = new JSONObject(res);
			jsonArray = jsonObject.getJSONArray("areas");
			// An empty "areas" array skips the loop and still yields a result with an empty list.
			for (int i = 0; i < jsonArray.length(); i++) {
				BussinesCity bussinesCity = new BussinesCity();
				JSONObject areaJson = jsonArray.getJSONObject(i);
				// areaId must be readable as an int; a failure here is caught below like any other
				// exception.
				bussinesCity.setAreaId(areaJson.getInt("areaId"));
				bussinesCity.setAreaName(areaJson.getString("areaName"));
				bussinesCitys.add(bussinesCity);
			}
			bcr = new BussinesCityResults(bussinesCitys);
			return bcr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bcr;
	}

	/**
	 * 获取首页PromotionListView图片
	 * @param ctx
	 * @param imageView
	 * @param imgUrl
	 * @return
	 */
	public static Bitmap loadIndexPromotionImg(Context ctx,
			ImageView imageView, String imgUrl) {
		// A new LoadImg is built from the given Context on every call.
		LoadImg loadImg = new LoadImg(ctx);
		// The method returns whatever loadImage hands back directly; separately, the callback sets
		// the bitmap it receives on the ImageView it receives.
		Bitmap bitmap = loadImg.loadImage(imageView, imgUrl,
						new LoadImg.ImageDownloadCallBack() {
							public void onImageDownload(ImageView imageView,
									Bitmap bitmap) {
								imageView.setImageBitmap(bitmap);
							}
						});
		return bitmap;
	}

	/**
	 * 获取首页内容列表LV内容数据
	 * @param res
	 * @return
	 */
	public static IndexLVResults getIndexLVData(String res) {
		// ilv stays null on a JSONException; otherwise the result holds the categories from
		// "topClass" and the grouped stores from "recommand".
		IndexLVResults ilv = null;
		List<IndexLV> indexLVs = new ArrayList<IndexLV>();
		List<IndexLV_1> indexLV1s = null;
		List<IndexLV_1> allLV1s = new ArrayList<IndexLV_1>();
		List<BussinesClass> bussinesClasses = new ArrayList<BussinesClass>();
		Map<IndexLV, List<IndexLV_1>> map = new LinkedHashMap<IndexLV, List<IndexLV_1>>();
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		JSONObject recommandJson = null;
		JSONObject classJson = null;

		try {
			jsonObject = new JSONObject(res);
			// "topClass" is read as text and then parsed again into a JSONArray; text that is not
			// a JSON array throws JSONException.
			String topClass = jsonObject.getString("topClass");
			jsonArray = new JSONArray(topClass);
			for (int i = 0; i < jsonArray.length(); i++) {
				classJson = jsonArray.getJSONObject(i);
				BussinesClass bussinesClass = new BussinesClass();
				// classId and parentClassId must be readable as ints.
				bussinesClass.setClassId(classJson.getInt("classId"));
				bussinesClass.setClassImageFix(classJson
						.getString("classImageFix"));
				bussinesClass.setClassName(classJson.getString("className"));
				bussinesClass.setParentClassId(classJson
						.getInt("parentClassId"));
				bussinesClass.setClassImage(classJson.getString("classImage"));

				// Categories are kept in the order of the response array.
				bussinesClasses.add(bussinesClass);
			}

			String recommand = jsonObject.getString("recommand");
			// The same read-as-text-then-parse step as topClass, here yielding an object whose
			// keys name the categories.
			recommandJson = new JSONObject(recommand);
			Iterator it = recommandJson.keys();
			int keyCount = 0;
			while (it.hasNext()) {
				keyCount++;
				IndexLV indexLV = new IndexLV();
				// A fresh list for each key keeps each category's stores separate in the map.
				indexLV1s = new ArrayList<IndexLV_1>();
				Object key = it.next();
				// 键的格式为 "分类名-分类ID"
				indexLV.setClassName(key.toString().substring(0,
						key.toString().indexOf("-")));
				// With key "Food-12", indexOf finds '-' at 4, so the line above gives className
				// "Food" and this line gives classId 12. The split uses the first '-', so "A-B-3"
				// leaves "B-3", which Integer.valueOf rejects with NumberFormatException; that is
				// not a JSONException, so it leaves the method uncaught.
				indexLV.setClassId(Integer.valueOf(key.toString().substring(
						key.toString().indexOf("-") + 1)));
				// The store array is fetched with the full original key, not with the split parts.
				JSONArray storeArray = recommandJson.getJSONArray(key.toString());
				for (int j = 0; j < storeArray.length(); j++) {
					JSONObject storeJson = storeArray.getJSONObject(j);
					IndexLV_1 indexLV_1 = new IndexLV_1();
					// As in the search parser, every key listed below is mandatory, and a missing
					// one makes the whole method return null.
					indexLV_1.setStoreId(storeJson.getInt("storeId"));
					indexLV_1.setStoreName(storeJson.getString("storeName"));
					indexLV_1.setAlisa(storeJson.getString("alisa"));
					indexLV_1.setStoreClick(storeJson.getString("storeClick"));
					indexLV_1.setCommentCount(storeJson
							.getString("commentCount"));
					indexLV_1.setTelephone(storeJson.getString("telephone"));
					indexLV_1.setCityId(storeJson.getString("cityId"));
					indexLV_1.setAreaId(storeJson.getString("areaId"));
					indexLV_1.setMallId(storeJson.getString("mallId"));
					indexLV_1.setAddress(storeJson.getString("address"));
					indexLV_1.setDescription(storeJson
							.getString("description"));
					indexLV_1.setLogo(storeJson.getString("logo"));
					indexLV_1.setPic(storeJson.getString("pic"));
					indexLV_1.setPicOr(storeJson.getString("picOr"));
					indexLV_1.setSide(storeJson.getString("side"));
					indexLV_1
							.setBusinessHour(storeJson
									.getString("businessHour"));
					indexLV_1.setBus(storeJson.getString("bus"));
					indexLV_1.setMap(storeJson.getString("map"));
					indexLV_1.setAddTime(storeJson.getString("addTime"));
					indexLV_1.setLabel(storeJson.getString("label"));
					indexLV_1.setIsCard(storeJson.getString("isCard"));
					// Kept as a string here, unlike the double read in getIndexSreachData.
					indexLV_1.setCardDiscount(storeJson.getString("cardDiscount"));
					indexLV_1.setCardDes(storeJson.getString("cardDes"));
					indexLV_1.setCardPic(storeJson.getString("cardPic"));
					indexLV_1.setStoreState(storeJson.getString("storeState"));
					indexLV_1
							.setCloseReason(storeJson.getString("closeReason"));
					indexLV_1.setWxAccount(storeJson.getString("wxAccount"));
					indexLV_1.setQrCode(storeJson.getString("qrCode"));
					indexLV_1.setIsBrand(storeJson.getString("isBrand"));
					indexLV_1.setBrandId(storeJson.getString("brandId"));
					indexLV_1.setIsAudit(storeJson.getString("isAudit"));
					indexLV_1.setIsAppointment(storeJson.getString("isAppointment"));
					indexLV_1.setEmail(storeJson.getString("email"));
					indexLV_1.setEmailCode(storeJson.getString("emailCode"));
					indexLV_1.setSeoTitle(storeJson.getString("seoTitle"));
					indexLV_1.setSeoKeyword(storeJson.getString("seoKeyword"));
					indexLV_1.setSeoDescription(storeJson
							.getString("seoDescription"));
					indexLV_1.setIsQrSaft(storeJson.getString("isQrSaft"));
					indexLV_1.setStoreRecommend(storeJson.getString("storeRecommend"));
					indexLV_1.setStoreScore(storeJson.getString("storeScore"));
					indexLV_1.setAvatar(storeJson.getString("avatar"));
					indexLV_1.setStoreSubdomain(storeJson.getString("storeSubdomain"));
					indexLV_1.setStoreGrade(storeJson.getString("storeGrade"));
					indexLV_1.setValidity(storeJson.getString("validity"));
					indexLV_1.setLongitude(storeJson.getString("longitude"));
					indexLV_1.setLatitude(storeJson.getString("latitude"));
					indexLV_1.setBookseatFlag(storeJson.getString("bookseatFlag"));
					indexLV_1.setBustimeStart(storeJson.getString("bustimeStart"));
					indexLV_1.setBustimeStop(storeJson.getString("bustimeStop"));
					indexLV_1.setCanSendPrice(storeJson.getString("canSendPrice"));
					indexLV_1.setSendCost(storeJson.getString("sendCost"));
					indexLV_1.setGoodsScore(storeJson.getString("goodsScore"));
					indexLV_1.setEnvScore(storeJson.getString("envScore"));
					indexLV_1.setServerScore(storeJson.getString("serverScore"));

					// The same IndexLV_1 object goes into this key's list and into the flat list,
					// so a change to one shows in both.
					indexLV1s.add(indexLV_1);
					allLV1s.add(indexLV_1);
				}
				indexLVs.add(indexLV);
				// map is a LinkedHashMap, so its entries keep the order in which keys() returned
				// them, matching the order of indexLVs.
				map.put(indexLV, indexLV1s);
			}
			// The second argument holds the stores of every key, empty when "recommand" has none.
			ilv = new IndexLVResults(indexLVs, allLV1s, map, bussinesClasses);
			return ilv;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ilv;
	}

	/***
	 * 获取首页活动接口数据
	 * @param res
	 * @return
	 */
	public static IndexPromotionResults getIndexPromotionData(String res) {
		// ipr stays null unless the "activity" array parses in full.
		IndexPromotionResults ipr = null;
		List<IndexPromotion> indexPromotions = new ArrayList<IndexPromotion>();
		JSONArray jsonArray = null;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(res);
			jsonArray = jsonObject.getJSONArray("activity");
			// An empty "activity" array yields a result with an empty list.
			for (int i = 0; i < jsonArray.length(); i++) {
				IndexPromotion promotion = new IndexPromotion();
				JSONObject promotionJson = jsonArray.getJSONObject(i);
				// activityId is fetched with get and converted with toString, so a numeric value
				// and a string value both become text; a missing key still throws.
				promotion
						.setActivityId(promotionJson.get("activityId").toString());
				promotion.setActivityName(promotionJson
						.getString("activityName"));
				promotion.setStoreId(promotionJson.getString("storeId"));
				promotion.setStoreName(promotionJson.getString("storeName"));
				promotion.setDescription(promotionJson.getString("description"));
				promotion.setStartTime(promotionJson.getString("startTime"));
				promotion.setEndTime(promotionJson.getString("endTime"));
				promotion.setApplyNum(promotionJson.getString("applyNum"));
				promotion.setAddTime(promotionJson.getString("addTime"));
				promotion.setPic(promotionJson.getString("pic"));
				promotion.setApplyTime(promotionJson.getString("applyTime"));
				promotion.setApplyItem(promotionJson.getString("applyItem"));

				indexPromotions.add(promotion);

			}

			ipr = new IndexPromotionResults(0, indexPromotions);

			return ipr;

		} catch (JSONException e) {
			// A missing or mistyped field in any one activity drops the whole result to null.
			e.printStackTrace();
		}
		return ipr;
	}

}
