/*
 * Offers a choice between taking a photo and picking one from the album, and relays the outcome to
 * its caller. A camera capture writes to a timestamped JPEG under the app's external pictures
 * directory and returns its path with RESULT_OK. An album pick forwards the album screen's whole
 * result intent with code 33, so callers tell the two sources apart by result code.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.photos.activity.AlbumsActivity;

import java.io.File;

/**
 * 评价上传图片：拍照或从相册选择
 * 拍照返回 RESULT_OK + "photo_path"，相册返回 33 + "selectImage"
 */
public class MineEvalutionCrameActivity extends Activity implements View.OnClickListener {

	/** 拍照 */
	private static final int TAKE_PHOTO = 1;
	/** 相册 */
	private static final int PICK_PHOTO = 2;

	private TextView btn_crame_photo, btn_crame_album, btn_crame_cancel;
	/** 拍照图片保存路径 */
	private String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_evalution_crame);
		btn_crame_photo = (TextView) findViewById(R.id.btn_crame_photo);
		btn_crame_album = (TextView) findViewById(R.id.btn_crame_album);
		btn_crame_cancel = (TextView) findViewById(R.id.btn_crame_cancel);
		btn_crame_photo.setOnClickListener(this);
		btn_crame_album.setOnClickListener(this);
		btn_crame_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_crame_photo:
			// 照片存到应用自己的图片目录
			File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
			// Kept in a field because the camera writes to the given file and does not return its
			// path; onActivityResult reads it when the capture comes back.
			photoPath = file.getPath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, TAKE_PHOTO);
			break;
		case R.id.btn_crame_album:
			startActivityForResult(new Intent(this, AlbumsActivity.class), PICK_PHOTO);
			break;
		case R.id.btn_crame_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed capture or pick ends here without setting a result or finishing,
		// so the chooser stays open.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case TAKE_PHOTO:
			Intent intent = new Intent();
			intent.putExtra("photo_path", photoPath);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case PICK_PHOTO:
			// data is passed through unchanged, so the caller reads whatever extras the album
			// screen put into it.
			setResult(33, data);
			finish();
			break;
		default:
			break;
		}
	}
}
