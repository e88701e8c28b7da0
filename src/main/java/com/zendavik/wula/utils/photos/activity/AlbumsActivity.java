package com.zendavik.wula.utils.photos.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.photos.bean.PhotoUpImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：列出手机里的图片，点击一张返回给调用页面（extra "selectImage"）
 */
public class AlbumsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView albums_back;
	private GridView albums_gridview;
	private List<PhotoUpImageItem> photoUpImageItems = new ArrayList<PhotoUpImageItem>();
	/** 评价页面的图片位：1 返回结果码 21，2 返回 22，其他返回 RESULT_OK */
	private int selectPic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_albums);
		// A missing extra defaults to 0, which falls into the RESULT_OK branch on a tap.
		selectPic = getIntent().getIntExtra("selectPic", 0);
		albums_back = (ImageView) findViewById(R.id.albums_back);
		albums_back.setOnClickListener(this);
		albums_gridview = (GridView) findViewById(R.id.albums_gridview);
		// The no-data view takes the grid's place when the list is empty, including when the
		// MediaStore query returns null.
		albums_gridview.setEmptyView(findViewById(R.id.albums_no_data));
		// Paths are loaded synchronously before the adapter is set, so the grid sees the full list
		// at its first layout.
		initData();
		albums_gridview.setAdapter(new AlbumsAdapter());
		albums_gridview.setOnItemClickListener(this);
	}

	/** 读取手机中的图片 */
	private void initData() {
		// Only the DATA column, the file path, is requested, which is why getString(0) reads it
		// below.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				PhotoUpImageItem photoUpImageItem = new PhotoUpImageItem();
				photoUpImageItem.setImagePath(cursor.getString(0));
				photoUpImageItems.add(photoUpImageItem);
			}
			cursor.close();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// position indexes photoUpImageItems directly, because the adapter serves cells from the
		// same list in the same order.
		bundle.putSerializable("selectImage", photoUpImageItems.get(position));
		data.putExtras(bundle);
		// For example, selectPic 2 makes the caller's onActivityResult see result code 22 instead
		// of RESULT_OK.
		if (selectPic == 1) {
			setResult(21, data);
		} else if (selectPic == 2) {
			setResult(22, data);
		} else {
			setResult(RESULT_OK, data);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.albums_back:
			finish();
			break;
		default:
			break;
		}
	}

	private class AlbumsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photoUpImageItems.size();
		}

		@Override
		public Object getItem(int position) {
			return photoUpImageItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell keeps its inflated layout, and only its image is reloaded for the
			// new position.
			if (convertView == null) {
				convertView = View.inflate(AlbumsActivity.this, R.layout.activity_albums_item, null);
			}
			ImageView albums_item_img = (ImageView) convertView.findViewById(R.id.albums_item_img);
			ImageLoader.getInstance().displayImage("file://" + photoUpImageItems.get(position).getImagePath(), albums_item_img);
			return convertView;
		}
	}
}
