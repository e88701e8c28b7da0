/*
 * Holds the member returned after login, pairing the server's result code and message with the
 * member's profile, counters, balances and address fields. Everything is a string except gender.
 * The class is Serializable so it can be passed between components. Every field has a setter, but
 * only some have getters.
 */
package com.zendavik.wula.model.mine;

import java.io.Serializable;

/**
 * 登录的会员
 */
public class User implements Serializable {

	private static final long serialVersionUID = -8130562917024617163L;

	/**
	 * code and resultMsg carry the reply status on the same object as the profile, so a failed
	 * login still yields a User whose profile fields stay null.
	 */
	private String code;
	private String resultMsg;
	private String memberId;
	private String memberName;
	private String nickname;
	/**
	 * This is the only non-string field; it stays false when the reply never sets it.
	 */
	private boolean gender;
	private String email;
	private String mobile;
	private String zipcode;
	private String loginTime;
	/**
	 * Counts and amounts are kept as the text received, so a value like "12" must be parsed before
	 * any arithmetic or comparison.
	 */
	private String loginNum;
	private String commentNum;
	private String predeposit;
	private String point;
	private String emailCode;
	/**
	 * This field has a getter while most profile fields do not, so it is read back elsewhere after
	 * being set from the reply.
	 */
	private String payPassword;
	private String memberDegree;
	private String memberPoint;
	private String memberContribution;
	private String province;
	private String city;
	private String district;
	private String registerTime;
	/**
	 * username and password are separate from memberName and nickname and are held exactly as
	 * given to the setter.
	 */
	private String username;
	private String password;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getResultMsg() {
		return resultMsg;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setGender(boolean gender) {
		this.gender = gender;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	public void setLoginNum(String loginNum) {
		this.loginNum = loginNum;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public String getPredeposit() {
		return predeposit;
	}
	public void setPredeposit(String predeposit) {
		this.predeposit = predeposit;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public void setEmailCode(String emailCode) {
		this.emailCode = emailCode;
	}
	public String getPayPassword() {
		return payPassword;
	}
	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}
	public void setMemberDegree(String memberDegree) {
		this.memberDegree = memberDegree;
	}
	public String getMemberPoint() {
		return memberPoint;
	}
	public void setMemberPoint(String memberPoint) {
		this.memberPoint = memberPoint;
	}
	public void setMemberContribution(String memberContribution) {
		this.memberContribution = memberContribution;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
