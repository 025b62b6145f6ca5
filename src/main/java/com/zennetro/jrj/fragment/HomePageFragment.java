/*
 * Runs the home screen of a finance app inside an Activity. It inflates one layout, looks up its
 * views and fills each section from its own JSON GET made with xUtils: carousel, headline ticker,
 * one financing product, one loan, two credit cards, up to three discount offers and a list of
 * promoted images. onActivityCreated and a pull-down refresh fire the same set of requests, and
 * each reply writes into the view fields, while static fields keep ids and targets that onClick
 * later turns into web-view intents. Two java.util.Timer objects only post strings to mHandler,
 * whose callback switches on the string to move the carousel and ticker or apply other updates.
 * The settings reply sets the intervals and then calls settime and setMessage, so the ticker waits
 * for it.
 */
package com.zennetro.jrj.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.zennetro.jrj.Constants;
import com.zennetro.jrj.R;
import com.zennetro.jrj.activity.ImmediatelyConsultActivity;
import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.activity.SanTaiActivity;
import com.zennetro.jrj.adapter.LoanAdapter;
import com.zennetro.jrj.adapter.LoanInfo;
import com.zennetro.jrj.adapter.MyBannerPageAdapter;
import com.zennetro.jrj.adapter.NearbyBankAdapter;
import com.zennetro.jrj.entity.bankInfo.NearbyBankInfo;
import com.zennetro.jrj.entity.bankInfo.RootClassBankInfo;
import com.zennetro.jrj.entity.bankInfo.VersionInfo;
import com.zennetro.jrj.entity.guanggao.RootClassGuangGao;
import com.zennetro.jrj.utils.GetToken;
import com.zennetro.jrj.utils.ImageLoaderUtil;
import com.zennetro.jrj.utils.ListViewOnChildrenWithScrollView;
import com.zennetro.jrj.view.CircleImageView;
import com.zennetro.jrj.view.PullDownElasticImp;
import com.zennetro.jrj.view.PullDownScrollView;
import com.zennetro.jrj.webview.MyFragmentWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
 * Acts as its own page-change, click and refresh listener: onPageSelected moves the red indicator
 * dot, onClick routes each tappable section to a screen, and onRefresh issues the section requests
 * again. The view fields stay null until initView runs from onActivityCreated, and the requests
 * are issued only after that so their replies find the fields set.
 */
public class HomePageFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, PullDownScrollView.RefreshListener {

    /**
     * Root view from onCreateView; initView, the request callbacks, addImageView and the handler
     * take child views and a Context from it.
     */
    private View view;
    private LinearLayout nearby_bank, bank_discount, palm_bank, immediately_consult, nearbank02, bankexpert;//大路线
    private TextSwitcher tv_message;//长文子
    private ViewPager vp_image_pager;//轮播图片
    private LinearLayout ll_circle;
    List<ImageView> images;

    //贷款超市
    private TextView dkc_loanMaxLimit, dkc_loanMaxLimitUnit, dkc_loanMaxLimitDesc, dkc_name,
            dkc_signed, dkc_remarks, dkc_miniFeature01, dkc_miniFeature02, dkc_miniFeature03, dkc_recommendation,
            dkc_views,dkc_views_type;
    private ImageView dkc_signedLogoPic, dkc_gray_block, dkc_xiaoheidian01, dkc_xiaoheidian02, dkc_xiaoheidian03;
    private LinearLayout dkc_icon, dkc_click, dkc_more;
    /**
     * Ids of the two credit cards shown, set by the center reply and read by onClick to build the
     * card detail address. Being static, they outlive this fragment instance and are shared by
     * every instance.
     */
    public static int xykIdleft,xykIdright;
    public static String xyk_signedIfLinkleft,xyk_signedIfLinkright;
    //理财中心


    private TextView lczx_name, lczx_signed, lczx_maxExpectedRate, lczx_expectedRateDesc, lczx_term,
            lczx_termUnit, lczx_leastAmount, lczx_views,lczx_views_type, lczx_recommendation;
    private ImageView lczx_signedLogoPic, lczx_gray_block;
    private LinearLayout lczx_icon, lczx_click, lczx_more;
    /**
     * Ids of the shown financing and loan products; onClick opens the built-in detail page for
     * them when the matching detail target is null, empty or the text null.
     */
    public static int lczxId,dkcId;//点我跳转地址
    /**
     * Detail targets from the center reply. A value starting with a slash is treated as a path on
     * the fixed host; anything else is opened as given.
     */
    public static String lczxdetailLink,dkcdetailLink,dkcsignedIfLink;//点我跳转地址

    //信用卡
    private ImageView xyk_imageleft, xyk_imageright;
    private TextView xyk_contextleft, xyk_contextright, xyk_nameleft, xyk_nameright;
    private LinearLayout xyk_more,xyk_clickleft,xyk_clickright;
    //银行优惠折扣
    private CircleImageView discount_image01, discount_image02, discount_image03;
    private TextView discount_title01, discount_title02, discount_title03, discount_context01,
            discount_context02, discount_context03;
    private LinearLayout discountclick01,discountclick02,discountclick03,discountclick_more;
    /**
     * Click targets of the three discount slots. A reply with fewer offers leaves the later ones
     * as they were, and the clickable flag set in fieryOffer keeps taps on those empty slots from
     * reaching onClick.
     */
    public static String discountclickLink01, discountclickLink02, discountclickLink03;
    //靠谱贷款
    private LinearLayout loan_more;
    //网络拿到的路径
    private String path;
    //贴片
    private List<String> mListMessage = new ArrayList<>();//标题
    /**
     * Holds the summary of each headline, opened as the link for the title at the same index.
     * Both lists exist from the start, so a headline reply that comes before the settings reply
     * has lists to fill.
     */
    private List<String> mListMessageClick = new ArrayList<>();//摘要
    RootClassBankInfo root;
    /**
     * Last parsed hot-activity reply. The loan list's item handler reads its extras by row
     * position, which lines up because loaninfos is built from the same extras in the same order.
     */
    RootClassGuangGao gg;


    /**
     * Holds the periodic headline reload set up by settime; onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Carries the repeating image and text tasks from createTimer; onRefresh cancels and drops it
     * so later replies can schedule fresh tasks on a new one.
     */
    private Timer mTimer;//消息通知


    private SimpleDateFormat sf = null;


    NearbyBankAdapter nearbyBankAdapter;
    LoanAdapter loanAdapter;

    private List<NearbyBankInfo> nearbyBankInfos = new ArrayList<>();
    /**
     * Image entries for the loan list, emptied and rebuilt by each hot-activity reply and bound to
     * a new LoanAdapter by the handler.
     */
    private List<LoanInfo> loaninfos = new ArrayList<>();
    private ListView loan_listview;

    public VersionInfo info;
    //定时器的时间
    public static int intervalTimes = 4 * 1000;
    public static String timeqingqiutime;
    public static String timeupdate;
    /**
     * Headline reload period in milliseconds used by settime; the settings reply sets it from
     * BROADCAST_REFRESH_INTERVAL_TIME in seconds, so 20 gives 20000.
     */
    public static int timeqingqiutimeInt = 15 * 1000;
    /**
     * Ticker step in milliseconds for the text task; the settings reply sets it from
     * BROADCAST_INTERVAL_TIME in seconds, so 6 gives 6000.
     */
    public static int timeupdateInt = 6 * 1000;
    public static String neardistance;
    /**
     * NEAR_COMMUNITY_TYPE from the settings reply, a pipe-separated list of place types, replaced
     * by the built-in list when the reply carries an empty value.
     */
    public static String neartype;
    /**
     * Nearby distance taken from NEAR_DISTANCE as sent and multiplied by 1, so 800 stays 800; 1000
     * until a settings reply arrives.
     */
    public static int neardistanceInt = 1 * 1000;
    /**
     * Created with the fragment and registered in onActivityCreated. It is set to null once it
     * unregisters itself, and onDestroy checks for that before unregistering.
     */
    private MyBroadCastReceiver receiver = new MyBroadCastReceiver();
    private LinearLayout ll_lltj;//连连跳转
    private TextView my_address;//我的位置
    private PullDownScrollView mPullDownScrollView;
    /**
     * Intent action the receiver listens for; a broadcast carries an options extra that picks the
     * branch in onReceive.
     */
    public static final String ACTION_RECEIVER = "com.zennetro.jrj.lltj";
    public static boolean isFirst = true;
    //社区信息
    public static String community, addressCommunity, cityCommunity, provinceCommunity, idCommunity, locationCommunity;

    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; the view is kept in the field for initView and the callbacks.
        view = inflater.inflate(R.layout.home_page_fragment, container, false);

        MyApplication.mlocationClient.startLocation();
        return view;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyApplication.mlocationClient.startLocation();
        // initView has to run first: initEvent, the listeners below and every request callback use
        // the fields it fills, and a null field there would throw.
        initView(view);

