/*
 * Shows a category page whose title comes from the gridName string extra, with a back image that
 * finishes the activity. onCreate stores the extras before initView runs, because initView reads
 * the title from bundle.
 */
package com.zendavik.wula.ui.activity.bussines;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavik.wula.ui.R;

/** 分类点击进入的内容页
 *
 */
public class IndexGridViewClass extends Activity {
	private ImageView back_index_gv;//返回按钮
	private TextView title_tv1;//中间titile
	private Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_index_class_gridview);
		Intent intent = getIntent();
		// Kept in a field so that initView can read the title; the launching intent must carry
		// extras.
		bundle = intent.getExtras();
		initView();

	}
	private void initView(){
		back_index_gv = (ImageView) findViewById(R.id.back_index_gv);
		title_tv1 = (TextView) findViewById(R.id.title_tv1);
		
		title_tv1.setText(bundle.getString("gridName"));
		
		IndexGridViewClassOnClickListener indexGridViewClassOnClickListener = new IndexGridViewClassOnClickListener();
		back_index_gv.setOnClickListener(indexGridViewClassOnClickListener);
	}
	
	/**
	 * Handles only the back image; any other id falls through the switch with no effect.
	 */
	class IndexGridViewClassOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_index_gv:
				// 退出当前Activity
				IndexGridViewClass.this.finish();
				break;
			}
		}

	}
	
}
