/*
 * Runs the home screen: a banner carousel, a scrolling text marquee, a nearby bank outlet list, a
 * recommended product and discount, a guide article, an activity ad and three product cards, each
 * filled from an HTTP JSON endpoint through xUtils. onActivityCreated looks up the views,
 * registers the broadcast receiver and starts the loaders. Network callbacks write fields and
 * views, while timer tasks post String-tagged messages to mHandler, whose tag picks the UI update
 * to run. The chosen community is shared through public static fields and the "communityInfo"
 * preferences. getOftenCommunity falls back through nearby POI and history lookups, and the
 * successful paths end in a handler message that reloads store, product and bank data for that
 * community. Pull-to-refresh reruns the loaders after cancelling mTimer, so the carousel and
 * marquee tasks are scheduled again from scratch.
 */
package com.raldara.jrjweb.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.zennetro.jrj.R;
import com.zennetro.jrj.Constants;
import com.zennetro.jrj.activity.ImmediatelyConsultActivity;
import com.zennetro.jrj.activity.MainActivity;
import com.raldara.jrjweb.activity.MyApplication;
import com.zennetro.jrj.activity.SanTaiActivity;
import com.zennetro.jrj.adapter.NearbyBankAdapter;
import com.raldara.jrjweb.communityIofo.NearCommunityInfo;
import com.raldara.jrjweb.entity.JsHtml.JavaScriptObject;
import com.zennetro.jrj.entity.bankInfo.NearbyBankInfo;
import com.zennetro.jrj.entity.bankInfo.RootClassBankInfo;
import com.zennetro.jrj.entity.bankInfo.VersionInfo;
import com.zennetro.jrj.entity.gongLue.RootClassGongLue;
import com.zennetro.jrj.entity.guanggao.RootClassGuangGao;
import com.raldara.jrjweb.myActivity.LoginActivity;
import com.raldara.jrjweb.utils.GetPositonDistance;
import com.zennetro.jrj.utils.GetToken;
import com.zennetro.jrj.utils.ImageLoaderUtil;
import com.zennetro.jrj.utils.ListViewOnChildrenWithScrollView;
import com.zennetro.jrj.view.PullDownElasticImp;
import com.zennetro.jrj.view.PullDownScrollView;
import com.zennetro.jrj.webview.MyFragmentWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 首页
 */

