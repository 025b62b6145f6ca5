/*
 * Shows a consultation screen listing customer-service staff near the user's last known position.
 * Each onResume queues handler message 3, which clears the list and calls loadStaff. loadStaff
 * fetches up to 20 staff for MyApplication.location, puts the first entry in the header fields and
 * sorts the rest by distance into immediatelyInfos. It then sends message 1, which fills the
 * header views and rebinds the list. The adapter gets the same handler and can send message 2 with
 * a staff id, which postKeFuId reports to the server. The chat button opens the customer-chat
 * screen, with profile details when a token exists.
 */
package com.zennetro.jrj.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.zennetro.jrj.R;
import com.zennetro.jrj.Constants;
import com.zennetro.jrj.adapter.ImmediatelyAdapter;
import com.zennetro.jrj.communityIofo.ImmediatelyInfo;
import com.zennetro.jrj.entity.bankLiJiZiXun.RootClassKeFu;
import com.zennetro.jrj.fragment.MyFragment;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.utils.GetToken;
import com.zennetro.jrj.utils.ImageLoaderUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ImmediatelyConsultActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ImageView mq_logo01;
    private TextView jxy_name;
    private TextView mq_servive_type02;
    private TextView mq_type02;
    private TextView mq_service_context02;
    private ImageView mq_logo_min02;
    private TextView mq_type_of_consultation02;
    private LinearLayout top_back;
    private ListView listview_immediately_consult;
    /**
     * The adapter shares this list, and loadStaff clears and refills it. It never holds the first
     * staff entry, which goes to the header views instead.
     */
    private List<ImmediatelyInfo> immediatelyInfos = new ArrayList<>();
    private TextView meiqia;
    private TextView title;
    private String jxy_left_bankPic;    //左边客服头像
    private String jxy_namecome;    //客服姓名
    private String jxy_right_bankPic;   //右边所属银行图片地址
    private String jxy_job;     //职位
    private String jxy_phone;   //手机号
    private String jxy_companyName;     //银行名称
    private String jxy_note;    //备注
    // 1 once CALL_PHONE (request 71543 from ImmediatelyAdapter) has been granted.
    public static int callPhoneGranted = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediately_consult);
        mq_logo01 = (ImageView) findViewById(R.id.mq_logo01);
        jxy_name = (TextView) findViewById(R.id.jxy_name);
        mq_servive_type02 = (TextView) findViewById(R.id.mq_servive_type02);
        mq_type02 = (TextView) findViewById(R.id.mq_type02);
        mq_service_context02 = (TextView) findViewById(R.id.mq_service_context02);
        mq_logo_min02 = (ImageView) findViewById(R.id.mq_logo_min02);
        mq_type_of_consultation02 = (TextView) findViewById(R.id.mq_type_of_consultation02);
        top_back = (LinearLayout) findViewById(R.id.top_back);
        meiqia = (TextView) findViewById(R.id.meiqia);
        top_back.setOnClickListener(this);
        meiqia.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("立即咨询");
        listview_immediately_consult = (ListView) findViewById(R.id.immediately_consult_kefu);
        // At this point the list is still empty. Rows appear only after onResume triggers a reload
        // and message 1 arrives.
        ImmediatelyAdapter immediatelyAdapter = new ImmediatelyAdapter(this, immediatelyInfos,handle);
        listview_immediately_consult.setAdapter(immediatelyAdapter);
        listview_immediately_consult.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    // arg1: 1 = 数据加载完成刷新界面, 2 = 上传客服ID (arg2), 3 = 重新加载数据
    Handler handle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning true marks each message as handled, including ones with an unknown arg1,
            // which are ignored.
            int m = msg.arg1;
            if (m == 1) {
                // The jxy_ fields read here are set by loadStaff just before it sends message 1.
                new ImageLoaderUtil(jxy_left_bankPic, mq_logo01).setUrlImage();
                new ImageLoaderUtil(jxy_right_bankPic, mq_logo_min02).setUrlImage();
                jxy_name.setText(jxy_namecome);
                mq_servive_type02.setText(jxy_job);
                mq_service_context02.setText(jxy_note);
                mq_type02.setText(jxy_companyName);
                // A new adapter is bound each time instead of notifying the old one, so the
                // ListView redraws from the refilled list.
                ImmediatelyAdapter immediatelyAdapter = new ImmediatelyAdapter(ImmediatelyConsultActivity.this, immediatelyInfos, handle);
                listview_immediately_consult.setAdapter(immediatelyAdapter);
            } else if (m == 2) {
                int id = msg.arg2;
                postKeFuId(id);
            } else if (m == 3) {
                // loadStaff clears the list at once but fills it only when the reply arrives. The
                // adapter bound next therefore shows no rows until the handler receives arg1 = 1.
                loadStaff();
                ImmediatelyAdapter immediatelyAdapter = new ImmediatelyAdapter(ImmediatelyConsultActivity.this, immediatelyInfos, handle);
                listview_immediately_consult.setAdapter(immediatelyAdapter);
            }
            return true;
        }
    });

    public void loadStaff() {
        immediatelyInfos.clear();
        // Before the first successful fix MyApplication.location is null, and string concatenation
        // then puts the text "null" in the query.
        String url = "https://h5.finance-app.example/api/v1/csmanager/list?pageSize=20&location=" + MyApplication.location;
        Log.d("kefu", "location: " + MyApplication.location);
        Log.d("kefu", "url: " + url);
        RequestParams params = new RequestParams(url);
        // ver=2 is appended to the query string that the URL already carries.
        params.addQueryStringParameter("ver", "2");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("kefu", "onSuccess: " + s);
                RootClassKeFu kf = new Gson().fromJson(s, RootClassKeFu.class);
                // No staff near the location: the list stays as cleared and nothing fills the
                // header.
                if (kf.getcontent().isEmpty()) {
                    return;
                }
                // 第一个客服显示在顶部
                jxy_left_bankPic = "https://h5.finance-app.example" + Constants.IMAGE_URL + kf.getcontent().get(0).getpic().getpath();
                // Like a list entry, the first entry may have no bank picture; right_pic below
                // stays "" the same way.
                jxy_right_bankPic = "";
                if (kf.getcontent().get(0).getbankPic() != null) {
                    jxy_right_bankPic = "https://h5.finance-app.example" + Constants.IMAGE_URL + kf.getcontent().get(0).getbankPic().getpath();
                }
                jxy_job = kf.getcontent().get(0).getjob();
                jxy_phone = kf.getcontent().get(0).getPhone();
                jxy_namecome = kf.getcontent().get(0).getname();
                jxy_companyName = kf.getcontent().get(0).getcompanyName();
                jxy_note = kf.getcontent().get(0).getnote();

                // 其余客服加入列表
                for (int i = 1; i < kf.getcontent().size(); i++) {
                    String left_bankPic = "https://h5.finance-app.example" + Constants.IMAGE_URL + kf.getcontent().get(i).getpic().getpath();
                    String name = kf.getcontent().get(i).getname();
                    int id = kf.getcontent().get(i).getid();
                    String job = kf.getcontent().get(i).getjob();
                    String bank_name = kf.getcontent().get(i).getcompanyName();
                    String note = kf.getcontent().get(i).getnote();
                    String service_times = kf.getcontent().get(i).getserviceTimes();
                    String phone = kf.getcontent().get(i).getPhone();
                    double distance2 = kf.getcontent().get(i).getdistance();
                    // The pattern keeps exactly two decimals and at least one integer digit.
                    DecimalFormat df = new DecimalFormat("######0.00");
                    String right_pic = "";
                    if (kf.getcontent().get(i).getbankPic() != null) {
                        right_pic = "https://h5.finance-app.example" + Constants.IMAGE_URL + kf.getcontent().get(i).getbankPic().getpath();
                    }

                    String distances = "";
                    // Worked examples: 0 gives "0", 1500.0 gives 1500 / 1000 = 1.5 and then
                    // "1.50km", and 350.0 gives "350.0m", because a double concatenates with its
                    // ".0".
                    if (distance2 == 0.00) {
                        distances = "0";
                    } else if (distance2 > 999.00) {
                        distances = df.format(distance2 / 1000) + "km";
                    } else {
                        distances = distance2 + "m";
                    }
                    Log.d("kefu", "onSuccess:真实距离= " + distances);
                    ImmediatelyInfo immediatelyInfo = new ImmediatelyInfo(id, left_bankPic, right_pic, service_times, phone, note, job, bank_name, name, distance2);
                    Log.d("sort", "onSuccess:====== " + immediatelyInfo.getDistance());
                    immediatelyInfos.add(immediatelyInfo);
                    // The list is sorted again after each addition, so it is in comparator order
                    // when the loop ends.
                    sort();
                }
                // The refresh goes through the handler as message 1. Only that message updates the
                // header views and rebinds the list.
                Message msg = Message.obtain();
                msg.arg1 = 1;
                handle.sendMessage(msg);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The list was cleared before the request, so the failure is told rather than
                // shown as an empty list.
                Toast.makeText(ImmediatelyConsultActivity.this, "加载失败,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 按距离升序排列，距离为0的排在最后
    protected final Comparator<ImmediatelyInfo> comparator = new Comparator<ImmediatelyInfo>() {
        // Example: distances 0, 300 and 120 sort to 120, 300, 0. getDistance returns a boxed
        // Double, so equals and compareTo apply.
        @Override
        public int compare(ImmediatelyInfo lhs, ImmediatelyInfo rhs) {
            // A distance of 0 sorts after any non-zero distance on either side, and two zeros
            // compare equal. Two non-zero distances fall back to Double.compareTo.
            return
                    new Double(0).equals(lhs.getDistance()) ?
                            (
                                    new Double(0).equals(rhs.getDistance()) ? 0 : 1
                            )
                            :
                            new Double(0).equals(rhs.getDistance()) ? -1 : lhs.getDistance().compareTo(rhs.getDistance());
        }
    };

    public void sort() {
        // Collections.sort is stable, so staff with equal distances, including all zeros, keep
        // their server order.
        Collections.sort(immediatelyInfos, comparator);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.meiqia:
                // Without a token the chat opens with no client details. With one, the static
                // profile fields of MyFragment are attached under display labels.
                String token = GetToken.GetMyToken(v.getContext());
                if (token == null) {
                    Intent intent04 = new MQIntentBuilder(v.getContext()).build();
                    startActivity(intent04);
                } else {

                    HashMap<String, String> clientInfo = new HashMap<>();
                    clientInfo.put("姓名", MyFragment.name);
                    clientInfo.put("昵称", MyFragment.nickname);
                    clientInfo.put("手机", MyFragment.phone);
                    clientInfo.put("家庭地址", MyFragment.homeaddress);
                    clientInfo.put("工作地址", MyFragment.workaddress);
                    clientInfo.put("顾客来源", MyFragment.source);
                    clientInfo.put("邮箱", MyFragment.email);
                    Intent intent04 = new MQIntentBuilder(this).setClientInfo(clientInfo).build();

                    startActivity(intent04);
                }
                break;
            case R.id.top_back:
                // Going back restarts MainActivity with webviewBack = 2 and finishes this screen,
                // so it does not stay on the back stack.
                Intent intent = new Intent(ImmediatelyConsultActivity.this, MainActivity.class);
                intent.putExtra("webviewBack", 2);
                startActivity(intent);
                finish();
                break;
        }
    }

    public void postKeFuId(int id) {

        // The token comes from the private "data" preferences and is sent as the Authorization
        // header. It is null when none is saved.
        SharedPreferences user = getSharedPreferences("data", MODE_PRIVATE);
        String token = user.getString("token", null);
        final String url = "https://h5.finance-app.example/api/v1/csmanager/addtimes";
        RequestParams params = new RequestParams(url);
        params.setHeader("Content-Type", "application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        // The staff id travels as a query parameter of the POST, not in a JSON body.
        params.addQueryStringParameter("id", id + "");
        params.addHeader("Authorization", token);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Log.d("kefu", "onSuccess:上传ID= " + s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d("kefu", "onError:上传ID= " + throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. callPhoneGranted becomes 1 and nothing in this
        // class sets it back to 0.
        if (requestCode == 71543) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhoneGranted = 1;
            } else {
                Toast.makeText(this, "请检查是否开启拨打电话权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        Log.d("kf", "onResume: 重回");
        // Queuing message 3 means the list reloads each time the screen returns to the foreground.
        // The message is handled after onResume finishes.
        Message msg = Message.obtain();
        msg.arg1 = 3;
        handle.sendMessage(msg);
        super.onResume();
    }
}
