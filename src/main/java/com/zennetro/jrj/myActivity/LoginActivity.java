/*
 * Drives the login screen: one TextWatcher keeps the login button and the get-code gate in step
 * with the fields of the active mode, and onClick routes taps to the mode switch, the SMS code
 * request or one of two login requests. Both login requests post JSON to the same endpoint and
 * share one success path: read the token, store it under "token" in the "data" preferences, post
 * the trimmed phone to mHandler for the JPush alias, finish, then call loginCallBack in each web
 * view its flag allows. The city header comes from MyApplication.city, and islogin, FlagWeb,
 * FindFlagWeb and whichfragment are static state shared with other screens.
 */
package com.zennetro.jrj.myActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zennetro.jrj.R;
import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.fragment.FindFragment;
import com.zennetro.jrj.fragment.SearchFragment;
import com.zennetro.jrj.utils.ExampleUtil;
import com.zennetro.jrj.utils.TimeCount;
import com.zennetro.jrj.webview.MyFragmentWebView;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Login screen with two modes in one layout: phone plus password, or phone plus SMS code.
 * passwordMode records the active mode. On success the token is saved, the trimmed phone number
 * becomes the JPush alias, and loginCallBack is called in the web views. Leaving by back does the
 * same call with whatever token holds, which is "" if no login succeeded in this instance.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    /**
     * login_nol_* fields feed Login (phone and password) and login_yzm_* fields feed LoginYzm and
     * getVerificationCode (phone and code), so a field's prefix shows which request reads it.
     */
    private EditText login_nol_phone, login_nol_password,
            login_yzm_phone, login_yzm_set;
    private TextView login_nol, login_yzm, login_yzm_get, login_dl, login_mfzc, login_wjmm;
    private ImageView login_nol_line, login_yzm_line;
    private LinearLayout nol_login_layout, yzm_login_layout, top_back;

    /**
     * Clear and show-password icons; of these, only the two password-layout clear icons are tied
     * to focus, the code-layout ones keep whatever visibility the layout gives them.
     */
    private ImageView login_nol_phone_chacha, login_nol_password_chacha, login_nol_password_look;
    private ImageView login_yzm_phone_chacha, login_yzm_set_chacha;
    /**
     * Holds "" until a login response in this instance yields a token; the back paths pass
     * whatever it holds to loginCallBack, so an empty argument means no successful login here.
     */
    private String token = ""; //登录返回的token
    /**
     * Shared by both login requests; each call replaces it with a new dialog, and the callbacks
     * dismiss whichever dialog the field holds when they run.
     */
    private ProgressDialog dialog;//转圈动画
    private String inflag;

    /**
     * Static, so other screens can read it after this activity finishes; this class only ever sets
     * it to true, on either successful login.
     */
    public static boolean islogin = false;

    //登录请求方式  (true:手机号密码登录,  false:验证码登录）
    boolean passwordMode;

    //极光推送
    private static final int MSG_SET_ALIAS = 1001;
    private String TAG = "JPush";// 极光推送

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which would otherwise return null and fail
        // on the first setOnClickListener.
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

        login_nol_phone_chacha.setOnClickListener(this);//清除手机号
        login_nol_password_chacha.setOnClickListener(this);//清除密码
        login_nol_password_look.setOnClickListener(this);//查看密码
        login_yzm_phone_chacha.setOnClickListener(this);//清除手机号
        login_yzm_set_chacha.setOnClickListener(this);//清除验证码

        //密码登录框
        login_nol_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not change
                // width as focus moves in and out.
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
        // All four fields share this one watcher; an edit in any of them, even in the hidden
        // layout, reruns onTextChanged, which only looks at the fields of the current
        // passwordMode.
        login_nol_phone.addTextChangedListener(this);
        login_nol_password.addTextChangedListener(this);
        //验证码登录框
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

        // Starts in password mode; the login button's enabled state is first decided when a
        // watched field changes or a tab is tapped, until then it keeps the layout's setting.
        passwordMode = true;
    }


    //获取验证码
    private void getVerificationCode() throws JSONException {
        // The phone number is appended to the path as typed, without trimming, percent-encoded
        // (UTF-8) so that "/", "#" or a space stays inside the last segment.
        String url = "https://h5.portal.example/api/v1/user/login-captcha/" + Uri.encode(login_yzm_phone.getText().toString());

        // No body is set here: the phone number in the path is the only data, and only the headers
        // below go with it.
        RequestParams params = new RequestParams(url);
        //请求json格式设置
        params.addHeader("Content-Type", "application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        // The city header is always sent; a null or empty MyApplication.city both give an empty
        // header value. Both login requests build it the same way.
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Log.d("getVerificationCode", "onSuccess: 获取验证码成功====" + s);
                try {
                    JSONObject json = new JSONObject(s);
                    // getString throws when "msg" is missing, which lands in the catch and shows
                    // nothing; an empty "msg" also shows no toast.
                    String msg = json.getString("msg");
                    if (!msg.equals("")) {
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failure is only logged; no toast is shown, and the countdown started in onClick
                // keeps running.
                Log.d("getVerificationCode", "onError: 获取验证码失败====" + throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //密码登录接口
    public void Login() throws JSONException {
        // Back can dismiss the dialog but a touch outside cannot; dismissing it does not cancel
        // the request, whose callbacks still run afterwards.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        String url = "https://h5.portal.example/api/v1/login";

        JSONObject js_request = new JSONObject();
        // The Editable itself is stored; org.json writes such values through toString() as a
        // quoted string, so the field text goes out untrimmed, e.g. " 123 " stays " 123 ".
        js_request.put("loginName", login_nol_phone.getText());//String
        js_request.put("password", login_nol_password.getText());//String
        // deviceToken is always sent as an empty string by both login requests.
        js_request.put("deviceToken", "");

        RequestParams params = new RequestParams(url);
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }
        // setHeader replaces any Content-Type already present, while addHeader appends;
        // setAsJsonContent with setBodyContent makes the JSON string the raw request body.
        params.setHeader("Content-Type", "application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Log.d("LOGIN", "onSuccess: 普通登录接口");
                try {
                    JSONObject object = new JSONObject(s);
                    // If "token" is missing, getString throws. The catch then closes the dialog and
                    // shows the error toast, leaving islogin unchanged and the activity open.
                    token = object.getString("token");

                    //token保存到SharedPreferences中
                    SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("token", token);
                    // commit writes synchronously, so the token is on disk before the web views
                    // are called below; its boolean result is not checked.
                    editor.commit();

                    //极光推送把手机号作为别名 向JPush服务器上报要推送的对象（手机号）
                    MyApplication.alias = login_nol_phone.getText().toString().trim();
                    if (!MyApplication.alias.equals("") && MyApplication.alias != null) {
                        setAliasAndTag(MyApplication.alias);
                        Log.d("alias", "onNotificationMessageClicked: " + MyApplication.alias);
                    }

                    dialog.dismiss();
                    islogin = true;
                    // finish only asks for the activity to close; the web view calls after it
                    // still run in this same callback.
                    finish();

                    //普通登录接口 注入到JS方法预定义的名字中loginCallBack
                    if (MyFragmentWebView.FlagWeb) {
                        // Passes the token to the page's loginCallBack as a single-quoted string
                        // argument, only when MyFragmentWebView.FlagWeb is set.
                        MyFragmentWebView.mwebView.loadUrl("javascript:loginCallBack('" + token + "')");
                    }
                    // The Find page is called only when its flag is set and whichfragment is not
                    // 4. The search web view is called whenever it is there.
                    if (FindFragment.FindFlagWeb && MainActivity.whichfragment != 4) {
                        FindFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");
                    }

                    if (SearchFragment.webView != null) {
                        SearchFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");
                    }

                    Log.d("LOGIN", "onError: 普通登录接口====注入JS方法111");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(LoginActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The dialog is dismissed before any branch, so it closes on every error,
                // including those that show no toast.
                dialog.dismiss();
                Log.d("LOGIN", "onError: 普通登录接口====" + throwable.toString());
                // An HttpException shows the "message" field of its response body; if the body is
                // not JSON or lacks that field, the toast shows the JSONException's message
                // instead. A NullPointerException shows a fixed text and any other throwable is
                // only logged.
                if (throwable instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) throwable;
                    String errorResult = httpEx.getResult();
                    String loginError = null;
                    try {
                        JSONObject object = new JSONObject(errorResult);
                        loginError = object.getString("message");
                    } catch (JSONException e) {
                        // 其他错误
                        e.printStackTrace();
                        loginError = e.getLocalizedMessage();
                    }
                    Toast.makeText(LoginActivity.this, loginError, Toast.LENGTH_SHORT).show();
                } else if (throwable instanceof NullPointerException) {
                    Toast.makeText(LoginActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 极光推送标签和别名的设置
     *
     * @param tagAndAlias
     */
    private void setAliasAndTag(String tagAndAlias) {
        // TextUtils.isEmpty is true for both null and "", so either returns before anything is
        // posted.
        if (TextUtils.isEmpty(tagAndAlias)) {
            return;
        }

        // 检查 alias 的有效性
        if (!ExampleUtil.isValidTagAndAlias(tagAndAlias)) {
            return;
        }
        // 调用JPush API设置Alias
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, tagAndAlias));
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage and the JPush call run there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Declared after mHandler, but both are assigned during construction, before any message can
     * reach handleMessage and read this field.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                // On 6002 the same alias is re-posted after 1000 * 60 = 60000 ms while this screen
                // is not finishing; onDestroy removes a pending message. Other codes are only logged.
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (!isFinishing()) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 页面销毁时移除待重试的设置别名消息
        mHandler.removeMessages(MSG_SET_ALIAS);
    }

    //验证码登录接口
    public void LoginYzm() throws JSONException {
        // Same flow as Login, with the code-mode fields, the code sent under "password", loginType
        // added, and a different fixed toast text on failures.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        String url = "https://h5.portal.example/api/v1/login";

        JSONObject js_request = new JSONObject();
        js_request.put("loginName", login_yzm_phone.getText());//String
        js_request.put("password", login_yzm_set.getText());//String
        js_request.put("deviceToken", "");
        // Only this request sets loginType, to 1; the password request leaves the key out.
        js_request.put("loginType", 1);

        RequestParams params = new RequestParams(url);
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }
        params.setHeader("Content-Type", "application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Log.d("LoginYzm", "onSuccess: 登录成功");
                try {
                    JSONObject object = new JSONObject(s);
                    // A missing "token" throws here too, so the catch below dismisses the dialog
                    // and shows its toast, leaving islogin and token unchanged.
                    token = object.getString("token");

                    //token保存到SharedPreferences中
                    SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("token", token);
                    editor.commit();

                    //极光推送把手机号作为别名 向JPush服务器上报要推送的对象（手机号）
                    MyApplication.alias = login_yzm_phone.getText().toString().trim();
                    if (!MyApplication.alias.equals("") && MyApplication.alias != null) {
                        setAliasAndTag(MyApplication.alias);
                        Log.d("LoginYzm", "onNotificationMessageClicked: " + MyApplication.alias);
                    }
                    dialog.dismiss();
                    islogin = true;
                    // As in Login, finish precedes the web view calls, which still run in this
                    // callback.
                    finish();

                    //验证码登录接口 注入到JS方法预定义的名字中loginCallBack
                    if (MyFragmentWebView.FlagWeb) {
                        MyFragmentWebView.mwebView.loadUrl("javascript:loginCallBack('" + token + "')");
                    }
                    // Same gating as Login: the Find web view is called only when FindFlagWeb is
                    // set and whichfragment is not 4.
                    if (FindFragment.FindFlagWeb && MainActivity.whichfragment != 4) {
                        FindFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");
                    }

                    if (SearchFragment.webView != null) {
                        SearchFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    // A success response that cannot be read shows the same fixed text as the
                    // NullPointerException branch in onError below.
                    Toast.makeText(LoginActivity.this, "账户或密码错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                dialog.dismiss();
                Log.d("LoginYzm", "onError: 验证码登录失败====" + throwable.toString());
                if (throwable instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) throwable;
                    String errorResult = httpEx.getResult();
                    String loginError = null;
                    try {
                        JSONObject object = new JSONObject(errorResult);
                        loginError = object.getString("message");
                    } catch (JSONException e) {
                        // 其他错误
                        e.printStackTrace();
                        loginError = e.getLocalizedMessage();
                    }
                    Toast.makeText(LoginActivity.this, loginError, Toast.LENGTH_SHORT).show();
                } else if (throwable instanceof NullPointerException) {
                    Toast.makeText(LoginActivity.this, "账户或密码错误", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //倒计时按钮可以点击的标志
    private int canclick = 0;

    /**
     * Dispatches on the tapped view's id; views without a case here do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back://返回并传递返回值
                // The top back bar and the hardware back key both run this same
                // finish-then-callback sequence.
                finish();
                // Unlike the success paths, here MyFragmentWebView is also skipped when
                // whichfragment is 4.
                if (MyFragmentWebView.FlagWeb && MainActivity.whichfragment != 4) {
                    //普通登录接口 注入到JS方法预定义的名字中loginCallBack  返回的页面
                    MyFragmentWebView.mwebView.loadUrl("javascript:loginCallBack('" + token + "')");

                }
                if (FindFragment.FindFlagWeb && MainActivity.whichfragment != 4) {
                    FindFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");

                }

                if (SearchFragment.webView != null) {
                    SearchFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");
                }

                Log.d("LOGIN", "onError: 普通登录接口====注入JS方法22222");
                break;
            case R.id.login_nol://密码登录
                passwordMode = true;
                login_nol.setTextColor(getResources().getColor(R.color.maincolor));
                login_nol_line.setBackgroundColor(getResources().getColor(R.color.maincolor));
                login_yzm.setTextColor(getResources().getColor(R.color.gary333));
                login_yzm_line.setBackgroundColor(getResources().getColor(R.color.garyImage));
                nol_login_layout.setVisibility(View.VISIBLE);
                yzm_login_layout.setVisibility(View.INVISIBLE);
                // The arguments are ignored by onTextChanged, so null is safe; the call sets the
                // login button for the fields of the tab just shown.
                onTextChanged(null, 0, 0, 0);//按密码登录的输入框刷新登录按钮
                break;
            case R.id.login_yzm://验证码登录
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
                // canclick is set only in onTextChanged and is 1 once the code-mode phone holds
                // non-blank text. A new TimeCount with 60000 ms total and 1000 ms steps is built
                // on each tap that passes this check.
                if (canclick == 1) {
                    TimeCount time = new TimeCount(60000L, 1000L, login_yzm_get);
                    time.start();
                    login_yzm_get.setBackground(getResources().getDrawable(R.drawable.login_bg));

                    try {
                        getVerificationCode();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.login_nol_phone_chacha:
                // Setting null empties the field, and the watcher then reruns onTextChanged,
                // disabling the login button in password mode.
                login_nol_phone.setText(null);
                break;
            case R.id.login_nol_password_chacha:
                login_nol_password.setText(null);
                break;
            case R.id.login_nol_password_look:
                // Only the password-mode field has a show-password icon.
                togglePasswordVisibility(login_nol_password);
                break;
            case R.id.login_dl://登录
                // The else branch always runs when passwordMode is false.
                if (passwordMode) {
                    try {
                        Login();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!passwordMode) {
                    try {
                        LoginYzm();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.login_mfzc://注册
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // The request codes 9 and 19 are not what onActivityResult checks; it branches on
                // the result code the child screen returns.
                startActivityForResult(intent, 9);
                break;
            case R.id.login_wjmm://忘记密码
                Intent intent01 = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivityForResult(intent01, 19);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, so a child must return 9 or 19 for anything to happen; request
        // code and any other result are ignored. Both cases switch to password mode and fill the
        // fields from the "loginName" and "password" extras.
        switch (resultCode) {
            case 9:
                //注册成功回调
                passwordMode = true;
                login_nol.setTextColor(getResources().getColor(R.color.maincolor));
                login_nol_line.setBackgroundColor(getResources().getColor(R.color.maincolor));
                login_yzm.setTextColor(getResources().getColor(R.color.gary333));
                login_yzm_line.setBackgroundColor(getResources().getColor(R.color.garyImage));
                nol_login_layout.setVisibility(View.VISIBLE);
                yzm_login_layout.setVisibility(View.INVISIBLE);
                //填入账号密码
                login_nol_phone.setText(data.getStringExtra("loginName"));
                login_nol_password.setText(data.getStringExtra("password"));
                // Runs after the watcher, so the button ends enabled whatever the extras held,
                // even though the watcher may have set the grey background.
                login_dl.setEnabled(true);
                break;
            case 19:
                //忘记密码回调
                passwordMode = true;
                login_nol.setTextColor(getResources().getColor(R.color.maincolor));
                login_nol_line.setBackgroundColor(getResources().getColor(R.color.maincolor));
                login_yzm.setTextColor(getResources().getColor(R.color.gary333));
                login_yzm_line.setBackgroundColor(getResources().getColor(R.color.garyImage));
                nol_login_layout.setVisibility(View.VISIBLE);
                yzm_login_layout.setVisibility(View.INVISIBLE);
                //填入账号密码
                login_nol_phone.setText(data.getStringExtra("loginName"));
                login_nol_password.setText(data.getStringExtra("password"));
                login_dl.setEnabled(true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the framework's own back handling does not run
        // and finish is called explicitly instead.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            if (MyFragmentWebView.FlagWeb && MainActivity.whichfragment != 4) {
                //普通登录接口 注入到JS方法预定义的名字中loginCallBack  返回的页面
                MyFragmentWebView.mwebView.loadUrl("javascript:loginCallBack('" + token + "')");

            }
            if (FindFragment.FindFlagWeb && MainActivity.whichfragment != 4) {
                FindFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");

            }

            if (SearchFragment.webView != null) {
                SearchFragment.webView.loadUrl("javascript:loginCallBack('" + token + "')");
            }

            Log.d("LOGIN", "onError: 普通登录接口====注入JS方法333");
            ret = true;
        } else { // 继续执行父类其他点击事件
            // Any key other than back goes to the superclass, whose result is returned unchanged.
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


    //让密码可见不可见
    public static void togglePasswordVisibility(EditText v) {
        // Matches only the visible-password value this method sets itself. Any other input type,
        // including the layout's initial one, switches to visible first.
        if (v.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {

            // Back to a hidden password; the next tap sees this value and goes to the else branch
            // again.
            v.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            v.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the fields of the active mode decide the login button. Switching tabs calls this
        // too, so the button follows the fields of the mode shown.
        if (passwordMode) {
            // Lengths are taken after trim, so a field of only spaces counts as empty: "  " gives
            // 0 and keeps the button disabled.
            if (login_nol_phone.getText().toString().trim().length() > 0 && login_nol_password.getText().toString().trim().length() > 0) {
                login_dl.setBackground(getResources().getDrawable(R.drawable.red_fillet_bg));
                login_dl.setEnabled(true);
            } else {
                login_dl.setBackground(getResources().getDrawable(R.drawable.login_bg));
                login_dl.setEnabled(false);
            }
        } else if (!passwordMode) {
            // With the code-mode phone field empty, get-code and the login button are both off.
            if (login_yzm_phone.getText().toString().trim().length() > 0) {
                // Set as soon as the phone has text, even with the code field empty, so a code can
                // be requested before one is typed.
                canclick = 1;
                if (login_yzm_phone.getText().toString().trim().length() > 0 && login_yzm_set.getText().toString().trim().length() > 0) {
                    login_dl.setBackground(getResources().getDrawable(R.drawable.red_fillet_bg));
                    login_dl.setEnabled(true);
                } else {
                    login_dl.setBackground(getResources().getDrawable(R.drawable.login_bg));
                    login_dl.setEnabled(false);
                }
            } else {
                // With no phone text the get-code tap does nothing, whatever the code field holds.
                canclick = 0;
                login_dl.setBackground(getResources().getDrawable(R.drawable.login_bg));
                login_dl.setEnabled(false);
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
