/*
 * Drives the launched main shell through its tabs, the back-key exit prompt, the startup version
 * check and the pages behind the More tab. Every test starts from launch() and then checks what
 * the UI shows. The version test edits the server's JSON data before launching, so the version
 * answer it gets matches that edit. The helpers inherited from AppTest (click, press, page, next,
 * waitUntil, settle) carry out all navigation and waiting.
 */
package com.zendavik.wula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zendavik.wula.ui.FrameActivity;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.more.MoreAboutWulaActivity;
import com.zendavik.wula.ui.activity.more.MoreFeedBackActivity;
import com.zendavik.wula.ui.activity.more.MoreMsgNoticeActivity;
import com.zendavik.wula.ui.activity.more.MorePayHelpActivity;
import com.zendavik.wula.ui.activity.more.MorePayHelpHave1Activity;
import com.zendavik.wula.ui.activity.more.MorePayHelpHave2Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs A1-A4: the shell with its four tabs, leaving, the update check and the More tab. */
public class ShellTest extends AppTest {

	/**
	 * True when the tab label with this id is drawn in the main_foot_light colour, which the tests
	 * treat as the selected tab. It compares the label's current text colour with the colour
	 * resource, so it depends on the label having been recoloured when the page changed.
	 */
	private static boolean lit(FrameActivity frame, int label) {
		return ((TextView) frame.findViewById(label)).getCurrentTextColor()
				== frame.getResources().getColor(R.color.main_foot_light);
	}

	@Test
	public void tabsShowTheirPagesByTapAndSwipe() {
		FrameActivity frame = launch();
		ViewPager pager = (ViewPager) frame.findViewById(R.id.FramePager);
		// The pager holds four pages and opens on page 0, with the index label lit.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertTrue(lit(frame, R.id.id_tab_index_tv));

		// Tapping the mine tab button must move the pager to page 2, move the highlight to its
		// label and clear the index label.
		click(frame, R.id.id_tab_mine_btn);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(lit(frame, R.id.id_tab_mine_tv));
		assertFalse(lit(frame, R.id.id_tab_index_tv));

		// Swipe from x=300 to x=40 at y=200. The loop sends 13 MOVE events (x = 280, 260, … 40),
		// each timed at down + (300 − x), so they run from +20 ms to +260 ms. UP lands at x=40 at
		// +260 ms. That 260 px leftward drag takes the pager from page 2 to page 3.
		long down = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 200, 0));
		for (int x = 280; x >= 40; x -= 20) {
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 260, MotionEvent.ACTION_UP, 40, 200, 0));
		// The page settles after the touch sequence ends, so the test waits for page 3 before
		// checking that the highlight followed the swipe rather than the tab click.
		waitUntil(() -> pager.getCurrentItem() == 3);
		assertTrue(lit(frame, R.id.id_tab_more_tv));
		assertFalse(lit(frame, R.id.id_tab_mine_tv));
	}

	@Test
	public void backAsksBeforeLeaving() {
		FrameActivity frame = launch();
		// Sends the back key straight to onKeyDown, as a hardware press would, and reads the
		// dialog it raises.
		frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要退出吗？", shadowOf(ask).getMessage());
		// In this dialog the positive button carries the cancel label. Pressing it must leave the
		// activity running.
		press(ask, DialogInterface.BUTTON_POSITIVE);
		assertEquals("取消", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertFalse(frame.isFinishing());

		frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ask = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button carries the confirm label. Pressing it is the path that finishes the
		// activity.
		assertEquals("确定", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(frame.isFinishing());
	}

	@Test
	public void updateIsOfferedOnlyWhenNewer() {
		// A versionCode of "2" in the server data makes the startup check show the new-version
		// dialog.
		server.data().getAsJsonObject("version").addProperty("versionCode", "2");
		launch();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// Clears the dialog recorded by the first launch. Without this, the null check below would
		// see that old dialog.
		ShadowAlertDialog.reset();
		server.data().getAsJsonObject("version").addProperty("versionCode", "1");
		launch();
		// With versionCode "1" no dialog appears. Settling first lets the check finish, so a late
		// dialog would still be caught.
		settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void moreTabOpensItsPages() {
		FrameActivity frame = launch();
		click(frame, R.id.id_tab_more_btn);
		// page(frame, "more") returns the activity behind the More tab, and the later clicks on
		// rows are made against it.
		Activity more = page(frame, "more");

		click(more, R.id.more_about_wula);
		WebView about = (WebView) next(MoreAboutWulaActivity.class).findViewById(R.id.about_wula_webview);
		// The about page shows a bundled HTML asset in a WebView.
		assertEquals("file:///android_asset/about_wula.html", shadowOf(about).getLastLoadedUrl());

		click(more, R.id.more_feed_back);
		next(MoreFeedBackActivity.class);

		click(more, R.id.more_msg_notice);
		MoreMsgNoticeActivity notice = next(MoreMsgNoticeActivity.class);
		// Each tap on the notice switch writes "isOn" or "isOff" to noticeSwitch in the "switch"
		// preferences. The first tap writes "isOn" and the second "isOff", so the setting
		// alternates.
		click(notice, R.id.notice_check);
		assertEquals("isOn", notice.getSharedPreferences("switch", Context.MODE_PRIVATE).getString("noticeSwitch", ""));
		click(notice, R.id.notice_check);
		assertEquals("isOff", notice.getSharedPreferences("switch", Context.MODE_PRIVATE).getString("noticeSwitch", ""));

		click(more, R.id.more_pay_help);
		// The pay-help page has two entries, and each one opens its own detail activity.
		MorePayHelpActivity help = next(MorePayHelpActivity.class);
		click(help, R.id.pay_have_1);
		next(MorePayHelpHave1Activity.class);
		click(help, R.id.pay_have_2);
		next(MorePayHelpHave2Activity.class);
	}
}
