/*
 * Lets the logged-in member change the pay password by entering the old one once and the new one
 * twice. onCreate takes the user from AppContext, and initView wires the confirm button and the
 * back icon to onClick. When both new entries match, the confirm branch posts the username, old
 * password, new password and memberId. onStart shows a progress dialog, and the result handlers
 * cancel it. The screen finishes only when the server's "result" field is the string "true".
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
 * 功能：用户修改支付密码页面,两遍输入的新支付密码一致时连同原支付密码提交服务器,
 * 修改成功后销毁此活动
 */
public class MineEdPayPwdctivity extends Activity implements View.OnClickListener{

    private ImageView id_mine_pay_back;
    private Button confirm;
    private EditText et_oldpaypwd;
    private EditText et_newpaypwd;
    private EditText et_newpaypwd2;
    /**
     * Read once in onCreate, so a change of user while this screen is open is not picked up.
     */
    private String username;
    private AppContext appContext;
    private User user;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mine_amedpaypwd);
        appContext = (AppContext)getApplicationContext();
        // Expects a logged-in user, because its username and memberId are read here and sent with
        // every submit.
        user = appContext.getUser_2();
        username = user.getUsername();
        initView();
    }

    private void initView() {
        id_mine_pay_back = (ImageView)findViewById(R.id.id_mine_pay_back);
        et_oldpaypwd = (EditText)findViewById(R.id.oldpaypwd);
        et_newpaypwd = (EditText)findViewById(R.id.newpaypwd);
        et_newpaypwd2 = (EditText)findViewById(R.id.newpaypwd2);
        confirm = (Button)findViewById(R.id.button_confirm);
        confirm.setOnClickListener(this);
        id_mine_pay_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_confirm:
                //先检测输入值是否正确
                String oldpassword = et_oldpaypwd.getText().toString();
                String newpassword = et_newpaypwd.getText().toString();
                String newpassword2 = et_newpaypwd2.getText().toString();

                // An exact string match; two empty new entries also match and are submitted.
                if(newpassword.equals(newpassword2)){
                    String url = "http://shop.example:10086/o2oapi//member/updatePayPassword";
                    FinalHttp finalHttp = new FinalHttp();
                    AjaxParams params = new AjaxParams();
                    params.put("username",username);
                    // The old password goes under "payPassword" and the new one under "newpayPwd";
                    // the old value is not checked before sending.
                    params.put("payPassword", oldpassword);
                    params.put("newpayPwd",newpassword);
                    params.put("memberId", user.getMemberId());
                    finalHttp.post(url, params, new AjaxCallBack<Object>() {
                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            // Every failure cancels the dialog; 0 reports a connection problem,
                            // while 404, 500 and any other code share the same failure toast.
                            switch (errorNo) {
                                case 0:
                                    dialog.cancel();
                                    Toast.makeText(MineEdPayPwdctivity.this, "网络连接失败，请检查网络连接...", Toast.LENGTH_SHORT).show();
                                    break;
                                case 404:
                                    dialog.cancel();
                                    Toast.makeText(MineEdPayPwdctivity.this, "修改失败...", Toast.LENGTH_SHORT).show();
                                    break;
                                case 500:
                                default:
                                    dialog.cancel();
                                    Toast.makeText(MineEdPayPwdctivity.this, "修改失败...", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Not indeterminate and cancelable, so Back can dismiss the dialog
                            // while the request continues and the callbacks still run.
                            dialog = ProgressDialog.show(MineEdPayPwdctivity.this, "", "提交中，请等待...", false, true);
                        }

                        @Override
                        public void onLoading(long count, long current) {
                            // Only forwards progress to the base class; no progress is displayed.
                            super.onLoading(count, current);
                        }

                        @Override
                        public void onSuccess(Object t) {
                            super.onSuccess(t);
                            JSONObject jsonObject = null;
                            try {
                                // A body that isn't JSON, or one missing "result" or "msg", throws
                                // a JSONException, which is caught and only printed.
                                jsonObject = new JSONObject(t.toString());
                                dialog.cancel();
                                // Any value other than "true" keeps the screen open so the user
                                // can try again; the server's "msg" is shown as a toast either
                                // way.
                                if (jsonObject.getString("result").equals("true")) {
                                    MineEdPayPwdctivity.this.finish();
                                }
                                Toast.makeText(MineEdPayPwdctivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });
                }
                else {
                    // On a mismatch nothing is sent: both new-password fields are cleared and the
                    // old-password entry is kept.
                    Toast.makeText(this, "两次输入密码不正确，请重新输入", Toast.LENGTH_SHORT).show();
                    et_newpaypwd.setText("");
                    et_newpaypwd2.setText("");
                }
                break;
            case R.id.id_mine_pay_back:
                // The back icon finishes without setting a result, unlike the two list screens.
                this.finish();
                break;
        }
    }
}
