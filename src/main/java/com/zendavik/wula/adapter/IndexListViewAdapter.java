/*
 * Shows a plain list of class names, one text view per row. The inflater is looked up from the
 * system service once in the constructor and reused for every row. The row layout id comes from
 * the caller, and rows reuse their text view through a tag holder.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavik.wula.model.index.IndexLV;
import com.zendavik.wula.ui.R;

import java.util.List;

public class IndexListViewAdapter extends BaseAdapter {
	
	private List<IndexLV> indexLVs;
	private LayoutInflater layoutInflater;    //视图容器
	private int activityIndexListView;
	
	public IndexListViewAdapter(Context context, List<IndexLV> indexLVs, int activityIndexListView){
		this.indexLVs = indexLVs;
		this.activityIndexListView = activityIndexListView;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return indexLVs.size();
	}

	@Override
	public Object getItem(int position) {
		return indexLVs.get(position);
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
			// Inflating with a null parent means the row root's layout parameters are not resolved
			// against a parent.
			convertView = layoutInflater.inflate(activityIndexListView,null);    //inflate是一个视图转换的过程
			holder.index_class = (TextView) convertView.findViewById(R.id.index_class);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.index_class.setText(indexLVs.get(position).getClassName());
		return convertView;
	}

	class Holder {
		TextView index_class;
	}
}
