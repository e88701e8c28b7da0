/*
 * Turns a JSON response string into one User. The code and resultMsg fields are always read, and
 * the member fields are read from the goods array only when code is "0000". Any other code returns
 * a User holding just those two values.
 */
package com.zendavik.wula.service.mine;

import com.zendavik.wula.model.mine.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *用户信息转换
 */
public class UserParser {
	/**
	 * Throws JSONException if res is not a JSON object or lacks code or resultMsg, and, when code
	 * is "0000", if goods is missing or is not an array.
	 */
	public User getUser(String res) throws JSONException {
		User user = new User();
		JSONObject obj  =new JSONObject(res);
		user.setCode(obj.getString("code"));
		user.setResultMsg(obj.getString("resultMsg"));
		if (user.getCode().equals("0000")) {
			JSONArray goods = obj.getJSONArray("goods");
			if (goods!=null&&!goods.equals("[]")) {
				// Every element writes into the same User, so with several entries the last one's
				// values remain, and an empty array leaves the member fields unset.
				for (int i = 0; i < goods.length(); i++) {
					JSONObject jsonObject = goods.optJSONObject(i);
					// optString yields an empty string and optBoolean yields false for a missing
					// key, so absent member fields do not throw.
					user.setMemberId(jsonObject.optString("memberId"));
					user.setMemberName(jsonObject.optString("memberName"));
					user.setNickname(jsonObject.optString("nickname"));
					user.setGender(jsonObject.optBoolean("gender"));
					user.setEmail(jsonObject.optString("email"));
					user.setMobile(jsonObject.optString("mobile"));
					user.setZipcode(jsonObject.optString("zipcode"));
					user.setLoginTime(jsonObject.optString("loginTime"));
					user.setLoginNum(jsonObject.optString("loginNum"));
					user.setCommentNum(jsonObject.optString("commentNum"));
					user.setPredeposit(jsonObject.optString("predeposit"));
					user.setPoint(jsonObject.optString("point"));
					user.setEmailCode(jsonObject.optString("emailCode"));
					user.setPayPassword(jsonObject.optString("payPassword"));
					user.setMemberDegree(jsonObject.optString("memberDegree"));
					user.setMemberPoint(jsonObject.optString("memberPoint"));
					user.setMemberContribution(jsonObject.optString("memberContribution"));
					user.setProvince(jsonObject.optString("province"));
					user.setCity(jsonObject.optString("city"));
					user.setDistrict(jsonObject.optString("district"));
					user.setRegisterTime(jsonObject.optString("registerTime"));
					user.setUsername(jsonObject.optString("username"));
					user.setPassword(jsonObject.optString("password"));
				}
				return user;
			}
		}
		return user;
	}
}
