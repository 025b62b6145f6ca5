/*
 * Lets the user type a feedback text and post it as JSON to a server endpoint. onCreate binds the
 * views and attaches a text watcher. On each edit, the watcher shows the character count and
 * enables the submit view only when the text holds a non-blank character. A click on the submit
 * view calls sendYiJian. That method builds the body from the text field, adds the stored token
 * and a city header, and posts it with xUtils, reporting the outcome in a Toast.
 */
package com.zennetro.jrj.myActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetro.jrj.Constants;
import com.zennetro.jrj.R;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.utils.GetToken;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FanKui extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout top_back;
    private TextView title;
    private EditText edittext;
    private TextView chCounterText;
    /**
     * Submit control. The text watcher toggles its background and enabled state, and a click on it
     * starts the upload.
     */
    private TextView withdrawals02;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_ku);
        top_back = (LinearLayout) findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("意见反馈");
        withdrawals02 = (TextView) findViewById(R.id.withdrawals02);
        withdrawals02.setOnClickListener(this);
        edittext = (EditText) findViewById(R.id.edittext);
        chCounterText= (TextView) findViewById(R.id.sdk_status_ch_counter);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter uses the untrimmed text, while the check below trims first. For
                // example, three spaces show 3 but keep submit disabled, and "  a " shows 4 and
                // enables it.
                String content = edittext.getText().toString();
                chCounterText.setText(content.length() + "");
                if (edittext.getText().toString().trim().length() > 0){
                    // red_fillet_bg goes with the enabled state and login_bg with the disabled
                    // one; both branches set background and enabled flag together.
                    withdrawals02.setBackground(getResources().getDrawable(R.drawable.red_fillet_bg));
                    withdrawals02.setEnabled(true);
                }else {
                    withdrawals02.setBackground(getResources().getDrawable(R.drawable.login_bg));
                    withdrawals02.setEnabled(false);
                }
                Log.d("aaaaa", content);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.withdrawals02:
                // A JSONException can only come from building the request object; it is printed
                // and no request is sent.
                try {
                    sendYiJian();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.top_back:
                finish();
                break;
        }
    }
    //发表意见反馈
    public void sendYiJian() throws JSONException {
        // The token may be null. In that case the Authorization header and the explicit
        // Content-Type and Accept headers are skipped, but the request is still posted.
        String token = GetToken.GetMyToken(this);
        Log.d("fankui", "token: 上传成功====");
        String url = "https://app.example" + Constants.YIJIANFANKUI;
        JSONObject js_request = new JSONObject();
        // The body carries the text as typed, including leading and trailing spaces.
        js_request.put("content", edittext.getText().toString());
        js_request.put("link", "String");
        js_request.put("target", "GLOAL");
        RequestParams params = new RequestParams(url);
        if (token != null) {
            Log.d("fankui", "setSheQu: 设置header111");
            params.setHeader("Content-Type", "application/json;charset=UTF-8");
            params.addHeader("Accept", "application/json;charset=UTF-8");
            params.addHeader("Authorization", token);
            Log.d("fankui", "setSheQu: 设置header222");
        }
        // The city header is always present, holding MyApplication.city when it is non-null and
        // non-empty and an empty value otherwise.
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }
        // The JSON string goes out as the raw request body rather than as form parameters.
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Success only shows a Toast. The field is not cleared and the activity
                        // stays open, so another click posts the same text again.
                        Log.d("fankui", "onSuccess: 上传社区成功====" + s);
                        Toast.makeText(FanKui.this, "反馈成功", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Every failure, whatever its cause, gets the same Toast text.
                        Log.d("fankui", "onError: 上传社区失败====" + throwable.toString());
                        Toast.makeText(FanKui.this, "反馈失败,请检查网络", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException e) {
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
}
