/*
 * Robolectric tests for the order screens opened from the Mine tab, always logged in as member 1
 * (mobile 13800000001). Each screen fills a LinearLayout with one block per order, and each block
 * has its own container of item rows. Tests therefore wait for a row count, then read rows and
 * items by child index. Each action (delete, pay, refund, rate) is checked both on screen and in
 * the stub server's JSON tables (batches, orders, refunds, comments, members), which the
 * row(table, key, value) helper searches. Clicks on views inside rows go through tap, which idles
 * the main looper so posted work has run before the next assertion.
 */
package com.zendavik.wula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.MineActivity;
import com.zendavik.wula.ui.activity.mine.MineCheckOutTableActivity;
import com.zendavik.wula.ui.activity.mine.MineEvalutionCrameActivity;
import com.zendavik.wula.ui.activity.mine.MineFinshActivity;
import com.zendavik.wula.ui.activity.mine.MineOrderDetail;
import com.zendavik.wula.ui.activity.mine.MineOrderEvalationActivity;
import com.zendavik.wula.ui.activity.mine.MinePayWaitActivity;
import com.zendavik.wula.ui.activity.mine.MinePayedActivity;
import com.zendavik.wula.ui.activity.mine.MinePwdTicketDetailActivity;
import com.zendavik.wula.ui.activity.mine.MineRefundReasonActivity;
import com.zendavik.wula.ui.activity.mine.RefundDetailActivity;
import com.zendavik.wula.ui.activity.mine.frame.MineRefundActivityFrame;
import com.zendavik.wula.utils.DateUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/** Jobs F1-F5: orders waiting for payment, paid, finished, their ratings and refunds. */
public class OrdersTest extends AppTest {

