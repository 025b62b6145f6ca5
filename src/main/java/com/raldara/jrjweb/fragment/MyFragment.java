/*
 * Shows the account page: it fills a header with a user profile fetched using the stored token,
 * and sends taps on its rows to web pages, the login screen or other activities. Profile replies
 * go into public static fields and are also saved to the "data" SharedPreferences, so the header
 * and getUserInfo can fall back to saved values when a later request fails. xUtils network
 * callbacks hand their results to one Handler, keyed by the String in Message.obj. A broadcast
 * receiver is registered in onActivityCreated and unregistered in onDestroy; it reacts to login
 * and to count refreshes. The views are looked up in onCreateView, so setOnClick and onStart
 * depend on that having run first.
 */
package com.raldara.jrjweb.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetro.jrj.R;
import com.zennetro.jrj.Constants;
import com.raldara.jrjweb.activity.Person;
import com.raldara.jrjweb.entity.JsHtml.JavaScriptObject;
import com.zennetro.jrj.entity.userInfo.RootClass;
import com.zennetro.jrj.myActivity.FanKui;
import com.zennetro.jrj.myActivity.GuanYuActivity;
import com.raldara.jrjweb.myActivity.LoginActivity;
import com.raldara.jrjweb.myActivity.MyReward;
import com.raldara.jrjweb.myActivity.MyRewardDetails;
import com.raldara.jrjweb.myActivity.WeiXinShare;
import com.zennetro.jrj.utils.DataClean;
import com.zennetro.jrj.utils.GetToken;
import com.zennetro.jrj.utils.ImageLoaderUtil;
import com.zennetro.jrj.view.CircleImageView;
import com.zennetro.jrj.webview.MyFragmentWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One onClick method serves every row registered in setOnClick and tells them apart by view id, so
 * a new row needs both a listener in setOnClick and a case in the switch.
 */
public class MyFragment extends Fragment implements View.OnClickListener {

    private View view;

    private LinearLayout my_ll_not_login;//未登录
    private LinearLayout my_ll_login;//登录
    private TextView my_user_name;//姓名
    private TextView my_user_phone;//绑定手机号码
    private CircleImageView my_user_head_pic;//头像
    private LinearLayout share_button;//邀请
    private LinearLayout info;//消息
    private LinearLayout collect;//收藏
    private LinearLayout daikuan;//贷款
    private LinearLayout licai;//理财
    private LinearLayout make_card;//办卡
    private LinearLayout ll_opinion;//意见反馈
    private LinearLayout ll_about_mine;//关于我们
    /**
     * Static, so every instance shares it; onDestroy clears it only while it still points at this
     * instance's view, so a newer instance that has already reassigned it keeps its own view.
     */
    public static TextView my_xiaohongdian;//小红点(本页面销毁时释放)
    private LinearLayout clear;//清除缓存
    private TextView clear_size;//缓存大小
    public static boolean dengluFlag = false;

