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
		// Returns null when the JSON cannot be parsed, when "stores" is missing, or when "stores"
		// is an empty array. A results object is built only when at least one store was read.
		IndexSreachResults ir = null;
		List<Store> stores = null;
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		try {
			jsonObject = new JSONObject(res);
			jsonArray = jsonObject.getJSONArray("stores");
			stores = new ArrayList<Store>();
			if (jsonArray.length() > 0 && jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					Store store = new Store();
					JSONObject jsonObject_2 = jsonArray.getJSONObject(i);
					// Every key below must be present, or the whole call returns null instead of
					// skipping that store. storeId must be numeric.
					store.setStoreId(jsonObject_2.getInt("storeId"));
					store.setAccount(jsonObject_2.getString("account"));
					store.setPassword(jsonObject_2.getString("password"));
					store.setStoreName(jsonObject_2.getString("storeName"));
					store.setAlisa(jsonObject_2.getString("alisa"));
					store.setStoreClick(jsonObject_2.getString("storeClick"));
					store.setCommentCount(jsonObject_2
							.getString("commentCount"));
					store.setGroupbuyNum(jsonObject_2.getString("groupbuyNum"));
					store.setTelephone(jsonObject_2.getString("telephone"));
					store.setCityId(jsonObject_2.getString("cityId"));
					store.setAreaId(jsonObject_2.getString("areaId"));
					store.setMallId(jsonObject_2.getString("mallId"));
					store.setAddress(jsonObject_2.getString("address"));
					store.setDescription(jsonObject_2.getString("description"));
					store.setLogo(jsonObject_2.getString("logo"));
					store.setPic(jsonObject_2.getString("pic"));
					store.setPicOr(jsonObject_2.getString("picOr"));
					store.setSide(jsonObject_2.getString("side"));
					store.setBusinessHour(jsonObject_2
							.getString("businessHour"));
					store.setBus(jsonObject_2.getString("bus"));
					store.setMap(jsonObject_2.getString("map"));
					store.setAddTime(jsonObject_2.getString("addTime"));
					store.setLabel(jsonObject_2.getString("label"));
					store.setIsCard(jsonObject_2.getString("isCard"));
					// getDouble needs a number or a numeric string here, while the home list in
					// getIndexLVData reads the same field as text.
					store.setCardDiscount(jsonObject_2.getDouble("cardDiscount"));
					store.setCardDes(jsonObject_2.getString("cardDes"));
					store.setCardPic(jsonObject_2.getString("cardPic"));
					store.setStoreState(jsonObject_2.getString("storeState"));
					store.setCloseReason(jsonObject_2.getString("closeReason"));
					store.setWxAccount(jsonObject_2.getString("wxAccount"));
					store.setQrCode(jsonObject_2.getString("qrCode"));
					store.setIsBrand(jsonObject_2.getString("isBrand"));
					store.setBrandId(jsonObject_2.getString("brandId"));
					store.setIsAudit(jsonObject_2.getString("isAudit"));
					store.setIsAppointment(jsonObject_2
							.getString("isAppointment"));
					store.setEmail(jsonObject_2.getString("email"));
					store.setEmailCode(jsonObject_2.getString("emailCode"));
					store.setSeoTitle(jsonObject_2.getString("seoTitle"));
					store.setSeoKeyword(jsonObject_2.getString("seoKeyword"));
					store.setSeoDescription(jsonObject_2
							.getString("seoDescription"));
					store.setIsQrSaft(jsonObject_2.getString("isQrSaft"));
					store.setStoreRecommend(jsonObject_2
							.getString("storeRecommend"));
					store.setStoreScore(jsonObject_2.getString("storeScore"));
					store.setAvatar(jsonObject_2.getString("avatar"));
					store.setStoreSubdomain(jsonObject_2
							.getString("storeSubdomain"));
					store.setStoreGrade(jsonObject_2.getString("storeGrade"));
					store.setValidity(jsonObject_2.getString("validity"));
					store.setLongitude(jsonObject_2.getString("longitude"));
					store.setLatitude(jsonObject_2.getString("latitude"));
					store.setBookseatFlag(jsonObject_2
							.getString("bookseatFlag"));
					store.setBustimeStart(jsonObject_2
							.getString("bustimeStart"));
					store.setBustimeStop(jsonObject_2.getString("bustimeStop"));
					store.setCanSendPrice(jsonObject_2
							.getString("canSendPrice"));
					store.setSendCost(jsonObject_2.getString("sendCost"));
					store.setGoodsScore(jsonObject_2.getString("goodsScore"));
					store.setEnvScore(jsonObject_2.getString("envScore"));
					store.setServerScore(jsonObject_2.getString("serverScore"));
					store.setMobilePhone(jsonObject_2.getString("mobilePhone"));
					store.setIsBill(jsonObject_2.getString("isBill"));
					store.setStoreNotice(jsonObject_2.getString("storeNotice"));

					stores.add(store);
				}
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
		BussinesCityResults bcr = null;
		List<BussinesCity> bussinesCitys = new ArrayList<BussinesCity>();
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		try {
			jsonObject = new JSONObject(res);
			jsonArray = jsonObject.getJSONArray("areas");
			for (int i = 0; i < jsonArray.length(); i++) {
				BussinesCity bussinesCity = new BussinesCity();
				JSONObject jo = jsonArray.getJSONObject(i);
				bussinesCity.setAreaId(jo.getInt("areaId"));
				bussinesCity.setAreaName(jo.getString("areaName"));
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
		// A new loader is created on every call.
		LoadImg loadImg = new LoadImg(ctx);
		// The value from loadImage is returned unchanged. Whatever arrives through the callback is
		// set on the ImageView passed to the callback.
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
		IndexLVResults ilv = null;
		List<IndexLV> indexLVs = new ArrayList<IndexLV>();
		List<IndexLV_1> indexLV1s = null;
		List<IndexLV_1> allLV1s = new ArrayList<IndexLV_1>();
		List<BussinesClass> bussinesClasses = new ArrayList<BussinesClass>();
		Map<IndexLV, List<IndexLV_1>> map = new LinkedHashMap<IndexLV, List<IndexLV_1>>();
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		JSONObject jsonObject1 = null;
		JSONObject jsonObject2 = null;

		try {
			jsonObject = new JSONObject(res);
			// The value is read as text and parsed again. This works whether "topClass" holds an
			// array or a string containing array JSON.
			String topClass = jsonObject.getString("topClass");
			jsonArray = new JSONArray(topClass);
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject2 = jsonArray.getJSONObject(i);
				BussinesClass bussinesClass = new BussinesClass();
				bussinesClass.setClassId(jsonObject2.getInt("classId"));
				bussinesClass.setClassImageFix(jsonObject2
						.getString("classImageFix"));
				bussinesClass.setClassName(jsonObject2.getString("className"));
				bussinesClass.setParentClassId(jsonObject2
						.getInt("parentClassId"));
				bussinesClass.setClassImage(jsonObject2.getString("classImage"));

				bussinesClasses.add(bussinesClass);
			}

			// Same reparse as topClass. "recommand" must be an object whose keys name categories
			// and whose values are store arrays.
			String recommand = jsonObject.getString("recommand");
			jsonObject1 = new JSONObject(recommand);
			Iterator it = jsonObject1.keys();
			int key_1 = 0;
			while (it.hasNext()) {
				key_1++;
				IndexLV indexLV = new IndexLV();
				// Each key gets its own fresh list, so stores stay grouped per category in the
				// map.
				indexLV1s = new ArrayList<IndexLV_1>();
				Object key = it.next();
				// 键的格式为 "分类名-分类ID"
				indexLV.setClassName(key.toString().substring(0,
						key.toString().indexOf("-")));
				indexLV.setClassId(Integer.valueOf(key.toString().substring(
						key.toString().indexOf("-") + 1)));
				JSONArray ja = jsonObject1.getJSONArray(key.toString());
				for (int j = 0; j < ja.length(); j++) {
					JSONObject jsonObject_3 = ja.getJSONObject(j);
					IndexLV_1 indexLV_1 = new IndexLV_1();
					indexLV_1.setStoreId(jsonObject_3.getInt("storeId"));
					indexLV_1.setStoreName(jsonObject_3.getString("storeName"));
					indexLV_1.setAlisa(jsonObject_3.getString("alisa"));
					indexLV_1.setStoreClick(jsonObject_3.getString("storeClick"));
					indexLV_1.setCommentCount(jsonObject_3
							.getString("commentCount"));
					indexLV_1.setTelephone(jsonObject_3.getString("telephone"));
					indexLV_1.setCityId(jsonObject_3.getString("cityId"));
					indexLV_1.setAreaId(jsonObject_3.getString("areaId"));
					indexLV_1.setMallId(jsonObject_3.getString("mallId"));
					indexLV_1.setAddress(jsonObject_3.getString("address"));
					indexLV_1.setDescription(jsonObject_3
							.getString("description"));
					indexLV_1.setLogo(jsonObject_3.getString("logo"));
					indexLV_1.setPic(jsonObject_3.getString("pic"));
					indexLV_1.setPicOr(jsonObject_3.getString("picOr"));
					indexLV_1.setSide(jsonObject_3.getString("side"));
					indexLV_1
							.setBusinessHour(jsonObject_3
									.getString("businessHour"));
					indexLV_1.setBus(jsonObject_3.getString("bus"));
					indexLV_1.setMap(jsonObject_3.getString("map"));
					indexLV_1.setAddTime(jsonObject_3.getString("addTime"));
					indexLV_1.setLabel(jsonObject_3.getString("label"));
					indexLV_1.setIsCard(jsonObject_3.getString("isCard"));
					indexLV_1.setCardDiscount(jsonObject_3.getString("cardDiscount"));
					indexLV_1.setCardDes(jsonObject_3.getString("cardDes"));
					indexLV_1.setCardPic(jsonObject_3.getString("cardPic"));
					indexLV_1.setStoreState(jsonObject_3.getString("storeState"));
					indexLV_1
							.setCloseReason(jsonObject_3.getString("closeReason"));
					indexLV_1.setWxAccount(jsonObject_3.getString("wxAccount"));
					indexLV_1.setQrCode(jsonObject_3.getString("qrCode"));
					indexLV_1.setIsBrand(jsonObject_3.getString("isBrand"));
					indexLV_1.setBrandId(jsonObject_3.getString("brandId"));
					indexLV_1.setIsAudit(jsonObject_3.getString("isAudit"));
					indexLV_1.setIsAppointment(jsonObject_3.getString("isAppointment"));
					indexLV_1.setEmail(jsonObject_3.getString("email"));
					indexLV_1.setEmailCode(jsonObject_3.getString("emailCode"));
					indexLV_1.setSeoTitle(jsonObject_3.getString("seoTitle"));
					indexLV_1.setSeoKeyword(jsonObject_3.getString("seoKeyword"));
					indexLV_1.setSeoDescription(jsonObject_3
							.getString("seoDescription"));
					indexLV_1.setIsQrSaft(jsonObject_3.getString("isQrSaft"));
					indexLV_1.setStoreRecommend(jsonObject_3.getString("storeRecommend"));
					indexLV_1.setStoreScore(jsonObject_3.getString("storeScore"));
					indexLV_1.setAvatar(jsonObject_3.getString("avatar"));
					indexLV_1.setStoreSubdomain(jsonObject_3.getString("storeSubdomain"));
					indexLV_1.setStoreGrade(jsonObject_3.getString("storeGrade"));
					indexLV_1.setValidity(jsonObject_3.getString("validity"));
					indexLV_1.setLongitude(jsonObject_3.getString("longitude"));
					indexLV_1.setLatitude(jsonObject_3.getString("latitude"));
					indexLV_1.setBookseatFlag(jsonObject_3.getString("bookseatFlag"));
					indexLV_1.setBustimeStart(jsonObject_3.getString("bustimeStart"));
					indexLV_1.setBustimeStop(jsonObject_3.getString("bustimeStop"));
					indexLV_1.setCanSendPrice(jsonObject_3.getString("canSendPrice"));
					indexLV_1.setSendCost(jsonObject_3.getString("sendCost"));
					indexLV_1.setGoodsScore(jsonObject_3.getString("goodsScore"));
					indexLV_1.setEnvScore(jsonObject_3.getString("envScore"));
					indexLV_1.setServerScore(jsonObject_3.getString("serverScore"));

					indexLV1s.add(indexLV_1);
					allLV1s.add(indexLV_1);
				}
				indexLVs.add(indexLV);
				// indexLVs keeps categories in the order keys() yields them. The map links each
				// category to its own store list.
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
		IndexPromotionResults ipr = null;
		List<IndexPromotion> indexPromotions = new ArrayList<IndexPromotion>();
		JSONArray jsonArray = null;
		JSONObject jsonObject = null;
		// Returns null on a parse failure or a missing key. An empty "activity" array gives a
		// results object with an empty list.
		try {
			jsonObject = new JSONObject(res);
			jsonArray = jsonObject.getJSONArray("activity");
			for (int i = 0; i < jsonArray.length(); i++) {
				IndexPromotion promotion = new IndexPromotion();
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				// get().toString() accepts any JSON type for activityId, so 5 and "5" both become
				// "5".
				promotion
						.setActivityId(jsonObject2.get("activityId").toString());
				promotion.setActivityName(jsonObject2
						.getString("activityName"));
				promotion.setStoreId(jsonObject2.getString("storeId"));
				promotion.setStoreName(jsonObject2.getString("storeName"));
				promotion.setDescription(jsonObject2.getString("description"));
				promotion.setStartTime(jsonObject2.getString("startTime"));
				promotion.setEndTime(jsonObject2.getString("endTime"));
				promotion.setApplyNum(jsonObject2.getString("applyNum"));
				promotion.setAddTime(jsonObject2.getString("addTime"));
				promotion.setPic(jsonObject2.getString("pic"));
				promotion.setApplyTime(jsonObject2.getString("applyTime"));
				promotion.setApplyItem(jsonObject2.getString("applyItem"));

				indexPromotions.add(promotion);

			}

			ipr = new IndexPromotionResults(0, indexPromotions);

			return ipr;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ipr;
	}

}
