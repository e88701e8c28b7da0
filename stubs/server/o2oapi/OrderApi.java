// Part of the stand-in for the shop's server, which can't be had here (see ShopServer): orders (batches of order
// rows), payment from the member's balance, deleting unpaid orders, refunds.
package o2oapi;

import static o2oapi.ShopServer.result;
import static o2oapi.ShopServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

class OrderApi {

	static final String[] BATCH_KEYS = { "bpId", "bpSn", "grOrders", "paymentCode", "paymentTime", "bpSnType",
			"state", "memberId", "memberName", "totalFee", "addrId", "qid", "pswcoupon", "storeId", "storeName",
			"commentState", "addTime", "refundTotalFee", "useTime", "storesmg", "goodsRealOrder" };
	static final String[] ORDER_KEYS = { "groId", "groCode", "grId", "orderType", "grName", "grAttr", "storeId",
			"storeName", "buyerId", "buyerName", "addTime", "payTime", "finishTime", "grPrice", "orderNum", "shipType",
			"shipFee", "totalPrice", "commentState", "comment", "orderState", "refundState", "refundAmount",
			"paymentCode", "classId", "extractCode", "complainState", "addrId", "qid", "pic", "goodsReal", "pkg" };
	static final String[] REFUND_KEYS = { "refundId", "orderId", "bpSn", "orderSn", "refundBpSn", "memberId",
			"memberName", "storeId", "storeName", "refundPrice", "audit", "itemId", "refundRemark", "storeRemark",
			"itemName", "refundReason", "apprTime", "refundType", "paymentCode", "storedetail", "goodsRealOrder" };

	final ShopServer s;

	OrderApi(ShopServer s) {
		this.s = s;
		s.routes.put("orderinsert/paygoodsreal", this::insert);
		s.routes.put("batchpayment/pay", this::pay);
		s.routes.put("batchpayment/batchPaymentOrder", this::batches);
		s.routes.put("order/delete", this::delete);
		s.routes.put("refund/save", this::refund);
		s.routes.put("refund/refundquery", this::refunds);
	}

	// ---- shapes

	private List<JsonObject> orders(JsonObject b) {
		return s.rows("orders", "bpId", s(b, "bpId"));
	}

	private static boolean isPkg(JsonObject order) {
		return s(order, "orderType").equals("2");
	}

	/** The goods or package an order row is for. */
	private JsonObject item(JsonObject order) {
		return isPkg(order) ? s.row("packages", "packageId", s(order, "grId")) : s.row("goodsreal", "grId", s(order, "grId"));
	}

	private static BigDecimal lineTotal(JsonObject order) {
		return ShopServer.dec(s(order, "grPrice")).multiply(ShopServer.dec(s(order, "orderNum")));
	}

	private static BigDecimal sum(List<JsonObject> orders) {
		BigDecimal total = BigDecimal.ZERO;
		for (JsonObject o : orders) {
			total = total.add(lineTotal(o));
		}
		return total;
	}

	private static String join(List<JsonObject> rows, String key) {
		List<String> list = new ArrayList<String>();
		for (JsonObject o : rows) {
			list.add(s(o, key));
		}
		return String.join(",", list);
	}

	private JsonObject orderView(JsonObject order, JsonObject b) {
		JsonObject item = item(order);
		JsonObject st = s.storeApi.store(s(b, "storeId"));
		JsonObject m = s.row("members", "memberId", s(b, "memberId"));
		JsonObject o = order.deepCopy();
		boolean refunded = s(order, "refundState").equals("1");
		o.addProperty("groCode", s(b, "bpSn") + "-" + s(order, "groId"));
		o.addProperty("grName", s(item, isPkg(order) ? "packageName" : "grName"));
		o.addProperty("storeId", s(b, "storeId"));
		o.addProperty("storeName", s(st, "storeName"));
		o.addProperty("buyerId", s(b, "memberId"));
		o.addProperty("buyerName", s(m, "memberName"));
		o.addProperty("payTime", s(b, "paymentTime"));
		o.addProperty("finishTime", s(b, "useTime"));
		o.addProperty("totalPrice", ShopServer.money(lineTotal(order)));
		o.addProperty("commentState", s(b, "commentState"));
		o.addProperty("orderState", s(b, "state"));
		o.addProperty("refundAmount", refunded ? ShopServer.money(lineTotal(order)) : "0.00");
		o.addProperty("paymentCode", s(b, "paymentCode"));
		o.addProperty("classId", s(item, "classId"));
		o.addProperty("pic", s(item, isPkg(order) ? "packagePic" : "grMainpic"));
		o.add("goodsReal", isPkg(order) ? JsonNull.INSTANCE : s.storeApi.goodsView(item));
		o.add("pkg", isPkg(order) ? s.storeApi.pkgView(item) : JsonNull.INSTANCE);
		return ShopServer.pick(o, ORDER_KEYS);
	}