    private String token;
    private RootClass userInfo;
    /**
     * Read from GetToken.GetMyCount in onCreateView and again on a "sxxhd" broadcast; values 1 to
     * 9 get red_circle_bg and 10 or more get xiaohongdian_bg.
     */
    private int mycount;
    /**
     * These static profile fields are filled only by a successful userLogin reply and outlive this
     * fragment; getUserInfo passes them on while profileFailed is 0, and they stay null until the
     * first reply arrives.
     */
    public static String nickname;//用户名
    public static String loginName;
    public static String phone;
    public static String avatar;
    public static String email;
    public static String headPic;
    public static String source;
    private LinearLayout my_reward_button01;
    private LinearLayout my_invitation_button;
    public static String name;
    public static String workaddress;
    public static String homeaddress;
    /**
     * Number of entries in the last wallet detail reply; the same number travels to the handler in
     * arg1.
     */
    int length = 0;
    /**
     * Starts at 0 and is set to 1 only in the "userLoginonError" branch; nothing in this class
     * sets it back, so after one failed profile request getUserInfo reads saved preferences for
     * the rest of this instance's life.
     */
    int profileFailed = 0;
    /**
     * Receives results from the network callbacks: obj holds a String tag, and for "leftReward"
     * arg1 holds the list size.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public boolean handleMessage(Message msg) {
            // Without this check the Intent constructors and GetToken calls below would run with a
            // null context once the host activity has gone.
            if (getActivity() == null) {//页面已离开(Activity已销毁)时不再处理
                return true;
            }
            String options = (String) msg.obj;
            // equals is called on obj, so every sender must set a String there; both senders in
            // this class do.
            if (options.equals("leftReward")) {
                int size = msg.arg1;
                // For example, a reply with 3 entries opens MyRewardDetails, and an empty array
                // (size 0) opens MyReward.
                if (size != 0) {
                    Intent intent = new Intent(getActivity(), MyRewardDetails.class);
                    MyFragment.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MyReward.class);
                    MyFragment.this.startActivity(intent);
                }
            } else if (options.equals("userLoginonError")) {
                // The profile request failed, so the header falls back to the nickname, phone and
                // picture saved by an earlier successful userLogin.
                my_user_name.setText(GetToken.GetMyNickname(getActivity()));
                Log.d("token", "onReceive: json====失败" + GetToken.GetMyNickname(getActivity()));
                my_user_phone.setText(GetToken.GetMyPhone(getActivity()));
                Log.d("token", "onReceive: json====失败" + GetToken.GetMyPhone(getActivity()));
                new ImageLoaderUtil(GetToken.GetMyHeadPic(getActivity()), my_user_head_pic).setUrlImage();
                profileFailed = 1;

            }
            return true;
        }
    });


    /**
     * Written only by invateList's success callback.
     */
    int count = 0;
    /**
     * One receiver per fragment, so the unregisterReceiver call in onDestroy matches the single
     * registerReceiver call.
     */
    private MyBroadCastReceiver receiver = new MyBroadCastReceiver();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_fragment, container, false);
        initView();
        mycount = GetToken.GetMyCount(getActivity());//获取未读消息数量
        Log.d("myCount", String.valueOf(mycount));
        if (mycount > 0) {//如果大于0就设置小红点
            Log.d("myCount", String.valueOf(mycount));
            // For example, mycount 5 shows "5" on red_circle_bg and 12 shows "12" on
            // xiaohongdian_bg; a count of 0 or less leaves the view as the layout defines it.
            if (mycount > 0 && mycount < 10) {
                my_xiaohongdian.setText(String.valueOf(mycount));//设置小红点上的数字
                my_xiaohongdian.setBackground(getResources().getDrawable(R.drawable.red_circle_bg));//设置小红点背景
            } else {
                my_xiaohongdian.setText(String.valueOf(mycount));//设置小红点上的数字
                my_xiaohongdian.setBackground(getResources().getDrawable(R.drawable.xiaohongdian_bg));//设置小红点背景

            }
        }


        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setOnClick needs the views found by initView, which onCreateView has already run by this
        // point in the lifecycle.
        setOnClick();
        new JavaScriptObject(view.getContext());
        // Must be matched by the unregisterReceiver call in onDestroy, which uses the same
        // receiver object.
        registerReceiver();
        try {

            Log.d("DataClean", "22```" + DataClean.getTotalCacheSize(getActivity()));
            // "0.00MB" is shown as "0MB" and any other size string is shown as returned; if
            // getTotalCacheSize throws, the label keeps its previous text.
            String cleartotal = DataClean.getTotalCacheSize(getActivity());
            if (cleartotal.equals("0.00MB")) {
                clear_size.setText("0MB");
            } else {
                clear_size.setText(cleartotal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        my_ll_not_login = (LinearLayout) view.findViewById(R.id.my_ll_not_login);
        my_ll_login = (LinearLayout) view.findViewById(R.id.my_ll_login);
        // A null token means the user is not logged in; otherwise the profile request starts here
        // and the logged-in header is shown straight away with its layout text until the reply
        // arrives.
        if (GetToken.GetMyToken(getActivity()) == null) {
            my_ll_login.setVisibility(View.GONE);
            my_ll_not_login.setVisibility(View.VISIBLE);
        } else {
            userLogin(GetToken.GetMyToken(getActivity()));
            my_ll_login.setVisibility(View.VISIBLE);
            my_ll_not_login.setVisibility(View.GONE);
        }
        my_user_name = (TextView) view.findViewById(R.id.my_user_name);
        my_user_phone = (TextView) view.findViewById(R.id.my_user_phone);
        my_user_head_pic = (CircleImageView) view.findViewById(R.id.my_user_head_pic);
        share_button = (LinearLayout) view.findViewById(R.id.share_button);
        info = (LinearLayout) view.findViewById(R.id.info);
        collect = (LinearLayout) view.findViewById(R.id.collect);
        daikuan = (LinearLayout) view.findViewById(R.id.daikuan);
        licai = (LinearLayout) view.findViewById(R.id.licai);
        make_card = (LinearLayout) view.findViewById(R.id.make_card);
        ll_about_mine = (LinearLayout) view.findViewById(R.id.ll_about_mine);
        ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
        my_xiaohongdian = (TextView) view.findViewById(R.id.my_xiaohongdian);
        clear = (LinearLayout) view.findViewById(R.id.myclear);
        clear_size = (TextView) view.findViewById(R.id.clear_size);
    }

    private void setOnClick() {
        // Every id listed here must have a case in onClick, or the tap falls through to default
        // and does nothing.
        collect.setOnClickListener(this);
        info.setOnClickListener(this);
        share_button.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_ll_login:
                Intent intent3 = new Intent(getActivity(), MyFragmentWebView.class);
                intent3.putExtra("url", "https://h5.app.example/mine/personalData");
                intent3.putExtra("title", "个人信息");
                startActivity(intent3);
                break;
            // With no token this opens LoginActivity; when a token exists the tap does nothing
            // here, because my_ll_login is the row shown then.
            case R.id.my_ll_not_login:
                token = GetToken.GetMyToken(v.getContext());
                if (token == null) {
                    Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent2);
                }
                break;
            // daikuan, licai, make_card, collect and info all follow one pattern: with a token,
            // open MyFragmentWebView at the base address plus a Constants path and a title;
            // without one, open LoginActivity.
            case R.id.daikuan:
                token = GetToken.GetMyToken(v.getContext());
                if (token != null) {
                    Intent intent = new Intent(getActivity(), MyFragmentWebView.class);
                    intent.putExtra("url", "https://h5.app.example" + Constants.LOAN);//贷款网址
                    intent.putExtra("title", "贷款");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.licai:
                token = GetToken.GetMyToken(v.getContext());
                if (token != null) {
                    Intent intent = new Intent(getActivity(), MyFragmentWebView.class);

                    intent.putExtra("url", "https://h5.app.example" + Constants.LICAI);//理财地址
                    intent.putExtra("title", "理财");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.make_card:
                token = GetToken.GetMyToken(v.getContext());
                if (token != null) {
                    Intent intent = new Intent(getActivity(), MyFragmentWebView.class);
                    intent.putExtra("url", "https://h5.app.example" + Constants.CREDIT_CARD);//信用卡地址
                    intent.putExtra("title", "信用卡");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.share_button://分享
                token = GetToken.GetMyToken(v.getContext());
                // Opens WeiXinShare with options "down" whether or not a token exists, then swaps
                // the host activity's transition for the pop animations.
                Intent in = new Intent(getActivity(), WeiXinShare.class);
                in.putExtra("options", "down");
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.popshow_anim, R.anim.pophidden_anim);
                break;
            case R.id.collect://收藏
                token = GetToken.GetMyToken(v.getContext());
                if (token != null) {
                    Intent intent = new Intent(getActivity(), MyFragmentWebView.class);
                    intent.putExtra("url", "https://h5.app.example" + Constants.COLLECT_URL);//收藏网址
                    intent.putExtra("title", "收藏");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.info://消息
                token = GetToken.GetMyToken(v.getContext());
                if (token != null) {
                    Intent intent = new Intent(getActivity(), MyFragmentWebView.class);
                    intent.putExtra("url", "https://h5.app.example" + Constants.MESSAGE_URL);//我的消息
                    intent.putExtra("title", "我的消息");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                // Runs whether the user went to the messages page or to login: the saved "mycount"
                // key is removed and the count view is hidden until a "sxxhd" broadcast shows it
                // again.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                editor.remove("mycount");
                editor.commit();
                my_xiaohongdian.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_opinion://意见反馈
                Intent intent8 = new Intent(getActivity(), FanKui.class);
                startActivity(intent8);
                break;
            case R.id.ll_about_mine://关于我们
                Intent intent7 = new Intent(getActivity(), GuanYuActivity.class);
                startActivity(intent7);
                break;
            case R.id.myclear:
                try {
                    // Uses the same "0.00MB" empty marker as the cache label: an empty cache gives
                    // a toast instead of the confirmation dialog.
                    if (DataClean.getTotalCacheSize(getActivity()).equals("0.00MB")) {
                        Toast.makeText(getActivity(), "暂无缓存可清理", Toast.LENGTH_SHORT).show();
                    } else {
                        showClearCacheDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /*
    * 清除缓存确认对话框
    * */
    private void showClearCacheDialog() {
        // Inflates a custom layout for the dialog; clean_hc shows the current cache size, clean_ok
        // clears the cache and refreshes clear_size, and clean_no only closes the dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_cleandialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Declared final so both click listeners below can dismiss the same dialog.
        final AlertDialog dialog = builder.create();
        TextView clean_ok = (TextView) view.findViewById(R.id.clean_ok);
        final TextView clean_hc = (TextView) view.findViewById(R.id.clean_hc);
        try {
            String cleartotal = DataClean.getTotalCacheSize(getActivity());
            clean_hc.setText(cleartotal);

        } catch (Exception e) {
            e.printStackTrace();
        }
        clean_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears first and then measures again, so clear_size shows what is left, with
                // "0.00MB" shown as "0MB" as elsewhere.
                DataClean.clearAllCache(getActivity());
                try {
                    Log.d("DataClean", "22```" + DataClean.getTotalCacheSize(getActivity()));
                    String cleartotal = DataClean.getTotalCacheSize(getActivity());
                    if (cleartotal.equals("0.00MB")) {
                        clear_size.setText("0MB");
                    } else {
                        clear_size.setText(cleartotal);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        TextView clean_no = (TextView) view.findViewById(R.id.clean_no);
        clean_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void getUserInfo() {

        // While no profile request has failed, the extras come from the static fields of the last
        // successful reply; otherwise they come from the values saved in preferences.
        if (profileFailed == 0) {
            Intent intent = new Intent(getActivity(), Person.class);
            intent.putExtra("nickname", nickname);
            intent.putExtra("name", name);
            intent.putExtra("phone", phone);
            intent.putExtra("workaddress", workaddress);
            intent.putExtra("homeaddress", homeaddress);
            intent.putExtra("headPic", headPic);
            Log.d("getUserInfo", nickname + name + phone + workaddress + homeaddress + headPic);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), Person.class);
            intent.putExtra("nickname", GetToken.GetMyNickname(getActivity()));
            intent.putExtra("name", GetToken.GetMyName(getActivity()));
            intent.putExtra("phone", GetToken.GetMyPhone(getActivity()));
            intent.putExtra("workaddress", GetToken.GetMyWorkaddress(getActivity()));
            intent.putExtra("homeaddress", GetToken.GetMyHomeaddress(getActivity()));
            intent.putExtra("headPic", GetToken.GetMyHeadPic(getActivity()));
            Log.d("getUserInfo", GetToken.GetMyNickname(getActivity()) + name + GetToken.GetMyPhone(getActivity()) + GetToken.GetMyWorkaddress(getActivity()) + GetToken.GetMyHomeaddress(getActivity()) + GetToken.GetMyHeadPic(getActivity()));
            startActivity(intent);
        }

    }


    /**
     * Sends the invite-list request and returns at once. The value returned is count as it stands
     * then, the size from the previous reply (0 before any); this request's reply sets count when it
     * arrives.
     */
    public int invateList() {
        String url = "https://h5.app.example/api/v1/activity/invitelist";
        RequestParams params = new RequestParams(url);
        // The token is read from the "data" preferences with a default of "-1" and sent unchanged
        // as the Authorization header.
        String token = getActivity().getSharedPreferences("data", Context.MODE_APPEND).getString("token", "-1");
        Log.d("invi", "invateList");
        params.setHeader("Accept", "application/json;charset=UTF-8");
        params.setHeader("Authorization", token);
        Log.d("invi", "onSuccess: url====" + params.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("invi", "onSuccess: " + s);
                JSONObject ob = null;
                try {
                    ob = new JSONObject(s);
                    Log.d("invi", "onSuccess:判断=== 成功+size=" + ob.getJSONArray("content").length());
                    // count becomes the number of entries in the reply's "content" array; if that
                    // key is missing or the body is not JSON, a JSONException is caught and count
                    // keeps its old value.
                    count = ob.getJSONArray("content").length();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
        return count;
    }

    /*
    * 注册广播
    * */
    public void registerReceiver() {
        // The receiver only acts on this action and then tells messages apart by the "options"
        // extra: "login" or "sxxhd".
        IntentFilter filter = new IntentFilter("com.zennetro.jrj.tomyfragment");
        //  分别是 登录 更新mycount

        getActivity().registerReceiver(receiver, filter);

    }

    /*获取用户登录信息*/
    public void userLogin(String token) {
        // The token goes in the query string; success fills the static fields, the header and the
        // preferences, while failure posts "userLoginonError" so the handler shows saved values.
        String url = "https://h5.app.example/api/v1/user/mine?token=" + token;
        RequestParams params = new RequestParams(url);
        Log.d("token", "onReceive: 开始的登录");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("token", "onReceive: json====" + s);
                try {
                    JSONObject obj = new JSONObject(s);
                    // getString throws if any of these keys is missing, which skips everything
                    // after it in the try block: no header update and nothing saved to
                    // preferences.
                    nickname = obj.getString("nickname");
                    Log.d("token", "onSuccess: 昵称" + nickname);
                    name = obj.getString("name");
                    Log.d("token", "onSuccess: 姓名" + name);
                    loginName = obj.getString("loginName");
                    phone = obj.getString("phone");
                    Log.d("token", "onSuccess: 电话" + phone);
                    workaddress = obj.getString("workAddress");
                    Log.d("token", "onSuccess: 电话" + workaddress);
                    homeaddress = obj.getString("homeAddress");
                    Log.d("token", "onSuccess: 电话" + homeaddress);
                    source = obj.getString("source");
                    email = obj.getString("email");
                    Log.d("token", "onSuccess: email" + email);
                    // A JSON null read through getString comes back as the text "null", so that
                    // text is replaced by a placeholder before it is shown or saved.
                    if (nickname.equals("null")) {
                        nickname = "未填写昵称";
                        Log.d("token", "onSuccess: 昵称" + nickname);
                    }

                    my_user_name.setText(nickname);//设置昵称
                    Log.d("token", "onSuccess: 设置昵称" + nickname);
                    my_user_phone.setText(phone);//设置电话
                    Log.d("token", "onSuccess: 设置电话" + phone);

                    // avatar is either "null", which gives the gray_head picture and stores
                    // headPic as the text "null", or a JSON string whose "path" is appended to the
                    // base address plus Constants.IMAGE_URL.
                    if (!obj.getString("avatar").equals("null")) {
                        avatar = new JSONObject(obj.getString("avatar")).getString("path");
                        headPic = "https://h5.app.example" + Constants.IMAGE_URL + avatar;
                        new ImageLoaderUtil(headPic, my_user_head_pic).setUrlImage();
                        Log.d("token", "onSuccess: 设置头像" + headPic);
                        Log.d("token", "onSuccess: 设置头像" + avatar);
                    } else {
                        headPic = "null";
                        my_user_head_pic.setImageResource(R.mipmap.gray_head);
                        Log.d("token", "onSuccess: 设置头像···");
                    }

                    // Saves what the failure path and getUserInfo read back later; commit writes
                    // synchronously before returning.
                    SharedPreferences.Editor editor = view.getContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                    editor.putString("nickname", nickname);
                    Log.d("token", "onReceive: 存入昵称" + GetToken.GetMyNickname(view.getContext()));
                    editor.putString("phone", phone);
                    Log.d("token", "onReceive: 存入电话" + GetToken.GetMyPhone(view.getContext()));
                    editor.putString("workaddress", workaddress);
                    editor.putString("homeaddress", homeaddress);
                    editor.putString("name", name);
                    editor.putString("headPic", headPic);

                    editor.commit();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only the tag is set; the handler's failure branch reads nothing else from the
                // message.
                Message mag = Message.obtain();
                mag.obj = "userLoginonError";
                handler.sendMessage(mag);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /*获取明细列表长度*/
    public void GetWalletDetails(String token) {
        // Requests typeId 1 and adds the Authorization header only for a non-null token; the reply
        // must be a top-level JSON array, and its length decides which reward screen the handler
        // opens.
        String url = "https://h5.app.example/api/v1/wallet/detailList";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("typeId", "1");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        if (token != null) {
            params.addHeader("Authorization", token);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("rew", "onSuccess: " + s);
                try {
                    JSONArray array = new JSONArray(s);
                    length = array.length();
                    Log.d("rew", "onSuccess: length====" + array.length());
                    Message mag = Message.obtain();
                    mag.obj = "leftReward";
                    mag.arg1 = length;//请求到的长度
                    handler.sendMessage(mag);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so a failed request opens no screen.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*接受登录广播信息的类*/
    class MyBroadCastReceiver extends BroadcastReceiver {
        /**
         * Runs on the main thread because it was registered without a handler, so it can change
         * views directly.
         */
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent != null) {
                String options = intent.getStringExtra("options");
                // Shows the logged-in header at once and requests the profile with the token
                // carried in the broadcast, not the one in preferences.
                if ("login".equals(options)) {//登录
                    Log.d("token", "onReceive: 1");
                    my_ll_not_login.setVisibility(View.GONE);
                    my_ll_login.setVisibility(View.VISIBLE);
                    token = intent.getStringExtra("token");
                    Log.d("token", "onReceive: 2");
                    userLogin(token);//获取昵称 手机号码 头像等用户信息
                } else if ("sxxhd".equals(options)) {
                    Log.d("fragmentguangbo", "11111111111111111111111");
                    mycount = GetToken.GetMyCount(getActivity());//获取未读消息数量
                    // Makes the count view visible again, since tapping info hides it, and uses
                    // the same thresholds as onCreateView: 1 to 9 on red_circle_bg, 10 or more on
                    // xiaohongdian_bg.
                    if (mycount > 0) {//如果大于0就显示小红点
                        my_xiaohongdian.setVisibility(View.VISIBLE);
                        if (mycount > 0 && mycount < 10) {
                            my_xiaohongdian.setText(String.valueOf(mycount));//设置小红点上的数字
                            my_xiaohongdian.setBackground(getResources().getDrawable(R.drawable.red_circle_bg));//设置小红点背景
                        } else {
                            my_xiaohongdian.setText(String.valueOf(mycount));//设置小红点上的数字
                            my_xiaohongdian.setBackground(getResources().getDrawable(R.drawable.xiaohongdian_bg));//设置小红点背景
                        }
                    }
                }
            }
        }
    }

    /**
     * 注销
     */
    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the single registration in
        // onActivityCreated.
        getActivity().unregisterReceiver(receiver);
        //静态的小红点仍是本页面的控件时释放它,免得留住已销毁的页面
        if (my_xiaohongdian == view.findViewById(R.id.my_xiaohongdian)) {
            my_xiaohongdian = null;
        }
        Log.d("my", "onDestroy: ");
        super.onDestroy();
    }

    /**
     * 开始
     */
    @Override
    public void onStart() {
        // Checks the login state again on every start, using INVISIBLE rather than the GONE used
        // in initView so the hidden header keeps its space. When a token exists, each start sends
        // a new profile request, so the first display sends one from initView and one from here.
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
     * 恢复
     */
    @Override
    public void onResume() {
        Log.d("my", "onResume: ");
        try {

            // Recomputed on every resume, so cache changes made while another screen was open show
            // up here, with "0.00MB" shown as "0MB".
            Log.d("DataClean`````", "22```" + DataClean.getTotalCacheSize(getActivity()));
            String cleartotal = DataClean.getTotalCacheSize(getActivity());
            if (cleartotal.equals("0.00MB")) {
                clear_size.setText("0MB");
            } else {
                clear_size.setText(cleartotal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        // Only logs before handing on to the framework; onStop below does the same.
        Log.d("my", "onPause: ");
        super.onPause();
    }

    /**
     * 停止
     */
    @Override
    public void onStop() {
        Log.i("my", "onStop: ");
        super.onStop();
    }


}
