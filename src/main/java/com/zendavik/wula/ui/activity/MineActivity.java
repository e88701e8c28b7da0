/*
 * Drives the personal-centre screen: it shows either a login entry or the signed-in user's mobile
 * number and predeposit, plus counters for favourites and for orders awaiting payment, paid,
 * finished and refunded. The counters are set in two ways: by broadcasts from other screens that
 * carry the count as a string extra, and by HTTP POSTs that onActivityResult starts when a child
 * screen returns. The shared state is the AppContext user from getUser_2(). Receivers and most
 * click handlers check it, blanking counters or showing a toast when it is null. Receivers are
 * registered from initView during onCreate and released in onDestroy, so the two lists must stay
 * paired.
 */
package com.zendavik.wula.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.model.mine.Refund;
import com.zendavik.wula.model.mine.User;
import com.zendavik.wula.page.MineResults;
import com.zendavik.wula.service.MineService;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.mine.MineAccountActivity;
import com.zendavik.wula.ui.activity.mine.MineCollectActivity;
import com.zendavik.wula.ui.activity.mine.MineDayRecommendActivity;
import com.zendavik.wula.ui.activity.mine.MineFinshActivity;
import com.zendavik.wula.ui.activity.mine.MineLoginInActivity;
import com.zendavik.wula.ui.activity.mine.MinePayWaitActivity;
import com.zendavik.wula.ui.activity.mine.MinePayedActivity;
import com.zendavik.wula.ui.activity.mine.MineRegisterActivity;
import com.zendavik.wula.ui.activity.mine.frame.MineRefundActivityFrame;
import com.zendavik.wula.utils.db.DBManager;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 我的界面
 */
public class MineActivity extends UmengActivity {

	/**
	 * Login entry block. It and login_successed_layout are always switched to opposite
	 * visibilities together, so exactly one of them shows.
	 */
	private LinearLayout login_layout;
	private TextView textview_username;
	private LinearLayout login_successed_layout;
	private TextView predeposit;
	private ImageView icons_vip;
	private TextView mine_alerady_pay_num;
	private TextView mine_alerdy_finish_num;
	private TextView mine_refund_num;
	private TextView mine_collect_num;
	private TextView mine_payment_num;
	private TextView mine_registe;
	private TextView mine_login_btn;
	private RelativeLayout mine_collect;
	private RelativeLayout mine_pay;
	/**
	 * Snapshot of getUser_2() taken in onCreate and retaken on request 12. Receivers and the other
	 * branches read appContext directly instead of this field.
	 */
	private User user;
	private LinearLayout mine_pay_linearlayout;
	private LinearLayout mine_collect_linearlayout;
	private LinearLayout mine_alerady_pay;
	private LinearLayout mine_alerdy_finish;
	private LinearLayout mine_refund;
	private LinearLayout mine_red_bag;
	private LinearLayout mine_day_recom;
	private LinearLayout mine_shop_bus;
	private TextView mine_red_bag_num;
	private TextView mine_day_recom_num;
	private TextView mine_shop_bus_num;
	/**
	 * Reused by every click branch, which assigns a new Intent just before starting the target
	 * screen.
	 */
	private Intent intent;
	private DBManager manager;
	/**
	 * Application object cast to AppContext. It holds the current login user that gates counters
	 * and navigation.
	 */
	private AppContext appContext;
	private User secondUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView, because every findViewById there would
		// otherwise return null.
		this.setContentView(R.layout.activity_main_mine);
		manager = new DBManager(this);
		// initView registers receivers before appContext is assigned below. Their onReceive runs
		// on the main thread, so it cannot run until onCreate returns, and by then appContext is
		// set.
		initView();
		// 登录成功时的返回值
		appContext = (AppContext) getApplicationContext();
		// A null user means no one is logged in. The two panels then keep whatever visibility the
		// layout declares.
		user = appContext.getUser_2();

		if (user != null) {
			login_layout.setVisibility(View.GONE);
			textview_username.setText(user.getMobile());
			predeposit.setText(user.getPredeposit().toString());
			login_successed_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each of the seven receivers registered in initView is released here. A new receiver must
		// be added to both places: unregistering one that was never registered throws
		// IllegalArgumentException, and leaving one registered leaks the activity.
		unregisterReceiver(loginReceiver);
		unregisterReceiver(collectNumReceiver);
		unregisterReceiver(payWaitNumReceiver);
		unregisterReceiver(payedNumReceiver);
		unregisterReceiver(finshedNumReceiver);
		unregisterReceiver(refundNumReceiver);
		unregisterReceiver(usernameReceiver);
	}