        // The pull-down container calls onRefresh on this fragment; the elastic header object
        // supplies the pull effect.
        mPullDownScrollView = (PullDownScrollView) view.findViewById(R.id.refresh_root);
        mPullDownScrollView.setRefreshListener(this);
        PullDownElasticImp pullDownElasticImp = new PullDownElasticImp(view.getContext());
        mPullDownScrollView.setPullDownElastic(pullDownElasticImp);//设置拉动特效
        // Click listeners are in place before any data arrives, so a tap on a section that is
        // still empty reaches onClick with static targets that are unset or left by an earlier
        // instance.
        initEvent();
        registerMyReceiver();
        vp_image_pager.addOnPageChangeListener(this);
        // The settings request goes first because its reply starts the headline reload and calls
        // setMessage, which starts the ticker. The other requests do not depend on each other, and
        // their replies may arrive in any order.
        getbackgroundConfiguration();
        getCarouselImageUrl();
        getTextMessage();
        fieryOffer();
        hotActivity();
        // Rows exist only after a hot-activity reply has bound an adapter, and that same reply set
        // gg, so position indexes the extras entry that produced the row.
        loan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The target must be non-null, non-empty and not the text null, otherwise the tap
                // does nothing. A target starting with a slash is appended to the fixed host, so
                // /act/3 becomes the host followed by /act/3; any other value is opened as given.
                if (gg.getextras().get(position).getclickLink() != null && !gg.getextras().get(position).getclickLink().equals("null") && !gg.getextras().get(position).getclickLink().equals("")) {
                    if (gg.getextras().get(position).getclickLink().toLowerCase().startsWith("/")) {
                        Intent intent = new Intent(getActivity(), MyFragmentWebView.class);
                        intent.putExtra("url", "https://h5.finance.example" + gg.getextras().get(position).getclickLink());
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), MyFragmentWebView.class);
                        intent.putExtra("url", gg.getextras().get(position).getclickLink());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        // The center request fills the financing, loan and card sections and does not depend on
        // the other requests.
        financialCenterTwo();
    }

    /**
     * Fetches one JSON object holding financing, loan and creditcard arrays and fills three
     * sections from it. A missing array key makes getJSONArray throw, so the catch skips every
     * section for that reply and all three keep what they showed.
     */
    private void financialCenterTwo() {
        String url = "https://h5.finance.example/api/v1/product/center2";
        RequestParams params = new RequestParams(url);
        params.addHeader("Accept","application/json;charset=UTF-8");
        // The city header is always sent, with an empty value when MyApplication.city is null or
        // empty.
        if (MyApplication.city!=null&&!MyApplication.city.equals("")){
            params.addHeader("city", MyApplication.city);
        }else {
            params.addHeader("city","");
        }
        // onCache returns false for every cached body, and the sections are filled only in
        // onSuccess.
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Log.d("financialCenterTwo",s);
                try {
                    JSONObject object=new JSONObject(s);
                    JSONArray financingarray=object.getJSONArray("financing");
                    JSONArray creditcardarray=object.getJSONArray("creditcard");
                    JSONArray loanarray=object.getJSONArray("loan");
                    //理财中心1个
                    if (financingarray.length()>0){
                        // Only the first financing entry is shown. With none, the section keeps
                        // what it shows and the loan and card sections below still load.
                        JSONObject financingobject=(JSONObject)financingarray.get(0);
                        // The id and detail target are stored for onClick before the texts are
                        // set, so a parse failure further down still leaves the tap pointing at
                        // the new product.
                        lczxId=financingobject.getInt("id");
                        lczxdetailLink=financingobject.getString("detailLink");
                        lczx_name.setText(financingobject.getString("name"));
                        // online is read as text: only the exact value false hides the signed
                        // label and picks the first count label; any other value shows the label
                        // and picks the second.
                        if (financingobject.getString("online").equals("false")){
                            lczx_signed.setVisibility(View.INVISIBLE);
                            lczx_views_type.setText("已查看");
                        }else {
                            lczx_signed.setVisibility(View.VISIBLE);
                            lczx_views_type.setText("已购买");
                        }
                        lczx_maxExpectedRate.setText(financingobject.getString("maxExpectedRate"));
                        lczx_expectedRateDesc.setText(financingobject.getString("expectedRateDesc"));
                        lczx_term.setText(financingobject.getString("term"));
                        lczx_termUnit.setText(financingobject.getString("termUnit"));
                        // From 10000 on, integer division truncates: 50000 shows "5万" and 15000
                        // shows "1万". Anything under 10000 shows in 元: 5000 shows "5000元".
                        int leastAmount = financingobject.getInt("leastAmount");
                        lczx_leastAmount.setText(leastAmount < 10000 ? leastAmount + "元" : leastAmount / 10000 + "万");
                        lczx_views.setText(financingobject.getString("views"));
                        financingobject.getString("recommendation");
                        Log.d("financialCenter",financingobject.getString("recommendation"));
                        // An empty or null-text recommendation hides the badge icon and the gray
                        // block. Nothing here makes them visible again, so a later reply with a
                        // recommendation still leaves them hidden in this view.
                        if (financingobject.getString("recommendation").equals("")||financingobject.getString("recommendation").equals("null")||financingobject.getString("recommendation")==null){
                            lczx_icon.setVisibility(View.GONE);
                            lczx_gray_block.setVisibility(View.GONE);
                        }
                        lczx_recommendation.setText(financingobject.getString("recommendation"));
                        // bank is fetched as text and parsed again, then its signedLogoPic path is
                        // joined to the host and Constants.IMAGE_URL to load the logo.
                        JSONObject objectbank03 = new JSONObject(financingobject.getString("bank"));
                        JSONObject objectpath03 = objectbank03.getJSONObject("signedLogoPic");
                        new ImageLoaderUtil("https://h5.finance.example" + Constants.IMAGE_URL
                                + objectpath03.getString("path"), lczx_signedLogoPic).setUrlImage();
                    }

                    if (loanarray.length()>0){
                        // Only the first loan entry is shown; with none the cards still load.
                        JSONObject loanobject=(JSONObject)loanarray.get(0);
                        dkcId=loanobject.getInt("id");
                        dkcdetailLink=loanobject.getString("detailLink");
                        dkcsignedIfLink=loanobject.getString("signedIfLink");
                        // loanMaxLimit is read with getInt, which also accepts a numeric string
                        // and truncates a fraction, so 5.8 shows as 5.
                        Log.d("financialCenter","1"+String.valueOf(loanobject.getInt("loanMaxLimit")));
                        dkc_loanMaxLimit.setText(String.valueOf(loanobject.getInt("loanMaxLimit")));
                        dkc_loanMaxLimitUnit.setText(loanobject.getString("loanMaxLimitUnit"));
                        dkc_loanMaxLimitDesc.setText(loanobject.getString("loanMaxLimitDesc"));
                        dkc_name.setText(loanobject.getString("name"));
                        if (loanobject.getString("online").equals("false")) {
                            dkc_signed.setVisibility(View.INVISIBLE);
                            dkc_views_type.setText("已查看");
                        } else {
                            dkc_signed.setVisibility(View.VISIBLE);
                            dkc_views_type.setText("已申请");
                        }
                        dkc_remarks.setText(loanobject.getString("remarks"));
                        //分割字符
                        String[] strArr = loanobject.getString("miniFeature").split("\\|");
                        if (strArr.length == 1) {
                            dkc_miniFeature01.setText(strArr[0]);
                            dkc_xiaoheidian01.setVisibility(View.VISIBLE);
                            dkc_xiaoheidian02.setVisibility(View.INVISIBLE);
                            dkc_xiaoheidian03.setVisibility(View.INVISIBLE);
                        } else if (strArr.length == 2) {
                            dkc_miniFeature01.setText(strArr[0]);
                            dkc_miniFeature02.setText(strArr[1]);
                            dkc_xiaoheidian01.setVisibility(View.VISIBLE);
                            dkc_xiaoheidian02.setVisibility(View.VISIBLE);
                            dkc_xiaoheidian03.setVisibility(View.INVISIBLE);
                        } else if (strArr.length == 3) {
                            dkc_miniFeature01.setText(strArr[0]);
                            dkc_miniFeature02.setText(strArr[1]);
                            dkc_miniFeature03.setText(strArr[2]);
                            dkc_xiaoheidian01.setVisibility(View.VISIBLE);
                            dkc_xiaoheidian02.setVisibility(View.VISIBLE);
                            dkc_xiaoheidian03.setVisibility(View.VISIBLE);
                        }
                        if (loanobject.getString("recommendation").equals("") || loanobject.getString("recommendation") == null || loanobject.getString("recommendation").equals("null")) {
                            dkc_icon.setVisibility(View.GONE);
                            dkc_gray_block.setVisibility(View.GONE);
                        }
                        dkc_recommendation.setText(loanobject.getString("recommendation"));
                        dkc_views.setText(loanobject.getString("views"));
                        JSONObject objectbank = new JSONObject(loanobject.getString("bank"));
                        JSONObject objectpath = objectbank.getJSONObject("signedLogoPic");
                        new ImageLoaderUtil("https://h5.finance.example" + Constants.IMAGE_URL
                                + objectpath.getString("path"), dkc_signedLogoPic).setUrlImage();
                    }
                    // Both card slots are blanked before the count is checked, so a reply with
                    // fewer cards leaves no image or text from the last one.
                    xyk_imageleft.setImageDrawable(null);
                    xyk_nameleft.setText("");
                    xyk_contextleft.setText("");
                    xyk_imageright.setImageDrawable(null);
                    xyk_nameright.setText("");
                    xyk_contextright.setText("");
                    //信用卡有两个
                    if (creditcardarray!=null) {
                        // Clickable follows the card count: none turns off both slots, one turns
                        // on only the left, and two or more turn on both, with any cards after the
                        // second ignored.
                        if (creditcardarray.length() == 0) {
                            xyk_clickleft.setClickable(false);
                            xyk_clickright.setClickable(false);
                        } else if (creditcardarray.length() == 1) {
                            xyk_clickleft.setClickable(true);
                            xyk_clickright.setClickable(false);
                            JSONObject creditcardobject01 = (JSONObject) creditcardarray.get(0);
                            xykIdleft=creditcardobject01.getInt("id");
                            // Only the first picture of a card is used. Name and recommendation
                            // are set only when its path is non-empty and not the text null, so a
                            // card without a picture stays blank while its slot stays clickable
                            // with the id stored.
                            JSONArray array1=creditcardobject01.getJSONArray("pic");
                            JSONObject object1=(JSONObject) array1.get(0);
                            if (object1.getString("path")!=null&&!object1.getString("path").equals("null")&&!object1.getString("path").equals("")){
                                new ImageLoaderUtil("https://h5.finance.example" + Constants.IMAGE_URL
                                        + object1.getString("path"), xyk_imageleft).setUrlImage();
                                xyk_nameleft.setText(creditcardobject01.getString("cardName"));
                                xyk_contextleft.setText(creditcardobject01.getString("recommendation"));
                            }
                        } else if (creditcardarray.length() > 1) {
                            xyk_clickleft.setClickable(true);
                            xyk_clickright.setClickable(true);
                            JSONObject creditcardobject01 = (JSONObject) creditcardarray.get(0);
                            JSONObject creditcardobject02 = (JSONObject) creditcardarray.get(1);
                            xykIdleft=creditcardobject01.getInt("id");
                            JSONArray array1=creditcardobject01.getJSONArray("pic");
                            JSONObject object1=(JSONObject) array1.get(0);
                            if (object1.getString("path")!=null&&!object1.getString("path").equals("null")&&!object1.getString("path").equals("")){
                                new ImageLoaderUtil("https://h5.finance.example" + Constants.IMAGE_URL
                                        + object1.getString("path"), xyk_imageleft).setUrlImage();
                                xyk_nameleft.setText(creditcardobject01.getString("cardName"));
                                xyk_contextleft.setText(creditcardobject01.getString("recommendation"));
                            }
                            xykIdright=creditcardobject02.getInt("id");
                            JSONArray array2=creditcardobject02.getJSONArray("pic");
                            JSONObject object2=(JSONObject) array2.get(0);
                            if (object2.getString("path")!=null&&!object2.getString("path").equals("null")&&!object2.getString("path").equals("")){
                                new ImageLoaderUtil("https://h5.finance.example" + Constants.IMAGE_URL
                                        + object2.getString("path"), xyk_imageright).setUrlImage();
                                xyk_nameright.setText(creditcardobject02.getString("cardName"));
                                xyk_contextright.setText(creditcardobject02.getString("recommendation"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure stops the rest of this reply; sections already filled keep
                    // their new values and the others keep the old ones.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d("financialCenterTwo",throwable.toString());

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
     * Loads up to three hot-discount offers with the user's token in the Authorization header.
     * Each offer's name holds a title and a description separated by a pipe, its file path gives
     * the round image, and its clickLink goes to a static field for onClick.
     */
    private void fieryOffer() {
        String url = "https://h5.finance.example" + Constants.CAROUSEAD + "HOTDISCOUNT";
        RequestParams params = new RequestParams(url);
        Log.d("setAd", url);
        params.addHeader("Authorization", GetToken.GetMyToken(getActivity()));
        params.addHeader("Accept","application/json;charset=UTF-8");
        if (MyApplication.city!=null&&!MyApplication.city.equals("")){
            params.addHeader("city", MyApplication.city);
        }else {
            params.addHeader("city","");
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("setAd", s);
                try {
                    JSONObject object = new JSONObject(s);
                    JSONArray extras = object.getJSONArray("extras");
                    // All three slots are blanked before the count decides which are filled, so a
                    // smaller set leaves no old titles or images behind.
                    if (extras != null) {
                        discount_title01.setText("");
                        discount_context01.setText("");
                        discount_image01.setImageDrawable(null);
                        discount_title02.setText("");
                        discount_context02.setText("");
                        discount_image02.setImageDrawable(null);
                        discount_title03.setText("");
                        discount_context03.setText("");
                        discount_image03.setImageDrawable(null);

                        if (extras.length() == 0) {
                            Log.d("setAd", "extras.length() == 0");
                            discountclick01.setClickable(false);
                            discountclick02.setClickable(false);
                            discountclick03.setClickable(false);
                        } else if (extras.length() == 1) {
                            Log.d("setAd", "extras.length() == 1");
                            discountclick01.setClickable(true);
                            discountclick02.setClickable(false);
                            discountclick03.setClickable(false);
                            JSONObject object1 = (JSONObject) extras.get(0);
                            discountclickLink01 = object1.getString("clickLink");
                            Log.d("setAd", "extras.length() == 1" + discountclickLink01);
                            String name = object1.getString("name");
                            // The pattern [|] treats the pipe literally: Coffee deal|Weekdays only
                            // gives the title Coffee deal and the context Weekdays only, a single
                            // part sets only the title, and parts after the second are dropped.
                            String[] strarray = name.split("[|]");
                            JSONObject object2 = (JSONObject) object1.get("file");
                            String path = "https://h5.finance.example" + Constants.IMAGE_URL + object2.getString("path");
                            if (strarray.length > 0 && strarray.length < 2) {
                                discount_title01.setText(strarray[0]);
                                new ImageLoaderUtil(path, discount_image01).setUrlImage();
                            } else {
                                discount_title01.setText(strarray[0]);
                                discount_context01.setText(strarray[1]);
                                new ImageLoaderUtil(path, discount_image01).setUrlImage();
                            }
                        } else if (extras.length() == 2) {
                            Log.d("setAd", "extras.length() == 2");
                            discountclick01.setClickable(true);
                            discountclick02.setClickable(true);
                            discountclick03.setClickable(false);

                            JSONObject object1 = (JSONObject) extras.get(0);
                            discountclickLink01 = object1.getString("clickLink");
                            Log.d("setAd", "extras.length() == 2" + discountclickLink01);
                            String name = object1.getString("name");
                            String[] strarray = name.split("[|]");
                            JSONObject object2 = (JSONObject) object1.get("file");
                            String path = "https://h5.finance.example" + Constants.IMAGE_URL + object2.getString("path");
                            if (strarray.length < 2) {
                                discount_title01.setText(strarray[0]);
                                new ImageLoaderUtil(path, discount_image01).setUrlImage();
                            } else {
                                discount_title01.setText(strarray[0]);
                                discount_context01.setText(strarray[1]);
                                new ImageLoaderUtil(path, discount_image01).setUrlImage();
                            }

                            JSONObject object3 = (JSONObject) extras.get(1);
                            discountclickLink02 = object3.getString("clickLink");
                            Log.d("setAd", "extras.length() == 2" + discountclickLink02);
                            String name02 = object3.getString("name");
                            String[] strarray02 = name02.split("[|]");
                            JSONObject object4 = (JSONObject) object3.get("file");
                            String path02 = "https://h5.finance.example" + Constants.IMAGE_URL + object4.getString("path");
                            if (strarray02.length < 2) {
                                discount_title02.setText(strarray02[0]);
                                new ImageLoaderUtil(path02, discount_image02).setUrlImage();
                            } else {
                                discount_title02.setText(strarray02[0]);
                                discount_context02.setText(strarray02[1]);
                                new ImageLoaderUtil(path02, discount_image02).setUrlImage();
                            }

                        } else if (extras.length() >= 3) {
                            // From three offers on only the first three are shown, and all three
                            // slots become clickable.
                            Log.d("setAd", "extras.length() == 3");
                            discountclick01.setClickable(true);
                            discountclick02.setClickable(true);
                            discountclick03.setClickable(true);

                            JSONObject object1 = (JSONObject) extras.get(0);
                            discountclickLink01 = object1.getString("clickLink");
                            Log.d("setAd", "extras.length() == ３" + discountclickLink01);
                            String name = object1.getString("name");
                            String[] strarray = name.split("[|]");
                            JSONObject object2 = (JSONObject) object1.get("file");
                            String path = "https://h5.finance.example" + Constants.IMAGE_URL + object2.getString("path");
                            if (strarray.length < 2) {
                                discount_title01.setText(strarray[0]);
                                new ImageLoaderUtil(path, discount_image01).setUrlImage();
                            } else {
                                discount_title01.setText(strarray[0]);
                                discount_context01.setText(strarray[1]);
                                new ImageLoaderUtil(path, discount_image01).setUrlImage();
                            }

                            JSONObject object3 = (JSONObject) extras.get(1);
                            discountclickLink02 = object3.getString("clickLink");
                            Log.d("setAd", "extras.length() == ３" + discountclickLink02);
                            String name02 = object3.getString("name");
                            String[] strarray02 = name02.split("[|]");
                            JSONObject object4 = (JSONObject) object3.get("file");
                            String path02 = "https://h5.finance.example" + Constants.IMAGE_URL + object4.getString("path");
                            if (strarray02.length < 2) {
                                discount_title02.setText(strarray02[0]);
                                new ImageLoaderUtil(path02, discount_image02).setUrlImage();
                            } else {
                                discount_title02.setText(strarray02[0]);
                                discount_context02.setText(strarray02[1]);
                                new ImageLoaderUtil(path02, discount_image02).setUrlImage();
                            }

                            JSONObject object5 = (JSONObject) extras.get(2);
                            discountclickLink03 = object5.getString("clickLink");
                            Log.d("setAd", "extras.length() == ３" + discountclickLink03);
                            String name03 = object5.getString("name");
                            String[] strarray03 = name03.split("[|]");
                            JSONObject object6 = (JSONObject) object5.get("file");
                            String path03 = "https://h5.finance.example" + Constants.IMAGE_URL + object6.getString("path");
                            if (strarray03.length < 2) {
                                discount_title03.setText(strarray03[0]);
                                new ImageLoaderUtil(path03, discount_image03).setUrlImage();
                            } else {
                                discount_title03.setText(strarray03[0]);
                                discount_context03.setText(strarray03[1]);
                                new ImageLoaderUtil(path03, discount_image03).setUrlImage();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d("setAd", throwable.toString());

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
     * Loads the promoted image list without a token. The reply is bound to RootClassGuangGao with
     * Gson, and the list view is updated on the handler through a hotActivity or NOhotActivity
     * message.
     */
    private void hotActivity() {
        String url = "https://h5.finance.example" + Constants.HOTACTIVITY;
        RequestParams params = new RequestParams(url);
        if (MyApplication.city!=null&&!MyApplication.city.equals("")){
            params.addHeader("city", MyApplication.city);
        }else {
            params.addHeader("city","");
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // loaninfos is emptied before the new entries are added, so row positions stay
                // aligned with the extras in gg.
                loaninfos.clear();
                Log.d("aaaad", "onSuccess: ====广告" + s);
                gg = new Gson().fromJson(s, RootClassGuangGao.class);
                // An empty extras list hides loan_more and empties the list through the
                // "NOhotActivity" message.
                if (gg.getextras().size() > 0) {
                    for (int i = 0; i < gg.getextras().size(); i++) {
                        // Each entry's file path is joined to the host and Constants.IMAGE_URL,
                        // and the adapter is given that address.
                        String path = "https://h5.finance.example" + Constants.IMAGE_URL + gg.getextras().get(i).getfile().getpath();
                        loaninfos.add(new LoanInfo(path));
                    }
                    Message msg = Message.obtain();
                    msg.obj = "hotActivity";
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.obj = "NOhotActivity";
                    mHandler.sendMessage(msg);
                }
            }

            // A failed request leaves the list and gg as they were.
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
     * Reads app-wide settings: the headline reload period, the ticker step, the nearby distance
     * and the nearby place types. The reply also starts the headline reload and the ticker, so on
     * first load the ticker stays still until this request succeeds.
     */
    public void getbackgroundConfiguration() {
        String url = "https://h5.finance.example" + Constants.BackgroundConfiguration;
        RequestParams params = new RequestParams(url);
        params.addHeader("Authorization", GetToken.GetMyToken(getActivity()));
        params.addHeader("Accept", "application/json;charset=UTF-8");

        if (MyApplication.city!=null&&!MyApplication.city.equals("")){
            params.addHeader("city",MyApplication.city);
        }else {
            params.addHeader("city","");
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("canshuhuoqu", s);
                try {
                    JSONObject obj = new JSONObject(s);
                    // A missing key makes getString throw and ends the reply here, leaving later
                    // settings at their previous values and later steps undone.
                    timeqingqiutime = obj.getString("BROADCAST_REFRESH_INTERVAL_TIME");
                    if (timeqingqiutime != null && !"".equals(timeqingqiutime)) {
                        // Seconds from the server become milliseconds, so 20 gives 20000. An empty
                        // value falls back to 15000, which is already in milliseconds and is not
                        // multiplied.
                        timeqingqiutimeInt = Integer.parseInt(timeqingqiutime);
                        timeqingqiutimeInt = timeqingqiutimeInt * 1000;
                    } else {
                        timeqingqiutime = "15000";//15秒
                        timeqingqiutimeInt = Integer.parseInt(timeqingqiutime);
                    }
                    Log.d("settime", timeqingqiutimeInt + "");
                    // settime runs before the ticker step is read, and each call adds one more
                    // repeating task to timer; a pull refresh calls this method again and so adds
                    // another.
                    settime();
                    timeupdate = obj.getString("BROADCAST_INTERVAL_TIME");

                    if (timeupdate != null && !"".equals(timeupdate)) {
                        timeupdateInt = Integer.parseInt(timeupdate);
                        timeupdateInt = timeupdateInt * 1000;
                    } else {
                        timeupdate = "6000";//6秒
                        timeupdateInt = Integer.parseInt(timeupdate);
                    }
                    // setMessage comes after timeupdateInt is set, because its reply schedules the
                    // text task with that period.
                    setMessage();
                    Log.d("setMessage", timeupdateInt + "");

                    neardistance = obj.getString("NEAR_DISTANCE");

                    if (neardistance != null && !"".equals(neardistance)) {
                        neardistanceInt = Integer.parseInt(neardistance);
                        // The distance is used as sent, unlike the two times, so 800 gives 800.
                        neardistanceInt = neardistanceInt * 1;
                    } else {
                        neardistance = "1000";
                        neardistanceInt = Integer.parseInt(neardistance);
                    }
                    neartype = obj.getString("NEAR_COMMUNITY_TYPE");

                    // An empty value takes the built-in pipe-separated list of place types.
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
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads the carousel: images, click targets, titles and the rotation interval. The reply
     * rebuilds the image views and dots, sets a new adapter and starts the image task when there
     * is more than one picture.
     */
    public void getCarouselImageUrl() {
        String getUrl = "https://h5.finance.example/api/v1/ad/carouse-ad/home";
        RequestParams params = new RequestParams(getUrl);
        if (MyApplication.city!=null&&!MyApplication.city.equals("")){
            params.addHeader("city",MyApplication.city);
        }else {
            params.addHeader("city","");
        }
        // The lists are emptied before the request, and the callback adds the new entries.
        paths.clear();
        toPaths.clear();
        titles.clear();
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onSuccess(String s) {
                Log.d("test", "onSuccess: json字符串为==" + s);
                try {
                    JSONObject obj = new JSONObject(s);

                    // getInt throws if intervalTimes is missing, and the carousel is then not
                    // rebuilt for that reply while the lists stay emptied.
                    intervalTimes = obj.getInt("intervalTimes");
                    // A zero interval takes the default of 4 s; Timer would reject a period of 0.
                    if (intervalTimes == 0) {
                        intervalTimes = 4000;
                    } else {
                        // Seconds to milliseconds, so 5 gives 5000.
                        intervalTimes = intervalTimes * 1000;
                    }
                    Log.d("lunbotu", " ===获取" + intervalTimes);
                    Log.d("test", "onSuccess: ===" + obj.toString());
                    JSONArray array = obj.getJSONArray("extras");
                    Log.d("test", "onSuccess: ===数组的长度length==" + array.length());
                    for (int i = 0; i < array.length(); i++) {
                        // file arrives as nested JSON; its path gives the image, and the clickLink
                        // and name of the same entry go into toPaths and titles at the same index.
                        String obj1 = array.getJSONObject(i).getString("file");
                        JSONObject fileObj = new JSONObject(obj1);
                        path = fileObj.getString("path");
                        Log.d("test", "onSuccess:----path=" + path);
                        JSONObject o = new JSONObject(array.getJSONObject(i).toString());
                        String clickLink = o.getString("clickLink");
                        String name = o.getString("name");
                        Log.d("test", "onSuccess: " + array.get(i));
                        toPaths.add(clickLink);
                        paths.add(path);
                        titles.add(name);
                    }
                    // imageViews and the dot row are replaced together, so the dot indexes used in
                    // onPageSelected match the new pictures.
                    imageViews = addImageView(paths);
                    Log.d("test", "onSuccess: size=====" + paths.size());
                    MyBannerPageAdapter adapter = new MyBannerPageAdapter(imageViews, toPaths, view.getContext());
                    Log.d("test", "onSuccess: size=====设置adapter");
                    vp_image_pager.setAdapter(adapter);
                    // A single picture gets no timer and stays still; two or more add an image
                    // task to mTimer.
                    if (paths.size() > 1) {//判断轮播个数
                        createTimer("image", intervalTimes);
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
     * Keeps the first three characters and everything from the eighth on, with four stars between,
     * so 13800001111 becomes 138****1111. The input needs at least seven characters; shorter text
     * throws StringIndexOutOfBoundsException and null throws NullPointerException.
     */
    public static String maskPhone(String s) {
        String first = s.substring(0, 3);
        String last = s.substring(7, s.length());
        return first + "****" + last;
    }

    /**
     * Looks up every view this fragment writes to from home_page_fragment. A field not found here
     * stays null, and its first use throws.
     */
    public void initView(View view) {
        nearby_bank = (LinearLayout) view.findViewById(R.id.nearby_bank);
        bank_discount = (LinearLayout) view.findViewById(R.id.bank_discount);
        palm_bank = (LinearLayout) view.findViewById(R.id.palm_bank);
        immediately_consult = (LinearLayout) view.findViewById(R.id.immediately_consult);
        //今日头条

        tv_message = (TextSwitcher) view.findViewById(R.id.tv_message);
        // A TextSwitcher needs its factory before setText; each view it makes shows one line, cut
        // with an ellipsis at the end, at 14 sp.
        tv_message.setFactory(new ViewSwitcher.ViewFactory() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public View makeView() {
                TextView tv = new TextView(getActivity());
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                return tv;
            }
        });
        //轮播图
        vp_image_pager = (ViewPager) view.findViewById(R.id.vp_image_pager);
        // ll_circle holds the carousel's indicator dots, which addImageView clears and refills.
        ll_circle = (LinearLayout) view.findViewById(R.id.ll_circle02);
        //贷款超市
        dkc_loanMaxLimit = (TextView) view.findViewById(R.id.dkc_loanMaxLimit);
        dkc_loanMaxLimitUnit = (TextView) view.findViewById(R.id.dkc_loanMaxLimitUnit);
        dkc_loanMaxLimitDesc = (TextView) view.findViewById(R.id.dkc_loanMaxLimitDesc);
        dkc_name = (TextView) view.findViewById(R.id.dkc_name);
        dkc_signed = (TextView) view.findViewById(R.id.dkc_signed);
        dkc_remarks = (TextView) view.findViewById(R.id.dkc_remarks);
        dkc_miniFeature01 = (TextView) view.findViewById(R.id.dkc_miniFeature01);
        dkc_miniFeature02 = (TextView) view.findViewById(R.id.dkc_miniFeature02);
        dkc_miniFeature03 = (TextView) view.findViewById(R.id.dkc_miniFeature03);
        dkc_recommendation = (TextView) view.findViewById(R.id.dkc_recommendation);
        dkc_views = (TextView) view.findViewById(R.id.dkc_views);
        dkc_views_type=(TextView)view.findViewById(R.id.dkc_views_type);
        dkc_signedLogoPic = (ImageView) view.findViewById(R.id.dkc_signedLogoPic);
        dkc_gray_block = (ImageView) view.findViewById(R.id.dkc_gray_block);
        dkc_xiaoheidian01 = (ImageView) view.findViewById(R.id.dkc_xiaoheidian01);
        dkc_xiaoheidian02 = (ImageView) view.findViewById(R.id.dkc_xiaoheidian02);
        dkc_xiaoheidian03 = (ImageView) view.findViewById(R.id.dkc_xiaoheidian03);
        dkc_icon = (LinearLayout) view.findViewById(R.id.dkc_icon);
        dkc_click = (LinearLayout) view.findViewById(R.id.dkc_click);
        dkc_more = (LinearLayout) view.findViewById(R.id.dkc_more);
        //信用卡
        xyk_imageleft = (ImageView) view.findViewById(R.id.xyk_imageleft);
        xyk_imageright = (ImageView) view.findViewById(R.id.xyk_imageright);
        xyk_contextleft = (TextView) view.findViewById(R.id.xyk_contextleft);
        xyk_contextright = (TextView) view.findViewById(R.id.xyk_contextright);
        xyk_nameleft = (TextView) view.findViewById(R.id.xyk_nameleft);
        xyk_nameright = (TextView) view.findViewById(R.id.xyk_nameright);
        xyk_more = (LinearLayout) view.findViewById(R.id.xyk_more);
        xyk_clickleft=(LinearLayout)view.findViewById(R.id.xyk_clickleft);
        xyk_clickright=(LinearLayout)view.findViewById(R.id.xyk_clickright);
        //理财中心
        lczx_name = (TextView) view.findViewById(R.id.lczx_name);
        lczx_signed = (TextView) view.findViewById(R.id.lczx_signed);
        lczx_maxExpectedRate = (TextView) view.findViewById(R.id.lczx_maxExpectedRate);
        lczx_expectedRateDesc = (TextView) view.findViewById(R.id.lczx_expectedRateDesc);
        lczx_term = (TextView) view.findViewById(R.id.lczx_term);
        lczx_termUnit = (TextView) view.findViewById(R.id.lczx_termUnit);
        lczx_leastAmount = (TextView) view.findViewById(R.id.lczx_leastAmount);
        lczx_expectedRateDesc = (TextView) view.findViewById(R.id.lczx_expectedRateDesc);
        lczx_recommendation = (TextView) view.findViewById(R.id.lczx_recommendation);
        lczx_views = (TextView) view.findViewById(R.id.lczx_views);
        lczx_views_type=(TextView)view.findViewById(R.id.lczx_views_type);
        lczx_signedLogoPic = (ImageView) view.findViewById(R.id.lczx_signedLogoPic);
        lczx_gray_block = (ImageView) view.findViewById(R.id.lczx_gray_block);
        lczx_icon = (LinearLayout) view.findViewById(R.id.lczx_icon);
        lczx_click = (LinearLayout) view.findViewById(R.id.lczx_click);
        lczx_more = (LinearLayout) view.findViewById(R.id.lczx_more);


        loan_listview = (ListView) view.findViewById(R.id.loan_listview);

        bankexpert = (LinearLayout) view.findViewById(R.id.bankexpert);
        nearbank02 = (LinearLayout) view.findViewById(R.id.nearbank02);//附近银行选择更多
        discount_image01 = (CircleImageView) view.findViewById(R.id.discount_image01);
        discount_image02 = (CircleImageView) view.findViewById(R.id.discount_image02);
        discount_image03 = (CircleImageView) view.findViewById(R.id.discount_image03);
        discount_title01 = (TextView) view.findViewById(R.id.discount_title01);//title
        discount_title02 = (TextView) view.findViewById(R.id.discount_title02);
        discount_title03 = (TextView) view.findViewById(R.id.discount_title03);
        discount_context01 = (TextView) view.findViewById(R.id.discount_context01);
        discount_context02 = (TextView) view.findViewById(R.id.discount_context02);
        discount_context03 = (TextView) view.findViewById(R.id.discount_context03);
        discountclick_more = (LinearLayout) view.findViewById(R.id.discountclick_more);
        discountclick01 = (LinearLayout) view.findViewById(R.id.discountclick01);
        discountclick02 = (LinearLayout) view.findViewById(R.id.discountclick02);
        discountclick03 = (LinearLayout) view.findViewById(R.id.discountclick03);

        loan_more = (LinearLayout) view.findViewById(R.id.loan_more);

    }

    /**
     * Routes the tappable sections to onClick; the headline ticker gets its own listener because
     * its target depends on the title showing.
     */
    private void initEvent() {
        nearby_bank.setOnClickListener(this);
        bank_discount.setOnClickListener(this);
        palm_bank.setOnClickListener(this);
        immediately_consult.setOnClickListener(this);

        dkc_click.setOnClickListener(this);
        dkc_more.setOnClickListener(this);
        xyk_clickleft.setOnClickListener(this);
        xyk_clickright.setOnClickListener(this);
        xyk_more.setOnClickListener(this);
        lczx_click.setOnClickListener(this);
        lczx_more.setOnClickListener(this);

        bankexpert.setOnClickListener(this);
        nearbank02.setOnClickListener(this);
        discountclick_more.setOnClickListener(this);//更多

        discountclick01.setOnClickListener(this);
        discountclick02.setOnClickListener(this);
        discountclick03.setOnClickListener(this);
        loan_more.setOnClickListener(this);
        // santai_v is found on the root view and not kept in a field.
        view.findViewById(R.id.santai_v).setOnClickListener(this);


        tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消息尚未加载时不处理点击
                if (mListMessage == null || mListMessage.isEmpty()) {
                    return;
                }
                // index % size picks the summary paired with the title the ticker shows, since the
                // handler shows the title at that same slot. With three titles, after the tick
                // that shows slot 2 index is 2 and the tap opens summary 2; after the tick that
                // shows slot 0 index is back to 0.
                if (mListMessageClick.get(index % mListMessage.size()) != null && !mListMessageClick.get(index % mListMessage.size()).equals("null") && !mListMessageClick.get(index % mListMessage.size()).equals("")) {
                    // A summary starting with a slash is a path on the fixed host; anything else
                    // is opened as given.
                    if (mListMessageClick.get(index % mListMessage.size()).toLowerCase().startsWith("/")) {
                        Intent intent = new Intent(getActivity(), MyFragmentWebView.class);
                        intent.putExtra("url", "https://h5.finance.example" + mListMessageClick.get(index % mListMessage.size()));
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), MyFragmentWebView.class);
                        intent.putExtra("url", mListMessageClick.get(index % mListMessage.size()));
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 消息设置
     */
    public void setMessage() {
        // Requests the headlines with the Accept header set, and the reply starts the ticker.
        String url = "https://h5.finance.example" + Constants.TOUTIAOZX;
        RequestParams params = new RequestParams(url);
        params.setHeader("Accept", "application/json;charset=UTF-8");
        if (MyApplication.city!=null&&!MyApplication.city.equals("")){
            params.addHeader("city",MyApplication.city);
        }else {
            params.addHeader("city","");
        }
        // Fresh empty lists, not cleared ones: until the reply the handler skips text ticks and
        // the ticker's tap listener returns early, and the reply then fills both lists in pairs.
        mListMessage = new ArrayList<>();//标题
        mListMessageClick = new ArrayList<>();//连接地址
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                Log.d("txt", "onSuccess: -===" + s);
                mListMessage.clear();
                mListMessageClick.clear();
                try {
                    JSONArray array = new JSONObject(s).getJSONArray("content");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object02 = (JSONObject) array.get(i);
                        mListMessage.add(object02.getString("title"));//标题
                        mListMessageClick.add(object02.getString("summary"));//连接地址
                    }
                    // With titles, one text message shows the first step at once and a repeating
                    // text task continues every timeupdateInt milliseconds; each reply adds
                    // another such task to mTimer. An empty content array starts nothing.
                    if (mListMessage.size() > 0) {
                        Message msg = Message.obtain();
                        msg.obj = "text";
                        mHandler.sendMessage(msg);
                        createTimer("text", timeupdateInt);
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
     * 文字  get
     */
    public void getTextMessage() {
        // Same endpoint as setMessage, without the Accept header. settime calls it from the Timer
        // thread, where it only issues the request.
        String url = "https://h5.finance.example" + Constants.TOUTIAOZX;
        RequestParams params = new RequestParams(url);
        if (MyApplication.city!=null&&!MyApplication.city.equals("")){
            params.addHeader("city",MyApplication.city);
        }else {
            params.addHeader("city","");
        }
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                Log.d("txtgetText", "onSuccess: -===！！！！" + s);
                // Refills the current lists in place. No "text" message is sent and no timer
                // starts; the running ticker shows the new titles on its next tick.
                mListMessage.clear();
                mListMessageClick.clear();
                try {
                    JSONArray array = new JSONObject(s).getJSONArray("content");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object02 = (JSONObject) array.get(i);
                        mListMessage.add(object02.getString("title"));//标题
                        mListMessageClick.add(object02.getString("summary"));//连接地址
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
     * The first reload comes after one full period and then every period, so with 15000 the first
     * is 15 s after the settings reply. timer is created once and kept, and cancel in onDestroy
     * stops all its tasks.
     */
    public void settime() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getTextMessage();
                Log.i("tt", "run:刷新文字 ");
            }
        }, timeqingqiutimeInt, timeqingqiutimeInt);
        Log.d("settime", timeqingqiutimeInt + "");
    }

    /**
     * Tasks run on the Timer thread, so they only post msgString to mHandler, and views change in
     * handleMessage. The parameter period is both the delay and the period in milliseconds. Each
     * call adds one more task to mTimer.
     */
    public void createTimer(final String msgString, int period) {
        // One Timer serves every image and text task; it is created on first use and again after
        // onRefresh drops it.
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
        }, period, period);
    }

    private List<ImageView> imageViews;

    @TargetApi(Build.VERSION_CODES.M)
    public List<ImageView> addImageView(List<String> paths) {
        // images and the dot row are rebuilt from scratch; an empty list gives no pictures and no
        // dots.
        images = new ArrayList<ImageView>();
        ll_circle.removeAllViews();//清空所有的布局
        for (String path : paths) {
            // Carousel pictures use a fixed resource path on the host rather than
            // Constants.IMAGE_URL.
            String url = "https://h5.finance.example/finance-admin/resource/" + path;//拿到所有图片的网络显示地址
            ImageView imageView = new ImageView(view.getContext());
            // FIT_XY stretches each picture to the pager's size without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Log.d("test", "addImageView: url===" + url);
            new ImageLoaderUtil(url, imageView).setUrlImage();//加载网络图片
            Log.d("test", "addImageView: 设置成功");
            images.add(imageView);//图片集合

            //添加指示圆点
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            ImageView dot = new ImageView(getActivity());
            params.leftMargin = 15;
            dot.setBackground(getResources().getDrawable(R.drawable.white_circle));
            dot.setLayoutParams(params);
            ll_circle.addView(dot);

            // Runs after each added dot, so when the loop ends the first dot is red and the rest
            // are white.
            ll_circle.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.red_circle_bg));//改变第一个点的状态
        }
        return images;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position % size maps the page to a dot: position 7 with three pictures lights dot 1 and
        // whitens the others. With no pictures the loop body never runs, so no modulo by zero
        // happens.
        for (int i = 0; i < imageViews.size(); i++) {
            if (i == position % imageViews.size()) {//判断图片的位置(开始第一张)
                ll_circle.getChildAt(position % imageViews.size()).setBackground(getResources().getDrawable(R.drawable.red_circle_bg));
            } else {
                ll_circle.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.white_circle));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * i is reset by the tm message; index is the ticker position shared by the text step and the
     * ticker's tap listener.
     */
    private int i = 0;
    private int index = 0;


    /**
     * Carousel image paths, click targets and titles, filled at matching indexes by
     * getCarouselImageUrl and emptied before each of its requests.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private List<String> toPaths = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Bound to the looper of the thread that creates the fragment. Timer tasks and callbacks post
     * plain strings here, and the view changes they stand for happen in handleMessage; returning
     * true marks each message handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public boolean handleMessage(Message msg) {

            // Every sender puts a String in obj; another type would throw ClassCastException here,
            // and null matches no branch.
            String m = (String) msg.obj;
            if ("bank".equals(m)) {
                // bank builds a new adapter over nearbyBankInfos and logs pageSize.
                nearbyBankAdapter = new NearbyBankAdapter(view.getContext(), nearbyBankInfos);
                Log.d("222", "mHandler=" + pageSize);
            } else if ("hotActivity".equals(m)) {
                // A new adapter is bound on each reply, and setListViewHeightBasedOnChildren is
                // called after the bind so it sees the new rows.
                loanAdapter = new LoanAdapter(view.getContext(), loaninfos);
                loan_listview.setAdapter(loanAdapter);
                ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren(loan_listview);
            } else if ("NOhotActivity".equals(m)) {
                loan_more.setVisibility(View.GONE);
                // The callback emptied loaninfos in place, so the list is bound again to show no
                // rows instead of the ones the adapter last reported.
                loan_listview.setAdapter(new LoanAdapter(view.getContext(), loaninfos));
                ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren(loan_listview);
            } else if ("text".equals(m) && !mListMessage.isEmpty()) {//长文字刷新
                // The counter moves before the read, so the first tick shows title 1, not title 0.
                // With three titles the ticks show 1, 2, 0, and index goes back to 0 when it
                // reaches 3. The modulo keeps the read in range if the list got shorter between
                // ticks; a tick after a reload that brought no titles leaves the ticker as it is.
                index++;
                tv_message.setText(mListMessage.get(index % mListMessage.size()));
                if (index == mListMessage.size()) {
                    index = 0;
                }
            } else if ("image".equals(m)) {

                // Under three pictures the step wraps from the last page to page 0 here, so with
                // two pictures at page 1 the next is page 0. With three or more it only adds one
                // to the current page.
                if (paths.size() < 3) {
                    if (vp_image_pager.getCurrentItem() == paths.size() - 1) {
                        vp_image_pager.setCurrentItem(0);//如果当前选中的是最后一个 那么跳到第一个直接
                    } else {
                        vp_image_pager.setCurrentItem(vp_image_pager.getCurrentItem() + 1);//默认的切换次序轮播
                    }
                } else {
                    vp_image_pager.setCurrentItem(vp_image_pager.getCurrentItem() + 1);//默认的切换次序轮播
                }

            } else if ("nearSQ".equals(m)) {
                // nearSQ only logs the name picked in onActivityResult.
                Log.d("shehichangzhushequ", "附近社区啊啊" + nearCommunityName);

            } else if ("lljt".equals(m)) {
                Log.d("recom", "handleMessage: 232323");
                ll_lltj.setVisibility(View.VISIBLE);
            } else if ("setOften".equals(m)) {
                if (community != null && !community.equals("")) {

                }
                Log.d("shehichangzhushequ", "常驻" + community);
                // setOften, setHis and setNear each write the current community id and location to
                // the communityInfo preferences; commit writes them before returning, on the
                // handler's thread.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("communityInfo", Activity.MODE_PRIVATE).edit();
                editor.putString("id", idCommunity);
                editor.putString("location", locationCommunity);
                editor.commit();
            } else if ("setHis".equals(m)) {
                if (community != null && !community.equals("")) {
                }
                Log.d("shehichangzhushequ", "历史" + community);
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("communityInfo", Activity.MODE_PRIVATE).edit();
                editor.putString("id", idCommunity);
                editor.putString("location", locationCommunity);
                editor.commit();
            } else if ("setNear".equals(m)) {//附近111
                Log.d("shehichangzhushequ", "附近111" + community);
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("communityInfo", Activity.MODE_PRIVATE).edit();
                editor.putString("id", idCommunity);
                editor.putString("location", locationCommunity);
                editor.commit();
            } else if ("tm".equals(m)) {
                // tm resets i and reloads the headlines through setMessage, which replaces the
                // lists and adds another text task.
                i = 0;
                Log.d("tt", "handleMessage: 15s=文字刷新");
                setMessage();
            } else if ("lcsp".equals(m)) {
                ll_lltj.setVisibility(View.VISIBLE);
            } else if ("setWeiZhiDiZhi".equals(m)) {
                // Fallback texts used when no location is known.
                community = "定位失败";
                addressCommunity = "未知地址";
            } else if ("clearRightcreditCarda".equals(m)) {
                // These messages empty one or both card slots, as the center reply does itself
                // before filling them.
                xyk_imageright.setImageDrawable(null);
                xyk_nameright.setText("");
                xyk_contextright.setText("");
            } else if ("clearALLcreditCarda".equals(m)) {
                xyk_imageleft.setImageDrawable(null);
                xyk_nameleft.setText("");
                xyk_contextleft.setText("");
                xyk_imageright.setImageDrawable(null);
                xyk_nameright.setText("");
                xyk_contextright.setText("");
            }
            return true;
        }
    });

    int radius = 3000;
    int pageSize = 0;

    @Override
    public void onClick(View v) {
        // Each destination except the community picker and the consult screen is
        // MyFragmentWebView, given a url extra and sometimes a title extra; the sections with
        // server targets read the static fields their replies set.
        switch (v.getId()) {
            case R.id.santai_v://选择社区, the pick comes back to onActivityResult
                // Request code 1; the result comes back to onActivityResult, which looks only at
                // the result code.
                startActivityForResult(new Intent(getActivity(), SanTaiActivity.class), 1);
                break;
            case R.id.nearby_bank://贷款中心
                Intent intent = new Intent(getActivity(), MyFragmentWebView.class);
                intent.putExtra("url", "https://h5.finance.example/index/bank/search/loan");
                intent.putExtra("title", "贷款中心");
                startActivity(intent);
                break;
            case R.id.bank_discount://信用卡中心
                Intent intent02 = new Intent(getActivity(), MyFragmentWebView.class);
                intent02.putExtra("url", "https://h5.finance.example/index/bank/search/cardcenter");
                intent02.putExtra("title", "信用卡中心");
                startActivity(intent02);
                break;
            case R.id.palm_bank://理财中心
                Intent intent03 = new Intent(getActivity(), MyFragmentWebView.class);
                intent03.putExtra("url", "https://h5.finance.example/index/bank/search/financing");
                intent03.putExtra("title", "理财中心");
                startActivity(intent03);
                break;
            case R.id.immediately_consult://银行优惠
                Intent intent025 = new Intent(getActivity(), MyFragmentWebView.class);
                intent025.putExtra("url", "https://h5.finance.example" + Constants.BANK_DISCOUNT);
                intent025.putExtra("title", "银行优惠");
                startActivity(intent025);
                break;
            case R.id.nearbank02://银行网点
                Intent intent022 = new Intent(getActivity(), MyFragmentWebView.class);
                intent022.putExtra("url", "https://h5.finance.example" + Constants.BANK_URL);
                intent022.putExtra("title", "银行网点");
                startActivity(intent022);
                break;
            case R.id.bankexpert:
                Intent intent00 = new Intent(getActivity(), ImmediatelyConsultActivity.class);
                startActivity(intent00);
                break;
            case R.id.dkc_more:
                Intent intent1 = new Intent(getActivity(), MyFragmentWebView.class);
                intent1.putExtra("url", "https://h5.finance.example/index/bank/search/loan");
                intent1.putExtra("title", "贷款中心");
                startActivity(intent1);
                break;
            case R.id.dkc_click:
                // A null, empty or null-text detail target opens the built-in loan detail page for
                // dkcId. Otherwise the target is trimmed first, so /loan/9 with spaces around it
                // is joined to the host, and a full address is opened as given.
                if (dkcdetailLink == null||dkcdetailLink.equals("")||dkcdetailLink.equals("null")) {
                    //系统路径
                    Log.d("555555","88888");
                    Intent intent40 = new Intent(getActivity(), MyFragmentWebView.class);
                    intent40.putExtra("url", "https://h5.finance.example/index/bank/loan/details/" + dkcId);
                    startActivity(intent40);
                } else {//外链
                    Log.d("555555",dkcdetailLink);
                    if (dkcdetailLink.trim().toLowerCase().startsWith("/")) {
                        Intent intent4 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent4.putExtra("url", "https://h5.finance.example" + dkcdetailLink.trim());
                        startActivity(intent4);
                    } else {
                        Intent intent4 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent4.putExtra("url", dkcdetailLink.trim());
                        startActivity(intent4);
                    }
                }
                break;
            case R.id.xyk_more:
                Intent intent2 = new Intent(getActivity(), MyFragmentWebView.class);
                intent2.putExtra("url", "https://h5.finance.example/index/bank/search/cardcenter");
                intent2.putExtra("title", "信用卡中心");
                startActivity(intent2);
                break;
            case R.id.xyk_clickleft:
                if (xyk_clickleft!=null&&!xyk_clickleft.equals("")&&!xyk_clickleft.equals("null")) {
                    Intent intent5 = new Intent(getActivity(), MyFragmentWebView.class);
                    // Opens the card detail page for xykIdleft, the id of the first card in the
                    // last center reply; the slot is not clickable when that reply had no cards.
                    intent5.putExtra("url", "https://h5.finance.example/index/bank/search/cardcenterDetail/"+xykIdleft);
                    startActivity(intent5);
                }
                break;
            case R.id.xyk_clickright:
                if (xyk_clickright!=null&&!xyk_clickright.equals("")&&!xyk_clickright.equals("null")){
                    Intent intent55 = new Intent(getActivity(), MyFragmentWebView.class);
                    // Opens the card detail page for xykIdright, the second card of the last
                    // center reply; the slot is clickable only when that reply had two or more
                    // cards.
                    intent55.putExtra("url", "https://h5.finance.example/index/bank/search/cardcenterDetail/"+xykIdright);
                    startActivity(intent55);
                }
                break;
            case R.id.lczx_more:
                Intent intent3 = new Intent(getActivity(), MyFragmentWebView.class);
                intent3.putExtra("url", "https://h5.finance.example/index/bank/search/financing");
                intent3.putExtra("title", "理财中心");
                startActivity(intent3);
                break;
            case R.id.lczx_click:
                // Like the loan tap, but the target is not trimmed, so a target with leading
                // spaces fails the slash test and is opened as given.
                if (lczxdetailLink == null||lczxdetailLink.equals("")||lczxdetailLink.equals("null")) {
                    //系统路径
                    Log.d("555555","555555");
                    Intent intent60 = new Intent(getActivity(), MyFragmentWebView.class);
                    intent60.putExtra("url", "https://h5.finance.example/index/bank/financing/details/" + lczxId);
                    startActivity(intent60);
                } else {//外链
                    Log.d("555555","66666");
                    Log.d("555555",lczxdetailLink);
                    if (lczxdetailLink.toLowerCase().startsWith("/")) {
                        Intent intent6 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent6.putExtra("url", "https://h5.finance.example" + lczxdetailLink);
                        startActivity(intent6);
                    } else {
                        Intent intent6 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent6.putExtra("url", lczxdetailLink);
                        startActivity(intent6);
                    }
                }
                break;
            case R.id.discountclick_more:
                MyApplication.mlocationClient.startLocation();
                Intent intent021 = new Intent(getActivity(), MyFragmentWebView.class);
                intent021.putExtra("url", "https://h5.finance.example" + Constants.BANK_DISCOUNT);
                intent021.putExtra("title", "银行优惠");
                startActivity(intent021);
                break;
            case R.id.discountclick01:
                Log.d("setAd", "extras.length() == １　点击" + discountclickLink01);
                // The same rule holds for all three slots: a non-empty target that is not the text
                // null is opened, and a leading slash joins it to the host.
                if (discountclickLink01 != null&&!discountclickLink01.equals("null")&&!discountclickLink01.equals("")){
                    if (discountclickLink01.toLowerCase().startsWith("/")) {
                        Intent intent003 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent003.putExtra("url", "https://h5.finance.example" + discountclickLink01);
                        startActivity(intent003);
                    } else {
                        Intent intent003 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent003.putExtra("url", discountclickLink01);
                        startActivity(intent003);
                    }
                }
                break;
            case R.id.discountclick02:
                Log.d("setAd", "extras.length() == 2　点击" + discountclickLink02);
                if (discountclickLink02!=null &&!discountclickLink02.equals("null")&&!discountclickLink02.equals("")){
                    if (discountclickLink02.toLowerCase().startsWith("/")) {
                        Intent intent004 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent004.putExtra("url", "https://h5.finance.example" + discountclickLink02);
                        startActivity(intent004);
                    } else {
                        Intent intent004 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent004.putExtra("url", discountclickLink02);
                        startActivity(intent004);
                    }
                }
                break;
            case R.id.discountclick03:
                Log.d("setAd", "extras.length() == ３　点击" + discountclickLink03);
                if (discountclickLink03 != null&&!discountclickLink03.equals("null")&&!discountclickLink03.equals("")){
                    if (discountclickLink03.toLowerCase().startsWith("/")) {
                        Intent intent005 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent005.putExtra("url", "https://h5.finance.example" + discountclickLink03);
                        startActivity(intent005);
                    } else {
                        Intent intent005 = new Intent(getActivity(), MyFragmentWebView.class);
                        intent005.putExtra("url", discountclickLink03);
                        startActivity(intent005);
                    }
                }
                break;
        }
    }

    private String nearLocation;//附近位置
    private String nearId;//附近id
    private String nearCommunityName;//附近小区名称

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with data and result code 0 is handled, and the request code is not
        // checked.
        if (data != null) {
            switch (resultCode) {
                case 0://常用社区返回
                    Log.i("select", "onActivityResult: " + data.getStringExtra("nearName"));
                    nearCommunityName = data.getStringExtra("nearName");
                    nearLocation = data.getStringExtra("location");
                    nearId = data.getStringExtra("id");

                    // The static fields get every extra; the preferences get id, location,
                    // nearName and addressC, while province and city stay only in memory.
                    community = data.getStringExtra("nearName");
                    locationCommunity = data.getStringExtra("location");
                    idCommunity = data.getStringExtra("id");
                    addressCommunity = data.getStringExtra("addressC");
                    provinceCommunity = data.getStringExtra("province");
                    cityCommunity = data.getStringExtra("city");
                    //存入本地歷史記錄
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("communityInfo", Activity.MODE_PRIVATE).edit();
                    editor.putString("id", nearId);
                    editor.putString("location", nearLocation);
                    editor.putString("nearName", nearCommunityName);
                    editor.putString("addressC", addressCommunity);
                    editor.commit();
                    // After the write the nearSQ message logs the new name on the handler.
                    Message msg = Message.obtain();
                    msg.obj = "nearSQ";
                    mHandler.sendMessage(msg);
                    break;
            }
        }
    }

    /**
     * Formats epoch milliseconds as year-month-day in the device's default time zone, so 0 gives
     * 1970-01-01 in zones at or ahead of UTC and 1969-12-31 behind it.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }


    /*
    压缩图片
      */
    private Bitmap getImage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The first decode reads only the size; the second decodes with a sample size so the long
        // side comes near 480 wide or 800 tall.
        newOpts.inJustDecodeBounds = true;
        //开始读入图片，此时把options。InJustDecodeBounds设为true
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //目标尺寸为800*480
        float hh = 800f;
        float ww = 480f;
        //缩放比。由于是固定比例缩放，只用高或者宽的一个即可

        int be = 1;
        // Landscape 1920 by 1080 gives 1920 / 480 = 4; portrait 1080 by 2400 gives 2400 / 800 = 3;
        // a square image matches neither branch and keeps 1. The decoder rounds a sample size down
        // to a power of two, so 3 decodes like 2.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置采样率
        Bitmap bitmap1 = BitmapFactory.decodeFile(srcPath, newOpts);

        return compressImage(bitmap1);
    }

    /*
    图片质量的压缩
    */
    private Bitmap compressImage(Bitmap image) {
        // Re-encodes as JPEG until the data is at most 100 KB by whole kilobytes, then decodes it
        // back. The loop tries quality 100, 90, 80 and so on, one step per pass; 102,400 bytes
        // counts as 100 and stops, and 103,424 counts as 101 and goes on.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {//循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    long firstTime = 0;

    public void setMyTimer() {
        long lastTime = System.currentTimeMillis();
        if (lastTime - firstTime > 3000) {

        }
    }

    @Override
    public void onRefresh(PullDownScrollView view) {
        // With a network, waits 2 s on a new Handler and then issues every section request plus
        // the two counts again; without one, waits the same 2 s and shows a toast. Either way
        // finishRefresh ends the pull with a fixed label.
        if (isNetworkAvailable(view.getContext())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        //刷新动作写在这里
                        getbackgroundConfiguration();
                        getCarouselImageUrl();
                        getTextMessage();
                        financialCenterTwo();
                        fieryOffer();
                        hotActivity();
                        sXmyCount();
                        // The count request runs only when MainActivity.newsTabOpened is 10.
                        if (MainActivity.newsTabOpened==10){
                            sXziXunCount();
                        }
                        // mTimer is cancelled after the requests are issued: its old image and
                        // text tasks stop, and replies handled after this point build a new mTimer
                        // through createTimer. timer is left running.
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer.purge();
                            mTimer = null;
                        }
                        Log.d("lunbotu", " ===刷新" + intervalTimes);
                        //完成刷新动作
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

    public void registerMyReceiver() {
        IntentFilter filter = new IntentFilter(ACTION_RECEIVER);
        // Registered on the activity with ACTION_RECEIVER. onDestroy unregisters it from the same
        // activity unless it has already unregistered itself.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        Log.d("life", "onDestroy: ");
        // receiver is null once it has unregistered itself.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        // Their tasks would go on posting to views of a fragment that is no longer attached.
        if (timer != null) {
            timer.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Acts only on the options extra: location and locationagin store the sent location and
     * unregister, the first also calling startLocation again, and shequ only logs.
     */
    class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String options = intent.getStringExtra("options");
                Log.d("she", "onReceive: " + options);
                // After "location" or "locationagin" the receiver unregisters itself and clears
                // the field, so later ACTION_RECEIVER broadcasts no longer reach it and onDestroy
                // does not unregister it again.
                if (options.equals("location")) {
                    nearLocation = intent.getStringExtra("location");
                    MyApplication.mlocationClient.startLocation();
                    getActivity().unregisterReceiver(this);
                    receiver = null;
                } else if (options.equals("shequ")) {
                    Log.d("she", "onReceive:接受广播 ");
                } else if (options.equals("locationagin")) {
                    nearLocation = intent.getStringExtra("location");
                    getActivity().unregisterReceiver(this);
                    receiver = null;
                }

            }
        }
    }

    /**
     * Fetches the unread notification count with the user's token, stores it in
     * MainActivity.mycount and shows the bottom red dot when it is above zero.
     */
    private void sXmyCount() {
        String url = "https://h5.finance.example/api/v1/notify/unread";
        RequestParams params = new RequestParams(url);
        params.addHeader("Authorization", GetToken.GetMyToken(getActivity()));
        params.addHeader("Accept", "application/json;charset=UTF-8");
        if (MyApplication.city!=null&&!MyApplication.city.equals("")){
            params.addHeader("city",MyApplication.city);
        }else {
            params.addHeader("city","");
        }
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
                    // getInt throws when unread is missing, and the dot then keeps its current
                    // state.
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
     * Fetches the news count with the user's token and shows the news red dot when it is greater
     * than the count GetToken.GetZxCount returns, hiding it when equal or smaller.
     */
    public void sXziXunCount() {
        String url = "https://h5.finance.example/api/v1/news/count";
        RequestParams params = new RequestParams(url);
        params.addHeader("Authorization", GetToken.GetMyToken(getActivity()));
        params.addHeader("Accept", "application/json;charset=UTF-8");
        if (MyApplication.city!=null&&!MyApplication.city.equals("")){
            params.addHeader("city",MyApplication.city);
        }else {
            params.addHeader("city","");
        }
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

    /**
     * Returns true as soon as any network reports CONNECTED; with no ConnectivityManager or no
     * network info it returns false. Reading network state needs the ACCESS_NETWORK_STATE
     * permission.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {

        } else {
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
        Log.d("life", "onResume: ");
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
    public void onDestroyView() {
        // The view fields still point at the old views after this; a new onCreateView replaces
        // view, and onActivityCreated then looks every view up again.
        Log.d("life", "onDestroyView: ");
        super.onDestroyView();
    }
}
