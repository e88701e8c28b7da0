/*
 * Creates and upgrades the app's local SQLite database "wuser.db" through Android's
 * SQLiteOpenHelper, which calls onCreate when the file is first opened and onUpgrade when
 * DATABASE_VERSION is raised above the stored version.
 */
package com.zendavik.wula.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	/** 数据库名称 */
	private static final String DATABASE_NAME = "wuser.db";
	/** 数据库版本号 */
	private static final int DATABASE_VERSION = 1;
	//构造函数
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	/***
	 * 执行SQL语句CREATE 创建数据库表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes a repeated call harmless, and every column apart from the
		// autoincrement _id is declared VARCHAR, so counts and prices are kept as text.
		db.execSQL("CREATE TABLE IF NOT EXISTS user_msg"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, username VARCHAR, " +
				"password VARCHAR, predeposit VARCHAR," +
				"statu VARCHAR, collectNum VARCHAR, " +
				"paywaitNum VARCHAR," +
				"payedNum VARCHAR,finshNum VARCHAR,refundNum VARCHAR)");
	}
	/** 更新数据库版本的时候执行此方法，参数1：原有数据库，参数2：原版本，参数3：现版本 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The statement does not check oldVersion, so every version step runs this same ALTER.
		db.execSQL("ALTER TABLE user_msg ADD COLUMN other STRING");
	}
}