	/*
	 * 初始化页面控件
	 */
	private void initView() {
		// Counter text views that the receivers and the resetInit methods overwrite with a count,
		// or with an empty string when logged out.
		mine_alerady_pay_num = (TextView) findViewById(R.id.mine_alerady_pay_num);
		mine_alerdy_finish_num = (TextView) findViewById(R.id.mine_alerdy_finish_num);
		mine_refund_num = (TextView) findViewById(R.id.mine_refund_num);
		mine_collect_num = (TextView) findViewById(R.id.mine_collect_num);
		mine_payment_num = (TextView) findViewById(R.id.mine_payment_num);
		mine_login_btn = (TextView) findViewById(R.id.id_mine_login_btn);
		mine_registe = (TextView) findViewById(R.id.id_mine_registe);
		mine_collect = (RelativeLayout) findViewById(R.id.id_mine_collect);
		mine_pay = (RelativeLayout) findViewById(R.id.id_mine_pay);

		mine_pay_linearlayout = (LinearLayout) findViewById(R.id.mine_pay_linearlayout);
		mine_collect_linearlayout = (LinearLayout) findViewById(R.id.mine_collect_linearlayout);
		mine_alerady_pay = (LinearLayout) findViewById(R.id.id_mine_alerady_pay);
		mine_alerdy_finish = (LinearLayout) findViewById(R.id.id_mine_alerdy_finish);
		mine_refund = (LinearLayout) findViewById(R.id.id_mine_refund);
		mine_day_recom = (LinearLayout) findViewById(R.id.id_mine_day_recom);

		login_layout = (LinearLayout) findViewById(R.id.login_layout);
		textview_username = (TextView) findViewById(R.id.textview_username);
		login_successed_layout = (LinearLayout) findViewById(R.id.login_successed_layout);
		predeposit = (TextView) findViewById(R.id.predeposit);
		icons_vip = (ImageView) findViewById(R.id.icons_vip);

		// 注册广播,更新页面
		IntentFilter loginFilter = new IntentFilter(
				"com.zendavik.wula.ui.activity.mineactivity");
		registerAppReceiver(loginReceiver, loginFilter);
		IntentFilter collectNumFilter = new IntentFilter(
				"com.zendavik.wula.ui.activity.mineactivity.collectnum");
		registerAppReceiver(collectNumReceiver, collectNumFilter);
		// 注册我的购买的订单的广播接收器
		IntentFilter payWaitNumFilter = new IntentFilter(
				"com.zendavik.wula.ui.activity.mineactivity.waitpaynum");
		registerAppReceiver(payWaitNumReceiver, payWaitNumFilter);
		IntentFilter payedNumFilter = new IntentFilter(
				"com.zendavik.wula.ui.activity.mineactivity.payednum");
		registerAppReceiver(payedNumReceiver, payedNumFilter);
		IntentFilter finshedNumFilter = new IntentFilter(
				"com.zendavik.wula.ui.activity.mineactivity.finshtnum");
		registerAppReceiver(finshedNumReceiver, finshedNumFilter);
		IntentFilter refundNumFilter = new IntentFilter(
				"com.zendavik.wula.ui.activity.mineactivity.refundtnum");
		registerAppReceiver(refundNumReceiver, refundNumFilter);

		IntentFilter usernameFilter = new IntentFilter(
				"com.zendavik.wula.ui.activity.mine.modifyusername");
		registerAppReceiver(usernameReceiver, usernameFilter);

		// 绑定监听器
		MineOnClickListener mineOnClickListener = new MineOnClickListener();
		login_successed_layout.setOnClickListener(mineOnClickListener);
		predeposit.setOnClickListener(mineOnClickListener);
		icons_vip.setOnClickListener(mineOnClickListener);
		mine_login_btn.setOnClickListener(mineOnClickListener);
		mine_registe.setOnClickListener(mineOnClickListener);

		mine_pay_linearlayout.setOnClickListener(mineOnClickListener);
		mine_collect_linearlayout.setOnClickListener(mineOnClickListener);
		mine_alerady_pay.setOnClickListener(mineOnClickListener);
		mine_alerdy_finish.setOnClickListener(mineOnClickListener);
		mine_refund.setOnClickListener(mineOnClickListener);
		mine_day_recom.setOnClickListener(mineOnClickListener);
	}

