/*
 * Lets the logged-in member change their nickname. initView prefills the field with the cached
 * nickname. On confirm the trimmed text is posted with the member ID. On a "true" result the
 * cached User is updated, a broadcast carries the new name to listening screens, and the activity
 * finishes. The progress dialog opened in the request's onStart is cancelled by whichever callback
 * follows.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zendavik.wula.model.mine.User;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：用户修改昵称页面,修改成功后广播新昵称给我的界面和账户界面,并销毁此活动
 */
public class MineEdUserNameActivity extends Activity implements View.OnClickListener{

    private ImageView id_mine_username_back;
    private Button confirm;
    private EditText et_username;
    private AppContext appContext;
    private User user;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mine_ed_username);
        appContext = (AppContext)getApplicationContext();
        user = appContext.getUser_2();
        initView();
    }

    private void initView() {
        id_mine_username_back = (ImageView)findViewById(R.id.id_mine_username_back);
        et_username = (EditText)findViewById(R.id.et_username);
        // Prefilled with the current nickname so the user edits it rather than retyping it.
        et_username.setText(user.getNickname());
        confirm = (Button)findViewById(R.id.button_confirm);
        confirm.setOnClickListener(this);
        id_mine_username_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_confirm:
                // Trimmed before sending, and final so that the success callback reuses the same
                // value for the cache and the broadcast; an input of " wula " is sent and stored
                // as "wula".
                final String name = et_username.getText().toString().trim();
                String url = "http://www.shop.example:10086/o2oapi//member/updateNickname";
                FinalHttp finalHttp = new FinalHttp();
                AjaxParams params = new AjaxParams();
                params.put("memberId", user.getMemberId());
                // No local check is made, so an empty or all-space input is sent as an empty
                // nickname.
                params.put("nickname", name);
                finalHttp.post(url, params, new AjaxCallBack<Object>() {
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        dialog.cancel();
                        // An errorNo of 0 is reported as a network failure, and any other code as
                        // a failed change.
                        if (errorNo == 0) {
                            Toast.makeText(MineEdUserNameActivity.this, "网络连接失败，请检查网络连接...", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MineEdUserNameActivity.this, "修改失败...", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog = ProgressDialog.show(MineEdUserNameActivity.this, "", "提交中，请等待...", false, true);
                    }

                    @Override
                    public void onSuccess(Object t) {
                        super.onSuccess(t);
                        dialog.cancel();
                        try {
                            JSONObject jsonObject = new JSONObject(t.toString());
                            Toast.makeText(MineEdUserNameActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (jsonObject.getString("result").equals("true")) {
                                // The shared User is updated only after the server reports
                                // success, so the cache does not take a name the server refused.
                                user.setNickname(name);
                                // 通知我的界面和账户界面更新昵称
                                Intent intent = new Intent("com.zendavik.wula.ui.activity.mine.modifyusername");
                                intent.putExtra("newusername", name);
                                sendBroadcast(intent);
                                MineEdUserNameActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.id_mine_username_back:
                this.finish();
                break;
        }
    }
}
