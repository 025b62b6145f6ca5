/*
 * Shows the user's withdrawable reward balance, two lists of wallet records and a rotating banner,
 * each loaded by an asynchronous xUtils GET request started from onCreate. The two list callbacks
 * fill leftInfos or rightInfos and post a String key ("left" or "right") to handle, which builds
 * the adapter on the main thread; the balance callback sets allowDraw, message, money and the
 * balance text directly. The banner callback fills paths, toPaths and titles, builds the page
 * views and dots, and starts a Timer that posts "image" keys to advance the ViewPager. onResume
 * reloads all three data sets when MyRewarDetailsHasSubmitted.tixianchenggong is 1, and onDestroy
 * cancels the Timer.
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
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetro.jrj.Constants;
import com.zennetro.jrj.R;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.adapter.MyBannerPageAdapter;
import com.zennetro.jrj.adapter.MyRewardLeftAdapter;
import com.zennetro.jrj.adapter.MyRewardLeftInfo;
import com.zennetro.jrj.adapter.MyRewardRightAdapter;
import com.zennetro.jrj.adapter.MyRewardRightInfo;
import com.zennetro.jrj.fragment.HomePageFragment;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.utils.ImageLoaderUtil;
import com.zennetro.jrj.utils.ListViewOnChildrenWithScrollView;
import com.zennetro.jrj.utils.TimeToDate;
import com.zennetro.jrj.webview.MyFragmentWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//我的奖励
public class MyRewardDetails extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
    private TextView tv_reward_left,tv_reward_right,title,withdrawals,tv_reward_money,jlgze;
    private ListView jianglimingxi,jianglimingxi_right;
    private LinearLayout ll_circle03,top_back;
    private ViewPager my_image_pager;
    private ImageView my_rewar_image_length;
    /**
     * Stays false until getUserMoney's response sets it; while false, the withdraw button shows
     * message in a toast instead of opening the withdrawal screen.
     */
    private boolean allowDraw;
    /**
     * Server text from the balance response, shown when withdrawal is not allowed.
     */
    private String message;
    private String clickLink;
    /**
     * Underline bars under the two tabs; only the selected tab's bar is visible.
     */
    private View view_reward_left,view_reward_right;
