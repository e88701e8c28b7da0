// Part of the stand-in for the shop's server, which can't be had here (see ShopServer): store detail, favourites
// and comments, and the store, goods, package and comment shapes that the other handlers reuse.
package o2oapi;

import static o2oapi.ShopServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class StoreApi {

	static final String[] STORE_KEYS = { "storeId", "account", "password", "storeName", "alisa", "storeClick",
			"commentCount", "groupbuyNum", "telephone", "cityId", "areaId", "mallId", "address", "description", "logo",
			"pic", "picOr", "side", "businessHour", "bus", "map", "addTime", "label", "isCard", "cardDiscount", "cardDes",
			"cardPic", "storeState", "closeReason", "wxAccount", "qrCode", "isBrand", "brandId", "isAudit",
			"isAppointment", "email", "emailCode", "seoTitle", "seoKeyword", "seoDescription", "isQrSaft",
			"storeRecommend", "storeScore", "avatar", "storeSubdomain", "storeGrade", "validity", "longitude",
			"latitude", "bookseatFlag", "bustimeStart", "bustimeStop", "canSendPrice", "sendCost", "goodsScore",
			"envScore", "serverScore", "mobilePhone", "isBill", "storeNotice", "storeAllScore" };
	static final String[] STORESMG_KEYS = { "pic", "storeName", "storeScore", "mobilePhone", "address", "storeId",
			"addTime", "telephone", "bustimeStart", "bustimeStop", "logo" };
	static final String[] GOODS_KEYS = { "grId", "grName", "storeId", "storeName", "grCode", "grMarketprice",
			"grPrice", "grEndtime", "grMainpic", "grNote", "grIntro", "grState", "grVerify", "grRecommend",
			"grClicknum", "grSalenum", "grFavnum", "grNum", "addTime", "editTime", "shipType", "shipFee", "commentNum",
			"grAttr", "classId", "cityId", "areaId", "mallId", "mainRecommend", "mainRecommendTime", "grNoteM",
			"grIntroM", "goodsType", "goodsBigType", "goodsSmallType", "longitude", "latitude", "storeBuyFlag" };
	static final String[] PKG_KEYS = { "packageId", "packageName", "storeId", "packageHelp", "storeName", "state",
			"originalPrice", "packagePrice", "packageIntro", "useNumPeople", "addTime", "packagePic", "packagePicOr",
			"packageView", "buyerNum", "goodsList" };
	static final String[] GOODSCLASS_KEYS = { "classId", "className", "parentClassId", "classSort", "classImage",
			"classRecommend", "classSettle", "isRed", "indexShowNum", "classImageFix", "classImageFixColor",
			"classGrade", "classType", "storeClassId" };
	static final String[] COMMENT_KEYS = { "commentId", "storeId", "storeName", "memberId", "memberName", "comment",
			"photo", "addTime", "parking", "tags", "amountScore", "cityId", "flowerNum", "commentExplain", "favNum",
			"objType", "objId", "objName", "goodId", "goodsScore", "envScore", "serverScore", "midVideoFile" };
	static final String[] MEMBER_KEYS = { "memberId", "memberName", "nickname", "gender", "email", "mobile",
			"zipcode", "shippedToName", "address", "telephone", "usercity", "avatar", "introduce", "loginTime",
			"loginNum", "commentNum", "predeposit", "point", "emailCode", "memberDegree", "memberPoint",
			"memberContribution", "province", "city", "district", "registerTime", "memberQqopenid", "memberQqinfo",
			"memberSinaopenid", "memberSinainfo", "accType", "accStatus", "emailJudgeCode", "mobileJudgeCode" };
	static final String[] FAV_KEYS = { "favId", "memberId", "favType", "favTime", "favTypeId" };

	final ShopServer s;

	StoreApi(ShopServer s) {
		this.s = s;
		s.routes.put("store/details", this::details);
		s.routes.put("store/detail", this::details);
		s.routes.put("favorites/check", this::favCheck);
		s.routes.put("favorites/add", this::favAdd);
		s.routes.put("favorites/list", this::favList);
		s.routes.put("comment/storemore", this::commentPage);
		s.routes.put("comment/save", r -> comment(r, false));
		s.routes.put("comment/saveimg", r -> comment(r, true));
	}

	// ---- shapes

	JsonObject store(String storeId) {
		return s.row("stores", "storeId", storeId);
	}

	/** The first-level class of a store (stores sit in second-level classes). */
	String topClassId(JsonObject store) {
		JsonObject c = s.row("classes", "classId", s(store, "classId"));
		return c == null || s(c, "parentClassId").equals("0") ? s(store, "classId") : s(c, "parentClassId");
	}

	/** A store with its counted fields: comment count and the scores averaged from its comments. */
	JsonObject storeView(JsonObject st) {
		JsonObject o = st.deepCopy();
		List<JsonObject> cs = s.rows("comments", "storeId", s(st, "storeId"));
		String score = s(st, "storeScore");
		o.addProperty("commentCount", String.valueOf(cs.size()));
		o.addProperty("cityId", s(s.db, "cityId"));
		o.addProperty("goodsScore", avg(cs, score, "goodsScore"));
		o.addProperty("envScore", avg(cs, score, "envScore"));
		o.addProperty("serverScore", avg(cs, score, "serverScore"));
		o.addProperty("storeAllScore", avg(cs, score, "goodsScore", "envScore", "serverScore"));
		return ShopServer.pick(o, STORE_KEYS);
	}

	/** The rounded mean of these score fields over the comments, or dflt when there are none. */
	private static String avg(List<JsonObject> cs, String dflt, String... keys) {
		if (cs.isEmpty()) {
			return dflt;
		}
		int sum = 0;
		for (JsonObject c : cs) {
			for (String k : keys) {
				sum += ShopServer.toInt(s(c, k), 0);
			}
		}
		return String.valueOf(Math.round((float) sum / (cs.size() * keys.length)));
	}

	JsonObject storeSmg(JsonObject st) {
		return ShopServer.pick(st, STORESMG_KEYS);
	}

	JsonObject goodsView(JsonObject g) {
		JsonObject st = store(s(g, "storeId"));
		JsonObject o = g.deepCopy();
		o.addProperty("storeName", s(st, "storeName"));
		// classId is the store's class on the platform; goodsBigType is the goods class within the store
		o.addProperty("classId", s(st, "classId"));
		o.addProperty("goodsBigType", s(g, "classId"));
		o.addProperty("cityId", s(s.db, "cityId"));
		o.addProperty("areaId", s(st, "areaId"));
		o.addProperty("longitude", s(st, "longitude"));
		o.addProperty("latitude", s(st, "latitude"));
		return ShopServer.pick(o, GOODS_KEYS);
	}

	/** A package with its goods list (text of a JSON array) and its original price summed from the goods. */
	JsonObject pkgView(JsonObject p) {
		JsonObject o = p.deepCopy();
		JsonArray list = new JsonArray();
		BigDecimal original = BigDecimal.ZERO;
		for (JsonElement e : p.getAsJsonArray("goods")) {
			JsonObject g = s.row("goodsreal", "grId", s(e.getAsJsonObject(), "grId"));
			String num = s(e.getAsJsonObject(), "num");
			JsonObject item = new JsonObject();
			item.addProperty("gr_id", s(g, "grId"));
			item.addProperty("gr_name", s(g, "grName"));
			item.addProperty("gr_num", num);
			item.addProperty("gr_price", s(g, "grPrice"));
			item.addProperty("class_name", s(s.row("goodsclass", "classId", s(g, "classId")), "className"));
			list.add(item);
			original = original.add(ShopServer.dec(s(g, "grPrice")).multiply(ShopServer.dec(num)));
		}
		o.addProperty("storeName", s(store(s(p, "storeId")), "storeName"));
		o.addProperty("originalPrice", ShopServer.money(original));
		o.addProperty("packagePicOr", s(p, "packagePic"));
		o.addProperty("goodsList", list.toString());
		return ShopServer.pick(o, PKG_KEYS);
	}

	/** [member, comment], the pair the comment parsers read. */
	JsonArray commentPair(JsonObject c) {
		JsonObject m = s.row("members", "memberId", s(c, "memberId"));
		JsonObject mo = m.deepCopy();
		mo.addProperty("commentNum", String.valueOf(s.rows("comments", "memberId", s(m, "memberId")).size()));
		JsonObject co = c.deepCopy();
		co.addProperty("storeName", s(store(s(c, "storeId")), "storeName"));
		co.addProperty("memberName", s(m, "nickname").isEmpty() ? s(m, "memberName") : s(m, "nickname"));
		co.addProperty("cityId", s(s.db, "cityId"));
		JsonArray pair = new JsonArray();
		pair.add(ShopServer.pick(mo, MEMBER_KEYS));
		pair.add(ShopServer.pick(co, COMMENT_KEYS));
		return pair;
	}

	/** A store's comments, newest first. */
	private List<JsonObject> storeComments(String storeId) {
		List<JsonObject> cs = s.rows("comments", "storeId", storeId);
		Collections.sort(cs, Comparator.comparingLong((JsonObject c) -> Long.parseLong(s(c, "addTime"))).reversed());
		return cs;
	}

	// ---- handlers

	/** store/details: the store, its goods classes, goods, packages, latest comments and similar stores. */
	JsonObject details(ShopServer.Req r) {
		JsonObject st = store(r.get("storeId"));
		JsonObject o = new JsonObject();
		if (st == null) {
			return o;
		}
		st.addProperty("storeClick", ShopServer.toInt(s(st, "storeClick"), 0) + 1);
		String id = s(st, "storeId");
		JsonArray stores = new JsonArray();
		stores.add(storeView(st));
		JsonArray classes = new JsonArray();
		for (JsonObject c : s.rows("goodsclass", "storeId", id)) {
			JsonObject co = c.deepCopy();
			co.addProperty("parentClassId", "0");
			co.addProperty("storeClassId", id);
			classes.add(ShopServer.pick(co, GOODSCLASS_KEYS));
		}
		JsonArray goods = new JsonArray();
		for (JsonObject g : s.rows("goodsreal", "storeId", id)) {
			goods.add(goodsView(g));
		}
		JsonArray pkgs = new JsonArray();
		for (JsonObject p : s.rows("packages", "storeId", id)) {
			pkgs.add(pkgView(p));
		}
		JsonArray comments = new JsonArray();
		for (JsonObject c : storeComments(id)) {
			if (comments.size() < 3) {
				comments.add(commentPair(c));
			}
		}
		JsonArray guess = new JsonArray();
		for (JsonObject other : s.all("stores")) {
			if (guess.size() < 4 && !s(other, "storeId").equals(id) && topClassId(other).equals(topClassId(st))) {
				guess.add(ShopServer.pick(other, "logo", "storeId", "storeName"));
			}
		}
		o.addProperty("soldNum", s(st, "groupbuyNum"));
		o.add("store", stores);
		o.add("goodsclass", classes);
		o.add("goodsreal", goods);
		o.add("pkgs", pkgs);
		o.add("comments", comments);
		o.add("GuessLive", guess);
		return o;
	}

	private JsonObject fav(String memberId, String storeId) {
		for (JsonObject f : s.rows("favorites", "memberId", memberId)) {
			if (s(f, "favTypeId").equals(storeId)) {
				return f;
			}
		}
		return null;
	}

	JsonObject favCheck(ShopServer.Req r) {
		JsonObject o = new JsonObject();
		o.addProperty("result", fav(r.get("memberId"), r.get("favTypeId")) != null ? "true" : "false");
		return o;
	}

	JsonObject favAdd(ShopServer.Req r) {
		if (s.row("members", "memberId", r.get("memberId")) == null) {
			return ShopServer.result(false, "请先登录");
		}
		if (store(r.get("favTypeId")) == null) {
			return ShopServer.result(false, "商家不存在");
		}
		if (fav(r.get("memberId"), r.get("favTypeId")) != null) {
			return ShopServer.result(true, "您已收藏过该商家");
		}
		JsonObject f = new JsonObject();
		f.addProperty("favId", s.nextId("favorites", "favId"));
		f.addProperty("memberId", Integer.parseInt(r.get("memberId")));
		f.addProperty("favType", "store");
		f.addProperty("favTime", ShopServer.now());
		f.addProperty("favTypeId", Integer.parseInt(r.get("favTypeId")));
		s.table("favorites").add(f);
		return ShopServer.result(true, "收藏成功");
	}

	/** favorites/list: the member's favourites, newest first, each as [favourite, store]. */
	JsonObject favList(ShopServer.Req r) {
		List<JsonObject> favs = new ArrayList<JsonObject>(s.rows("favorites", "memberId", r.get("memberId")));
		Collections.sort(favs, Comparator.comparingLong((JsonObject f) -> Long.parseLong(s(f, "favTime"))).reversed());
		JsonArray a = new JsonArray();
		for (JsonObject f : favs) {
			JsonObject st = store(s(f, "favTypeId"));
			if (st != null) {
				JsonArray pair = new JsonArray();
				pair.add(ShopServer.pick(f, FAV_KEYS));
				pair.add(storeView(st));
				a.add(pair);
			}
		}
		return ShopServer.obj("goods", a);
	}

	/** comment/storemore: one page (currentPage from 0) of a store's comments. */
	JsonObject commentPage(ShopServer.Req r) {
		List<JsonObject> cs = storeComments(r.get("storeId"));
		int page = Math.max(ShopServer.toInt(r.get("currentPage"), 0), 0);
		int size = ShopServer.toInt(r.get("size"), 5);
		if (size <= 0) {
			size = 5;
		}
		int from = Math.min(page * size, cs.size());
		int to = Math.min(from + size, cs.size());
		int allPage = (cs.size() + size - 1) / size;
		JsonArray a = new JsonArray();
		for (JsonObject c : cs.subList(from, to)) {
			a.add(commentPair(c));
		}
		JsonObject o = new JsonObject();
		o.add("result", a);
		o.addProperty("currentPage", page);
		o.addProperty("allCount", cs.size());
		o.addProperty("allPage", allPage);
		o.addProperty("size", size);
		o.addProperty("min", from);
		o.addProperty("max", to);
		o.addProperty("pageShowSize", size);
		o.addProperty("prePage", page > 0);
		o.addProperty("nextPage", page + 1 < allPage);
		o.addProperty("firstPage", page == 0);
		o.addProperty("lastPage", page + 1 >= allPage);
		return o;
	}

	/**
	 * comment/save and comment/saveimg: the first call for a finished batch stores the comment and marks the batch
	 * commented (state "3"); each saveimg call adds its picture ("img") to that comment.
	 */
	JsonObject comment(ShopServer.Req r, boolean img) {
		JsonObject b = s.row("batches", "bpId", r.get("bpId"));
		if (b == null) {
			return ShopServer.result(false, "订单不存在");
		}
		JsonObject c = s.row("comments", "bpId", r.get("bpId"));
		if (c == null) {
			if (!s(b, "state").equals("2")) {
				return ShopServer.result(false, "该订单不能评价");
			}
			c = new JsonObject();
			c.addProperty("commentId", s.nextId("comments", "commentId"));
			c.addProperty("storeId", ShopServer.toInt(s(b, "storeId"), 0));
			c.addProperty("memberId", ShopServer.toInt(s(b, "memberId"), 0));
			c.addProperty("bpId", ShopServer.toInt(s(b, "bpId"), 0));
			c.addProperty("comment", r.get("comment"));
			c.addProperty("photo", "");
			c.addProperty("addTime", ShopServer.now());
			c.addProperty("goodsScore", r.get("goodsScore"));
			c.addProperty("envScore", r.get("envScore"));
			c.addProperty("serverScore", r.get("serverScore"));
			c.addProperty("amountScore", r.get("amountScore"));
			s.table("comments").add(c);
			b.addProperty("state", "3");
			b.addProperty("commentState", "1");
		} else if (!img) {
			return ShopServer.result(false, "该订单已评价");
		}
		byte[] data = r.files.get("img");
		if (img && data != null) {
			String photo = s(c, "photo");
			String name = r.fileNames.get("img");
			String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
			String file = "c" + s(c, "commentId") + "_" + (photo.isEmpty() ? 1 : photo.split(",").length + 1) + ext;
			s.uploads.put("comment/" + file, data);
			c.addProperty("photo", photo.isEmpty() ? file : photo + "," + file);
		}
		return ShopServer.result(true, "评价成功");
	}
}
