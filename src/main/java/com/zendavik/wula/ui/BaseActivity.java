/*
 * Base class for screens that set up their own views and send a form POST through FinalHttp,
 * receiving the reply as a string through a Netcallback.
 */
package com.zendavik.wula.ui;

import android.app.Activity;

import com.zendavik.wula.netUtils.NetRequestConstant;
import com.zendavik.wula.task.Netcallback;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.util.Map;

/**
 * 基础 Activity：子类自己设置布局并调用 findViewById()、init()，网络请求由 getServer 完成
 */
public abstract class BaseActivity extends Activity {

	public enum HttpRequestType {
		POST
	}

	protected abstract void findViewById();

	protected abstract void init();

	/**
	 * 把 NetRequestConstant.map 作为表单参数 POST 到 NetRequestConstant.requestUrl，
	 * 在主线程回调 cb.preccess(返回的字符串, true)，失败时 preccess(null, false)
	 */
	protected void getServer(final Netcallback cb, NetRequestConstant nrc) {
		// Every value passes through String.valueOf, so a null value is sent as the text "null".
		AjaxParams params = new AjaxParams();
		if (NetRequestConstant.map != null) {
			// The URL and parameters come from NetRequestConstant's static fields, not from nrc.
			// They must be set before each call and are shared by every caller.
			for (Map.Entry<String, Object> e : NetRequestConstant.map.entrySet()) {
				params.put(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		new FinalHttp().post(NetRequestConstant.requestUrl, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				cb.preccess(t.toString(), true);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				cb.preccess(null, false);
			}
		});
	}
}
