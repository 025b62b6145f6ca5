/*
 * Loads the invitation list and shows it in a ListView. onCreate wires the back control and calls
 * setInvite, which sends a GET with token, city and Accept headers. Each entry of the reply's
 * "content" array becomes a MyInvitationInfo added to myInvitationInfos. The callback then posts a
 * "left" message to handle, whose callback builds a MyInvitationAdapter over that same list and
 * attaches it. The list field is the state shared between the network callback and the handler.
 */
package com.zennetro.jrj.myActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.adapter.MyInvitationAdapter;
import com.zennetro.jrj.myInfo.MyInvitationInfo;
import com.zennetro.jrj.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *我的邀请详情
 */

public class MyInvitationDetails extends BaseActivity implements View.OnClickListener{
    private LinearLayout top_back;
    private TextView title;
    private ListView my_invitation_listview;
    /**
     * Filled by the network callback and read when the adapter is created; it only grows, so each
     * setInvite call appends to what is already there.
     */
    private List<MyInvitationInfo>myInvitationInfos=new ArrayList<>();
    /**
     * Built as a field, so it uses the looper of the thread that constructs the activity; only a
     * message whose obj is the String "left" sets the adapter, and any other message is consumed
     * with no effect.
     */
    Handler handle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String str = (String) msg.obj;
            if (str.equals("left")) {
                MyInvitationAdapter adapter=new MyInvitationAdapter(MyInvitationDetails.this,myInvitationInfos);
                my_invitation_listview.setAdapter(adapter);
                Log.d("Invite", "onSuccess: 成功+size=设置适配器");
            }
            return true;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation_info);
        my_invitation_listview=(ListView)findViewById(R.id.my_invitation_listview);


        top_back=(LinearLayout)findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        title=(TextView)findViewById(R.id.title);
        title.setText("我的邀请");
        setInvite();
    }
    public void setInvite() {
        String url="https://h5.example/api/v1/partner/invitelist";
        RequestParams params=new RequestParams(url);
        SharedPreferences sharedPreferences=getSharedPreferences("data", Context.MODE_APPEND);
        // The token comes from the "data" preferences, falling back to the literal "-1" when none
        // is stored.
        String  token=sharedPreferences.getString("token","-1");
        Log.d("Invite", "invateList");
        if(MyApplication.city!=null&&!MyApplication.city.equals("")){
            params.addHeader("city", MyApplication.city);
        }else {
            params.addHeader("city", "");
        }
        params.setHeader("Accept","application/json");
        params.setHeader("Authorization",token);
        Log.d("Invite", "onSuccess: url===="+params.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("Invite", "onSuccess: "+s);

                try {
                    JSONObject ob=new JSONObject(s);
                    Log.d("Invite", "onSuccess: 成功+size="+ob.getJSONArray("content").length());
                    JSONArray array= ob.getJSONArray("content");
                    // An empty "content" array sends no message, so the ListView gets no adapter
                    // and shows nothing.
                    if(array.length()>0){
                        Log.d("Invite", "onSuccess: 成功+size=array.length() > 0");
                    for (int i=0;i<array.length();i++){
                        Log.d("Invite", "onSuccess: 成功+size=(int i = 0; i < array.length(); i++) "+i);
                        // Every entry must carry inviteDate, invitePhone and nickName; a missing
                        // key throws JSONException, which ends the loop, keeps the entries already
                        // added and skips the message, so none of them are shown.
                        MyInvitationInfo myInvitationInfo=new MyInvitationInfo(array.getJSONObject(i).getString("inviteDate"),array.getJSONObject(i).getString("invitePhone"),array.getJSONObject(i).getString("nickName"));
                        myInvitationInfos.add(myInvitationInfo);
                        Log.d("Invite", "onSuccess: 成功+size=加入数据");
                    }
                        Log.d("Invite", "onSuccess: 成功+size=循环完毕");
                    // the list view is filled on the main thread
                    Message msg= Message.obtain();
                    msg.obj="left";
                    // Sent once, after the loop, so the adapter is built over the full list; for
                    // example, three entries give one message and an adapter over three items.
                    handle.sendMessage(msg);



                } }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d("Invite", "onError: "+throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back:
                finish();
                break;
        }

    }
}
