/*
 * Shows the user's withdrawable balance and two tabbed lists of wallet records, fetched by three
 * independent authorized GETs started from onCreate. getUserMoney stores the balance in the money
 * field and writes it to the header text. initLeftListView and initRightListView fill leftInfos
 * and rightInfos, then post a message to handle, which attaches a new adapter to the matching
 * ListView. The tabs only swap the visibility and colors of views that already exist. The
 * withdrawal button forwards the current money value, which stays 0.0 until the balance response
 * has arrived.
 */
package com.raldara.jrjweb.myActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.Constants;
import com.raldara.jrjweb.adapter.MyRewardLeftAdapter;
import com.raldara.jrjweb.adapter.MyRewardLeftInfo;
import com.zennetro.jrj.adapter.MyRewardRightAdapter;
import com.zennetro.jrj.adapter.MyRewardRightInfo;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.utils.TimeToDate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @执行事件 我的奖励明细页面
 */

public class MyRewardDetails extends BaseActivity implements View.OnClickListener {

    private TextView tv_reward_left;
    private TextView tv_reward_right;
    private View view_reward_right;
    private View view_reward_left;

    private TextView tv_reward_money;
    /**
     * jianglimingxi holds the typeId 1 records and jianglimingxi_right the typeId 2 records.
     * Neither list has an adapter until its request succeeds.
     */
    private ListView jianglimingxi;
    private ListView jianglimingxi_right;
    /**
     * These row lists are only appended to, on the response callbacks, and the handler builds the
     * adapters from them.
     */
    private List<MyRewardLeftInfo> leftInfos = new ArrayList<>();
    private List<MyRewardRightInfo> rightInfos = new ArrayList<>();
    private TextView withdrawals;
    private LinearLayout top_back;
    private TextView title;

    /**
     * Handler(Callback) binds to the looper of the thread that creates the activity, so
     * handleMessage runs there. message.obj must be a String: "money" refreshes the balance text,
     * "left" and "right" each build a fresh adapter over their list, and any other string does
     * nothing. Returning true marks the message as handled.
     */
    Handler handle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            String options = (String) message.obj;
            if (options.equals("money")) {
                tv_reward_money.setText("" + money);
            } else if (options.equals("left")) {
                MyRewardLeftAdapter myRewardLeftAdapter = new MyRewardLeftAdapter(MyRewardDetails.this, leftInfos);
                jianglimingxi.setAdapter(myRewardLeftAdapter);
            } else if (options.equals("right")) {
                MyRewardRightAdapter myRewardRightAdapter = new MyRewardRightAdapter(MyRewardDetails.this, rightInfos);
                jianglimingxi_right.setAdapter(myRewardRightAdapter);
            }

