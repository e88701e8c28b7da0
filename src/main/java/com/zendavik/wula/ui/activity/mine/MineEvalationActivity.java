/*
 * Lets the user rate an order on three 1–5 scales (goods, environment, server), shows a five-star
 * row for their truncated average, and posts the scores plus a text comment to a server. onCreate
 * runs initIntent, then initView, which shows the order number and total from the BatchPayment
 * extra, wires every clickable view to onClick and draws the first star row. Each score click
 * updates one score field and its five icons, then posts the shared runnable, which redraws the
 * stars through addAllScore. Tapping the comment area submits only when the comment is non-empty.
 * A server reply of "true" returns result code 21 and closes the screen.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.ui.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  点击评论
 * 
 */
public class MineEvalationActivity extends Activity implements View.OnClickListener {

	/**
	 * all_score_linearlayout holds the generated star images. edittext_linearlayout wraps the
	 * comment box and also acts as the submit button.
	 */
	private LinearLayout all_score_linearlayout, edittext_linearlayout;
	private ImageView evalation_back, evalation_goods_1, evalation_goods_2,
			evalation_goods_3, evalation_goods_4, evalation_goods_5,
			evalation_environment_1, evalation_environment_2,
			evalation_environment_3, evalation_environment_4,
			evalation_environment_5, evalation_server_1, evalation_server_2,
			evalation_server_3, evalation_server_4, evalation_server_5;
	/**
	 * Each score starts at 1, matching the lowest selectable value, so the first star row and an
	 * untouched submission both use 1. amount_score stays unset until addAllScore first runs.
	 */
	private int goods_score = 1, environment_score = 1, server_score = 1,
			all_score = 0, amount_score;
	private TextView evalation_order_num,evalation_price;
	private EditText evalation_edittext;
	/**
	 * The order being rated, taken from the intent extra "batchPayment". initView reads its serial
	 * number and total fee, and submitEvalation sends its bpId.
	 */
	private BatchPayment batchPayment;
	private Intent intent;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removing the title bar must happen before setContentView, or the window feature cannot
		// be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_finsh_evalation);
		// initIntent must run before initView, because initView reads batchPayment straight away.
		initIntent();
		initView();
	}

	/**
	 * Copies the BatchPayment extra into batchPayment only when the intent, its extras and the
	 * "batchPayment" entry are all present. Otherwise the field stays null.
	 */
	private void initIntent() {
		if (getIntent() != null) {
			intent = getIntent();
			if (intent.getExtras() != null) {
				bundle = intent.getExtras();
				if (bundle.getSerializable("batchPayment") != null) {
					batchPayment = (BatchPayment) bundle
							.getSerializable("batchPayment");
				}
			}
		}
	}

	private void initView() {
		edittext_linearlayout = (LinearLayout) findViewById(R.id.edittext_linearlayout);
		edittext_linearlayout.setOnClickListener(this);
		evalation_back = (ImageView) findViewById(R.id.evalation_back);
		evalation_back.setOnClickListener(this);

		// 设置单号
		evalation_order_num = (TextView) findViewById(R.id.evalation_order_num);
		evalation_price = (TextView) findViewById(R.id.evalation_price);
		// The total fee is passed straight to setText, so it is shown exactly as the model returns
		// it.
		evalation_order_num.setText(batchPayment.getBpSn());
		evalation_price.setText(batchPayment.getTotalFee());
		
		evalation_goods_1 = (ImageView) findViewById(R.id.evalation_goods_1);
		evalation_goods_2 = (ImageView) findViewById(R.id.evalation_goods_2);
		evalation_goods_3 = (ImageView) findViewById(R.id.evalation_goods_3);
		evalation_goods_4 = (ImageView) findViewById(R.id.evalation_goods_4);
		evalation_goods_5 = (ImageView) findViewById(R.id.evalation_goods_5);
		// Each of the five icons in a row shares this activity as its listener, and onClick tells
		// them apart by view id.
		evalation_goods_1.setOnClickListener(this);
		evalation_goods_2.setOnClickListener(this);
		evalation_goods_3.setOnClickListener(this);
		evalation_goods_4.setOnClickListener(this);
		evalation_goods_5.setOnClickListener(this);
		evalation_environment_1 = (ImageView) findViewById(R.id.evalation_environment_1);
		evalation_environment_2 = (ImageView) findViewById(R.id.evalation_environment_2);
		evalation_environment_3 = (ImageView) findViewById(R.id.evalation_environment_3);
		evalation_environment_4 = (ImageView) findViewById(R.id.evalation_environment_4);
		evalation_environment_5 = (ImageView) findViewById(R.id.evalation_environment_5);
		evalation_environment_1.setOnClickListener(this);
		evalation_environment_2.setOnClickListener(this);
		evalation_environment_3.setOnClickListener(this);
		evalation_environment_4.setOnClickListener(this);
		evalation_environment_5.setOnClickListener(this);
		evalation_server_1 = (ImageView) findViewById(R.id.evalation_server_1);
		evalation_server_2 = (ImageView) findViewById(R.id.evalation_server_2);
		evalation_server_3 = (ImageView) findViewById(R.id.evalation_server_3);
		evalation_server_4 = (ImageView) findViewById(R.id.evalation_server_4);
		evalation_server_5 = (ImageView) findViewById(R.id.evalation_server_5);
		evalation_server_1.setOnClickListener(this);
		evalation_server_2.setOnClickListener(this);
		evalation_server_3.setOnClickListener(this);
		evalation_server_4.setOnClickListener(this);
		evalation_server_5.setOnClickListener(this);

		all_score_linearlayout = (LinearLayout) findViewById(R.id.all_score_linearlayout);
		evalation_edittext = (EditText) findViewById(R.id.evalation_edittext);
		// The watcher only changes the comment area's border. Submission still checks the text on
		// its own in onClick.
		evalation_edittext.addTextChangedListener(new TextChangedListener());
		
		// Queues the first star-row draw on the main thread. With the default scores of 1, this
		// shows one lit star and four plain ones.
		handler.post(runnable);
	}

	// 添加5颗星
	private void addAllScore() {
		// All three scores lie in 1..5, so all_score lies in 3..15 and amount_score in 1..5. That
		// range keeps both loops below inside five stars.
		all_score = goods_score + environment_score + server_score;
		// Integer division truncates the average. For example, 5+4+3 = 12 gives 4 stars, while
		// 2+2+3 = 7 gives 2 stars, not 2.33.
		amount_score = all_score / 3;
		// Every star is 30 by 30 pixels with weight 1, with a 7-pixel top margin and a 2-pixel
		// right margin. The same params object is reused for every star.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30, 1);
		layoutParams.setMargins(0, 7, 2, 0);
		// Clearing the old stars first keeps repeated redraws from stacking up; without it, each
		// score click would add five more images.
		all_score_linearlayout.removeAllViewsInLayout();
		int i;
		for (i = 0; i < amount_score; i++) {
			ImageView imageView = new ImageView(MineEvalationActivity.this);
			imageView.setBackgroundResource(R.drawable.star_hover);
			all_score_linearlayout.addView(imageView, layoutParams);
		}
		// Fills the rest of the five slots with plain stars, so the row always has exactly five
		// images.
		for (i = 0; i < 5- amount_score; i++) {
			ImageView imageView = new ImageView(MineEvalationActivity.this);
			imageView.setBackgroundResource(R.drawable.star);
			all_score_linearlayout.addView(imageView, layoutParams);
		}
	}

	// 提交评论
	private void submitEvalation() {
		Toast.makeText(getApplicationContext(),"提交内容...",Toast.LENGTH_SHORT).show();
		
		// The comment is posted to a fixed endpoint, with all fields sent as form parameters.
		String url = "http://www.shop.example:10086/o2oapi//comment/save";
		FinalHttp finalHttp = new FinalHttp();

		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("bpId", batchPayment.getBpId());
		ajaxParams.put("goodsScore", String.valueOf(goods_score));
		ajaxParams.put("enyStore", String.valueOf(environment_score));
		ajaxParams.put("serverStore", String.valueOf(server_score));
		// amount_score is the value the last addAllScore run left behind. It reflects the latest
		// clicks only once the queued runnable has run.
		ajaxParams.put("amountScore", String.valueOf(amount_score));
		ajaxParams.put("comment", evalation_edittext.getText().toString());

		// The AjaxCallBack methods are called back on the main thread, which is why they can show
		// Toasts and call finish directly.
		finalHttp.post(url, ajaxParams, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Only error codes 404, 0 and 500 show a message. Code 0 is treated as a network
				// failure, and any other code fails without any feedback to the user.
				switch (errorNo) {
				case 404:
					Toast.makeText(MineEvalationActivity.this, "评论提交失败...",
							Toast.LENGTH_SHORT).show();
					break;

				case 0:
					Toast.makeText(MineEvalationActivity.this,
							"网络异常，评论提交失败...", Toast.LENGTH_SHORT).show();
					break;

				case 500:
					Toast.makeText(MineEvalationActivity.this, "评论提交失败...",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					// The response body is parsed as a JSON object, and its "result" member is
					// read as a String.
					JSONObject object = new JSONObject(t.toString());
					String result = (String) object.get("result");
					if (result.equals("true")) {
						// Result code 21 is how the launching activity learns that the comment was
						// saved.
						setResult(21);
						finish();
					} else {
						Toast.makeText(getApplicationContext(), "提交失败...",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// If the JSON is malformed or "result" is missing, only a stack trace is
					// printed. The screen stays open and the user sees no message.
					e.printStackTrace();
				}
			}
		});

	}


	@Override
	public void onClick(View v) {
		// Within each score row, exactly one icon uses its current drawable and the other four use
		// nocurrent. The selection marks a single value and does not fill the icons up to it.
		switch (v.getId()) {
		case R.id.evalation_back:
			finish();
			break;
		// Each score case sets its score field and icons, then posts the runnable so the combined
		// star row is redrawn after the click finishes.
		case R.id.evalation_goods_1:
			goods_score = 1;
			evalation_goods_1.setImageResource(R.drawable.current1);
			evalation_goods_2.setImageResource(R.drawable.nocurrent2);
			evalation_goods_3.setImageResource(R.drawable.nocurrent3);
			evalation_goods_4.setImageResource(R.drawable.nocurrent4);
			evalation_goods_5.setImageResource(R.drawable.nocurrent5);
			handler.post(runnable);
			break;
		case R.id.evalation_goods_2:
			goods_score = 2;
			evalation_goods_1.setImageResource(R.drawable.nocurrent1);
			evalation_goods_2.setImageResource(R.drawable.current2);
			evalation_goods_3.setImageResource(R.drawable.nocurrent3);
			evalation_goods_4.setImageResource(R.drawable.nocurrent4);
			evalation_goods_5.setImageResource(R.drawable.nocurrent5);
			handler.post(runnable);
			break;
		case R.id.evalation_goods_3:
			goods_score = 3;
			evalation_goods_1.setImageResource(R.drawable.nocurrent1);
			evalation_goods_2.setImageResource(R.drawable.nocurrent2);
			evalation_goods_3.setImageResource(R.drawable.current3);
			evalation_goods_4.setImageResource(R.drawable.nocurrent4);
			evalation_goods_5.setImageResource(R.drawable.nocurrent5);
			handler.post(runnable);
			break;
		case R.id.evalation_goods_4:
			goods_score = 4;
			evalation_goods_1.setImageResource(R.drawable.nocurrent1);
			evalation_goods_2.setImageResource(R.drawable.nocurrent2);
			evalation_goods_3.setImageResource(R.drawable.nocurrent3);
			evalation_goods_4.setImageResource(R.drawable.current4);
			evalation_goods_5.setImageResource(R.drawable.nocurrent5);
			handler.post(runnable);
			break;
		case R.id.evalation_goods_5:
			goods_score = 5;
			evalation_goods_1.setImageResource(R.drawable.nocurrent1);
			evalation_goods_2.setImageResource(R.drawable.nocurrent2);
			evalation_goods_3.setImageResource(R.drawable.nocurrent3);
			evalation_goods_4.setImageResource(R.drawable.nocurrent4);
			evalation_goods_5.setImageResource(R.drawable.current5);
			handler.post(runnable);
			break;
		case R.id.evalation_environment_1:
			environment_score = 1;
			evalation_environment_1.setImageResource(R.drawable.current1);
			evalation_environment_2.setImageResource(R.drawable.nocurrent2);
			evalation_environment_3.setImageResource(R.drawable.nocurrent3);
			evalation_environment_4.setImageResource(R.drawable.nocurrent4);
			evalation_environment_5.setImageResource(R.drawable.nocurrent5);
			handler.post(runnable);
			break;
		case R.id.evalation_environment_2:
			evalation_environment_1.setImageResource(R.drawable.nocurrent1);
			evalation_environment_2.setImageResource(R.drawable.current2);
			evalation_environment_3.setImageResource(R.drawable.nocurrent3);
			evalation_environment_4.setImageResource(R.drawable.nocurrent4);
			evalation_environment_5.setImageResource(R.drawable.nocurrent5);
			environment_score = 2;
			handler.post(runnable);
			break;
		case R.id.evalation_environment_3:
			environment_score = 3;
			evalation_environment_1.setImageResource(R.drawable.nocurrent1);
			evalation_environment_2.setImageResource(R.drawable.nocurrent2);
			evalation_environment_3.setImageResource(R.drawable.current3);
			evalation_environment_4.setImageResource(R.drawable.nocurrent4);
			evalation_environment_5.setImageResource(R.drawable.nocurrent5);
			handler.post(runnable);
			break;
		case R.id.evalation_environment_4:
			environment_score = 4;
			evalation_environment_1.setImageResource(R.drawable.nocurrent1);
			evalation_environment_2.setImageResource(R.drawable.nocurrent2);
			evalation_environment_3.setImageResource(R.drawable.nocurrent3);
			evalation_environment_4.setImageResource(R.drawable.current4);
			evalation_environment_5.setImageResource(R.drawable.nocurrent5);
			handler.post(runnable);
			break;
		case R.id.evalation_environment_5:
			environment_score = 5;
			evalation_environment_1.setImageResource(R.drawable.nocurrent1);
			evalation_environment_2.setImageResource(R.drawable.nocurrent2);
			evalation_environment_3.setImageResource(R.drawable.nocurrent3);
			evalation_environment_4.setImageResource(R.drawable.nocurrent4);
			evalation_environment_5.setImageResource(R.drawable.current5);
			handler.post(runnable);
			break;
		case R.id.evalation_server_1:
			evalation_server_1.setImageResource(R.drawable.current1);
			evalation_server_2.setImageResource(R.drawable.nocurrent2);
			evalation_server_3.setImageResource(R.drawable.nocurrent3);
			evalation_server_4.setImageResource(R.drawable.nocurrent4);
			evalation_server_5.setImageResource(R.drawable.nocurrent5);
			server_score = 1;
			handler.post(runnable);
			break;
		case R.id.evalation_server_2:
			server_score = 2;
			evalation_server_1.setImageResource(R.drawable.nocurrent1);
			evalation_server_2.setImageResource(R.drawable.current2);
			evalation_server_3.setImageResource(R.drawable.nocurrent3);
			evalation_server_4.setImageResource(R.drawable.nocurrent4);
			evalation_server_5.setImageResource(R.drawable.nocurrent5);
			handler.post(runnable);
			break;
		case R.id.evalation_server_3:
			server_score = 3;
			evalation_server_1.setImageResource(R.drawable.nocurrent1);
			evalation_server_2.setImageResource(R.drawable.nocurrent2);
			evalation_server_3.setImageResource(R.drawable.current3);
			evalation_server_4.setImageResource(R.drawable.nocurrent4);
			evalation_server_5.setImageResource(R.drawable.nocurrent5);
			handler.post(runnable);
			break;
		case R.id.evalation_server_4:
			server_score = 4;
			evalation_server_1.setImageResource(R.drawable.nocurrent1);
			evalation_server_2.setImageResource(R.drawable.nocurrent2);
			evalation_server_3.setImageResource(R.drawable.nocurrent3);
			evalation_server_4.setImageResource(R.drawable.current4);
			evalation_server_5.setImageResource(R.drawable.nocurrent5);
			handler.post(runnable);
			break;
		case R.id.evalation_server_5:
			evalation_server_1.setImageResource(R.drawable.nocurrent1);
			evalation_server_2.setImageResource(R.drawable.nocurrent2);
			evalation_server_3.setImageResource(R.drawable.nocurrent3);
			evalation_server_4.setImageResource(R.drawable.nocurrent4);
			evalation_server_5.setImageResource(R.drawable.current5);
			server_score = 5;
			handler.post(runnable);
			break;
		// The comment area doubles as the submit control. An empty comment does nothing and shows
		// no message.
		case R.id.edittext_linearlayout:
			if (!evalation_edittext.getText().toString().equals("")) {
				submitEvalation();
			}
			break;
		}
	}

	/**
	 * Created when the activity is constructed, on the main thread, so posted work runs on the UI
	 * looper. Repeated posts each queue another full redraw.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			addAllScore();
		}
	};

	/**
	 * Shows whether the comment has text: a non-empty box gets the shop_add_sub_border background,
	 * and an empty box goes back to the gray border.
	 */
	private class TextChangedListener implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			if (!s.toString().equals("")) {
				edittext_linearlayout
						.setBackgroundResource(R.drawable.shop_add_sub_border);
			} else {
				edittext_linearlayout
						.setBackgroundResource(R.drawable.common_border_gray);
			}
		}

		/**
		 * The before and on-change callbacks are required by TextWatcher but are not used here.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

}
