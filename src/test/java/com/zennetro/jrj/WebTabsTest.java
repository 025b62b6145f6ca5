/*
 * Robolectric tests of the news tab (tab_find) and the service tab (tab_search) in MainActivity.
 * Each test builds a fresh activity, clicks a tab and lets the looper run. It then takes the tab's
 * WebView from the static FindFragment.webView or SearchFragment.webView field and calls that
 * view's WebViewClient and WebChromeClient directly through its shadow, so no real page load is
 * needed. Shared helpers check the headers sent with the load, confirm a tel: dialog, and check
 * the settings and client answers that guard the "JRJ" bridge.
 */
package com.zennetro.jrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.entity.JsHtml.JavaScriptObject;
import com.zennetro.jrj.fragment.FindFragment;
import com.zennetro.jrj.fragment.SearchFragment;
import com.zennetro.jrj.myActivity.LoginActivity;
import com.zennetro.jrj.webview.MyFragmentWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {

    /** The headers both tab pages and the browser send with their page. */
    static void assertAppHeaders(WebView page) {
        // This map comes from the latest loadUrl(url, headers) call only, so a later load without
        // headers would replace it.
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        assertEquals(MyApplication.nettypestring, headers.get("app-nettype"));
        assertEquals(String.valueOf(MainActivity.localCode), headers.get("app_version_code"));
        assertEquals(MainActivity.versionName, headers.get("app_version"));
        // Pinning the value keeps the check above from passing when both the header and the field
        // are null.
        assertEquals("1.0", MainActivity.versionName);
        assertEquals("android", headers.get("app_system"));
    }

    /** Answers a tel: link and confirms the dialog; returns the dial intent started. */
    static Intent confirmDial(WebView page, String link) {
        // A true result means the WebView does not load the tel: link itself. The client shows a
        // confirm dialog instead.
        assertEquals(true, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This gives the work posted by the click time to run before the started intent is read.
        Waits.idle(50);
        // This takes the next unread started intent from the queue, or null if there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * What a page with the bridge keeps from other sites: no plain http parts in its secure pages,
     * the position for the app's own https pages only, and links to other sites opened outside the app.
     */
    static void assertOtherSitesKeptAway(WebView page) {
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // A lambda can only capture effectively final locals, so the callback writes its answer
        // into this one-slot array.
        boolean[] granted = new boolean[1];
        GeolocationPermissions.Callback answer = (origin, allow, retain) -> granted[0] = allow;
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://h5.portal.example", answer);
        assertTrue(granted[0]);
        // The second answer overwrites the first. The true-then-false order therefore proves this
        // prompt was answered, and answered with a refusal.
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.other.example", answer);
        assertFalse(granted[0]);
        // Intents left over from earlier steps are dropped here, so the read below sees only the
        // one started by the override.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.other.example/offer"));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.other.example/offer", view.getDataString());
        // A link on an unlisted host returns false, so the WebView loads it in place.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://h5.finance.example/news/2"));
    }

    @Test
    public void newsTabLoadsItsPageWithHeadersAndDialsTelLinks() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The news page is made when its tab opens, so its title finds currentTab == 1: no back arrow.
        assertNull(activity.getFragmentManager().findFragmentByTag("tab1"));
        // Opening the tab creates the fragment and loads its page. The idle lets the fragment
        // transaction run.
        activity.findViewById(R.id.tab_find).performClick();
        Waits.idle(50);
        WebView page = FindFragment.webView;
        // The expected URL is the h5.portal.example host followed by Constants.ZIXUN_URL.
        String index = "https://h5.portal.example" + Constants.ZIXUN_URL;
        assertEquals(index, shadowOf(page).getLastLoadedUrl());
        assertAppHeaders(page);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, Server.title(index));
        assertEquals(View.INVISIBLE, ((View) page.getParent()).findViewById(R.id.top_back).getVisibility());
        // The bridge object is registered under the name "JRJ".
        assertTrue(shadowOf(page).getJavascriptInterface("JRJ") instanceof JavaScriptObject);
        // For example, tel:02112345678 must start ACTION_CALL with that exact data, once the
        // dialog is confirmed.
        Intent dial = confirmDial(page, "tel:02112345678");
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:02112345678", dial.getDataString());
        // A link on the tab's own host stays inside the WebView.
        assertEquals(false, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://h5.portal.example/news/1"));
    }

    @Test
    public void serviceTabShowsOrHidesTheBottomBarByPageTitle() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_search).performClick();
        Waits.idle(50);
        WebView page = SearchFragment.webView;
        assertEquals("https://h5.portal.example/service/index", shadowOf(page).getLastLoadedUrl());
        assertAppHeaders(page);
        View bar = activity.findViewById(R.id.bottom_bar);
        TextView title = ((View) page.getParent()).findViewById(R.id.title);
        // A title other than the index page's hides the bottom bar and is copied into the title
        // view. The idle runs any UI work the callback posts.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "贷款申请");
        Waits.idle(50);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("贷款申请", title.getText().toString());
        // The index page's own title, as the server serves it, brings the bar back.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, Server.title("https://h5.portal.example/service/index"));
        Waits.idle(50);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // For the service tab only the dialled number is checked, not the intent's action.
        Intent dial = confirmDial(page, "tel:95588");
        assertEquals("tel:95588", dial.getDataString());
    }

    @Test
    public void tabPagesKeepOtherSitesAwayFromTheBridge() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both tabs are opened, so both static WebView fields are filled before the checks.
        activity.findViewById(R.id.tab_find).performClick();
        activity.findViewById(R.id.tab_search).performClick();
        Waits.idle(50);
        assertOtherSitesKeptAway(FindFragment.webView);
        assertOtherSitesKeptAway(SearchFragment.webView);
    }

    @Test
    public void tabPagesLetGoOfTheirWebViewsWhenTheAppCloses() {
        // The static flag is set before the activity is built, so the result does not depend on
        // what an earlier test left in it.
        MyFragmentWebView.FlagWeb = false;
        // The controller is kept so the test can drive pause, stop and destroy itself later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_find).performClick();
        Waits.idle(50);
        // The news page asks for login; the system then closes the app's main screen behind it.
        ((JavaScriptObject) shadowOf(FindFragment.webView).getJavascriptInterface("JRJ")).androidLogin();
        // The intent started by androidLogin is handed to the login screen, so that screen gets
        // the same extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Destroying the main activity must clear the static fields checked below.
        main.pause().stop().destroy();
        assertNull(FindFragment.webView);
        assertFalse(FindFragment.FindFlagWeb);
        assertNull(SearchFragment.webView);
        // The login screen left open goes back with no tab page to call.
        login.findViewById(R.id.top_back).performClick();
        // The back click must finish the login screen even though both static WebView fields are
        // null.
        assertTrue(login.isFinishing());
    }
}
