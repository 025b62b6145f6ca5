/*
 * Lists the user's invitations. onCreate starts an authorized GET and binds a MyInvitationAdapter
 * to the activity's list. The response callback later fills that same list and notifies the
 * adapter. Because the adapter and the callback share myInvitationInfos, rows appear only once the
 * response has been parsed, and until then the list view is empty. The back control closes the
 * screen.
 */
package com.raldara.jrjweb.myActivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.raldara.jrjweb.adapter.MyInvitationAdapter;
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
 *
 * @执行事件  我的邀请详情页面
 *
 */

public class MyInvitationDetails extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private LinearLayout top_back;
    /**
     * This list is shared by the adapter and the request callback. It is only ever appended to, so
     * each response adds rows to whatever is already there.
     */
    private List<MyInvitationInfo> myInvitationInfos = new ArrayList<>();
    private ListView my_invitation_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation_info);

        // The request starts before the list view is looked up. This relies on the callback
        // arriving after onCreate returns, because onSuccess reads the adapter from
        // my_invitation_listview.
        setInvite();

        my_invitation_listview = (ListView) findViewById(R.id.my_invitation_listview);
        MyInvitationAdapter myInvitationAdapter = new MyInvitationAdapter(this, myInvitationInfos);

        my_invitation_listview.setAdapter(myInvitationAdapter);

        top_back = (LinearLayout) findViewById(R.id.top_back);
        top_back.setOnClickListener(this);


        title = (TextView) findViewById(R.id.title);
        title.setText("我的邀请");

    }

    public void setInvite() {
        String url = "https://h5.test.sample-host.example/api/v1/activity/invitelist";
        RequestParams params = new RequestParams(url);
        SharedPreferences shared = getSharedPreferences("data", MODE_APPEND);
        // With no stored token, "-1" is sent as the Authorization value.
        String token = shared.getString("token", "-1");
        Log.d("invi", "invateList");
        params.setHeader("Accept", "application/json");
        params.setHeader("Authorization", token);
        Log.d("invi", "onSuccess: url====" + params.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("invi", "onSuccess: " + s);
                try {

                    // The body is parsed once here only for the log, and again below. A body that
                    // is not an object with a "content" array throws before any row is added.
                    Log.d("invi", "onSuccess: 成功+size=" + new JSONObject(s).getJSONArray("content").length());
                    JSONObject ob = new JSONObject(s);
                    JSONArray array = ob.getJSONArray("content");
                    if (array.length() != 0) {
                        for (int i = 0; i < array.length(); i++) {
                            // Each row takes activityDesc, inviteDate and invitePhone in that
                            // order. If an element lacks one of them, getString throws and the
                            // loop stops. Rows added before that element stay in the list and are
                            // still shown after the notify below.
                            MyInvitationInfo myInvitationInfo = new MyInvitationInfo(array.getJSONObject(i).getString("activityDesc"), array.getJSONObject(i).getString("inviteDate"), array.getJSONObject(i).getString("invitePhone"));
                            myInvitationInfos.add(myInvitationInfo);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter was set on the empty list in onCreate; tell it about the rows added.
                ((MyInvitationAdapter) my_invitation_listview.getAdapter()).notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                Log.d("invi", "onError: " + throwable.toString());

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
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
        }
    }
}
