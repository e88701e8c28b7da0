package com.zendavik.wula.utils;

import com.zendavik.wula.model.mine.User;

/**
 * 判断用户是否已登录
 */
public class JudgeUserLogin {

	/** 已登录的用户有会员ID */
	public static boolean isUserLogin(User user) {
		// Short-circuiting keeps getMemberId from being called on a null user, and length from
		// being called on a null ID.
		return user != null && user.getMemberId() != null && user.getMemberId().length() > 0;
	}
}