//设置滚动消息
Handler handle = new Handler(new Handler.Callback() {

    // Runs on the thread that built the activity, so the Timer task and the network callbacks can
    // update views through it. Each sender in this class puts one of the String keys "money",
    // "left", "right" or "image" in msg.obj, and this method picks a branch by that key.
    @Override
    public boolean handleMessage(Message msg) {
        // The cast assumes a String key, as every sender in this class supplies.
        String msgString = (String) msg.obj;
        if(msgString.equals("money")){//获取可提现的金额
            tv_reward_money.setText(""+money);
        }else if(msgString.equals("left")){
            //获取ListView相关信息
            MyRewardLeftAdapter leftAdapter = new MyRewardLeftAdapter(MyRewardDetails.this, leftInfos);
            // A new adapter is built for every "left" message, so a reload shows whatever
            // leftInfos holds when the message is handled.
            jianglimingxi.setAdapter(leftAdapter);
            // Runs after setAdapter so the helper works from the new rows.
            ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren(jianglimingxi);

        }else if(msgString.equals("right")){

            MyRewardRightAdapter rightAdapter = new MyRewardRightAdapter(MyRewardDetails.this, rightInfos);
            jianglimingxi_right.setAdapter(rightAdapter);
            ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren(jianglimingxi_right);

        }
        else if ("image".equals(msgString)) {
            // With fewer than three images the pager wraps by hand: with 2 images, page 1 goes
            // back to 0.
            if (paths.size() < 3) {
                if (my_image_pager.getCurrentItem() == paths.size() - 1) {
                    my_image_pager.setCurrentItem(0);//如果当前页为最后一页，则滚回第一页
                } else {
                    my_image_pager.setCurrentItem(my_image_pager.getCurrentItem() + 1);
                }
            } else {
                // With three or more images the index only grows; onPageSelected maps it back with
                // position % size. For example, with 4 images, page 5 becomes 6 and lights dot 2.
                my_image_pager.setCurrentItem(my_image_pager.getCurrentItem() + 1);
            }
        }

        //在此处理主线程收到的消息..
        return true;
    }
});
    /**
     * Created lazily by createTimer and cancelled in onDestroy; every createTimer call adds
     * another repeating task to this same Timer.
     */
    private  Timer mTimer;
    /**
     * Filled only by initLeftListView's callback and passed to a new MyRewardLeftAdapter on each
     * "left" message.
     */
    private List<MyRewardLeftInfo> leftInfos=new ArrayList<>();
    /**
     * Filled only by initRightListView's callback, in the same way, for the right-hand list.
     */
    private List<MyRewardRightInfo> rightInfos=new ArrayList<>();
    /**
     * Binds the views and listeners first, then starts the balance, left-list, right-list and
     * banner requests; their responses may arrive in any order, and each updates only its own
     * views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_reward_details);
        //获取控件
        tv_reward_left=(TextView)findViewById(R.id.tv_reward_left);//左
        tv_reward_right=(TextView)findViewById(R.id.tv_reward_right);//右

        view_reward_left=findViewById(R.id.view_reward_left);
        view_reward_right=findViewById(R.id.view_reward_right);
        ll_circle03=(LinearLayout)findViewById(R.id.ll_circle03);
        my_image_pager=(ViewPager)findViewById(R.id.my_rewar_image_pager);
        // Keeps the dot indicator in step with the page shown, whether the user swipes or the
        // timer advances it.
        my_image_pager.addOnPageChangeListener(this);//设置监听
        jlgze=(TextView)findViewById(R.id.jlgze);
        jlgze.setOnClickListener(this);
        //设置点击事件
        tv_reward_left.setOnClickListener(this);
        tv_reward_right.setOnClickListener(this);

        top_back=(LinearLayout) findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        title=(TextView)findViewById(R.id.title);
        title.setText("我的奖励");
        withdrawals=(TextView)findViewById(R.id.withdrawals);
        withdrawals.setOnClickListener(this);
        //找到ListView
        jianglimingxi=(ListView)findViewById(R.id.jianglimingxi);//奖励左部分
        jianglimingxi_right=(ListView)findViewById(R.id.jianglimingxi_right);//右部分
        tv_reward_money=(TextView)findViewById(R.id.tv_reward_money);//金额

        // Each of these three calls sends the city header, and an Authorization header when a
        // token is saved.
        getUserMoney();//获取用户钱
        initLeftListView();
        initRightListView();

        //方法调用实现轮询图
        getMyCarouselImageUrl();

        //设置默认
        tv_reward_left.setTextColor(getResources().getColor(R.color.tv_red));
    }

    /**
     * Dispatches by view id: back, withdraw, reward rules, and the two tabs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back:
                finish();
                break;
            case  R.id.withdrawals://我要提现
                // allowDraw and message come from getUserMoney, so before that response arrives
                // this branch shows the toast.
                if(!allowDraw){
                    Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(MyRewardDetails.this,MyRewardDetailsSelectiveWithdrawal.class);
                    // Passes the balance from the last balance response as a double extra named
                    // "money".
                    intent.putExtra("money",money);
                    startActivity(intent);
                }
                break;
            case  R.id.jlgze://奖励规则
            // Opens the rules page in the in-app web view, with the page address and title given
            // as extras.
            Intent ruleIntent = new Intent(this,MyFragmentWebView.class);
            ruleIntent.putExtra("url", "https://h5.finance-app.example/mine/reward/rule");
            ruleIntent.putExtra("title","奖励规则");
            startActivity(ruleIntent);
                break;
            // Both lists stay loaded; switching tabs only swaps colors, underline and list
            // visibility and sends no request.
            case R.id.tv_reward_left:
                view_reward_left.setVisibility(View.VISIBLE);
                view_reward_right.setVisibility(View.INVISIBLE);
                tv_reward_left.setTextColor(getResources().getColor(R.color.tv_red));
                tv_reward_right.setTextColor(getResources().getColor(R.color.black));
                jianglimingxi.setVisibility(View.VISIBLE);
                // INVISIBLE, not GONE, so the hidden list keeps its space in the layout.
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
            default:
                break;
        }
    }
    /**
     * Schedules a repeating task with both first delay and period equal to timer milliseconds; for
     * 4000, the first post comes after 4 s and then every 4 s. The task runs on the Timer's own
     * thread, so it only posts msgString to handle and leaves views alone. Timer.schedule rejects
     * a period of zero or less.
     */
    public void createTimer(final String msgString, int timer) {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.obj = msgString;
                handle.sendMessage(msg);
            }

        }, timer, timer);
    }


    /**
     * Requests the banner settings: intervalTimes in seconds, and an extras array whose items
     * carry file, clickLink and name.
     */
    public void getMyCarouselImageUrl(){
        final String getUrl= "https://h5.finance-app.example/api/v1/ad/carouse-ad/activity";
        RequestParams params = new RequestParams(getUrl);
        // The city header is always sent, as an empty string when no city is set.
        if(MyApplication.city!=null&&!MyApplication.city.equals(""))
            params.addHeader("city", MyApplication.city);//固定名字，仅仅是一个名字，具体值
        else
            params.addHeader("city","");
        // Emptied before the request so a reload does not add onto old image paths.
        paths.clear();
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {//返回JSon字符串
                Log.d("test", "onSuccess: json字符串为=="+result);
                try {
                    JSONObject obj=new JSONObject(result);
                    // Stored in HomePageFragment's static field, which that class shares.
                    HomePageFragment.intervalTimes=obj.getInt("intervalTimes");
                    String imagetime = HomePageFragment.intervalTimes + "";
                    // A zero interval takes the default of 4 s; Timer would reject a period of 0.
                    if("0".equals(imagetime)){
                        HomePageFragment.intervalTimes =4000;
                    }else{
                        // Seconds become milliseconds: 5 becomes 5000.
                        HomePageFragment.intervalTimes =HomePageFragment.intervalTimes*1000;
                    }
                    Log.d("lunbotu"," ===获取"+ HomePageFragment.intervalTimes);
                Log.d("test", "onSuccess: ==="+obj);
                JSONArray array=obj.getJSONArray("extras");
                Log.d("test", "onSuccess: ===数组的长度length=="+array.length());
                    for (int i = 0; i < array.length(); i++) {
                        //获取路径
                        String file=array.getJSONObject(i).getString("file");
                        // The file value is itself a JSON string, so it is parsed a second time to
                        // read path.
                        JSONObject fileObj=new JSONObject(file);
                        path=fileObj.getString("path");
                        Log.d("test", "onSuccess:----path="+path);

                    //获取跳转链接
                    JSONObject o=new JSONObject(array.getJSONObject(i).toString());
                    String clickLink=o.getString("clickLink");
                    String name=o.getString("name");
                    Log.d("test", "onSuccess: "+array.get(i));
                    // The three lists are appended together, so index i refers to the same banner
                    // in each.
                    toPaths.add(clickLink);
                    paths.add(path);
                    titles.add(name);
                }
                // Views and dots are built once, after every item is parsed.
                imageViews = addImageView(paths);

                    Log.d("test", "onSuccess: size====="+paths.size());
                // The adapter gets the views and click links in the same order, so page i opens
                // link i.
                MyBannerPageAdapter adapter = new MyBannerPageAdapter(imageViews,toPaths, MyRewardDetails.this);
                my_image_pager.setAdapter(adapter);
                // Auto-scrolling starts only with two or more images.
                if(paths.size()>1){
                    createTimer("image",HomePageFragment.intervalTimes);
                }
            } catch (JSONException e) {
                    // A missing key or bad item throws here, before the adapter is set, so none of
                    // this response's images are shown.
                    e.printStackTrace();
                }
            }

                @Override
            public void onError(Throwable throwable, boolean b) {

            }

                @Override
            public void onCancelled(Callback.CancelledException e) {

            }

                @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String s) {
                // Returning false means the cached copy is not used and the result comes through
                // onSuccess.
                return false;
            }
        });
        }

    private String path;
    /**
     * Relative image paths; addImageView adds the resource base address to each.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private List<String> toPaths=new ArrayList<>();
    private List<String> titles=new ArrayList<>();
    /**
     * Same list that addImageView returns and getMyCarouselImageUrl stores in imageViews.
     */
    List<ImageView> images;
    private List<ImageView> imageViews;
    private int lunboflag=0;
    /**
     * For each path, builds a FIT_XY ImageView loaded from the full address and appends a 15×15
     * dot with a 15 px left margin to ll_circle03. The dots are cleared first so a reload does not
     * stack a second row.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public List<ImageView> addImageView(final List<String> paths) {
        images = new ArrayList<>();
        ll_circle03.removeAllViews();
        for (int i = 0; i < paths.size(); i++) {
            //传递URL，设置图片
            String url= "https://h5.finance-app.example/jinrongjie-admin/resource/"+paths.get(i);
            final ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Log.d("test", "addImageView: url==="+url);
            ImageLoaderUtil imageLoaderUtil=new ImageLoaderUtil(url,imageView);
            imageLoaderUtil.setUrlImage();//设置图片
            Log.d("test", "addImageView: 设置成功");
            images.add(imageView);
            //动态添加布局显示小圆点
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
            ImageView mBlank = new ImageView(this);
            lp.leftMargin = 15;
            // Every dot starts white; the first is then switched to red, to match page 0.
            mBlank.setBackground(getResources().getDrawable(R.drawable.white_circle));
            mBlank.setLayoutParams(lp);
            if (i == 0) {
                mBlank.setBackground(getResources().getDrawable(R.drawable.red_circle_bg));
            }
            ll_circle03.addView(mBlank);
        }
        return images;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Lights the dot at position % count and whitens the rest. With 3 images, page 7 lights dot 1.
     */
    @Override
    public void onPageSelected(int position) {
        for(int i=0;i<imageViews.size();i++){
            if(i==position%imageViews.size()){
                ll_circle03.getChildAt(position%imageViews.size()).
                        setBackground(getResources().getDrawable(R.drawable.red_circle_bg));
            }else{
                ll_circle03.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.white_circle));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    //左部分ListView
    public void initLeftListView(){
        // Fetches the typeId 1 records; the reply is a JSON array of objects with createTime, note
        // and amount. initRightListView uses the same endpoint with typeId 2.
        final String LEFTURL="https://h5.finance-app.example/api/v1/wallet/detailList";
        RequestParams params = new RequestParams(LEFTURL);
        params.addQueryStringParameter("typeId", "1");
        params.addHeader("Accept","application/json;charset=UTF-8");
        if(MyApplication.city!=null&&!MyApplication.city.equals(""))
            params.addHeader("city", MyApplication.city);//固定名字，仅仅是一个名字，具体值
        else
            params.addHeader("city","");
        SharedPreferences sp=getSharedPreferences("data", Context.MODE_PRIVATE);
        // The token comes from the "data" preferences; with none saved, no Authorization header is
        // sent.
        String token=sp.getString("token",null);
        if(token!=null)
            params.addHeader("Authorization",token);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("left", "onSuccess: "+result);
                try {
                    JSONArray array=new JSONArray(result);
                    Log.i("left", "onSuccess: length===="+array.length());
                    // Cleared inside the callback, so a reload replaces the rows rather than
                    // adding to them.
                    leftInfos.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object=new JSONObject(array.get(i).toString());

                        // Keeps the first ten characters of createTime, which TimeToDate.timeToDa
                        // then formats.
                        String date=object.getString("createTime").substring(0,10);
                        String time="";
                        String note=object.getString("note");
                        double  amount=object.getDouble("amount");
                        // The time field is left empty, and amount is turned into text by double
                        // concatenation: 10 becomes "10.0".
                        MyRewardLeftInfo leftInfo=new MyRewardLeftInfo(time,amount+"", TimeToDate.timeToDa(date),note);
                        leftInfos.add(leftInfo);
                    }
                    // The adapter is built by the handler on "left", not here.
                    Message message=Message.obtain();
                    message.obj="left";
                    handle.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    public  void initRightListView(){
        // Builds each record's label from type.name plus a suffix chosen by status.enumName, with
        // a color code: FAILURE gives suffix 失败 and code 1, SUCCESS gives 成功 and 2, EXECUTING
        // gives 中 and 3, and WAITING gives 等待 and 0.
        final String RIGHTURL="https://h5.finance-app.example/api/v1/wallet/detailList";
        RequestParams params = new RequestParams(RIGHTURL);
        params.addQueryStringParameter("typeId", "2");
        params.addHeader("Accept","application/json;charset=UTF-8");
        if(MyApplication.city!=null&&!MyApplication.city.equals(""))
            params.addHeader("city", MyApplication.city);//固定名字，仅仅是一个名字，具体值
        else
            params.addHeader("city","");

        SharedPreferences sp=getSharedPreferences("data", Context.MODE_PRIVATE);
        String token=sp.getString("token",null);
        if(token!=null)
            params.addHeader("Authorization",token);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("right", "onSuccess: "+result);
                try {
                    JSONArray array=new JSONArray(result);
                    Log.d("right", "onSuccess: length="+array.length());
                    // Cleared in the callback, just as leftInfos is.
                    rightInfos.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object=new JSONObject(array.get(i).toString());//当前的item
                        Log.d("right", "onSuccess: "+object.getString("note"));
                        String note=object.getString("note");
                        String date=object.getString("createTime").substring(0,10);
                        Log.d("right", "onSuccess: time="+TimeToDate.timeToDa(date));
                        String time="";
                        double  amount=object.getDouble("amount");
                        //type
                        String state="";

                        // type and status are nested objects, each read back from its string form.
                        JSONObject type=new JSONObject(object.getString("type"));
                        state=type.getString("name");
                        //判断成功与失败：status
                        int color=0;//1代表失败，2代表成功，3代表进行中，0代表等待中
                        JSONObject status=new JSONObject(object.getString("status"));
                        if(status.getString("enumName").equals("FAILURE")){
                            state=state+"失败";
                            color=1;
                        }else  if(status.getString("enumName").equals("SUCCESS")){
                            state=state+"成功";
                            color=2;
                        }else  if(status.getString("enumName").equals("EXECUTING")){
                            state=state+"中";
                            color=3;
                        }else  if(status.getString("enumName").equals("WAITING")){
                            state=state+"等待";
                        }
                        MyRewardRightInfo rightInfo=new MyRewardRightInfo
                                ( TimeToDate.timeToDa(date),time,amount+"",state,note,color);
                    rightInfos.add(rightInfo);

                    }
                    Log.d("right", "onSuccess: length===="+array.length());
                    Message message=Message.obtain();
                    message.obj="right";
                    // Hands off to the handler, which builds the right-hand adapter.
                    handle.sendMessage(message); //父线程
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onError(Throwable throwable, boolean b) {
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
     * Shows 0.0 until the balance response arrives; it is also the amount passed to the withdrawal
     * screen.
     */
    private double money=0.00d;
    /**
     * Reads availableBalance, allowDraw and message from the response object. The fields are set
     * in that order, so a missing later key leaves the earlier ones updated.
     */
    public void getUserMoney(){
        SharedPreferences sp=getSharedPreferences("data", Context.MODE_PRIVATE);
        String token=sp.getString("token",null);
        // Constants.USER_MONEY supplies the path under the same host.
        final String USRMONEY= "https://h5.finance-app.example"+ Constants.USER_MONEY;
        RequestParams params = new RequestParams(USRMONEY);
        if(MyApplication.city!=null&&!MyApplication.city.equals(""))
            params.addHeader("city", MyApplication.city);//固定名字，仅仅是一个名字，具体值
        else
            params.addHeader("city","");
        params.addHeader("Accept","application/json;charset=UTF-8");
        if(token!=null)
            params.addHeader("Authorization",token);
        Log.d("getUserMoney", "getUserMoney: 开始money");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("getUserMoney", "onSuccess: 可提现金额="+result);
                try {
                    JSONObject object=new JSONObject(result);
                     money=object.getDouble("availableBalance");
                     allowDraw = object.getBoolean("allowDraw");
                    message = object.getString("message");
                    Log.d("getUserMoney", "onSuccess:==money=== "+money);
                    // Set directly in the callback; a balance of 100 shows as "100.0".
                    tv_reward_money.setText(""+money);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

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
     * Reloads the balance and both lists only when the flag is 1, then resets it to 0 so each
     * raise of the flag leads to a single reload.
     */
    @Override
    protected void onResume() {
        Log.d("smoneyonResume", "进入恢复状态");
        if(MyRewarDetailsHasSubmitted.tixianchenggong == 1){
            Log.d("smoneyonResume", "进入恢复状态MyRewarDetailsHasSubmitted.tixianchenggong == 1");
            // onCreate has loaded them too; each callback empties its list before filling it.
            leftInfos.clear();
            rightInfos.clear();
            getUserMoney();//获取用户钱
            initLeftListView();
            initRightListView();
            tv_reward_left.setTextColor(getResources().getColor(R.color.tv_red));

            // Reset after the requests start, so later resumes skip the reload until the flag is
            // raised again.
            MyRewarDetailsHasSubmitted.tixianchenggong = 0;
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The banner's Timer thread ends with the screen.
        if (mTimer != null) {
            // Cancelling stops future "image" posts; a message already queued on handle is still
            // delivered.
            mTimer.cancel();
        }
        super.onDestroy();
    }

}
