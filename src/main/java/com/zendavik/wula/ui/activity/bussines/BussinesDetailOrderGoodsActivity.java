/*
 * Shows the confirmation screen for an in-stock goods order and submits it. It reads a
 * BussinesDetail from the intent extras, lists the cart entries held in the application-wide order
 * map, and shows their summed price. The user can pick a plain order or an appointment with
 * contact details, arrival date and time. The date and time pickers are opened through a Handler,
 * and each choice is checked against the moment the screen was created. Submitting needs a
 * logged-in user: it posts goods ids and quantities as comma-joined lists, then turns the reply
 * into a BatchPayment and opens the checkout screen.
 */
package com.zendavik.wula.ui.activity.bussines;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zendavik.wula.adapter.OrderGoodsConfirmAdapter;
import com.zendavik.wula.model.bussines.detail.BussinesDetail;
import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.model.mine.User;
import com.zendavik.wula.service.BussinesService;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.mine.MineCheckOutTableActivity;
import com.zendavik.wula.ui.activity.mine.MineLoginInActivity;
import com.zendavik.wula.utils.JudgeUserLogin;
import com.zendavik.wula.utils.JudgeUtil;
import com.zendavik.wula.utils.SpinnerAdapter;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * APP商家现货支付确认订单页面类.
 *
 */
