/*
 * Robolectric tests that drive the Mine tab through the app's real activities while a stub server
 * holds the data as JSON, which each test reads and changes through server.data(). A test opens
 * screens by clicking, picks up the screen just started with next, and passes a finished screen's
 * result back to the screen that opened it with returnResult. The number given there (12 after
 * login, 14 after the account screen, 9 after registration, 40 and 41 after address edits) must be
 * the one the receiving screen handles. Replies arrive asynchronously, so waitUntil polls each
 * condition. The member, field and addresses helpers search the server's arrays so tests can check
 * what the app actually wrote.
 */
package com.zendavik.wula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zendavik.wula.model.bussines.detail.Store;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.FrameActivity;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.MineActivity;
import com.zendavik.wula.ui.activity.bussines.BussinessMsgActivity;
import com.zendavik.wula.ui.activity.mine.MineAccountActivity;
import com.zendavik.wula.ui.activity.mine.MineAddressActivity;
import com.zendavik.wula.ui.activity.mine.MineAddressNewActivity;
import com.zendavik.wula.ui.activity.mine.MineCollectActivity;
import com.zendavik.wula.ui.activity.mine.MineDayRecommendActivity;
import com.zendavik.wula.ui.activity.mine.MineEdPayPwdctivity;
import com.zendavik.wula.ui.activity.mine.MineEdPwdActivity;
import com.zendavik.wula.ui.activity.mine.MineEdUserNameActivity;
import com.zendavik.wula.ui.activity.mine.MineForPwdActivity;
import com.zendavik.wula.ui.activity.mine.MineLoginInActivity;
import com.zendavik.wula.ui.activity.mine.MinePayPwdFind;
import com.zendavik.wula.ui.activity.mine.MineRegisterActivity;
import com.zendavik.wula.ui.activity.more.MoreMsgNoticeActivity;
import com.zendavik.wula.utils.md.Des3;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs E1-E10: the Mine tab, logging in and out, registration, passwords, the account, addresses, favourites. */
public class MineTest extends AppTest {

	/**
	 * The seeded member that most tests log in as, with password 123456. Tests expect this member
	 * to be reachable by the name "wula" as well and to hold a balance of 500.00.
	 */
	private static final String MOBILE = "13800000001";

