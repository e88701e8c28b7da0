/*
 * Walks a store's detail screen from the home page or search through favouriting, calling,
 * comments, packages, the dish-ordering overlay, order confirmation and the checkout. Tests shape
 * the fake server by editing server.data() before or during a run, and afterwards read back the
 * batches, orders, favorites and members arrays to check what the app sent. The static helpers
 * form a chain: promotion or searchRow opens a loaded detail, tap/count/pickClass drive the
 * overlay, confirm and submit reach the confirmation and checkout screens, and pay enters a
 * password and waits for the outcome toast.
 */
package com.zendavik.wula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendavik.wula.model.bussines.GuessLive;
import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.ui.FrameActivity;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.bussines.BussinesAllComment;
import com.zendavik.wula.ui.activity.bussines.BussinesDetailOrderGoodsActivity;
import com.zendavik.wula.ui.activity.bussines.BussinesPkgActivity;
import com.zendavik.wula.ui.activity.bussines.BussinesPkgDetailBuyActivity;
import com.zendavik.wula.ui.activity.bussines.BussinessMsgActivity;
import com.zendavik.wula.ui.activity.bussines.BussinessMsgNewActivity;
import com.zendavik.wula.ui.activity.index.IndexBussinesSearch;
import com.zendavik.wula.ui.activity.mine.MineCheckOutTableActivity;
import com.zendavik.wula.ui.activity.mine.MineLoginInActivity;
import com.zendavik.wula.ui.activity.mine.MineSetPayPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Jobs D1-D7: a store's detail, favourite, call, comments, packages, the order overlay and the checkout. */
public class StoreDetailTest extends AppTest {

	/**
	 * Returns the detail only after its scroll view is visible, which tests use as the sign that
	 * the store data has arrived.
	 */
	private static BussinessMsgActivity loaded(BussinessMsgActivity detail) {
		waitUntil(() -> detail.findViewById(R.id.detail_scrollview).isShown());
		return detail;
	}

	/** The first promotion: store 1, 黔味酸汤鱼. */
	private static BussinessMsgActivity promotion(FrameActivity frame) {
		// Opens the detail by tapping the first promotion on the home page.
		click(home(frame), R.id.promotion1_rv);
		return loaded(next(BussinessMsgActivity.class));
	}

