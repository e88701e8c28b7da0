package com.zendavik.wula;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zendavik.wula.ui.FrameActivity;
import com.zendavik.wula.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import o2oapi.ShopServer;

/**
 * The start (README): the server stand-in, then the launcher in Robolectric as Android starts it; saves a picture
 * of the screen to target/screen.png and prints the texts on it. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
	@Test
	public void start() throws Exception {
		AppTest.hostSetUp();
		ShopServer server = ShopServer.start(0);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			FrameActivity frame = AppTest.launch();
			Activity home = frame.getLocalActivityManager().getActivity("index");
			AppTest.waitUntil(() -> home.findViewById(R.id.index_content).isShown());
			// This is a fixed three-second window rather than a condition, giving image loads on
			// other threads time to arrive. Each pass idles the main looper so their results get
			// drawn.
			long end = System.currentTimeMillis() + 3000; // the pictures
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			View screen = frame.getWindow().getDecorView();
			// The bitmap takes the decor view's laid-out size, which follows the w360dp-h640dp
			// qualifiers.
			Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen: target/screen.png");
			for (String text : AppTest.texts(frame.findViewById(R.id.FramePager).getRootView())) {
				System.out.println("  " + text);
			}
			// The latest dialog may already be dismissed, so it is printed only while still
			// showing.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
			}
		} finally {
			server.stop();
		}
	}
}
