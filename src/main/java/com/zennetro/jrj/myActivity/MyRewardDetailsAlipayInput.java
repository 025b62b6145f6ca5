/*
 * Collects the Alipay account a withdrawal is paid to, then submits the withdrawal. onCreate
 * fetches the saved account with getUserAccount. The fetch result fills the two fields through the
 * handler's "account" message and sets isAccount. A tap on tixian01 either saves the typed account
 * first or opens the SMS-code dialog straight away. Once a code is accepted, isPassword turns true
 * and a "check" message saves the account again; that save's success callback calls saveMoney. The
 * amount arrives as the "money" extra and is passed to the submitted screen when the server
 * reports success.
 */
package com.zennetro.jrj.myActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetro.jrj.Constants;
import com.zennetro.jrj.R;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.fragment.MyFragment;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.utils.GetToken;
import com.zennetro.jrj.utils.TimeCount;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 到账方式：支付宝
 *
 */
public class MyRewardDetailsAlipayInput extends BaseActivity implements View.OnClickListener {

    /**
     * Submit control whose click starts the save-or-verify path in onClick; a failed account fetch
     * makes it unclickable.
     */
    private TextView tixian01;
    private LinearLayout top_back;
    private TextView title;

    /**
     * saveAccount sends whatever these two fields hold when it runs, whether the user typed it or
     * the server filled it.
     */
    private EditText et_pay_account_name;
    private EditText et_pay_account_number;

    /**
     * Server copy of the account, set in getUserAccount only when both values are non-empty, and
     * read by the handler to fill the fields.
     */
    private String accountName;
    private String accountNumber;
    /**
     * Server flag from the account fetch: false locks the filled fields against focus, while true
     * leaves them editable in a different colour with the cursor at the end.
     */
    private boolean beEdit;
    /**
     * True once an account is known to exist on the server, from either the fetch or a successful
     * save; it decides whether a tap opens the code dialog directly or saves first.
     */
    private boolean isAccount = false;

    /**
     * Built during construction, so it uses that thread's looper and handles both messages there.
     * The network callbacks only set fields and post a string; the view work or the follow-up
     * request happens here. The string picks the branch: "account" fills the fields and "check"
     * continues the withdrawal.
     */
    Handler handle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message sent in this class carries "account" or "check" as obj, so the cast
            // holds.
            String options = (String) msg.obj;
            if (options.equals("account")) {
                if (beEdit == false) {
                    et_pay_account_name.setText(accountName);
                    et_pay_account_number.setText(accountNumber);
                    // With beEdit false the values are shown but the fields cannot take focus, so
                    // the user cannot change what saveAccount will later send.
                    et_pay_account_name.setFocusable(false);
                    et_pay_account_number.setFocusable(false);
                } else {
                    et_pay_account_name.setText(accountName);
                    et_pay_account_name.setTextColor(getResources().getColor(R.color.viewfinder_mask));
                    et_pay_account_number.setText(accountNumber);
                    et_pay_account_number.setTextColor(getResources().getColor(R.color.viewfinder_mask));
                    et_pay_account_name.setFocusable(true);
                    et_pay_account_number.setFocusable(true);
                    // Puts each cursor after the filled text; for example, a 10-character number
                    // leaves the cursor at index 10.
                    et_pay_account_name.setSelection(et_pay_account_name.getText().length());
                    et_pay_account_number.setSelection(et_pay_account_number.getText().length());

                }
            } else if (options.equals("check")) {
                // A "check" message does nothing until a code has been verified. The account is
                // saved first; the withdrawal is sent from the save's success callback.
                if (isPassword) {
                    //异步
                    saveAccount();
                }

            }