	/**
	 * Sets the text directly on the field. The id must belong to an EditText in a's current
	 * layout, or the cast throws.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Scans the server's "members" array in order and returns the first entry whose mobile
	 * matches. It returns null when none does, which lets a test prove that no account was
	 * created.
	 */
	private JsonObject member(String mobile) {
		for (JsonElement e : server.data().getAsJsonArray("members")) {
			if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * Throws a NullPointerException when the member or the key is absent. Values are read as
	 * strings, so numbers are compared as text.
	 */
	private String field(String mobile, String key) {
		return member(mobile).get(key).getAsString();
	}

	/** The intent the app started last, checked to be for this screen. */
	private static Intent started(Class<?> cls) {
		// Takes the intent off Robolectric's queue of started activities, so a second call sees
		// the next one. If nothing was started, the call returns null and the next line throws.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Opens the account screen by clicking the header that only a logged-in Mine page shows, so
	 * call this after login.
	 */
	private static MineAccountActivity account(MineActivity mine) {
		click(mine, R.id.login_successed_layout);
		return next(MineAccountActivity.class);
	}

	/**
	 * The five count badges, in order: waiting for payment, paid, finished, refund and favourites.
	 * An empty string means no count is shown. After logout all five must be empty; after login
	 * the test waits until none is empty.
	 */
	private static List<String> badges(MineActivity mine) {
		return Arrays.asList(text(mine, R.id.mine_payment_num), text(mine, R.id.mine_alerady_pay_num),
				text(mine, R.id.mine_alerdy_finish_num), text(mine, R.id.mine_refund_num), text(mine, R.id.mine_collect_num));
	}

	/**
	 * The confirmation dialog must be open before its positive button is pressed. Returning 14 to
	 * mine is what makes it switch back to the logged-out layout.
	 */
	private static void logOut(MineActivity mine, MineAccountActivity account) {
		click(account, R.id.button_exit);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		returnResult(account, mine, 14);
	}

	/**
	 * Before login, only the login and register entries are visible. After login, the header shows
	 * the member's mobile, balance and order counts.
	 */
	@Test
	public void mineShowsLoginEntryThenMemberBalanceAndBadges() {
		FrameActivity frame = launch();
		click(frame, R.id.id_tab_mine_btn);
		MineActivity mine = (MineActivity) page(frame, "mine");
		assertTrue(shown(mine, R.id.id_mine_login_btn));
		assertTrue(shown(mine, R.id.id_mine_registe));
		assertFalse(shown(mine, R.id.login_successed_layout));

		login(frame, MOBILE, "123456");
		assertFalse(shown(mine, R.id.login_layout));
		assertEquals(MOBILE, text(mine, R.id.textview_username));
		assertEquals("500.00", text(mine, R.id.predeposit));
		// The counts arrive in a separate reply after the balance, so the test polls until every
		// badge is filled before comparing. The values 2, 1, 2, 1 and 3 are the seeded member's
		// order and favourite counts.
		waitUntil(() -> !badges(mine).contains(""));
		assertEquals(Arrays.asList("2", "1", "2", "1", "3"), badges(mine));
	}

	/**
	 * Login also accepts the member name. The header still shows the mobile number, not the name
	 * typed in.
	 */
	@Test
	public void logInByMemberName() {
		MineActivity mine = login(launch(), "wula", "123456");
		assertTrue(shown(mine, R.id.login_successed_layout));
		assertEquals(MOBILE, text(mine, R.id.textview_username));
	}

	@Test
	public void rememberedLoginIsStoredEncodedAndFilledInNextTime() throws Exception {
		FrameActivity frame = launch();
		click(frame, R.id.id_tab_mine_btn);
		MineActivity mine = (MineActivity) page(frame, "mine");
		click(mine, R.id.id_mine_login_btn);
		MineLoginInActivity login = next(MineLoginInActivity.class);
		type(login, R.id.login_userName, MOBILE);
		type(login, R.id.login_userPassword, "123456");
		// Ticking the remember box is what makes the login screen store the credentials in
		// preferences.
		click(login, R.id.checkBox1);
		click(login, R.id.login_btn);
		waitUntil(login::isFinishing);
		returnResult(login, mine, 12);

		// The preferences file name "renmenber" is spelled as the app spells it. A different name
		// would read an empty file.
		SharedPreferences prefs = mine.getSharedPreferences("renmenber", Context.MODE_PRIVATE);
		// The stored values must not be the plain text, but Des3.decode must turn them back into
		// the mobile and password.
		assertNotEquals(MOBILE, prefs.getString("username", ""));
		assertNotEquals("123456", prefs.getString("password", ""));
		assertEquals(MOBILE, Des3.decode(prefs.getString("username", "")));
		assertEquals("123456", Des3.decode(prefs.getString("password", "")));

		// After logging out and opening login again, the remembered values are filled in and the
		// box is already ticked.
		logOut(mine, account(mine));
		click(mine, R.id.id_mine_login_btn);
		login = next(MineLoginInActivity.class);
		assertEquals(MOBILE, text(login, R.id.login_userName));
		assertEquals("123456", text(login, R.id.login_userPassword));
		assertTrue(((CheckBox) login.findViewById(R.id.checkBox1)).isChecked());
	}

	@Test
	public void registerWithAnSmsCode() {
		FrameActivity frame = launch();
		click(frame, R.id.id_tab_mine_btn);
		MineActivity mine = (MineActivity) page(frame, "mine");
		click(mine, R.id.id_mine_login_btn);
		MineLoginInActivity login = next(MineLoginInActivity.class);
		click(login, R.id.login_registe);
		MineRegisterActivity register = next(MineRegisterActivity.class);
		// The password and code section stays hidden until the number is confirmed and a code has
		// been requested.
		assertFalse(shown(register, R.id.show_register_layout));
		type(register, R.id.edittext_username, "13900000009");
		click(register, R.id.button_confirm);
		waitUntil(() -> shown(register, R.id.show_register_layout));
		type(register, R.id.edittext_password, "secret9");
		// The code is whatever the stub server issued for this number, so the test never has to
		// know it in advance.
		type(register, R.id.edittext_noke, server.smsCode("13900000009"));
		click(register, R.id.button_oninfook);
		waitUntil(register::isFinishing);
		assertEquals("注册成功", toast());

		// Returning 9 to the login screen fills in the new number there, and a plain login click
		// then succeeds.
		returnResult(register, login, 9);
		assertEquals("13900000009", text(login, R.id.login_userName));
		click(login, R.id.login_btn);
		waitUntil(login::isFinishing);
		returnResult(login, mine, 12);
		assertEquals("13900000009", text(mine, R.id.textview_username));
		// A newly registered account starts with a balance of 0.00.
		assertEquals("0.00", text(mine, R.id.predeposit));
	}

	@Test
	public void forgotPasswordIsResetWithAnSmsCode() {
		FrameActivity frame = launch();
		click(frame, R.id.id_tab_mine_btn);
		click(page(frame, "mine"), R.id.id_mine_login_btn);
		MineLoginInActivity login = next(MineLoginInActivity.class);
		click(login, R.id.for_password);
		MineForPwdActivity reset = next(MineForPwdActivity.class);
		type(reset, R.id.edittext_username, "13800000002");
		click(reset, R.id.button_confirm);
		// The password and code section appears only after the code request has succeeded.
		waitUntil(() -> shown(reset, R.id.register_layout));
		type(reset, R.id.edittext_password, "newpass");
		type(reset, R.id.edittext_noke, server.smsCode("13800000002"));
		click(reset, R.id.button_oninfook);
		waitUntil(reset::isFinishing);
		assertEquals("密码已重置，请重新登录", toast());
		// The server stores the new password exactly as typed.
		assertEquals("newpass", field("13800000002", "password"));
	}

	@Test
	public void accountEditsNicknamePasswordsAndRecoversPayPassword() throws Exception {
		MineActivity mine = login(launch(), MOBILE, "123456");
		MineAccountActivity account = account(mine);
		// The nickname is shown with a fixed suffix appended, while the edit screen below shows
		// the bare nickname.
		assertEquals("呜啦(修改昵称)", text(account, R.id.textview_amendusername));
		assertEquals("已绑定手机号" + MOBILE, text(account, R.id.binded_phone));
		assertEquals("500.00", text(account, R.id.predeposit));
		assertEquals("120", text(account, R.id.mine_all_score));

		click(account, R.id.linearlayout_amendusername);
		MineEdUserNameActivity name = next(MineEdUserNameActivity.class);
		assertEquals("呜啦", text(name, R.id.et_username));
		type(name, R.id.et_username, "小呜");
		click(name, R.id.button_confirm);
		waitUntil(name::isFinishing);
		// A nickname change must reach three places: the account screen, the Mine header and the
		// server record.
		assertEquals("小呜", text(account, R.id.textview_amendusername));
		assertEquals("小呜", text(mine, R.id.textview_username));
		assertEquals("小呜", field(MOBILE, "nickname"));

		click(account, R.id.linearlayout_amedpassword);
		MineEdPwdActivity pwd = next(MineEdPwdActivity.class);
		type(pwd, R.id.oldpwd, "123456");
		type(pwd, R.id.newpwd, "abcdef");
		type(pwd, R.id.newpwd2, "abcdef");
		click(pwd, R.id.button_confirm);
		waitUntil(pwd::isFinishing);
		assertEquals("abcdef", field(MOBILE, "password"));

		click(account, R.id.linearlayout_payssword);
		MineEdPayPwdctivity pay = next(MineEdPayPwdctivity.class);
		// 654321 is the seeded payment password. Changing it requires the old value plus a
		// repeated new one.
		type(pay, R.id.oldpaypwd, "654321");
		type(pay, R.id.newpaypwd, "111111");
		type(pay, R.id.newpaypwd2, "111111");
		click(pay, R.id.button_confirm);
		waitUntil(pay::isFinishing);
		assertEquals("111111", field(MOBILE, "payPassword"));

		click(account, R.id.linearlayout_pay_payssword_find);
		MinePayPwdFind find = next(MinePayPwdFind.class);
		// The masked phone keeps the first three and the last four digits of MOBILE.
		assertEquals("138****0001", text(find, R.id.pay_pwd_phone));
		click(find, R.id.pay_pwd_find_btn);
		waitUntil(() -> shown(find, R.id.pay_pwd_find_linearlayout));
		type(find, R.id.pay_pwd_validate_code, server.smsCode(MOBILE));
		type(find, R.id.new_pay_pwd_1, "222222");
		type(find, R.id.new_pay_pwd_2, "222222");
		// With every request failing, the confirm must show the app's failure toast and dismiss
		// its progress dialog. After answerNormally, the same screen must succeed on retry.
		answerAll(502);
		click(find, R.id.confirm_btn);
		waitUntil(() -> "设置支付密码失败...".equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		answerNormally();
		click(find, R.id.confirm_btn);
		waitUntil(find::isFinishing);
		assertEquals("222222", field(MOBILE, "payPassword"));
		// Besides the server, the app's in-memory user gets the new payment password, so later
		// screens see it without reloading.
		assertEquals("222222", ((AppContext) find.getApplication()).getUser_2().getPayPassword());
	}

	/**
	 * Counts the server's addresses for a memberId, compared as a string. Tests use it to show
	 * that an edit did not add a duplicate and that a refused add wrote nothing.
	 */
	private int addresses(String memberId) {
		int n = 0;
		for (JsonElement e : server.data().getAsJsonArray("addresses")) {
			n += e.getAsJsonObject().get("memberId").getAsString().equals(memberId) ? 1 : 0;
		}
		return n;
	}

	/** The first row's marker, which Universal Image Loader loads from a raw drawable id. */
	private static void assertSign(ListView list, int drawable) {
		// Only the first row is checked, and it must already be laid out as a child of the list.
		ImageView sign = (ImageView) list.getChildAt(0).findViewById(R.id.sign);
		// The expected image is decoded from the same resource and compared pixel by pixel with
		// sameAs. The drawable is set asynchronously by the loader, so the test polls.
		Bitmap expected = BitmapFactory.decodeResource(list.getResources(), drawable);
		waitUntil(() -> sign.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) sign.getDrawable()).getBitmap().sameAs(expected));
	}

	@Test
	public void addressBookFromAccountAddsAndEdits() {
		// Member 13800000003 has memberId "3" and starts with no addresses, so the empty-list
		// message shows first.
		MineActivity mine = login(launch(), "13800000003", "123456");
		click(account(mine), R.id.linearlayout_address);
		MineAddressActivity book = next(MineAddressActivity.class);
		// The intent action records that the address book was opened from the account screen.
		assertEquals("AccountActivity", book.getIntent().getAction());
		assertTrue(shown(book, R.id.textview_nodata));

		click(book, R.id.button_new);
		MineAddressNewActivity add = next(MineAddressNewActivity.class);
		type(add, R.id.et_name, "阿黔");
		type(add, R.id.et_phone, "13800000003");
		type(add, R.id.et_province, "贵州省");
		type(add, R.id.et_city, "贵阳市");
		type(add, R.id.et_area, "花溪区");
		type(add, R.id.et_postcode, "550025");
		type(add, R.id.et_address, "溪北路1号");
		click(add, R.id.button_add);
		waitUntil(add::isFinishing);
		assertEquals("操作成功", toast());
		// Returning 40 after an add makes the book reload, replacing the empty message with the
		// new row.
		returnResult(add, book, 40);
		ListView list = (ListView) book.findViewById(R.id.listview_data);
		assertFalse(shown(book, R.id.textview_nodata));
		assertTrue(texts(list).containsAll(Arrays.asList("收货地址1", "姓名 ：阿黔", "地址 ：溪北路1号")));
		// A newly added address shows the normal marker, and after the edit the first row shows
		// the default marker.
		assertSign(list, R.drawable.address_normal);

		list.performItemClick(list.getChildAt(0), 0, 0);
		MineAddressNewActivity edit = next(MineAddressNewActivity.class);
		assertEquals("溪北路1号", text(edit, R.id.et_address));
		type(edit, R.id.et_address, "溪北路2号");
		click(edit, R.id.button_add);
		waitUntil(edit::isFinishing);
		returnResult(edit, book, 41);
		// The edit rewrote the existing address: member 3 still has exactly one.
		assertEquals(1, addresses("3"));
		waitUntil(() -> texts(list).contains("地址 ：溪北路2号"));
		assertSign(list, R.drawable.address_default);
	}

	@Test
	public void favouritesListOpensTheStore() {
		MineActivity mine = login(launch(), MOBILE, "123456");
		click(mine, R.id.mine_collect_linearlayout);
		MineCollectActivity collect = next(MineCollectActivity.class);
		ListView list = (ListView) collect.findViewById(R.id.collect_listview);
		// The seeded member has three favourite stores, and the list is filled asynchronously.
		waitUntil(() -> list.getChildCount() == 3);
		assertTrue(texts(list).containsAll(Arrays.asList("甲秀楼大酒店", "欢唱KTV", "黔味酸汤鱼")));

		list.performItemClick(list.getChildAt(0), 0, 0);
		// Clicking a favourite opens the store screen with the Store passed under the extra key
		// "stroeCollect", spelled as the app spells it.
		Store store = (Store) started(BussinessMsgActivity.class).getSerializableExtra("stroeCollect");
		assertEquals("甲秀楼大酒店", store.getStoreName());
	}

	@Test
	public void dailyRecommendationsShowWhenNoticeSwitchIsOn() {
		FrameActivity frame = launch();
		click(frame, R.id.id_tab_mine_btn);
		MineActivity mine = (MineActivity) page(frame, "mine");
		click(mine, R.id.id_mine_day_recom);
		MineDayRecommendActivity off = next(MineDayRecommendActivity.class);
		// With the notice switch off, the screen sets no adapter and shows no loading indicator,
		// so no request is made.
		assertNull(((ListView) off.findViewById(R.id.day_recommend_listview)).getAdapter());
		assertFalse(shown(off, R.id.day_loading));

		// The switch is turned on through the More tab's notice checkbox before the screen is
		// opened again.
		click(frame, R.id.id_tab_more_btn);
		click(page(frame, "more"), R.id.more_msg_notice);
		click(next(MoreMsgNoticeActivity.class), R.id.notice_check);
		click(frame, R.id.id_tab_mine_btn);
		click(mine, R.id.id_mine_day_recom);
		MineDayRecommendActivity day = next(MineDayRecommendActivity.class);
		ListView list = (ListView) day.findViewById(R.id.day_recommend_listview);
		waitUntil(() -> list.getAdapter() != null);
		// Seven stores come back. The first row opens the store screen with its Store under the
		// extra key "stroeDay".
		assertEquals(7, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Store store = (Store) started(BussinessMsgActivity.class).getSerializableExtra("stroeDay");
		assertEquals("5", store.getStoreScore());
	}

	@Test
	public void failedListsShowTheServerErrorPanel() throws Exception {
		MineActivity mine = login(launch(), MOBILE, "123456");
		// The notice switch is set straight in preferences to the value "isOn", so the
		// recommendation screen does load.
		mine.getSharedPreferences("switch", Context.MODE_PRIVATE).edit().putString("noticeSwitch", "isOn").commit();
		// From here on every request fails. Both lists must then swap their loading indicator for
		// the server-error panel.
		answerAll(502);
		click(mine, R.id.mine_collect_linearlayout);
		MineCollectActivity collect = next(MineCollectActivity.class);
		waitUntil(() -> shown(collect, R.id.collect_load_server_error));
		assertFalse(shown(collect, R.id.collect_loading));
		click(mine, R.id.id_mine_day_recom);
		MineDayRecommendActivity day = next(MineDayRecommendActivity.class);
		waitUntil(() -> shown(day, R.id.day_load_server_error));
		assertFalse(shown(day, R.id.day_loading));
	}

	@Test
	public void minePageLetsGoOfItsReceiversWhenDestroyed() {
		// After the frame is set up and destroyed, no receiver may remain registered for the Mine
		// page's broadcast action.
		Robolectric.buildActivity(FrameActivity.class).setup().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("com.zendavik.wula.ui.activity.mineactivity")).isEmpty());
	}

	@Test
	public void logOutShowsTheLoginEntryAgain() {
		FrameActivity frame = launch();
		MineActivity mine = login(frame, MOBILE, "123456");
		// This waits until the count reply has landed. A reply arriving after logout could refill
		// the badges that the last check expects to be empty.
		waitUntil(() -> !text(mine, R.id.mine_collect_num).isEmpty());
		MineAccountActivity account = account(mine);
		click(account, R.id.button_exit);
		assertEquals("是否退出？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Confirming finishes only the account screen; the Mine page and the frame stay alive.
		assertTrue(account.isFinishing());
		assertFalse(mine.isFinishing() || frame.isFinishing());
		returnResult(account, mine, 14);
		assertTrue(shown(mine, R.id.id_mine_login_btn));
		assertFalse(shown(mine, R.id.login_successed_layout));
		// After logout every badge is cleared to an empty string.
		assertEquals(Arrays.asList("", "", "", "", ""), badges(mine));
	}

	@Test
	public void wrongPasswordOrSmsCodeGetsTheAppsMessage() {
		FrameActivity frame = launch();
		click(frame, R.id.id_tab_mine_btn);
		click(page(frame, "mine"), R.id.id_mine_login_btn);
		MineLoginInActivity login = next(MineLoginInActivity.class);
		type(login, R.id.login_userName, MOBILE);
		type(login, R.id.login_userPassword, "wrong");
		click(login, R.id.login_btn);
		// A wrong password shows the app's error toast, closes the progress dialog and keeps the
		// login screen open.
		waitUntil(() -> "用户名或密码错误...".equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(login.isFinishing());

		click(login, R.id.login_registe);
		MineRegisterActivity register = next(MineRegisterActivity.class);
		type(register, R.id.edittext_username, "13900000008");
		click(register, R.id.button_confirm);
		waitUntil(() -> shown(register, R.id.show_register_layout));
		type(register, R.id.edittext_password, "secret8");
		// A code that the server did not issue is refused. Registration stays open and no member
		// is created for the number.
		type(register, R.id.edittext_noke, "12345");
		click(register, R.id.button_oninfook);
		waitUntil(() -> "验证码错误".equals(toast()));
		assertFalse(register.isFinishing());
		assertNull(member("13900000008"));
	}

	@Test
	public void smsCodeButtonWorksAgainAfterAFailedRequest() {
		FrameActivity frame = launch();
		click(frame, R.id.id_tab_mine_btn);
		click(page(frame, "mine"), R.id.id_mine_login_btn);
		click(next(MineLoginInActivity.class), R.id.for_password);
		MineForPwdActivity reset = next(MineForPwdActivity.class);
		type(reset, R.id.edittext_username, "13800000002");
		// Removing the members array makes the code request fail.
		JsonElement members = server.data().remove("members");
		click(reset, R.id.button_confirm);
		waitUntil(() -> "获取验证码失败...".equals(toast()));
		// Once the array is restored, the same button must be able to request a code again.
		server.data().add("members", members);
		click(reset, R.id.button_confirm);
		waitUntil(() -> shown(reset, R.id.register_layout));
	}

	@Test
	public void emptyFieldsAreRefused() {
		FrameActivity frame = launch();
		click(frame, R.id.id_tab_mine_btn);
		click(page(frame, "mine"), R.id.id_mine_login_btn);
		MineLoginInActivity login = next(MineLoginInActivity.class);
		// These checks run before any request is sent, so each toast is asserted at once without
		// polling.
		click(login, R.id.login_btn);
		assertEquals("用户名不能为空!", toast());
		type(login, R.id.login_userName, MOBILE);
		click(login, R.id.login_btn);
		assertEquals("密码不能为空!", toast());

		click(login, R.id.login_registe);
		MineRegisterActivity register = next(MineRegisterActivity.class);
		type(register, R.id.edittext_username, "13900000009");
		type(register, R.id.edittext_password, "secret9");
		click(register, R.id.button_oninfook);
		assertEquals("请输入验证码", toast());

		// The login screen is still alive under the register screen, so the test drives it
		// directly to continue.
		type(login, R.id.login_userPassword, "123456");
		click(login, R.id.login_btn);
		waitUntil(login::isFinishing);
		returnResult(login, (MineActivity) page(frame, "mine"), 12);
		click(account((MineActivity) page(frame, "mine")), R.id.linearlayout_address);
		MineAddressActivity book = next(MineAddressActivity.class);
		click(book, R.id.button_new);
		MineAddressNewActivity add = next(MineAddressNewActivity.class);
		type(add, R.id.et_name, "王呜啦");
		click(add, R.id.button_add);
		assertEquals("亲，号码不能空", toast());
		assertFalse(add.isFinishing());
		// The refused add wrote nothing: member 1 keeps its two seeded addresses.
		assertEquals(2, addresses("1"));
	}

	@Test
	public void mismatchedNewPasswordsAreNotSent() {
		MineActivity mine = login(launch(), MOBILE, "123456");
		MineAccountActivity account = account(mine);
		click(account, R.id.linearlayout_payssword);
		MineEdPayPwdctivity pay = next(MineEdPayPwdctivity.class);
		type(pay, R.id.oldpaypwd, "654321");
		type(pay, R.id.newpaypwd, "111111");
		type(pay, R.id.newpaypwd2, "111112");
		click(pay, R.id.button_confirm);
		assertEquals("两次输入密码不正确，请重新输入", toast());
		// After a mismatch the payment password screen clears the first new field.
		assertEquals("", text(pay, R.id.newpaypwd));

		click(account, R.id.linearlayout_amedpassword);
		MineEdPwdActivity pwd = next(MineEdPwdActivity.class);
		type(pwd, R.id.oldpwd, "123456");
		type(pwd, R.id.newpwd, "abcdef");
		type(pwd, R.id.newpwd2, "abcdeg");
		click(pwd, R.id.button_confirm);
		assertEquals("两次输入密码不正确，请重新输入", toast());

		click(account, R.id.linearlayout_pay_payssword_find);
		MinePayPwdFind find = next(MinePayPwdFind.class);
		type(find, R.id.pay_pwd_validate_code, "123456");
		type(find, R.id.new_pay_pwd_1, "222222");
		type(find, R.id.new_pay_pwd_2, "222223");
		click(find, R.id.confirm_btn);
		assertEquals("两次输入的密码不一致!", toast());
		// None of the three mismatches reached the server, so both seeded passwords are unchanged.
		assertEquals("654321", field(MOBILE, "payPassword"));
		assertEquals("123456", field(MOBILE, "password"));
	}
}
