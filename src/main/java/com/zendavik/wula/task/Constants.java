/*
 * Holds app-wide constants, including the local folder "wula" under the external storage root,
 * which is resolved once when the class loads.
 */
package com.zendavik.wula.task;

import android.os.Environment;

import java.io.File;

public class Constants {
	public static int getadress = 100;
	/***
	 * 本地文件存储 --是在SD卡上 路径:一级目录--wula
	 */
	public static final  String localpath = Environment
			.getExternalStorageDirectory()
			.getPath() + File.separatorChar + "wula";
}
