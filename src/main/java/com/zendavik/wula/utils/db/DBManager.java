/*
 * Reads back the most recently saved user from the local user_msg table through DBHelper, copying
 * the username, password and predeposit columns into a User.
 */
package com.zendavik.wula.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendavik.wula.model.mine.User;

/**
 * 本地用户表 user_msg 的读取
 */
public class DBManager {
	private DBHelper helper;

	public DBManager(Context context) {
		helper = new DBHelper(context);
	}

	/** 读取最后保存的用户，表中没有记录时返回 null */
	public User queryUser() {
		User user = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		// Descending _id with LIMIT 1 returns only the row with the highest _id, so earlier saved
		// rows never come back.
		Cursor c = db.rawQuery("SELECT username, password, predeposit FROM user_msg ORDER BY _id DESC LIMIT 1", null);
		if (c.moveToFirst()) {
			user = new User();
			user.setUsername(c.getString(c.getColumnIndex("username")));
			user.setPassword(c.getString(c.getColumnIndex("password")));
			user.setPredeposit(c.getString(c.getColumnIndex("predeposit")));
		}
		c.close();
		db.close();
		return user;
	}
}
