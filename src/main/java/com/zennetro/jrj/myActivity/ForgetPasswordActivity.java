/*
 * Drives a password reset with two requests: one asks the server to send a verification code for
 * the entered account, the other sends account, code and new password together. The activity
 * listens to text changes in all three inputs, and each change updates canclick and the submit
 * view's state. canclick decides whether a click on the code view starts a 60-second countdown and
 * the code request. A successful reset hands the account and new password back to the caller with
 * result code 19 and closes the screen. Error responses are parsed for a message field that is
 * shown in a Toast.
 */
package com.zennetro.jrj.myActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zennetro.jrj.R;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.utils.TimeCount;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener,TextWatcher {
    /**
     * These views are filled by ButterKnife.bind in onCreate through the generated ViewBinder and
     * are null before that call.
     */
    @Bind(R.id.wjmi_top_back)
    LinearLayout wjmi_top_back;
    @Bind(R.id.wjmm01)
    EditText wjmm01;
    @Bind(R.id.wjmm02_left)
    EditText wjmm02_left;
    @Bind(R.id.wjmm02_right)
    TextView wjmm02_right;
    @Bind(R.id.wjmm03)
    EditText wjmm03;
    @Bind(R.id.wjmmtj)
    TextView wjmmtj;
    /**
     * A new dialog is created for each submit and dismissed in both the success and error
     * callbacks of that request.
     */
    private ProgressDialog dialog;
    /**
     * Holds 1 when the account field has a non-blank character and 0 otherwise. It is written only
     * in onTextChanged and read by the code view's click.
     */
    private int canclick = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        // Must run before the listeners below, since it fills the fields they are attached to.
        ButterKnife.bind(this);
        wjmi_top_back.setOnClickListener(this);
        wjmm02_right.setOnClickListener(this);
        wjmmtj.setOnClickListener(this);
        // One watcher serves all three fields. It reads every field on each change and ignores
        // which one changed.
        wjmm01.addTextChangedListener(this);
        wjmm02_left.addTextChangedListener(this);
        wjmm03.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wjmi_top_back:
                finish();
                break;
            case R.id.wjmm02_right:
                // With canclick at 0 a click does nothing. Each accepted click creates a new
                // TimeCount of 60 000 ms in 1 000 ms steps for the code view, then sends the
                // request.
                if (canclick == 1) {
                    TimeCount timeCount = new TimeCount(1000 * 60, 1000, wjmm02_right);
                    timeCount.start();
                    wjmm02_right.setBackground(getResources().getDrawable(R.drawable.login_bg));
                    getForgetPassWordYzm();
                }
                break;
            case R.id.wjmmtj:
                try {
                    // Submit fires on any click that reaches it; onTextChanged disables the view
                    // once any field becomes blank, which stops clicks from arriving.
                    ForgetPasswordFind();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void ForgetPasswordFind() throws JSONException {
        // Back can cancel the dialog but a touch outside cannot. Cancelling only hides it, and the
        // request and its callbacks still run.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        String url = "https://app.example/api/v1/user/forgetpwd";
        JSONObject js_request = new JSONObject();
        // put receives the Editable itself; JSONObject.toString writes it through its toString, so
        // each field's untrimmed text is sent as a JSON string.
        js_request.put("loginName", wjmm01.getText());
        js_request.put("captcha", wjmm02_left.getText());
        js_request.put("newPassword", wjmm03.getText());
        RequestParams params = new RequestParams(url);
        params.setHeader("Content-Type", "application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        // The city header is sent on every request, with MyApplication.city when it is non-null
        // and non-empty and an empty value otherwise.
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String s) {
                        return false;
                    }
                    @Override
                    public void onSuccess(String s) {
                        Log.d("ForgetPasswordFind", "onSuccess: 忘记密码更改密码成功====" + s);
                        Toast.makeText(ForgetPasswordActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
                        // The dialog is dismissed first, then setResult precedes finish so the
                        // caller gets code 19 with loginName and password extras taken from the
                        // fields.
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("loginName", wjmm01.getText().toString());
                        intent.putExtra("password", wjmm03.getText().toString());
                        setResult(19, intent);
                        finish();
                    }
                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Only an HttpException, an error status from the server, produces a
                        // Toast. Other failures just close the dialog.
                        dialog.dismiss();
                        if (throwable instanceof HttpException) {
                            HttpException httpEx = (HttpException) throwable;
                            String errorResult = httpEx.getResult();
                            String message1 = "";
                            try {
                                // A body such as {"message":"x"} shows x. A body that is not JSON
                                // or lacks the key shows the parser's exception text instead.
                                JSONObject json_error = new JSONObject(errorResult);
                                message1 = json_error.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                message1 = e.getLocalizedMessage();
                            }
                            Toast.makeText(ForgetPasswordActivity.this, message1, Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                    }
                    @Override
                    public void onFinished() {
                    }
                });
    }

    private void getForgetPassWordYzm() {
        // The account is URL-encoded and appended as the last path segment, so "a b" becomes
        // "a%20b".
        String url = "https://app.example/api/v1/user/forget-captcha/" + Uri.encode(wjmm01.getText().toString());
        RequestParams params = new RequestParams(url);
        params.addHeader("Content-Type", "application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }
        // This request has no body; the account travels only in the URL.
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String s) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.d("getForgetPassWordYzm", "onSuccess: 获取验证码成功====" + s);
                        try {
                            JSONObject json = new JSONObject(s);
                            // getString throws when msg is missing, and then the exception is only
                            // printed. An empty msg also shows nothing.
                            String msg = json.getString("msg");
                            if (!msg.equals("")) {
                                Toast.makeText(ForgetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Every failure is logged, but as in ForgetPasswordFind only an
                        // HttpException leads to a Toast.
                        Log.d("getForgetPassWordYzm", "onSuccess: 获取验证码成功====" + throwable.toString());
                        if (throwable instanceof HttpException) {
                            HttpException httpEx = (HttpException) throwable;
                            String errorResult = httpEx.getResult();
                            String message1 = "";
                            try {
                                JSONObject json_error = new JSONObject(errorResult);
                                message1 = json_error.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                message1 = e.getLocalizedMessage();
                            }
                            Toast.makeText(ForgetPasswordActivity.this, message1, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every edit in any of the three fields. For example, account "abc", empty code and
     * password "x" give canclick 1 and a disabled submit. Clearing the account then resets
     * canclick to 0 and disables submit whatever the other fields hold.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
//       账户不为空时，验证码按钮可点击
        if (wjmm01.getText().toString().trim().length() > 0) {
            canclick = 1;
//            如果用户不等于0，并且验证码也不等于0，最后密码也不等于0，提交按钮为红色
            if (wjmm01.getText().toString().trim().length() > 0 && wjmm02_left.getText().toString().trim().length() > 0 && wjmm03.getText().toString().trim().length() > 0) {
                wjmmtj.setBackground(getResources().getDrawable(R.drawable.red_fillet_bg));
                wjmmtj.setEnabled(true);
            } else {
                wjmmtj.setBackground(getResources().getDrawable(R.drawable.login_bg));
                wjmmtj.setEnabled(false);
            }
        } else {
            canclick = 0;
            wjmmtj.setBackground(getResources().getDrawable(R.drawable.login_bg));
            wjmmtj.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
