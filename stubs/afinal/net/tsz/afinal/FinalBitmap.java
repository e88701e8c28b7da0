/*
 * Stand-in for the afinal library, which no registry serves: the members this app calls, written from its callers.
 * FinalBitmap hands each image on to Universal Image Loader.
 */
package net.tsz.afinal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class FinalBitmap {

	private FinalBitmap() {
	}

	/** ImageLoader is initialised by the application (AppContext). */
	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void display(View imageView, String uri) {
		ImageLoader.getInstance().displayImage(uri, (ImageView) imageView);
	}
}
