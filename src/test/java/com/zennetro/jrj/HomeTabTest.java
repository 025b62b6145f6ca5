package com.zennetro.jrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.fragment.HomePageFragment;
import com.zennetro.jrj.webview.MyFragmentWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

/**
 * The home tab from MainActivity against the local server. Until the location fix
 * the app sends no city, so the server leaves out the ads it keeps for 北京市 (the fix's city): the
 * first load has 2 banners and 2 discount slots, a pull-down after the fix has 3 of each.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private static final String H5 = "https://h5.finance.example";
    private ActivityController<MainActivity> controller;
    private Activity activity;

    @Before
    public void freshStart() {
        MyApplication.city = null;
        MainActivity.newsTabOpened = 0;
        MainActivity.zxcount = 0;
    }

    /** The cities set here are not the device's: the next test starts before any fix, as this one does. */
    @After
    public void noCityLeftBehind() {
        MyApplication.city = null;
    }

    /** Starts the app and waits until every home section shows the server's data. */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Waits.until(() -> text(R.id.lczx_name).length() > 0 && text(R.id.discount_title01).length() > 0
                && ticker().length() > 0 && pager().getAdapter() != null
                && ((ListView) find(R.id.loan_listview)).getAdapter() != null);
    }

    private View find(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private ViewPager pager() {
        return (ViewPager) find(R.id.vp_image_pager);
    }

    /** The texts of the ticker's two views (the shown title and the one before it). */
    private String ticker() {
        TextSwitcher ticker = (TextSwitcher) find(R.id.tv_message);
        return ((TextView) ticker.getChildAt(0)).getText() + "" + ((TextView) ticker.getChildAt(1)).getText();
    }

    /** The page the last tap opened: MyFragmentWebView's url extra; null when nothing opened. */
    private Intent opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null) {
            assertEquals(MyFragmentWebView.class.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    private String tap(int id) {
        find(id).performClick();
        return opened().getStringExtra("url");
    }

    /** Taps every banner page the pager holds and returns the links by banner position. */
    private Map<Integer, String> bannerLinks() {
        Map<Integer, String> links = new TreeMap<>();
        for (int i = 0; i < pager().getChildCount(); i++) {
            pager().getChildAt(i).performClick();
            Intent intent = opened();
            assertEquals("请稍等...", intent.getStringExtra("title"));
            links.put(intent.getIntExtra("position", -1), intent.getStringExtra("url"));
        }
        return links;
    }

    private int dots() {
        return ((ViewGroup) find(R.id.ll_circle02)).getChildCount();
    }

    private String header() {
        ViewGroup texts = (ViewGroup) ((ViewGroup) ((ViewGroup) find(R.id.refresh_root)).getChildAt(0)).getChildAt(1);
        return ((TextView) texts.getChildAt(0)).getText() + "|" + ((TextView) texts.getChildAt(1)).getText();
    }

    /** A finger drag down the home tab by the given distance, then released. */
    private void pullDown(float distance) {
        View view = find(R.id.refresh_root);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + distance * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
    }

    /** From now on the device gives no new fix and the app holds the given city, as if its last fix was there. */
    private void lastFixIn(String city) {
        MyApplication.mlocationClient = new AMapLocationClient(activity);
        Waits.idle(1500); // the fix already on its way lands; the one it asks for next reports to no one
        MyApplication.city = city;
    }

    @Test
    public void settingsStartTheTickerWhichRotatesAndOpensHeadlines() {
        start();
        assertEquals(15000, HomePageFragment.timeqingqiutimeInt);
        assertEquals(6000, HomePageFragment.timeupdateInt);
        assertEquals(1000, HomePageFragment.neardistanceInt);
        assertEquals("信用卡新规:分期手续费须按年化利率展示", ticker());
        assertEquals(H5 + "/jrjnews/detail/2", tap(R.id.tv_message));
        // The next title, after the server's 6 s, has an empty summary: no page opens.
        Waits.until(() -> ticker().contains("望京社区银行网点周末照常营业"));
        find(R.id.tv_message).performClick();
        assertNull(opened());
    }

    /** In 广州市 a headline reload brings no titles: the ticker keeps the title it shows. */
    @Test
    public void tickerKeepsItsTitleWhenAReloadBringsNone() {
        start();
        lastFixIn("广州市");
        Waits.idle(20000); // the reload every 15 s, then the ticker's 6 s ticks
        String shown = ticker();
        Waits.idle(7000);
        assertEquals(shown, ticker());
    }

    /** A location broadcast makes the home tab's receiver let itself go; leaving the app then lets nothing go twice. */
    @Test
    public void leavingAfterALocationBroadcastUnregistersOnce() {
        start();
        activity.sendBroadcast(new Intent(HomePageFragment.ACTION_RECEIVER).putExtra("options", "locationagin")
                .putExtra("location", "116.481,39.990"));
        Waits.idle(300);
        controller.pause().stop().destroy();
    }

    @Test
    public void bannerShowsServerImagesScrollsAndOpensLinks() {
        start();
        assertEquals(2, dots());
        assertEquals("{0=https://h5.example/index/bank/search/cardcenter, 1=" + H5 + "/index/bankList}",
                bannerLinks().toString());
        Waits.until(() -> pager().getCurrentItem() == 1);
        ViewGroup dots = (ViewGroup) find(R.id.ll_circle02);
        assertEquals(R.drawable.red_circle_bg, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.white_circle, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        // Leaving the app stops the carousel: no tick past the 5 s interval reaches the gone tab.
        controller.pause().stop().destroy();
        Waits.idle(6000);
    }

    /** In 深圳市 the carousel's interval is 0: the reloaded banner moves at the default 4 s. */
    @Test
    public void bannerWithAZeroIntervalMovesAtTheDefault() {
        start();
        lastFixIn("深圳市");
        pullDown(300);
        Waits.until(() -> dots() == 3);
        int[] moves = {0};
        pager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                moves[0]++;
            }
        });
        Waits.idle(9000);
        assertTrue(moves[0] > 0);
        controller.pause().stop().destroy();
    }

    @Test
    public void discountSlotsShowOffersAndEmptySlotsTakeNoTap() {
        start();
        assertEquals("超市满100减20|工行信用卡周五专享|咖啡第二杯半价|招行借记卡|",
                text(R.id.discount_title01) + "|" + text(R.id.discount_context01) + "|"
                        + text(R.id.discount_title02) + "|" + text(R.id.discount_context02) + "|" + text(R.id.discount_title03));
        assertEquals(H5 + "/index/bank/preferential/details/2/bank-details/12", tap(R.id.discountclick02));
        assertFalse(find(R.id.discountclick03).isClickable());
    }

    @Test
    public void hotActivityRowsOpenTheirLinks() {
        start();
        ListView list = (ListView) find(R.id.loan_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, find(R.id.loan_more).getVisibility());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(H5 + "/activity/open-day", opened().getStringExtra("url"));
    }

    @Test
    public void productCardsShowAndOpenTheirDetailPages() {
        start();
        assertEquals("工银理财·社区专享30天 3.85 30天 5万 已购买", text(R.id.lczx_name) + " " + text(R.id.lczx_maxExpectedRate)
                + " " + text(R.id.lczx_term) + text(R.id.lczx_termUnit) + " " + text(R.id.lczx_leastAmount) + " " + text(R.id.lczx_views_type));
        assertEquals("建行快贷 30万 无抵押|当天放款|按日计息 已申请", text(R.id.dkc_name) + " " + text(R.id.dkc_loanMaxLimit)
                + text(R.id.dkc_loanMaxLimitUnit) + " " + text(R.id.dkc_miniFeature01) + "|" + text(R.id.dkc_miniFeature02)
                + "|" + text(R.id.dkc_miniFeature03) + " " + text(R.id.dkc_views_type));
        assertEquals("招行Young卡 工银宇宙星座卡", text(R.id.xyk_nameleft) + " " + text(R.id.xyk_nameright));
        assertEquals(H5 + "/index/bank/financing/details/101", tap(R.id.lczx_click));
        assertEquals(H5 + "/index/bank/loan/details/201", tap(R.id.dkc_click));
        assertEquals(H5 + "/index/bank/search/cardcenterDetail/301", tap(R.id.xyk_clickleft));
        assertEquals(H5 + "/index/bank/search/cardcenterDetail/302", tap(R.id.xyk_clickright));
    }

    /** In 广州市 the server has no financing product: the loan and card sections still fill. */
    @Test
    public void loanAndCardsShowWhereNoFinancingProductIs() {
        MyApplication.city = "广州市"; // the last fix, still held by the app
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Waits.until(() -> text(R.id.dkc_name).length() > 0 && text(R.id.xyk_nameright).length() > 0);
        assertEquals("建行快贷 招行Young卡 工银宇宙星座卡", text(R.id.dkc_name) + " " + text(R.id.xyk_nameleft) + " " + text(R.id.xyk_nameright));
        assertEquals("", text(R.id.lczx_name));
    }

    /** In 上海市 the financing product starts at 5000 元, shown as such rather than as 0万. */
    @Test
    public void leastAmountUnderTenThousandShowsInYuan() {
        MyApplication.city = "上海市"; // the last fix, still held by the app
        start();
        assertEquals("工银理财·季季盈 5000元", text(R.id.lczx_name) + " " + text(R.id.lczx_leastAmount));
    }

    @Test
    public void tilesAndMoreLinksOpenTheirCenters() {
        start();
        int[] ids = {R.id.nearby_bank, R.id.dkc_more, R.id.bank_discount, R.id.xyk_more, R.id.palm_bank, R.id.lczx_more,
                R.id.immediately_consult, R.id.discountclick_more, R.id.nearbank02};
        String[] pages = {"/index/bank/search/loan 贷款中心", "/index/bank/search/loan 贷款中心",
                "/index/bank/search/cardcenter 信用卡中心", "/index/bank/search/cardcenter 信用卡中心",
                "/index/bank/search/financing 理财中心", "/index/bank/search/financing 理财中心",
                "/index/bank/preferential/list 银行优惠", "/index/bank/preferential/list 银行优惠", "/index/bankList 银行网点"};
        for (int i = 0; i < ids.length; i++) {
            find(ids[i]).performClick();
            Intent intent = opened();
            assertEquals(H5 + pages[i], intent.getStringExtra("url") + " " + intent.getStringExtra("title"));
        }
    }

    @Test
    public void pullDownPastTheHeaderReloadsTheTab() {
        start();
        Waits.until(() -> "北京市".equals(MyApplication.city));
        pullDown(20);
        Waits.idle(600);
        assertEquals("下拉刷新|", header());
        assertEquals(2, dots());
        pullDown(300);
        assertEquals("正在刷新...|", header());
        Waits.until(() -> dots() == 3 && text(R.id.discount_title03).length() > 0);
        assertEquals("下拉刷新|上次刷新时间:12:23", header());
        // The reload's own links, not the first load's.
        assertEquals("https://h5.example/activity/spring-financing", bannerLinks().get(0));
        assertEquals("加油立减10元", text(R.id.discount_title03));
        assertEquals(H5 + "/index/bank/preferential/details/3/bank-details/13", tap(R.id.discountclick03));
    }

    /** A pull-down in 广州市, where the server has no hot activities, takes the shown rows away. */
    @Test
    public void pullDownWithNoHotActivitiesEmptiesTheList() {
        start();
        Waits.until(() -> "北京市".equals(MyApplication.city));
        lastFixIn("广州市");
        pullDown(300);
        Waits.until(() -> find(R.id.loan_more).getVisibility() == View.GONE);
        Waits.idle(300);
        assertEquals(0, ((ListView) find(R.id.loan_listview)).getChildCount());
    }

    @Test
    public void offlinePullDownToastsAndReloadsNothing() {
        start();
        Waits.until(() -> "北京市".equals(MyApplication.city));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        pullDown(300);
        Waits.until(() -> "请检查网络是否开启".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下拉刷新|上次刷新时间:12:23", header());
        Waits.idle(500);
        assertEquals(2, dots());
    }

    @Test
    public void refreshShowsUnreadAndNewsDotsAndOpeningNewsClearsIt() throws Exception {
        Server.loginInto(RuntimeEnvironment.getApplication(), "13800138000", "123456");
        start();
        find(R.id.tab_find).performClick();
        find(R.id.tab_home).performClick();
        pullDown(300);
        Waits.until(() -> MainActivity.bottom_my_xiaohongdian.getVisibility() == View.VISIBLE
                && MainActivity.bottom_zixun_xiaohongdian.getVisibility() == View.VISIBLE);
        find(R.id.tab_find).performClick();
        assertEquals(View.INVISIBLE, MainActivity.bottom_zixun_xiaohongdian.getVisibility());
        assertEquals(12, activity.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("zxcount", 0));
        find(R.id.tab_home).performClick();
        MainActivity.bottom_zixun_xiaohongdian.setVisibility(View.VISIBLE);
        pullDown(300);
        Waits.until(() -> MainActivity.bottom_zixun_xiaohongdian.getVisibility() == View.INVISIBLE);
    }
}
