/*
 * Shows the signed-in member's account page, with nickname, bound mobile number, funds and points,
 * and sends taps on its rows to the screens that edit the nickname, the passwords, the pay
 * password and the addresses, or to the exit dialog. onCreate keeps a database copy of the user in
 * a field. initView instead fills the labels from the user held by AppContext, which it reads into
 * a local variable of the same name. The nickname label can change in two ways: a broadcast
 * receiver registered in initView and unregistered in onDestroy, or onActivityResult reading a
 * "newname" extra. Confirming exit clears the application's user and hands over to
 * AppManager.AppExit.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.model.mine.User;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.AppManager;
import com.zendavik.wula.utils.db.DBManager;

public class MineAccountActivity extends Activity implements OnClickListener {
	private LinearLayout linearlayout_pay_payssword_find;
	private ImageView imageview_back;
	private LinearLayout linearlayout_amendusername, linearlayout_amedpassword,
			linearlayout_phonenum, linearlayout_payssword;
	private RelativeLayout button_exit;
	private TextView textview_amendusername, binded_phone;
	private TextView mine_all_score;
	private TextView predeposit; // 我的资金
	private DBManager dbManager;
	private AppContext appContext;
	/**
	 * Starts as an empty User so the field is never null before onCreate, which replaces it with
	 * whatever DBManager.queryUser returns.
	 */
	private User user = new User();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_account);
		// Registered with the AppManager singleton; the exit dialog later calls AppExit on that
		// same singleton and passes this activity.
		AppManager.getInstance().addActivity(MineAccountActivity.this);
		dbManager = new DBManager(MineAccountActivity.this);
		user = dbManager.queryUser();
		initView();
	}

	public void initView() {

		appContext = (AppContext) getApplicationContext();
		// This local shadows the field, so every label below comes from the application context's
		// user, not from the database query made in onCreate.
		User user = appContext.getUser_2();

		linearlayout_pay_payssword_find = (LinearLayout) findViewById(R.id.linearlayout_pay_payssword_find);
		linearlayout_pay_payssword_find.setOnClickListener(this);
		imageview_back = (ImageView) findViewById(R.id.imageview_back);
		linearlayout_payssword = (LinearLayout) findViewById(R.id.linearlayout_payssword);
		linearlayout_amendusername = (LinearLayout) findViewById(R.id.linearlayout_amendusername);
		linearlayout_amedpassword = (LinearLayout) findViewById(R.id.linearlayout_amedpassword);
		mine_all_score = (TextView) findViewById(R.id.mine_all_score);
		textview_amendusername = (TextView) findViewById(R.id.textview_amendusername);
		binded_phone = (TextView) findViewById(R.id.binded_phone);
		linearlayout_phonenum = (LinearLayout) findViewById(R.id.linearlayout_phonenum);
		button_exit = (RelativeLayout) findViewById(R.id.button_exit);
		predeposit = (TextView) findViewById(R.id.predeposit);
		predeposit.setOnClickListener(this);

		linearlayout_payssword.setOnClickListener(this);
		linearlayout_amendusername.setOnClickListener(this);
		imageview_back.setOnClickListener(this);
		linearlayout_amedpassword.setOnClickListener(this);
		linearlayout_phonenum.setOnClickListener(this);
		button_exit.setOnClickListener(this);
		findViewById(R.id.linearlayout_address).setOnClickListener(this);

		// With no user in the application context, every label keeps its layout default, but the
		// receiver below is still registered.
		if (user != null) {
			textview_amendusername.setText(user.getNickname() + "(修改昵称)");
			binded_phone.setText("已绑定手机号" + user.getMobile());
			predeposit.setText(user.getPredeposit());
			// getMemberPoint is called with equals, so it must not return null; an empty string
			// leaves the points label at its layout default.
			if (!user.getMemberPoint().equals("")) {
				mine_all_score.setText(user.getMemberPoint().toString());
			}
		}
		// initView runs once per onCreate, so there is exactly one registration, which matches the
		// single unregisterReceiver in onDestroy.
		IntentFilter intentFilter = new IntentFilter(
				"com.zendavik.wula.ui.activity.mine.modifyusername");
		this.registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_back:
			// Result code 14 is the same code the exit confirmation sets, so the caller cannot
			// tell back and exit apart by code alone.
			setResult(14);
			finish();
			break;
		case R.id.linearlayout_pay_payssword_find:
			this.startActivity(new Intent(MineAccountActivity.this,
					MinePayPwdFind.class));

			break;

		case R.id.linearlayout_amendusername:
			Intent intent = new Intent(MineAccountActivity.this,
					MineEdUserNameActivity.class);
			startActivity(intent);

			break;

		case R.id.linearlayout_payssword:
			// Request code 20 is not checked on return; onActivityResult only looks for a
			// "newname" extra in whatever data comes back.
			this.startActivityForResult(new Intent(MineAccountActivity.this,
					MineEdPayPwdctivity.class), 20);
			break;
		case R.id.linearlayout_amedpassword:
			this.startActivity(new Intent(MineAccountActivity.this,
					MineEdPwdActivity.class));
			break;

		case R.id.linearlayout_address:
			this.startActivity(new Intent(MineAccountActivity.this,
					MineAddressActivity.class).setAction("AccountActivity"));
			break;

		case R.id.button_exit:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("是否退出？");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The application's user is cleared before AppExit, so anything
							// reading AppContext afterwards sees no signed-in member.
							appContext.setUser(null);
							setResult(14);
							AppManager.getInstance().AppExit(
									MineAccountActivity.this);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			builder.create();
			builder.show();
			break;
		}

	}

	/**
	 * The presence test uses getSerializableExtra, which also finds a String extra because String
	 * is Serializable; the label then shows the bare new name, without the suffix initView
	 * appends.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (intent.getSerializableExtra("newusername") != null) {
				String newusername = intent.getStringExtra("newusername");
				textview_amendusername.setText(newusername);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored; any returned Intent overwrites the nickname label,
		// with null text if "newname" is absent.
		if (data != null) {
			String newname = data.getStringExtra("newname");
			textview_amendusername.setText(newname);
		}
	}
}
