/*
 * Provides the form that creates or edits one shipping address and returns the saved Address to
 * its caller. If the starting Intent carries an "address" Parcelable, init fills the fields from
 * it. Its non-null addressId is then sent as "id" when saving, which the request treats as an
 * edit. On save, the fields are read in order and each one must be non-empty. The values are then
 * posted through the static fields of NetRequestConstant and getServer. A "true" result stores the
 * returned addressId, sets result code 40 with the Address under "address", and finishes.
 */
package com.zendavik.wula.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.model.mine.Address;
import com.zendavik.wula.model.mine.User;
import com.zendavik.wula.netUtils.NetRequestConstant;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.task.Netcallback;
import com.zendavik.wula.ui.BaseActivity;
import com.zendavik.wula.ui.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineAddressNewActivity extends BaseActivity implements
		OnClickListener {

	private EditText et_name, et_phone, et_province, et_city,
			et_area, et_postcode, et_address;
	private Button button;
	private TextView  button_addok;
	private User user;
	private ImageView imageview_address_back;
	/**
	 * A blank Address is used for a new entry; init replaces it with the caller's Address when
	 * editing.
	 */
	private Address address =new Address();
	private CheckBox defaultCheckBox;
	/**
	 * findViewById calls setContentView, so it must run after requestWindowFeature, which Android
	 * only accepts before content is set.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		findViewById();
		init();
	}

	@Override
	protected void init() {
		AppContext appContext = (AppContext) getApplicationContext();
		user = appContext.getUser_2();
		Bundle bundle = getIntent().getExtras();
		// Any extras bundle counts as edit mode; the list screen's add button passes none, so the
		// form starts empty.
		if (bundle!=null) {
			address=(Address) bundle.getParcelable("address");
			et_name.setText(address.getUsername());
			et_phone.setText(address.getPhone());
			et_province.setText(address.getProvince());
			et_city.setText(address.getCity());
			et_area.setText(address.getArea());
			et_postcode.setText(address.getPostcode());
			et_address.setText(address.getAddress());
			
			// The default box is checked whenever an address is being edited, whatever that
			// address's stored flag was.
			defaultCheckBox.setChecked(true);//初始化时选定默认的
		}
		 
	}
	private static final String SHAREDPREFERENCES_NAME = "renmenber";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_address_back:
			finish();
			break;
		// Both the text button and the regular button run the same save.
		case R.id.button_addok:
		case R.id.button_add:
			// Each value is copied into address before its own check. For example, name "A" with
			// an empty phone shows the phone toast and stops, but address already holds name "A"
			// and phone "".
			String name = et_name.getText().toString();
			address.setUsername(name);
			if ("".equals(name)) {
				Toast.makeText(MineAddressNewActivity.this, "亲，姓名不能为空",
						Toast.LENGTH_SHORT).show();
				break;
			}
			String phone = et_phone.getText().toString();
			address.setPhone(phone);
			if ("".equals(phone)) {
				Toast.makeText(MineAddressNewActivity.this, "亲，号码不能空",
						Toast.LENGTH_SHORT).show();
				break;
			}
			String province = et_province.getText().toString();
			address.setProvince(province);
			if ("".equals(province)) {

				Toast.makeText(MineAddressNewActivity.this, "亲，省份不能为空",
						Toast.LENGTH_SHORT).show();
				break;
			}
			String city = et_city.getText().toString();
			address.setCity(city);
			if ("".equals(city)) {
				Toast.makeText(MineAddressNewActivity.this, "亲，城市不能为空",
						Toast.LENGTH_SHORT).show();
				break;
			}
			String area = et_area.getText().toString();
			address.setArea(area);
			if ("".equals(area)) {
				Toast.makeText(MineAddressNewActivity.this, "亲，区域不能为空",
						Toast.LENGTH_SHORT).show();
				break;
			}
			String postcode = et_postcode.getText().toString();
			address.setPostcode(postcode);
			if ("".equals(postcode)) {
				Toast.makeText(MineAddressNewActivity.this, "亲，邮编不能为空",
						Toast.LENGTH_SHORT).show();
				break;
			}
			String detailaddress = et_address.getText().toString();
			address.setAddress(detailaddress);
			if ("".equals(detailaddress)) {
				Toast.makeText(MineAddressNewActivity.this, "亲，地址不能为空",
						Toast.LENGTH_SHORT).show();
				break;
			}

			NetRequestConstant nrc = new NetRequestConstant();
			nrc.setType(HttpRequestType.POST);
			String id = user.getMemberId();
			NetRequestConstant.requestUrl = "http://www.shop.example:10086/o2oapi//memberaddress/saveAddress";
			NetRequestConstant.context = this;
			Map<String, Object> map = new HashMap<String, Object>();
			// A non-null addressId means edit mode, and the server receives that id; a new address
			// sends no "id" key.
			if (address.getAddressId()!=null) {
				System.out.println("**********************************编辑模式"+address.getAddressId());
				map.put("id", address.getAddressId());
			}
			System.out.println("============o90090"+defaultCheckBox.isChecked());
			if(defaultCheckBox.isChecked()){
				map.put("useflag","1" );	
			}else{
				map.put("useflag","0");
			}
			// The server's keys differ from the model's names: postcode is sent as zipcode, name
			// as shippedToName and area as district.
			map.put("zipcode", postcode);
			map.put("shippedToName", name);
			map.put("address", detailaddress);
			map.put("telephone", phone);
			map.put("province", province);
			map.put("city", city);
			map.put("district", area);
			map.put("memberId", id);
			NetRequestConstant.map = map;
			getServer(new Netcallback() {

				@Override
				public void preccess(Object res, boolean flag) {
					if (res != null) {
						try {
							JSONObject jsonObject = new JSONObject(
									(String) res);
							String result = jsonObject.optString("result");
							// optString gives an empty string when "result" is missing, so a
							// missing result counts as a failure.
							if (result.equals("true")) {
								Toast.makeText(MineAddressNewActivity.this,
										"操作成功", Toast.LENGTH_SHORT).show();
								// The id comes back from the server response, and is an empty
								// string if the response has no "addressId".
								address.setAddressId(jsonObject.optString("addressId"));
								Intent data = new Intent();
								Bundle bundle = new Bundle();
								bundle.putParcelable("address" , address);  
								data.putExtras(bundle);  
								
								// The list screen checks only its request code, so result code 40
								// serves both the add flow (40) and the edit flow (41).
								setResult(40, data);
								finish();
							} else {
								Toast.makeText(MineAddressNewActivity.this,
										"地址添加失败", Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							// A response that is not valid JSON only prints the stack trace; the
							// form stays open and shows no toast.
							e.printStackTrace();
						}
					}
				}

			}, nrc);
			break;
		default:
			break;
		}

	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_mine_addressnew);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_province = (EditText) findViewById(R.id.et_province);
		et_city = (EditText) findViewById(R.id.et_city);
		et_area = (EditText) findViewById(R.id.et_area);
		et_postcode = (EditText) findViewById(R.id.et_postcode);
		et_address = (EditText) findViewById(R.id.et_address);
		button = (Button) findViewById(R.id.button_add);
		button_addok=(TextView) findViewById(R.id.button_addok);
		imageview_address_back=(ImageView) findViewById(R.id.imageview_address_back);
		defaultCheckBox=(CheckBox) findViewById(R.id.checkBoxdz);
		// The checkbox also reaches onClick, but its id falls to the default branch, so tapping it
		// only toggles its checked state.
		defaultCheckBox.setOnClickListener(this);
		imageview_address_back.setOnClickListener(this);
		button.setOnClickListener(this);
		button.setOnClickListener(this);
		button_addok.setOnClickListener(this);
	}
}
