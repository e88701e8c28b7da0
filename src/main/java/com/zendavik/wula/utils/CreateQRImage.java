/*
 * Encodes text as a 300 by 300 QR code and shows it in the ImageView given to the constructor.
 */
package com.zendavik.wula.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 生成二维码并显示在 ImageView 中
 */
public class CreateQRImage {

	private static final int QR_WIDTH = 300;
	private static final int QR_HEIGHT = 300;

	private ImageView imageView;

	public CreateQRImage(ImageView imageView) {
		this.imageView = imageView;
	}

	/** 把文字编码成二维码图片 */
	public void createQRImage(String content) {
		// Null or empty content returns early and leaves the ImageView unchanged.
		if (content == null || content.length() == 0) {
			return;
		}
		try {
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// The UTF-8 hint lets non-ASCII text such as Chinese be encoded.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			int width = bitMatrix.getWidth();
			int height = bitMatrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// The matrix is copied row by row into the flat array, so the pixel at (x, y)
					// lands at index y * width + x; in a 300-wide matrix, (2, 1) goes to 302. Set
					// modules become opaque black and the rest opaque white.
					pixels[y * width + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			imageView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
}
