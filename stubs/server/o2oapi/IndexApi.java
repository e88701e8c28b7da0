// Part of the stand-in for the shop's server, which can't be had here (see ShopServer): the home page, search,
// store lists, areas, classes and the version record.
package o2oapi;

import static o2oapi.ShopServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class IndexApi {

	static final String[] AREA_KEYS = { "areaId", "areaName", "parentAreaId", "addTime", "firstLetter", "areaNumber",
			"post", "hotCity", "number", "areaSort", "isRed", "caAccount", "caPassword", "loginNum", "loginTime" };
	static final String[] CLASS_KEYS = { "classId", "className", "parentClassId", "classImage", "classImageFix" };
	static final String[] ACTIVITY_KEYS = { "activityId", "activityName", "storeId", "storeName", "description",
			"startTime", "endTime", "applyNum", "addTime", "pic", "applyTime", "applyItem" };

	final ShopServer s;

	IndexApi(ShopServer s) {
		this.s = s;
		s.routes.put("index/json", this::index);
		s.routes.put("search/keyword", this::search);
		s.routes.put("store/recommend", this::recommend);
		s.routes.put("store/list", this::storeList);
		s.routes.put("area/list", this::areaList);
		s.routes.put("goodsclass/list", this::classList);
		s.routes.put("version/android", r -> s.db.getAsJsonObject("version").deepCopy());
	}

	private JsonObject classView(JsonObject c) {
		JsonObject o = c.deepCopy();
		o.addProperty("classImageFix", s(c, "classImage"));
		return ShopServer.pick(o, CLASS_KEYS);
	}

	/** The city's districts, or the areas under parentAreaId. */
	private List<JsonObject> areas(String parentAreaId) {
		return s.rows("areas", "parentAreaId", parentAreaId.isEmpty() || parentAreaId.equals("0") ? s(s.db, "cityId") : parentAreaId);
	}

	private boolean recommended(JsonObject st) {
		return s(st, "storeRecommend").equals("1");
	}

	/**
	 * index/json: the districts, the first-level classes (the last cell is the app's "更多", so a placeholder
	 * follows them), one section of recommended stores per first-level class (empty when it has none) and the
	 * promotions.
	 */
	JsonObject index(ShopServer.Req r) {
		JsonArray areas = new JsonArray();
		for (JsonObject a : areas("0")) {
			areas.add(ShopServer.pick(a, AREA_KEYS));
		}
		JsonArray top = new JsonArray();
		JsonObject recommand = new JsonObject();
		for (JsonObject c : s.rows("classes", "parentClassId", "0")) {
			top.add(classView(c));
			JsonArray stores = new JsonArray();
			for (JsonObject st : s.all("stores")) {
				if (recommended(st) && s.storeApi.topClassId(st).equals(s(c, "classId"))) {
					stores.add(s.storeApi.storeView(st));
				}
			}
			recommand.add(s(c, "className") + "-" + s(c, "classId"), stores);
		}
		JsonObject more = new JsonObject();
		more.addProperty("classId", 0);
		more.addProperty("className", "更多");
		more.addProperty("parentClassId", 0);
		more.addProperty("classImage", "more.png");
		top.add(classView(more));
		JsonArray activity = new JsonArray();
		for (JsonObject a : s.all("activity")) {
			JsonObject o = a.deepCopy();
			o.addProperty("storeName", s(s.storeApi.store(s(a, "storeId")), "storeName"));
			activity.add(ShopServer.pick(o, ACTIVITY_KEYS));
		}
		JsonObject o = new JsonObject();
		o.add("areas", areas);
		o.add("topClass", top);
		o.add("recommand", recommand);
		o.add("activity", activity);
		return o;
	}

	/** search/keyword: stores whose name or alias holds the keyword. */
	JsonObject search(ShopServer.Req r) {
		String name = r.get("name").trim();
		JsonArray a = new JsonArray();
		for (JsonObject st : s.all("stores")) {
			if (s(st, "storeName").contains(name) || s(st, "alisa").contains(name)) {
				a.add(s.storeApi.storeView(st));
			}
		}
		return ShopServer.obj("stores", a);
	}

	/** store/recommend: the recommended stores, best scored first. */
	JsonObject recommend(ShopServer.Req r) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject st : s.all("stores")) {
			if (recommended(st)) {
				list.add(st);
			}
		}
		list.sort(Comparator.comparingInt((JsonObject st) -> ShopServer.toInt(s(st, "storeScore"), 0)).reversed());
		JsonArray a = new JsonArray();
		for (JsonObject st : list) {
			a.add(s.storeApi.storeView(st));
		}
		return ShopServer.obj("goods", a);
	}

	/**
	 * store/list: one page (currentPage from 1) of the stores matching the class and area filters (0 = any),
	 * in the order of BussinesModel.BUSSINS_SEQ[field].
	 */
	JsonObject storeList(ShopServer.Req r) {
		String pclassId = r.get("pclassId"), sclassId = r.get("sclassId");
		String parentAreaId = r.get("parentAreaId"), areaId = r.get("areaId");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject st : s.all("stores")) {
			JsonObject area = s.row("areas", "areaId", s(st, "areaId"));
			if (set(pclassId) && !s.storeApi.topClassId(st).equals(pclassId)
					|| set(sclassId) && !s(st, "classId").equals(sclassId)
					|| set(parentAreaId) && !s(area, "parentAreaId").equals(parentAreaId) && !s(st, "areaId").equals(parentAreaId)
					|| set(areaId) && !s(st, "areaId").equals(areaId)) {
				continue;
			}
			list.add(st);
		}
		final double lng = parse(r.get("longitude")), lat = parse(r.get("latitude"));
		switch (ShopServer.toInt(r.get("field"), 0)) {
		case 1:
			list.sort(Comparator.comparingInt((JsonObject st) -> ShopServer.toInt(s(st, "storeScore"), 0)).reversed());
			break;
		case 2:
			if (lat != 0 || lng != 0) {
				list.sort(Comparator.comparingDouble((JsonObject st) -> distance(lat, lng, parse(s(st, "latitude")), parse(s(st, "longitude")))));
			}
			break;
		case 3:
			list.sort(Comparator.comparingLong((JsonObject st) -> Long.parseLong(s(st, "addTime"))).reversed());
			break;
		case 4:
			list.sort(Comparator.comparingInt((JsonObject st) -> ShopServer.toInt(s(st, "groupbuyNum"), 0)).reversed());
			break;
		default:
			list.sort(Comparator.comparing((JsonObject st) -> !recommended(st)));
			break;
		}
		int page = Math.max(ShopServer.toInt(r.get("currentPage"), 1), 1);
		int size = ShopServer.toInt(r.get("size"), 10);
		if (size <= 0) {
			size = 10;
		}
		int allPage = (list.size() + size - 1) / size;
		int from = Math.min((page - 1) * size, list.size());
		int to = Math.min(from + size, list.size());
		JsonArray a = new JsonArray();
		for (JsonObject st : list.subList(from, to)) {
			a.add(s.storeApi.storeView(st));
		}
		JsonObject o = new JsonObject();
		o.addProperty("currentPage", page);
		o.addProperty("allCount", list.size());
		o.addProperty("allPage", allPage);
		o.addProperty("size", size);
		o.addProperty("min", from);
		o.addProperty("max", to);
		o.addProperty("pageShowSize", size);
		o.addProperty("prePage", page > 1);
		o.addProperty("firstPage", page == 1);
		o.addProperty("nextPage", page < allPage);
		o.addProperty("lastPage", page >= allPage);
		o.add("result", a);
		return o;
	}

	private static boolean set(String id) {
		return !id.isEmpty() && !id.equals("0");
	}

	private static double parse(String d) {
		try {
			return Double.parseDouble(d);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** area/list: the districts of the city (parentAreaId 0) or the areas under an area. */
	JsonObject areaList(ShopServer.Req r) {
		JsonArray a = new JsonArray();
		for (JsonObject area : areas(r.get("parentAreaId"))) {
			a.add(ShopServer.pick(area, AREA_KEYS));
		}
		return rows(a);
	}

	/** goodsclass/list: the first-level classes (parentClassId 0) or the children of a class. */
	JsonObject classList(ShopServer.Req r) {
		String parent = r.get("parentClassId").isEmpty() ? "0" : r.get("parentClassId");
		JsonArray a = new JsonArray();
		for (JsonObject c : s.rows("classes", "parentClassId", parent)) {
			a.add(classView(c));
		}
		return rows(a);
	}

	private static JsonObject rows(JsonArray a) {
		JsonObject o = new JsonObject();
		o.addProperty("resultMsg", "ok");
		o.addProperty("totalRows", a.size());
		o.add("goods", a);
		return o;
	}
}