public class BussinesDetailOrderGoodsActivity extends Activity implements
		View.OnClickListener {
	private AppContext appContext;
	private ImageView detail_order_goods_back;
	private ListView order_goods_listview;
	private TextView order_goods_all_price;
	private TextView order_goods_storename;
	private TextView order_goods_isBill;
	private Bundle bundle;
	private Intent intent; // 意图
	private BussinesDetail bussinesDetail;
	private OrderGoodsConfirmAdapter confirmAdapter;
	/**
	 * Running order total kept as a decimal string, starting at "0"; only addOrderTotalPrice
	 * rewrites it.
	 */
	private String orderTotalPrice = "0";
	private TextView order_appointment_yes;// 预约
	private LinearLayout appointment_msg_linearlayout;// 预约信息
	private TextView common_appointment_no;// 普通下单
	private TextView appointment_yes;// 是否提交预约信息
	private TextView appointment_no;// 普通下单
	private EditText appointment_mobile;// 预约人电话
	private EditText appointment_person_name;// 预约人姓名
	private EditText appointment_order_remark;// 订单备注
	private Spinner spinner_mr_ms;// 性别选择
	private Button date_pick;// 选择日期
	private Button time_pick;// 选择时间
	private EditText come_date;// 到店日期
	private EditText come_time;// 到店时间
	private LinearLayout appointment_rule_linearlayout;// 预约功能简单介绍
	/**
	 * The c* fields hold "now" as captured by setDateTime; the m* fields hold the user's picks and
	 * are seeded with today's date in initView.
	 */
	private int cYear, cMonth, cDay, mYear, mMonth, mDay;
	/**
	 * initView never sets mHour and mMinute, so they start at 0 and the time dialog first opens at
	 * 00:00.
	 */
	private int cHour, cMinute, mHour, mMinute;
	private static final String[] sexArr = { "先生", "女士" };
	private SpinnerAdapter spinnerAdapter;
	private String sex;// 性别
	private Button order_submit_btn;
	/**
	 * True only after a store that supports appointments was chosen; on submit it makes name,
	 * mobile, date and time required.
	 */
	private boolean appointmentFlag = false;
	/**
	 * Parsing with these patterns accepts unpadded numbers, so strings like year + "-3-5" built
	 * from picker values parse correctly.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Parsing only "HH:mm" puts currentTime and selTime on the epoch day, so comparing them
	 * ignores the calendar date.
	 */
	private Date currentDate, selDate;
	private Date currentTime, selTime;
	/**
	 * "0" means a plain order and "1" an appointment; submitOrder sends it and uses it to choose
	 * where contact data comes from.
	 */
	private String apptype = "0";
	private String grId;// 商品id
	private String paynum;// 购买量
	private Integer type;// 1为现货、0为保税
	private Integer memberId;// 预约人id
	private String memberName;// 预约专用姓名
	private String mobile;
	private String orderRemark;// 订单备注
	private ProgressDialog progressDialog;
	/**
	 * The SHOW_* values are Handler message codes; the *_DIALOG_ID values are the ids handed to
	 * showDialog and switched on in onCreateDialog/onPrepareDialog.
	 */
	private static final int SHOW_DATAPICK = 0; // 现实日期控件
	private static final int SHOW_TIMEPICK = 2; // 现实时间控件
	private static final int DATE_DIALOG_ID = 1;
	private static final int TIME_DIALOG_ID = 3;// 时间
	/**
	 * Stores the picked date and rebuilds it as a Date; the picker's month is 0-based, hence the
	 * +1. If parsing fails, the display is left unchanged.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			try {
				selDate = dateFormat.parse(mYear + "-" + (mMonth + 1) + "-" + mDay);
				updateDisplay();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Stores the picked hour and minute, then lets updateTimeDisplay accept or reject them.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			try {
				selTime = timeFormat.parse(mHour + ":" + mMinute);
				updateTimeDisplay();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	};
	/**
	 * Button clicks post a message here, so the dialog opens on a later pass of the main looper
	 * rather than inside the click handler.
	 */
	Handler saleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			case SHOW_TIMEPICK:
				showDialog(TIME_DIALOG_ID);
				break;
			}
		}
	};

	/**
	 * initView must run before initData, because initData writes into the views that initView
	 * looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		appContext = ((AppContext) this.getApplicationContext());
		setContentView(R.layout.activity_bussines_detail_order_goods_confirm);
		initView();
		initData();
	}

	private void initView() {
		date_pick = (Button) this.findViewById(R.id.date_pick);
		time_pick = (Button) this.findViewById(R.id.time_pick);
		date_pick.setOnClickListener(this);
		time_pick.setOnClickListener(this);
		come_date = (EditText) this.findViewById(R.id.come_date);
		come_time = (EditText) this.findViewById(R.id.come_time);
		come_date.setOnClickListener(this);
		come_time.setOnClickListener(this);
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// "Now" is captured once, so every later date and time check is against the moment the
		// screen opened, not the moment of picking.
		setDateTime();
		detail_order_goods_back = (ImageView) this
				.findViewById(R.id.detail_order_goods_back);
		detail_order_goods_back.setOnClickListener(this);
		order_goods_listview = (ListView) this
				.findViewById(R.id.order_goods_listview);
		order_appointment_yes = (TextView) this
				.findViewById(R.id.order_appointment_yes);
		order_appointment_yes.setOnClickListener(this);
		appointment_msg_linearlayout = (LinearLayout) this
				.findViewById(R.id.appointment_msg_linearlayout);
		spinner_mr_ms = (Spinner) this.findViewById(R.id.spinner_mr_ms);
		common_appointment_no = (TextView) this
				.findViewById(R.id.common_appointment_no);
		common_appointment_no.setOnClickListener(this);
		order_goods_all_price = (TextView) this
				.findViewById(R.id.order_goods_all_price);
		order_goods_storename = (TextView) this
				.findViewById(R.id.order_goods_storename);
		order_goods_isBill = (TextView) this
				.findViewById(R.id.order_goods_isBill);
		appointment_yes = (TextView) this.findViewById(R.id.appointment_yes);
		appointment_no = (TextView) this.findViewById(R.id.appointment_no);
		appointment_yes.setOnClickListener(this);
		appointment_no.setOnClickListener(this);
		appointment_rule_linearlayout = (LinearLayout) this
				.findViewById(R.id.appointment_rule_linearlayout);
		order_submit_btn = (Button) this.findViewById(R.id.order_submit_btn);
		order_submit_btn.setOnClickListener(this);
		appointment_mobile = (EditText) this
				.findViewById(R.id.appointment_mobile);
		appointment_person_name = (EditText) this
				.findViewById(R.id.appointment_person_name);
		appointment_order_remark = (EditText) this
				.findViewById(R.id.appointment_order_remark);
		// 性别选择
		spinnerAdapter = new SpinnerAdapter(this.getApplicationContext(),
				R.layout.spinner_listview, sexArr, true);
		spinner_mr_ms.setAdapter(spinnerAdapter);
		// sex stays null until the spinner reports a selection; submitOrder sends appSex only when
		// it is non-empty.
		spinner_mr_ms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sex = sexArr[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	}

	/**
	 * Round-tripping through the formats drops seconds and milliseconds: currentDate lands at
	 * midnight and currentTime at whole-minute precision.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		cYear = c.get(Calendar.YEAR);
		cMonth = c.get(Calendar.MONTH);
		cDay = c.get(Calendar.DAY_OF_MONTH);
		cHour = c.get(Calendar.HOUR_OF_DAY);
		cMinute = c.get(Calendar.MINUTE);
		try {
			currentDate = dateFormat.parse(cYear + "-" + (cMonth + 1) + "-" + cDay);
			currentTime = timeFormat.parse(cHour + ":" + cMinute);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Zero-pads month and day for display, e.g. month index 2 and day 5 give "-03-05".
	 */
	private void updateDisplay() {
		String date = (new StringBuilder().append(mYear).append("-"))
				.toString()
				+ ((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				+ ((mDay < 10) ? "-0" + mDay : "-" + mDay);
		// Both dates are midnights, so the whole-day difference is exact; a pick of yesterday
		// gives -1 and clears the field with a warning.
		if (judeDateTime(currentDate, selDate, true)) {
			come_date.setText(date);
		} else {
			come_date.setText("");
			Toast.makeText(this, "选择日期不能小于当前日期!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * && binds tighter than ||: a time is accepted outright if a later date was picked, otherwise
	 * it must be at least one minute after currentTime. With now at 14:30, a pick of 14:30 gives 0
	 * and is rejected, while 14:31 gives 1 and is accepted. The hour is shown unpadded and the
	 * minute padded, e.g. "9:05".
	 */
	private void updateTimeDisplay() {
		if (selDate != null && selDate.after(currentDate) || judeDateTime(currentTime, selTime, false)) {
			come_time
					.setText(new StringBuilder()
							.append(mHour)
							.append(":")
							.append((mMinute < 10) ? "0" + mMinute : mMinute));
		} else {
			come_time.setText("");
			Toast.makeText(this, "选择时间不能小于当前时间!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * The Activity creates each managed dialog once per id; it returns null for any other id.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			dialog = new TimePickerDialog(this, mTimeSetListener, mHour,
					mMinute, true);
			break;
		}
		return dialog;
	}

	/**
	 * Runs before every showing, so a reopened dialog starts at the last accepted or picked values
	 * instead of its creation values.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		}
	}

	/**
	 * Returns true when the truncated whole-day difference is >= 0 (compareDays) or the
	 * whole-minute difference is > 0. Its parameters shadow the fields of the same names.
	 */
	private boolean judeDateTime(Date currentTime, Date selectTime,
			boolean compareDays) {
		boolean isTure = false;
		if (compareDays) {
			long dateNum = (selectTime.getTime() - currentTime.getTime())
					/ (24 * 60 * 60 * 1000);
			if (dateNum >= 0) {
				isTure = true;
			}
		} else if (!compareDays) {
			long timeNum = (selectTime.getTime() - currentTime.getTime())
					/ (60 * 1000);
			if (timeNum > 0) {
				isTure = true;
			}
		}
		return isTure;
	}

	/**
	 * The caller must put a BussinesDetail in the extras under "bussinesDetail"; only the first
	 * store in it is shown.
	 */
	private void initData() {
		intent = this.getIntent();
		bundle = intent.getExtras();
		if (JudgeUtil.isNoEmpty(bundle)) {
			bussinesDetail = (BussinesDetail) bundle.get("bussinesDetail");
		}
		order_goods_storename.setText(bussinesDetail.getStores().get(0)
				.getStoreName());
		// Only the values "1" and "0" change the invoice label; any other value leaves the
		// layout's default text.
		if (bussinesDetail.getStores().get(0).getIsBill().equals("1")) {
			Drawable drawable = getResources().getDrawable(R.drawable.detail_yes);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			order_goods_isBill.setText(getResources().getString(
					R.string.shop_bus_s_isbill));
			order_goods_isBill.setCompoundDrawables(drawable, null, null, null);
		}
		if (bussinesDetail.getStores().get(0).getIsBill().equals("0")) {
			Drawable drawable = getResources().getDrawable(R.drawable.detail_no);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			order_goods_isBill.setText(getResources().getString(
					R.string.shop_bus_s_no_isbill));
			order_goods_isBill.setCompoundDrawables(drawable, null, null, null);
		}
		// Each entry adds price times quantity, e.g. price 12.5 × 2 gives "25.0".
		Iterator<Map.Entry<String, GoodsReal>> iterator = appContext
				.getOrderMsgMap().entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, GoodsReal> entry = iterator.next();
			addOrderTotalPrice(String.valueOf(new BigDecimal(entry.getValue()
					.getGrPrice()).multiply(new BigDecimal(entry.getValue()
					.getOrderNum()))));
		}
		order_goods_all_price.setText(orderTotalPrice);
		confirmAdapter = new OrderGoodsConfirmAdapter(BussinesDetailOrderGoodsActivity.this, appContext.getOrderMsgMap(), R.layout.activity_bussines_detail_order_goods_confim_listview);
		order_goods_listview.setAdapter(confirmAdapter);
		// The list is sized to the full height of its rows, so it shows every entry without
		// scrolling by itself.
		confirmAdapter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren(order_goods_listview);
	}

	/**
	 * The sum goes through double before being stored, so the string takes Double's format, e.g.
	 * "0" + "25.00" is stored as "25.0".
	 */
	public Double addOrderTotalPrice(String price) {
		BigDecimal total = new BigDecimal(orderTotalPrice);
		BigDecimal addedPrice = new BigDecimal(price);
		BigDecimal finalResult = total.add(addedPrice);
		orderTotalPrice = String.valueOf(finalResult.doubleValue());
		return finalResult.doubleValue();
	}

	/**
	 * Measures every row with unspecified constraints (measure(0,0)), adds the dividers between
	 * them (count minus one), and sets that total as the list's height.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_order_goods_back:
			finish();
			break;
		// Returns to a plain order: hides both appointment panels, swaps the highlight colours and
		// clears every appointment input.
		case R.id.common_appointment_no:
			appointment_rule_linearlayout.setVisibility(View.GONE);
			appointment_msg_linearlayout.setVisibility(View.GONE);
			order_appointment_yes.setTextColor(getResources().getColor(
					R.color.black));
			common_appointment_no.setTextColor(getResources().getColor(
					R.color.main_foot_light));
			come_date.setText("");
			come_time.setText("");
			appointment_person_name.setText("");
			appointment_mobile.setText("");
			appointment_order_remark.setText("");
			apptype = "0";
			appointmentFlag = false;
			break;
		// Only the value "2" marks the store as taking appointments. This branch shows just the
		// rules panel; the input panel is opened by appointment_yes.
		case R.id.order_appointment_yes:
			// 如果支持预约
			if (bussinesDetail.getStores().get(0).getIsAppointment()
					.equals("2")) {
				appointment_rule_linearlayout.setVisibility(View.VISIBLE);
				appointment_msg_linearlayout.setVisibility(View.GONE);
				order_appointment_yes.setTextColor(getResources().getColor(
						R.color.main_foot_light));
				common_appointment_no.setTextColor(getResources().getColor(
						R.color.black));
				apptype = "1";// 预约类型赋值成1
				appointmentFlag = true;
			} else {// 不支持预约
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.no_appo),
						Toast.LENGTH_LONG).show();
			}
			break;
		// Has the same effect as the common_appointment_no branch, so both controls leave the
		// screen in the same plain-order state.
		case R.id.appointment_no:
			appointment_msg_linearlayout.setVisibility(View.GONE);
			appointment_rule_linearlayout.setVisibility(View.GONE);
			common_appointment_no.setTextColor(getResources().getColor(
					R.color.main_foot_light));
			order_appointment_yes.setTextColor(getResources().getColor(
					R.color.black));
			come_date.setText("");
			come_time.setText("");
			appointment_person_name.setText("");
			appointment_mobile.setText("");
			appointment_order_remark.setText("");
			apptype = "0";
			appointmentFlag = false;
			break;
		case R.id.appointment_yes:
			appointment_msg_linearlayout.setVisibility(View.VISIBLE);
			appointment_rule_linearlayout.setVisibility(View.GONE);
			break;
		/** 选择日期 */
		case R.id.date_pick:
			// The dialog is shown by saleHandler, which maps SHOW_DATAPICK to DATE_DIALOG_ID.
			Message msg = new Message();
			msg.what = SHOW_DATAPICK;
			saleHandler.sendMessage(msg);
			break;
		/** 选择时间 */
		case R.id.time_pick:
			Message timeMsg = new Message();
			timeMsg.what = SHOW_TIMEPICK;
			saleHandler.sendMessage(timeMsg);
			break;
		// A user who is not logged in is sent to the login screen and nothing is submitted. An
		// empty order map also submits nothing, with no message shown.
		case R.id.order_submit_btn:
			if (!JudgeUserLogin.isUserLogin(appContext.getUser_2())) {
				intent = new Intent(getApplicationContext(),
						MineLoginInActivity.class);
				startActivity(intent);
			} else {
				List<GoodsReal> goodsReals = new ArrayList<GoodsReal>();
				Map<String, GoodsReal> map = appContext.getOrderMsgMap();
				Iterator<Map.Entry<String, GoodsReal>> iterator = map.entrySet()
						.iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, GoodsReal> entry = iterator.next();
					goodsReals.add(entry.getValue());
				}
				if (JudgeUtil.isNoEmpty(goodsReals) && goodsReals.size() > 0) {
					if (appointmentFlag) {
						// The remark is optional; the name, mobile, date and time must all be
						// non-empty before an appointment order is sent.
						if (appointment_person_name.getText().toString()
								.equals("")
								|| appointment_mobile.getText().toString()
										.equals("")
								|| come_date.getText().toString().equals("")
								|| come_time.getText().toString().equals("")) {
							Toast.makeText(getApplicationContext(),
									"请填写预约完整信息...", Toast.LENGTH_SHORT).show();
						} else {
							// 此处提交有预约的订单
							submitOrder(goodsReals, appContext.getUser_2());
						}
					} else {
						// 此处提交无预约的订单
						submitOrder(goodsReals, appContext.getUser_2());
					}
				}
			}
			break;
		}
	}

	/**
	 * Builds the form parameters from apptype. An appointment takes its phone number and contact
	 * from the typed fields, while a plain order takes its phone number from the user profile.
	 */
	private void submitOrder(List<GoodsReal> list, User user) {
		String url = "http://shop.example:10086/o2oapi//orderinsert/paygoodsreal";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("memberId", user.getMemberId());// 用户id
		params.put("apptype", apptype);// 是否预约-----apptype=1预约
		
		// 如果预约
		if (apptype.equals("1")) {
			params.put("mobile", appointment_mobile.getText().toString());// 预约人电话
			params.put("contact", appointment_person_name.getText().toString());// 预约人姓名
			params.put("memberName", user.getMemberName());// 会员名
			if (JudgeUtil.isNoEmpty(sex)) {
				params.put("appSex", sex);// 性别
			}
			if (JudgeUtil.isNoEmpty(appointment_order_remark.getText()
					.toString())) {
				params.put("orderRemark", appointment_order_remark.getText()
						.toString());// 订单备注
			}
			if (JudgeUtil.isNoEmpty(appointment_order_remark.getText()
					.toString())) {
				params.put("orderRemark", appointment_order_remark.getText()
						.toString());// 订单备注
			}
			if (JudgeUtil.isNoEmpty(come_date.getText().toString())
					&& JudgeUtil.isNoEmpty(come_time.getText().toString())) {
				// Date and time are joined with three spaces, e.g. "...-03-05   9:05".
				params.put("date", come_date.getText().toString() + "   "
						+ come_time.getText().toString());// 到店日期
			}
		} else {// 没有预约的情形
			params.put("mobile", user.getMobile());
			params.put("memberName", user.getMemberName());// 会员名
		}
		// 循环保存id和数量
		if (list != null && list.size() > 0) {
			String grId = "";
			String payNum = "";
			for (int i = 0; i < list.size(); i++) {
				grId = grId + list.get(i).getGrId() + ",";
				payNum = payNum + list.get(i).getOrderNum() + ",";
			}
			params.put("grId", grId.substring(0, grId.lastIndexOf(",")));
			params.put("paynum", payNum.substring(0, payNum.lastIndexOf(",")));// paynum
			params.put("type", "1");// type 1为现货、0为保税
		}
		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			// Every branch dismisses the progress dialog opened in onStart. Error 0 gets a network
			// message; 404 and every other code get the same generic retry message.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				switch (errorNo) {
				case 0:
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(),
							"网络连接失败，订单提交失败，请检查网路再次提交!", Toast.LENGTH_SHORT)
							.show();
					break;
				case 404:
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "订单提交失败,请重试!",
							Toast.LENGTH_SHORT).show();
					break;
				case 500:
				default:
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "订单提交失败,请重试!",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				progressDialog = ProgressDialog.show(
						BussinesDetailOrderGoodsActivity.this, "", "订单提交中...",
						false, true);
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				BatchPayment batchPayments = BussinesService.getOrderPay(t
						.toString());
				appContext.setPkgNum("1");
				intent = new Intent(getApplicationContext(),
						MineCheckOutTableActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("batchPayment", batchPayments);
				intent.putExtras(bundle);
				startActivity(intent);
				progressDialog.dismiss();
			}
		});
	}
}
