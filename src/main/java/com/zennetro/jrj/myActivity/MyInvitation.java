/*
 * Shows the invitation screen: the back control closes it, and the invitation button opens
 * InvitationFriendHas only when GetToken returns a non-null token. invateList builds a GET of the
 * invite list, sends the stored token and the current city as headers, and only logs how many
 * entries came back.
 */
package com.zennetro.jrj.myActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.utils.GetToken;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *我的邀请
 */

public class MyInvitation extends BaseActivity implements View.OnClickListener {
    private LinearLayout top_back;
    private TextView title;
    private TextView invitation_button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);
        top_back=(LinearLayout)findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        title=(TextView)findViewById(R.id.title);
        title.setText("我的邀请");
        invitation_button=(TextView)findViewById(R.id.invitation_button);
        invitation_button.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back:
                finish();
                break;
            case R.id.invitation_button:
                // A null token leaves the user on this screen with no message; any non-null value
                // opens the next screen.
                String token= GetToken.GetMyToken(v.getContext());
                if(token!=null){
                    Intent intent=new Intent(MyInvitation.this, InvitationFriendHas.class);
                    startActivity(intent);
                }
                break;
        }

    }



    public void invateList(){
        String url="https://h5-test.example/api/v1/activity/invitelist";
        RequestParams params=new RequestParams(url);
        SharedPreferences sharedPreferences=getSharedPreferences("data", Context.MODE_APPEND);
        // Reads the token saved under "token" in the "data" preferences; with none saved, the
        // literal "-1" is sent as the Authorization header.
        String  token=sharedPreferences.getString("token","-1");
        Log.d("invi", "invateList");
        params.setHeader("Accept","application/json");
        params.setHeader("Authorization",token);

        // The city header is always sent: the shared MyApplication.city when it has text,
        // otherwise an empty value.
        if(MyApplication.city!=null&&!MyApplication.city.equals("")){
            params.addHeader("city", MyApplication.city);
        }else {
            params.addHeader("city", "");
        }
        x.http().get(params, new Callback.CommonCallback<String>() {



            @Override
            public void onSuccess(String s) {
                Log.d("invi", "onSuccess: "+s);
                try {
                    // The body must be a JSON object with a "content" array; otherwise the
                    // JSONException is caught and only printed, so a malformed reply changes
                    // nothing on screen.
                    JSONObject ob=new JSONObject(s);
                    Log.d("invi", "onSuccess: 成功+size="+ob.getJSONArray("content").length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only logged; the user sees nothing.
                Log.d("invi", "onError: "+throwable.toString());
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
