/*
 * Registration screen where the user enters a login name, a captcha and a password, can request a
 * captcha for the login name, and submits all three as JSON. onCreate binds the views and routes
 * clicks on the captcha button and on the submit view to onClick. Edits in the three fields go to
 * onTextChanged, which keeps canclick and the submit view's enabled state in step with which
 * fields are non-blank. A successful register response hands the credentials back to the caller
 * with result code 9 and closes the screen. Both requests go through xUtils' x.http() with
 * asynchronous callbacks.
 */
package com.raldara.jrjweb.myActivity;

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
import com.zennetro.jrj.utils.TimeCount;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    @Bind(R.id.register01)
    EditText register01;
    @Bind(R.id.register02_left)
    EditText register02_left;
    @Bind(R.id.register02_right)
    TextView register02_right;
    @Bind(R.id.register03)
    EditText register03;
    @Bind(R.id.register01_zc)
    TextView register01_zc;
    @Bind(R.id.register_top_back)
    LinearLayout register_top_back;
    /**
     * 1 while register01 holds non-whitespace text, otherwise 0; onClick starts the countdown and
     * the captcha request only when it is 1.
     */
    private int canclick=0;
    private ProgressDialog dialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView so the ids resolve, and must precede the listener setup
        // below, which dereferences the bound fields.
        ButterKnife.bind(this);

        register02_right.setOnClickListener(this);
        register01_zc.setOnClickListener(this);

        // All three fields share this activity as their TextWatcher, so any edit re-evaluates the
        // buttons from the current contents of every field.
        register01.addTextChangedListener(this);
        register02_left.addTextChangedListener(this);
        register03.addTextChangedListener(this);

        // The back control finishes without calling setResult, so the caller receives
        // RESULT_CANCELED rather than code 9.
        register_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register02_right:
                // Taps while the login name is blank do nothing. TimeCount is given 60000 ms in
                // total, a 1000 ms interval and the button itself, and the button takes the same
                // login_bg drawable used for the disabled submit view.
                if (canclick==1){
                    TimeCount timeCount = new TimeCount(60000, 1000,register02_right);//构造计时对象
                    timeCount.start();//开始计时
                    register02_right.setBackground(getResources().getDrawable(R.drawable.login_bg));
                    getRegisterYzm();//验证码获取接口
                }
                break;
            case R.id.register01_zc:
                // registerUser declares JSONException from building the request body; it is only
                // printed here, and the user is not told.
                try {
                    registerUser();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    //验证码获取方法
    public void getRegisterYzm(){
        // The login name is appended percent-encoded (UTF-8) as the last path segment. The POST
        // carries no body.
        String url="https://app.example/api/v1/user/register-captcha/"+Uri.encode(register01.getText().toString());
        RequestParams params = new RequestParams(url);
        params.addHeader("Content-Type", "application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        x.http().post(
               params,
               new Callback.CacheCallback<String>() {
                   @Override
                   public boolean onCache(String result) {
                       // Returning false does not accept a cached result, so the request goes to
                       // the network.
                       return false;
                   }
                   @Override
                   public void onSuccess(String result) {
                       Log.d("getRegisterYzm", "onSuccess: 获取验证码成功===="+result);
                       try {
                           // Any non-empty msg from the server is shown, whether it reports
                           // success or failure; a body that is not JSON or lacks "msg" throws
                           // JSONException, which is only printed.
                           JSONObject jsresult=new JSONObject(result);
                           String msg=jsresult.getString("msg");
                           if (!msg.equals("")){
                               Toast.makeText(RegisterActivity.this,msg,Toast.LENGTH_SHORT).show();
                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                   }
                   @Override
                   public void onError(Throwable throwable, boolean b) {
                       // Failures are only logged, with no toast, and the countdown started in
                       // onClick keeps running.
                       Log.d("getRegisterYzm", "onError: 获取验证码失败===="+throwable.toString());
                   }
                   @Override
                   public void onCancelled(Callback.CancelledException e) {
                   }

                   @Override
                   public void onFinished() {
                   }
               });
    }
    //注册方法
    public void registerUser() throws JSONException {
        // A new dialog is created on every call; back can cancel it but a touch outside cannot,
        // and both onSuccess and onError dismiss it.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        String url="https://app.example/api/v1/user/register";
        JSONObject js_request=new JSONObject();
        // The raw Editable is stored and serialized as its text, untrimmed, so " abc " is sent
        // with its spaces even though onTextChanged checks trimmed values.
        js_request.put("loginName",register01.getText());
        js_request.put("captcha",register02_left.getText());
        js_request.put("password",register03.getText());
        js_request.put("source","");
        RequestParams params = new RequestParams(url);
        params.setHeader("Content-Type","application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        params.setAsJsonContent(true);
        // Concatenating with "" calls toString on the JSONObject, which yields the compact JSON
        // text sent as the body.
        params.setBodyContent(js_request+"");
        x.http().post(
                params,
               new Callback.CacheCallback<String>() {
                   @Override
                   public boolean onCache(String result) {
                       return false;
                   }
                   @Override
                   public void onSuccess(String result) {
                       // Runs for any response that xUtils treats as successful; the body is only
                       // logged, so the success toast and result follow regardless of its content.
                       Log.d("REGISTER", "onSuccess: 注册成功===="+result);
                       Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                       dialog.dismiss();
                       Intent i=new Intent();
                       i.putExtra("loginName",register01.getText().toString());
                       i.putExtra("password",register03.getText().toString());
                       // The calling activity gets the login name and password as untrimmed
                       // strings under these keys and must match on result code 9 to read them.
                       setResult(9,i);
                       finish();
                   }
                   @Override
                   public void onError(Throwable throwable, boolean b) {
                       dialog.dismiss();
                       Toast.makeText(RegisterActivity.this,"注册失败",Toast.LENGTH_SHORT).show();
                   }
                   @Override
                   public void onCancelled(Callback.CancelledException e) {
                   }
                   @Override
                   public void onFinished() {
                   }
               });
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text counts as blank because of trim. Example: login "a", captcha blank,
        // password "x" gives canclick 1 and a disabled submit view with login_bg; typing a captcha
        // then switches it to red_fillet_bg and enables it.
        if (register01.getText().toString().trim().length()>0){
            canclick=1;
            if (register01.getText().toString().trim().length()>0&&
                    register02_left.getText().toString().trim().length()>0&&
                    register03.getText().toString().trim().length()>0){
                register01_zc.setBackground(getResources().getDrawable(R.drawable.red_fillet_bg));
                register01_zc.setEnabled(true);
            }else {
                register01_zc.setBackground(getResources().getDrawable(R.drawable.login_bg));
                register01_zc.setEnabled(false);
            }
        }else {
            // A blank register01 turns off both the captcha button and register01_zc.
            canclick=0;
            register01_zc.setBackground(getResources().getDrawable(R.drawable.login_bg));
            register01_zc.setEnabled(false);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {
    }
}
