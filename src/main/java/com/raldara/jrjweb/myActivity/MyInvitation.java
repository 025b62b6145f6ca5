/*
 * Shows the invitation screen: a back control closes it, and a button opens MyFragmentWebView on
 * the link held in the static HomePageFragment.clickLink. If that link is null or empty, the
 * button shows a toast instead. The link is read when the button is pressed, so the value
 * HomePageFragment holds at that moment is used. invateList separately sends an authorized GET for
 * the invitation list, and its callbacks only log the response and the size of its content array.
 */
package com.raldara.jrjweb.myActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetro.jrj.R;
import com.raldara.jrjweb.fragment.HomePageFragment;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.webview.MyFragmentWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @执行事件 我的邀请页面
 */

public class MyInvitation extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private LinearLayout top_back;
    private TextView invitation_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);

        top_back = (LinearLayout) findViewById(R.id.top_back);
        top_back.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("我的邀请");

        invitation_button = (TextView) findViewById(R.id.invitation_button);
        invitation_button.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back:
                finish();
                break;
            case R.id.invitation_button:
                // The intent is built before the check but started only when clickLink is
                // non-empty. It passes the link under "url" and a fixed heading under "title".
                Intent intent = new Intent(this, MyFragmentWebView.class);
                /** 检查服务器链接是否异常 */
                if(HomePageFragment.clickLink != null && !"".equals(HomePageFragment.clickLink)){
                    intent.putExtra("url",HomePageFragment.clickLink);
                    intent.putExtra("title", "活动详情");
                    startActivity(intent);
                }else {
                    Toast.makeText(this, "服务器链接异常", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /** 获取邀请列表 */

    public void invateList(){
        String url = "https://h5.test.sample-host.example/api/v1/activity/invitelist";
        RequestParams params = new RequestParams(url);
        // The token comes from the "data" preferences. When none is stored, the literal "-1" is
        // still sent as the Authorization header.
        SharedPreferences shared = getSharedPreferences("data",MODE_APPEND);
        String token = shared.getString("token","-1");
        Log.d("invi", "invateList");
        params.setHeader("Accept","application/json");
        params.setHeader("Authorization",token);

        // The GET is asynchronous. onSuccess parses the body as an object and reads its "content"
        // array only to log its length. A body without that array just prints a JSONException
        // trace.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                Log.d("invi", "onSuccess: " +s);
                try {
                    JSONObject ob = new JSONObject(s);
                    Log.d("invi", "onSuccess: 成功+size="+ob.getJSONArray("content").length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                // Failures are only logged: nothing is shown to the user and nothing is retried.
                Log.d("invi", "onError: " +throwable.toString());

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
