/*
 * Loads images by URL through a memory cache that every instance shares. A cache hit is returned
 * at once. On a miss the method returns null and queues a download on a three-thread pool; the
 * decoded bitmap is then cached and handed to the callback on the main thread. The cache, pool and
 * handler are static.
 */
package com.zendavik.wula.netUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：内存缓存，后台下载，下载完成后在主线程回调
 */
public class LoadImg {
	/**
	 * Capacity is in bytes because sizeOf returns the bitmap's byte count. With a 256 MB heap
	 * limit the cache holds 32 MB, about eight 1000×1000 ARGB_8888 bitmaps at 4,000,000 bytes
	 * each.
	 */
	private static final LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private Context context;

	public LoadImg(Context context) {
		this.context = context;
	}

	/**
	 * 已缓存时直接返回图片；否则返回 null，下载成功后调用 callBack
	 */
	public Bitmap loadImage(final ImageView imageView, final String imageUrl,
			final ImageDownloadCallBack callBack) {
		Bitmap bitmap = imageCache.get(imageUrl);
		if (bitmap != null) {
			return bitmap;
		}
		// A cache miss always returns null, so the caller shows a placeholder and waits for the
		// callback.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap downloaded = download(imageUrl);
				// A failed or undecodable download is dropped without caching or calling back, so
				// the view keeps whatever it already showed.
				if (downloaded == null) {
					return;
				}
				imageCache.put(imageUrl, downloaded);
				// Posting to the main-looper handler lets the callback touch the ImageView.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onImageDownload(imageView, downloaded);
					}
				});
			}
		});
		return null;
	}

	/**
	 * Returns null for a non-200 response, for any exception, or when BitmapFactory cannot decode
	 * the stream. The 10-second connect and read timeouts bound how long a pool thread is held.
	 */
	private Bitmap download(String imageUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public interface ImageDownloadCallBack {
		void onImageDownload(ImageView imageView, Bitmap bitmap);
	}
}
