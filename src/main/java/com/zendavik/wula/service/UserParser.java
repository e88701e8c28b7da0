/*
 * Builds a User from a response string. code and resultMsg are read first, and the member fields
 * are copied from the "goods" array only when code equals "0000".
 */
package com.zendavik.wula.service;

import com.zendavik.wula.model.mine.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析用户相关的数据
 */
public class UserParser {

	/**
	 * 根据后台返回的json字符串，解析出来用户对象
	 * @param res
	 * @return
	 * @throws JSONException 
	 */
	public User getUser(String res) throws JSONException{
		// Unlike the static service parsers, this is an instance method and lets JSONException
		// reach the caller. A missing code or resultMsg, or a missing goods array on success,
		// throws instead of returning null.
		User user = new User();
		JSONObject jsonObject = new JSONObject(res);
		user.setCode(jsonObject.getString("code"));
		user.setResultMsg(jsonObject.getString("resultMsg"));
		// Any other code returns a User holding only code and resultMsg.
		if (user.getCode().equals("0000")) {
		JSONArray jsonArray = jsonObject.getJSONArray("goods");
		if(jsonArray!= null&&!jsonArray.equals("[]")){
		for(int i=0;i<jsonArray.length();i++){
			// Member fields use opt getters, so an absent key gives an empty string, or false for
			// gender, instead of an exception. Every element writes into the same User, so when
			// there are several entries the values of the last one remain.
			JSONObject json_item = jsonArray.optJSONObject(i);
			user.setMemberId(json_item.optString("memberId"));
			user.setMemberName(json_item.optString("memberName"));
			user.setNickname(json_item.optString("nickname"));
			user.setGender(json_item.optBoolean("gender"));
			user.setEmail(json_item.optString("email"));
			user.setMobile(json_item.optString("mobile"));
			user.setZipcode(json_item.optString("zipcode"));
			user.setLoginTime(json_item.optString("loginTime"));
			user.setLoginNum(json_item.optString("loginNum"));
			user.setCommentNum(json_item.optString("commentNum"));
			user.setPredeposit(json_item.optString("predeposit"));
			user.setPoint(json_item.optString("point"));
			user.setEmailCode(json_item.optString("emailCode"));
			user.setPayPassword(json_item.optString("payPassword"));
			user.setMemberDegree(json_item.optString("memberDegree"));
			user.setMemberPoint(json_item.optString("memberPoint"));
			user.setMemberContribution(json_item.optString("memberContribution"));
			user.setProvince(json_item.optString("province"));
			user.setCity(json_item.optString("city"));
			user.setDistrict(json_item.optString("district"));
			user.setRegisterTime(json_item.optString("registerTime"));
			user.setUsername(json_item.optString("username"));
			user.setPassword(json_item.optString("password"));
		}
		return user;
		}}
		return user;
	}
	

}