            // Returning true marks the message as handled.
            return true;
        }
    });
    /**
     * Raw "success" value of the last withdrawal response, kept as a string.
     */
    public String success;
    /**
     * Amount to withdraw, taken from the "money" extra; it is 0.0 when the extra is missing.
     */
    private double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward_details_alipay_input);

        //绑定支付宝基本信息
        et_pay_account_name = (EditText) findViewById(R.id.et_pay_account_name);//支付宝认证姓名
        et_pay_account_number = (EditText) findViewById(R.id.et_pay_account_number);//账号

        tixian01 = (TextView) findViewById(R.id.tixian01);
        tixian01.setOnClickListener(this);
        top_back = (LinearLayout) findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("提现");

        //拿到用户账户信息，异步加载
        getUserAccount();

        //拿到钱的数量
        money = getIntent().getDoubleExtra("money",0.0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.tixian01:
                //判断是否有账户，有则跳到验证密码
                if (isAccount) {
                    showCodeDialog();
                } else {
                    //异步请求保存账户信息
                    saveAccount();
                }
                break;
        }
    }

    /**
     * Builds and shows a fresh SMS-code dialog on every call, and wires its controls. The confirm
     * button starts the code check, and that check's success drives the rest of the withdrawal
     * through the "check" message. Nothing on that path dismisses the dialog; only the two close
     * controls do.
     */
    private void showCodeDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.activity_my_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Touches outside the dialog do not close it; clear and zhifu_no are the controls that
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Makes the dialog span the full screen width, with its height fitted to the content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        // This replaces the view given to the builder with a new inflation of the same layout. All
        // lookups below therefore go through window, not dialogView.
        dialog.getWindow().setContentView(R.layout.activity_my_dialog);
        // AlertDialog can keep the soft keyboard from its window; clearing this flag lets the code
        // field bring the keyboard up.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Keeps the last four characters of the stored phone so the user can tell which number
        // gets the code; for example, "12345678901" gives "8901".
        String last_phone = MyFragment.phone.substring(MyFragment.phone.length() - 4, MyFragment.phone.length());

        final TextView zhifu_ok = (TextView) window.findViewById(R.id.zhifu_ok);
        final TextView zhifu_no = (TextView) window.findViewById(R.id.zhifu_no);
        final TextView dialog_hqyzm = (TextView) window.findViewById(R.id.dialog_hqyzm);
        final ImageView dialog_chacha = (ImageView) window.findViewById(R.id.dialog_chacha);
        TextView user_last_phone = (TextView) window.findViewById(R.id.user_last_phone);
        user_last_phone.setText(last_phone);
        final EditText et_account_password = window.findViewById(R.id.et_account_password);
        // Numeric input only, matching the six-digit code that the confirm button expects.
        et_account_password.setInputType(InputType.TYPE_CLASS_NUMBER);
        final LinearLayout clear = window.findViewById(R.id.clear);
        // The clear icon shows only while the code field has focus.
        et_account_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    dialog_chacha.setVisibility(View.VISIBLE);
                } else {
                    dialog_chacha.setVisibility(View.INVISIBLE);
                }
            }
        });
        dialog_chacha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onlyView) {
                et_account_password.setText(null);
            }
        });
        // 获取验证码
        dialog_hqyzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored number of length 11 or more passes; a shorter one shows a toast, and
                // neither the countdown nor the request starts.
                if (MyFragment.phone.length() >= 11) {
                    // 设置60s倒计时
                    TimeCount timeCount = new TimeCount(60000, 1000, dialog_hqyzm);
                    timeCount.start();
                    dialog_hqyzm.setBackground(getResources().getDrawable(R.drawable.login_bg));
                    //异步获取验证码
                    getYzm();
                } else {
                    Toast.makeText(MyRewardDetailsAlipayInput.this, "请输入11位手机号码！", Toast.LENGTH_SHORT).show();
                }
            }

            // Asks the server to send an SMS code to MyFragment.phone, which is appended to the
            // path. The response's "msg" is shown as a toast; a body that is not JSON or has no
            // "msg" is only logged.
            private void getYzm() {
                String path = "https://api.reward-app.example/api/v1/user/check-captcha/" + MyFragment.phone;
                RequestParams params = new RequestParams(path);
                params.addHeader("Accept", "application/json;charset=UTF-8");

                String token = GetToken.GetMyToken(getApplicationContext());
                params.addHeader("Authorization", token);
                // The city header is always sent, as an empty string when no city is set; every
                // request below uses the same rule.
                if (MyApplication.city != null && !MyApplication.city.equals("")) {
                    params.addHeader("city", MyApplication.city);
                } else {
                    params.addHeader("city", "");
                }
                x.http().post(params, new Callback.CacheCallback<String>() {
                    // Returning false means no cached copy is taken as the answer, so the network
                    // result is used.
                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d("getInfo", "onSuccess: 验证密码返回值=" + result);

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);

                            String msg = jsonObject.getString("msg");
                            Toast.makeText(MyRewardDetailsAlipayInput.this, "" + msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.d("getInfo", "onSuccess: 验证密码返回值=" + ex.toString());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        });
        //  确认支付 按钮
        zhifu_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("str2", "onSuccess: zhifu_ok");
                //校验短信验证码
                if (et_account_password.getText().length() == 6) {
                    // 校验期间不可再点，避免重复校验和重复提现
                    zhifu_ok.setClickable(false);
                    checkYzmPassword(et_account_password.getText().toString());
                } else {
                    Toast.makeText(MyRewardDetailsAlipayInput.this, "请输入6位短信验证码！", Toast.LENGTH_SHORT).show();
                }
            }

            // Sends the typed code as the "code" query parameter. Any successful response counts
            // as verified: the body is only logged, isPassword becomes true, and a "check" message
            // hands over to the handler, which saves the account and then withdraws. On error the
            // confirm button becomes clickable again so the user can retry.
            private void checkYzmPassword(String yzmPassword) {
                String path = "https://api.reward-app.example/api/v1/user/checkCode";
                RequestParams params = new RequestParams(path);
                String token = GetToken.GetMyToken(getApplicationContext());
                params.addHeader("Authorization", token);
                if (MyApplication.city != null && !MyApplication.city.equals("")) {
                    params.addHeader("city", MyApplication.city);
                } else {
                    params.addHeader("city", "");
                }
                params.addQueryStringParameter("code", yzmPassword);
                params.setMultipart(true);
                x.http().post(params, new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d("checkYzmPasssword", "onSuccess: " + result);
                        //异步校验密码，成功
                        isPassword = true;

                        //通知主线程，去做异步的代码逻辑
                        Message msg = Message.obtain();
                        // isPassword is set before sending, so the handler sees it as true and
                        // calls saveAccount rather than ignoring the message.
                        msg.obj = "check";
                        handle.sendMessage(msg);

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.d("checkYzmPasssword", "onError: " + ex.toString());
                        Toast.makeText(MyRewardDetailsAlipayInput.this, "短信验证码不正确", Toast.LENGTH_SHORT).show();
                        zhifu_ok.setClickable(true);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });

        // 取消输入密码窗口
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("str2", "onSuccess: clear");
                // Dismissing only closes the dialog; isPassword and isAccount keep their values.
                dialog.dismiss();
            }
        });
        // 取消输入密码窗口
        zhifu_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("str2", "onSuccess: clear");
                dialog.dismiss();
            }
        });

    }

    /**
     * 获取用户账户信息
     */
    public void getUserAccount() {

        // Constants.USER_ACCOUNT supplies the path that is appended to the host.
        String path = "https://api.reward-app.example" + Constants.USER_ACCOUNT;
        RequestParams params = new RequestParams(path);
        params.addHeader("Accept", "application/json;charset=UTF-8");
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }
        // Unlike the other requests, this one reads the token directly from the "data"
        // preferences, and it leaves out the Authorization header when no token is stored.
        SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token != null) {
            params.setHeader("Authorization", token);
        }