	private JsonObject batchView(JsonObject b) {
		JsonObject st = s.storeApi.store(s(b, "storeId"));
		List<JsonObject> orders = orders(b);
		BigDecimal refunded = BigDecimal.ZERO;
		for (JsonObject rf : s.rows("refunds", "bpId", s(b, "bpId"))) {
			if (s(rf, "audit").equals("4")) {
				refunded = refunded.add(sum(refundOrders(rf)));
			}
		}
		JsonObject o = b.deepCopy();
		o.addProperty("grOrders", join(orders, "groId"));
		o.addProperty("memberName", s(s.row("members", "memberId", s(b, "memberId")), "memberName"));
		o.addProperty("totalFee", ShopServer.money(sum(orders)));
		o.addProperty("storeName", s(st, "storeName"));
		o.addProperty("refundTotalFee", ShopServer.money(refunded));
		JsonArray smg = new JsonArray();
		smg.add(s.storeApi.storeSmg(st));
		o.add("storesmg", smg);
		JsonArray a = new JsonArray();
		for (JsonObject order : orders) {
			a.add(orderView(order, b));
		}
		o.add("goodsRealOrder", a);
		return ShopServer.pick(o, BATCH_KEYS);
	}

	private List<JsonObject> refundOrders(JsonObject rf) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (String id : s(rf, "groIds").split(",")) {
			JsonObject o = s.row("orders", "groId", id);
			if (o != null) {
				list.add(o);
			}
		}
		return list;
	}

	private JsonObject refundView(JsonObject rf) {
		JsonObject b = s.row("batches", "bpId", s(rf, "bpId"));
		JsonObject st = s.storeApi.store(s(b, "storeId"));
		List<JsonObject> orders = refundOrders(rf);
		List<String> names = new ArrayList<String>();
		List<String> codes = new ArrayList<String>();
		JsonArray a = new JsonArray();
		for (JsonObject order : orders) {
			JsonObject v = orderView(order, b);
			names.add(s(v, "grName"));
			codes.add(s(v, "groCode"));
			a.add(v);
		}
		JsonObject o = rf.deepCopy();
		o.addProperty("orderId", s(rf, "groIds"));
		o.addProperty("bpSn", s(b, "bpSn"));
		o.addProperty("orderSn", String.join(",", codes));
		o.addProperty("memberName", s(s.row("members", "memberId", s(rf, "memberId")), "memberName"));
		o.addProperty("storeId", s(b, "storeId"));
		o.addProperty("storeName", s(st, "storeName"));
		o.addProperty("refundPrice", ShopServer.money(sum(orders)));
		o.addProperty("itemId", join(orders, "grId"));
		o.addProperty("itemName", String.join(",", names));
		o.addProperty("refundType", "1");
		o.addProperty("paymentCode", s(b, "paymentCode"));
		JsonArray detail = new JsonArray();
		detail.add(s.storeApi.storeSmg(st));
		o.add("storedetail", detail);
		o.add("goodsRealOrder", a);
		return ShopServer.pick(o, REFUND_KEYS);
	}

	/** Rows newest first (by their id). */
	private static List<JsonObject> newest(List<JsonObject> rows, String idKey) {
		List<JsonObject> list = new ArrayList<JsonObject>(rows);
		list.sort((a, b) -> ShopServer.toInt(s(b, idKey), 0) - ShopServer.toInt(s(a, idKey), 0));
		return list;
	}

	// ---- handlers

	/**
	 * orderinsert/paygoodsreal: a new batch waiting for payment (state "0") with one order row per goods
	 * (type 1: grId and paynum are comma lists) or for the package (type 2), priced from the data.
	 */
	JsonObject insert(ShopServer.Req r) {
		JsonObject m = s.row("members", "memberId", r.get("memberId"));
		if (m == null) {
			return result(false, "请先登录");
		}
		boolean pkg = r.get("type").equals("2");
		String[] ids = r.get("grId").split(",");
		String[] nums = r.get("paynum").split(",");
		if (ids.length != nums.length) {
			return result(false, "商品与数量不符");
		}
		String storeId = null;
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (int i = 0; i < ids.length; i++) {
			JsonObject item = pkg ? s.row("packages", "packageId", ids[i].trim()) : s.row("goodsreal", "grId", ids[i].trim());
			if (item == null || ShopServer.toInt(nums[i], 0) <= 0) {
				return result(false, "商品不存在或数量有误");
			}
			if (storeId != null && !storeId.equals(s(item, "storeId"))) {
				return result(false, "一次只能下一个商家的单");
			}
			storeId = s(item, "storeId");
			items.add(item);
		}
		int bpId = s.nextId("batches", "bpId");
		long now = ShopServer.now();
		JsonObject b = new JsonObject();
		b.addProperty("bpId", bpId);
		b.addProperty("bpSn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", bpId));
		b.addProperty("memberId", Integer.parseInt(s(m, "memberId")));
		b.addProperty("storeId", Integer.parseInt(storeId));
		b.addProperty("state", "0");
		b.addProperty("bpSnType", r.get("apptype").equals("1") ? "1" : "0");
		b.addProperty("paymentCode", "");
		b.addProperty("paymentTime", "");
		b.addProperty("pswcoupon", "");
		b.addProperty("commentState", "0");
		b.addProperty("useTime", "");
		b.addProperty("addTime", now);
		for (String k : new String[] { "mobile", "contact", "appSex", "date", "orderRemark" }) {
			b.addProperty(k, r.get(k));
		}
		s.table("batches").add(b);
		for (int i = 0; i < items.size(); i++) {
			JsonObject o = new JsonObject();
			o.addProperty("groId", s.nextId("orders", "groId"));
			o.addProperty("bpId", bpId);
			o.addProperty("orderType", pkg ? "2" : "1");
			o.addProperty("grId", Integer.parseInt(ids[i].trim()));
			o.addProperty("orderNum", ShopServer.toInt(nums[i], 0));
			o.addProperty("grPrice", s(items.get(i), pkg ? "packagePrice" : "grPrice"));
			o.addProperty("refundState", "0");
			o.addProperty("addTime", now);
			s.table("orders").add(o);
		}
		return ShopServer.obj("batch", batchView(b));
	}

	/** batchpayment/pay: pays a waiting batch from the member's balance with the pay password. */
	JsonObject pay(ShopServer.Req r) {
		JsonObject m = s.row("members", "memberId", r.get("memberId"));
		JsonObject b = s.row("batches", "bpId", r.get("bpId"));
		if (m == null || b == null || !s(b, "memberId").equals(s(m, "memberId"))) {
			return result(false, "订单不存在");
		}
		if (!s(b, "state").equals("0")) {
			return result(false, "该订单已支付");
		}
		if (s(m, "payPassword").isEmpty()) {
			return result(false, "请先设置支付密码");
		}
		if (!s(m, "payPassword").equals(r.get("payPassword"))) {
			return result(false, "支付密码错误");
		}
		List<JsonObject> orders = orders(b);
		BigDecimal fee = sum(orders);
		BigDecimal balance = ShopServer.dec(s(m, "predeposit"));
		if (balance.compareTo(fee) < 0) {
			return result(false, "余额不足");
		}
		m.addProperty("predeposit", ShopServer.money(balance.subtract(fee)));
		String coupon;
		do {
			coupon = "52" + s.digits(8);
		} while (s.row("batches", "pswcoupon", coupon) != null);
		b.addProperty("state", "1");
		b.addProperty("paymentCode", "predeposit");
		b.addProperty("paymentTime", ShopServer.now());
		b.addProperty("pswcoupon", coupon);
		JsonObject st = s.storeApi.store(s(b, "storeId"));
		for (JsonObject o : orders) {
			int n = ShopServer.toInt(s(o, "orderNum"), 0);
			JsonObject item = item(o);
			String sold = isPkg(o) ? "buyerNum" : "grSalenum";
			item.addProperty(sold, ShopServer.toInt(s(item, sold), 0) + n);
			st.addProperty("groupbuyNum", ShopServer.toInt(s(st, "groupbuyNum"), 0) + n);
		}
		JsonObject reply = result(true, "支付成功");
		reply.addProperty("predeposit", s(m, "predeposit"));
		return reply;
	}

	/** batchpayment/batchPaymentOrder: the member's batches in a state ("2" also lists the commented ones, "3"). */
	JsonObject batches(ShopServer.Req r) {
		String state = r.get("state");
		JsonArray a = new JsonArray();
		for (JsonObject b : newest(s.rows("batches", "memberId", r.get("memberId")), "bpId")) {
			String st = s(b, "state");
			if (state.isEmpty() || st.equals(state) || state.equals("2") && st.equals("3")) {
				a.add(batchView(b));
			}
		}
		return ShopServer.obj("batchPayments", a);
	}

	/** order/delete: drops a waiting batch, or only the listed order rows (groId); its total follows its rows. */
	JsonObject delete(ShopServer.Req r) {
		JsonObject b = s.row("batches", "bpId", r.get("bpId"));
		if (b == null || !s(b, "state").equals("0")) {
			return result(false, "该订单不能删除");
		}
		List<String> ids = Arrays.asList(r.get("groId").split(","));
		List<JsonObject> orders = orders(b);
		for (JsonObject o : orders) {
			if (r.get("groId").isEmpty() || ids.contains(s(o, "groId"))) {
				s.table("orders").remove(o);
			}
		}
		if (orders(b).isEmpty()) {
			s.table("batches").remove(b);
		}
		return result(true, "删除成功");
	}

	/**
	 * refund/save: a refund (audit "1") for the paid batch's rows, or the listed ones (groId); the batch leaves
	 * the paid state ("99") once all its rows are refunded.
	 */
	JsonObject refund(ShopServer.Req r) {
		JsonObject b = s.row("batches", "bpId", r.get("bpId"));
		if (b == null || !s(b, "state").equals("1")) {
			return result(false, "该订单不能退款");
		}
		List<String> ids = Arrays.asList(r.get("groId").split(","));
		List<JsonObject> orders = new ArrayList<JsonObject>();
		for (JsonObject o : orders(b)) {
			if (!s(o, "refundState").equals("1") && (r.get("groId").isEmpty() || ids.contains(s(o, "groId")))) {
				orders.add(o);
			}
		}
		if (orders.isEmpty()) {
			return result(false, "没有可退款的商品");
		}
		int id = s.nextId("refunds", "refundId");
		JsonObject rf = new JsonObject();
		rf.addProperty("refundId", id);
		rf.addProperty("bpId", Integer.parseInt(s(b, "bpId")));
		rf.addProperty("groIds", join(orders, "groId"));
		rf.addProperty("memberId", Integer.parseInt(s(b, "memberId")));
		rf.addProperty("audit", "1");
		rf.addProperty("apprTime", ShopServer.now());
		rf.addProperty("refundReason", r.get("refundReason"));
		rf.addProperty("refundRemark", r.get("remark"));
		rf.addProperty("storeRemark", "");
		rf.addProperty("refundBpSn", "RF" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", id));
		s.table("refunds").add(rf);
		for (JsonObject o : orders) {
			o.addProperty("refundState", "1");
		}
		boolean all = true;
		for (JsonObject o : orders(b)) {
			all &= s(o, "refundState").equals("1");
		}
		if (all) {
			b.addProperty("state", "99");
		}
		return result(true, "提交成功");
	}

	/** refund/refundquery: the member's refunds, all or by audit; state "1" counts those still in progress. */
	JsonObject refunds(ShopServer.Req r) {
		String audit = r.get("audit");
		boolean open = r.get("state").equals("1");
		JsonArray a = new JsonArray();
		for (JsonObject rf : newest(s.rows("refunds", "memberId", r.get("memberId")), "refundId")) {
			if ((audit.isEmpty() || s(rf, "audit").equals(audit)) && !(open && s(rf, "audit").equals("4"))) {
				a.add(refundView(rf));
			}
		}
		return ShopServer.obj("refunds", a);
	}
}
