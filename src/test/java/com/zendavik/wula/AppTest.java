/*
 * Base for the app's Robolectric tests. Each test gets a fresh ShopServer on a free port, reached
 * by pointing the JVM's HTTP proxy at it, plus helpers that drive the app as a user would.
 * Requests and image loads run on other threads, so helpers that act on views idle the main looper
 * afterwards, and waitUntil polls a condition while running it. answerAll moves the proxy to a
 * server that answers every request with one status, and answerNormally moves it back. stopServer
 * settles outstanding replies before stopping both servers.
 */
package com.zendavik.wula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.sun.net.httpserver.HttpServer;
import com.zendavik.wula.ui.FrameActivity;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.IndexActiviy;
import com.zendavik.wula.ui.activity.MineActivity;
import com.zendavik.wula.ui.activity.mine.MineLoginInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import o2oapi.ShopServer;

/** Runs the app as its launcher starts it, against a fresh server stand-in reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * A new instance is made per test. Subclasses can edit server.data() before launching to shape
	 * what the app receives.
	 */
	protected ShopServer server;
	/**
	 * This is non-null only after answerAll. It is stopped before being replaced and again in
	 * stopServer.
	 */
	private HttpServer faulty;

	@Before
	public void startServer() {
		// Must come before any activity is built, for the reason given on hostSetUp.
		hostSetUp();
		server = ShopServer.start(0);
		// the app is up to date, so that no update dialog comes in between a test's own dialogs
		server.data().getAsJsonObject("version").addProperty("versionCode", "1");
		System.setProperty("http.proxyHost", "localhost");
		answerNormally();
	}

	@After
	public void stopServer() {
		// replies still on their way are handled within this test, not in the next one's set-up
		settle();
		server.stop();
		if (faulty != null) {
			faulty.stop(0);
		}
	}

	/** From now on every request the app makes gets this HTTP status back, as from a gateway or server fault. */
	protected void answerAll(int status) throws IOException {
		if (faulty != null) {
			faulty.stop(0);
		}
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		faulty = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		faulty.createContext("/", ex -> {
			// A length of -1 sends no body, so the app sees only the status.
			ex.sendResponseHeaders(status, -1);
			ex.close();
		});
		faulty.start();
		// From here on every app request goes to this server until answerNormally resets the port.
		System.setProperty("http.proxyPort", String.valueOf(faulty.getAddress().getPort()));
	}

	/** Requests reach the server stand-in again. */
	protected void answerNormally() {
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** Host set-up, not app code: sdk 35's ActivityThread needs the SDK-sandbox activity flag off for ActivityGroup. */
	public static void hostSetUp() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// Replaces the static FEATURE_FLAGS field read by Flags, so every later flag query in this
		// JVM sees the fake.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	protected static FrameActivity launch() {
		// setup drives create, start, post-create, resume and visible, so the frame and its hosted
		// tab pages are live on return.
		return Robolectric.buildActivity(FrameActivity.class).setup().get();
	}

	/** Runs the main looper until the condition holds (requests and images arrive on other threads). */
	public static void waitUntil(BooleanSupplier condition) {
		// The cap is 15 seconds, and fail ends the test when it runs out. A condition that is
		// already true skips the loop and gets only the final idle.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Idling advances the paused main looper by 20 ms and runs what is due, while the real
			// sleep gives worker threads time to post.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// A last idle runs anything posted between the final check and now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Every request's reply handled: FinalHttp's threads have ended and the main looper has run what they posted. */
	protected static void settle() {
		// Threads are matched by the name FinalHttp. Once none remain, all they posted is queued,
		// and waitUntil's final idle runs it.
		waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("FinalHttp")));
	}

	/** Starts, as Android would, the activity that the app asked for last. */
	protected static <T extends Activity> T next(Class<T> cls) {
		// getNextStartedActivity takes the intent off the queue, so each started activity can be
		// claimed only once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// The activity is built from the very intent the app sent, so its extras reach it as they
		// would on a device.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The tab page the frame hosts under this id ("index", "bussines", "mine", "more"). */
	protected static Activity page(FrameActivity frame, String id) {
		return frame.getLocalActivityManager().getActivity(id);
	}

	/** The home tab once its three requests are in (sections and promotions). */
	protected static IndexActiviy home(FrameActivity frame) {
		IndexActiviy home = (IndexActiviy) page(frame, "index");
		// Waits until the content panel is shown and the fourth promotion slot has text, so the
		// home replies have been applied to the views.
		waitUntil(() -> shown(home, R.id.index_content) && text(home, R.id.promotion4_1_txt).length() > 0);
		return home;
	}

	/** Hands the result that a finished activity set back to the one that asked for it, as Android does. */
	protected static void returnResult(Activity from, Activity to, int requestCode) {
		assertTrue("not finished", from.isFinishing());
		// onActivityResult is protected, hence the reflective call. The result code and intent are
		// whatever the finished activity set.
		ReflectionHelpers.callInstanceMethod(Activity.class, to, "onActivityResult",
				ClassParameter.from(int.class, requestCode),
				ClassParameter.from(int.class, shadowOf(from).getResultCode()),
				ClassParameter.from(Intent.class, shadowOf(from).getResultIntent()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in through the Mine tab's login screen; returns the Mine page. */
	protected static MineActivity login(FrameActivity frame, String user, String password) {
		click(frame, R.id.id_tab_mine_btn);
		MineActivity mine = (MineActivity) page(frame, "mine");
		click(mine, R.id.id_mine_login_btn);
		// The login screen is built from the intent the Mine page sent when its login button was
		// pressed.
		MineLoginInActivity login = next(MineLoginInActivity.class);
		((EditText) login.findViewById(R.id.login_userName)).setText(user);
		((EditText) login.findViewById(R.id.login_userPassword)).setText(password);
		click(login, R.id.login_btn);
		// Login finishes only after the server answers, so this waits for the finish instead of
		// assuming it.
		waitUntil(login::isFinishing);
		// 12 must match the request code the Mine page checks for a login result, or the result is
		// ignored.
		returnResult(login, mine, 12);
		return mine;
	}

	/** Presses a dialog's button; the dialog hands the press to its listener through the main looper. */
	protected static void press(AlertDialog dialog, int which) {
		// which is one of the DialogInterface.BUTTON_ constants such as BUTTON_POSITIVE.
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).isShown();
	}

	/** The texts a user sees under a view, in screen order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// A hidden view contributes nothing, and neither does anything under it.
		if (!view.isShown()) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// a pager keeps its neighbour pages laid out beside the one shown
				if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
					// Only the child whose left edge equals the pager's scroll offset is walked,
					// which is the page on screen. For example, at scrollX 720 only the page laid
					// out at 720 counts.
					out.addAll(texts(child));
				}
			}
		}
		return out;
	}
}
