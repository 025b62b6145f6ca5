/*
 * Shows the invite screen with a QR image, a share view and a login view. Share opens WeiXinShare
 * with options "weidenglu". Login opens LoginActivity for a result with a str1 extra and finishes
 * this activity at once. userLogin fetches the profile for a token, stores both invite codes in
 * MyFragment's static fields and mineInviteCode in the "data" preferences, then posts a string tag
 * to handler. On success handler opens InvitationFriendHas; on failure it shows a Toast.
 */
package com.zennetro.jrj.myActivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetro.jrj.R;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.fragment.MyFragment;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.utils.ImageLoaderUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InvitationFriendNo extends BaseActivity implements View.OnClickListener {
    private LinearLayout top_back;
    private TextView title;
    private TextView fxdenglu;
    private ImageView noerweima;
    private TextView fenxiang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitefriend);
        noerweima = (ImageView) findViewById(R.id.noerweima);
        top_back = (LinearLayout) findViewById(R.id.top_back);
        fenxiang = (TextView) findViewById(R.id.fenxiang);
        fxdenglu = (TextView) findViewById(R.id.fxdenglu);
        fxdenglu.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        top_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("邀请好友");
        ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil("https://app.example/download/qrcode.png", noerweima);
        imageLoaderUtil.setUrlImage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fenxiang:
                Intent shareIntent = new Intent(InvitationFriendNo.this, WeiXinShare.class);
                shareIntent.putExtra("options", "weidenglu");
                startActivity(shareIntent);
                break;
            case R.id.top_back:
                finish();
                break;
            case R.id.fxdenglu:
                Intent loginIntent = new Intent(InvitationFriendNo.this, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("str1","yaoqinghaoyou");
                loginIntent.putExtras(bundle);
                // Because finish follows right away, this instance is gone before any result for
                // request code 999 could return to it.
                startActivityForResult(loginIntent,999);
                InvitationFriendNo.this.finish();
                break;
        }
    }


    public void userLogin(String token) {
        // The token is sent as a query parameter of a GET request, not as an Authorization header.
        String url = "https://app.example/api/v1/user/mine?token=" + token;
        RequestParams params = new RequestParams(url);
        // The city header is always added, empty when MyApplication.city is null or empty.
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }
        Log.d("token", "onReceive: 开始的登录");
        // The outcome is passed to handler as a string tag instead of touching the UI here.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("token", "onReceive: json====" + s);
                try {
                    JSONObject obj = new JSONObject(s);
                    // getString throws if either key is missing. Then nothing is stored and the
                    // catch posts the error message, as onError does.
                    MyFragment.mineInviteCode = obj.getString("mineInviteCode");
                    MyFragment.partnerInviteCode = obj.getString("partnerInviteCode");
                    // Only mineInviteCode is persisted; partnerInviteCode is kept only in the
                    // static field.
                    SharedPreferences sharedPreferences = getSharedPreferences("data",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("mineInviteCode", MyFragment.mineInviteCode);
                    // commit writes synchronously, so the value is stored before the success tag
                    // is posted.
                    editor.commit();
                    // Message.obtain takes a pooled Message, and obj carries the tag that
                    // handleMessage compares.
                    Message mag = Message.obtain();
                    mag.obj = "userLoginonOk";
                    handler.sendMessage(mag);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message mag = Message.obtain();
                    mag.obj = "userLoginonError";
                    handler.sendMessage(mag);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request maps to the same tag as a response that could not be parsed.
                Message mag = Message.obtain();
                mag.obj = "userLoginonError";
                handler.sendMessage(mag);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread. So handleMessage runs there and may start activities and show Toasts.
     */
    Handler handler = new Handler(new Handler.Callback() {
        // @TargetApi only tells lint to check this method against API 23; it changes nothing at
        // run time.
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public boolean handleMessage(Message msg) {
            String options = (String) msg.obj;
            // A tag other than the two below is ignored, but it is still reported as handled by
            // returning true.
            if (options.equals("userLoginonOk")) {
                Intent in = new Intent(InvitationFriendNo.this, InvitationFriendHas.class);
                startActivity(in);
                // Finishing after the start removes this screen from the back stack, so going back
                // from InvitationFriendHas skips it.
                InvitationFriendNo.this.finish();
            } else if (options.equals("userLoginonError")) {
                Toast.makeText(InvitationFriendNo.this, "登录失败", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    });
}