	private static BussinessMsgActivity searchRow(FrameActivity frame, String keyword) {
		// Opens the store search, types the keyword and taps search. It then opens the first
		// result row once the list has one. The keyword is expected to match a single store.
		click(home(frame), R.id.id_index_search);
		IndexBussinesSearch search = next(IndexBussinesSearch.class);
		EditText name = (EditText) search.findViewById(R.id.search_class_name);
		name.setText(keyword);
		// The search EditText is marked as the current focus before the search button is tapped.
		shadowOf(search).setCurrentFocus(name);
		click(search, R.id.search_class_btn);
		ListView list = (ListView) search.findViewById(R.id.index_sreach_listview);
		waitUntil(() -> list.getChildCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		return loaded(next(BussinessMsgActivity.class));
	}

	private static int favIcon(Activity detail) {
		// Returns the resource id the favourite ImageView's drawable was made from. This lets
		// tests tell the empty icon from the havefav icon.
		return shadowOf(((ImageView) detail.findViewById(R.id.fav_img)).getDrawable()).getCreatedFromResId();
	}

	/** The row of a list that shows this text, once the list has laid it out. */
	private static View row(ListView list, String text) {
		// A one-element array lets the lambda hand the found row out, since a lambda cannot assign
		// a local variable. Only children the list has laid out are searched, so a row scrolled
		// out of view is never found and the wait keeps going.
		View[] found = new View[1];
		waitUntil(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (texts(list.getChildAt(i)).contains(text)) {
					found[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Taps + (or -) on a dish of the order overlay's right-hand list; returns the count it shows. */
	private static String tap(Activity detail, String dish, boolean add) {
		// The add or subtract button inside the dish's row of the right-hand list is clicked, and
		// the count is read again afterwards.
		View r = row((ListView) detail.findViewById(R.id.detail_order_goods_list_view_2), dish);
		r.findViewById(add ? R.id.order_goods_add : R.id.order_goods_sub).performClick();
		return count(detail, dish);
	}

	/** The count a dish of the overlay shows. */
	private static String count(Activity detail, String dish) {
		View r = row((ListView) detail.findViewById(R.id.detail_order_goods_list_view_2), dish);
		return ((TextView) r.findViewById(R.id.order_goods_num)).getText().toString();
	}

	private static void pickClass(Activity detail, String name) {
		ListView classes = (ListView) detail.findViewById(R.id.detail_order_goods_list_view_1);
		View r = row(classes, name);
		// The position passed is the row's index among the visible children. It matches the
		// adapter position only while the class list is not scrolled.
		classes.performItemClick(r, classes.indexOfChild(r), 0);
	}

	/** Store 1's overlay with 2 酸汤鱼 (68.00) and 1 凉拌折耳根 (12.00), confirmed. */
	private static BussinesDetailOrderGoodsActivity confirm(BussinessMsgActivity detail) {
		// Opens the overlay, adds 2 × 酸汤鱼 from the first class, switches to 凉菜 and adds 1 × 凉拌折耳根.
		// The total is 2 × 68.00 + 12.00 = 148.00, the figure d6 checks.
		click(detail, R.id.detail_msg_order_botton);
		tap(detail, "酸汤鱼", true);
		tap(detail, "酸汤鱼", true);
		pickClass(detail, "凉菜");
		tap(detail, "凉拌折耳根", true);
		click(detail, R.id.detail_order_buy_btn);
		return next(BussinesDetailOrderGoodsActivity.class);
	}

	private static MineCheckOutTableActivity submit(BussinesDetailOrderGoodsActivity confirm) {
		click(confirm, R.id.order_submit_btn);
		return checkout();
	}

	private static MineCheckOutTableActivity checkout() {
		// The checkout is started only after the server answers, so the wait peeks at the next
		// started activity without taking it and waits until it is the checkout. next then returns
		// that activity.
		waitUntil(() -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return i != null && i.getComponent().getClassName().equals(MineCheckOutTableActivity.class.getName());
		});
		return next(MineCheckOutTableActivity.class);
	}

	private static void pay(MineCheckOutTableActivity checkout, String password) {
		((EditText) checkout.findViewById(R.id.check_out_paypwd)).setText(password);
		// The toast from before the click is recorded, so an old message is not mistaken for the
		// answer. The empty-password prompt is skipped as well, since that one comes without a
		// server reply.
		String before = toast();
		click(checkout, R.id.check_out_pay_btn);
		waitUntil(() -> toast() != null && !toast().equals(before) && !toast().equals("请输入支付密码"));
	}

	private JsonObject batch(int bpId) {
		// Linear search by bpId in the server's batches. It returns null when no batch has that
		// id.
		for (JsonElement e : server.data().getAsJsonArray("batches")) {
			if (e.getAsJsonObject().get("bpId").getAsInt() == bpId) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private String balance(int memberId) {
		// Members are looked up by position memberId − 1. Member 1 must be first and the ids must
		// run without gaps.
		return server.data().getAsJsonArray("members").get(memberId - 1).getAsJsonObject().get("predeposit").getAsString();
	}

	// ---- the jobs

	@Test
	public void d1DetailShowsTheStoreFromAPromotion() {
		BussinessMsgActivity detail = promotion(launch());
		// The texts of the whole scroll view in screen order: the image counter, name, score,
		// sales, refund tags, address, hours and phone, then the dish names and prices.
		assertEquals(Arrays.asList("1/3", "黔味酸汤鱼", "5分", "已售326", "支持随时退", "支持过期退", "南明区中华南路58号",
				"10:00--22:00", "0851-85810001", "拨打电话", "商家菜品", "酸汤鱼", "¥68.00元", "辣子鸡", "¥48.00元",
				"凉拌折耳根", "¥12.00元", "凉拌木耳", "¥15.00元", "米饭", "¥2.00元", "刺梨汁", "¥10.00元"),
				texts(detail.findViewById(R.id.detail_scrollview)));
		// Five score images for the store.
		assertEquals(5, ((LinearLayout) detail.findViewById(R.id.detail_store_score_img_linearlayout)).getChildCount());
		assertTrue(shown(detail, R.id.detail_order_pkg_btn));
	}

	@Test
	public void d2FavouriteNeedsLoginThenIsSaved() {
		FrameActivity frame = launch();
		BussinessMsgActivity detail = searchRow(frame, "牛肉粉");
		// Favouriting while logged out opens the login screen.
		click(detail, R.id.bussines_collection);
		next(MineLoginInActivity.class);

		login(frame, "13800000001", "123456");
		detail = searchRow(frame, "牛肉粉");
		// After login the icon still starts as the empty one until the user taps it.
		assertEquals(R.drawable.business_msg_title_right, favIcon(detail));
		click(detail, R.id.bussines_collection);
		waitUntil(() -> "收藏成功".equals(toast()));
		assertEquals(R.drawable.havefav, favIcon(detail));
		// Index 4 is the favourite this test adds after the seeded ones. It must hold member 1 and
		// favTypeId 2.
		JsonObject fav = server.data().getAsJsonArray("favorites").get(4).getAsJsonObject();
		assertEquals("1/2", fav.get("memberId").getAsString() + "/" + fav.get("favTypeId").getAsString());

		BussinessMsgActivity again = searchRow(frame, "牛肉粉");
		// A fresh detail for the same store shows the saved favourite, so the state comes from the
		// server and not from the first screen.
		waitUntil(() -> favIcon(again) == R.drawable.havefav);
	}

	@Test
	public void d3CallDialsTheStore() {
		// This test enters through the home list's store item rather than a promotion.
		home(launch()).findViewById(R.id.index_list_store_item).performClick();
		BussinessMsgActivity detail = loaded(next(BussinessMsgActivity.class));
		click(detail, R.id.detail_phone_img);
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertTrue(text(detail, R.id.detail_call_phone).startsWith("0851-"));
		// The call intent dials exactly the number shown on the screen, prefixed with "tel:".
		assertEquals("tel:" + text(detail, R.id.detail_call_phone), call.getDataString());
	}

	@Test
	public void d4AllCommentsArePagedToTheEnd() {
		click(promotion(launch()), R.id.detail_msg_evaluation_botton);
		BussinesAllComment all = next(BussinesAllComment.class);
		LinearLayout rows = (LinearLayout) all.findViewById(R.id.comment_listview_linearlayout);
		// The first page holds 5 comments, newest first. Index 0 of a row's texts is the author
		// and index 2 is the comment text.
		waitUntil(() -> rows.getChildCount() == 5);
		assertEquals("黔味酸汤鱼-全部评价", text(all, R.id.comment_storename));
		List<String> newest = texts(rows.getChildAt(0));
		assertEquals("老张 双人餐很划算。", newest.get(0) + " " + newest.get(2));

		View scroll = all.findViewById(R.id.comment_scrollview);
		// Scrolling to the bottom of the rows makes the page load the next batch, which brings the
		// count to 7.
		scroll.scrollTo(0, rows.getHeight());
		waitUntil(() -> rows.getChildCount() == 7);
	}

	@Test
	public void d5PackageBoughtToTheCheckout() {
		FrameActivity frame = launch();
		login(frame, "13800000001", "123456");
		click(promotion(frame), R.id.detail_msg_package_botton);
		BussinesPkgActivity pkgs = next(BussinesPkgActivity.class);
		// subList(1, 7) skips the first text of the root view and compares the store header and
		// the package row: name, price 88.00, list price 104.00 and sales.
		assertEquals(Arrays.asList("黔味酸汤鱼", "5分", "酸汤鱼双人餐", "¥88.00", "¥104.00", "已售58"),
				texts(pkgs.findViewById(R.id.pkg_store_name).getRootView()).subList(1, 7));
		ListView list = (ListView) pkgs.findViewById(R.id.pkg_listveiw);
		list.performItemClick(row(list, "酸汤鱼双人餐"), 0, 0);
		BussinesPkgDetailBuyActivity buy = next(BussinesPkgDetailBuyActivity.class);
		assertEquals(Arrays.asList("酸汤鱼", "1", "68.00元", "凉拌折耳根", "1", "12.00元", "米饭", "2", "2.00元", "刺梨汁", "2",
				"10.00元"), texts(buy.findViewById(R.id.pkg_detail_linearlayout)));
		click(buy, R.id.pkg_now_buy_botton);
		MineCheckOutTableActivity checkout = checkout();
		assertEquals("应付金额：¥88.00", text(checkout, R.id.check_out_total_price));
		// Buying the package makes a batch with bpId 8 and one order at index 10 of orders, with
		// orderType 2, grId 1 and orderNum 1.
		JsonObject order = server.data().getAsJsonArray("orders").get(10).getAsJsonObject();
		assertEquals("8 2 1 1", order.get("bpId") + " " + order.get("orderType").getAsString() + " " + order.get("grId")
				+ " " + order.get("orderNum"));
	}

	@Test
	public void d6OrderedDishesAreSubmitted() throws Exception {
		FrameActivity frame = launch();
		login(frame, "13800000001", "123456");
		BussinesDetailOrderGoodsActivity confirm = confirm(promotion(frame));
		assertEquals(Arrays.asList("黔味酸汤鱼", "可开发票", "酸汤鱼", "¥68.00", "2", "¥136.0", "凉拌折耳根", "¥12.00", "1",
				"¥12.0", "148.0"), texts(confirm.findViewById(R.id.order_goods_storename).getRootView()).subList(1, 12));
		// With every request answered 502, submitting must show the failure toast and dismiss the
		// latest dialog. Normal answers are then restored for the real submit.
		answerAll(502);
		click(confirm, R.id.order_submit_btn);
		waitUntil(() -> "订单提交失败,请重试!".equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		answerNormally();
		MineCheckOutTableActivity checkout = submit(confirm);
		// The checkout receives the new batch as the batchPayment extra. Its bpSn appears in the
		// order-number line.
		BatchPayment b = (BatchPayment) checkout.getIntent().getSerializableExtra("batchPayment");
		assertEquals("8", b.getBpId());
		assertEquals(Arrays.asList("黔味酸汤鱼", "订单号：" + b.getBpSn(), "应付金额：¥148.00", "账户余额：¥500.00"),
				texts(checkout.findViewById(R.id.check_out_storename).getRootView()).subList(1, 5));
		// bpSnType 0 marks a batch without an appointment. appointmentChecks sees 1 when one is
		// filled in.
		assertEquals("0", batch(8).get("bpSnType").getAsString());
		JsonArray orders = server.data().getAsJsonArray("orders");
		// One order line per dish, in selection order: grId, quantity and unit price.
		assertEquals("1 2 68.00", line(orders.get(10).getAsJsonObject()));
		assertEquals("3 1 12.00", line(orders.get(11).getAsJsonObject()));
	}

	private static String line(JsonObject order) {
		return order.get("grId") + " " + order.get("orderNum") + " " + order.get("grPrice").getAsString();
	}

	@Test
	public void d7CheckoutPaysFromTheBalance() {
		FrameActivity frame = launch();
		login(frame, "13800000001", "123456");
		MineCheckOutTableActivity checkout = pkgCheckout(frame);
		// 654321 is member 1's pay password. A successful payment finishes the checkout with
		// result code 19, sets the batch state to 1 and takes 88.00 from 500.00, leaving 412.00.
		pay(checkout, "654321");
		assertEquals("支付成功", toast());
		assertTrue(checkout.isFinishing());
		assertEquals(19, shadowOf(checkout).getResultCode());
		assertEquals("1", batch(8).get("state").getAsString());
		assertEquals("412.00", balance(1));
	}

	/** Store 1's package bought: the checkout for 88.00. */
	private static MineCheckOutTableActivity pkgCheckout(FrameActivity frame) {
		buyPkg(frame);
		return checkout();
	}

	private static void buyPkg(FrameActivity frame) {
		click(promotion(frame), R.id.detail_msg_package_botton);
		ListView list = (ListView) next(BussinesPkgActivity.class).findViewById(R.id.pkg_listveiw);
		list.performItemClick(row(list, "酸汤鱼双人餐"), 0, 0);
		click(next(BussinesPkgDetailBuyActivity.class), R.id.pkg_now_buy_botton);
	}

	// ---- the rules they rest on

	@Test
	public void loginGating() {
		FrameActivity frame = launch();
		buyPkg(frame);
		next(MineLoginInActivity.class);

		BussinesDetailOrderGoodsActivity confirm = confirm(promotion(frame));
		click(confirm, R.id.order_submit_btn);
		next(MineLoginInActivity.class);

		login(frame, "13800000001", "123456");
		BussinessMsgActivity detail = searchRow(frame, "牛肉粉");
		click(detail, R.id.detail_msg_order_botton);
		click(detail, R.id.bussines_collection);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		click(detail, R.id.dishes_order_close);
		click(detail, R.id.bussines_collection);
		waitUntil(() -> "收藏成功".equals(toast()));
	}

	private static void pickDate(Activity confirm, Calendar day) {
		click(confirm, R.id.date_pick);
		// The latest dialog is the date picker opened by the click. Its date is set and then
		// confirmed with the positive button.
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		press(d, DialogInterface.BUTTON_POSITIVE);
	}

	private static void pickTime(Activity confirm, int hour, int minute) {
		click(confirm, R.id.time_pick);
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		d.updateTime(hour, minute);
		press(d, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void appointmentChecks() {
		FrameActivity frame = launch();
		login(frame, "13800000001", "123456");
		BussinesDetailOrderGoodsActivity confirm = confirm(promotion(frame));
		// Choosing an appointment opens the form. Submitting it empty is refused, and so is
		// submitting after switching the appointment off and on again, so the form is not cleared
		// into a passing state. No activity is started.
		click(confirm, R.id.order_appointment_yes);
		click(confirm, R.id.appointment_yes);
		assertTrue(shown(confirm, R.id.appointment_msg_linearlayout));
		click(confirm, R.id.order_submit_btn);
		assertEquals("请填写预约完整信息...", toast());
		click(confirm, R.id.common_appointment_no);
		click(confirm, R.id.order_appointment_yes);
		click(confirm, R.id.appointment_yes);
		click(confirm, R.id.order_submit_btn);
		assertEquals("请填写预约完整信息...", toast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		Calendar day = Calendar.getInstance();
		// Today at 0:00 has already passed, so the time is refused and come_time stays empty.
		// Yesterday is refused as a date. day then moves −1 + 2 days, to tomorrow, where 0:00 is
		// accepted.
		pickDate(confirm, day);
		pickTime(confirm, 0, 0);
		assertEquals("选择时间不能小于当前时间!", toast());
		assertEquals("", text(confirm, R.id.come_time));
		day.add(Calendar.DAY_OF_MONTH, -1);
		pickDate(confirm, day);
		assertEquals("选择日期不能小于当前日期!", toast());
		day.add(Calendar.DAY_OF_MONTH, 2);
		pickDate(confirm, day);
		pickTime(confirm, 0, 0);
		// %tF formats the Calendar as year-month-day. The screen shows it as "date 0:00", and the
		// batch stores it with three spaces before the time.
		String date = String.format("%tF", day);
		assertEquals(date + " 0:00", text(confirm, R.id.come_date) + " " + text(confirm, R.id.come_time));
		((EditText) confirm.findViewById(R.id.appointment_person_name)).setText("王先生");
		((EditText) confirm.findViewById(R.id.appointment_mobile)).setText("13900000000");
		submit(confirm);
		JsonObject b = batch(8);
		// The appointment batch (bpId 8) has bpSnType 1, the typed contact and mobile, and appSex
		// 先生.
		assertEquals("1 王先生 13900000000 先生 " + date + "   0:00", b.get("bpSnType").getAsString() + " "
				+ b.get("contact").getAsString() + " " + b.get("mobile").getAsString() + " "
				+ b.get("appSex").getAsString() + " " + b.get("date").getAsString());

		// The same confirmation screen is reused for a second order without an appointment. That
		// batch (bpId 9) has bpSnType 0 and falls back to the logged-in member's phone.
		click(confirm, R.id.order_appointment_yes);
		click(confirm, R.id.appointment_no);
		submit(confirm);
		assertEquals("0 13800000001", batch(9).get("bpSnType").getAsString() + " " + batch(9).get("mobile").getAsString());

		// The store found by 牛肉粉 does not take appointments. Choosing one shows the no_appo
		// string.
		BussinessMsgActivity noAppointments = searchRow(frame, "牛肉粉");
		click(noAppointments, R.id.detail_msg_order_botton);
		tap(noAppointments, "羊肉粉", true);
		click(noAppointments, R.id.detail_order_buy_btn);
		click(next(BussinesDetailOrderGoodsActivity.class), R.id.order_appointment_yes);
		assertEquals(noAppointments.getString(R.string.no_appo), toast());
	}

	@Test
	public void totals() {
		// goodsreal[3] is 凉拌木耳, repriced to 9.79 so the sum needs two decimals: 3 × 9.79 = 29.37,
		// and 68.00 + 29.37 = 97.37.
		server.data().getAsJsonArray("goodsreal").get(3).getAsJsonObject().addProperty("grPrice", "9.79");
		BussinessMsgActivity detail = promotion(launch());
		click(detail, R.id.detail_msg_order_botton);
		ListView classes = (ListView) detail.findViewById(R.id.detail_order_goods_list_view_1);
		// Waiting for the 主食饮品 row makes sure the class list has loaded before its count of 3 is
		// checked.
		row(classes, "主食饮品");
		assertEquals(3, classes.getCount());
		View buy = detail.findViewById(R.id.detail_order_buy_btn);
		// Subtracting from zero leaves 0. Then 0 → 1 → 2 → 1. With something selected, the buy
		// button takes the main_foot_light colour.
		assertEquals("0", tap(detail, "辣子鸡", false));
		assertEquals("1", tap(detail, "酸汤鱼", true));
		assertEquals("2", tap(detail, "酸汤鱼", true));
		assertEquals("1", tap(detail, "酸汤鱼", false));
		assertEquals(detail.getResources().getColor(R.color.main_foot_light), ((ColorDrawable) buy.getBackground()).getColor());
		pickClass(detail, "凉菜");
		tap(detail, "凉拌木耳", true);
		tap(detail, "凉拌木耳", true);
		tap(detail, "凉拌木耳", true);
		pickClass(detail, "招牌菜");
		// Switching classes and back keeps the counts already chosen.
		assertEquals("1", count(detail, "酸汤鱼"));
		click(detail, R.id.detail_order_buy_btn);
		BussinesDetailOrderGoodsActivity confirm = next(BussinesDetailOrderGoodsActivity.class);
		assertEquals(Arrays.asList("酸汤鱼", "¥68.00", "1", "¥68.0", "凉拌木耳", "¥9.79", "3", "¥29.37"),
				texts(confirm.findViewById(R.id.order_goods_listview)));
		assertEquals("97.37", text(confirm, R.id.order_goods_all_price));

		// Closing the overlay clears every count. Buying with nothing chosen shows the
		// select-goods toast.
		click(detail, R.id.dishes_order_close);
		click(detail, R.id.detail_msg_order_botton);
		assertEquals("0", count(detail, "酸汤鱼"));
		click(detail, R.id.detail_order_buy_btn);
		assertEquals("请选择商品...", toast());
	}

	@Test
	public void wrongPayPasswordIsRefused() {
		FrameActivity frame = launch();
		login(frame, "13800000001", "123456");
		MineCheckOutTableActivity checkout = pkgCheckout(frame);
		// Pay with the password field empty gives the enter-password prompt.
		click(checkout, R.id.check_out_pay_btn);
		assertEquals("请输入支付密码", toast());
		// A wrong password leaves the checkout open, the batch unpaid (state 0) and the balance at
		// 500.00.
		pay(checkout, "000000");
		assertEquals("支付密码错误", toast());
		assertFalse(checkout.isFinishing());
		assertEquals("0", batch(8).get("state").getAsString());
		assertEquals("500.00", balance(1));
	}

	@Test
	public void noPayPasswordIsSetFirst() throws Exception {
		FrameActivity frame = launch();
		// Member 2 has no pay password, so reaching the checkout shows the set-it-first toast and
		// opens the set-password screen.
		login(frame, "13800000002", "123456");
		pkgCheckout(frame);
		assertEquals("请先设置支付密码", toast());
		MineSetPayPwdActivity set = next(MineSetPayPwdActivity.class);
		((EditText) set.findViewById(R.id.set_edittext_phone)).setText("13800000002");
		// Each server step is first failed with 500 to check its error toast, then retried with
		// normal answers. The SMS code the server recorded for the phone is typed back in, and the
		// screen finishes when the password is saved.
		answerAll(500);
		click(set, R.id.gain_check_code_btn);
		waitUntil(() -> "获取验证码失败...".equals(toast()));
		answerNormally();
		click(set, R.id.gain_check_code_btn);
		waitUntil(() -> server.smsCode("13800000002") != null);
		((EditText) set.findViewById(R.id.set_edittext_noke)).setText(server.smsCode("13800000002"));
		((EditText) set.findViewById(R.id.set_edittext_paypwd)).setText("112233");
		answerAll(500);
		click(set, R.id.button_confirm);
		waitUntil(() -> "设置支付密码失败...".equals(toast()));
		answerNormally();
		click(set, R.id.button_confirm);
		waitUntil(set::isFinishing);
	}

	@Test
	public void detailPanelsRetryAndGuardTheOverlay() {
		FrameActivity frame = launch();
		login(frame, "13800000001", "123456");
		JsonObject store = server.data().getAsJsonArray("stores").get(0).getAsJsonObject();
		// Replacing storeClick with an array makes the detail load fail, so the error panel is
		// shown. Favouriting is tapped in that state. Restoring storeClick to 1 and tapping the
		// panel retries the load.
		store.add("storeClick", new JsonArray());
		click(home(frame), R.id.promotion1_rv);
		BussinessMsgActivity detail = next(BussinessMsgActivity.class);
		waitUntil(() -> shown(detail, R.id.msg_load_server_error));
		click(detail, R.id.bussines_collection);
		store.addProperty("storeClick", 1);
		// a dish of the store's package, named with a comma
		server.data().getAsJsonArray("goodsreal").get(2).getAsJsonObject().addProperty("grName", "凉拌折耳根,微辣");
		click(detail, R.id.msg_load_server_error);
		loaded(detail);
		assertFalse(shown(detail, R.id.msg_load_server_error));

		JsonArray classes = server.data().getAsJsonArray("goodsclass");
		// Removes store 4's goods classes, walking backwards so the removals do not shift indexes
		// still to be checked.
		for (int i = classes.size() - 1; i >= 0; i--) {
			if (classes.get(i).getAsJsonObject().get("storeId").getAsInt() == 4) {
				classes.remove(i);
			}
		}
		BussinessMsgActivity noClasses = searchRow(frame, "丝娃娃");
		click(noClasses, R.id.detail_msg_order_botton);
		// The first tap gives the no-classes toast. A second tap shows five stars in the overlay's
		// star row, and the back button finishes the screen.
		assertEquals("没有商品类型", toast());
		click(noClasses, R.id.detail_msg_order_botton);
		assertEquals(5, ((LinearLayout) noClasses.findViewById(R.id.dishes_order_star_linearlayout)).getChildCount());
		click(noClasses, R.id.detail_back);
		assertTrue(noClasses.isFinishing());

		// An addTime of "x" makes loading the comments fail. The comments page then shows its
		// no-network panel.
		server.data().getAsJsonArray("comments").get(0).getAsJsonObject().addProperty("addTime", "x");
		click(detail, R.id.detail_msg_evaluation_botton);
		BussinesAllComment all = next(BussinesAllComment.class);
		waitUntil(() -> shown(all, R.id.comment_load_no_net));
	}

	/** The second detail screen, which nothing in the app opens yet, started for store 1. */
	@Test
	public void newDetailScreenLoadsItsSections() {
		login(launch(), "13800000001", "123456");
		JsonObject store = server.data().getAsJsonArray("stores").get(0).getAsJsonObject();
		store.add("storeClick", new JsonArray());
		GuessLive guess = new GuessLive();
		guess.setStoreId(1);
		ActivityController<BussinessMsgNewActivity> c = Robolectric.buildActivity(BussinessMsgNewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BussinessMsgNewActivity.class).putExtra("busMsg", guess));
		BussinessMsgNewActivity detail = c.setup().get();
		waitUntil(() -> shown(detail, R.id.msg_load_server_error));
		click(detail, R.id.bussines_collection);
		store.addProperty("storeClick", 1);
		click(detail, R.id.msg_load_server_error);
		waitUntil(() -> shown(detail, R.id.detail_scrollview));
		// Three comment rows and three dish choices. Tapping the one recommended plan shows its
		// mask.
		assertEquals(3, ((LinearLayout) detail.findViewById(R.id.detail_username_comment_linearlayout)).getChildCount());
		assertEquals(3, ((LinearLayout) detail.findViewById(R.id.dishes_choise_layout)).getChildCount());
		View plan = detail.findViewById(R.id.detail_recomm_item);
		assertEquals(Arrays.asList("酸汤鱼双人餐"), texts(plan));
		plan.performClick();
		assertTrue(shown(detail, R.id.detail_dishes_recomm_mask));
		// After pause, stop and restart, the dish-choice price reads ¥0元.
		c.pause().stop().restart();
		assertEquals("¥0元", text(detail, R.id.dishes_choice_price));
	}
}
