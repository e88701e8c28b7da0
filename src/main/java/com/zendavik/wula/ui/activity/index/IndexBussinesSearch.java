/*
 * Runs a keyword search for stores and shows the results in a list. Tapping the search button, or
 * the network-error panel, copies the typed text into a label; when the text is non-empty it is
 * posted with FinalHttp as the "name" parameter. The request callbacks move the screen between
 * loading, results, network-error, no-data and server-error panels by setting each panel's
 * visibility. A successful response is parsed by IndexService into a store list, which backs a new
 * adapter. Tapping a row hands that row's Store to BussinessMsgActivity.
 */
package com.zendavik.wula.ui.activity.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.adapter.IndexSreachListViewAdapter;
import com.zendavik.wula.model.bussines.detail.Store;
import com.zendavik.wula.page.IndexSreachResults;
import com.zendavik.wula.service.IndexService;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.bussines.BussinessMsgActivity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class IndexBussinesSearch extends Activity implements View.OnClickListener {

	/**
	 * The four index_sreach_* layouts are state panels that the request callbacks show or hide,
	 * while class_search_back and search_class_btn act as buttons.
	 */
	private LinearLayout class_search_back,search_class_btn,
	index_sreach_load_net,index_sreach_load_no_data,index_sreach_load_server_error,
	index_sreach_loading;
	private EditText search_class_name;
	private RelativeLayout sreach_content;
	private TextView search_class_name_1,sreach_store_num;
	private ListView index_sreach_listview;
	/**
	 * Null until the first non-empty result arrives, and replaced on each later one; the item
	 * click listener reads rows back from it.
	 */
	private IndexSreachListViewAdapter indexSreachListViewAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Android only accepts window features before setContentView, so this call has to come
		 // first.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_index_store_search);
		// Every findViewById in initView depends on the layout set just above.
		initView();
	}
	
	
	public void initView(){
		class_search_back=(LinearLayout)findViewById(R.id.class_search_back);
		search_class_name=(EditText)findViewById(R.id.search_class_name);
		search_class_btn=(LinearLayout)findViewById(R.id.search_class_btn);
		sreach_content=(RelativeLayout)findViewById(R.id.sreach_content);
		search_class_name_1=(TextView)findViewById(R.id.search_class_name_1);
		sreach_store_num=(TextView)findViewById(R.id.sreach_store_num);
		class_search_back.setOnClickListener(this);
		search_class_btn.setOnClickListener(this);
		
		//ListView--------------------------------------------
		index_sreach_listview=(ListView)findViewById(R.id.index_sreach_listview);
		// Row taps open the detail screen for the tapped store.
		index_sreach_listview.setOnItemClickListener(new ListViewOnItemClickListener());
		
		index_sreach_loading=(LinearLayout)findViewById(R.id.index_sreach_loading);
		
		//网络异常--------------------------------------------
		index_sreach_load_net=(LinearLayout)findViewById(R.id.index_sreach_load_net);
		// The network-error panel works as a retry button, and onClick handles it the same way as
		// the search button.
		index_sreach_load_net.setOnClickListener(this);
		
		//没有数据--------------------------------------------
		index_sreach_load_no_data=(LinearLayout)findViewById(R.id.index_sreach_load_no_data);
		
		//服务器错误--------------------------------------------
		index_sreach_load_server_error=(LinearLayout)findViewById(R.id.index_sreach_load_server_error);
	}

	/*
     * 
     * 初始化搜索结果数据
     */
    private void initListViewData(String className) {
    	String requestUrl = "http://www.shop.example:10086/o2oapi//search/keyword";
    	FinalHttp  finalHttp =  new FinalHttp();
    	//参数
    	AjaxParams params = new AjaxParams();
        // An empty keyword is never added as a parameter; onClick already skips the request when
        // the text is empty.
        if(!className.equals("") && className!=null){
        	params.put("name", className);
        }
        //请求
        finalHttp.post(requestUrl,params,new AjaxCallBack<Object>(){
        	@Override
        	public void onFailure(Throwable t, int errorNo, String strMsg) {
	        		// A 404 only shows a toast and changes no panel; 500 shows the server-error
	        		// panel; 0 shows the network panel; any other code changes nothing.
	        		switch (errorNo){
	        		case 404:
	        			Toast.makeText(IndexBussinesSearch.this, "请求路径出错了...", Toast.LENGTH_SHORT).show();
	        			break;
	        		case 500:
	        			index_sreach_load_server_error.setVisibility(View.VISIBLE);
	        			index_sreach_load_net.setVisibility(View.GONE);
	        			index_sreach_loading.setVisibility(View.GONE);
	        			sreach_content.setVisibility(View.GONE);
	        			break;
	        		case 0:
	        			index_sreach_load_net.setVisibility(View.VISIBLE);
	        			index_sreach_loading.setVisibility(View.GONE);
	        			sreach_content.setVisibility(View.GONE);
	        			break;
	        		}
        		super.onFailure(t, errorNo, strMsg);
        	}

        	@Override
        	public void onStart() {
        		// Hides the soft keyboard so the loading panel and the results are not covered
        		// while the request runs.
        		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        		imm.hideSoftInputFromWindow(IndexBussinesSearch.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        		
        		// Every panel is reset when a request starts, so a retry clears the error panel
        		// left by the previous attempt.
        		index_sreach_loading.setVisibility(View.VISIBLE);
    			sreach_content.setVisibility(View.GONE);
    			
    			index_sreach_load_net.setVisibility(View.GONE);
    			index_sreach_load_no_data.setVisibility(View.GONE);
    			index_sreach_load_server_error.setVisibility(View.GONE);
    			
        		super.onStart();
        	}
        	@Override
        	public void onSuccess(Object t) {
        		super.onSuccess(t);
        		// A null parse result is handled the same way as an empty list: the no-data panel
        		// is shown and the results are hidden.
        		IndexSreachResults indexSreachResults=IndexService.getIndexSreachData(t.toString());
        		if (indexSreachResults != null) {
        			// Only a non-empty store list replaces the adapter and shows results. Three
        			// stores give the label 商家数(3). An empty or absent list shows the no-data panel.
        			if (indexSreachResults.getStores()!=null && indexSreachResults.getStores().size()>0) {
        				indexSreachListViewAdapter = new IndexSreachListViewAdapter(IndexBussinesSearch.this, indexSreachResults.getStores(), R.layout.activity_index_sreach_listview);
	        			index_sreach_listview.setAdapter(indexSreachListViewAdapter);
	        			sreach_store_num.setText("商家数("+indexSreachResults.getStores().size()+")");
	        			sreach_content.setVisibility(View.VISIBLE);
	        			index_sreach_load_no_data.setVisibility(View.GONE);
	        			index_sreach_loading.setVisibility(View.GONE);
	        			index_sreach_load_server_error.setVisibility(View.GONE);
        			}else{
	        			index_sreach_load_no_data.setVisibility(View.VISIBLE);
	        			index_sreach_loading.setVisibility(View.GONE);
        			}
				}else{
        			index_sreach_load_no_data.setVisibility(View.VISIBLE);
        			index_sreach_loading.setVisibility(View.GONE);
        			sreach_content.setVisibility(View.GONE);
        			index_sreach_load_server_error.setVisibility(View.GONE);
        		}
        	}

        });
    }
	
	@Override
	public void onClick(View v) {
		// The search and retry cases are the same: mirror the text into the label, then query only
		// if the text is non-empty.
		switch(v.getId()){
		case R.id.class_search_back:
			finish();
			break;
		case R.id.search_class_btn:
			// The label updates even when the text is empty, though no request is sent in that
			// case.
			search_class_name_1.setText(search_class_name.getText());
			if(!search_class_name.getText().toString().equals("") && search_class_name.getText().toString()!=null){
				initListViewData(search_class_name.getText().toString());
			}
			break;
		case R.id.index_sreach_load_net:
			search_class_name_1.setText(search_class_name.getText());
			if(!search_class_name.getText().toString().equals("") && search_class_name.getText().toString()!=null){
				initListViewData(search_class_name.getText().toString());
			}
			break;
		}
	}
	
	private class ListViewOnItemClickListener implements
		AdapterView.OnItemClickListener {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row position indexes the adapter directly, since no header views are added to
			// this list.
			Store store =(Store)indexSreachListViewAdapter.getItem(position);
			Intent intent = new Intent(IndexBussinesSearch.this,BussinessMsgActivity.class);
			Bundle bundle = new Bundle();
			// putSerializable only accepts a Serializable, so Store must implement it; the detail
			// screen gets the store under the key stroeMsg.
			bundle.putSerializable("stroeMsg", store);
			intent.putExtras(bundle);
			IndexBussinesSearch.this.startActivity(intent);
		}
		
	}
	
	
}