//开始调用接口
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.d("acc", "onSuccess: " + result);
                JSONObject js_result = null;
                try {
                    js_result = new JSONObject(result);
                    // beEdit is read before the account check, so a response without it throws and
                    // skips the rest, leaving isAccount unchanged.
                    beEdit = js_result.getBoolean("beEdit");
                    // org.json getString throws for a missing key instead of returning null, so
                    // only the empty-string tests decide the branch; both values must be non-empty
                    // for the account to count.
                    if (js_result.getString("accountName") != null && !js_result.getString("accountName").equals("") && js_result.getString("accountNumber") != null && !js_result.getString("accountNumber").equals("")) {
                        accountName = js_result.getString("accountName");
                        accountNumber = js_result.getString("accountNumber");
                        // The values are stored before the message is posted, and the handler
                        // reads them when it runs.
                        Message msg = Message.obtain();
                        msg.obj = "account";
                        handle.sendMessage(msg);
                        isAccount = true;
                    } else {
                        // No usable account: the fields stay empty and show hints, and a tap will
                        // save whatever the user types.
                        isAccount = false;
                        et_pay_account_name.setHint("支付宝认证姓名");
                        et_pay_account_number.setHint("与身份证绑定的支付宝账号");
                        Toast.makeText(MyRewardDetailsAlipayInput.this, "请填写账号信息", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Whether an account exists is unknown, so a tap must not save the fields over it.
                Toast.makeText(MyRewardDetailsAlipayInput.this, "获取账户失败", Toast.LENGTH_SHORT).show();
                tixian01.setClickable(false);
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
     * Posts the two field values as an Alipay account and continues the flow on success. Before
     * code verification it opens the code dialog; after verification it starts saveMoney. The
     * server body is only logged, so any successful response counts as saved. On error a toast is
     * shown and neither step runs.
     */
    public void saveAccount() {

        Log.d("acc", "onSuccess: 开始提交==111");
        String path = "https://api.reward-app.example" + Constants.SAVE_USER_ACCOUNT;
        JSONObject js_request = new JSONObject();
        try {
            js_request.put("accountName", et_pay_account_name.getText().toString());
            js_request.put("accountNumber", et_pay_account_number.getText().toString());
            js_request.put("accountType", "ALIPAY");
            // accountType and id are fixed, and id is sent as the string "0".
            js_request.put("id", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(path);
        String token = GetToken.GetMyToken(this);
        params.addHeader("Accept", "application/json;charset=UTF-8");
        params.addHeader("Authorization", token);
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }

        // The JSON object is sent as the request body rather than as form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        Log.d("acc", "onSuccess: 开始提交==222");
        //开始调用接口
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("acc", "onSuccess: 提交账号返回==" + result);
                isAccount = true;
                //保存成功后弹出验证窗口; after the code check, whose dialog is still open, the
                // withdrawal follows the saved account instead
                if (!isPassword) showCodeDialog();
                else saveMoney();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("acc", "onError: " + ex.toString());
                Toast.makeText(MyRewardDetailsAlipayInput.this, "保存账户失败", Toast.LENGTH_SHORT).show();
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
     * Only the two verification callbacks set this to true, and nothing here resets it. After one
     * accepted code, every later "check" message and every successful save leads to saveMoney.
     */
    private boolean isPassword = false;

    /**
     * Checks a password instead of an SMS code, sending it as the "password" query parameter.
     * Success sets isPassword and posts "check", just as the code check does. On error, the toast
     * shows the "message" field of the JSON found inside the error text.
     */
    public void checkAccountPassword(String yzmPassword) {

        Log.d("pass", "onSuccess: 开始验证密码111");
        String path = "https://api.reward-app.example" + Constants.CHECK_USER_PASSWORD;
        RequestParams params = new RequestParams(path);
        params.addHeader("Content-Type", "application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        params.addHeader("Authorization", GetToken.GetMyToken(this));
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }

        params.addQueryStringParameter("password", yzmPassword);
        params.setMultipart(true);
        Log.d("pass", "onSuccess: 开始验证密码22==" + params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                isPassword = true;
                Log.d("pass", "onSuccess: 验证密码返回值=" + result);

                //通知主线程，去做异步的代码逻辑
                Message msg = Message.obtain();
                msg.obj = "check";
                handle.sendMessage(msg);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                String thro = throwable.toString();
                // 去掉错误前缀，只保留返回的 JSON
                if (thro.contains("errorCode: 400, msg: , result: ")) {
                    // Splitting on the prefix drops every occurrence and the remaining pieces are
                    // joined again. For example, "errorCode: 400, msg: , result: {"message":"x"}"
                    // splits into "" and "{"message":"x"}", which leaves only the JSON.
                    String[] split = thro.split("errorCode: 400, msg: , result: ");
                    thro = "";
                    for (String str : split) {
                        if (!str.equals("errorCode: 400, msg: , result: ")) {
                            thro += str;
                        }
                    }
                }
                Log.d("LOGIN", "onError: 验证密码返回值====" + thro);
                JSONObject jsonObject = null;
                try {
                    // Text that is still not JSON after stripping, or that has no "message", is
                    // only logged by the catch.
                    jsonObject = new JSONObject(thro);

                    String msg = jsonObject.getString("message");
                    Toast.makeText(MyRewardDetailsAlipayInput.this, "" + msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * 去提现
     */
    public void saveMoney() {
        // Posts the withdrawal of money. In this class it is called only from saveAccount's
        // success callback, after a code has been accepted.
        String path = "https://api.reward-app.example/api/v1/wallet/withdrawcash";
        RequestParams params = new RequestParams(path);
        params.addHeader("Accept", "application/json;charset=UTF-8");
        String token = GetToken.GetMyToken(this);
        params.addHeader("Authorization", token);
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }
        JSONObject js_request = new JSONObject();
        try {
            // rewardAmount carries money as a JSON number, for example 12.5.
            js_request.put("rewardAmount", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());

        //开始调用接口

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("smoney", "onSuccess: 上传提现成功 =" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                     // getString turns a JSON boolean into "true" or "false", so the comparison
                     // below works whether the server sends a boolean or a string.
                     success = jsonObject.getString("success");
                    String msg = jsonObject.getString("msg");
                    // Only the exact string "false" counts as failure and shows the server's msg;
                    // any other value opens the submitted screen with the same amount.
                    if (success.equals("false")) {

                        Toast.makeText(MyRewardDetailsAlipayInput.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(MyRewardDetailsAlipayInput.this, MyRewarDetailsHasSubmitted.class);
                        intent.putExtra("money",money);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // A network or HTTP error is only logged; no toast is shown and the screen stays
                // as it is.
                Log.d("smoney", "onSuccess: 上传提现失败 =" + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
