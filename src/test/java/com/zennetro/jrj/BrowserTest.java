package com.zennetro.jrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.webview.MyFragmentWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.PermissionCheck.class)
public class BrowserTest {

    /** Opens a page in the browser as the app's screens do, after the app has started. */
    static ActivityController<MyFragmentWebView> open(String url, String title) {
        if (MainActivity.versionName == null) {
            Robolectric.buildActivity(MainActivity.class).setup();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFragmentWebView.class);
        intent.putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(MyFragmentWebView.class, intent).setup();
    }

    @Test
    public void opensThePageWithItsTitleAndGoesBackThenCloses() {
        MyFragmentWebView browser = open("https://h5.portal.example/loan/1", "贷款").get();
        WebView page = MyFragmentWebView.mwebView;
        TextView title = browser.findViewById(R.id.title);
        assertEquals("贷款", title.getText().toString());
        assertEquals("https://h5.portal.example/loan/1", shadowOf(page).getLastLoadedUrl());
        WebTabsTest.assertAppHeaders(page);
        assertTrue(MyFragmentWebView.FlagWeb);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "示例应用");
        assertEquals("贷款", title.getText().toString());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "个人贷款");
        assertEquals("个人贷款", title.getText().toString());
        shadowOf(page).setCanGoBack(true);
        browser.findViewById(R.id.top_back).performClick();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals(false, browser.isFinishing());
        shadowOf(page).setCanGoBack(false);
        browser.findViewById(R.id.top_back).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void dialsATelLinkAfterTheCallPermissionIsGranted() {
        MyFragmentWebView.flag8 = 0;
        Device.permission(Manifest.permission.CALL_PHONE, false);
        MyFragmentWebView browser = open("https://h5.portal.example/bank", "网点").get();
        WebView page = MyFragmentWebView.mwebView;
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:95588"));
        assertEquals(71270, shadowOf(browser).getLastRequestedPermission().requestCode);
        browser.onRequestPermissionsResult(71270, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请检查是否开启拨打电话权限", ShadowToast.getTextOfLatestToast());
        browser.onRequestPermissionsResult(71270, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(false, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://h5.portal.example/bank/2"));
        Intent dial = WebTabsTest.confirmDial(page, "tel:95588");
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:95588", dial.getDataString());
    }

    @Test
    public void ordinaryLinksLoadWithoutTheCallPermission() {
        MyFragmentWebView.flag8 = 0;
        Device.permission(Manifest.permission.CALL_PHONE, false);
        MyFragmentWebView browser = open("https://h5.portal.example/bank", "网点").get();
        WebView page = MyFragmentWebView.mwebView;
        assertEquals(false, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://h5.portal.example/bank/2"));
        assertNull(shadowOf(browser).getLastRequestedPermission());
    }

    @Test
    public void browserKeepsOtherSitesAwayFromTheBridge() {
        Device.permission(Manifest.permission.CALL_PHONE, true);
        open("https://h5.portal.example/loan/1", "贷款");
        WebTabsTest.assertOtherSitesKeptAway(MyFragmentWebView.mwebView);
    }

    @Test
    public void aClosedBrowserLetsGoOfItsWebView() {
        open("https://h5.portal.example/a", "A").pause().stop().destroy();
        assertNull(MyFragmentWebView.mwebView);
        assertEquals(false, MyFragmentWebView.FlagWeb);
    }

    @Test
    public void aClosedBrowserNoLongerOpensTheCamera() {
        Device.camera();
        ActivityController<MyFragmentWebView> first = open("https://h5.portal.example/a", "A");
        MyFragmentWebView second = open("https://h5.portal.example/b", "B").get();
        first.pause().stop().destroy();
        second.sendBroadcast(new Intent("HHHHH").putExtra("options", "androidOpenCamera"));
        Waits.idle(50);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(second).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(second).getNextStartedActivityForResult());
    }
}
