/*
 * Tests MyFragmentWebView, the in-app browser. The tests cover opening a page with its title and
 * headers, back navigation, tel: links behind CALL_PHONE, the zoom gestures of the photo preview,
 * and what is left in static fields after the screen is destroyed. open builds the screen the way
 * the app starts it, and BridgeTest uses it as well. Most checks reach the page through the static
 * MyFragmentWebView.mwebView. The zoom tests feed MyImageView hand-built MotionEvents through
 * touch, doubleTap and pinch, and read the zoom back from the image matrix with scale.
 */
package com.zennetro.jrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.activity.PreviewBitmap;
import com.zennetro.jrj.entity.JsHtml.JavaScriptObject;
import com.zennetro.jrj.utils.MyImageView;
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
        // A null versionName is taken as the sign that MainActivity has not yet been built in this
        // test, so it is built once before the browser.
        if (MainActivity.versionName == null) {
            Robolectric.buildActivity(MainActivity.class).setup();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFragmentWebView.class);
        intent.putExtra("url", url).putExtra("title", title);
        // The page URL and its title travel as the url and title extras.
        return Robolectric.buildActivity(MyFragmentWebView.class, intent).setup();
    }

    @Test
    public void opensThePageWithItsTitleAndGoesBackThenCloses() {
        MyFragmentWebView browser = open("https://h5.portal.example/loan/1", "贷款").get();
        WebView page = MyFragmentWebView.mwebView;
        TextView title = browser.findViewById(R.id.title);
        assertEquals("贷款", title.getText().toString());
        assertEquals("https://h5.portal.example/loan/1", shadowOf(page).getLastLoadedUrl());
        // The same header check is used for the tab pages, so the browser loads with the same
        // request headers as they do.
        WebTabsTest.assertAppHeaders(page);
        assertTrue(MyFragmentWebView.FlagWeb);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "示例应用");
        // A received title of 示例应用 leaves the given title in place, while any other received title
        // replaces it.
        assertEquals("贷款", title.getText().toString());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "个人贷款");
        assertEquals("个人贷款", title.getText().toString());
        shadowOf(page).setCanGoBack(true);
        browser.findViewById(R.id.top_back).performClick();
        // While the page can go back, the back button calls goBack once and keeps the screen open;
        // otherwise it finishes.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals(false, browser.isFinishing());
        shadowOf(page).setCanGoBack(false);
        browser.findViewById(R.id.top_back).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void dialsATelLinkAfterTheCallPermissionIsGranted() {
        MyFragmentWebView.callRequestGranted = 0;
        Device.permission(Manifest.permission.CALL_PHONE, false);
        MyFragmentWebView browser = open("https://h5.portal.example/bank", "网点").get();
        WebView page = MyFragmentWebView.mwebView;
        // Returning true means the browser handles the tel: link itself instead of loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:95588"));
        assertEquals(71270, shadowOf(browser).getLastRequestedPermission().requestCode);
        browser.onRequestPermissionsResult(71270, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result shows the toast and dials nothing.
        assertEquals("请检查是否开启拨打电话权限", ShadowToast.getTextOfLatestToast());
        browser.onRequestPermissionsResult(71270, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Ordinary links stay with the WebView, which is the false result.
        assertEquals(false, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://h5.portal.example/bank/2"));
        Intent dial = WebTabsTest.confirmDial(page, "tel:95588");
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:95588", dial.getDataString());
    }

    /** Opens the page's photo in the preview and returns the picture, fitted to the screen. */
    private static MyImageView preview() {
        open("https://h5.portal.example/apply", "申请");
        JavaScriptObject js = (JavaScriptObject) shadowOf(MyFragmentWebView.mwebView).getJavascriptInterface("JRJ");
        js.androidPreviewImage(Device.dataUrl("jpeg"), 1);
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyImageView image = Robolectric.buildActivity(PreviewBitmap.class, preview).setup().get().findViewById(R.id.previewbitmap);
        Waits.idle(50);
        return image;
    }

    private static float scale(MyImageView image) {
        // Only MSCALE_X is read, which treats the zoom as the same on both axes.
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void touch(MyImageView image, long down, long at, int action, float... xs) {
        // Builds one pointer per x value, with ids 0, 1 and so on, all at the vertical middle of
        // the view.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xs[i];
            points[i].y = image.getHeight() / 2f;
        }
        // The event goes straight to onTouchEvent rather than through dispatch; every flag and
        // state argument is 0 and the precisions are 1.
        image.onTouchEvent(MotionEvent.obtain(down, at, action, xs.length, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two taps 150 ms apart in the middle of the picture. */
    private static void doubleTap(MyImageView image) {
        long t = SystemClock.uptimeMillis();
        // Both taps land in the horizontal middle, so a zoom happens about the centre.
        float x = image.getWidth() / 2f;
        touch(image, t, t, MotionEvent.ACTION_DOWN, x);
        touch(image, t, t + 50, MotionEvent.ACTION_UP, x);
        touch(image, t + 150, t + 150, MotionEvent.ACTION_DOWN, x);
        touch(image, t + 150, t + 200, MotionEvent.ACTION_UP, x);
    }

    /** Two fingers about the middle move apart; the zoom starts at span 400 and follows to the given span. */
    private static void pinch(MyImageView image, float span) {
        long t = SystemClock.uptimeMillis();
        float c = image.getWidth() / 2f;
        // The fingers start 300 apart and first spread to 400, where the zoom begins, so the final
        // scale is span / 400; for example 1198 / 400 = 2.995.
        touch(image, t, t, MotionEvent.ACTION_DOWN, c - 150);
        // Setting pointer index 1 in the action bits marks the second finger as the one going
        // down.
        touch(image, t, t + 10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, c - 150, c + 150);
        touch(image, t, t + 20, MotionEvent.ACTION_MOVE, c - 200, c + 200);
        touch(image, t, t + 30, MotionEvent.ACTION_MOVE, c - span / 2, c + span / 2);
        touch(image, t, t + 40, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, c - span / 2, c + span / 2);
        touch(image, t, t + 50, MotionEvent.ACTION_UP, c - span / 2);
        // Lets any settling animation finish before the scale is read.
        Waits.idle(500);
    }

    @Test
    public void aDoubleTapWhileTheScreenIsBusyZoomsTheImageToThreeTimesAndNoFurther() throws Exception {
        MyImageView image = preview();
        assertEquals(1.0f, scale(image), 0);
        doubleTap(image);
        // Once the zoom has sent its first step, the screen does other work for 300 ms.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(5);
        }
        // Sleeping in real time makes the queued animation steps run late, all at once.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Even with the late steps, the scale may not overshoot 3; the tolerance allows for float
        // rounding.
        assertTrue(scale(image) <= 3.0001f);
        Waits.idle(1000);
        assertEquals(3.0f, scale(image), 0.0001f);
        doubleTap(image);
        Waits.idle(1000);
        // A second double tap at 3 times zooms back out to 1.
        assertEquals(1.0f, scale(image), 0.0001f);
    }

    @Test
    public void aDoubleTapAfterAPinchToTheMaximumZoomsBackOut() {
        MyImageView image = preview();
        pinch(image, 1198);
        // The pinch ends at 2.995, just under the 3 times maximum.
        assertEquals(2.995f, scale(image), 0.0001f);
        doubleTap(image);
        Waits.idle(1000);
        // Close to the maximum, a double tap zooms out to 1 rather than in.
        assertEquals(1.0f, scale(image), 0.0001f);
    }

    @Test
    public void ordinaryLinksLoadWithoutTheCallPermission() {
        MyFragmentWebView.callRequestGranted = 0;
        Device.permission(Manifest.permission.CALL_PHONE, false);
        MyFragmentWebView browser = open("https://h5.portal.example/bank", "网点").get();
        WebView page = MyFragmentWebView.mwebView;
        assertEquals(false, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://h5.portal.example/bank/2"));
        // No permission is requested when the page follows an ordinary link.
        assertNull(shadowOf(browser).getLastRequestedPermission());
    }

    @Test
    public void browserKeepsOtherSitesAwayFromTheBridge() {
        Device.permission(Manifest.permission.CALL_PHONE, true);
        open("https://h5.portal.example/loan/1", "贷款");
        // The shared check from WebTabsTest is applied here to the browser's WebView.
        WebTabsTest.assertOtherSitesKeptAway(MyFragmentWebView.mwebView);
    }

    @Test
    public void aClosedBrowserLetsGoOfItsWebView() {
        open("https://h5.portal.example/a", "A").pause().stop().destroy();
        // Destroying the browser nulls the static WebView and sets FlagWeb back to false.
        assertNull(MyFragmentWebView.mwebView);
        assertEquals(false, MyFragmentWebView.FlagWeb);
    }

    @Test
    public void aClosedBrowserNoLongerOpensTheCamera() {
        Device.camera();
        ActivityController<MyFragmentWebView> first = open("https://h5.portal.example/a", "A");
        MyFragmentWebView second = open("https://h5.portal.example/b", "B").get();
        // The first browser is destroyed before the broadcast, so only the second one may react to
        // it.
        first.pause().stop().destroy();
        second.sendBroadcast(new Intent("HHHHH").putExtra("options", "androidOpenCamera"));
        Waits.idle(50);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(second).getNextStartedActivityForResult().intent.getAction());
        // Exactly one capture is started for the broadcast, and it is the second browser that
        // starts it.
        assertNull(shadowOf(second).getNextStartedActivityForResult());
    }
}
