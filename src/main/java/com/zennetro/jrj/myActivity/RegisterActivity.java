/*
 * Runs the sign-up screen: a phone field, a captcha field with a request button, a password field
 * and an optional numeric invite code. One text watcher on the first three fields keeps the
 * canclick flag and the sign-up button state current, and onClick reads them to start a captcha
 * countdown and request, or to check the invite code length and post the registration. Both
 * requests go through xUtils with the same JSON and city headers. A registration reply whose
 * errorCode.httpCode is "200" returns result code 9 with the phone and password to the caller and
 * closes the screen; other outcomes end in a toast or only a log.
 */
package com.zennetro.jrj.myActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own click listener for three views and as the text watcher for three fields, so both
 * callbacks branch or recompute across all fields rather than relying on their arguments.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {
    @Bind(R.id.register01)
    EditText register01;//手机号
    @Bind(R.id.register02_left)
    EditText register02_left;//验证码
    @Bind(R.id.register02_right)
    TextView register02_right;//获取验证码
    @Bind(R.id.register03)
    EditText register03;//注册密码
    @Bind(R.id.register01_zc)
    TextView register01_zc;//注册
    @Bind(R.id.register_top_back)
    LinearLayout register_top_back;//返回
    @Bind(R.id.register_password_chacha02)
    ImageView register_password_chacha02;//叉号
    @Bind(R.id.register04)
    TextView register04;//邀请码

    private ProgressDialog dialog;
    /**
     * 1 when the trimmed phone text is non-empty, else 0; it is set in onTextChanged and read by
     * the captcha button branch.
     */
    private int canclick ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canclick=0;
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        register02_right.setOnClickListener(this);
        register01_zc.setOnClickListener(this);
        register01.addTextChangedListener(this);
        register02_left.addTextChangedListener(this);
        register03.addTextChangedListener(this);
        // No length limit is set here; the seven-character rule is enforced in onClick.
        register04.setInputType(InputType.TYPE_CLASS_NUMBER);
        register_password_chacha02.setOnClickListener(this);

        register_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.this.finish();
            }
        });

        // The clear icon shows only while the invite field has focus; INVISIBLE keeps its space in
        // the layout, so nothing shifts when focus moves.
        register04.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    register_password_chacha02.setVisibility(View.VISIBLE);
                } else {
                    register_password_chacha02.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
//            手机号不为空时可发送验证码，并开始倒计时
            case R.id.register02_right:
                // canclick becomes 1 only after a text change leaves a non-blank phone; before any
                // typing it is 0, so a first tap on an empty form does nothing.
                if(canclick==1) {
                    // The countdown gets 60000 ms in 1000 ms steps and the button itself; it
                    // starts before the request is sent, and nothing in the request callbacks
                    // touches it.
                    TimeCount time = new TimeCount(60000, 1000, register02_right);
                    time.start();
                    register02_right.setBackground(getResources().getDrawable(R.drawable.login_bg));
                    getRegisterYzm();
                }
                break;
//            点击叉号清空邀请码
            case R.id.register_password_chacha02:
                register04.setText(null);
                break;
//            注册：邀请码为空或满七位时调用注册接口，不足七位时提示
            case R.id.register01_zc:
                // Examples: an empty invite field or "1234567" registers, while "12345" (length 5)
                // shows the toast. Any length of seven or more passes, since only lengths 1 to 6
                // are rejected.
                if(register04.getText().length()==0){
                    try {
                        registerUser();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(register04.getText().length()<7){
                    Toast.makeText(RegisterActivity.this,"请输入7位邀请码",Toast.LENGTH_SHORT).show();//提示邀请码为7位
                }else{
                    try {
                        registerUser();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    //获取验证码接口
    public void getRegisterYzm(){
        // The phone text is appended to the path as typed, percent-encoded (UTF-8).
        String url = "https://h5.sample-host.example/api/v1/user/register-captcha/"+Uri.encode(register01.getText().toString());
        // The request has no body; the phone number travels only in the path.
        RequestParams params = new RequestParams(url);
        params.addHeader("Content-Type","application/json;charset=UTF-8");
        params.addHeader("Accept","application/json;charset=UTF-8");
        // The city header is sent on every request, as an empty value when MyApplication.city is
        // null or empty.
        if(MyApplication.city!=null && !MyApplication.city.equals("")){
            params.addHeader("city",MyApplication.city);
        }else{
            params.addHeader("city","");
        }
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("getRegisterYzm","onSuccess: 获取验证码成功===="+s);
                try {
                    JSONObject register_yzm = new JSONObject(s);
                    // getString throws when "msg" is missing, and the catch below only prints the
                    // trace, so such a reply shows no toast.
                    String msg = register_yzm.getString("msg");//提示信息
                    if(!msg.equals("")){                  //提示信息不为空时进行toast
                        Toast.makeText(RegisterActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed captcha request is only logged; the user sees no message.
                Log.d("getRegisterYzm","onError: 获取验证码失败===="+throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }
            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String s) {
                return false;
            }
        });
    }


    //注册接口
    public void registerUser() throws JSONException {
        // Each call creates a new dialog and stores it in the field; the callbacks below dismiss
        // whatever dialog the field holds when they run.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);// 可以手动取消加载进度对话框
        dialog.setCanceledOnTouchOutside(false);//点击其他不取消
        dialog.show();
        String url = "https://h5.sample-host.example/api/v1/user/register";
        JSONObject js_request = new JSONObject();
        // The Editables themselves are stored as values; org.json turns them into their text when
        // js_request.toString() runs below, so the body holds the fields as they read at that
        // moment.
        js_request.put("loginName",register01.getText());
        js_request.put("partnerInviteCode",register04.getText());
        js_request.put("captcha",register02_left.getText());
        js_request.put("password",register03.getText());
        RequestParams params = new RequestParams(url);
        // setHeader replaces any Content-Type already present instead of adding a second one.
        params.setHeader("Content-Type","application/json;charset=UTF-8");
        params.addHeader("Accept","application/json;charset=UTF-8");
        if(MyApplication.city!=null && !MyApplication.city.equals("")){
            params.addHeader("city",MyApplication.city);
        }else{
            params.addHeader("city","");
        }
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("REGISTER","onSuccess: 注册成功===="+s);
                // The dialog is dismissed before parsing, so a malformed reply still clears it.
                dialog.dismiss();
                try {
                    JSONObject register_request = new JSONObject(s);
                    // Expected shape: {"errorCode":{"httpCode":"200"},"title":"..."}; getString
                    // also turns a numeric 200 into "200". A missing errorCode, httpCode or title
                    // throws, and the catch only prints, so the user then sees neither a toast nor
                    // a result.
                    JSONObject errorCode = register_request.getJSONObject("errorCode");
                    String title = register_request.getString("title");
                    String httpCode = errorCode.getString("httpCode");
                    Log.d("REGISTER","onSuccess: 注册成功===="+httpCode);
                    if(httpCode.equals("200")){//注册成功
                        Intent register = new Intent();
                        register.putExtra("loginName",register01.getText().toString());
                        register.putExtra("password",register03.getText().toString());
                        // Result code 9 with loginName and password extras is what the calling
                        // screen receives on success.
                        RegisterActivity.this.setResult(9,register);
                        RegisterActivity.this.finish();//销毁当前activity、返回登录界面
                    }else{
                        Toast.makeText(RegisterActivity.this,title,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d("REGISTER","onSuccess: 注册失败===="+throwable.toString());
                dialog.dismiss();
                // Only HttpException failures reach the user: the error body's "message" is
                // toasted, or, when the body is not JSON or lacks that key, the JSONException's
                // own text. Any other Throwable is only logged.
                if (throwable instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) throwable;
                    String errorResult = httpEx.getResult();
                    String message;
                    try { JSONObject json = new JSONObject(errorResult);
                        message = json.getString("message");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        message = e1.getLocalizedMessage();
                    }
                    Toast.makeText(RegisterActivity.this,message,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String s) {
                return false;
            }
        });
    }

    //输入内容改变时判断是否可发送验证码、是否可注册
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher fires for any of the three fields and rereads all of them, ignoring s; text
        // that is only whitespace counts as empty because of trim().
        if( register01.getText().toString().trim().length() > 0 ){
            canclick=1;
        }else{
            canclick=0;
        }
        // Example: phone "123", captcha " " and password "abc" leave the button grey and disabled,
        // because the captcha trims to empty.
        if(register01.getText().toString().trim().length()>0 && register02_left.getText().toString().trim().length()>0 && register03.getText().toString().trim().length()>0) {
            register01_zc.setBackground(getResources().getDrawable(R.drawable.red_fillet_bg));
            register01_zc.setEnabled(true);
        }else{
            register01_zc.setBackground(getResources().getDrawable(R.drawable.login_bg));
            register01_zc.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
