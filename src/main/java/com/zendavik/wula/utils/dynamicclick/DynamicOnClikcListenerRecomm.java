/*
 * Shows the recommended-package panel when a package is clicked. The panel is stretched to twice
 * the screen height if it is shorter than that, and the package price is stored as AppContext's
 * recommended result. The panel and its buy button are made visible, and the close icon is set to
 * hide both again. DynamicOnClickListenerPkg later reads that result through getRecommResult.
 */
package com.zendavik.wula.utils.dynamicclick;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.detail.Pkg;
import com.zendavik.wula.task.AppContext;

public class DynamicOnClikcListenerRecomm implements View.OnClickListener {
	private LinearLayout dishes_recomm_linearlayout;
	private ImageView dishes_recomm_close;
	private AppContext appContext;
	private RelativeLayout recomm_buy_btn;
	private TextView recomm_now_buy;
	private Context context;
	private Pkg pkg;
	public DynamicOnClikcListenerRecomm() {
		super();
	}

	public DynamicOnClikcListenerRecomm(Context context,Pkg pkg,
			LinearLayout dishes_recomm_linearlayout,
			ImageView dishes_recomm_close,
			AppContext appContext, RelativeLayout recomm_buy_btn,TextView recomm_now_buy) {
		super();
		this.context = context;
		this.pkg = pkg;
		this.dishes_recomm_linearlayout = dishes_recomm_linearlayout;
		this.dishes_recomm_close = dishes_recomm_close;
		this.appContext = appContext;
		this.recomm_buy_btn = recomm_buy_btn;
		this.recomm_now_buy = recomm_now_buy;
	}

	@Override
	public void onClick(View v) {
		// The target is twice the screen height, for example 1920 gives 3840 px. The panel only
		// grows, and a panel that has not been laid out reports height 0, so it is always
		// stretched.
		int screenHeight = appContext.getScreenHeight() * 2;
		int height = dishes_recomm_linearlayout.getHeight();
		if (screenHeight > height) {
			dishes_recomm_linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight));
		}
		// Each click resets the recommended result to a single package's price, so the panel
		// always opens at count-one pricing.
		appContext.setRecommResult(pkg.getPackagePrice());
		dishes_recomm_linearlayout.setVisibility(View.VISIBLE);
		recomm_buy_btn.setVisibility(View.VISIBLE);
		// A new close listener is attached on every click and replaces the one set before.
		dishes_recomm_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dishes_recomm_linearlayout.setVisibility(View.GONE);
				recomm_buy_btn.setVisibility(View.GONE);
			}
		});
	}

}
