// Part of the stand-in for the shop's server, which can't be had here (see ShopServer): members (login, SMS
// codes, registration, passwords, pay password, nickname) and their addresses.
package o2oapi;

import static o2oapi.ShopServer.result;
import static o2oapi.ShopServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class MemberApi {

	static final String[] LOGIN_KEYS = { "memberId", "memberName", "nickname", "gender", "email", "mobile", "zipcode",
			"loginTime", "loginNum", "commentNum", "predeposit", "point", "emailCode", "payPassword", "memberDegree",
			"memberPoint", "memberContribution", "province", "city", "district", "registerTime", "username",
			"password" };
	static final String[] ADDRESS_KEYS = { "addressId", "memberId", "shippedToName", "telephone", "province", "city",
			"district", "zipcode", "address", "useflag" };

	final ShopServer s;

	MemberApi(ShopServer s) {
		this.s = s;
		s.routes.put("member/login", this::login);
		s.routes.put("member/sms", this::registerSms);
		s.routes.put("member/register", this::register);
		s.routes.put("member/pwdsms", this::passwordSms);
		s.routes.put("member/backpwd", this::backPassword);
		s.routes.put("member/smspay", this::paySms);
		s.routes.put("member/setcode", this::setPayPassword);
		s.routes.put("member/updatePayPassword", this::updatePayPassword);
		s.routes.put("member/updateNickname", this::updateNickname);
		s.routes.put("member/updatePassword", this::updatePassword);
		s.routes.put("memberaddress/query", this::addresses);
		s.routes.put("memberaddress/saveAddress", this::saveAddress);
	}

	private JsonObject byMobile(String mobile) {
		return mobile.isEmpty() ? null : s.row("members", "mobile", mobile);
	}

	private JsonObject byId(String memberId) {
		return s.row("members", "memberId", memberId);
	}

	/** member/login: by mobile, e-mail or member name, with the password. */
	JsonObject login(ShopServer.Req r) {
		String user = !r.get("mobile").isEmpty() ? r.get("mobile") : !r.get("email").isEmpty() ? r.get("email") : r.get("memberName");
		JsonObject m = null;
		for (JsonObject o : s.all("members")) {
			if (!user.isEmpty() && (user.equals(s(o, "mobile")) || user.equals(s(o, "email")) || user.equals(s(o, "memberName")))) {
				m = o;
			}
		}
		JsonObject reply = new JsonObject();
		if (m == null || !s(m, "password").equals(r.get("password"))) {
			reply.addProperty("code", "0001");
			reply.addProperty("resultMsg", "用户名或密码错误");
			return reply;
		}
		m.addProperty("loginTime", ShopServer.now());
		m.addProperty("loginNum", ShopServer.toInt(s(m, "loginNum"), 0) + 1);
		JsonObject o = m.deepCopy();
		o.addProperty("commentNum", String.valueOf(s.rows("comments", "memberId", s(m, "memberId")).size()));
		o.addProperty("username", s(m, "memberName"));
		JsonArray goods = new JsonArray();
		goods.add(ShopServer.pick(o, LOGIN_KEYS));
		reply.addProperty("code", "0000");
		reply.addProperty("resultMsg", "ok");
		reply.add("goods", goods);
		return reply;
	}

	private static boolean mobileOk(String mobile) {
		return mobile.matches("1\\d{10}");
	}

	/** member/sms: a registration code for a mobile not yet registered. */
	JsonObject registerSms(ShopServer.Req r) {
		String mobile = r.get("mobile");
		if (!mobileOk(mobile)) {
			return result(false, "请输入正确的手机号");
		}
		if (byMobile(mobile) != null) {
			return result(false, "该手机号已注册");
		}
		s.sendSms(mobile);
		JsonObject o = result(true, "验证码已发送");
		o.addProperty("stat", "验证码已发送至" + mobile);
		return o;
	}

	/** member/register: a new member named after the mobile, with no balance and no pay password. */
	JsonObject register(ShopServer.Req r) {
		String mobile = r.get("mobile");
		if (!mobileOk(mobile)) {
			return result(false, "请输入正确的手机号");
		}
		if (byMobile(mobile) != null) {
			return result(false, "该手机号已注册");
		}
		if (r.get("password").isEmpty()) {
			return result(false, "请输入密码");
		}
		if (!s.checkSms(mobile, r.get("mobileJudgeCode"))) {
			return result(false, "验证码错误");
		}
		JsonObject m = new JsonObject();
		m.addProperty("memberId", s.nextId("members", "memberId"));
		m.addProperty("memberName", mobile);
		m.addProperty("nickname", mobile);
		m.addProperty("mobile", mobile);
		m.addProperty("email", "");
		m.addProperty("password", r.get("password"));
		m.addProperty("payPassword", "");
		m.addProperty("predeposit", "0.00");
		m.addProperty("gender", false);
		m.addProperty("memberDegree", "0");
		m.addProperty("point", "0");
		m.addProperty("memberPoint", "0");
		m.addProperty("registerTime", ShopServer.now());
		m.addProperty("loginTime", ShopServer.now());
		m.addProperty("loginNum", 0);
		s.table("members").add(m);
		return result(true, "注册成功");
	}

	/** member/pwdsms: a code to reset the login password of a registered mobile. */
	JsonObject passwordSms(ShopServer.Req r) {
		if (byMobile(r.get("mobile")) == null) {
			return result(false, "该手机号未注册");
		}
		s.sendSms(r.get("mobile"));
		return result(true, "验证码已发送");
	}

	JsonObject backPassword(ShopServer.Req r) {
		JsonObject m = byMobile(r.get("mobile"));
		if (m == null) {
			return result(false, "该手机号未注册");
		}
		if (r.get("newPassword").isEmpty()) {
			return result(false, "请输入密码");
		}
		if (!s.checkSms(r.get("mobile"), r.get("mobileJudgeCode"))) {
			return result(false, "验证码错误");
		}
		m.addProperty("password", r.get("newPassword"));
		return result(true, "密码已重置，请重新登录");
	}

	/** member/smspay: a code to set the pay password; success is msg "OK". */
	JsonObject paySms(ShopServer.Req r) {
		if (byMobile(r.get("mobile")) == null) {
			return result(false, "该手机号未注册");
		}
		s.sendSms(r.get("mobile"));
		return result(true, "OK");
	}

	/** member/setcode: sets (or resets) the pay password with the SMS code. */
	JsonObject setPayPassword(ShopServer.Req r) {
		JsonObject m = byMobile(r.get("mobile"));
		if (m == null || !r.get("memberId").isEmpty() && !r.get("memberId").equals(s(m, "memberId"))) {
			return result(false, "手机号与账户不符");
		}
		if (r.get("setNewPwd").isEmpty()) {
			return result(false, "请输入支付密码");
		}
		if (!s.checkSms(r.get("mobile"), r.get("code"))) {
			return result(false, "验证码错误");
		}
		m.addProperty("payPassword", r.get("setNewPwd"));
		return result(true, "支付密码设置成功");
	}

	JsonObject updatePayPassword(ShopServer.Req r) {
		JsonObject m = byId(r.get("memberId"));
		if (m == null) {
			return result(false, "请先登录");
		}
		if (s(m, "payPassword").isEmpty() || !s(m, "payPassword").equals(r.get("payPassword"))) {
			return result(false, "原支付密码错误");
		}
		if (r.get("newpayPwd").isEmpty()) {
			return result(false, "请输入支付密码");
		}
		m.addProperty("payPassword", r.get("newpayPwd"));
		return result(true, "支付密码修改成功");
	}

	JsonObject updateNickname(ShopServer.Req r) {
		JsonObject m = byId(r.get("memberId"));
		if (m == null) {
			return result(false, "请先登录");
		}
		if (r.get("nickname").trim().isEmpty()) {
			return result(false, "昵称不能为空");
		}
		m.addProperty("nickname", r.get("nickname").trim());
		return result(true, "昵称修改成功");
	}

	JsonObject updatePassword(ShopServer.Req r) {
		JsonObject m = byId(r.get("memberId"));
		if (m == null) {
			return result(false, "请先登录");
		}
		if (!s(m, "password").equals(r.get("password"))) {
			return result(false, "原密码错误");
		}
		if (r.get("newPassword").isEmpty()) {
			return result(false, "请输入密码");
		}
		m.addProperty("password", r.get("newPassword"));
		return result(true, "密码修改成功");
	}

	/** memberaddress/query: the member's addresses, in the login reply's code/resultMsg/goods form. */
	JsonObject addresses(ShopServer.Req r) {
		JsonArray a = new JsonArray();
		for (JsonObject o : s.rows("addresses", "memberId", r.get("memberId"))) {
			a.add(ShopServer.pick(o, ADDRESS_KEYS));
		}
		JsonObject o = new JsonObject();
		o.addProperty("code", "0000");
		o.addProperty("resultMsg", "ok");
		o.add("goods", a);
		return o;
	}

	/** memberaddress/saveAddress: adds an address, or edits the one named by id; a default one clears the others'. */
	JsonObject saveAddress(ShopServer.Req r) {
		if (byId(r.get("memberId")) == null) {
			return result(false, "请先登录");
		}
		JsonObject a;
		if (r.get("id").isEmpty()) {
			a = new JsonObject();
			a.addProperty("addressId", s.nextId("addresses", "addressId"));
			a.addProperty("memberId", Integer.parseInt(r.get("memberId")));
			s.table("addresses").add(a);
		} else {
			a = s.row("addresses", "addressId", r.get("id"));
			if (a == null || !s(a, "memberId").equals(r.get("memberId"))) {
				return result(false, "地址不存在");
			}
		}
		int useflag = r.get("useflag").equals("1") ? 1 : 0;
		if (useflag == 1) {
			for (JsonObject o : s.rows("addresses", "memberId", r.get("memberId"))) {
				o.addProperty("useflag", 0);
			}
		}
		for (String k : new String[] { "shippedToName", "telephone", "province", "city", "district", "zipcode", "address" }) {
			a.addProperty(k, r.get(k));
		}
		a.addProperty("useflag", useflag);
		JsonObject o = result(true, "保存成功");
		o.addProperty("addressId", s(a, "addressId"));
		return o;
	}
}
