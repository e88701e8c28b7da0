/*
 * Changes the logged-in member's login password. The user is taken from AppContext in onCreate. On
 * confirm, the two new-password fields must match exactly before the old and new passwords are
 * posted with the member ID. The request's onStart opens a progress dialog that both the failure
 * and the success callbacks cancel. The screen finishes only when the reply's result field is
 * "true"; otherwise it stays open with the server's message shown.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.app.ProgressDialog;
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
 * 功能：用户修改登录密码页面,两遍输入的新密码一致时连同原密码提交服务器,
 * 修改成功后销毁此活动
 */
public class MineEdPwdActivity extends Activity implements View.OnClickListener{

    private ImageView id_mine_pwd_back;
    private Button confirm;
    private EditText et_oldpwd;
    private EditText et_newpwd;
    private EditText et_newpwd2;
    private AppContext appContext;
    /**
     * Taken once in onCreate; the member ID sent with the request comes from this reference.
     */
    private User user;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mine_ed_pwd);
        appContext = (AppContext)getApplicationContext();
        user = appContext.getUser_2();
        initView();
    }

    private void initView() {
        id_mine_pwd_back = (ImageView)findViewById(R.id.id_mine_pwd_back);
        et_oldpwd = (EditText)findViewById(R.id.oldpwd);
        et_newpwd = (EditText)findViewById(R.id.newpwd);
        et_newpwd2 = (EditText)findViewById(R.id.newpwd2);
        confirm = (Button)findViewById(R.id.button_confirm);
        confirm.setOnClickListener(this);
        id_mine_pwd_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_confirm:
                String oldpassword = et_oldpwd.getText().toString();
                String newpassword = et_newpwd.getText().toString();
                String newpassword2 = et_newpwd2.getText().toString();

                // Only equality is checked here, so two empty new-password fields count as a match
                // and are submitted.
                if(newpassword.equals(newpassword2)){
                    String url = "http://www.shop.example:10086/o2oapi//member/updatePassword";
                    FinalHttp finalHttp = new FinalHttp();
                    AjaxParams params = new AjaxParams();
                    params.put("memberId", user.getMemberId());
                    // The current password is sent under the key "password" and the replacement
                    // under "newPassword".
                    params.put("password", oldpassword);
                    params.put("newPassword", newpassword);
                    finalHttp.post(url, params, new AjaxCallBack<Object>() {
                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            dialog.cancel();
                            // An errorNo of 0 is reported as a lost connection, and any other code
                            // as a failed change.
                            if (errorNo == 0) {
                                Toast.makeText(MineEdPwdActivity.this, "网络连接失败，请检查网络连接...", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MineEdPwdActivity.this, "修改失败...", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            dialog = ProgressDialog.show(MineEdPwdActivity.this, "", "提交中，请等待...", false, true);
                        }

                        @Override
                        public void onSuccess(Object t) {
                            super.onSuccess(t);
                            dialog.cancel();
                            try {
                                JSONObject jsonObject = new JSONObject(t.toString());
                                // The server's msg is toasted before the result check, so the user
                                // sees it on success and on refusal alike.
                                Toast.makeText(MineEdPwdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                // Only the exact string "true" closes the screen; any other value
                                // leaves the typed fields in place for another try.
                                if (jsonObject.getString("result").equals("true")) {
                                    MineEdPwdActivity.this.finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                else {
                    // On a mismatch both new-password fields are cleared but the old password is
                    // kept, so only the new one has to be retyped.
                    Toast.makeText(this, "两次输入密码不正确，请重新输入", Toast.LENGTH_SHORT).show();
                    et_newpwd.setText("");
                    et_newpwd2.setText("");
                }
                break;
            case R.id.id_mine_pwd_back:
                this.finish();
                break;
        }
    }
}