public class HomePageFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener,
        PullDownScrollView.RefreshListener {
    /**
     * Intent action that registerMyReceiver listens for. The sender puts an "options" extra on the
     * intent, and MyBroadCastReceiver switches on that extra to choose what to reload.
     */
    public static final String ACTION_RECEIVER = "com.zennetro.jrj.lltj";
    /**
     * Name of the currently chosen community. The community lookups and onActivityResult write it,
     * and the handler shows it in santai_v. It is public and static, so every instance shares it
     * and other classes can read it.
     */
    public static String community;
    /**
     * Static, so it survives re-creation of the fragment within the process. onResume loads the
     * community only on the first resume that has a token, then clears this flag.
     */
    public static boolean isFirst = true;
    private LinearLayout ll_lltj;
    private LinearLayout ll_home_licai;
    private TextView recommend_bank_yqsy, recommend_bank_rate, recommend_bank_category;
    private ImageView recommend_bank_image;
    private View view;
    private List<String> mListMessage = new ArrayList<>();    //跑马灯需要展示的内容集合
    /**
     * Carousel item names. getCarouselImageUrl fills this list in step with paths and toPaths, so
     * the three lists share indexes for the same banner.
     */
    private List<String> titles = new ArrayList<>();
    private TextSwitcher tv_message;
    private boolean isRunning = true;
    /**
     * Index of the next marquee line in mListMessage. The "text" handler branch advances and wraps
     * it, and both the "tm" broadcast and the "tm" message reset it to 0.
     */
    private int i = 0;
    private ViewPager vp_image_pager;
    /**
     * Carousel step period in milliseconds. getCarouselImageUrl replaces it with the server's
     * intervalTimes multiplied by 1000, so a value of 5 becomes 5000.
     */
    public static int intervalTimes = 4000;
    private ListView listView;
    /**
     * Row data for listView. nearBank clears and refills this same list object, and the "bank"
     * handler message wraps it in a new NearbyBankAdapter.
     */
    private List<NearbyBankInfo> nearbyBankInfos = new ArrayList<>();
    private LinearLayout ll_open_button, advertising_picture, ll_circle;
    NearbyBankAdapter nearbyBankAdapter;
    private LinearLayout expected_return_module_left, expected_return_module_right, jinXiaoYi_conduct_financial_transactions;
    private LinearLayout bank_discount, nearby_bank, palm_bank, immediately_consult;
    private String path;
    private ArrayList<String> paths = new ArrayList<>(); //轮播所需内容集合
    private List<String> toPaths = new ArrayList<>();    //轮播图进入跳转地址
    private TextView strategy_bank_title, strategy_bank_name, strategy_bank_read_number, strategy_bank_time, strategy_bank_summary;
    private ImageView strategy_bank_smallPath, strategy_bank_iamge, home_ad;
    private ImageView recommend_activity_iamge;
    private TextView recommend_activity_views, santai_v,
            recommend_activity_distance, recommend_activity_name, recommend_activity_address,
            recommend_activity_tags, recommend_activity_simple_name, recommend_activity_detail;

    /**
     * Carousel pages, one per entry of paths. The pager adapter and onPageSelected index into it
     * with the page position modulo its size.
     */
    private List<ImageView> imageViews;
    List<ImageView> images;
    /**
     * Set from SanTaiActivity's result in onActivityResult. The "nearSQ" handler branch shows
     * nearCommunityName and queries store and product with nearLocation.
     */
    private String nearCommunityName = null;
    private String nearLocation, nearId;
    /**
     * Last bank outlet response parsed by nearBank. onItemClick reads outlet ids from it, so list
     * positions must line up with the order of its content.
     */
    RootClassBankInfo root;
    /**
     * Shared by every createTimer task, both carousel steps and marquee lines. onRefresh cancels
     * it and sets it to null, so the next createTimer call starts a fresh timer.
     */
    private Timer mTimer;
    private String id;
    //添加刷新
    private PullDownScrollView mPullDownScrollView;                     //刷新父布局
    public VersionInfo info;                                         //版本信息
    private int productId;                                    //获取后服务器理财产品的id
    private int storeId;                                                        //返回的商家id
    private int discountId;                                        //后台设置的优惠id
    private int strategyId = 0;                                                    //后台获取攻略的id
    private Timer timer;        //定时刷新

    //处理各类界面更新消息
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // The cast assumes a String in obj. Every sender in this class sets obj to a string
            // literal or to createTimer's msgString.
            String m = (String) msg.obj;
            if ("bank".equals(m)) {
                // Builds a new adapter on every "bank" message rather than updating the old one.
                // The height helper runs after setAdapter, so it works on the rows of the new
                // adapter.
                nearbyBankAdapter = new NearbyBankAdapter(view.getContext(), nearbyBankInfos);
                listView.setAdapter(nearbyBankAdapter);
                ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren(listView);
                Log.d("222", "mHandler=" + pageSize);
            } else if ("text".equals(m)) {
                // Shows the next marquee line. At the end of the list it resets i to 0 and appends
                // a fixed line before showing item 0, so the list grows by one entry per full
                // cycle. With 2 lines the order is 0, 1, then 0 again, and the list becomes 3
                // long.
                if (i < mListMessage.size()) {
                    tv_message.setText(mListMessage.get(i++));
                } else {
                    i = 0;
                    mListMessage.add("匿名用户刚刚查看了交通银行理财产品");
                    tv_message.setText(mListMessage.get(i++));

                }
            } else if ("image".equals(m)) {
                // Steps the carousel forward one page. The adapter reports Integer.MAX_VALUE
                // pages, so the item index keeps climbing and the adapter maps it back onto the
                // images with modulo.
                vp_image_pager.setCurrentItem(vp_image_pager.getCurrentItem() + 1);
            } else if ("nearSQ".equals(m)) {
                // Sent by onActivityResult after the user picks a community. It reloads the
                // discount and product cards for the picked id and location, then shows the picked
                // name.
                store(idCommunity, nearLocation);
                product(idCommunity, nearLocation);
                santai_v.setText(nearCommunityName);

                Log.d("shehichangzhushequ", "附近社区啊啊" + nearCommunityName);
            } else if ("lljt".equals(m)) {
                Log.d("recom", "handleMessage: 232323");
                // Sent by product() after each response, whether or not parsing succeeded, to make
                // the recommendation block visible.
                ll_lltj.setVisibility(View.VISIBLE);
            } else if ("setOften".equals(m)) {
                // setOften, setHis and setNear share one sequence. Each shows the name (setOften
                // and setHis show "定位失败" when it is empty), queries store and product with
                // idCommunity and locationCommunity, saves the id and location to "communityInfo",
                // then reloads three bank outlets.
                if (community != null && !community.equals("")) {
                    santai_v.setText(community);
                } else {
                    santai_v.setText("定位失败");
                }
                Log.d("shehichangzhushequ", "常驻" + community);
                store(idCommunity, locationCommunity);
                product(idCommunity, locationCommunity);
                // commit writes the preferences synchronously on this thread, so the saved id and
                // location are stored before the bank reload starts.
                SharedPreferences preferences = getActivity().getSharedPreferences("communityInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("id", idCommunity);
                edit.putString("location", locationCommunity);
                edit.commit();
                // reflashListView(0) sets pageSize to 3 and requests that many outlets around
                // locationCommunity, replacing whatever the list showed before.
                reflashListView(0);
            } else if ("setHis".equals(m)) {
                if (community != null && !community.equals("")) {
                    santai_v.setText(community);
                } else {
                    santai_v.setText("定位失败");
                }
                Log.d("shehichangzhushequ", "历史" + community);
                store(idCommunity, locationCommunity);
                product(idCommunity, locationCommunity);
                SharedPreferences preferences = getActivity().getSharedPreferences("communityInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("id", idCommunity);
                edit.putString("location", locationCommunity);
                edit.commit();
                reflashListView(0);
            } else if ("setNear".equals(m)) {
                // Unlike the other two branches, there is no empty check here. getNearCommunity
                // sends this tag only after reading a name from the first POI.
                santai_v.setText(community);
                Log.d("shehichangzhushequ", "附近111" + community);
                store(idCommunity, locationCommunity);
                product(idCommunity, locationCommunity);

                SharedPreferences preferences = getActivity().getSharedPreferences("communityInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("id", idCommunity);
                edit.putString("location", locationCommunity);
                edit.commit();
                reflashListView(0);
            } else if ("tm".equals(m)) {
                // Posted when the "tm" broadcast arrives. It restarts the marquee from the first
                // line and fetches a fresh list through setMessage, which also schedules another
                // "text" task on mTimer.
                i = 0;
                Log.d("tt", "handleMessage: 15s=文字刷新");
                setMessage();
            } else if ("lcsp".equals(m)) {
                ll_lltj.setVisibility(View.VISIBLE);
            } else if ("setWeiZhiDiZhi".equals(m)) {
                // Sent by getHistoryCommunity when the history is empty. It marks the community as
                // unknown without changing idCommunity or locationCommunity, so no store, product
                // or outlet reload happens.
                community = "定位失败";
                addressCommunity = "未知地址";
                santai_v.setText(community);
            }

            return true;
        }
    });
    /**
     * Values from getbackgroundConfiguration. The Int fields hold their defaults until the
     * response arrives. The first two are used as milliseconds for timers, and neardistanceInt
     * becomes the POI search radius in getNearCommunity.
     */
    public static int timeqingqiutimeInt = 15000;  //获取动态提示后台请求时间
    public static String timeqingqiutime;  // 获取动态提示后台请求时间
    public static int timeupdateInt = 6000;  //动态提示滚动时间
    public static String timeupdate;  // 获取动态提示滚动时间
    public static String neardistance;// 获取附近社区的距离
    public static int neardistanceInt = 1000;// 获取附近社区的距离
    public static String neartype; // 获取附近社区的类别
    /**
     * Search radius sent with every nearBank request. This class never changes it.
     */
    int radius = 3000;
    /**
     * Number of outlets nearBank asks for. reflashListView sets it to its argument plus 3, and the
     * open button passes the current value, so successive presses ask for 6, 9, 12.
     */
    int pageSize = 0;
    private SimpleDateFormat sf = null;
    /**
     * Chosen community data, shared as statics. locationCommunity is the location sent to the
     * outlet, store and product queries, and idCommunity goes into their "poi" header.
     */
    public static String addressCommunity;
    public static String locationCommunity;
    public static String idCommunity;
    public static String provinceCommunity;
    public static String cityCommunity;
    /**
     * Registered in onActivityCreated. It is set to null once it unregisters itself, which is how
     * onDestroy knows whether it still has to unregister it.
     */
    private MyBroadCastReceiver receiver = new MyBroadCastReceiver();
    private String oftenCommunityName = null;
    /**
     * setAd sets this to the host prefix plus the server's path, so it is non-empty once setAd
     * succeeds. Until then it stays null, and a home_ad tap shows a toast instead of opening a
     * page.
     */
    public static String clickLink; //广告跳转地址


    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and starts location. View lookups wait for onActivityCreated,
        // which reads this same view field.
        view = inflater.inflate(R.layout.home_page_fragment, container, false);
        MyApplication.mlocationClient.startLocation();
        return view;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.d("222", "来到onActivityCreated=" + pageSize);
        MyApplication.mlocationClient.startLocation();
        // initView must run before initEvent and before any loader, because the listeners and the
        // network callbacks write to the fields it fills.
        initView(view);
        //初始化刷新控件
        mPullDownScrollView = (PullDownScrollView) view.findViewById(R.id.refresh_root);//获取整体scrollview
        mPullDownScrollView.setRefreshListener(this);
        mPullDownScrollView.setPullDownElastic(new PullDownElasticImp(view.getContext()));
        // When MyApplication.hasLocationPermission is false, the label starts as "定位失败". getOftenCommunity then
        // takes the branch that skips the distance check.
        if (!MyApplication.hasLocationPermission) {
            santai_v.setText("定位失败");
        }

        initEvent();
        // Registered on the hosting activity. Either onDestroy or the receiver itself unregisters
        // it, depending on which broadcast arrives first.
        registerMyReceiver();
        vp_image_pager.addOnPageChangeListener(this);
        // Each press passes the current pageSize, so the outlet list grows by three rows per
        // press.
        ll_open_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reflashListView(pageSize);
            }
        });
        // These loaders run concurrently and their callbacks fill different views. Only
        // getbackgroundConfiguration sets state that other code reads later: the marquee timings
        // and the POI type and radius used by getNearCommunity.
        getbackgroundConfiguration();  //获取计时器时间
        getCarouselImageUrl();// 获取轮播图图片
        getTextMessage();  //用来获取后台返回的用来生成跑马灯的文字信息
        financialCenter();  //获取理财中心信息
        getStrategy();  //获取攻略信息
        setAd();//设置广告信息
        MyApplication.mlocationClient.startLocation();
    }

    /**
     * 获取配置中 提示时间和定位时间
     */
    public void getbackgroundConfiguration() {
        // Reads server settings and applies them in a fixed order: the marquee refresh period
        // (then settime), the marquee step period (then setMessage), the nearby distance, then the
        // POI types. getString throws on a missing key, which skips every later step. For example,
        // without BROADCAST_INTERVAL_TIME the refresh timer has already started but setMessage is
        // never called.
        String url = "https://h5.finance-app.example" + Constants.BackgroundConfiguration;
        RequestParams params = new RequestParams(url);
        // Sends the stored token as the Authorization header. The endpoints in this class differ
        // in whether they send one.
        params.addHeader("Authorization", GetToken.GetMyToken(getActivity()));
        params.addHeader("Accept", "application/json;charset=UTF-8");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("canshuhuoqu", s);
                try {
                    JSONObject obj = new JSONObject(s);
                    timeqingqiutime = obj.getString("BROADCAST_REFRESH_INTERVAL_TIME");
                    // An empty value falls back to 15000, which is already in milliseconds. A
                    // value that is set counts seconds, so "20" becomes 20000.
                    if (timeqingqiutime == null || "".equals(timeqingqiutime)) {
                        timeqingqiutime = "15000";
                        timeqingqiutimeInt = Integer.parseInt(timeqingqiutime);
                    } else {
                        timeqingqiutimeInt = Integer.parseInt(timeqingqiutime);
                        timeqingqiutimeInt = timeqingqiutimeInt * 1000;
                    }
                    Log.d("settime", "" + timeqingqiutimeInt);
                    // settime runs before BROADCAST_INTERVAL_TIME is read. Its first tick comes
                    // only after a full timeqingqiutimeInt, by which time setMessage below has
                    // replaced mListMessage.
                    settime();
                    timeupdate = obj.getString("BROADCAST_INTERVAL_TIME");
                    // The marquee step follows the same rule: empty means 6000 ms, otherwise
                    // seconds are multiplied by 1000, so "4" gives 4000.
                    if (timeupdate == null || "".equals(timeupdate)) {
                        timeupdate = "6000";
                        timeupdateInt = Integer.parseInt(timeupdate);
                    } else {
                        timeupdateInt = Integer.parseInt(timeupdate);
                        timeupdateInt = timeupdateInt * 1000;
                    }
                    setMessage();
                    Log.d("setMessage", "" + timeupdateInt);
                    neardistance = obj.getString("NEAR_DISTANCE");
                    // The distance is used without scaling, and an empty value gives 1000. It
                    // becomes the radius parameter of the reverse geocode request in
                    // getNearCommunity.
                    if (neardistance == null || "".equals(neardistance)) {
                        neardistance = "1000";
                        neardistanceInt = Integer.parseInt(neardistance);
                    } else {
                        neardistanceInt = Integer.parseInt(neardistance);
                        neardistanceInt = neardistanceInt * 1;

                    }
                    neartype = obj.getString("NEAR_COMMUNITY_TYPE");
                    // An empty value falls back to a pipe-separated list of POI types, which
                    // getNearCommunity sends as poitype.
                    if (neartype == null || "".equals(neartype)) {
                        neartype = "住宅小区|产业园区|商务住宅|商务写字楼|住宅区|楼宇";
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("getbackground", s);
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

    //获取后台返回的轮播图片集合信息,及点击跳转的链接
    public void getCarouselImageUrl() {

        // The three lists are cleared when the request starts, not when it succeeds. A failed
        // request therefore leaves them empty until the next call fills them.
        String getUrl = "https://h5.finance-app.example/api/v1/ad/carouse-ad/home";//获取后台提供的轮播图片集合值
        RequestParams params = new RequestParams(getUrl);
        paths.clear();
        toPaths.clear();
        titles.clear();
        // onCache returns false, declining any cached body, so the page data comes from the
        // network response handled in onSuccess.
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Log.d("test", "onSuccess: json字符串为==" + s);


                try {
                    JSONObject obj = new JSONObject(s);
                    intervalTimes = obj.getInt("intervalTimes");
                    String imagetime = "" + intervalTimes;
                    if ("".equals(imagetime) && imagetime == null) {
                        intervalTimes = 4000;
                    } else {
                        intervalTimes = intervalTimes * 1000;
                    }
                    // Schedules a repeating "image" message at intervalTimes with no initial
                    // delay. Each call adds one more task to mTimer, which is why onRefresh
                    // cancels mTimer before calling this method again.
                    createTimer("image", intervalTimes);
                    Log.d("lunbotu", " ===获取" + intervalTimes);
                    Log.d("test", "onSuccess: ===" + obj);
                    JSONArray array = obj.getJSONArray("extras");
                    Log.d("test", "onSuccess: ===数组的长度length==" + array.length());
                    // Each extras entry gives one page: its file.path becomes the image, clickLink
                    // the target and name the title, all appended at the same index. The loop
                    // variable i shadows the marquee index field, which this loop leaves
                    // unchanged.
                    for (int i = 0; i < array.length(); i++) {
                        String fileJson = array.getJSONObject(i).getString("file");
                        JSONObject fileObj = new JSONObject(fileJson);
                        path = fileObj.getString("path");
                        Log.d("test", "onSuccess:----path=" + path);

                        JSONObject adObj = new JSONObject(array.getJSONObject(i).toString());
                        String clickLink = adObj.getString("clickLink");
                        String name = adObj.getString("name");
                        Log.d("test", "onSuccess: " + array.get(i));
                        toPaths.add(clickLink);
                        paths.add(path);
                        titles.add(name);
                    }

                    // Builds the page views and dots from the collected paths before the adapter
                    // exists, because instantiateItem indexes imageViews.
                    imageViews = addImageView(paths);
                    Log.d("test", "onSuccess: size=====" + paths.size());

                    // Reports Integer.MAX_VALUE pages so swiping never reaches an end. Page p
                    // shows imageViews[p % size], so with 3 images page 7 shows image 1.
                    PagerAdapter adapter = new PagerAdapter() {

                        @Override
                        public int getCount() {
                            return Integer.MAX_VALUE;
                        }

                        @Override
                        public boolean isViewFromObject(View view, Object object) {
                            return view == object;
                        }

                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                            // Leaves the view attached. Because of that, instantiateItem detaches
                            // a reused view from its old parent before adding it, which lets one
                            // ImageView serve many page positions.
                            Log.d("position", "=destroyItem=" + position);
                        }

                        @Override
                        public Object instantiateItem(ViewGroup container, final int position) {
                            Log.d("position", "=instantiateItem=" + position);
                            // A view can have only one parent, and addView throws
                            // IllegalStateException for a view that still has one. Removing it
                            // from its previous container first prevents that.
                            ViewParent vp = imageViews.get(position % imageViews.size()).getParent();
                            if (vp != null) {
                                ViewGroup parent = (ViewGroup) vp;
                                parent.removeView(imageViews.get(position % imageViews.size()));
                            }

                            container.addView(imageViews.get(position % imageViews.size()));

                            imageViews.get(position % imageViews.size()).setOnClickListener(new View.OnClickListener() {  //轮播图的点击事件
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), MyFragmentWebView.class);
                                    // The click reads toPaths with the same modulo, so the target
                                    // matches the image shown. The "position" extra carries the
                                    // image index, not the raw page number.
                                    intent.putExtra("url", toPaths.get(position % imageViews.size()));
                                    Log.d("1111111111111", toPaths.get(position % imageViews.size()));
                                    intent.putExtra("title", "请稍等...");
                                    intent.putExtra("position", position % imageViews.size());
                                    startActivity(intent);
                                }
                            });
                            return imageViews.get(position % imageViews.size());

                        }
                    };
                    vp_image_pager.setAdapter(adapter);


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
     * Keeps characters 0 to 2 and everything from index 7 on, replacing indexes 3 to 6 with four
     * asterisks. An 11-character string therefore keeps its first 3 and last 4 characters. A
     * string shorter than 7 characters throws StringIndexOutOfBoundsException.
     */
    public static String maskPhone(String s) {

        String first = s.substring(0, 3);
        String last = s.substring(7, s.length());
        return first + "****" + last;
    }

    //初始化ID
    public void initView(View v) {
        // Only looks up views; nothing here loads data. The handler, the click switch and every
        // network callback assume these fields are already set.
        ll_lltj = (LinearLayout) v.findViewById(R.id.ll_lltj);
        nearby_bank = (LinearLayout) v.findViewById(R.id.nearby_bank);
        bank_discount = (LinearLayout) v.findViewById(R.id.bank_discount);
        palm_bank = (LinearLayout) v.findViewById(R.id.palm_bank);
        immediately_consult = (LinearLayout) v.findViewById(R.id.immediately_consult);
        santai_v = (TextView) v.findViewById(R.id.santai_v);
        tv_message = (TextSwitcher) v.findViewById(R.id.tv_message);
        tv_message.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                TextView tv = new TextView(getActivity());
                tv.setSingleLine(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tv.setPadding(5, 20, 5, 5);
                return tv;
            }
        });
        vp_image_pager = (ViewPager) v.findViewById(R.id.vp_image_pager);
        listView = (ListView) v.findViewById(R.id.list_view);
        // The fragment itself handles outlet taps in onItemClick.
        listView.setOnItemClickListener(this);
        ll_open_button = (LinearLayout) v.findViewById(R.id.ll_open_button);
        expected_return_module_left = (LinearLayout) v.findViewById(R.id.expected_return_module_left);
        expected_return_module_right = (LinearLayout) v.findViewById(R.id.expected_return_module_right);
        jinXiaoYi_conduct_financial_transactions = (LinearLayout) v.findViewById(R.id.jinXiaoYi_conduct_financial_transactions);
        advertising_picture = (LinearLayout) v.findViewById(R.id.advertising_picture);

        recommend_bank_image = (ImageView) v.findViewById(R.id.recommend_bank_image);
        recommend_bank_rate = (TextView) v.findViewById(R.id.recommend_bank_rate);
        recommend_bank_category = (TextView) v.findViewById(R.id.recommend_bank_category);
        strategy_bank_title = (TextView) v.findViewById(R.id.strategy_bank_title);
        strategy_bank_name = (TextView) v.findViewById(R.id.strategy_bank_name);
        strategy_bank_iamge = (ImageView) v.findViewById(R.id.strategy_bank_iamge);
        strategy_bank_smallPath = (ImageView) v.findViewById(R.id.strategy_bank_smallPath);
        strategy_bank_summary = (TextView) v.findViewById(R.id.strategy_bank_summary);
        strategy_bank_read_number = (TextView) v.findViewById(R.id.strategy_bank_read_number);
        strategy_bank_time = (TextView) v.findViewById(R.id.strategy_bank_time);
        home_ad = (ImageView) v.findViewById(R.id.home_ad);//广告图片

        recommend_activity_iamge = (ImageView) v.findViewById(R.id.recommend_activity_iamge);
        recommend_bank_yqsy = (TextView) v.findViewById(R.id.recommend_bank_yqsy);
        recommend_activity_name = (TextView) v.findViewById(R.id.recommend_activity_name);
        recommend_activity_address = (TextView) v.findViewById(R.id.recommend_activity_address);
        recommend_activity_tags = (TextView) v.findViewById(R.id.recommend_activity_tags);
        recommend_activity_simple_name = (TextView) v.findViewById(R.id.recommend_activity_simple_name);
        recommend_activity_detail = (TextView) v.findViewById(R.id.recommend_activity_detail);
        recommend_activity_views = (TextView) v.findViewById(R.id.recommend_activity_views);
        recommend_activity_distance = (TextView) v.findViewById(R.id.recommend_activity_distance);
        // Dot indicator row for the carousel. addImageView fills it and onPageSelected recolors
        // it.
        ll_circle = (LinearLayout) v.findViewById(R.id.ll_circle02);

        ll_home_licai = (LinearLayout) v.findViewById(R.id.ll_home_licai);
        dkc_loanMaxLimit = (TextView) v.findViewById(R.id.dkc_loanMaxLimit);
        dkc_loanMaxLimitUnit = (TextView) v.findViewById(R.id.dkc_loanMaxLimitUnit);
        dkc_loanMaxLimitDesc = (TextView) v.findViewById(R.id.dkc_loanMaxLimitDesc);
        dkc_name = (TextView) v.findViewById(R.id.dkc_name);
        dkc_signed = (TextView) v.findViewById(R.id.dkc_signed);
        dkc_remarks = (TextView) v.findViewById(R.id.dkc_remarks);

        dkc_miniFeature01 = (TextView) v.findViewById(R.id.dkc_miniFeature01);
        dkc_miniFeature02 = (TextView) v.findViewById(R.id.dkc_miniFeature02);
        dkc_miniFeature03 = (TextView) v.findViewById(R.id.dkc_miniFeature03);

        dkc_recommendation = (TextView) v.findViewById(R.id.dkc_recommendation);
        dkc_views = (TextView) v.findViewById(R.id.dkc_views);
        dkc_views_type = (TextView) v.findViewById(R.id.dkc_views_type);

        dkc_signedLogoPic = (ImageView) v.findViewById(R.id.dkc_signedLogoPic);
        dkc_gray_block = (ImageView) v.findViewById(R.id.dkc_gray_block);
        dkc_xiaoheidian01 = (ImageView) v.findViewById(R.id.dkc_xiaoheidian01);
        dkc_xiaoheidian02 = (ImageView) v.findViewById(R.id.dkc_xiaoheidian02);
        dkc_xiaoheidian03 = (ImageView) v.findViewById(R.id.dkc_xiaoheidian03);
        dkc_icon = (LinearLayout) v.findViewById(R.id.dkc_icon);
        dkc_click = (LinearLayout) v.findViewById(R.id.dkc_click);
        dkc_more = (TextView) v.findViewById(R.id.dkc_more);

        xyk_cardName = (TextView) v.findViewById(R.id.xyk_cardName);
        xyk_signed = (TextView) v.findViewById(R.id.xyk_signed);

        xyk_cardMiniFeature01 = (TextView) v.findViewById(R.id.xyk_cardMiniFeature01);
        xyk_cardMiniFeature02 = (TextView) v.findViewById(R.id.xyk_cardMiniFeature02);
        xyk_cardMiniFeature03 = (TextView) v.findViewById(R.id.xyk_cardMiniFeature03);

        xyk_recommendation = (TextView) v.findViewById(R.id.xyk_recommendation);
        xyk_views = (TextView) v.findViewById(R.id.xyk_views);
        xyk_views_type = (TextView) v.findViewById(R.id.xyk_views_type);

        xyk_signedLogoPic = (ImageView) v.findViewById(R.id.xyk_signedLogoPic);
        xyk_gray_block = (ImageView) v.findViewById(R.id.xyk_gray_block);
        xyk_xiaoheidian01 = (ImageView) v.findViewById(R.id.xyk_xiaoheidian01);
        xyk_xiaoheidian02 = (ImageView) v.findViewById(R.id.xyk_xiaoheidian02);
        xyk_xiaoheidian03 = (ImageView) v.findViewById(R.id.xyk_xiaoheidian03);
        xyk_icon = (LinearLayout) v.findViewById(R.id.xyk_icon);
        xyk_click = (LinearLayout) v.findViewById(R.id.xyk_click);
        xyk_more = (TextView) v.findViewById(R.id.xyk_more);
        xyk_pic = (ImageView) v.findViewById(R.id.xyk_pic);

        lczx_name = (TextView) v.findViewById(R.id.lczx_name);
        lczx_signed = (TextView) v.findViewById(R.id.lczx_signed);

        lczx_maxExpectedRate = (TextView) v.findViewById(R.id.lczx_maxExpectedRate);
        lczx_expectedRateDesc = (TextView) v.findViewById(R.id.lczx_expectedRateDesc);
        lczx_term = (TextView) v.findViewById(R.id.lczx_term);
        lczx_termUnit = (TextView) v.findViewById(R.id.lczx_termUnit);
        lczx_leastAmount = (TextView) v.findViewById(R.id.lczx_leastAmount);
        lczx_expectedRateDesc = (TextView) v.findViewById(R.id.lczx_expectedRateDesc);
        lczx_recommendation = (TextView) v.findViewById(R.id.lczx_recommendation);

        lczx_views = (TextView) v.findViewById(R.id.lczx_views);
        lczx_views_type = (TextView) v.findViewById(R.id.lczx_views_type);

        lczx_signedLogoPic = (ImageView) v.findViewById(R.id.lczx_signedLogoPic);
        lczx_gray_block = (ImageView) v.findViewById(R.id.lczx_gray_block);
        lczx_icon = (LinearLayout) v.findViewById(R.id.lczx_icon);
        lczx_click = (LinearLayout) v.findViewById(R.id.lczx_click);
        lczx_more = (TextView) v.findViewById(R.id.lczx_more);

    }

    //监听事件 设置家庭理财，信用卡，理财超市监听事件
    private void initEvent() {
        // All of these views share the single onClick switch below, which tells them apart by view
        // id. ll_open_button has its own listener in onActivityCreated instead.
        nearby_bank.setOnClickListener(this);
        bank_discount.setOnClickListener(this);
        palm_bank.setOnClickListener(this);
        immediately_consult.setOnClickListener(this);
        expected_return_module_left.setOnClickListener(this);
        expected_return_module_right.setOnClickListener(this);
        jinXiaoYi_conduct_financial_transactions.setOnClickListener(this);
        advertising_picture.setOnClickListener(this);
        santai_v.setOnClickListener(this);
        home_ad.setOnClickListener(this);

        dkc_click.setOnClickListener(this);
        dkc_more.setOnClickListener(this);


        xyk_click.setOnClickListener(this);
        xyk_more.setOnClickListener(this);


        lczx_click.setOnClickListener(this);
        lczx_more.setOnClickListener(this);
    }

    // 刷新并且请求3条数据集合，修改LIstview
    public void reflashListView(int size) {
        Log.d("222", "来到reflashListView=" + size);
        // Either branch sets pageSize to size + 3: 0 gives 3, and the open button with pageSize 3
        // gives 6. nearBank then reads pageSize when it builds its query.
        if (size == 0) {
            pageSize = size + 3;
        } else {
            pageSize = size + 3;
        }
        Log.d("222", "来到reflashListView下面=" + pageSize);
        nearBank();
    }


    //获取后台返回提示集合
    public void setMessage() {
        // Unlike getTextMessage, this method replaces mListMessage with a new empty list at once.
        // On success it fills the list, shows the first line through a "text" message and
        // schedules a repeating "text" task at timeupdateInt. Each successful call adds one more
        // such task to mTimer.
        String url = "https://h5.finance-app.example/api/v1/history/visit-history";
        RequestParams params = new RequestParams(url);

        params.setHeader("Accept", "application/json;charset=UTF-8");
        // Until the response arrives, a "text" message finds the empty list. It then resets i,
        // appends the fixed line and shows it.
        mListMessage = new ArrayList<>();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("txt", "onSuccess: -===" + s);
                mListMessage.clear();
                try {
                    JSONArray array = new JSONArray(s);
                    Log.d("txtSetText", "onSuccess: ===size==" + array);
                    for (int i = 0; i < array.length(); i++) {

                        mListMessage.add(String.valueOf(array.get(i)));
                    }
                    Log.d("txtSetText", "onSuccess: ===size==" + mListMessage.size());
                    Message msg = Message.obtain();
                    msg.obj = "text";
                    mHandler.sendMessage(msg);
                    createTimer("text", timeupdateInt);
                    Log.d("timeupdateInt", "" + timeupdateInt);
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

    //获取后台返回提示集合
    public void getTextMessage() {
        // Refreshes the lines in the existing list without scheduling anything. settime calls it
        // periodically, and the running "text" task keeps cycling through the refreshed list. i is
        // not reset, so rotation continues from its current index, or wraps if the new list is
        // shorter.
        String url = "https://h5.finance-app.example/api/v1/history/visit-history";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("txtgetText", "onSuccess: -===！！！！" + s);
                // Clearing and refilling the same list object keeps the handler reading the
                // current data without any swap of the field.
                mListMessage.clear();
                try {
                    JSONArray array = new JSONArray(s);
                    Log.d("txtgetText", "onSuccess: ===size==" + array);
                    for (int i = 0; i < array.length(); i++) {
                        mListMessage.add(String.valueOf(array.get(i)));
                    }
                    Log.d("txtgetText", "onSuccess: ===size==" + mListMessage.size());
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
     * 定时请求文字刷新
     */
    public void settime() {
        // Uses the timer field, not mTimer, so the cancel in onRefresh leaves these refresh tasks
        // running. The first run comes after one full period and then repeats every
        // timeqingqiutimeInt ms, which is every 15000 ms by default.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread. getTextMessage only starts an asynchronous request, so
                // nothing here touches views directly.
                getTextMessage();
                Log.i("tt", "run:刷新文字 ");
            }
        }, timeqingqiutimeInt, timeqingqiutimeInt);
        Log.d("settime", "" + timeqingqiutimeInt);
    }


    long firstTime = 0L;

    /**
     * 定时发送消息
     */
    public void createTimer(final String msgString, int timer) {

        // Each call schedules one more repeating task on the shared mTimer, with no initial delay
        // and a period of timer ms. The task only posts msgString to mHandler, so the UI work runs
        // in the handler, not on the Timer thread. A period of 0 or less makes Timer.schedule
        // throw IllegalArgumentException.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {

                Message msg = Message.obtain();
                msg.obj = msgString;
                mHandler.sendMessage(msg);
            }
        }, 0, timer);
    }

    /**
     * 动态添加轮播图片和指示小圆点
     */
    @TargetApi(Build.VERSION_CODES.M)
    public List<ImageView> addImageView(List<String> paths) {
        // Builds one full-size image per path plus one dot per path, loading each image from the
        // resource prefix plus its path. The dot row is emptied first, so a repeated load does not
        // stack extra dots.
        images = new ArrayList<>();
        ll_circle.removeAllViews();
        for (String path : paths) {
            String url = "https://h5.finance-app.example/finance-admin/resource/" + path;
            ImageView imageView = new ImageView(view.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Log.d("test", "addImageView: url===" + url);
            ImageLoaderUtil loaderUtil = new ImageLoaderUtil(url, imageView);
            loaderUtil.setUrlImage();
            Log.d("test", "addImageView: 设置成功");
            images.add(imageView);
            // The dot size and left margin are in raw pixels, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
            ImageView iv = new ImageView(getActivity());
            lp.leftMargin = 15;
            iv.setBackground(getResources().getDrawable(R.drawable.white_circle));
            iv.setLayoutParams(lp);
            ll_circle.addView(iv);
            // Resetting dot 0 to red on every pass leaves the first dot marked once the loop ends,
            // which matches page 0.
            ll_circle.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.red_circle_bg));
        }

        return images;
    }


    //改变小红点背景色   一个监听viewpager的三个方法
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }


    @Override
    public void onPageSelected(int position) {
        // Recolors every dot: the one at position % size turns red and the rest turn white. For
        // example, page 7 with 3 images marks dot 1.
        for (int i = 0; i < imageViews.size(); i++) {
            if (i == position % imageViews.size()) {
                ll_circle.getChildAt(position % imageViews.size()).setBackground(getResources().getDrawable(R.drawable.red_circle_bg));
            } else {
                ll_circle.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.white_circle));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override//固定按钮的点击事件
    public void onClick(View v) {
        // Most branches open MyFragmentWebView with a "url" extra, and some also pass a "title".
        // The URL is either fixed or built from ids that the loaders stored earlier.
        switch (v.getId()) {
            case R.id.nearby_bank:
                Intent intent = new Intent(getActivity(), MyFragmentWebView.class);
                intent.putExtra("url", "https://h5.finance-app.example" + Constants.BANK_URL);
                intent.putExtra("title", "银行网点");
                startActivity(intent);
                break;
            case R.id.bank_discount:
                Intent intent02 = new Intent(getActivity(), MyFragmentWebView.class);
                intent02.putExtra("url", "https://h5.finance-app.example" + Constants.BANK_DISCOUNT);
                intent02.putExtra("title", "银行优惠");
                startActivity(intent02);
                break;
            case R.id.palm_bank:
                Intent intent03 = new Intent(getActivity(), MyFragmentWebView.class);
                intent03.putExtra("url", "https://h5.finance-app.example/wapbank/index");
                intent03.putExtra("title", "掌上银行");
                startActivity(intent03);
                break;
            case R.id.immediately_consult:
                Intent intent04 = new Intent(getActivity(), ImmediatelyConsultActivity.class);
                startActivity(intent04);
                break;
            case R.id.santai_v:
                // Taps do nothing while the label shows one of the three placeholder texts.
                // Otherwise SanTaiActivity opens with request code 1, and its result arrives in
                // onActivityResult.
                if (santai_v.getText().toString().equals("未知地址") || santai_v.getText().toString().equals("定位中") || santai_v.getText().toString().equals("定位失败")) {

                } else {
                    Intent intent09 = new Intent(getActivity(), SanTaiActivity.class);
                    startActivityForResult(intent09, 1);

                }
                break;

            case R.id.expected_return_module_left:
                // id holds the raw "id" string from product(); it stays null until product()
                // succeeds. The JSON value null arrives as the text "null", which means there is
                // no product to open.
                if (id != null && !id.equals("null")) {
                    Intent intent05 = new Intent(getActivity(), MyFragmentWebView.class);
                    String url = "https://h5.finance-app.example/index/bank/financing/details/" + productId;
                    intent05.putExtra("url", url);
                    intent05.putExtra("title", "理财详情");
                    Log.d("lf", "onClick: " + url);
                    startActivity(intent05);
                }
                break;
            case R.id.expected_return_module_right:
                // storeId stays 0 until store() reads a non-zero id. The URL then combines storeId
                // and discountId from that same response.
                if (storeId != 0) {
                    Intent intent06 = new Intent(getActivity(), MyFragmentWebView.class);
                    intent06.putExtra("url", "https://h5.finance-app.example/index/bank/preferential/details/" + storeId + "/bank-details/" + discountId);
                    intent06.putExtra("title", "优惠详情");
                    startActivity(intent06);

                }
                break;
            case R.id.jinXiaoYi_conduct_financial_transactions:
                Intent intent07 = new Intent(getActivity(), MyFragmentWebView.class);
                // strategyId stays 0 until getStrategy succeeds, so an early tap opens the guide
                // path with id 0.
                intent07.putExtra("url", "https://h5.finance-app.example" + Constants.GONGLUE + strategyId);
                intent07.putExtra("title", "攻略详情");
                startActivity(intent07);
                break;
            case R.id.home_ad:  //广告图片的点击事件,跳转到广告详情界面
                Intent intent10 = new Intent(getActivity(), MyFragmentWebView.class);
                if (clickLink != null && !"".equals(clickLink)) {
                    intent10.putExtra("url", clickLink);
                    intent10.putExtra("title", "活动详情");
                    startActivity(intent10);
                } else {
                    Toast.makeText(getActivity(), "服务器链接异常", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.lczx_more:
                Intent intent3 = new Intent(getActivity(), MyFragmentWebView.class);
                intent3.putExtra("url", "https://h5.finance-app.example/index/bank/search/financing");
                startActivity(intent3);
                break;
            case R.id.lczx_click:

                // The detailLink from financialCenter is used when it is set. A missing value
                // reads as null, "" or the text "null", which is how org.json's getString renders
                // a JSON null; in those cases the URL is built from lczxId.
                if (lczxdetailLink == null || lczxdetailLink.equals("") || lczxdetailLink.equals("null")) {
                    Log.d("555555", "555555");
                    Intent intent60 = new Intent(getActivity(), MyFragmentWebView.class);
                    intent60.putExtra("url", "https://h5.finance-app.example/index/bank/financing/details/" + lczxId);
                    startActivity(intent60);

                } else {
                    Log.d("555555", "66666");
                    Log.d("555555", lczxdetailLink);
                    Intent intent6 = new Intent(getActivity(), MyFragmentWebView.class);
                    intent6.putExtra("url", lczxdetailLink);
                    startActivity(intent6);
                }
                break;
            case R.id.xyk_more:
                Intent intent2 = new Intent(getActivity(), MyFragmentWebView.class);
                intent2.putExtra("url", "https://h5.finance-app.example/index/bank/search/cardcenter");
                startActivity(intent2);
                break;
            case R.id.xyk_click:
                Intent intent5 = new Intent(getActivity(), MyFragmentWebView.class);
                // The credit card tap always builds its URL from xykId, because no detail link is
                // read for this card.
                intent5.putExtra("url", "https://h5.finance-app.example/index/bank/search/cardcenterDetail/" + xykId);
                startActivity(intent5);
                break;
            case R.id.dkc_more:
                Intent intent1 = new Intent(getActivity(), MyFragmentWebView.class);
                intent1.putExtra("url", "https://h5.finance-app.example/index/bank/search/loan");
                startActivity(intent1);
                break;
            case R.id.dkc_click:
                // Same rule as the financing card, using dkcDetailLink, dkcId and the loan details
                // path.
                if (dkcdetailLink == null || dkcdetailLink.equals("") || dkcdetailLink.equals("null")) {

                    Log.d("555555", "88888");
                    Intent intent40 = new Intent(getActivity(), MyFragmentWebView.class);
                    intent40.putExtra("url", "https://h5.finance-app.example/index/bank/loan/details/" + dkcId);
                    startActivity(intent40);
                } else {
                    Log.d("555555", "777777");
                    Intent intent4 = new Intent(getActivity(), MyFragmentWebView.class);
                    intent4.putExtra("url", dkcdetailLink);
                    startActivity(intent4);
                }
                break;
            default:
                break;
        }
    }

    //SanTaiActivity返回数据。对三台进行改变，并重新查询网点
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores requestCode and acts only when data is present and resultCode is 0, the value of
        // Activity.RESULT_CANCELED. SanTaiActivity's reply must therefore use that code to be
        // applied.
        if (data != null) {
            switch (resultCode) {
                case 0:
                    Log.i("select", "onActivityResult: " + data.getStringExtra("nearName"));
                    // Stores the picked community both in the instance fields read by "nearSQ" and
                    // in the shared statics read by the other lookups and the outlet query.
                    nearCommunityName = data.getStringExtra("nearName");//修改三台的信息
                    nearLocation = data.getStringExtra("location");//获取附近社区的经纬度
                    nearId = data.getStringExtra("id");
                    community = data.getStringExtra("nearName");
                    locationCommunity = data.getStringExtra("location");
                    idCommunity = data.getStringExtra("id");
                    addressCommunity = data.getStringExtra("addressC");
                    provinceCommunity = data.getStringExtra("province");
                    cityCommunity = data.getStringExtra("city");
                    // Saves the id, location, name and address under "communityInfo". The handler
                    // branches save only the id and location.
                    SharedPreferences preferences = getActivity().getSharedPreferences("communityInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("id", nearId);
                    edit.putString("location", nearLocation);
                    edit.putString("nearName", nearCommunityName);
                    edit.putString("addressC", addressCommunity);
                    edit.commit();
                    // Reloads outlets with pageSize 3 before posting "nearSQ". The outlet query
                    // reads locationCommunity, which was just set to the same value as
                    // nearLocation.
                    reflashListView(0);
                    Message msg = Message.obtain();
                    msg.obj = "nearSQ";  //定位成功添加社区结果
                    mHandler.sendMessage(msg);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 获取附近网点信息
     */
    public void nearBank() {
        // The query is built by string concatenation, so locationCommunity, radius and pageSize go
        // into the URL as they stand. Each success rebuilds the whole list from the response
        // rather than appending to it.
        String url1 = "https://h5.finance-app.example/api/v1/institution/bank-outlet?location=" + locationCommunity + "&radius=" + radius + "&pageSize=" + pageSize;
        RequestParams params = new RequestParams(url1);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                // Gson maps the body onto RootClassBankInfo. Each content entry then becomes one
                // NearbyBankInfo row, in the same order.
                root = gson.fromJson(s, RootClassBankInfo.class);
                Log.d("bank", "onSuccess: " + root.getcontent().size());
                nearbyBankInfos.clear();
                for (int i = 0; i < root.getcontent().size(); i++) {
                    // The title is the bank name, a dash and the outlet name. The activity text
                    // defaults to a fixed line when the bank has no discount title.
                    String title = root.getcontent().get(i).getbank().getname() + "-" + root.getcontent().get(i).getname();
                    String name = root.getcontent().get(i).getaddress();
                    String name02 = root.getcontent().get(i).gettype().getname();
                    Object name03 = root.getcontent().get(i).getbank().getsubjectDiscountTitle();
                    String name04 = "暂时没有任何活动";
                    if (name03 != null) {
                        name04 = name03.toString();
                    }
                    // Distance is formatted by size: 2500 gives "2.50km", 850.0 gives "850m" with
                    // the zero fraction dropped, and 850.5 gives "850.5m".
                    double time = root.getcontent().get(i).getdistance();
                    String mystring;
                    DecimalFormat df = new DecimalFormat("######0.00");
                    if (time / 1000 >= 1) {
                        mystring = df.format(time / 1000) + "km";
                    } else {
                        if (time % 1 == 0) {
                            mystring = (long) time + "m";
                        } else {
                            mystring = time + "m";
                        }
                    }
                    Log.d("mydis", "onSuccess: " + mystring);
                    String path = root.getcontent().get(i).getbank().getlogoPic().getpath();
                    // The logo URL is the host, then Constants.IMAGE_URL, then the bank's logo
                    // path.
                    nearbyBankInfos.add(new NearbyBankInfo(title, name, name04, mystring, "https://h5.finance-app.example" + Constants.IMAGE_URL + path, name02));
                    Log.d("bank", "onSuccess: 成功");
                }

                // The "bank" message hands the adapter swap and height update to the handler.
                Message msg = Message.obtain();
                msg.obj = "bank";
                mHandler.sendMessage(msg);
                Log.d("bank", "onSuccess: 发送成功1111");
                Log.d("222", "来到nearbank=" + pageSize);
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
     * 点击附近网点事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the outlet id in root by the tapped position. This relies on nearbyBankInfos
        // having been built from root in the same order.
        Intent intent = new Intent(getActivity(), MyFragmentWebView.class);
        intent.putExtra("url", "https://h5.finance-app.example" + Constants.NEARBANK + root.getcontent().get(position).getid());
        intent.putExtra("title", "网点详情");
        getActivity().startActivity(intent);
    }

    /**
     * 获取理财信息
     */
    public void product(String idCommunity, final String location) {
        // Asks for the recommended product of a community. The location and MyApplication.province
        // go into the query string, and the community id goes into the "poi" header. The raw JSON
        // id is kept in the id field, and productId keeps its old value when that id is not a
        // number, such as the text "null".
        String url = "https://h5.finance-app.example" + Constants.LICAI_PRODUCT;
        RequestParams params = new RequestParams(url);
        //获取当地位置纬度
        params.addQueryStringParameter("location", location);
        //获取省份，用于查询信息
        params.addQueryStringParameter("position", MyApplication.province);
        params.addHeader("poi", idCommunity);
        Log.d("product", "onSuccess: " + idCommunity);
        params.addHeader("Accept", "application/json;charset=UTF-8");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("product", "onSuccess: " + s);
                try {
                    JSONObject json = new JSONObject(s);
                    id = json.getString("id");
                    try {
                        productId = Integer.parseInt(id);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    String name = json.getString("name");//产品名称
                    String expectedRateDesc = json.getString("expectedRateDesc");
                    String maxExpectedRate = json.getString("maxExpectedRate");
                    String path = json.getString("logoPath");
                    String logoPath = "https://h5.finance-app.example" + Constants.IMAGE_URL + path;
                    Log.d("product", "onSuccess: " + logoPath);
                    // The text "null" means there is no product, and the card shows the
                    // placeholder "暂无数据" for both rate and category.
                    if (id.equals("null")) {
                        ll_home_licai.setBackgroundColor(Color.WHITE);
                        recommend_bank_rate.setText("暂无数据");
                        recommend_bank_rate.setTextSize(12);
                        recommend_bank_category.setText("暂无数据");
                        recommend_bank_category.setTextSize(10);
                    } else {
                        ll_home_licai.setBackgroundColor(Color.WHITE);
                        recommend_bank_rate.setText(maxExpectedRate);//预期收益率
                        recommend_bank_yqsy.setText(expectedRateDesc);     //预期收益的具体值
                        recommend_bank_category.setText(name);    //理财产品的名称
                        ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(logoPath, recommend_bank_image);
                        imageLoaderUtil.setUrlImage();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent after the try block, so the block becomes visible even when the body fails
                // to parse.
                Message msg = Message.obtain();
                msg.obj = "lljt";
                mHandler.sendMessage(msg);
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
     * Fetches the nearby discount for a community, with the location in the query and the
     * community id in the "poi" header. storeId and discountId are kept for the right-hand
     * module's click. A storeId of 0 means there is no discount, and every field then shows
     * "暂无数据".
     */
    public void store(String id, String location) {
        String url = "https://h5.finance-app.example" + Constants.LICAI_STORE;
        RequestParams params = new RequestParams(url);

        params.addQueryStringParameter("location", location);
        params.addHeader("poi", id);
        params.addHeader("Accept", "application/json;charset=UTF-8");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("storeinfo", "onSuccess: " + s);
                try {
                    JSONObject object = new JSONObject(s);
                    storeId = object.getInt("storeId");  //附近社区的优惠id，不能少否则点击进入优惠详情会出问题
                    discountId = object.getInt("discountId");
                    String storeName = object.getString("storeName");//商家名称
                    String storeLogoPath = object.getString("storeLogo");//商家logo
                    String storeLogo = "https://h5.finance-app.example" + Constants.IMAGE_URL + storeLogoPath;//商家logo
                    String discountname = object.getString("discountName");//优惠描述
                    String tags = object.getString("tags");//智能标签
                    object.getString("bankName");//银行名称
                    String bankSimplename = object.getString("bankSimpleName");
                    int views = object.getInt("views");
                    String distance = object.getString("distance");
                    String mystring;
                    // Distance arrives as text. "null" shows "未知". A value of 1000 or more shows
                    // kilometres with two decimals, so "1234.56" gives "1.23km". Smaller values
                    // are cut at their last dot, so "850.7" gives "850m", and text without a dot
                    // is kept as is.
                    if (distance.equals("null")) {
                        mystring = "未知";
                    } else {
                        Double mydistance = Double.parseDouble(distance);
                        DecimalFormat df = new DecimalFormat("######0.00");
                        if (mydistance / 1000 >= 1) {
                            mystring = df.format(mydistance / 1000) + "km";
                        } else {
                            int dotIndex = distance.lastIndexOf(".");
                            mystring = dotIndex >= 0 ? distance.substring(0, dotIndex) : distance;
                            mystring = mystring + "m";
                        }
                    }

                    if (storeId != 0) {
                        Log.d("storeinfo", "onSuccess: " + storeId);
                        recommend_activity_name.setText(storeName);
                        new ImageLoaderUtil(storeLogo, recommend_activity_iamge).setUrlImage();
                        // Each listed one-character tag picks a colored rounded background. Any
                        // other tag keeps the current background but still shows its text.
                        switch (tags) {
                            case "返":
                                recommend_activity_tags.setBackground(getResources().getDrawable(R.drawable.qianlan_fillet_bg));
                                break;
                            case "折":
                                recommend_activity_tags.setBackground(getResources().getDrawable(R.drawable.red_fillet_bg));

                                break;
                            case "减":
                                recommend_activity_tags.setBackground(getResources().getDrawable(R.drawable.blue_fillet_bg));

                                break;
                            case "赠":
                                recommend_activity_tags.setBackground(getResources().getDrawable(R.drawable.yellow_fillet_bg));

                                break;
                            case "兑":
                                recommend_activity_tags.setBackground(getResources().getDrawable(R.drawable.green_fillet_bg));

                                break;
                            case "特":
                                recommend_activity_tags.setBackground(getResources().getDrawable(R.drawable.indigo_fillet_bg));

                                break;
                            case "惠":
                                recommend_activity_tags.setBackground(getResources().getDrawable(R.drawable.purple_fillet_bg));

                                break;
                            case "卷":
                                recommend_activity_tags.setBackground(getResources().getDrawable(R.drawable.orange_fillet_bg));

                                break;
                            default:
                                break;
                        }
                        recommend_activity_tags.setText(tags);
                        recommend_activity_simple_name.setText(bankSimplename);//简化的银行名称
                        recommend_activity_detail.setText(discountname);
                        recommend_activity_views.setText(views + "");
                        recommend_activity_distance.setText(mystring);
                    } else {
                        recommend_activity_name.setText("暂无数据");
                        recommend_activity_iamge.setBackgroundResource(R.drawable.no_pic);
                        recommend_activity_tags.setText("暂无数据");
                        recommend_activity_simple_name.setText("暂无数据");
                        recommend_activity_detail.setText("暂无数据");
                        recommend_activity_views.setText("暂无数据");
                        recommend_activity_distance.setText("暂无数据");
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


    /*   理财攻略*/
    public void getStrategy() {


        // Requests one guide with pageSize=1 and shows element 0: title, source, summary, view
        // count, publish date and both images.
        String url = "https://h5.finance-app.example/api/v1/news/guide?content=0&pageSize=1";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {//这个位置是获取攻略
            @Override
            public void onSuccess(String s) {
                Log.d("getStrategy", "onSuccess: 攻略==" + s);
                Gson gson = new Gson();
                RootClassGongLue rootClassGongLue = gson.fromJson(s, RootClassGongLue.class);
                // strategyId is what the guide module's click appends to Constants.GONGLUE.
                strategyId = rootClassGongLue.getcontent().get(0).getid();  //攻略的id
                String title = rootClassGongLue.getcontent().get(0).gettitle();//攻略标题
                String path = rootClassGongLue.getcontent().get(0).getpic().getpath();
                String imageUrl = "https://h5.finance-app.example" + Constants.IMAGE_URL + path;//攻略图片地址
                String path2 = rootClassGongLue.getcontent().get(0).getsourcesPic().getpath();
                String imageSmarll = "https://h5.finance-app.example" + Constants.IMAGE_URL + path2;//攻略小图地址
                String summary = rootClassGongLue.getcontent().get(0).getsummary();//攻略摘要
                String sources = rootClassGongLue.getcontent().get(0).getsources();//攻略出处
                String num = rootClassGongLue.getcontent().get(0).getviews() + "";
                // publishDate is treated as milliseconds since the epoch and formatted by
                // getDateToString.
                long time = rootClassGongLue.getcontent().get(0).getpublishDate();
                String timeString = getDateToString(time);
                ImageLoaderUtil loaderUtil = new ImageLoaderUtil(imageUrl, strategy_bank_iamge);  //设置攻略大图
                loaderUtil.setUrlImage();
                ImageLoaderUtil loaderUtil1 = new ImageLoaderUtil(imageSmarll, strategy_bank_smallPath);    //设置攻略小图
                loaderUtil1.setUrlImage();
                strategy_bank_title.setText(title);
                strategy_bank_name.setText(sources);
                strategy_bank_summary.setText(summary);
                strategy_bank_read_number.setText(num);
                strategy_bank_time.setText(timeString);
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
     * 将时间戳转换为时间
     *
     * @param time
     * @return
     */
    public String getDateToString(long time) {   //将时间戳装换未年月日格式
        // Formats in the device's default time zone as year-month-day, so 0 gives "1970-01-01"
        // where the zone offset is zero. Each call makes a new SimpleDateFormat and keeps it in
        // sf.
        Date d = new Date(time);
        sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    /**
     * 获取后台返回的广告信息
     */

    public void setAd() {
        // Uses only the first activity ad. Its clickLink, with the host prefix added, becomes the
        // static clickLink, and its file path becomes home_ad's image.
        String url = "https://h5.finance-app.example/api/v1/ad/carouse-ad/activity";//获取后台提供的活动广告
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                Log.d("aaaad", "onSuccess: ====广告" + s);
                Gson gson = new Gson();
                RootClassGuangGao rootclassGuanggao = gson.fromJson(s, RootClassGuangGao.class);
                clickLink = "https://h5.finance-app.example" + rootclassGuanggao.getextras().get(0).getclickLink();

                String path = rootclassGuanggao.getextras().get(0).getfile().getpath();
                String image = "https://h5.finance-app.example" + Constants.IMAGE_URL + path;


                ImageLoaderUtil loaderUtil = new ImageLoaderUtil(image, home_ad);//设置广告图片
                loaderUtil.setUrlImage();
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


    /*****************************压缩方法******************************/
    /**
     * 根据路径获得图片并压缩返回bitmap
     *
     * @param srcPath
     * @return
     */
    private Bitmap getImage(String srcPath) {
        // Decodes in two passes. The first uses inJustDecodeBounds to read the size without
        // allocating pixels, and the second decodes with an inSampleSize aimed at 480 by 800.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds设为true，表示只读图片大小
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap1 = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float hh = 800f;// 设置高度为800f
        float ww = 480f;// 设置宽度为480f
        int be = 1;
        // A landscape image is scaled by its width over 480 and a portrait image by its height
        // over 800, truncated to an int. So 1920×1080 gives 4, and 1080×1920 gives 2 (1920/800 =
        // 2.4). A square image, or one within the bounds, keeps 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;

        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap1 = BitmapFactory.decodeFile(srcPath, newOpts);

        // The sampled bitmap then goes through compressImage to bring its encoded size down.
        return compressImage(bitmap1);// 压缩好比例大小后再进行压缩
    }

    /**
     * 对上传图片进行指定大小的压缩方法
     *
     * @param image
     * @return
     */
    private Bitmap compressImage(Bitmap image) {
        // Encodes to JPEG at quality 100. While the result is over 100 KB, counted by integer
        // division, it re-encodes at a lower quality.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

        // The size test uses whole kilobytes: 103,423 bytes counts as 100 and stops the loop,
        // while 103,424 counts as 101 and continues.
        int options = 100;
        // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 100) {
            // 重置baos即清空baos
            baos.reset();
            // 这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Decremented after each encode, so the encodes use qualities 100, 100, 90, 80 and so
            // on.
            options -= 10;// 每次都减少10
        }
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // 把ByteArrayInputStream数据生成图片
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        // The result is decoded again from the JPEG bytes, so it is a separate Bitmap; the input
        // bitmap is not modified.
        return bitmap;
    }

    public void setMyTimer(){
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 3000) {

        }

    }
    /**
     * 设置刷新
     *
     * @param view
     */
    @Override
    public void onRefresh(final PullDownScrollView view) {
        // Both branches wait 2 seconds before finishing the refresh. With a network it reruns the
        // community lookup, ad, guide, unread counts, product cards, marquee and carousel. Without
        // one it only shows a toast.
        if (isNetworkAvailable(view.getContext())) {
            // new Handler() binds to the looper of the thread that calls onRefresh, and the
            // delayed Runnable runs on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        MyApplication.mlocationClient.startLocation();
                        getbackgroundConfiguration();//获取计时器时间
                        getOftenCommunity();
                        setAd();
                        getStrategy();
                        sXmyCount();
                        // News unread counts are refreshed only when MainActivity.newsTabOpened is 10.
                        if (MainActivity.newsTabOpened == 10) {
                            sXziXunCount();
                        }
                        financialCenter();
                        // The old image and text tasks must be cancelled before setMessage and
                        // getCarouselImageUrl schedule new ones. Otherwise the carousel would step
                        // more than once per interval. mTimer is null when no task was scheduled.
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer.purge();
                            mTimer = null;
                        }
                        setMessage();
                        getCarouselImageUrl();
                        Log.d("lunbotu", " ===刷新" + intervalTimes);
                        // The label passed to finishRefresh is a fixed string, not the current
                        // time.
                        mPullDownScrollView.finishRefresh("上次刷新时间:12:23");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "请检查网络是否开启", Toast.LENGTH_SHORT).show();
                    mPullDownScrollView.finishRefresh("上次刷新时间:12:23");
                }
            }, 2000);

        }

    }

    /**
     * 注册广播
     */
    public void registerMyReceiver() {

        // Registers on the hosting activity for ACTION_RECEIVER. A receiver registered this way
        // runs onReceive on the main thread, so its branches can touch views and fields directly.
        IntentFilter filter = new IntentFilter(ACTION_RECEIVER);
        getActivity().registerReceiver(receiver, filter);
    }

    class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Four option values are handled. "shequ" and "tm" keep the receiver registered,
                // and any other value is ignored.
                String options = intent.getStringExtra("options");
                Log.d("she", "onReceive: " + options);
                // "location" and "locationagin" act once: the receiver unregisters itself after
                // handling them and clears the field, so onDestroy does not unregister it again.
                if (options.equals("location")) {
                    // Stores the broadcast's location, then restarts community selection through
                    // getOftenCommunity.
                    nearLocation = intent.getStringExtra("location");//获取附近社区的经纬度
                    MyApplication.mlocationClient.startLocation();
                    getOftenCommunity();
                    getActivity().unregisterReceiver(this);
                    receiver = null;
                } else if (options.equals("shequ")) {
                    Log.d("she", "onReceive:接受广播 ");
                    getOftenCommunity();
                } else if (options.equals("tm")) {
                    // Resets i here and posts "tm", whose handler branch resets i again and
                    // reloads the lines.
                    Message msg = Message.obtain();
                    msg.obj = "tm";
                    i = 0;
                    Log.i("tt", "run: 提示开始刷新");
                    mHandler.sendMessage(msg);
                } else if (options.equals("locationagin")) {
                    nearLocation = intent.getStringExtra("location");//获取附近社区的经纬度
                    MyApplication.mlocationClient.startLocation();
                    getOftenCommunity();
                    getActivity().unregisterReceiver(this);
                    receiver = null;
                }

            }

        }
    }

    /**
     * 获取历史3台信息
     */
    public void getHistoryCommunity() {
        // Reads the token straight from the "data" preferences rather than through GetToken, and
        // sends it only when it is present. The first history entry becomes the chosen community
        // and "setHis" applies it; an empty history posts "setWeiZhiDiZhi".
        SharedPreferences data = getActivity().getSharedPreferences("data", Context.MODE_APPEND);
        String token = data.getString("token", null);
        String url = "https://h5.finance-app.example/api/v1/community/history";
        RequestParams params = new RequestParams(url);
        params.addHeader("Accept", "application/json;charset=UTF-8");
        if (token != null) {
            params.addHeader("Authorization", token);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("his", "onSuccess: 历史社区" + s);
                try {
                    JSONArray array = new JSONArray(s);
                    Log.d("his", "onSuccess: length=" + array.length());
                    if (array.length() > 0) {
                        // array.get(0) is turned back into text and parsed into a fresh JSONObject
                        // before its fields are read.
                        JSONObject obj = new JSONObject(array.get(0).toString());
                        community = obj.getString("name");
                        addressCommunity = obj.getString("address");
                        locationCommunity = obj.getString("location");
                        idCommunity = obj.getString("id");
                        Message msg = Message.obtain();
                        msg.obj = "setHis";
                        mHandler.sendMessage(msg);

                    } else {
                        Message msg = Message.obtain();
                        msg.obj = "setWeiZhiDiZhi";
                        mHandler.sendMessage(msg);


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
     * 获取常用3台信息
     */
    public void getOftenCommunity() {
        // Fallback order: the first often community, then a nearby POI, then history, then
        // unknown. Without location (hasLocationPermission false), the nearby step is skipped.
        String token = GetToken.GetMyToken(getActivity());
        // The Authorization header is added only when GetToken returns a non-null token.
        String url = "https://h5.finance-app.example/api/v1/community/sdy";
        RequestParams params = new RequestParams(url);
        params.addHeader("Accept", "application/json;charset=UTF-8");
        if (token != null) {
            params.addHeader("Authorization", token);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("often", "onSuccess: " + s);
                // hasLocationPermission is read when the response arrives, not when the request
                // was sent.
                if (MyApplication.hasLocationPermission) {
                    try {
                        JSONArray array = new JSONArray(s);
                        Log.d("often", "onSuccess: length=" + array.length());
                        if (array.length() != 0) {
                            Log.d("often", "onSuccess: 循环开始");
                            // 只处理第一个常驻社区
                            int i = 0;
                            // With i fixed at 0, this test only confirms the array is non-empty,
                            // so only entry 0 is examined.
                            if (i < array.length()) {
                                JSONObject obj = new JSONObject(array.get(i).toString());

                                locationCommunity = obj.getString("location");
                                // The location is split on the comma. The first part is passed in
                                // the same position as MyApplication.longitude and the second in
                                // the position of latitude. The truncated int from GetDistance is
                                // compared with the fixed 1000; neardistanceInt is not used here.
                                String[] di = locationCommunity.split(",");
                                int mydis = (int) GetPositonDistance.GetDistance(MyApplication.longitude, MyApplication.latitude,
                                        Double.parseDouble(di[0]), Double.parseDouble(di[1]));
                                // Within the threshold, the often community becomes the chosen one
                                // through "setOften". Otherwise a nearby POI lookup is tried next.
                                if (mydis < 1000) {
                                    community = obj.getString("name");
                                    addressCommunity = obj.getString("address");
                                    idCommunity = obj.getString("id");
                                    Message msg = Message.obtain();
                                    msg.obj = "setOften";
                                    mHandler.sendMessage(msg);


                                } else {
                                    Log.d("often", "onSuccess: 请求附近社区====");
                                    MyApplication.mlocationClient.startLocation();
                                    getNearCommunity();
                                }
                            }
                        } else {
                            Log.d("often", "onSuccess: 请求附近社区");
                            MyApplication.mlocationClient.startLocation();
                            getNearCommunity();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Without permission no distance can be checked. The first often community is
                    // used as is, and an empty list goes straight to the history lookup.
                    Log.d("nolocation", "run: 没定位权限");
                    try {
                        JSONArray array = new JSONArray(s);
                        Log.d("often", "onSuccess: length=" + array.length());
                        if (array.length() != 0) {
                            Log.d("nolocation", "run: 有常驻社区");
                            // 只处理第一个常驻社区
                            int i = 0;
                            if (i < array.length()) {
                                JSONObject obj = new JSONObject(array.get(i).toString());
                                locationCommunity = obj.getString("location");
                                community = obj.getString("name");
                                Log.d("nolocation", "run: 有常驻社区" + community);
                                addressCommunity = obj.getString("address");
                                Log.d("nolocation", "run: 有常驻社区" + addressCommunity);
                                idCommunity = obj.getString("id");
                                Log.d("nolocation", "run: 有常驻社区" + idCommunity);
                                Message msg = Message.obtain();
                                msg.obj = "setOften";
                                mHandler.sendMessage(msg);
                            }

                        } else {
                            Log.d("nolocation", "run: 没常驻社区");
                            getHistoryCommunity();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                // A failed request still tries the nearby lookup, whatever the permission state.
                getNearCommunity();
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
     * 获取附近社区
     */
    public void getNearCommunity() {

        // Reverse-geocodes MyApplication.location with the POI types and radius from
        // getbackgroundConfiguration, joined into the URL unencoded. The first POI becomes the
        // chosen community and "setNear" applies it. No POIs, or a request error, fall back to
        // getHistoryCommunity.
        String url = "http://restapi.amap.com/v3/geocode/regeo?location=" + MyApplication.location +
                "&key=YOUR_AMAP_KEY&batch=false&extensions=all&output=JSON&poitype="+neartype+"&radius="+neardistanceInt;
        RequestParams params = new RequestParams(url);

        params.addHeader("Accept", "application/json;charset=UTF-8");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String o) {
                Log.d("near", "onSuccess: " + o.trim());
                try {
                    JSONObject fjobj = new JSONObject(o);
                    JSONObject regeocode = fjobj.getJSONObject("regeocode");
                    regeocode.getJSONObject("addressComponent");
                    JSONArray arrayPois = regeocode.getJSONArray("pois");
                    if (arrayPois.length() > 0) {
                        Log.d("near", "onSuccess: length:" + arrayPois.length());

                        JSONObject fjsq = new JSONObject(arrayPois.get(0).toString());

                        new NearCommunityInfo(fjsq.getString("id"), fjsq.getString("location"),
                                fjsq.getString("name"), fjsq.getString("address"),
                                fjsq.getDouble("distance"), MyApplication.province, MyApplication.city);
                        Log.d("near", "onSuccess: name=" + fjsq.getString("name"));
                        community = fjsq.getString("name");
                        Log.d("fujin", "onSuccess: " + community);
                        addressCommunity = fjsq.getString("address");
                        locationCommunity = fjsq.getString("location");
                        idCommunity = fjsq.getString("id");
                        // City and province come from MyApplication, not from the POI.
                        cityCommunity = MyApplication.city;      //添加城市
                        provinceCommunity = MyApplication.province;//添加省份
                        Log.d("near", "onSuccess: id=" + idCommunity);
                        Message msg = Message.obtain();
                        msg.obj = "setNear";
                        mHandler.sendMessage(msg);


                    } else {
                        getHistoryCommunity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d("fujin", "onError: " + b);
                getHistoryCommunity();
            }

            @Override
            public void onCancelled(CancelledException e) {
                Log.d("fujin", "onError: " + e.toString());
            }

            @Override
            public void onFinished() {
                Log.d("fujin", "onError: " + "finish");
            }
        });
    }

    /**
     * Loan card views, filled by the LOAN entry in financialCenter.
     */
    private TextView dkc_loanMaxLimit, dkc_loanMaxLimitUnit, dkc_loanMaxLimitDesc,//独立贷款卡
            dkc_name, dkc_signed, dkc_remarks, dkc_miniFeature01, dkc_miniFeature02, dkc_miniFeature03,
            dkc_recommendation, dkc_views, dkc_views_type, dkc_more;
    /**
     * Detail links from financialCenter. onClick falls back to an id-based URL when they are null,
     * empty or the text "null".
     */
    public static String dkcdetailLink;
    public static String lczxdetailLink;
    private ImageView dkc_signedLogoPic, dkc_gray_block, dkc_xiaoheidian01, dkc_xiaoheidian02, dkc_xiaoheidian03;
    private LinearLayout dkc_icon, dkc_click;

    /**
     * Credit card views, filled by the CREDITCARD entry in financialCenter.
     */
    private TextView xyk_cardName, xyk_signed,//信用卡
            xyk_cardMiniFeature01, xyk_cardMiniFeature02, xyk_cardMiniFeature03,
            xyk_recommendation, xyk_views, xyk_views_type, xyk_more;
    private ImageView xyk_signedLogoPic, xyk_gray_block, xyk_xiaoheidian01, xyk_xiaoheidian02, xyk_xiaoheidian03, xyk_pic;
    private LinearLayout xyk_icon, xyk_click;
    /**
     * Ids of the last loan, credit card and financing entries read by financialCenter. onClick
     * builds detail URLs from them.
     */
    public static int dkcId, xykId, lczxId;

    /**
     * Financing card views, filled by the FINANCING entry in financialCenter.
     */
    private TextView lczx_name, lczx_signed,//理财超市
            lczx_maxExpectedRate, lczx_expectedRateDesc, lczx_term, lczx_termUnit,
            lczx_leastAmount, lczx_recommendation, lczx_views, lczx_views_type, lczx_more;
    private ImageView lczx_signedLogoPic, lczx_gray_block;
    private LinearLayout lczx_icon, lczx_click;

    /**
     * 理财中心
     */
    public void financialCenter() {
        // Fills three product cards from one array. Each entry's category.enumName picks the card,
        // and a later entry of the same category overwrites the earlier one's values. Entries with
        // other names are skipped.
        String url = "https://h5.finance-app.example/api/v1/product/center";
        RequestParams params = new RequestParams(url);

        params.addHeader("Accept", "application/json;charset=UTF-8");
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Log.d("financialCenter", s);
                try {
                    JSONArray array = new JSONArray(s);

                    for (int i = 0; i < array.length(); i++) {

                        // The cast assumes every array element is a JSON object.
                        JSONObject object = (JSONObject) array.get(i);

                        JSONObject object02 = new JSONObject(object.getString("category"));

                        String name = object02.getString("enumName");

                        if (name.equals("LOAN")) {   //  独立贷款卡

                            dkcId = object.getInt("id");
                            dkcdetailLink = object.getString("detailLink");
                            Log.d("financialCenter", "1" + String.valueOf(object.getInt("loanMaxLimit")));
                            dkc_loanMaxLimit.setText(String.valueOf(object.getInt("loanMaxLimit")));//贷款额度
                            dkc_loanMaxLimitUnit.setText(object.getString("loanMaxLimitUnit"));    //贷款额度的单位
                            dkc_loanMaxLimitDesc.setText(object.getString("loanMaxLimitDesc"));     //贷款描述
                            dkc_name.setText(object.getString("name"));               //贷款名字

                            String online = object.getString("online");
                            Log.d("financialCenter", online);
                            // online is read as text. Exactly "false" hides the signed badge and
                            // labels views "已查看"; any other value shows the badge with "已申请".
                            if (online.equals("false")) {
                                dkc_signed.setVisibility(View.INVISIBLE);
                                dkc_views_type.setText("已查看");
                            } else {
                                dkc_signed.setVisibility(View.VISIBLE);
                                dkc_views_type.setText("已申请");
                            }        //是否已申请

                            dkc_remarks.setText(object.getString("remarks"));   //地区，地区描述

                            String miniFeature = object.getString("miniFeature");
                            // miniFeature is split on a literal pipe, escaped because split takes
                            // a regex. "a|b" fills two slots and hides the third dot. With more
                            // than three parts no branch runs and the slots keep their previous
                            // text, and an empty string gives one empty part.
                            String[] list = miniFeature.split("\\|");
                            Log.d("financialCenter", String.valueOf(list.length));

                            if (list.length == 1) {
                                dkc_miniFeature01.setText(list[0]);
                                dkc_xiaoheidian01.setVisibility(View.VISIBLE);
                                dkc_xiaoheidian02.setVisibility(View.INVISIBLE);
                                dkc_xiaoheidian03.setVisibility(View.INVISIBLE);
                            } else if (list.length == 2) {
                                dkc_miniFeature01.setText(list[0]);
                                dkc_miniFeature02.setText(list[1]);
                                dkc_xiaoheidian01.setVisibility(View.VISIBLE);
                                dkc_xiaoheidian02.setVisibility(View.VISIBLE);
                                dkc_xiaoheidian03.setVisibility(View.INVISIBLE);
                            } else if (list.length == 3) {
                                dkc_miniFeature01.setText(list[0]);
                                dkc_miniFeature02.setText(list[1]);
                                dkc_miniFeature03.setText(list[2]);
                                dkc_xiaoheidian01.setVisibility(View.VISIBLE);
                                dkc_xiaoheidian02.setVisibility(View.VISIBLE);
                                dkc_xiaoheidian03.setVisibility(View.VISIBLE);
                            }

                            String recommendation = object.getString("recommendation");
                            // An empty recommendation hides the icon and the gray block, but the
                            // text is still set.
                            if (recommendation.equals("")) {
                                dkc_icon.setVisibility(View.GONE);
                                dkc_gray_block.setVisibility(View.GONE);
                            }
                            dkc_recommendation.setText(object.getString("recommendation")); //推荐
                            dkc_views.setText(object.getString("views"));
                            Log.d("financialCenter", object.getString("views"));
                            JSONObject object03 = new JSONObject(object.getString("bank"));
                            JSONObject object04 = object03.getJSONObject("signedLogoPic");
                            Log.d("financialCenter", "" + object04.getString("path"));
                            // The bank's signedLogoPic path is joined to the image prefix and
                            // loaded into the badge.
                            ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil("https://h5.finance-app.example" + Constants.IMAGE_URL + object04.getString("path"), dkc_signedLogoPic);
                            imageLoaderUtil.setUrlImage();


                        }

                        //信用卡
                        if (name.equals("CREDITCARD")) {
                            xykId = object.getInt("id");
                            // Only the first picture of the card is shown.
                            JSONArray array1 = object.getJSONArray("pic");
                            JSONObject object1 = (JSONObject) array1.get(0);
                            Log.d("financialCenter", object1.getString("path"));
                            ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil("https://h5.finance-app.example" + Constants.IMAGE_URL + object1.getString("path"), xyk_pic);
                            imageLoaderUtil.setUrlImage();

                            xyk_cardName.setText(object.getString("cardName"));

                            String online = object.getString("online");
                            Log.d("financialCenter", online);
                            if (online.equals("false")) {
                                xyk_signed.setVisibility(View.INVISIBLE);
                                xyk_views_type.setText("已查看");
                            } else {
                                xyk_signed.setVisibility(View.VISIBLE);
                                xyk_views_type.setText("已申请");
                            }        //是否已申请

                            object.getString("cardMiniFeature");
                            String miniFeature02 = object.getString("cardMiniFeature");
                            String[] list02 = miniFeature02.split("\\|");// (|)是用这个符号注意
                            Log.d("financialCenter", String.valueOf(list02.length));

                            if (list02.length == 1) {
                                xyk_cardMiniFeature01.setText(list02[0]);
                                xyk_xiaoheidian01.setVisibility(View.VISIBLE);
                                xyk_xiaoheidian02.setVisibility(View.INVISIBLE);
                                xyk_xiaoheidian03.setVisibility(View.INVISIBLE);
                            } else if (list02.length == 2) {
                                xyk_cardMiniFeature01.setText(list02[0]);
                                xyk_cardMiniFeature02.setText(list02[1]);
                                xyk_xiaoheidian01.setVisibility(View.VISIBLE);
                                xyk_xiaoheidian02.setVisibility(View.VISIBLE);
                                xyk_xiaoheidian03.setVisibility(View.INVISIBLE);
                            } else if (list02.length == 3) {
                                xyk_cardMiniFeature01.setText(list02[0]);
                                xyk_cardMiniFeature02.setText(list02[1]);
                                xyk_cardMiniFeature03.setText(list02[2]);
                                xyk_xiaoheidian01.setVisibility(View.VISIBLE);
                                xyk_xiaoheidian02.setVisibility(View.VISIBLE);
                                xyk_xiaoheidian03.setVisibility(View.VISIBLE);
                            }


                            Log.d("financialCenter", object.getString("recommendation"));
                            String recommendation02 = object.getString("recommendation");
                            if (recommendation02.equals("")) {
                                xyk_icon.setVisibility(View.GONE);
                                xyk_gray_block.setVisibility(View.GONE);
                            }
                            xyk_recommendation.setText(object.getString("recommendation")); //推荐
                            xyk_views.setText(object.getString("views"));
                            JSONObject object03 = new JSONObject(object.getString("bank"));
                            JSONObject object04 = object03.getJSONObject("signedLogoPic");
                            ImageLoaderUtil imageLoaderUtil02 = new ImageLoaderUtil("https://h5.finance-app.example" + Constants.IMAGE_URL + object04.getString("path"), xyk_signedLogoPic);
                            imageLoaderUtil02.setUrlImage();
                            Log.d("financialCenter", "https://h5.finance-app.example" + Constants.IMAGE_URL + object04.getString("path"));
                        }

                        //理财超市
                        if (name.equals("FINANCING")) {
                            lczxId = object.getInt("id");
                            lczxdetailLink = object.getString("detailLink");
                            lczx_name.setText(object.getString("name"));

                            String online = object.getString("online");
                            Log.d("financialCenter", object.getString("online"));
                            if (online.equals("false")) {
                                lczx_signed.setVisibility(View.INVISIBLE);
                                lczx_views_type.setText("已查看");
                            } else {
                                lczx_signed.setVisibility(View.VISIBLE);
                                // For the financing card, the label for the online case reads
                                // "已购买" instead.
                                lczx_views_type.setText("已购买");
                            }


                            lczx_maxExpectedRate.setText(object.getString("maxExpectedRate"));
                            lczx_expectedRateDesc.setText(object.getString("expectedRateDesc"));
                            lczx_term.setText(object.getString("term"));
                            lczx_termUnit.setText(object.getString("termUnit"));

                            int amount = object.getInt("leastAmount");
                            String leastAmount = String.valueOf(amount);
                            // Integer division into units of 10000: 50000 becomes "5万" and 120000
                            // becomes "12万". Under 10000 the amount shows in 元: 5000 is "5000元".
                            int leastAmountint = Integer.parseInt(leastAmount) / 10000;
                            String leastAmountStr = String.valueOf(leastAmountint);

                            lczx_leastAmount.setText(amount < 10000 ? leastAmount + "元" : leastAmountStr + "万");

                            lczx_views.setText(object.getString("views"));

                            String recommendation03 = object.getString("recommendation");
                            Log.d("financialCenter", object.getString("recommendation"));
                            if (recommendation03.equals("")) {
                                lczx_icon.setVisibility(View.GONE);
                                lczx_gray_block.setVisibility(View.GONE);
                            }
                            lczx_recommendation.setText(object.getString("recommendation"));

                            JSONObject object03 = new JSONObject(object.getString("bank"));
                            JSONObject object04 = object03.getJSONObject("signedLogoPic");
                            ImageLoaderUtil imageLoaderUtil03 = new ImageLoaderUtil("https://h5.finance-app.example" + Constants.IMAGE_URL + object04.getString("path"), lczx_signedLogoPic);
                            imageLoaderUtil03.setUrlImage();
                            Log.d("financialCenter", "https://h5.finance-app.example" + Constants.IMAGE_URL + object04.getString("path"));


                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d("financialCenter", "onError" + throwable.toString());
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
     * Fetches the unread notification count with the token and stores it in MainActivity.mycount.
     * The bottom red dot is shown for any count above 0.
     */
    private void sXmyCount() {
        String url = "https://h5.finance-app.example/api/v1/notify/unread";
        RequestParams params = new RequestParams(url);
        params.addHeader("Authorization", GetToken.GetMyToken(getActivity()));
        params.addHeader("Accept", "application/json;charset=UTF-8");
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Log.d("myCount", s);
                try {
                    JSONObject object = new JSONObject(s);
                    MainActivity.mycount = object.getInt("unread");
                    if (MainActivity.mycount > 0) {
                        MainActivity.bottom_my_xiaohongdian.setVisibility(View.VISIBLE);
                    } else {
                        MainActivity.bottom_my_xiaohongdian.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d("myCount", throwable.toString());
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
     * 实时资讯未读条数
     */
    public void sXziXunCount() {
        // Shows the news red dot only when the server count exceeds the count GetToken.GetZxCount
        // returns. For example, 12 against 10 shows it, and 10 against 10 hides it.
        String url = "https://h5.finance-app.example/api/v1/news/count";
        RequestParams params = new RequestParams(url);
        params.addHeader("Authorization", GetToken.GetMyToken(getActivity()));
        params.addHeader("Accept", "application/json;charset=UTF-8");
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Log.d("ziXunCount", s);
                try {
                    JSONObject object = new JSONObject(s);
                    MainActivity.zxcount = object.getInt("count");
                    if (MainActivity.zxcount > GetToken.GetZxCount(getActivity())) {
                        MainActivity.bottom_zixun_xiaohongdian.setVisibility(View.VISIBLE);
                    } else {
                        MainActivity.bottom_zixun_xiaohongdian.setVisibility(View.INVISIBLE);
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

    public static boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any network reports CONNECTED. A missing ConnectivityManager, a
        // null array or no connected network gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
        } else {
            // 如果仅仅是用来判断网络连接
            //则可以使用 cm.getActiveNetworkInfo().isAvailable();
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Three triggers reload the community, and each clears its own flag so it fires once. They
        // are the first resume with a token (isFirst), a resume after login
        // (LoginActivity.islogin) and a resume after logout with no token
        // (JavaScriptObject.isout). The first two can both fire on the same resume.
        if (GetToken.GetMyToken(getActivity()) != null && isFirst) {
            Log.d("life", "onResume: 加载社区");
            getOftenCommunity();
            isFirst = false;
        }
        if (GetToken.GetMyToken(getActivity()) != null && LoginActivity.islogin) {
            Log.d("life", "onResume: 加载社区2");
            getOftenCommunity();
            LoginActivity.islogin = false;
        }
        if (GetToken.GetMyToken(getActivity()) == null && !LoginActivity.islogin && JavaScriptObject.isout) {
            Log.d("life", "onResume: 加载社区3");
            getOftenCommunity();
            JavaScriptObject.isout = false;
        }
        super.onResume();


    }

    @Override
    public void onPause() {
        Log.d("life", "onPause: ");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d("life", "onStop: ");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d("life", "onDestroy: ");
        // Pairs with registerMyReceiver in onActivityCreated, unless the receiver has already
        // unregistered itself.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.d("life", "onDestroyView: ");
        super.onDestroyView();
    }
}