            return true;
        }
    });
    /**
     * Starts at 0.0 and is replaced only by getUserMoney's response. Both the balance text and the
     * withdrawal extra read it.
     */
    private double money = 0.0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward_details);

        tv_reward_left = (TextView) findViewById(R.id.tv_reward_left);
        tv_reward_right = (TextView) findViewById(R.id.tv_reward_right);
        view_reward_left = findViewById(R.id.view_reward_left);
        view_reward_right = findViewById(R.id.view_reward_right);
        tv_reward_left.setOnClickListener(this);
        tv_reward_right.setOnClickListener(this);

        top_back = (LinearLayout) findViewById(R.id.top_back);
        top_back.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("我的奖励");

        withdrawals = (TextView) findViewById(R.id.withdrawals);
        withdrawals.setOnClickListener(this);

        jianglimingxi = (ListView) findViewById(R.id.jianglimingxi);
        jianglimingxi_right = (ListView) findViewById(R.id.jianglimingxi_right);
        tv_reward_money = (TextView) findViewById(R.id.tv_reward_money);
        // The three requests run concurrently and their responses can arrive in any order. Each
        // one touches only its own list or the balance, so the order does not matter.
        getUserMoney();
        initLeftListView();
        initRightListView();

        // Only the left label is colored here; the underlines and list visibility start as the
        // layout defines them.
        tv_reward_left.setTextColor(getResources().getColor(R.color.tv_red));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.withdrawals:
                Intent intent = new Intent(this, MyRewardDetailsSelectiveWithdrawal.class);
                // Passes the balance as a double. If the balance request has not succeeded yet,
                // this is 0.0.
                intent.putExtra("money", money);
                startActivity(intent);
                break;
            case R.id.tv_reward_left:
                // Selecting a tab shows its underline and list and hides the other tab's with
                // INVISIBLE. Both lists therefore keep their place in the layout and keep their
                // loaded rows.
                view_reward_left.setVisibility(View.VISIBLE);
                view_reward_right.setVisibility(View.INVISIBLE);
                tv_reward_left.setTextColor(getResources().getColor(R.color.tv_red));
                tv_reward_right.setTextColor(getResources().getColor(R.color.black));
                jianglimingxi.setVisibility(View.VISIBLE);
                jianglimingxi_right.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_reward_right:
                tv_reward_right.setTextColor(getResources().getColor(R.color.tv_red));
                tv_reward_left.setTextColor(getResources().getColor(R.color.black));
                view_reward_right.setVisibility(View.VISIBLE);
                view_reward_left.setVisibility(View.INVISIBLE);
                jianglimingxi.setVisibility(View.INVISIBLE);
                jianglimingxi_right.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void initLeftListView() {
        String url = "https://h5.sample-host.example/api/v1/wallet/detailList";
        RequestParams params = new RequestParams(url);
        // typeId 1 selects the records for the left list; the right list sends 2 to the same
        // endpoint.
        params.addQueryStringParameter("typeId", "1");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        SharedPreferences shared = getSharedPreferences("data", MODE_PRIVATE);
        // When no token is stored, the Authorization header is left out rather than filled with a
        // default.
        String token = shared.getString("token", null);
        if (token != null) {
            params.addHeader("Authorization", token);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i("left", "onSuccess: "+s);
                try {
                    // The body must be a top-level JSON array. Each element is turned into text
                    // and parsed again as an object.
                    JSONArray array = new JSONArray(s);
                    Log.i("left", "onSuccess: length===="+array.length());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = new JSONObject(array.get(i).toString());
                        // createTime must have at least ten characters. Only the first ten are
                        // kept and passed to TimeToDate.timeToDa, and the row's time argument is
                        // left empty.
                        String date = obj.getString("createTime").substring(0, 10);
                        String time = "";
                        String note = obj.getString("note");
                        // The amount only feeds the row text; 5 shows as "5.0".
                        double amount = obj.getDouble("amount");
                        MyRewardLeftInfo leftInfo = new MyRewardLeftInfo(time, amount + "", TimeToDate.timeToDa(date), note);
                        leftInfos.add(leftInfo);

                    }
                    // The message is sent only after every element has parsed. If any element
                    // throws, the JSONException catch skips the rest, so rows already added stay
                    // in leftInfos but no adapter is attached.
                    Message message = Message.obtain();
                    message.obj = "left";
                    handle.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, and the list then stays without an adapter.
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

    public void initRightListView() {
        String url = "https://h5.sample-host.example/api/v1/wallet/detailList";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("typeId", "2");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        SharedPreferences shared = getSharedPreferences("data", MODE_PRIVATE);
        String token = shared.getString("token", null);
        if (token != null) {
            params.addHeader("Authorization", token);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("right", "onSuccess: " + s);

                try {
                    JSONArray array = new JSONArray(s);
                    Log.d("right", "onSuccess: length="+array.length());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = new JSONObject(array.get(i).toString());
                        Log.d("right", "onSuccess: " + obj.getString("note"));
                        String note = obj.getString("note");
                        // The date is cut to ten characters here, the same as in the left list.
                        String date = obj.getString("createTime").substring(0, 10);
                        Log.d("right", "onSuccess: time="+TimeToDate.timeToDa(date));
                        double amount = obj.getDouble("amount");

                        // type and status are nested objects. getString returns their JSON text,
                        // which is parsed again to read name and enumName.
                        String name = new JSONObject(obj.getString("type")).getString("name");
                        String state = name;
                        // color is 1 for FAILURE, 2 for SUCCESS, 3 for EXECUTING and stays 0 for
                        // WAITING or any other status. Any other status also leaves state as the
                        // bare type name.
                        int color = 0;
                        // For example, with a type name N and status SUCCESS, the label is N
                        // followed by the success text and color is 2. The status object is parsed
                        // again for each comparison.
                        if (new JSONObject(obj.getString("status")).getString("enumName").equals("FAILURE")) {
                            state = name + "失败";
                            color = 1;
                        } else if (new JSONObject(obj.getString("status")).getString("enumName").equals("SUCCESS")) {
                            state = name + "成功";
                            color = 2;
                        } else if (new JSONObject(obj.getString("status")).getString("enumName").equals("EXECUTING")) {
                            state = name + "中";
                            color = 3;
                        } else if (new JSONObject(obj.getString("status")).getString("enumName").equals("WAITING")) {
                            state = name + "等待";
                        }
                        // The row arguments are, in order: the converted date, an empty time, the
                        // amount text, the state label, the note and the color code.
                        MyRewardRightInfo rightInfo = new MyRewardRightInfo(TimeToDate.timeToDa(date), "", amount + "", state, note, color);

                        rightInfos.add(rightInfo);

                    }
                    Log.d("right", "onSuccess: length===="+array.length());
                    // As with the left list, the adapter is attached only when the whole array has
                    // parsed.
                    Message message = Message.obtain();
                    message.obj = "right";
                    handle.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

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

    public void getUserMoney() {
        SharedPreferences shared = getSharedPreferences("data", MODE_PRIVATE);
        String token = shared.getString("token", null);
        // The endpoint path comes from Constants.USER_MONEY, appended to the fixed host.
        String url = "https://h5.sample-host.example" + Constants.USER_MONEY;
        RequestParams params = new RequestParams(url);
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
                    // Expects an object with a numeric availableBalance. A missing or non-numeric
                    // value throws and leaves both money and the balance text unchanged.
                    JSONObject obj = new JSONObject(s);
                    // This assigns the field; the list callbacks never change it.
                    money = obj.getDouble("availableBalance");
                    Log.d("money", "onSuccess:==money=== " + money);
                    // The text is set directly in the callback rather than through handle, and
                    // uses Java's double formatting, so a balance of 120 shows as 120.0.
                    tv_reward_money.setText("" + money);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On failure, money stays 0.0 and the balance text keeps its layout value.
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

}
