/*
 * Collects the Alipay name and account number and drives a withdrawal through three server calls:
 * save the account, verify the payment password, then request the payout of the amount passed in
 * as the money extra. On start it fetches any stored account; if one exists the fields are filled
 * and locked and isAccount is set. Pressing submit either opens the password dialog (account
 * known) or saves the typed account first, whose success opens the dialog. A verified password
 * sets isPassword and posts "check", which saves the account again, and that save's success calls
 * saveMoney.
 */
package com.raldara.jrjweb.myActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zennetro.jrj.R;
import com.zennetro.jrj.Constants;
import com.raldara.jrjweb.entity.userAccount.UserAccount;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.utils.GetToken;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyRewardDetailsAlipayInput extends BaseActivity implements View.OnClickListener{

    private LinearLayout top_back;
    private TextView title;
    private TextView tixian01;
    private EditText et_pay_account_name;
    private EditText et_pay_account_number;
    private String accountName;
    private String accountNumber;
    /**
     * True once an account is known, either fetched in getUserAccount or saved by saveAccount;
     * decides whether the submit button asks for the password directly.
     */
    private boolean isAccount = false;
    /**
     * Handler bound to the looper of the thread creating the activity; obj carries a string tag:
     * "account" fills and locks the two fields from accountName and accountNumber, "check" saves
     * the account only when the password has been verified. Any other string is consumed with no
     * effect, and a non-string obj would fail the cast.
     */
    Handler handle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String options = (String) msg.obj;
            if(options.equals("account")){
                et_pay_account_name.setText(accountName);
                et_pay_account_number.setText(accountNumber);
                // Making the fields unfocusable stops edits, so a stored account is submitted
                // unchanged by the later saveAccount call.
                et_pay_account_name.setFocusable(false);
                et_pay_account_number.setFocusable(false);
            }else if(options.equals("check")){
                if(isPassword){
                    saveAccount();
                }
            }
            return true;
        }
    });
    /**
     * Set only by a successful password check; once true, every successful saveAccount goes
     * straight on to saveMoney instead of reopening the dialog.
     */
    private boolean isPassword = false;
    private double money;
    public String success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward_details_alipay_input);
        et_pay_account_name = (EditText) findViewById(R.id.et_pay_account_name);
        et_pay_account_number = (EditText) findViewById(R.id.et_pay_account_number);
        tixian01 = (TextView) findViewById(R.id.tixian01);
        tixian01.setOnClickListener(this);
        top_back = (LinearLayout) findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("提现");
        getUserAccount();
        // Amount to withdraw; 0 if the starting screen sent no money extra.
        money = getIntent().getDoubleExtra("money",0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_back:
                finish();
                break;
            case R.id.tixian01:
                // With no known account the typed fields are saved first; the password dialog
                // follows from that save's success callback.
                if(isAccount){
                    showPasswordDialog();
                }else {
                    saveAccount();
                }
                break;
        }
    }

    /*
* 显示确定对话框
* */
    private void showPasswordDialog() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_my_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView zhifu_ok = (TextView) view.findViewById(R.id.zhifu_ok);
        final EditText et_account_password = (EditText) view.findViewById(R.id.et_account_password);
        zhifu_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // An empty password only shows a toast; the dialog is dismissed either way, so the
                // user must press submit again to retry.
                if(et_account_password.getText().length()>0) {
                    checkAccountPassword(et_account_password.getText().toString());
                }else {
                    Toast.makeText(MyRewardDetailsAlipayInput.this,"请输入密码！",Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();

            }
        });
        LinearLayout clear = (LinearLayout) view.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*
    * 获取用户账号
    * */
    public void getUserAccount() {
        // Built from a fixed host plus the Constants path; the token is read from the "data"
        // preferences and the Authorization header is added only when one is stored, while the
        // other three requests take their token from GetToken.
        String url = "https://h5.rewards.example"+Constants.USER_ACCOUNT;
        RequestParams params = new RequestParams(url);
        params.addHeader("Accept","application/json;charset=UTF-8");
        SharedPreferences token_sh = getSharedPreferences("data", Context.MODE_PRIVATE);
        String token = token_sh.getString("token",null);
        if(token!=null){
            params.setHeader("Authorization",token);
        }
        x.http().get(params,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String s) {
                Log.d("acc", "onSuccess: "+s);
                Gson gson = new Gson();
                UserAccount userAccount = gson.fromJson(s,UserAccount.class);
                Log.d("acc", "onSuccess: "+userAccount.getId());
                // Both name and number must be non-null to count as an existing account; otherwise
                // the fields get hints and the user is asked to fill them in.
                if(userAccount.getAccountName()!=null&&userAccount.getAccountNumber()!=null){
                    accountName = userAccount.getAccountName();
                    accountNumber = userAccount.getAccountNumber();
                    Message msg = Message.obtain();
                    msg.obj="account";
                    handle.sendMessage(msg);
                    isAccount = true;
                }else {
                    isAccount = false;
                    et_pay_account_name.setHint("支付宝认证姓名");
                    et_pay_account_number.setHint("与身份证绑定的支付宝账号");
                    Toast.makeText(MyRewardDetailsAlipayInput.this,"请填写账号信息",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(MyRewardDetailsAlipayInput.this,"获取账户失败",Toast.LENGTH_SHORT).show();
                // After a failed fetch the submit button is made unclickable, so no withdrawal can
                // start from this screen.
                tixian01.setClickable(false);
            }
            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /*
    * 保存账号
    * */
    public void saveAccount(){
        Log.d("acc", "onSuccess: "+"开始提交==111");
        String url = "https://h5.rewards.example"+Constants.SAVE_USER_ACCOUNT;
        // The body sends the current field text, a fixed ALIPAY type and the id string "0".
        JSONObject js_request = new JSONObject();
        try {
            js_request.put("accountName",et_pay_account_name.getText().toString());
            js_request.put("accountNumber",et_pay_account_number.getText().toString());
            js_request.put("accountType","ALIPAY");
            js_request.put("id","0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(url);
        String token = GetToken.GetMyToken(this);
        params.addHeader("Accept","application/json;charset=UTF-8");
        params.addHeader("Authorization",token);
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        Log.d("acc", "onSuccess: "+"开始提交==222");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("acc", "onSuccess: "+"提交账号返回=="+s);
                // Any success response marks the account as known without reading the body; the
                // first pass opens the password dialog, a pass after verification requests the
                // payout.
                isAccount = true;
                if(!isPassword) showPasswordDialog();
                else saveMoney();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed save is only logged, so the flow stops here with no message to the
                // user.
                Log.d("acc", "onError: "+throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /*
    * 验证密码
    * */
    public void checkAccountPassword(String password){
        Log.d("pass", "onSuccess: "+"开始验证密码11");
        String url = "https://h5.rewards.example"+Constants.CHECK_USER_PASSWORD;
        RequestParams params = new RequestParams(url);
        params.addHeader("Content-Type","application/json;charset=UTF-8");
        params.addHeader("Accept","application/json;charset=UTF-8");
        params.addHeader("Authorization",GetToken.GetMyToken(this));
        // The password goes as a multipart body field rather than as JSON.
        params.addBodyParameter("password",password);
        params.setMultipart(true);
        Log.d("pass", "onSuccess: "+"开始验证密码22");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Any success counts as verified and the body is only logged; the "check" message
                // runs the follow-up saveAccount through the handler.
                isPassword = true;
                Log.d("pass", "onSuccess: "+"验证密码返回值="+s);
                Message msg = Message.obtain();
                msg.obj="check";
                handle.sendMessage(msg);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Server rejections arrive as the throwable's text; the pieces around the marker
                // text are joined back, and if the result parses as a JSON object its "message" is
                // toasted. If parsing fails or the message key is absent, only a stack trace is
                // printed and no toast appears.
                String thro_login = throwable.toString();
                if(thro_login.contains("errorCode: 400, msg: , result: ")){
                    String[] split = thro_login.split("errorCode: 400, msg: , result: ");
                    thro_login="";
                    for(String  s : split){
                        if(!s.equals("errorCode: 400, msg: , result: ")){
                            thro_login += s;
                        }
                    }
                }
                Log.d("LOGIN", "onError: 验证密码返回值===="+thro_login);
                try {
                    JSONObject js_login = new JSONObject(thro_login);
                    String message = js_login.getString("message");
                    Toast.makeText(MyRewardDetailsAlipayInput.this,message,Toast.LENGTH_SHORT).show();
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

    /*
    * 提现
    * */
    public void saveMoney(){
        String url = "https://h5.rewards.example/api/v1/wallet/withdrawcash";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addHeader("Accept","application/json;charset=UTF-8");
        String token = GetToken.GetMyToken(this);
        requestParams.addHeader("Authorization",token);
        JSONObject js_request = new JSONObject();
        try {
            // The amount is the double read in onCreate, sent under the rewardAmount key.
            js_request.put("rewardAmount", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(js_request.toString());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("smoney", "onSuccess: "+"上传提现成功 ="+s);
                try {
                    JSONObject js = new JSONObject(s);
                    // success is read as a string, so a JSON boolean false still matches "false";
                    // any other value counts as success and opens the submitted screen with the
                    // same amount. A missing success or msg key throws and only prints a stack
                    // trace.
                    success = js.getString("success");
                    String msg = js.getString("msg");
                    if(success.equals("false")){
                        Toast.makeText(MyRewardDetailsAlipayInput.this,msg,Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(MyRewardDetailsAlipayInput.this,MyRewarDetailsHasSubmitted.class);
                        intent.putExtra("money",money);
                        startActivity(intent);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed payout request is only logged; the user stays on this screen with no
                // message.
                Log.d("smoney", "onSuccess: "+"上传提现失败 ="+throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });

    }
}
