/*
 * Runs the "mine" tab: it picks the logged-in or logged-out header from the stored token, fills
 * that header from a profile request, and opens feature screens when rows are tapped. Several rows
 * first ask the server whether the stored token is still valid, then open either the target page
 * or LoginActivity depending on the reply; the reward and invitation rows call their own endpoints
 * instead and treat a 401 error as logged out. Replies arrive in xUtils callbacks; some pass a
 * String tag to a Handler, which then switches screens. Results that later calls depend on live in
 * fields (profileFailed, count, hasDetails and the static profile fields) and in the "data"
 * preferences. The view lookups in onCreateView must finish before setOnClick and registerReceiver
 * run in onActivityCreated, and onDestroy undoes the registration.
 */
package com.zennetro.jrj.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetro.jrj.Constants;
import com.zennetro.jrj.R;
import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.activity.Person;
import com.zennetro.jrj.entity.JsHtml.JavaScriptObject;
import com.zennetro.jrj.entity.userInfo.RootClass;
import com.zennetro.jrj.myActivity.FanKui;
import com.zennetro.jrj.myActivity.InvitationFriendHas;
import com.zennetro.jrj.myActivity.LoginActivity;
import com.zennetro.jrj.myActivity.MyInvitation;
import com.zennetro.jrj.myActivity.MyInvitationDetails;
import com.zennetro.jrj.myActivity.MyReward;
import com.zennetro.jrj.myActivity.MyRewardDetails;
import com.zennetro.jrj.utils.DataClean;
import com.zennetro.jrj.utils.GetToken;
import com.zennetro.jrj.utils.ImageLoaderUtil;
import com.zennetro.jrj.utils.MyToast;
import com.zennetro.jrj.view.CircleImageView;
import com.zennetro.jrj.webview.MyFragmentWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The "mine" tab. It shows either the logged-in or the not-logged-in header depending on the
 * stored token, routes all row clicks through onClick by view id, and listens on
 * "com.zennetro.jrj.tomyfragment" for login and badge updates.
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * Row views found in initView and given this fragment as their click listener in setOnClick;
     * each stays null until onCreateView has run, so setOnClick must come after it.
     */
    private LinearLayout share_button;
    private LinearLayout info;
    private LinearLayout collect;
    /**
     * The panels for the logged-in and logged-out states; initView, onStart and the login
     * broadcast each show one and hide the other, so they always change as a pair.
     */
    private LinearLayout my_ll_login;
    private LinearLayout my_ll_not_login;
    /**
     * Static, so it refers to the badge view of the most recently created instance. That instance
     * sets it back to null when it is destroyed.
     */
    public static TextView my_xiaohongdian;
    private LinearLayout my_reward_button01;
    private LinearLayout daikuan;
    private LinearLayout licai;
    private LinearLayout make_card;
    private LinearLayout ll_about_mine;
    private LinearLayout ll_opinion;
    private TextView clear_size;
    private LinearLayout clear;

    /**
     * Root of the inflated layout, set in onCreateView; initView looks every view up through it,
     * and userLogin and onDestroy also use it, so it must be set before any of them runs.
     */
    private View view;

    /**
     * Set to 1 by the handler when a profile request fails, after which getUserInfo builds its
     * intent from stored preferences instead of the static fields; nothing in this class sets it
     * back to 0.
     */
    int profileFailed = 0;    //初始化

    /**
     * Token last read by a click or taken from a login broadcast; the validity-check methods do
     * not use it and read their own copy from preferences.
     */
    private String token;
    private LinearLayout my_invitation_button;
    private TextView my_user_name;
    private TextView my_user_phone;
    private CircleImageView my_user_head_pic;
    public static boolean dengluFlag = false;
    /**
     * Badge count as returned by GetToken.GetMyCount; reread in onCreateView and on each sxxhd
     * broadcast, and only values above 0 change the badge.
     */
    private int mycount;
    private RootClass userInfo;
    /**
     * Each callback reads it right after writing it, so the value left between calls carries no
     * meaning.
     */
    boolean tokenValid;

    /**
     * Inflates the tab, looks up its views and styles the badge from the stored count, then
     * returns the root for the framework to attach.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //调用自定义的layout文件
        view = inflater.inflate(R.layout.my_fragment, container, false);
        // Must run before the badge code below, because it is what assigns my_xiaohongdian; it
        // also starts a profile request when a token is stored.
        initView();
        //取出缓存中的小红点数值（画面a跳转画面b用）
        mycount = GetToken.GetMyCount(getActivity());
        Log.d("myCount", String.valueOf(mycount));

        // A count of 0 or less leaves the badge as the layout defines it; neither its text nor its
        // visibility is touched here.
        if(mycount>0) {
            Log.d("myCount", String.valueOf(mycount));

        // The count decides the background: 3 gives the text 3 on red_circle_bg, while 12 fails
        // the below-10 test and gets the text 12 on xiaohongdian_bg.
        if(mycount>0&&mycount<10) {
            my_xiaohongdian.setText(String.valueOf(mycount));
            // 在java代码里面设置背景
            my_xiaohongdian.setBackground(getResources().getDrawable(R.drawable.red_circle_bg));
        }else{
            my_xiaohongdian.setText(String.valueOf(mycount));
            // 在java代码里面设置背景
            my_xiaohongdian.setBackground(getResources().getDrawable(R.drawable.xiaohongdian_bg));
        }
    }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so every field that setOnClick reads is already assigned.
        super.onActivityCreated(savedInstanceState);
        setOnClick();
        // The created object is not stored anywhere in this class.
        new JavaScriptObject(view.getContext(), getActivity());
        // Registered with the hosting activity here and unregistered in onDestroy, so broadcasts
        // reach this tab from now until it is destroyed.
        registerReceiver();
        try {
            // DataClean.getTotalCacheSize is called twice, once only for the log; an exception
            // from either call skips the label update and leaves the layout text in place.
            Log.d("DataClean", "22```" + DataClean.getTotalCacheSize(getActivity()));
            String cleartotal = DataClean.getTotalCacheSize(getActivity());
            // Only the exact string 0.00MB is shortened to 0MB; any other size string is shown
            // unchanged. The dialog's clear button and onResume repeat this rule.
            if (cleartotal.equals("0.00MB")){
                clear_size.setText("0MB");
            }else{
                clear_size.setText(cleartotal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化布局
    private void initView() {
        //初始化线性布局
        my_ll_not_login = (LinearLayout) view.findViewById(R.id.my_ll_not_login);
        // The two panels are looked up first because the token check right below switches their
        // visibility.
        my_ll_login = (LinearLayout) view.findViewById(R.id.my_ll_login);
        //判断是否登录
        if (GetToken.GetMyToken(getActivity()) == null) {
            my_ll_login.setVisibility(View.GONE);
            my_ll_not_login.setVisibility(View.VISIBLE);
        } else {
            // Starts an asynchronous profile request; its reply writes to my_user_name,
            // my_user_phone and my_user_head_pic, which are looked up further down in this method.
            userLogin(GetToken.GetMyToken(getActivity()));
            my_ll_login.setVisibility(View.VISIBLE);
            my_ll_not_login.setVisibility(View.GONE);
        }
        //我的页面初始化控件
        my_user_name = (TextView) view.findViewById(R.id.my_user_name);
        my_user_phone = (TextView) view.findViewById(R.id.my_user_phone);
        my_user_head_pic = (CircleImageView) view.findViewById(R.id.my_user_head_pic);
        my_invitation_button = (LinearLayout) view.findViewById(R.id.my_invitation_button);
        my_reward_button01 = (LinearLayout) view.findViewById(R.id.my_reward_button01);
        share_button = (LinearLayout) view.findViewById(R.id.share_button);
        info = (LinearLayout) view.findViewById(R.id.info);
        collect = (LinearLayout) view.findViewById(R.id.collect);
        daikuan = (LinearLayout) view.findViewById(R.id.daikuan);
        licai = (LinearLayout) view.findViewById(R.id.licai);
        make_card = (LinearLayout) view.findViewById(R.id.make_card);
        ll_about_mine = (LinearLayout)view.findViewById(R.id.ll_about_mine);
        ll_opinion = (LinearLayout)view.findViewById(R.id.ll_opinion);
        // Overwrites the static badge reference so it points at this instance's view; an older
        // instance's badge is no longer reachable through it.
        my_xiaohongdian = (TextView) view.findViewById(R.id.my_xiaohongdian);
        // Stored under the field name clear, but onClick matches it by the layout id myclear.
        clear = (LinearLayout)view.findViewById(R.id.myclear);
        clear_size = (TextView)view.findViewById(R.id.clear_size);
    }

    /**
     * Sends every listed view's clicks to onClick; must run after initView, because each field
     * used here is assigned there.
     */
    private void setOnClick() {
        //线性布局的监听
        collect.setOnClickListener(this);
        info.setOnClickListener(this);
        share_button.setOnClickListener(this);
        my_invitation_button.setOnClickListener(this);
        my_reward_button01.setOnClickListener(this);
        daikuan.setOnClickListener(this);
        licai.setOnClickListener(this);
        make_card.setOnClickListener(this);
        my_ll_not_login.setOnClickListener(this);
        my_ll_login.setOnClickListener(this);
        ll_about_mine.setOnClickListener(this);
        ll_opinion.setOnClickListener(this);
        my_xiaohongdian.setOnClickListener(this);
        clear.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Most rows reread the stored token on each click: with no token they
     * open LoginActivity at once, and with one they hand off to a method whose server reply picks
     * the destination. The opinion, about and clear-cache rows open without any token check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the logged-in header runs the generic token check, which opens the personal
            // data page when the server reports the token as valid.
            case R.id.my_ll_login:
                ifToken();
                break;
            // The logged-out panel acts only when no token is stored; if one exists, the tap does
            // nothing.
            case R.id.my_ll_not_login:
                token = GetToken.GetMyToken(v.getContext());
                if (token == null) {
                    //没有登录  点击列表跳转登录页面
                    Intent intent00 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent00);
                }
                break;
            //我的    贷款
            case R.id.daikuan:
                // The loan, finance and card rows share one pattern: the token is reread here, and
                // the server check starts only when a token is present.
                token = GetToken.GetMyToken(v.getContext());
                if (token != null) {
                    ifTokenDaikuan();
                } else {
                    //没有登录  点击列表跳转登录页面
                    Intent intent03 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent03);
                }
                break;
            //我的   理财
            case R.id.licai:
                token = GetToken.GetMyToken(v.getContext());
                if (token != null) {
                    ifTokenLicai();
                } else {
                    //没有登录  点击列表跳转登录页面
                    Intent intent04 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent04);
                }
                break;
            //我的  信用卡
            case R.id.make_card:
                token = GetToken.GetMyToken(v.getContext());
                if (token != null) {
                    ifTokenCard();
                } else {
                    //没有登录  点击列表跳转登录页面
                    Intent intent05 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent05);
                }
                break;

            case R.id.my_invitation_button:
                // The invitation row sends the list request; invateList's return value is ignored
                // because the reply opens the screen itself.
                token = GetToken.GetMyToken(v.getContext());
                Log.d("tokenshixiao","跳登录");
                if (token != null) {
                    Log.d("tokenshixiao","token不等于null");
                    invateList();
                } else {
                    Log.d("tokenshixiao","跳登录");
                    //没有登录  点击列表跳转登录页面
                    Intent intent02 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent02);
                }
                break;

            //点击跳转到提现页面
            case R.id.my_reward_button01:
                // The reward row asks whether reward details exist; the reply goes through the
                // handler's leftReward branch, which opens one of two screens.
                token = GetToken.GetMyToken(v.getContext());
                Log.d("tokenshixiao","跳登录");
                if (token != null) {
                    Log.d("tokenshixiao","token不等于null");
                    getUserMoney();     //获取我的奖励
                } else {
                    Log.d("tokenshixiao","跳登录222");
                    //没有登录  点击列表跳转登录页面
                    Intent intent02 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent02);
                }
                break;

            //我的消息
            case R.id.info:
                // Unlike the other rows, this case continues after the check starts, so the badge
                // is cleared whether or not a token exists, and before any server reply.
                token = GetToken.GetMyToken(v.getContext());
                if (token != null) {
                    ifTokenInfo();
                } else {
                    //没有登录  点击列表跳转登录页面
                    Intent intent00 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent00);
                }
                //删除缓存的小红点数值
                Context ctx = getActivity();
                // Removes mycount from the data preferences with a synchronous commit, then hides
                // the badge with INVISIBLE, which keeps its space in the layout; an sxxhd
                // broadcast with a positive count shows it again.
                SharedPreferences sp = ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("mycount");
                editor.commit();
                my_xiaohongdian.setVisibility(View.INVISIBLE);
                break;

            //我的页面   收藏
            case R.id.collect:
                // The favorites row follows the same null-token test, then hands off to
                // ifTokenCollect.
                token = GetToken.GetMyToken(v.getContext());
                if (token != null) {
                    ifTokenCollect();
                } else {
                    //没有登录  点击列表跳转登录页面
                    Intent intent06 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent06);
                }
                break;
            case R.id.share_button:
                // The share row leads to InvitationFriendHas once ifShareToken's reply says the
                // token is valid.
                token = GetToken.GetMyToken(v.getContext());
                if (token != null) {
                    ifShareToken();
                } else {
                    //没有登录  点击列表跳转登录页面
                    Intent intent09 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent09);
                }
                break;
            case R.id.ll_opinion:
                //跳转到意见反馈
                Intent intent10 = new Intent(getActivity(), FanKui.class);
                startActivity(intent10);
                break;
            case R.id.ll_about_mine:
                //“关于”页面
                Intent intent12 = new Intent(getActivity(), MyFragmentWebView.class);
                // The About URL joins the base address, Constants.GUANYU and
                // MainActivity.versionName, and is passed with a title extra to the web view
                // activity; this path makes no server check.
                intent12.putExtra("url", "https://h5.app.example" + Constants.GUANYU + MainActivity.versionName);
                intent12.putExtra("title", "关于");
                startActivity(intent12);
                break;
            //清理缓存
            case R.id.myclear:
                try {
                    // An exact 0.00MB size shows a toast instead of the dialog; an exception from
                    // the size lookup is only logged, so the tap then shows nothing.
                    if (DataClean.getTotalCacheSize(getActivity()).equals("0.00MB")){
                        Toast.makeText(getActivity(), "暂无缓存可清理", Toast.LENGTH_SHORT).show();
                    }else {
                        showClearCacheDialog();//弹出自定义的窗
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //dialog弹窗（自定义样式的对话框）
    private void showClearCacheDialog() {

        // This local view hides the view field, so the lookups below search the dialog layout, not
        // the tab; the layout is inflated with no parent because the dialog takes it through
        // setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_cleandialog, null);//获取自定义布局

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Declared final so both button listeners can dismiss this same dialog.
        final AlertDialog dialog = builder.create();// 创建对话框

        //清除
        TextView clean_ok = view.findViewById(R.id.clean_ok);
        //缓存总和
        TextView clean_hc = view.findViewById(R.id.clean_hc);
        // If the lookup fails, the size text from the dialog layout stays as it is.
        try {
            String cleartotal = DataClean.getTotalCacheSize(getActivity());
            clean_hc.setText(cleartotal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置清除
        clean_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears first and then recomputes, so the row label reflects what is left,
                // shortened by the same 0.00MB rule used elsewhere.
                DataClean.clearAllCache(getActivity());
                try {
                    Log.d("DataClean", "22```" + DataClean.getTotalCacheSize(getActivity()));
                    String cleartotal = DataClean.getTotalCacheSize(getActivity());
                    if (cleartotal.equals("0.00MB")){
                        clear_size.setText("0MB");
                    }else{
                        clear_size.setText(cleartotal);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismisses whether or not the size lookup threw.
                dialog.dismiss();
            }
        });
        TextView clean_no = view.findViewById(R.id.clean_no);
        // Cancel only closes the dialog; no cache is touched.
        clean_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();// 显示对话框
    }

    /**
     * These profile fields are static, so every instance shares the values written by the latest
     * successful userLogin reply; all stay null until one arrives, and getUserInfo reads them
     * while profileFailed is 0.
     */
    public static String nickname, name, phone, workaddress, homeaddress, headPic, loginName, avatar, partnerInviteCode, mineInviteCode, email, source;
    /**
     * Built with Handler's callback constructor, which binds it to the looper of the thread that
     * creates this fragment. Each sender puts a String tag in msg.obj, and the tag picks the
     * branch; an unknown tag falls through to return true.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public boolean handleMessage(Message msg) {
            // 页面已离开(Activity已销毁)时不再处理
            if (getActivity() == null) {
                return true;
            }
            // Every sender in this class puts a String in obj; a message with a null obj would
            // throw at the equals call below.
            String options = (String) msg.obj;
            // hasDetails holds the value that getUserMoney's reply stored just before sending this
            // tag: true opens MyRewardDetails, false opens MyReward.
            if (options.equals("leftReward")) {
                if (hasDetails){
                    Log.d("money", "onSuccess: 可提现");
                    Intent intent = new Intent(getActivity(), MyRewardDetails.class);
                    startActivity(intent);
                }else {
                    Log.d("money", "onSuccess: 不可提现");
                    Intent intent = new Intent(getActivity(), MyReward.class);
                    startActivity(intent);
                }

            }else if (options.equals("userLoginonError")){
                // The profile request failed, so the header is filled from stored preferences
                // instead, and profileFailed is set so that getUserInfo also uses stored values.
                my_user_name.setText(GetToken.GetMyNickname(getActivity()));//设置昵称
                Log.d("token", "onReceive: json====失败" + GetToken.GetMyNickname(getActivity()));
                my_user_phone.setText(GetToken.GetMyPhone(getActivity()));//设置电话
                Log.d("token", "onReceive: json====失败" + GetToken.GetMyPhone(getActivity()));
                new ImageLoaderUtil(GetToken.GetMyHeadPic(getActivity()), my_user_head_pic).setUrlImage();
                profileFailed = 1;
            }else if (options.equals("count")){
                // Reads the count field left by the latest invitation list reply: 0 opens
                // MyInvitation, and any other value opens MyInvitationDetails with the invite
                // extra set to showInvite, an extra that invateList's own launch does not add.
                if (count == 0) {
                    Log.i("invi", "onClick:没有内容 跳这边11111");
                    Intent intent001 = new Intent(getActivity(), MyInvitation.class);
                    startActivity(intent001);
                } else {
                    Log.i("invi", "onClick: 有内容跳这边2222");
                    Intent intent002 = new Intent(getActivity(), MyInvitationDetails.class);
                    intent002.putExtra("invite", "showInvite");
                    startActivity(intent002);
                }

            }
            // Returning true marks the message as handled, so the Handler does no further
            // dispatch.
            return true;
        }
    });


    //点击跳转到个人页面
    public void getUserInfo() {
        //根据用户信息请求是否失败选择数据来源
        if (profileFailed == 0) {
            //请求成功，使用内存中的信息
            Intent intent = new Intent(getActivity(), Person.class);
            // Values come from the static fields as the last successful profile reply left them;
            // each may be null if no reply has arrived.
            intent.putExtra("nickname", nickname);
            intent.putExtra("name", name);
            intent.putExtra("phone", phone);
            intent.putExtra("workaddress", workaddress);
            intent.putExtra("homeaddress", homeaddress);
            intent.putExtra("headPic", headPic);
            Log.d("getUserInfo", nickname + name + phone + workaddress + homeaddress + headPic);
            startActivity(intent);

        } else {
            //请求失败，使用缓存中的信息
            Intent intent = new Intent(getActivity(), Person.class);
            // Fallback after a failed profile request: every extra is read through GetToken from
            // stored values instead.
            intent.putExtra("nickname", GetToken.GetMyNickname(getActivity()));
            intent.putExtra("name", GetToken.GetMyName(getActivity()));
            intent.putExtra("phone", GetToken.GetMyPhone(getActivity()));
            intent.putExtra("workaddress", GetToken.GetMyWorkaddress(getActivity()));
            intent.putExtra("homeaddress", GetToken.GetMyHomeaddress(getActivity()));
            intent.putExtra("headPic", GetToken.GetMyHeadPic(getActivity()));
            Log.d("getUserInfo",
                    GetToken.GetMyNickname(getActivity())
                            + name
                            + GetToken.GetMyPhone(getActivity())
                            + GetToken.GetMyWorkaddress(getActivity())
                            + GetToken.GetMyHomeaddress(getActivity())
                            + GetToken.GetMyHeadPic(getActivity()));
            startActivity(intent);
        }


    }

    //点击判断token是否有效
    public void ifToken() {
        // Reads the token straight from the data preferences with -1 as the default, so the check
        // URL is built even when no token is stored.
        SharedPreferences preferences = getActivity().getSharedPreferences("data", Context.MODE_APPEND);
        String token = preferences.getString("token", "-1");

        // The token is appended after Constants.TOKEN; the log line below prints the URL without
        // it.
        String url = "https://h5.app.example" + Constants.TOKEN + token;
        Log.d("ifToken", "invateList: " + "https://h5.app.example" + Constants.TOKEN);
        RequestParams params = new RequestParams(url);
        params.setHeader("Accept", "application/json;charset=UTF-8");
        // A city header is always sent: the application's city when it is set and non-empty,
        // otherwise an empty value. Every request in this class does the same.
        if (MyApplication.city != null && !MyApplication.city.equals("")) {    //获取城市名字
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }

        // onCache returns false for any cached body, so the route is chosen from the reply that
        // reaches onSuccess.
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.d("ifToken", "invateList: " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // tokenValid is shared by every validity check, so whichever response arrives
                    // last sets it. getBoolean throws when "valid" is missing or not a boolean,
                    // and then nothing is opened.
                    tokenValid = object.getBoolean("valid");
                    Log.d("ifToken", "invateList: " + tokenValid);

                    // A valid token opens the personal data page in MyFragmentWebView; an invalid
                    // one opens LoginActivity.
                    if (tokenValid) {
                        //使用自动登录跳转
                        Intent intent004 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent004.putExtra("url", "https://h5.app.example/mine/personalData");
                        intent004.putExtra("title", "个人信息");
                        startActivity(intent004);
                    } else {
                        //没有登录  点击列表跳转登录页面
                        Intent intent002 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent002);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() == null) {
                    return;
                }
                Log.d("ifToken", "invateList: " + ex.toString());
                // A network failure only shows a toast, and only while the tab is in its activity.
                // A reply that comes after the tab left it makes onSuccess throw, which xUtils
                // hands to onError too, so that shows nothing either. It opens neither the page nor
                // the login screen.
                Toast.makeText(getActivity(), "网页打不开,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    //点击判断token是否有效   邀请好友
    public void ifShareToken() {
        // Same request and rules as ifToken; only the destination for a valid token differs. The
        // check methods that follow repeat this pattern too.
        SharedPreferences preferences = getActivity().getSharedPreferences("data", Context.MODE_APPEND);
        String token = preferences.getString("token", "-1");

        String url = "https://h5.app.example" + Constants.TOKEN + token;
        Log.d("ifToken", "invateList: " + "https://h5.app.example" + Constants.TOKEN);
        RequestParams params = new RequestParams(url);
        params.setHeader("Accept", "application/json;charset=UTF-8");
        if (MyApplication.city != null && !MyApplication.city.equals("")) {    //获取城市名字
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.d("ifToken", "invateList: " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    tokenValid = object.getBoolean("valid");
                    Log.d("ifToken", "invateList: " + tokenValid);

                    // A valid token opens InvitationFriendHas, a native screen rather than the web
                    // view.
                    if (tokenValid) {
                        //邀请好友
                        Intent in = new Intent(getActivity(), InvitationFriendHas.class);
                        startActivity(in);
                    } else {
                        //没有登录  点击列表跳转登录页面
                        Intent intent00 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent00);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() == null) {
                    return;
                }
                Log.d("ifToken", "invateList: " + ex.toString());
                Toast.makeText(getActivity(), "网页打不开,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    //点击判断token是否有效  我的消息
    public void ifTokenInfo() {
        // Same token check; a valid token opens the message page built from Constants.MESSAGE_URL.
        SharedPreferences preferences = getActivity().getSharedPreferences("data", Context.MODE_APPEND);
        String token = preferences.getString("token", "-1");

        String url = "https://h5.app.example" + Constants.TOKEN + token;
        Log.d("ifToken", "invateList: " + "https://h5.app.example" + Constants.TOKEN);
        RequestParams params = new RequestParams(url);
        params.setHeader("Accept", "application/json;charset=UTF-8");
        if (MyApplication.city != null && !MyApplication.city.equals("")) {    //获取城市名字
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.d("ifToken", "invateList: " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    tokenValid = object.getBoolean("valid");
                    Log.d("ifToken", "invateList: " + tokenValid);

                    if (tokenValid) {
                        //使用自动登录跳转
                        Intent intent005 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent005.putExtra("url", "https://h5.app.example" + Constants.MESSAGE_URL );
                        intent005.putExtra("title", "我的消息");
                        startActivity(intent005);
                    } else {
                        //没有登录  点击列表跳转登录页面
                        Intent intent002 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent002);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() == null) {
                    return;
                }
                Log.d("ifToken", "invateList: " + ex.toString());
                Toast.makeText(getActivity(), "网页打不开,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //点击判断token是否有效  我的收藏
    public void ifTokenCollect() {
        // Same token check; a valid token opens the favorites page built from
        // Constants.COLLECT_URL.
        SharedPreferences preferences = getActivity().getSharedPreferences("data", Context.MODE_APPEND);
        String token = preferences.getString("token", "-1");

        String url = "https://h5.app.example" + Constants.TOKEN + token;
        Log.d("ifToken", "invateList: " + "https://h5.app.example" + Constants.TOKEN);
        RequestParams params = new RequestParams(url);
        params.setHeader("Accept", "application/json;charset=UTF-8");
        if (MyApplication.city != null && !MyApplication.city.equals("")) {    //获取城市名字
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.d("ifToken", "invateList: " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    tokenValid = object.getBoolean("valid");
                    Log.d("ifToken", "invateList: " + tokenValid);

                    if (tokenValid) {
                        //使用自动登录跳转
                        Intent intent003 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent003.putExtra("url", "https://h5.app.example" + Constants.COLLECT_URL );
                        intent003.putExtra("title", "收藏");
                        startActivity(intent003);
                    } else {
                        //没有登录  点击列表跳转登录页面
                        Intent intent002 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent002);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() == null) {
                    return;
                }
                Log.d("ifToken", "invateList: " + ex.toString());
                Toast.makeText(getActivity(), "网页打不开,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //点击判断token是否有效  贷款
    public void ifTokenDaikuan() {
        // Same token check; a valid token opens the loan page built from Constants.LOAN.
        SharedPreferences preferences = getActivity().getSharedPreferences("data", Context.MODE_APPEND);
        String token = preferences.getString("token", "-1");

        String url = "https://h5.app.example" + Constants.TOKEN + token;
        Log.d("ifToken", "invateList: " + "https://h5.app.example" + Constants.TOKEN);
        RequestParams params = new RequestParams(url);
        params.setHeader("Accept", "application/json;charset=UTF-8");
        if (MyApplication.city != null && !MyApplication.city.equals("")) {    //获取城市名字
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.d("ifToken", "invateList: " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    tokenValid = object.getBoolean("valid");
                    Log.d("ifToken", "invateList: " + tokenValid);
                    if (tokenValid) {
                        //使用自动登录跳转
                        Intent intent003 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent003.putExtra("url", "https://h5.app.example" + Constants.LOAN);
                        intent003.putExtra("title", "贷款");
                        startActivity(intent003);
                    } else {
                        //没有登录  点击列表跳转登录页面
                        Intent intent002 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent002);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() == null) {
                    return;
                }
                Log.d("ifToken", "invateList: " + ex.toString());
                Toast.makeText(getActivity(), "网页打不开,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //点击判断token是否有效  理财
    public void ifTokenLicai() {
        // Same token check; a valid token opens the finance page built from Constants.LICAI, and
        // the error path uses MyToast instead of Toast.
        SharedPreferences preferences = getActivity().getSharedPreferences("data", Context.MODE_APPEND);
        String token = preferences.getString("token", "-1");

        String url = "https://h5.app.example" + Constants.TOKEN + token;
        Log.d("ifToken", "invateList: " + "https://h5.app.example" + Constants.TOKEN);
        RequestParams params = new RequestParams(url);
        params.setHeader("Accept", "application/json;charset=UTF-8");
        if (MyApplication.city != null && !MyApplication.city.equals("")) {    //获取城市名字
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.d("ifToken", "invateList: " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    tokenValid = object.getBoolean("valid");
                    Log.d("ifToken", "invateList: " + tokenValid);
                    if (tokenValid) {
                        //使用自动登录跳转
                        Intent intent003 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent003.putExtra("url", "https://h5.app.example" + Constants.LICAI);
                        intent003.putExtra("title", "理财");
                        startActivity(intent003);
                    } else {
                        //没有登录  点击列表跳转登录页面
                        Intent intent002 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent002);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() == null) {
                    return;
                }
                Log.d("ifToken", "invateList: " + ex.toString());
                // Shows a centered message through MyToast rather than a standard Toast.
                MyToast.showToast(getActivity(), "无法打开网页,请检查网络!", Gravity.CENTER, 2 * 1000);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //点击判断token是否有效  信用卡
    public void ifTokenCard() {
        // Same token check; a valid token opens the credit card page built from
        // Constants.CREDIT_CARD.
        SharedPreferences preferences = getActivity().getSharedPreferences("data", Context.MODE_APPEND);
        String token = preferences.getString("token", "-1");

        String url = "https://h5.app.example" + Constants.TOKEN + token;
        Log.d("ifToken", "invateList: " + "https://h5.app.example" + Constants.TOKEN);
        RequestParams params = new RequestParams(url);
        params.setHeader("Accept", "application/json;charset=UTF-8");
        if (MyApplication.city != null && !MyApplication.city.equals("")) {    //获取城市名字
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.d("ifToken", "invateList: " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    tokenValid = object.getBoolean("valid");
                    Log.d("ifToken", "invateList: " + tokenValid);

                    if (tokenValid) {
                        //使用自动登录跳转
                        Intent intent006 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent006.putExtra("url", "https://h5.app.example" + Constants.CREDIT_CARD);
                        intent006.putExtra("title", "信用卡");
                        startActivity(intent006);
                    } else {
                        //没有登录  点击列表跳转登录页面
                        Intent intent002 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent002);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() == null) {
                    return;
                }
                Log.d("ifToken", "invateList: " + ex.toString());
                Toast.makeText(getActivity(), "网页打不开,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //点击判断token是否有效   关于
    public void ifTokenGuanyu() {
        // Same check, gating the About page, whose URL also carries MainActivity.versionName; the
        // About row in onClick opens that page directly without calling this.
        SharedPreferences preferences = getActivity().getSharedPreferences("data", Context.MODE_APPEND);
        String token = preferences.getString("token", "-1");

        String url = "https://h5.app.example" + Constants.TOKEN + token;
        Log.d("ifToken", "invateList: " + "https://h5.app.example" + Constants.TOKEN);
        RequestParams params = new RequestParams(url);
        params.setHeader("Accept", "application/json;charset=UTF-8");
        if (MyApplication.city != null && !MyApplication.city.equals("")) {    //获取城市名字
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.d("ifToken", "invateList: " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    tokenValid = object.getBoolean("valid");
                    Log.d("ifToken", "invateList: " + tokenValid);

                    if (tokenValid) {
                        //使用自动登录跳转
                        Intent intent003 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent003.putExtra("url", "https://h5.app.example" + Constants.GUANYU + MainActivity.versionName);
                        intent003.putExtra("title", "关于");
                        startActivity(intent003);
                    } else {
                        //没有登录  点击列表跳转登录页面
                        Intent intent002 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent002);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() == null) {
                    return;
                }
                Log.d("ifToken", "invateList: " + ex.toString());
                MyToast.showToast(getActivity(), "无法打开网页,请检查网络!", Gravity.CENTER, 2 * 1000);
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
     * Size of the content array in the latest invitation list reply, 0 until one arrives; read by
     * invateList's return value and by the handler's count branch.
     */
    int count = 0;
    //请求邀请列表get请求
    /**
     * Returns at once with count as it stands then, the size from the previous reply (0 before
     * any); this request's reply sets count and opens the screen when it arrives.
     */
    public int invateList() {
        // Unlike the token checks, this request sends the token in the Authorization header rather
        // than in the URL, with -1 when none is stored.
        String url = "https://h5.app.example/api/v1/partner/invitelist";
        RequestParams params = new RequestParams(url);
        SharedPreferences preferences = getActivity().getSharedPreferences("data", Context.MODE_APPEND);
        String token = preferences.getString("token", "-1");
        Log.d("invi", "invateList: ");
        params.setHeader("Accept", "application/json;charset=UTF-8");
        params.setHeader("Authorization", token);

        if (MyApplication.city != null && !MyApplication.city.equals("")) {    //获取城市名字
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }
        Log.d("invi", "onSuccess: url====" + params.toString());

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("invi", "onSuccess: " + result);
                try {
                    JSONObject ob = new JSONObject(result);
                    Log.d("invi", "onSuccess:判断=== 成功"+"+size="+ob.getJSONArray("content").length());
                    // count is written before the screen is chosen, so later readers see it. A
                    // reply with 3 entries sets count to 3 and opens MyInvitationDetails, while an
                    // empty array opens MyInvitation. A reply without a content array throws at
                    // the log above, leaving count unchanged and opening nothing.
                    count = ob.getJSONArray("content").length();
                    if (count == 0) {
                        Log.i("invi", "onClick:没有内容 跳这边11111");
                        Intent intent001 = new Intent(getActivity(), MyInvitation.class);
                        startActivity(intent001);
                    } else {
                        Log.i("invi", "onClick: 有内容跳这边2222");
                        Intent intent002 = new Intent(getActivity(), MyInvitationDetails.class);
                        startActivity(intent002);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("invi", "onError: " + ex.toString());
                // Only an error whose text starts with errorCode: 401 is treated as an expired
                // login; any other failure is just logged, and nothing opens.
                if (ex.toString().startsWith("errorCode: 401")) {
                    //登录失效，跳转登录页面
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        return count;
    }

    /**
     * One receiver per fragment, created with it; registerReceiver and onDestroy register and
     * unregister this same object.
     */
    private MyBroadCastReceiver receiver = new MyBroadCastReceiver();

    //注册广播
    public void registerReceiver() {
        // Matches only this action; the options extra then picks what to do.
        IntentFilter filter = new IntentFilter("com.zennetro.jrj.tomyfragment");
        getActivity().registerReceiver(receiver, filter);
    }

    //接受广播    登陆&小红点
    class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored.
            if (intent == null) {
                return;
            }
            String options = intent.getStringExtra("options");
            // A login broadcast is acted on only when it carries a token equal to the one stored
            // now; a missing or different token leaves the header untouched.
            if ("login".equals(options)) {
                String sentToken = intent.getStringExtra("token");
                if (sentToken == null || !sentToken.equals(GetToken.GetMyToken(context))) {
                    return;
                }
                Log.d("token", "onReceive: 1");
                my_ll_not_login.setVisibility(View.GONE);
                my_ll_login.setVisibility(View.VISIBLE);
                // Switches to the logged-in panel and refreshes the profile using the broadcast
                // token.
                token = sentToken;
                Log.d("token", "onReceive: 2==");
                userLogin(token);
            } else if ("sxxhd".equals(options)){
                Log.d("fragmentguangbo", "11111111111111111111111");
                mycount = GetToken.GetMyCount(getActivity());
                if(mycount>0) {
                    my_xiaohongdian.setVisibility(View.VISIBLE);

                    if(mycount>0&&mycount<10) {
                        my_xiaohongdian.setText(String.valueOf(mycount));
                        // 在java代码里面设置背景
                        my_xiaohongdian.setBackground(getResources().getDrawable(R.drawable.red_circle_bg));
                    }else{
                        my_xiaohongdian.setText(String.valueOf(mycount));
                        // 在java代码里面设置背景
                        my_xiaohongdian.setBackground(getResources().getDrawable(R.drawable.xiaohongdian_bg));
                    }
                }
            }
        }
    }

    //利用统一的token获取用户个人信息
    public void userLogin(String token) {
        // The token is sent as a token query parameter, and no Accept header is set, unlike the
        // other requests in this class.
        String url = "https://h5.app.example/api/v1/user/mine?token=" + token;
        RequestParams params = new RequestParams(url);
        if (MyApplication.city != null && !MyApplication.city.equals("")) {    //获取城市名字
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }
        Log.d("token", "onReceive: 开始的登录");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("token", "onReceive: json====" + result);
                try {
                    // Each key is read with getString, which throws when the key is missing; the
                    // fields already assigned then keep their new values, while the header update
                    // and the preference writes below are skipped.
                    JSONObject obj = new JSONObject(result);
                    mineInviteCode = obj.getString("mineInviteCode");
                    partnerInviteCode = obj.getString("partnerInviteCode");
                    nickname = obj.getString("nickname");   //昵称
                    Log.d("token", "onSuccess: 昵称" + nickname);
                    name = obj.getString("name");   //姓名
                    Log.d("token", "onSuccess: 姓名" + name);
                    loginName = obj.getString("loginName"); //账号
                    phone = obj.getString("phone");     //电话
                    Log.d("token", "onSuccess: 电话" + phone);

                    workaddress = obj.getString("workAddress");     //工作地址
                    Log.d("token", "onSuccess: 电话" + workaddress);
                    homeaddress = obj.getString("homeAddress");     //家庭地址
                    Log.d("token", "onSuccess: 电话" + homeaddress);
                    source = obj.getString("source");
                    email = obj.getString("email");     //邮箱
                    Log.d("token", "onSuccess: email" + email);


                    // org.json's getString turns a JSON null into the text null, so that text
                    // means no nickname; it is replaced before being displayed and stored.
                    if (nickname.equals("null")) {
                        nickname = "未填写昵称";
                        Log.d("token", "onSuccess: 昵称" + nickname);
                    }

                    my_user_name.setText(nickname);//设置昵称
                    Log.d("token", "onSuccess: 设置昵称" + nickname);
                    // The second header line shows loginName, while phone is what goes into the
                    // stored values.
                    my_user_phone.setText(loginName);//设置账号
                    Log.d("token", "onSuccess: 设置电话" + phone);

                    // A non-null avatar is itself a JSON object in string form; its path is joined
                    // to the base address and Constants.IMAGE_URL to form headPic.
                    if (!obj.getString("avatar").equals("null")) {
                        avatar = new JSONObject(obj.getString("avatar")).getString("path");
                        headPic = "https://h5.app.example" + Constants.IMAGE_URL + avatar;
                        //显示头像
                        new ImageLoaderUtil(headPic, my_user_head_pic).setUrlImage();
                        Log.d("token", "onSuccess: 设置头像" + headPic);
                        Log.d("token", "onSuccess: 设置头像" + avatar);
                    } else {
                        //显示默认头像
                        headPic = "null";
                        // headPic is set to the text null, which is also written to preferences
                        // below, and the default gray head is shown.
                        my_user_head_pic.setImageResource(R.mipmap.gray_head);
                        Log.d("token", "onSuccess: 设置头像···");
                    }
                    // commit writes synchronously, so the stored values are ready for the profileFailed
                    // fallback paths as soon as this returns. loginName, email, source and
                    // partnerInviteCode stay only in the static fields and are not stored.
                    Context ctx = view.getContext();
                    // 步骤1：创建一个SharedPreferences对象
                    SharedPreferences sharedPreferences = ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
                    // 要往sharedPreferences对象中写入数据,需要获取一个Editor对象
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // 步骤2：将获取过来的值放入文件
                    editor.putString("nickname", nickname);     //昵称
                    Log.d("token", "onReceive: 存入昵称" + GetToken.GetMyNickname(ctx));
                    editor.putString("phone", phone);     //电话
                    Log.d("token", "onReceive: 存入电话" + GetToken.GetMyPhone(ctx));
                    editor.putString("workaddress", workaddress);     //工作地址
                    editor.putString("homeaddress", homeaddress);     //家庭地址
                    editor.putString("name", name);     //姓名
                    editor.putString("headPic", headPic);       //头像
                    editor.putString("mineInviteCode", mineInviteCode);       //邀请码
                    // 步骤3：提交
                    editor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed profile request is routed through the handler. There the header is
                // filled from stored values and profileFailed is set to 1.
                Message mag = Message.obtain();
                mag.obj = "userLoginonError";
                handler.sendMessage(mag);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //判断是否有可提现
    public void getUserMoney() {
        // Reads the token with null as the default; with no token the Authorization header is left
        // out rather than sent as -1.
        Context context = getActivity();
        SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token", null);
        String url = "https://h5.app.example" + Constants.USER_MONEY;
        RequestParams params = new RequestParams(url);

        if (MyApplication.city != null && !MyApplication.city.equals("")) {     //获取城市名字
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }

        params.addHeader("Accept", "application/json;charset=UTF-8");
        if (token != null) {
            params.addHeader("Authorization", token);
        }
        Log.d("money", "getUserMoney: 开始money");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("money", "onSuccess: 可提现金额=" + s);
                try {
                    JSONObject obj = new JSONObject(s);
                    // hasDetails must be set before the message is sent, because the handler reads
                    // it; a reply without a boolean hasDetails throws here, so no message is sent
                    // and no screen opens.
                    hasDetails = obj.getBoolean("hasDetails");
                    Log.d("money", "onSuccess:==money=== " + hasDetails);

                    Message mag = Message.obtain();
                    mag.obj = "leftReward";
                    handler.sendMessage(mag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("money", "onSuccess: 可提现金额=" + ex.toString());
                // Same 401 rule as invateList; any other error is only logged.
                if (ex.toString().startsWith("errorCode: 401")) {
                    //登录失效，跳转登录页面
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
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
     * Stays false until the first reward reply; read by the handler's leftReward branch.
     */
    private boolean hasDetails;

    /**
     * Unregisters, from the hosting activity, the receiver that onActivityCreated registered.
     */
    @Override
    public void onDestroy() {
        //注销注册的广播
        getActivity().unregisterReceiver(receiver);
        //静态的小红点仍是本页面的控件时释放它,免得留住已销毁的页面
        if (my_xiaohongdian == view.findViewById(R.id.my_xiaohongdian)) {
            my_xiaohongdian = null;
        }
        Log.d("my", "onDestroy: ");
        super.onDestroy();
    }

    /**
     * Runs on every start, so the header follows login changes made on other screens. The
     * logged-out branch also resets the head picture. With a token stored, the logged-in branch
     * issues another profile request, so the first start sends a second one after the request from
     * initView. Panels are hidden with INVISIBLE here but with GONE in initView.
     */
    @Override
    public void onStart() {
        if (GetToken.GetMyToken(getActivity()) == null) {
            my_ll_login.setVisibility(View.INVISIBLE);
            my_ll_not_login.setVisibility(View.VISIBLE);
            my_user_head_pic.setImageResource(R.mipmap.gray_head);
            Log.d("token", "onStart: token等于null");
        } else {
            my_ll_login.setVisibility(View.VISIBLE);
            my_ll_not_login.setVisibility(View.INVISIBLE);
            Log.d("token", "onStart: token不！！等于null");
            userLogin(GetToken.GetMyToken(getActivity()));
        }
        Log.d("my", "onStart: ");
        super.onStart();
    }

    /**
     * Recomputes the cache label on each resume so it reflects cache added while another screen
     * was shown, using the same 0.00MB rule.
     */
    @Override
    public void onResume() {
        Log.d("my", "onResume: ");

        try {
            Log.d("DataClean`````", "22```" + DataClean.getTotalCacheSize(getActivity()));
            String cleartotal = DataClean.getTotalCacheSize(getActivity());
            if (cleartotal.equals("0.00MB")){
                clear_size.setText("0MB");
            }else{
                clear_size.setText(cleartotal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d("my", "onPause: ");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.i("my", "onStop: ");
        super.onStop();
    }

}
