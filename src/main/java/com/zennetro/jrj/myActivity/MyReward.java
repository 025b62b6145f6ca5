/*
 * Runs the reward screen: two buttons open the invite screen and a reward-rules web page, and a
 * ViewPager banner shows carousel ads from the server. getMyCarouselImageUrl fetches the ad list,
 * fills paths, toPaths and titles, and stores the interval in milliseconds in the static
 * HomePageFragment.intervalTimes. It then builds the image views and dots through addImageView and
 * sets the adapter. With more than one image, createTimer schedules a repeating task whose
 * messages reach handle, which moves the pager on the handler's thread. onPageSelected keeps the
 * dot row in step with the page, and onDestroy stops the timer.
 */
package com.zennetro.jrj.myActivity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.adapter.MyBannerPageAdapter;
import com.zennetro.jrj.fragment.HomePageFragment;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.utils.ImageLoaderUtil;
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

public class MyReward extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
    private LinearLayout top_back;
    private TextView title;
    private TextView my_reward_button;
    private TextView my_reward_button02;
    private ViewPager my_image_pager02;
    private ImageView my_rewar_image_length02;
    private LinearLayout ll_circle04;
    /**
     * Created lazily in createTimer and shared by every task it schedules; cancelled in onDestroy.
     */
    private Timer mTimer;
    private List<ImageView> imageViews;
    List<ImageView> images;
    // advances the banner on each timer tick
    Handler handle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String str = (String) msg.obj;
            if (str.equals("image")) {
                // The first tick only re-selects the current page and sets lunboflag, so the first
                // visible move comes two intervals after the timer starts.
                if(lunboflag==0){
                    my_image_pager02.setCurrentItem(my_image_pager02.getCurrentItem());
                    lunboflag=1;
                }else{
                    // With one or two images the index wraps from the last page to 0, so two
                    // images go 0, 1, 0, 1; with three or more it only steps forward by one.
                    if(paths.size()<3){
                        if (my_image_pager02.getCurrentItem() == paths.size() - 1) {
                            my_image_pager02.setCurrentItem(0);

                        } else {
                            my_image_pager02.setCurrentItem(my_image_pager02.getCurrentItem() + 1);
                        }
                    }else{
                        my_image_pager02.setCurrentItem(my_image_pager02.getCurrentItem() + 1);
                    }

                }
            }
            return true;
        }
    });
    private ArrayList<String> paths;
    private List<String> toPaths;
    private List<String> titles;
    /**
     * Stays 0 until the first timer tick, then 1 for the life of the activity.
     */
    private int lunboflag;
    private String path;
    private String clickLink;
    public MyReward() {
        paths=new ArrayList<>();
        toPaths=new ArrayList<>();
        titles=new ArrayList<>();
        lunboflag=0;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward_activity);
        my_reward_button=(TextView) findViewById(R.id.my_reward_button05);
        my_reward_button02=(TextView) findViewById(R.id.my_reward_button02);
        my_image_pager02=(ViewPager)findViewById(R.id.my_rewar_image_pager02);
        my_image_pager02.addOnPageChangeListener(this);
        ll_circle04=(LinearLayout)findViewById(R.id.ll_circle04);
        my_reward_button.setOnClickListener(this);
        my_reward_button02.setOnClickListener(this);
        top_back=(LinearLayout)findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        title=(TextView)findViewById(R.id.title);
        title.setText("我的奖励");
        getMyCarouselImageUrl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back:
                finish();
                break;
            case R.id.my_reward_button05:
                Intent intent=new Intent(MyReward.this,InvitationFriendHas.class);
                startActivity(intent);
                break;
            case R.id.my_reward_button02:
                // Opens the rules page in MyFragmentWebView, passing the page address and the
                // title as the "url" and "title" extras.
                Intent ruleIntent=new Intent(this,MyFragmentWebView.class);
                ruleIntent.putExtra("url","https://h5.example/mine/reward/rule");
                ruleIntent.putExtra("title","奖励规则");
                startActivity(ruleIntent);
                break;
        }

    }
    /**
     * Each call adds another repeating task to the same Timer, with both the delay and the period
     * equal to timer milliseconds; the task runs on the Timer's thread and only posts msgString to
     * handle, so all pager changes happen on the handler's thread.
     */
    public void createTimer(final String msgString, final int timer) {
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
    public void getMyCarouselImageUrl() {

        String getUrl = "https://h5.example/api/v1/ad/carouse-ad/activity";
        RequestParams params = new RequestParams(getUrl);
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else {
            params.addHeader("city", "");
        }
        // Only paths is cleared before the request; toPaths and titles are appended to as they
        // stand.
        paths.clear();
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Log.d("test", "onSuccess: json字符串为==" + s);
                JSONObject obj;
                try {
                    obj = new JSONObject(s);
                    // The server gives seconds, which are stored as milliseconds, so 3 becomes
                    // 3000; the value is a static on HomePageFragment, so that class shares it and
                    // each reply overwrites it.
                    HomePageFragment.intervalTimes=obj.getInt("intervalTimes");
                    String imagetime=HomePageFragment.intervalTimes+"";
                    // A zero interval takes the default of 4 s; Timer would reject a period of 0.
                    if("0".equals(imagetime)){
                        HomePageFragment.intervalTimes =4000;
                    }else{
                        HomePageFragment.intervalTimes=HomePageFragment.intervalTimes*1000;
                    }
                    Log.d("lunbotu", " ==="+"获取"+HomePageFragment.intervalTimes);
                    Log.d("test", "onSuccess: ===" + obj);
                    JSONArray array = obj.getJSONArray("extras");
                    Log.d("test", "onSuccess: ===数组的长度length==" + array.length());
                    Log.d("test", "onSuccess:----path=多图");
                    // Each element of "extras" needs file, clickLink and name, and file holds a
                    // JSON object as a string that is parsed again to read its path; a missing key
                    // throws JSONException, and no adapter or timer is set up for that reply.
                    for (int i = 0; i < array.length(); i++) {
                        String file = array.getJSONObject(i).getString("file");
                        JSONObject fileObj = new JSONObject(file);
                        // path is overwritten on each pass, so after the loop it holds the last
                        // entry's value; the three lists keep every entry in reply order, with
                        // index i of each belonging to the same ad.
                        MyReward.this.path = fileObj.getString("path");
                        Log.d("Link", "onSuccess:----path=" + MyReward.this.path);
                        JSONObject o = new JSONObject(array.getJSONObject(i).toString());
                        Log.d("Link", "onSuccess:----path=" + o);
                        String clickLink = o.getString("clickLink");
                        Log.d("Link", "onSuccess:----path=" + clickLink);
                        String name = o.getString("name");
                        Log.d("test", "onSuccess: " + array.get(i));
                        toPaths.add(clickLink);
                        paths.add(MyReward.this.path);
                        titles.add(name);
                    }
                        // Image views and the adapter are built once, after every entry is read.
                        imageViews = addImageView(paths);
                        Log.d("test", "onSuccess: size=====" + paths.size());
                        MyBannerPageAdapter adapter = new MyBannerPageAdapter(imageViews, toPaths, MyReward.this);
                        my_image_pager02.setAdapter(adapter);
                        // One timer task, once two or more images are loaded.
                        if (paths.size() > 1) {
                        createTimer("image", HomePageFragment.intervalTimes);
                        }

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
    /**
     * Builds one FIT_XY ImageView per path, loaded from the resource base URL plus that path, and
     * one 15×15 pixel dot with a 15-pixel left margin in ll_circle04. The row is emptied first, so
     * a second call does not duplicate dots. Child 0 is marked red again on each pass, which
     * leaves the first dot highlighted to match the pager's first page.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public List<ImageView> addImageView(List<String> paths) {
        images = new ArrayList<ImageView>();
        ll_circle04.removeAllViews();
        for (String path : paths) {
            String url = "https://h5.example/app-admin/resource/" + path;
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Log.d("test", "addImageView: url===" + url);
            ImageLoaderUtil util = new ImageLoaderUtil(url, imageView);
            util.setUrlImage();
            Log.d("test", "addImageView: 设置成功");
            images.add(imageView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            ImageView view = new ImageView(this);
            params.leftMargin = 15;
            view.setBackground(getResources().getDrawable(R.drawable.white_circle));
            view.setLayoutParams(params);
            ll_circle04.addView(view);
            ll_circle04.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.red_circle_bg));
        }
        return images;
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page index is reduced modulo the image count before the dot is chosen, so with three
        // images position 4 highlights dot 1; every other dot is reset to white.
        for (int i = 0; i < imageViews.size(); i++) {
            if (i == position % imageViews.size()) {
                ll_circle04.getChildAt(position % imageViews.size()).setBackground(getResources().getDrawable(R.drawable.red_circle_bg));
            } else {
                ll_circle04.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.white_circle));
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The banner's Timer thread ends with the screen.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
