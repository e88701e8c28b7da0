/*
 * Shows the logged-in member's favorite stores in a list, fetched from the server when the screen
 * is created. initView wires the views and listeners. initData posts the member id, and its
 * callback either switches among four status layouts (loading, no network, server error, no data)
 * or fills the list through a CollectListViewAdapter. Tapping a row opens BussinessMsgActivity
 * with that Store, and coming back to this screen afterwards closes it. The back icon returns
 * result code 13 with a "collect" extra, and tapping the no-network layout sends the request
 * again.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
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

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 功能：用户的收藏夹，包含商家,页面值转发
 */
public class MineCollectActivity extends Activity implements View.OnClickListener{

    /**
     * These two views are passed into every CollectListViewAdapter built here, together with the
     * latitude and longitude kept in the app object.
     */
    private View dynamic_store_score_linearlayout;
    private ImageView score_star_img;//星级图片

    private ImageView collect_title_iv;
    private ListView collect_listview;

    private LinearLayout collect_load_no_data;// 没有数据显示
    private LinearLayout collect_load_server_error;// 服务器有故障时显示
    private LinearLayout collect_load_no_net;// 没有网络时显示
    private LinearLayout collect_loading;// 联网时显示


    private int currentPage = 1;
    private int size = 10;
    private int allCount;

    private List<Store> stores;
    /**
     * Built only when a response holds at least one store; the row click listener reads its Store
     * objects from this adapter.
     */
    private CollectListViewAdapter collectListViewAdapter;
    private AppContext appContext;


    /**
     * Whenever this activity is restarted after being stopped, such as on Back from the store
     * detail opened by a row tap, it finishes at once, so the list is not shown again.
     */
    @Override
    protected void onRestart() {//回到此页面时直接关闭
        super.onRestart();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature can't be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mine_collect);
        // The application object supplies the logged-in user for the request and the location
        // handed to the adapter.
        appContext = (AppContext)getApplicationContext();
        initView();
        initData();
    }

    private void initView() {
        collect_title_iv = (ImageView) findViewById(R.id.collect_title_iv);
        collect_title_iv.setOnClickListener(this);
        //获取收藏列表
        collect_listview = (ListView) findViewById(R.id.collect_listview);
        collect_listview.setOnItemClickListener(new CollectOnItemOnClick());

        //获取加载过程中的提示
        collect_loading = (LinearLayout) findViewById(R.id.collect_loading);
        //服务器出现故障时显示这个布局
        collect_load_server_error = (LinearLayout) findViewById(R.id.collect_load_server_error);
        //没有数据时显示
        collect_load_no_data = (LinearLayout) findViewById(R.id.collect_load_no_data);
        //初始化没有网络布局
        collect_load_no_net = (LinearLayout) findViewById(R.id.collect_load_no_net);
        // The no-network layout is the only retry control; tapping it calls initData again, whose
        // onStart resets the layouts.
        collect_load_no_net.setOnClickListener(this);

    }

    private void initData() {

        String collectUrl = "http://shop.example:10086/o2oapi//favorites/list";
        AjaxParams params = new AjaxParams();
        // Without a logged-in user the request is still sent, only without a memberId parameter.
        if(appContext.getUser_2() != null){
            params.put("memberId",appContext.getUser_2().getMemberId());
        }
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.post(collectUrl, params, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // errorNo 0 is handled as no network; every other code ends on the server-error
                // layout.
                switch (errorNo) {
                    case 0:
                        collect_load_no_net.setVisibility(View.VISIBLE);
                        collect_load_server_error.setVisibility(View.GONE);
                        collect_load_no_data.setVisibility(View.GONE);
                        collect_loading.setVisibility(View.GONE);
                        break;
                    // No break here: after the toast this case falls through default into 500, so
                    // a 404 also shows the server-error layout.
                    case 404:
                        Toast.makeText(MineCollectActivity.this, "请求路径错误...", Toast.LENGTH_SHORT)
                                .show();
                    default:
                    case 500:
                        collect_load_server_error.setVisibility(View.VISIBLE);
                        collect_load_no_data.setVisibility(View.GONE);
                        collect_load_no_net.setVisibility(View.GONE);
                        collect_loading.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                collect_loading.setVisibility(View.VISIBLE);
                collect_load_server_error.setVisibility(View.GONE);
                collect_load_no_data.setVisibility(View.GONE);
                collect_load_no_net.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                // MineService parses the raw response; a null result is treated below as a server
                // error.
                MineResults collectResults = MineService.getMineCollectData(t.toString());
                if (collectResults != null) {
                    // Only the loading layout is hidden on this path; the other three stay hidden
                    // as onStart left them.
                    if (collectResults.getStores() != null && collectResults.getStores().size() > 0) {
                        collectListViewAdapter = new CollectListViewAdapter(MineCollectActivity.this, collectResults.getStores(),dynamic_store_score_linearlayout,score_star_img,
                                appContext.getLocLatiude(),appContext.getLocLongitude());
                        collect_listview.setAdapter(collectListViewAdapter);
                        collect_loading.setVisibility(View.GONE);
                    }
                    else {
                        collect_load_no_data.setVisibility(View.VISIBLE);
                        collect_loading.setVisibility(View.GONE);
                        collect_load_server_error.setVisibility(View.GONE);
                        collect_load_no_net.setVisibility(View.GONE);
                    }
                }
                else {
                    collect_load_no_data.setVisibility(View.GONE);
                    collect_load_server_error.setVisibility(View.VISIBLE);
                    collect_load_no_net.setVisibility(View.GONE);
                    collect_loading.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.collect_title_iv://返回上一页,返回时发一个值
                Intent intent = new Intent();
                intent.putExtra("collect","我是从收藏界面返回到我的界面的");
                // Result code 13 with the "collect" extra lets the calling screen tell that this
                // one was closed from its back icon.
                setResult(13,intent);
                this.finish();
                break;
            case R.id.collect_load_no_net:
                initData();
                break;
        }
    }

    //实现条目点击事件
    private class CollectOnItemOnClick implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The row position indexes straight into the adapter, whose item is cast to Store and
            // passed to the detail screen under the key "stroeCollect".
            Store stroeCollect = (Store) collectListViewAdapter.getItem(position);
            Intent intent=new Intent(MineCollectActivity.this,BussinessMsgActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("stroeCollect",stroeCollect);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
