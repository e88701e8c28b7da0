/*
 * Fills a grid with comment photos, one image per file name in the array. Each cell loads its
 * picture through a single FinalBitmap, using a fixed comment upload folder joined to the file
 * name. Cells reuse their image view through a tag holder.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zendavik.wula.ui.R;

import java.io.File;

import net.tsz.afinal.FinalBitmap;

/**
 * @desction: 动态GridView
 */
public class DynamicGridViewAdapter extends BaseAdapter {

	private String[] commentPhohtArr;
	private Context context;
	private int layout;
	private FinalBitmap bitmap;

	public DynamicGridViewAdapter(Context context, String[] commentPhohtArr, int layout) {
		this.context = context;
		this.commentPhohtArr = commentPhohtArr;
		this.layout = layout;
		bitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// The array is used as given: its length fixes the cell count and its order fixes the cell
		// order.
		return commentPhohtArr.length;
	}

	@Override
	public Object getItem(int position) {
		return commentPhohtArr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, layout, null);
			holder.comment_imgs = (ImageView) convertView.findViewById(R.id.comment_imgs);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		bitmap.display(holder.comment_imgs, "http://www.mall.example/data/upload/shop/comment/" + File.separator + commentPhohtArr[position]);
		return convertView;
	}

	class Holder {
		ImageView comment_imgs;
	}
}
