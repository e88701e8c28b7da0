/*
 * Stand-in for the afinal library, which no registry serves: the members this app calls, written from its callers.
 * FinalBitmap hands each image on to Universal Image Loader.
 */
package net.tsz.afinal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class FinalBitmap {

	private FinalBitmap() {
	}

	/** Initialises ImageLoader with its default configuration if the application has not done so yet. */
	public static FinalBitmap create(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
		return new FinalBitmap();
	}

	public void display(View imageView, String uri) {
		ImageLoader.getInstance().displayImage(uri, (ImageView) imageView);
	}
}
