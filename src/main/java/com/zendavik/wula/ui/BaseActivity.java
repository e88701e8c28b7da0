package com.zendavik.wula.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zendavik.wula.netUtils.NetRequestConstant;
import com.zendavik.wula.task.Netcallback;
import com.zendavik.wula.task.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 基础 Activity：子类自己设置布局并调用 findViewById()、init()，网络请求由 getServer 完成
 */
public abstract class BaseActivity extends Activity {

	public enum HttpRequestType {
		POST, GET
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected abstract void findViewById();

	protected abstract void init();

	/**
	 * 把 NetRequestConstant.map 作为表单参数发到 NetRequestConstant.requestUrl，
	 * 在主线程回调 cb.preccess(返回的字符串, true)，失败时 preccess(null, false)
	 */
	protected void getServer(final Netcallback cb, final NetRequestConstant nrc) {
		final String requestUrl = NetRequestConstant.requestUrl;
		final Map<String, Object> map = NetRequestConstant.map;
		final Handler handler = new Handler(Looper.getMainLooper());
		ThreadPool.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				String res = null;
				try {
					StringBuilder form = new StringBuilder();
					if (map != null) {
						for (Map.Entry<String, Object> e : map.entrySet()) {
							if (form.length() > 0) {
								form.append("&");
							}
							form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append("=")
									.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
						}
					}
					HttpURLConnection conn;
					if (nrc.getType() == HttpRequestType.GET) {
						conn = (HttpURLConnection) new URL(form.length() > 0 ? requestUrl + "?" + form : requestUrl).openConnection();
					} else {
						conn = (HttpURLConnection) new URL(requestUrl).openConnection();
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(form.toString().getBytes("UTF-8"));
						out.close();
					}
					if (conn.getResponseCode() < 300) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						byte[] data = new byte[1024];
						int len;
						while ((len = in.read(data)) != -1) {
							bytes.write(data, 0, len);
						}
						in.close();
						res = new String(bytes.toByteArray(), "UTF-8");
					}
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String body = res;
				handler.post(new Runnable() {
					@Override
					public void run() {
						cb.preccess(body, body != null);
					}
				});
			}
		});
	}
}
