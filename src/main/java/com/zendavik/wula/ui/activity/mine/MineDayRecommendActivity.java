/*
 * Lists the stores recommended for the day, using the same CollectListViewAdapter rows as the
 * favorites screen. A request is made at creation only when the "noticeSwitch" preference in the
 * "switch" file equals "isOn"; otherwise nothing is sent and the status layouts stay as the layout
 * file defines them. initData's callback either switches among four status layouts or fills the
 * list. A row tap opens BussinessMsgActivity with the chosen Store, the no-network layout retries,
 * and the back icon returns result code 13 with a "collect" extra.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zendavik.wula.adapter.CollectListViewAdapter;
import com.zendavik.wula.model.bussines.detail.Store;
import com.zendavik.wula.page.MineResults;
import com.zendavik.wula.service.MineService;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.bussines.BussinessMsgActivity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 功能：用户每日推荐
 */
public class MineDayRecommendActivity extends Activity implements View.OnClickListener{

    /**
     * Passed into each adapter built here, together with the location kept in the app object.
     */
    private View dynamic_store_score_linearlayout;
    private ImageView score_star_img;

    private AppContext appContext;
    private ImageView day_title_iv;
    private ListView day_recommend_listview;
    /**
     * Stays null until a response with at least one store arrives and is kept after that;
     * onSuccess uses this null check to decide whether the no-data layout shows.
     */
    private CollectListViewAdapter collectListViewAdapter;

    private LinearLayout day_load_no_data;// 没有数据显示
    private LinearLayout day_load_server_error;// 服务器有故障时显示
    private LinearLayout day_load_no_net;// 没有网络时显示
    private LinearLayout day_loading;// 联网时显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mine_day_recommend);
        appContext = (AppContext) getApplicationContext();
        initView();

            // A missing key falls back to the default, which never equals "isOn", so no request is
            // made until the switch has been saved as on.
            SharedPreferences switchPreferences = getSharedPreferences("switch", Activity.MODE_PRIVATE);
            String noticeSwitch = switchPreferences.getString("noticeSwitch", "");
            if("isOn".equals(noticeSwitch)) {//推送通知开启时才请求数据
                initData();
            }
    }

    private void initView() {
        day_title_iv = (ImageView) findViewById(R.id.day_title_iv);
        day_title_iv.setOnClickListener(this);

        day_recommend_listview = (ListView) findViewById(R.id.day_recommend_listview);
        day_recommend_listview.setOnItemClickListener(new DayOnItemOnClick());

        day_loading = (LinearLayout) findViewById(R.id.day_loading);
        day_load_server_error = (LinearLayout) findViewById(R.id.day_load_server_error);
        day_load_no_data = (LinearLayout) findViewById(R.id.day_load_no_data);
        day_load_no_net = (LinearLayout) findViewById(R.id.day_load_no_net);
        // Tapping the no-network layout repeats the request, and its onStart resets the layouts.
        day_load_no_net.setOnClickListener(this);

    }

    private void initData(){
        String url = "http://shop.example:10086/o2oapi//store/recommend";
        FinalHttp finalHttp = new FinalHttp();
        // The request carries no parameters, so its result does not depend on the logged-in
        // member.
        AjaxParams params = new AjaxParams();
        finalHttp.post(url, params, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // errorNo 0 is handled as no network; a 404 shows a toast and then falls through
                // default into the 500 branch, so it also ends on the server-error layout.
                switch (errorNo) {
                    case 0:
                        day_load_no_net.setVisibility(View.VISIBLE);
                        day_load_server_error.setVisibility(View.GONE);
                        day_load_no_data.setVisibility(View.GONE);
                        day_loading.setVisibility(View.GONE);
                        break;
                    case 404:
                        Toast.makeText(MineDayRecommendActivity.this, "请求路径错误...", Toast.LENGTH_SHORT).show();
                    default:
                    case 500:
                        day_load_server_error.setVisibility(View.VISIBLE);
                        day_load_no_data.setVisibility(View.GONE);
                        day_load_no_net.setVisibility(View.GONE);
                        day_loading.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Before sending, only the loading layout is visible, so every retry starts from
                // the same state.
                day_loading.setVisibility(View.VISIBLE);
                day_load_server_error.setVisibility(View.GONE);
                day_load_no_data.setVisibility(View.GONE);
                day_load_no_net.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                MineResults mineResults = MineService.getMineDayRecommend(t.toString());
                if(mineResults != null){
                    // A new adapter is built only for a non-empty list; an empty list leaves any
                    // earlier adapter and its rows in place.
                    if(mineResults.getStores() != null && mineResults.getStores().size() > 0) {
                        collectListViewAdapter = new CollectListViewAdapter(MineDayRecommendActivity.this, mineResults.getStores(),dynamic_store_score_linearlayout
                                ,score_star_img,appContext.getLocLatiude(),appContext.getLocLongitude());
                        day_recommend_listview.setAdapter(collectListViewAdapter);
                    }
                    day_loading.setVisibility(View.GONE);
                    // Example: a first response with stores builds the adapter and hides no-data;
                    // a later empty response keeps that adapter, so no-data stays hidden and the
                    // old rows remain.
                    day_load_no_data.setVisibility(collectListViewAdapter == null ? View.VISIBLE : View.GONE);
                    day_load_server_error.setVisibility(View.GONE);
                    day_load_no_net.setVisibility(View.GONE);
                }
                else {
                    // Here a response MineService can't read is shown as no data, whereas the
                    // favorites screen shows it as a server error.
                    day_load_no_data.setVisibility(View.VISIBLE);
                    day_load_server_error.setVisibility(View.GONE);
                    day_load_no_net.setVisibility(View.GONE);
                    day_loading.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.day_title_iv://返回上一页,回传数值
                Intent intent = new Intent();
                intent.putExtra("collect","我是从每日界面返回到我的界面的");
                // Result code 13 with the "collect" extra tells the calling screen that this one
                // was closed from its back icon.
                setResult(13,intent);
                this.finish();
                break;
            case R.id.day_load_no_net:
                initData();
                break;
        }
    }

    private class DayOnItemOnClick implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position indexes straight into the adapter; the Store reaches the detail
            // screen under the key "stroeDay".
            Store stroeDay = (Store) collectListViewAdapter.getItem(position);
            Intent intent = new Intent(MineDayRecommendActivity.this,BussinessMsgActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("stroeDay",stroeDay);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