	private static void tap(View v) {
		// The click handler may post work to the main thread; idling the looper runs it before the
		// next assertion.
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(Activity a, int list, int i) {
		// Returns null when the container has i or fewer children.
		return ((ViewGroup) a.findViewById(list)).getChildAt(i);
	}

	private static int rows(Activity a, int list) {
		return ((ViewGroup) a.findViewById(list)).getChildCount();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Item row j of an order block, in the container its rows are added to. */
	private static View item(View block, int container, int j) {
		// Returns null when the block has j or fewer item rows.
		return ((ViewGroup) block.findViewById(container)).getChildAt(j);
	}

	/**
	 * Returns the first element of the table whose key matches. Entries where the key is missing
	 * or JSON null are skipped. Values are compared as strings, so a numeric id 1 matches "1". A
	 * null result is how tests prove a deletion.
	 */
	private JsonObject row(String table, String key, String value) {
		for (JsonElement e : server.data().getAsJsonArray(table)) {
			JsonElement v = e.getAsJsonObject().get(key);
			if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private MineActivity mine() {
		return login(launch(), "13800000001", "123456");
	}

	private MinePayWaitActivity waiting(MineActivity mine) {
		click(mine, R.id.mine_pay_linearlayout);
		MinePayWaitActivity wait = next(MinePayWaitActivity.class);
		// Member 1 has two orders waiting for payment: a package order first and a goods order
		// second.
		waitUntil(() -> rows(wait, R.id.pay_wait_linearlayout) == 2);
		return wait;
	}

	private MineRefundActivityFrame refunds(MineActivity mine) {
		click(mine, R.id.id_mine_refund);
		MineRefundActivityFrame frame = next(MineRefundActivityFrame.class);
		// The refund frame hosts three child activities, refund_1 to refund_3. The test waits
		// until each has loaded at least one row, so later reads see filled lists.
		for (String page : Arrays.asList("refund_1", "refund_2", "refund_3")) {
			Activity p = frame.getLocalActivityManager().getActivity(page);
			waitUntil(() -> rows(p, R.id.refund_linearlayout) > 0);
		}
		return frame;
	}

	@Test
	public void waitingPaymentDeleteAndPayNow() {
		MinePayWaitActivity wait = waiting(mine());
		View pkg = row(wait, R.id.pay_wait_linearlayout, 0);
		View goods = row(wait, R.id.pay_wait_linearlayout, 1);
		assertEquals("202501061815000002", text(pkg, R.id.parent_order_num));
		assertEquals("138.00", text(pkg, R.id.child_pay_totalPrice));
		// The goods block totals 92.00, and its first item costs 68.00 with quantity 1.
		assertEquals("92.00", text(goods, R.id.child_pay_totalPrice));
		View first = item(goods, R.id.pay_wait_child_linearlayout, 0);
		assertEquals("¥68.00X1", text(first, R.id.child_pay_orderNum));

		tap(first.findViewById(R.id.child_pay_wait_check));
		tap(goods.findViewById(R.id.pay_wait_delete));
		// Ticking only the first item and deleting removes that item. The total is recomputed
		// locally as 92 − 68 = 24 and shown as "24.0", not "24.00". Order groId 1 is gone from the
		// server.
		waitUntil(() -> text(goods, R.id.child_pay_totalPrice).equals("24.0"));
		assertEquals(1, ((ViewGroup) goods.findViewById(R.id.pay_wait_child_linearlayout)).getChildCount());
		assertNull(row("orders", "groId", "1"));

		// Ticking the block's own box selects all of its items, so the delete removes the whole
		// block and batch 1.
		tap(goods.findViewById(R.id.parent_pay_wait_check));
		tap(goods.findViewById(R.id.pay_wait_delete));
		waitUntil(() -> rows(wait, R.id.pay_wait_linearlayout) == 1);
		assertEquals("删除成功!", toast());
		assertNull(row("batches", "bpId", "1"));

		tap(pkg.findViewById(R.id.parent_pay_wait_goto_pay));
		MineCheckOutTableActivity checkout = next(MineCheckOutTableActivity.class);
		assertEquals("应付金额：¥138.00", text(checkout, R.id.check_out_total_price));
		((EditText) checkout.findViewById(R.id.check_out_paypwd)).setText("654321");
		click(checkout, R.id.check_out_pay_btn);
		waitUntil(checkout::isFinishing);
		// Returning 19 from checkout makes the waiting list finish itself with result 15.
		returnResult(checkout, wait, 19);
		assertTrue(wait.isFinishing());
		assertEquals(15, shadowOf(wait).getResultCode());
		// Paying sets batch 2's state to "1" and takes 138.00 from the 500.00 balance, leaving
		// 362.00.
		assertEquals("1", row("batches", "bpId", "2").get("state").getAsString());
		assertEquals("362.00", row("members", "memberId", "1").get("predeposit").getAsString());
	}

	@Test
	public void paidListAndWholeRefund() {
		MineActivity mine = mine();
		click(mine, R.id.id_mine_alerady_pay);
		MinePayedActivity payed = next(MinePayedActivity.class);
		waitUntil(() -> rows(payed, R.id.payed_linearlayout) == 1);
		View block = row(payed, R.id.payed_linearlayout, 0);
		assertEquals("花溪牛肉粉", text(block, R.id.parent_order_bus_name));
		assertEquals("5203816472", text(block, R.id.payed_pwd_ticked));
		// The one paid order is from a single store, with ticket code 5203816472 and a refundable
		// total of 36.00.
		assertEquals("36.00", text(block, R.id.parent_payed_refund_totalPrice));

		tap(block.findViewById(R.id.parent_payed_refund_all));
		MineRefundReasonActivity reason = next(MineRefundReasonActivity.class);
		assertEquals("36.00", text(reason, R.id.refund_price));
		click(reason, R.id.refund_reason_chices);
		// The reasons are listed in the latest popup window. The test picks its second entry.
		ViewGroup reasons = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("买错了", ((TextView) reasons.getChildAt(1)).getText().toString());
		tap(reasons.getChildAt(1));
		((EditText) reason.findViewById(R.id.refund_edittext_reason)).setText("临时有事");
		// Clicking this layout submits the refund with the chosen reason and the typed remark.
		click(reason, R.id.edittext_linearlayout);
		waitUntil(reason::isFinishing);
		assertEquals("提交成功...", toast());
		JsonObject refund = row("refunds", "bpId", "3");
		assertEquals("买错了", refund.get("refundReason").getAsString());
		assertEquals("临时有事", refund.get("refundRemark").getAsString());
		// The server records the refund with audit "1" and moves batch 3 to state "99". Returning
		// 16 then makes the paid list finish.
		assertEquals("1", refund.get("audit").getAsString());
		assertEquals("99", row("batches", "bpId", "3").get("state").getAsString());
		returnResult(reason, payed, 16);
		assertTrue(payed.isFinishing());
	}

	@Test
	public void orderDetailTicketAndRefundProgress() throws Exception {
		MineActivity mine = mine();
		click(mine, R.id.id_mine_alerady_pay);
		MinePayedActivity payed = next(MinePayedActivity.class);
		waitUntil(() -> rows(payed, R.id.payed_linearlayout) == 1);
		tap(row(payed, R.id.payed_linearlayout, 0).findViewById(R.id.payed_look_linearlayout));
		MineOrderDetail detail = next(MineOrderDetail.class);
		assertEquals("未使用", text(detail, R.id.detail_order_ticket_situation));
		assertEquals("5203816472", text(detail, R.id.detail_order_ticket));
		assertEquals("花溪牛肉粉", text(detail, R.id.detail_order_bus_name_produce));
		assertEquals("13800000001", text(detail, R.id.detail_order_buy_phone));
		// Each goods row gives three texts: name, quantity and unit price.
		assertEquals(Arrays.asList("招牌牛肉粉", "2份", "15.00元", "洋芋粑", "1份", "6.00元"),
				texts(detail.findViewById(R.id.order_list_view)));

		click(detail, R.id.detail_order_ticket_rel);
		MinePwdTicketDetailActivity ticket = next(MinePwdTicketDetailActivity.class);
		assertEquals("5203816472", text(ticket, R.id.ticket_num));
		// The ticket's QR bitmap is read back with ZXing and must hold the same ticket code that
		// is shown as text.
		Bitmap qr = ((BitmapDrawable) ((ImageView) ticket.findViewById(R.id.ticket_detail_qrcode)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
		assertEquals("5203816472", new QRCodeReader().decode(image).getText());

		Activity all = refunds(mine).getLocalActivityManager().getActivity("refund_1");
		tap(row(all, R.id.refund_linearlayout, 0).findViewById(R.id.refund_look_linearlayout));
		MineOrderDetail refundDetail = next(MineOrderDetail.class);
		assertEquals("退款中", text(refundDetail, R.id.detail_order_ticket_situation));
		click(refundDetail, R.id.refund_detail_relativelayout);
		RefundDetailActivity progress = next(RefundDetailActivity.class);
		assertEquals("¥38.00", text(progress, R.id.refund_price));
		// The accepted time is the server's seconds timestamp formatted by the app's own
		// DateUtils, so the expectation uses the same formatter.
		assertEquals(DateUtils.timeStrTran1970Seconds(1735800000) + "已受理", text(progress, R.id.refund_process_txt_1));
	}

	/** Takes a photo through the camera screen, as the camera would write it, and hands it back. */
	private void photo(MineOrderEvalationActivity eval) throws Exception {
		// The camera screen starts an image-capture intent whose EXTRA_OUTPUT names the file it
		// will read. The test writes a fixture image there before returning RESULT_OK, then
		// returns 3 to the rating screen.
		click(eval, R.id.btn_take_photo);
		MineEvalutionCrameActivity camera = next(MineEvalutionCrameActivity.class);
		click(camera, R.id.btn_crame_photo);
		Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(new File("stubs/server/images/comment/comment.png").toPath(), new File(out.getPath()).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		returnResult(camera, eval, 3);
	}

	private MineOrderEvalationActivity rate(MineFinshActivity finsh) {
		// Of the two finished orders, the second is the unrated one, so its rate button is used.
		waitUntil(() -> rows(finsh, R.id.finish_linearlayout) == 2);
		tap(row(finsh, R.id.finish_linearlayout, 1).findViewById(R.id.mine_finsh_evalation));
		return next(MineOrderEvalationActivity.class);
	}

	@Test
	public void finishedListAndRatingWithPhoto() throws Exception {
		click(mine(), R.id.id_mine_alerdy_finish);
		MineFinshActivity finsh = next(MineFinshActivity.class);
		waitUntil(() -> rows(finsh, R.id.finish_linearlayout) == 2);
		// The first finished order is already rated, so its button shows the rated label instead
		// of the rate label.
		assertEquals("已评价", text(row(finsh, R.id.finish_linearlayout, 0), R.id.common_goto_evalation));
		View open = row(finsh, R.id.finish_linearlayout, 1);
		assertEquals("202412281900000004", text(open, R.id.parent_order_num));
		assertEquals("52.00", text(open, R.id.finsh_totalPrice));
		assertEquals("评价", text(open, R.id.common_goto_evalation));

		MineOrderEvalationActivity eval = rate(finsh);
		assertEquals("黔味酸汤鱼", text(eval, R.id.order_evalation_store_name));
		// Goods, environment and service are given 5, 4 and 3 stars.
		click(eval, R.id.goods_star_5);
		click(eval, R.id.environment_star_4);
		click(eval, R.id.server_star_3);
		((EditText) eval.findViewById(R.id.eval_content)).setText("酸汤够味");
		photo(eval);
		assertTrue(shown(eval, R.id.del_img_1));
		// A failing submit shows the failure toast and keeps the screen open, so the same rating
		// can be sent again.
		answerAll(502);
		click(eval, R.id.order_eval_finish);
		waitUntil(() -> "评价失败!".equals(toast()));
		assertFalse(eval.isFinishing());
		answerNormally();
		click(eval, R.id.order_eval_finish);
		waitUntil(eval::isFinishing);
		// The screen finishes before the photo is attached to the comment, so the test waits until
		// the photo field is filled.
		waitUntil(() -> row("comments", "bpId", "4") != null && !row("comments", "bpId", "4").get("photo").getAsString().isEmpty());
		JsonObject c = row("comments", "bpId", "4");
		assertEquals("酸汤够味", c.get("comment").getAsString());
		// The overall score is 4, matching the average of the three stars: (5 + 4 + 3) / 3 = 4.
		assertEquals(Arrays.asList("5", "4", "3", "4"), Arrays.asList(c.get("goodsScore").getAsString(),
				c.get("envScore").getAsString(), c.get("serverScore").getAsString(), c.get("amountScore").getAsString()));
		// The photo field is a comma-separated list, holding exactly one entry here.
		assertEquals(1, c.get("photo").getAsString().split(",").length);
		// Rating moves batch 4 to state "3". Returning 21 makes the finished list finish with
		// result 20.
		assertEquals("3", row("batches", "bpId", "4").get("state").getAsString());
		returnResult(eval, finsh, 21);
		assertTrue(finsh.isFinishing());
		assertEquals(20, shadowOf(finsh).getResultCode());
	}

	@Test
	public void refundListsInTheirFrame() {
		MineRefundActivityFrame frame = refunds(mine());
		ViewPager pager = (ViewPager) frame.findViewById(R.id.viewpager_refund);
		Activity all = frame.getLocalActivityManager().getActivity("refund_1");
		// The all tab lists two refunds, and the first is a haircut order with one item at 38.00.
		assertEquals(2, rows(all, R.id.refund_linearlayout));
		View refund = row(all, R.id.refund_linearlayout, 0);
		assertEquals("剪艺美发", text(refund, R.id.parent_order_bus_name));
		assertEquals("202501021000000007", text(refund, R.id.parent_order_num));
		assertEquals("38.00", text(refund, R.id.parent_refund_totalPrice));
		View goods = item(refund, R.id.refund_child_linearlayout, 0);
		assertEquals("洗剪吹", text(goods, R.id.refund_child_grName));
		assertEquals("资深发型师", text(goods, R.id.refund_child_grIntro));
		assertEquals("¥38.00X1份", text(goods, R.id.refund_child_orderNum));
		assertEquals("38.00", text(goods, R.id.refund_child_signe_price));

		// Each tab header moves the pager to its page, and the selected tab's text turns the app's
		// red.
		click(frame, R.id.refunding);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(frame.getResources().getColor(R.color.common_line_bg_red),
				((TextView) frame.findViewById(R.id.refunding_txt)).getCurrentTextColor());
		click(frame, R.id.refunded);
		assertEquals(2, pager.getCurrentItem());
		click(frame, R.id.refund_all);
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void partialDeleteTotalsAndSelections() throws Exception {
		MinePayWaitActivity wait = waiting(mine());
		View pkg = row(wait, R.id.pay_wait_linearlayout, 0);
		View goods = row(wait, R.id.pay_wait_linearlayout, 1);
		// The goods block's second item is ticked while every request fails. The delete must show
		// the failure toast, close its progress dialog and keep the item.
		tap(item(goods, R.id.pay_wait_child_linearlayout, 1).findViewById(R.id.child_pay_wait_check));
		answerAll(502);
		tap(goods.findViewById(R.id.pay_wait_delete));
		waitUntil(() -> "删除失败!".equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		answerNormally();
		tap(goods.findViewById(R.id.pay_wait_delete));
		// The retry removes groId 2 and leaves the 68.00 item, so the total shows 92 − 24 = 68, as
		// "68.0".
		waitUntil(() -> text(goods, R.id.child_pay_totalPrice).equals("68.0"));
		assertNull(row("orders", "groId", "2"));
		assertNotNull(row("orders", "groId", "1"));

		// Deleting with nothing ticked is refused before any request. The toasts are reset between
		// the two checks so the second one cannot pass on the first toast.
		tap(pkg.findViewById(R.id.pay_wait_delete));
		assertEquals("请选择删除项...", toast());
		ShadowToast.reset();
		tap(goods.findViewById(R.id.pay_wait_delete));
		assertEquals("请选择删除项...", toast());

		// Deleting the last remaining item removes its whole block and batch 1, while the package
		// order's batch 2 stays.
		tap(item(goods, R.id.pay_wait_child_linearlayout, 0).findViewById(R.id.child_pay_wait_check));
		tap(goods.findViewById(R.id.pay_wait_delete));
		waitUntil(() -> rows(wait, R.id.pay_wait_linearlayout) == 1);
		assertNull(row("batches", "bpId", "1"));
		assertNotNull(row("batches", "bpId", "2"));
	}

	@Test
	public void refundStatesInTheirLists() {
		MineRefundActivityFrame frame = refunds(mine());
		Activity all = frame.getLocalActivityManager().getActivity("refund_1");
		Activity refunding = frame.getLocalActivityManager().getActivity("refund_2");
		Activity refunded = frame.getLocalActivityManager().getActivity("refund_3");
		// The all tab shows one refund in progress and one done. Each of the other two tabs shows
		// only its own state.
		assertEquals("退款中", text(row(all, R.id.refund_linearlayout, 0), R.id.refund_examine));
		assertEquals("已退款", text(row(all, R.id.refund_linearlayout, 1), R.id.refund_examine));
		assertEquals(1, rows(refunding, R.id.refund_linearlayout));
		assertEquals("202501021000000007", text(row(refunding, R.id.refund_linearlayout, 0), R.id.parent_order_num));
		assertEquals("退款中", text(row(refunding, R.id.refund_linearlayout, 0), R.id.refund_examine));
		assertEquals("资深发型师", text(item(row(refunding, R.id.refund_linearlayout, 0), R.id.refund_child_linearlayout, 0),
				R.id.refund_child_grIntro));
		assertEquals(1, rows(refunded, R.id.refund_linearlayout));
		View done = row(refunded, R.id.refund_linearlayout, 0);
		assertEquals("202412201400000006", text(done, R.id.parent_order_num));
		// The refunded label ends in a space, as the app shows it.
		assertEquals("已退款 ", text(done, R.id.refund_examine));

		tap(done.findViewById(R.id.refund_look_linearlayout));
		MineOrderDetail detail = next(MineOrderDetail.class);
		assertEquals("已退款", text(detail, R.id.detail_order_ticket_situation));
		click(detail, R.id.refund_detail_relativelayout);
		RefundDetailActivity progress = next(RefundDetailActivity.class);
		// The completion time uses the same DateUtils formatting as the server's seconds
		// timestamp.
		assertEquals(DateUtils.timeStrTran1970Seconds(1734850000) + "已完成", text(progress, R.id.refund_process_txt_3));
	}

	@Test
	public void ratingNeedsCommentAndStarAndDropsDeletedPhoto() throws Exception {
		click(mine(), R.id.id_mine_alerdy_finish);
		MineFinshActivity finsh = next(MineFinshActivity.class);
		MineOrderEvalationActivity eval = rate(finsh);
		// Checks run in a fixed order: the comment first, then at least one star. Neither submits
		// or closes the screen.
		click(eval, R.id.order_eval_finish);
		assertEquals("请输入评价内容", toast());
		((EditText) eval.findViewById(R.id.eval_content)).setText("还行");
		click(eval, R.id.order_eval_finish);
		assertEquals("请进行评分!", toast());
		assertFalse(eval.isFinishing());

		photo(eval);
		// Deleting the photo before submitting means the comment is saved with an empty photo
		// field.
		click(eval, R.id.del_img_1);
		click(eval, R.id.goods_star_5);
		click(eval, R.id.order_eval_finish);
		waitUntil(eval::isFinishing);
		assertEquals("评价成功!", toast());
		JsonObject c = row("comments", "bpId", "4");
		// With only goods rated at 5, the overall score is 2, matching (5 + 0 + 0) / 3 ≈ 1.67
		// rounded.
		assertEquals("2", c.get("amountScore").getAsString());
		assertEquals("", c.get("photo").getAsString());
		returnResult(eval, finsh, 21);
		assertTrue(finsh.isFinishing());
	}

	@Test
	public void deleteInTheTwelfthOrder() {
		// Ten copies of batch 1 and order 2 are added with ids 100 to 109, giving twelve waiting
		// blocks, so blocks past the tenth can be tested.
		for (int k = 100; k < 110; k++) {
			JsonObject b = row("batches", "bpId", "1").deepCopy();
			JsonObject o = row("orders", "groId", "2").deepCopy();
			b.addProperty("bpId", k);
			o.addProperty("bpId", k);
			o.addProperty("groId", k);
			server.data().getAsJsonArray("batches").add(b);
			server.data().getAsJsonArray("orders").add(o);
		}
		click(mine(), R.id.mine_pay_linearlayout);
		MinePayWaitActivity wait = next(MinePayWaitActivity.class);
		waitUntil(() -> rows(wait, R.id.pay_wait_linearlayout) == 12);
		View goods = row(wait, R.id.pay_wait_linearlayout, 11);
		// One item is ticked in the second block and another in the twelfth block. The delete is
		// pressed only in the twelfth.
		tap(item(row(wait, R.id.pay_wait_linearlayout, 1), R.id.pay_wait_child_linearlayout, 0).findViewById(R.id.child_pay_wait_check));
		tap(item(goods, R.id.pay_wait_child_linearlayout, 1).findViewById(R.id.child_pay_wait_check));
		tap(goods.findViewById(R.id.pay_wait_delete));
		// The delete removes order 2 only. Order 1, ticked in another block, and the copy 108
		// remain.
		waitUntil(() -> row("orders", "groId", "2") == null);
		assertNotNull(row("orders", "groId", "1"));
		assertNotNull(row("orders", "groId", "108"));
	}

	@Test
	public void failedListsReloadOnTap() throws Exception {
		MineActivity mine = mine();
		// With every request answered 500, both lists show their error panel.
		answerAll(500);
		click(mine, R.id.mine_pay_linearlayout);
		MinePayWaitActivity wait = next(MinePayWaitActivity.class);
		waitUntil(() -> shown(wait, R.id.pay_wait_load_server_error));
		click(mine, R.id.id_mine_alerady_pay);
		MinePayedActivity payed = next(MinePayedActivity.class);
		waitUntil(() -> shown(payed, R.id.payed_load_server_error));
		answerNormally();
		// Tapping an error panel reloads its list, which then shows the seeded rows.
		click(wait, R.id.pay_wait_load_server_error);
		waitUntil(() -> rows(wait, R.id.pay_wait_linearlayout) == 2);
		click(payed, R.id.payed_load_server_error);
		waitUntil(() -> rows(payed, R.id.payed_linearlayout) == 1);
	}
}
