/*
 * Carries one member's profile values. Nearly every value is a String; loginTime and registerTime
 * are longs and predeposit is a double. Every field has a setter, and memberDegree alone also has
 * a getter.
 */
package com.zendavik.wula.model.bussines.detail;

import java.io.Serializable;

/**
 * 评论的会员
 */
public class Member implements Serializable {

	private static final long serialVersionUID = -3374806457393851905L;

	/**
	 * A primitive int, so an unset id reads as 0, not null.
	 */
	private int memberId;
	private String memberName;
	private String nickname;
	private String gender;
	private String email;
	private String mobile;
	private String zipcode;
	private String shippedToName;
	private String address;
	private String telephone;
	private String usercity;
	private String avatar;
	private String introduce;
	/**
	 * loginTime is a long but loginNum is a String, so each needs its own conversion before
	 * display.
	 */
	private long loginTime;
	private String loginNum;
	private String commentNum;
	/**
	 * predeposit is a binary double, so a sum such as 0.1 + 0.2 is held as 0.30000000000000004,
	 * not exactly 0.3.
	 */
	private double predeposit;
	private String point;
	private String emailCode;
	/**
	 * memberDegree is returned exactly as stored and may be null.
	 */
	private String memberDegree;
	private String memberPoint;
	private String memberContribution;
	private String province;
	private String city;
	private String district;
	/**
	 * registerTime is a long and stays 0 when never set.
	 */
	private long registerTime;
	/**
	 * The QQ and Sina fields are plain strings stored exactly as set, with no parsing.
	 */
	private String memberQqopenid;
	private String memberQqinfo;
	private String memberSinaopenid;
	private String memberSinainfo;
	private String accType;
	private String accStatus;
	private String emailJudgeCode;
	private String mobileJudgeCode;

	/**
	 * Takes an int, so an id held as text must be parsed before calling this.
	 */
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	public void setShippedToName(String shippedToName) {
		this.shippedToName = shippedToName;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setUsercity(String usercity) {
		this.usercity = usercity;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	/**
	 * Accepts any long; no range or unit check is made.
	 */
	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	public void setLoginNum(String loginNum) {
		this.loginNum = loginNum;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public void setPredeposit(double predeposit) {
		this.predeposit = predeposit;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public void setEmailCode(String emailCode) {
		this.emailCode = emailCode;
	}
	public String getMemberDegree() {
		return memberDegree;
	}
	public void setMemberDegree(String memberDegree) {
		this.memberDegree = memberDegree;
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
	public void setRegisterTime(long registerTime) {
		this.registerTime = registerTime;
	}
	public void setMemberQqopenid(String memberQqopenid) {
		this.memberQqopenid = memberQqopenid;
	}
	public void setMemberQqinfo(String memberQqinfo) {
		this.memberQqinfo = memberQqinfo;
	}
	public void setMemberSinaopenid(String memberSinaopenid) {
		this.memberSinaopenid = memberSinaopenid;
	}
	public void setMemberSinainfo(String memberSinainfo) {
		this.memberSinainfo = memberSinainfo;
	}
	public void setAccType(String accType) {
		this.accType = accType;
	}
	public void setAccStatus(String accStatus) {
		this.accStatus = accStatus;
	}
	public void setEmailJudgeCode(String emailJudgeCode) {
		this.emailJudgeCode = emailJudgeCode;
	}
	public void setMobileJudgeCode(String mobileJudgeCode) {
		this.mobileJudgeCode = mobileJudgeCode;
	}
}
