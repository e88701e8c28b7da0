/*
 * Opens a detail screen for an item tapped on the index page. The screen depends on which
 * constructor was used. An IndexLV opens BussinesActivity under the key "indexLV", and an
 * IndexLV_1 opens BussinessMsgActivity under "bussinesDetailMsg". The item is passed serialized in
 * the Intent's extras.
 */
package com.zendavik.wula.utils.dynamicclick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendavik.wula.model.index.IndexLV;
import com.zendavik.wula.model.index.IndexLV_1;
import com.zendavik.wula.ui.activity.BussinesActivity;
import com.zendavik.wula.ui.activity.bussines.BussinessMsgActivity;

public class DynamicOnClickListernerIndex implements View.OnClickListener {
	private Context context;
	private IndexLV indexLV;
	private IndexLV_1 indexLV_1;
	public DynamicOnClickListernerIndex(Context context,
			IndexLV indexLV) {
		super();
		this.context = context;
		this.indexLV = indexLV;
	}

	public DynamicOnClickListernerIndex(Context context,
			IndexLV_1 indexLV_1) {
		super();
		this.context = context;
		this.indexLV_1 = indexLV_1;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Bundle bundle = null;
		if (indexLV != null) {
			intent=new Intent(context,BussinesActivity.class);
			bundle=new Bundle();
			bundle.putSerializable("indexLV",indexLV);
		}
		// indexLV_1 is checked second, so it wins if both are set. onClick needs one of the two to
		// be set, because intent stays null otherwise.
		if (indexLV_1 != null) {
			intent=new Intent(context,BussinessMsgActivity.class);
			bundle=new Bundle();
			bundle.putSerializable("bussinesDetailMsg", indexLV_1);
		}
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
}
