/*
 * Signs a user in either with phone and password or with phone and SMS code; two tabs flip
 * passwordMode and swap which input layout is visible. One click handler and one TextWatcher serve
 * every control, and onTextChanged decides whether the login button, and in code mode the get-code
 * button through canclick, may be used. Login and LoginYzm post JSON to the same login endpoint
 * through xUtils. On success each saves the token to the "data" preferences, registers the trimmed
 * phone as the MiPushClient alias, finishes, and passes the token to loginCallBack in the web
 * views that are active. Leaving by either back control passes whatever token is held to the same
 * callbacks.
 */
package com.raldara.jrjweb.myActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetro.jrj.R;
import com.zennetro.jrj.myActivity.ForgetPasswordActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zennetro.jrj.activity.MainActivity;
import com.raldara.jrjweb.activity.MyApplication;
import com.zennetro.jrj.fragment.FindFragment;
import com.zennetro.jrj.fragment.SearchFragment;
import com.zennetro.jrj.utils.TimeCount;
import com.zennetro.jrj.webview.MyFragmentWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    /**
     * login_dl starts a login in the current mode; login_mfzc and login_wjmm open RegisterActivity
     * and ForgetPasswordActivity for a result.
     */
    private TextView login_dl, login_mfzc, login_wjmm;
    private LinearLayout nol_login_layout, yzm_login_layout, top_back;
    private EditText login_nol_phone, login_nol_password;
    private TextView login_yzm_get;
    /**
     * Holds the token from the last successful login and starts empty, so backing out without
     * logging in hands loginCallBack an empty token.
     */
    private String token = "";
    private EditText login_yzm_set, login_yzm_phone;

    private TextView login_nol, login_yzm;
    /**
     * login_nol_phone_chacha and login_nol_password_chacha clear their field and are visible only
     * while that field has focus; login_nol_password_look toggles whether the password is shown.
     */
    private ImageView login_nol_line, login_yzm_line, login_nol_phone_chacha, login_nol_password_chacha,
            login_nol_password_look, login_yzm_phone_chacha, login_yzm_set_chacha;
    /**
     * 1 while code mode has a non-blank phone, otherwise 0; only onTextChanged in code mode
     * updates it, and the get-code click does nothing unless it is 1.
     */
    private int canclick = 0;
    /**
     * A new dialog is made for each login attempt; back can cancel it but a touch outside cannot.
     */
    private ProgressDialog dialog;
    /**
     * Set true by a successful login in either mode; nothing in this class sets it back to false.
     */
    public static boolean islogin = false;

    /**
     * Views must be looked up after setContentView, and the listeners are attached before any
     * input can arrive.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        login_nol_phone = (EditText) findViewById(R.id.login_nol_phone);
        login_nol_password = (EditText) findViewById(R.id.login_nol_password);
        login_yzm_phone = (EditText) findViewById(R.id.login_yzm_phone);
        login_yzm_get = (TextView) findViewById(R.id.login_yzm_get);
        login_yzm_set = (EditText) findViewById(R.id.login_yzm_set);
        login_nol = (TextView) findViewById(R.id.login_nol);
        login_yzm = (TextView) findViewById(R.id.login_yzm);
        login_nol_line = (ImageView) findViewById(R.id.login_nol_line);
        login_yzm_line = (ImageView) findViewById(R.id.login_yzm_line);
        nol_login_layout = (LinearLayout) findViewById(R.id.nol_login_layout);
        yzm_login_layout = (LinearLayout) findViewById(R.id.yzm_login_layout);

        top_back = (LinearLayout) findViewById(R.id.top_back);

        login_nol_phone_chacha = (ImageView) findViewById(R.id.login_nol_phone_chacha);
        login_nol_password_chacha = (ImageView) findViewById(R.id.login_nol_password_chacha);
        login_nol_password_look = (ImageView) findViewById(R.id.login_nol_password_look);
        login_yzm_phone_chacha = (ImageView) findViewById(R.id.login_yzm_phone_chacha);
        login_yzm_set_chacha = (ImageView) findViewById(R.id.login_yzm_set_chacha);

        login_nol_phone_chacha.setOnClickListener(this);
        login_nol_password_chacha.setOnClickListener(this);
        login_nol_password_look.setOnClickListener(this);
        login_yzm_phone_chacha.setOnClickListener(this);
        login_yzm_set_chacha.setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift as focus
        // moves.
        login_nol_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    login_nol_phone_chacha.setVisibility(View.VISIBLE);
                } else {
                    login_nol_phone_chacha.setVisibility(View.INVISIBLE);
                }
            }
        });

        login_nol_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    login_nol_password_chacha.setVisibility(View.VISIBLE);
                } else {
                    login_nol_password_chacha.setVisibility(View.INVISIBLE);
                }
            }
        });

        // All four inputs report to this activity, so an edit in any of them reruns the check for
        // the current mode.
        login_nol_phone.addTextChangedListener(this);
        login_nol_password.addTextChangedListener(this);

        login_yzm_phone.addTextChangedListener(this);
        login_yzm_set.addTextChangedListener(this);

        login_dl = (TextView) findViewById(R.id.login_dl);
        login_mfzc = (TextView) findViewById(R.id.login_mfzc);
        login_wjmm = (TextView) findViewById(R.id.login_wjmm);
        login_nol.setOnClickListener(this);
        login_yzm.setOnClickListener(this);
        login_dl.setOnClickListener(this);
        login_mfzc.setOnClickListener(this);
        login_wjmm.setOnClickListener(this);
        login_yzm_get.setOnClickListener(this);
        top_back.setOnClickListener(this);
        // Starts in password mode, but the login button's state is not computed until the first
        // edit or tab tap.
        passwordMode= true;
    }

    /**
     * True selects the password fields and Login, false the code fields and LoginYzm; read by
     * onTextChanged and by the login click.
     */
    boolean passwordMode;

    /**
     * 获取验证码
     */
    private void getVerificationCode() throws JSONException {
        // The phone text goes into the path as typed, percent-encoded (UTF-8) so that "/", "#" or
        // a space stays inside the last segment. This is only reached when canclick is 1, so the
        // trimmed phone is non-empty.
        String url = "https://h5.app.example/api/v1/user/login-captcha/" + Uri.encode(login_yzm_phone.getText().toString());
        // No body is set, so the phone in the path and the two headers are all the request
        // carries.
        RequestParams params = new RequestParams(url);
        params.addHeader("Content-Type", "application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        // Returning false from onCache tells xUtils not to use a cached response, so only the
        // network result reaches onSuccess.
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.d("getVerificationCode", "onSuccess: 获取验证码成功====" + result);
                try {
                    // Any non-empty msg is toasted whatever the server meant by it; a body without
                    // msg throws and is only logged.
                    JSONObject object = new JSONObject(result);
                    String msg = object.getString("msg");
                    if (!msg.equals("")) {
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure is only logged; the countdown started by the click keeps running.
                Log.d("getVerificationCode", "onError: 获取验证码失败====" + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 登录数据
     */
    public void Login() throws JSONException {
        // The dialog is shown before the request and dismissed in onSuccess, in its parse-failure
        // branch and in onError.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);   //触摸屏幕
        dialog.show();
        String url = "https://h5.app.example/api/v1/login";
        JSONObject js_request=new JSONObject();
        // The raw, untrimmed field contents go into the JSON, unlike the alias, which is trimmed.
        js_request.put("loginName",login_nol_phone.getText());
        js_request.put("password",login_nol_password.getText());
        js_request.put("deviceToken","");
        RequestParams params = new RequestParams(url);
        params.setHeader("Content-Type", "application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        // Marks the body as JSON so the string set next is sent as the request content.
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.d("LOGIN", "onSuccess: 普通登录接口====");
                try {
                    JSONObject object = new JSONObject(result);
                    // A response without token throws here; the catch only dismisses the dialog,
                    // so the activity stays open with no message.
                    token = object.getString("token");
                    // commit writes synchronously, so the token is saved before the activity
                    // finishes.
                    SharedPreferences spt = getSharedPreferences("data", MODE_PRIVATE);
                    SharedPreferences.Editor editor = spt.edit();
                    editor.putString("token", token);
                    editor.commit();

                    // The alias is the trimmed phone text and is passed to MiPushClient only when
                    // non-empty.
                    MyApplication.alias= login_nol_phone.getText().toString().trim();
                    if(!MyApplication.alias.equals("") && MyApplication.alias!=null){
                        MiPushClient.setAlias(LoginActivity.this, MyApplication.alias, null);
                        Log.d("alias", "onNotificationMessageClicked: "+MyApplication.alias);
                    }
                    dialog.dismiss();
                    islogin = true;
                    // finish only schedules closing; the rest of this method still runs, so the
                    // callbacks below fire after it.
                    finish();
                    if (MyFragmentWebView.FlagWeb && MainActivity.whichfragment!=4) {
                        // The token is placed between single quotes, so a token abc gives
                        // javascript:loginCallBack('abc'); this and the next call are skipped
                        // while MainActivity.whichfragment is 4, while the search view is called
                        // whenever it exists.
                        MyFragmentWebView.mwebView.loadUrl("javascript:loginCallBack('" + token + "')");
                    }
                    if (FindFragment.FindFlagWeb && MainActivity.whichfragment!=4) {
                        FindFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");
                    }
                    if (SearchFragment.webView != null) {
                        SearchFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");
                    }
                    Log.d("LOGIN", "onError: 普通登录接口====注入JS方法111");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Dismissed first so the dialog closes even when the error text cannot be parsed.
                dialog.dismiss();
                Log.d("LOGIN", "onError: 普通登录接口===="+ex.toString());
                String thro=ex.toString();
                // Splitting on the 400 marker and joining the pieces drops each occurrence, so
                // errorCode: 400, msg: , result: {"message":"bad"} becomes {"message":"bad"} and
                // bad is toasted.
                if(thro.contains("errorCode: 400, msg: , result: ")){
                    String[] splitContent = thro.split("errorCode: 400, msg: , result: ");
                    thro="";
                    for(String str:splitContent){
                        if(!str.equals("errorCode: 400, msg: , result: ")){
                            thro=thro+str;
                        }
                    }
                }
                Log.d("LOGIN", "onError: 普通登录接口===="+thro);
                try {
                    // Error text that is not JSON, or has no message field, throws here and is
                    // only logged, so the user sees nothing.
                    JSONObject jsonObject=new JSONObject(thro);
                    String message=jsonObject.getString("message");
                    Log.d("LOGIN", "onError: 普通登录接口===="+message);
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 登录
     */
    public void LoginYzm() throws JSONException {
        // Same flow as Login, but it reads the code-mode fields and adds loginType 1.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);   //触摸屏幕
        dialog.show();
        String url = "https://h5.app.example/api/v1/login";
        JSONObject js_request=new JSONObject();
        js_request.put("loginName",login_yzm_phone.getText());
        // The SMS code travels in the password field of the same request shape.
        js_request.put("password",login_yzm_set.getText());
        js_request.put("deviceToken","");
        js_request.put("loginType",1);
        RequestParams params = new RequestParams(url);
        params.setHeader("Content-Type", "application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.d("LoginYzm", "onSuccess: 登录成功====");
                try {
                    JSONObject object = new JSONObject(result);
                    // Success is handled as in Login: token saved, alias set, activity finished,
                    // web callbacks run.
                    token = object.getString("token");
                    SharedPreferences spt = getSharedPreferences("data", MODE_PRIVATE);
                    SharedPreferences.Editor editor = spt.edit();
                    editor.putString("token", token);
                    editor.commit();

                    // The alias comes from the code-mode phone field, not the password-mode one.
                    MyApplication.alias= login_yzm_phone.getText().toString().trim();
                    if(!MyApplication.alias.equals("") && MyApplication.alias!=null){
                        MiPushClient.setAlias(LoginActivity.this, MyApplication.alias, null);
                        Log.d("LoginYzm", "onNotificationMessageClicked: "+MyApplication.alias);
                    }
                    dialog.dismiss();
                    islogin = true;
                    finish();
                    if (MyFragmentWebView.FlagWeb && MainActivity.whichfragment!=4) {
                        MyFragmentWebView.mwebView.loadUrl("javascript:loginCallBack('" + token + "')");
                    }
                    if (FindFragment.FindFlagWeb && MainActivity.whichfragment!=4) {
                        FindFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");
                    }
                    if (SearchFragment.webView != null) {
                        SearchFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                Log.d("LoginYzm", "onError: 验证码登录失败===="+ex.toString());
                String thro=ex.toString();
                // Same marker stripping as in Login, so a 400 body with a message field is
                // toasted.
                if(thro.contains("errorCode: 400, msg: , result: ")){
                    String[] splitContent = thro.split("errorCode: 400, msg: , result: ");
                    thro="";
                    for(String str:splitContent){
                        if(!str.equals("errorCode: 400, msg: , result: ")){
                            thro=thro+str;
                        }
                    }
                }
                Log.d("LOGIN", "onError: 验证码登录失败===="+thro);
                try {
                    JSONObject jsonObject=new JSONObject(thro);
                    String message=jsonObject.getString("message");
                    Log.d("LOGIN", "onError: 验证码登录失败===="+message);
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Every clickable view set up in onCreate routes here and is told apart by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back://返回
                // The top back control behaves like the hardware back key in onKeyDown: finish,
                // then pass the current token to the web callbacks.
                finish();
                if (MyFragmentWebView.FlagWeb && MainActivity.whichfragment!=4) {
                    MyFragmentWebView.mwebView.loadUrl("javascript:loginCallBack('" + token + "')");
                }
                if (FindFragment.FindFlagWeb && MainActivity.whichfragment!=4) {
                    FindFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");
                }
                if (SearchFragment.webView != null) {
                    SearchFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");
                }
                Log.d("LOGIN", "onError: 普通登录接口====注入JS方法22222");
                break;
            case R.id.login_nol://密码登录切换
                passwordMode = true;
                login_nol.setTextColor(getResources().getColor(R.color.maincolor));
                login_nol_line.setBackgroundColor(getResources().getColor(R.color.maincolor));
                login_yzm.setTextColor(getResources().getColor(R.color.gary333));
                login_yzm_line.setBackgroundColor(getResources().getColor(R.color.garyImage));
                nol_login_layout.setVisibility(View.VISIBLE);
                yzm_login_layout.setVisibility(View.INVISIBLE);
                // onTextChanged ignores its arguments, so null and zeros just force a recheck of
                // the newly shown fields.
                onTextChanged(null, 0, 0, 0);//按密码登录的输入框刷新登录按钮
                break;
            case R.id.login_yzm://短信验证码登录切换
                passwordMode = false;
                login_nol.setTextColor(getResources().getColor(R.color.gary333));
                login_nol_line.setBackgroundColor(getResources().getColor(R.color.garyImage));
                login_yzm.setTextColor(getResources().getColor(R.color.maincolor));
                login_yzm_line.setBackgroundColor(getResources().getColor(R.color.maincolor));
                nol_login_layout.setVisibility(View.INVISIBLE);
                yzm_login_layout.setVisibility(View.VISIBLE);
                onTextChanged(null, 0, 0, 0);//按验证码登录的输入框刷新登录按钮
                break;
            case R.id.login_yzm_get://获取验证码
                // Without a non-blank code-mode phone the tap is ignored, so no countdown starts
                // and no request is sent.
                if (canclick == 1) {
                    // The countdown is built on login_yzm_get with 60000 and 1000 ms and started
                    // before the request, so it runs whether or not the request succeeds.
                    TimeCount timeCount = new TimeCount(60000L, 1000L, login_yzm_get);
                    timeCount.start();
                    login_yzm_get.setBackground(getResources().getDrawable(R.drawable.login_bg));
                    try {
                        getVerificationCode();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.login_nol_phone_chacha://密码登录清空按钮
                // Clearing fires the text watcher, which disables the login button since the field
                // is now blank.
                login_nol_phone.setText(null);
                break;
            case R.id.login_nol_password_chacha://密码登录密码清空按钮
                login_nol_password.setText(null);
                break;
            case R.id.login_nol_password_look://密码登录密码可见性
                togglePasswordVisibility(login_nol_password);
                break;
            case R.id.login_dl://登录
                // The else-if test is the negation of the first, so exactly one login path runs
                // per tap.
                if (passwordMode){
                    try {
                        Login();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (!passwordMode) {
                    try {
                        LoginYzm();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.login_mfzc://免费注册
                Intent login_mfzc = new Intent(this, RegisterActivity.class);
                // Request codes 9 and 19 are passed here, but onActivityResult switches on the
                // result code the child returns.
                startActivityForResult(login_mfzc, 9);
                break;
            case R.id.login_wjmm://忘记密码
                Intent login_wjmm = new Intent(this, ForgetPasswordActivity.class);
                startActivityForResult(login_wjmm, 19);
                break;
        }
    }

    /**
     * Both handled results switch to password mode and fill its fields from the loginName and
     * password extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterActivity must return result code 9 and ForgetPasswordActivity 19 for this to
        // react; any other code, such as a cancel, leaves the screen unchanged.
        switch (resultCode) {
            case 9://注册成功
                // passwordMode is set before the setText calls below, so the text watcher they
                // trigger checks the password fields.
                passwordMode = true;
                login_nol.setTextColor(getResources().getColor(R.color.maincolor));
                login_nol_line.setBackgroundColor(getResources().getColor(R.color.maincolor));
                login_yzm.setTextColor(getResources().getColor(R.color.gary333));
                login_yzm_line.setBackgroundColor(getResources().getColor(R.color.garyImage));
                nol_login_layout.setVisibility(View.VISIBLE);
                yzm_login_layout.setVisibility(View.INVISIBLE);
                login_nol_phone.setText(data.getStringExtra("loginName"));
                login_nol_password.setText(data.getStringExtra("password"));
                // Set after the setText calls, so the button ends enabled even if the watcher just
                // disabled it for blank extras.
                login_dl.setEnabled(true);
                break;
            case 19://忘记密码
                // Same handling as the registration result.
                passwordMode = true;
                login_nol.setTextColor(getResources().getColor(R.color.maincolor));
                login_nol_line.setBackgroundColor(getResources().getColor(R.color.maincolor));
                login_yzm.setTextColor(getResources().getColor(R.color.gary333));
                login_yzm_line.setBackgroundColor(getResources().getColor(R.color.garyImage));
                nol_login_layout.setVisibility(View.VISIBLE);
                yzm_login_layout.setVisibility(View.INVISIBLE);
                login_nol_phone.setText(data.getStringExtra("loginName"));
                login_nol_password.setText(data.getStringExtra("password"));
                login_dl.setEnabled(true);
                break;
        }

    }

    /**
     * Only the back key is handled here; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the top back control, so the web views get loginCallBack with the current token
        // even when no login happened.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            if (MyFragmentWebView.FlagWeb && MainActivity.whichfragment!=4) {
                MyFragmentWebView.mwebView.loadUrl("javascript:loginCallBack('" + token + "')");
            }
            if (FindFragment.FindFlagWeb && MainActivity.whichfragment!=4) {
                FindFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");
            }
            if (SearchFragment.webView != null) {
                SearchFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");
            }
            Log.d("LOGIN", "onError: 普通登录接口====注入JS方法333");
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Required by TextWatcher; the check runs in onTextChanged instead.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Only the current mode's fields are read, so edits in the hidden layout still trigger a check
     * but cannot change the result.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
        // One watcher serves all four fields, and the mode switches call it too. Whichever field
        // changed, it rechecks both fields of the current mode.
        if (passwordMode) {
            if ((login_nol_phone.getText().toString().trim().length()) > 0 &&
                    (login_nol_password.getText().toString().trim().length()) > 0) {
                login_dl.setBackground(getResources().getDrawable(R.drawable.red_fillet_bg));
                login_dl.setEnabled(true);
            } else {
                login_dl.setBackground(getResources().getDrawable(R.drawable.login_bg));
                login_dl.setEnabled(false);
            }
        } else if (!passwordMode) {
            if ((login_yzm_phone.getText().toString().trim().length()) > 0) {
                // Enabled as soon as the phone is non-blank, before any code is typed, so a code
                // can be requested first.
                canclick = 1;
                if ((login_yzm_phone.getText().toString().trim().length()) > 0
                        && (login_yzm_set.getText().toString().trim().length()) > 0) {
                    login_dl.setBackground(getResources().getDrawable(R.drawable.red_fillet_bg));
                    login_dl.setEnabled(true);
                } else {
                    login_dl.setBackground(getResources().getDrawable(R.drawable.login_bg));
                    login_dl.setEnabled(false);
                }
            } else {
                // A blank phone turns off both get-code and the login button.
                canclick = 0;
                login_dl.setBackground(getResources().getDrawable(R.drawable.login_bg));
                login_dl.setEnabled(false);
            }

        }
    }

    /**
     * Required by TextWatcher and left empty.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 密码可见或不可见
     */
    public static void togglePasswordVisibility(EditText v) {
        // Only an exact match with the visible-password value set below counts as visible. Any
        // other input type, including the initial layout type, is switched to visible on the first
        // tap.
        if (v.getInputType() == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            // Static and acting on the field it is given, so any EditText can be toggled, not just
            // the password field here.
            v.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            v.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }
}
