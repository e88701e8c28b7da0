/*
 * Feeds the home screen grid of business classes. Each cell shows a class image, loaded through
 * one FinalBitmap from a fixed class-image folder, and the class name. The last position is turned
 * into a fixed "more" cell. Cells reuse their views through a tag holder.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.BussinesClass;
import com.zendavik.wula.ui.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * @desction: 首页Gridview显示行业
 */
public class IndexGridViewAdapter extends BaseAdapter {
	
	private List<BussinesClass> bussinesClasses;
	private Context context;
	private int layout;
	private FinalBitmap bitmap;
	
	public IndexGridViewAdapter(Context context, List<BussinesClass> bussinesClasses, int layout){
		this.bussinesClasses = bussinesClasses;
		this.context = context;
		this.layout = layout;
		bitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return bussinesClasses.size();
	}

	@Override
	public Object getItem(int position) {
		return bussinesClasses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexGVHolder indexGVHolder;
		if (convertView == null) {
			indexGVHolder = new IndexGVHolder();
			convertView = View.inflate(context, layout, null);
			indexGVHolder.desc = (TextView) convertView .findViewById(R.id.index_gridview_tv);
			indexGVHolder.index_gridview_iv = (ImageView) convertView.findViewById(R.id.index_gridview_iv);
			convertView.setTag(indexGVHolder);
		} else {
			indexGVHolder = (IndexGVHolder) convertView.getTag();
		}
		
		// The image is requested for every position, the last one included; the background set
		// below is applied independently of it.
		bitmap.display(indexGVHolder.index_gridview_iv, "http://www.mall.example/data/upload/shop/class/" + bussinesClasses.get(position).getClassImage());
		// the last cell becomes the "more" entry; a recycled cell drops its "more" background
		indexGVHolder.index_gridview_iv.setBackgroundResource(0);
		if (position + 1 == bussinesClasses.size()) {
			indexGVHolder.index_gridview_iv.setBackgroundResource(R.drawable.btn7);
			// This writes into the model object, not only the view. After the last cell is bound,
			// that item in the caller's list is named 更多 with id 0, and any code reading it
			// through getItem sees those values.
			bussinesClasses.get(position).setClassName("更多");
			bussinesClasses.get(position).setClassId(0);
		}		
		indexGVHolder.desc.setText(bussinesClasses.get(position).getClassName());
		
		return convertView;
	}

	class IndexGVHolder {
		public View bitmap;
		public TextView desc;
		public ImageView index_gridview_iv;
	}

}
