/*
 * Shows a title bar whose back image closes the screen, and a web view filled with an HTML page
 * bundled in the app's assets.
 */
package com.zendavik.wula.ui.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zendavik.wula.ui.R;

public class MoreAboutWulaActivity extends Activity implements OnClickListener {
	
	private ImageView about_wula_title_iv; //返回
	private WebView about_wula_webview; //wula的html
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_about_wula);
		about_wula_title_iv = (ImageView) findViewById(R.id.about_wula_title_iv);
		about_wula_title_iv.setOnClickListener(this);
		
		about_wula_webview = (WebView) findViewById(R.id.about_wula_webview);
		about_wula_webview.loadUrl("file:///android_asset/about_wula.html");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.about_wula_title_iv:
				finish();
				break;
		}
	}
}
