/*
 * Asks the server whether a newer build exists and offers to download it. checkUpdate posts an
 * empty form with FinalHttp, and its success callback parses the reply as JSON. It compares the
 * reply's versionCode with the installed package's versionCode from getVersionCode. Only when the
 * server's number is larger does it call showUpdateDialog, which needs a context able to show
 * dialogs and start activities.
 */
package com.zendavik.wula.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测更新：服务器上的版本号比本应用新时提示下载
 */
public class UpdateManager {
	private Context context;

	public UpdateManager(Context context, boolean isShowMsg) {
		this.context = context;
	}

	/**
	 * 检测更新
	 */
	public void checkUpdate() {
		String urlPath = "http://www.shop.example:10086/o2oapi//version/android";
		AjaxParams params = new AjaxParams();

		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(urlPath, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					// A reply that is not valid JSON, or that lacks versionCode, versionName, desc
					// or url, throws JSONException, which is only printed, so no dialog appears.
					JSONObject jsonObject = new JSONObject(t.toString());
					// 服务器版本号比本应用新才提示更新
					if (jsonObject.getInt("versionCode") > getVersionCode()) {
						showUpdateDialog(jsonObject.getString("versionName"), jsonObject.getString("desc"), jsonObject.getString("url"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 本应用的版本号
	 */
	private int getVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// Returning 0 makes any positive server versionCode count as newer. For example, a
			// server value of 3 against 0 shows the dialog.
			return 0;
		}
	}

	/**
	 * 发现新版本的提示框，立即更新时用浏览器打开下载地址
	 */
	private void showUpdateDialog(String versionName, String desc, final String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("发现新版本");
		builder.setMessage("最新版本：" + versionName + "\n" + desc);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_VIEW on the parsed url lets whichever installed app handles that link,
				// usually the browser, fetch the download.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				context.startActivity(intent);
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