	/*
	 * 注册仅接收本应用广播的接收器
	 */
	private void registerAppReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		// From API level 33 the RECEIVER_NOT_EXPORTED flag stops broadcasts from other apps
		// reaching these receivers. Older levels use the two-argument overload without the flag.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	/*
	 * 更改用户名的广播接收器
	 */
	BroadcastReceiver usernameReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the "newusername" extra. When it is null the displayed name stays as it was.
			String string_newusername = intent.getExtras().getString(
					"newusername");
			if (string_newusername != null) {
				textview_username.setText(intent.getExtras()
						.getString("newusername").toString());
			}

		}
	};

	/*
	 * 已完成广播接收器
	 */
	BroadcastReceiver finshedNumReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The count string is shown as sent. For example, "finshNum" = "3" displays 3 while a
			// user is logged in, but is replaced by an empty string once getUser_2() is null, so
			// no stale count is shown after logout.
			String string_finshnum = intent.getExtras().getString("finshNum");
			if (appContext.getUser_2() == null) {
				mine_alerdy_finish_num.setText("");
			} else {
				mine_alerdy_finish_num.setText(string_finshnum);
			}

		}
	};

	/*
	 * 已支付广播接收器
	 */
	BroadcastReceiver payedNumReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Key "payedNum" feeds the paid/to-use counter, with the same logout blanking rule.
			String string_payednum = intent.getExtras().getString("payedNum");
			if (appContext.getUser_2() == null) {
				mine_alerady_pay_num.setText("");
			} else {
				mine_alerady_pay_num.setText(string_payednum);
			}

		}
	};
	/*
	 * 退款广播接收器
	 */
	BroadcastReceiver refundNumReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Key "refundNum" feeds the refund counter.
			String string_refundNum = intent.getExtras().getString("refundNum");
			if (appContext.getUser_2() == null) {
				mine_refund_num.setText("");
			} else {
				mine_refund_num.setText(string_refundNum);
			}

		}
	};

	/*
	 * 待支付广播接收器
	 */
	BroadcastReceiver payWaitNumReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The key here is "paywaitNum", spelled with a lower-case w, unlike the action name.
			String string_waitpaynum = intent.getExtras()
					.getString("paywaitNum");
			if (appContext.getUser_2() == null) {

				mine_payment_num.setText("");
			} else {
				mine_payment_num.setText(string_waitpaynum);
			}

		}
	};
	/*
	 * 收藏广播接收器
	 */
	BroadcastReceiver collectNumReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Key "collectNum" feeds the favourites counter.
			String string_collect = intent.getExtras().getString("collectNum");
			if (appContext.getUser_2() == null) {
				mine_collect_num.setText("");
			} else {
				mine_collect_num.setText(string_collect);
			}

		}
	};
	/*
	 * 登录成功广播接收器
	 */
	BroadcastReceiver loginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Unlike the counter receivers, this one does not consult appContext. It takes the
			// user from the Serializable "user" extra and switches the panels straight away.
			login_successed_layout.setVisibility(View.VISIBLE);
			login_layout.setVisibility(View.GONE);

			User user = (User) intent.getExtras().getSerializable("user");
			textview_username.setText(user.getMobile());
			predeposit.setText(user.getPredeposit());

		}
	};

	/**
	 * 各种点击事件
	 */
	private class MineOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Request codes tie each launch to an onActivityResult branch: 12 login, 14 account,
			// 13 favourites and daily recommendation, 15 pending payment, 22 paid, 20 finished.
			// Register and refund use startActivity, so returning from them triggers no refresh.
			switch (view.getId()) {
			case R.id.id_mine_login_btn:// 登录按钮
				intent = new Intent(MineActivity.this, MineLoginInActivity.class);
				// On return, a non-null result Intent is taken as a successful login.
				startActivityForResult(intent, 12);
				break;
			case R.id.id_mine_registe:// 注册
				intent = new Intent(MineActivity.this, MineRegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.login_successed_layout: // 用户信息
				intent = new Intent(MineActivity.this, MineAccountActivity.class);
				// The account screen may log the user out, and branch 14 checks the login state
				// afterwards.
				startActivityForResult(intent, 14);
				break;
			case R.id.mine_collect_linearlayout:// 个人中心-收藏
				// A logged-out user gets a toast instead of navigation. Later branches repeat this
				// guard, except the daily recommendation.
				if (appContext.getUser_2() != null) {
					intent = new Intent(MineActivity.this,
							MineCollectActivity.class);
					startActivityForResult(intent, 13);
				} else {
					Toast.makeText(MineActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.mine_pay_linearlayout:// 个人中心-付款
				if (appContext.getUser_2() != null) {
					intent = new Intent(MineActivity.this,
							MinePayWaitActivity.class);
					// On return, both the pending-payment and paid counters are reloaded.
					startActivityForResult(intent, 15);
				} else {
					Toast.makeText(MineActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.id_mine_alerady_pay:// 个人中心-待使用
				if (appContext.getUser_2() != null) {
					intent = new Intent(MineActivity.this,
							MinePayedActivity.class);
					// On return, the paid, refund and finished counters are reloaded, since using
					// an order can move it between those states.
					startActivityForResult(intent, 22);
				} else {
					Toast.makeText(MineActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.id_mine_alerdy_finish:// 个人中心-已完成
				if (appContext.getUser_2() != null) {
					intent = new Intent(MineActivity.this,
							MineFinshActivity.class);
					// On return, only the finished counter is reloaded.
					startActivityForResult(intent, 20);
				} else {
					Toast.makeText(MineActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.id_mine_refund:// 个人中心-退款
				if (appContext.getUser_2() != null) {
					intent = new Intent(MineActivity.this,
							MineRefundActivityFrame.class);
					// Launched without a request code, so coming back does not re-query the refund
					// count.
					startActivity(intent);
				} else {
					Toast.makeText(MineActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.id_mine_day_recom:// 个人中心-今日商品推荐
				// Open to logged-out users as well. It shares request code 13 with favourites, so
				// returning from it also reloads the favourites count when a user is logged in.
				intent = new Intent(MineActivity.this,
						MineDayRecommendActivity.class);
				startActivityForResult(intent,13);
				break;

			default:
				break;
			}
		}
	}


	/*
	 * 登录返回值，更改页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is never read. Each branch decides from data being null or from the current
		// getUser_2() state.
		switch (requestCode) {
		case 12:// 登录成功页面
			// The user is reread from the application object instead of the Intent, so AppContext
			// must already hold the new user when the login screen finishes.
			if (data != null) {
				appContext = (AppContext) getApplicationContext();
				user = appContext.getUser_2();
				predeposit.setText(user.getPredeposit());
				// The mobile number is preferred as display name. For example, mobile "" with
				// nickname "Ann" displays "Ann". A null mobile would throw here.
				if (!user.getMobile().equals("")) {
					textview_username.setText(user.getMobile());
				} else
					textview_username.setText(user.getNickname());
				login_layout.setVisibility(View.GONE);
				login_successed_layout.setVisibility(View.VISIBLE);

			}
			break;
		// Only the favourites count is refreshed, and only while logged in, because
		// resetInitCollectData would otherwise post without memberId.
		case 13:
			// 重新加载收藏数量
			if (appContext.getUser_2() != null) {
				resetInitCollectData();
			}
			break;
		case 14:// 退出登录
			// 如果已退出登录，显示登录入口并清空各项数量
			if (appContext.getUser_2() == null) {
				login_layout.setVisibility(View.VISIBLE);
				login_successed_layout.setVisibility(View.GONE);
				mine_refund_num.setText("");
				mine_alerdy_finish_num.setText("");
				mine_alerady_pay_num.setText("");
				mine_collect_num.setText("");
				mine_payment_num.setText("");
			} else {
				login_layout.setVisibility(View.GONE);
				login_successed_layout.setVisibility(View.VISIBLE);
			}
			break;
		case 15:// 支付页面
			if (appContext.getUser_2() != null) {
				// These two requests run independently and may complete in either order. Each
				// writes only its own counter.
				resetInitPayWaitData();
				resetInitPayedData();
			}
			;

			break;
		// This branch reloads refunds on request 18, guarded by the login state like the others.
		case 18:// 退款页面
			if (appContext.getUser_2() != null)
				resetInitRefundData();

			break;
		case 20:// 已完成页面
			if (appContext.getUser_2() != null)
				resetInitFinshedData();

			break;
		
		case 22:// 已支付
			// The guard is required: the three methods below dereference getUser_2() without
			// checking it.
			if (appContext.getUser_2() != null) {
				resetInitPayedData();
				resetInitRefundData();
				resetInitFinshedData();
			}

			break;
		}
	}

	/*
	 * 重新加载收藏。如果在收藏——取消收藏，则mine_collect_num更改
	 */
	private void resetInitCollectData() {

		// The favourites count is the size of getMineCollects() parsed from the response. memberId
		// is sent only when a user exists.
		String url = "http://api.shop.example:10086/o2oapi//favorites/list";
		AjaxParams params = new AjaxParams();
		if (appContext.getUser_2() != null) {
			params.put("memberId", appContext.getUser_2().getMemberId());
		}
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Failures only call super, so the counter keeps its previous text.
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				MineResults results = MineService.getMineCollectData(t
						.toString());
				// A null parse result also leaves the previous count in place.
				if (results != null) {
					mine_collect_num.setText(String.valueOf(results
							.getMineCollects().size()));
				}
			}
		});

	}

	/**
	 * 退款数量
	 */
	private void resetInitRefundData() {
		// Posts state "1" with memberId. The caller must ensure getUser_2() is non-null, because
		// it is dereferenced unguarded below.
		String url = "http://api.shop.example:10086/o2oapi/refund/refundquery";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("state", "1");
		params.put("memberId", appContext.getUser_2().getMemberId());
		finalHttp.post(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// The refund counter becomes the number of parsed Refund entries. A null list
				// leaves it unchanged.
				List<Refund> listDatas = MineService.getMineRefund(t.toString());
				if (listDatas != null) {
					mine_refund_num
							.setText(String.valueOf(listDatas.size()));
				}
			}
		});
	}

	/**
	 * 已完成
	 */
	private void resetInitFinshedData() {
		// Same endpoint as the paid and pending queries. The state value selects the order group,
		// and "2" is used here for finished orders.
		String url = "http://api.shop.example:10086/o2oapi//batchpayment/batchPaymentOrder";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("state", "2");
		params.put("memberId", appContext.getUser_2().getMemberId());
		finalHttp.post(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// The response is parsed with the same getMinePayWait parser as the other order
				// queries. Only the list size is shown.
				List<BatchPayment> batchPayments = MineService
						.getMinePayWait(t.toString());
				if (batchPayments != null) {
					mine_alerdy_finish_num.setText(String
							.valueOf(batchPayments.size()));
				}
			}
		});
	}

	/**
	 * 已支付
	 */
	private void resetInitPayedData() {
		String url = "http://api.shop.example:10086/o2oapi//batchpayment/batchPaymentOrder";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// State "1" fetches the paid orders shown in the to-use counter. It shares the endpoint
		// and parser with the finished and pending queries.
		params.put("state", "1");
		params.put("memberId", appContext.getUser_2().getMemberId());
		finalHttp.post(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				List<BatchPayment> batchPayments = MineService
						.getMinePayWait(t.toString());
				if (batchPayments != null) {
					// For example, a response parsing to four BatchPayment entries sets the
					// counter to "4".
					mine_alerady_pay_num.setText(String
							.valueOf(batchPayments.size()));
				}
			}
		});

	}

	/**
	 * 等待付款，等待支付
	 */
	private void resetInitPayWaitData() {
		String url = "http://api.shop.example:10086/o2oapi//batchpayment/batchPaymentOrder";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();

		/*
		 * state 为0 表示待支付的订单
		 */
		if (appContext.getUser_2() != null) {
			params.put("memberId", appContext.getUser_2().getMemberId());
			params.put("state", "0");
		}
		finalHttp.post(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				
					List<BatchPayment> minePayWaits = MineService
							.getMinePayWait(t.toString());
					if (minePayWaits != null) {
						// The pending-payment counter shows the number of parsed entries. A null
						// result keeps the old value.
						mine_payment_num.setText(String.valueOf(minePayWaits.size()));
					}

			}
		});

	}
}
