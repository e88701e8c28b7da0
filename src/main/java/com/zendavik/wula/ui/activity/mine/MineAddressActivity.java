/*
 * Lists the member's shipping addresses fetched from the server, opens one for editing or opens a
 * blank form for a new one. init sets the static request fields of NetRequestConstant, calls
 * getServer, and turns the response into Address objects with AddressParser before binding them to
 * the ListView. Both the edit and the add paths start MineAddressNewActivity and pass an Address
 * Parcelable under the key "address". Request code 41 (edit) reloads the whole list from the
 * server. Any other request code appends the returned Address to the local list.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavik.wula.adapter.AddressAdapter;
import com.zendavik.wula.model.mine.Address;
import com.zendavik.wula.model.mine.User;
import com.zendavik.wula.netUtils.NetRequestConstant;
import com.zendavik.wula.service.mine.AddressParser;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.task.Netcallback;
import com.zendavik.wula.ui.BaseActivity;
import com.zendavik.wula.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineAddressActivity extends BaseActivity implements
		OnClickListener{

	private AddressAdapter adapter;
	private List<Address> addresses = new ArrayList<Address>();
	private ListView listview;
	private TextView nodata;
	private Button button_new;
	private String action;
	private ImageView id_mine_addressback;
	/**
	 * The layout is set before super.onCreate. findViewById must run before init because init
	 * attaches the item listener to listview.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_address);
		super.onCreate(savedInstanceState);
		findViewById();
		init();
	};
	@Override
	protected void init() {
		// The action is null unless the caller sets one; item clicks compare it with
		// "AccountActivity", which is the action MineAccountActivity sets.
		action = getIntent().getAction();
		AppContext appContext = (AppContext) getApplicationContext();
		User user = appContext.getUser_2();
		String id = user.getMemberId();
		NetRequestConstant nrc = new NetRequestConstant();
		nrc.setType(HttpRequestType.POST);
		// The request travels through static fields of NetRequestConstant, so they must be set
		// right before getServer, and each call overwrites the values of the previous one.
		NetRequestConstant.requestUrl = "http://www.shop.example:10086/o2oapi//memberaddress/query";
		NetRequestConstant.context = this;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("memberId", id);
		NetRequestConstant.map = map;
		getServer(new Netcallback() {
			@Override
			public void preccess(Object res, boolean flag) {
				if (res != null) {
					AddressParser parser = new AddressParser();
					// This replaces the list reference, so the adapter built below and later
					// appends in onActivityResult all work on the parser's list.
					addresses = parser.getseleAddress((String) res);
					System.out.println("zgy0000000收货地址查询"+res+"addresses"+addresses);
					// An empty result keeps the "no data" view showing, and adapter stays null
					// until onActivityResult creates it.
					if(addresses.size()>0){
						adapter=new AddressAdapter(MineAddressActivity.this, addresses);
						listview.setAdapter(adapter);
						nodata.setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);
					}
				}
			}
		}, nrc);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				System.out.println("action"+action);
				if(action.equals("AccountActivity")){
				Intent intent = new Intent(MineAddressActivity.this,MineAddressNewActivity.class);
				Bundle bundle=new Bundle();
			 	bundle.putParcelable("address",addresses.get(position));
				intent.putExtras(bundle);
				// Request code 41 marks an edit. On return the list is fetched again rather than
				// appended to, so the edited entry is not listed twice.
				startActivityForResult(intent, 41);
				}
			}
		});

	}

	@Override
	protected void findViewById() {
		id_mine_addressback = (ImageView) findViewById(R.id.id_mine_addressback);
		listview = (ListView) findViewById(R.id.listview_data);
		nodata = (TextView) findViewById(R.id.textview_nodata);
		button_new = (Button) findViewById(R.id.button_new);
		id_mine_addressback.setOnClickListener(this);
		button_new.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_mine_addressback:
			finish();
			break;
		case R.id.button_new:
			Intent intent = new Intent(MineAddressActivity.this,MineAddressNewActivity.class);
			// Request code 40 starts the form with no extras, so MineAddressNewActivity treats it
			// as a new address.
			startActivityForResult(intent, 40);
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode==41) {
			init();

		}else{
			// For the add path, a form closed with back returns no data, so nothing is appended.
			if (data != null) {
				// The adapter is still null when the first load found no addresses; creating it
				// here also swaps the "no data" view for the list.
				if (adapter==null) {
					adapter=new AddressAdapter(MineAddressActivity.this, addresses);
					listview.setAdapter(adapter);
					nodata.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
				}
				Address address=(Address) data.getExtras().getParcelable("address");
				addresses.add(address);
				adapter.setData(addresses);

			}
		}
	}
	/**
	 * After confirmation this removes the entry only from the local list and refreshes the
	 * adapter; no server request is made. It returns false, which does not consume the long click.
	 */
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			final int position, long arg3) {
		AlertDialog.Builder builder= new AlertDialog.Builder(this);
		builder.setTitle("确定删除吗");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				addresses.remove(position);
				adapter.setData(addresses);

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		
		builder.create();
		builder.show();
		
		
		return false;
	}

}
