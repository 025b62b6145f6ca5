/*
 * Calls the JRJ JavaScript bridge the way a page would. Tab pages take it from the WebView that
 * FindFragment or SearchFragment keeps in a static field, and the in-app browser takes it from
 * MyFragmentWebView.mwebView. Each test calls android* methods and then checks what the app did:
 * preferences, the started Intents, dialogs, toasts, and the javascript: URL loaded back into the
 * page. startApp resets the static flags and builds a fresh MainActivity before every test,
 * because those statics outlive a test. next drains the application's queue of started activities
 * in order, so a null from it proves that nothing more was started.
 */
package com.zennetro.jrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.activity.PreviewBitmap;
import com.zennetro.jrj.activity.PreviewBitmapSimple;
import com.zennetro.jrj.entity.JsHtml.JavaScriptObject;
import com.zennetro.jrj.fragment.FindFragment;
import com.zennetro.jrj.fragment.SearchFragment;
import com.zennetro.jrj.myActivity.LoginActivity;
import com.zennetro.jrj.myActivity.WeiXinShare;
import com.zennetro.jrj.utils.MyImageView;
import com.zennetro.jrj.webview.MyFragmentWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The page's part: each test calls the JRJ object of a tab page or of the browser as a page would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.PermissionCheck.class)
public class BridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept, not just the activity, so that a test can later pause, stop, restart
     * or hand a new Intent to this same MainActivity.
     */
    private ActivityController<MainActivity> main;
    private MainActivity activity;

    @Before
    public void startApp() {
        // FlagWeb and the two grant counters are static and are set by earlier tests, so they are
        // returned to their starting values here.
        MyFragmentWebView.FlagWeb = false;
        JavaScriptObject.cameraRequestGranted = 0;
        JavaScriptObject.callRequestGranted = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
    }

    /** Opens a tab (1 news, 2 service) and returns its page's JRJ object. */
    private JavaScriptObject tab(int id) {
        // Clicking the tab attaches its fragment, and the short idle lets it create its WebView
        // and register the interface before that is read.
        activity.findViewById(id).performClick();
        Waits.idle(50);
        // tab_find selects FindFragment's page; any other id selects SearchFragment's.
        WebView page = id == R.id.tab_find ? FindFragment.webView : SearchFragment.webView;
        return (JavaScriptObject) shadowOf(page).getJavascriptInterface("JRJ");
    }

    private Intent next() {
        // Robolectric returns null when nothing else was started, which the tests use to prove
        // that there was no second start.
        return shadowOf(app).getNextStartedActivity();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.idle(50);
    }

    @Test
    public void pageLogsInAndTheMineTabLoadsTheProfile() throws Exception {
        // login only returns a token without storing it in the app, so the page is the one that
        // hands the token over.
        String phone = Server.register("123456", "");
        String token = Server.login(phone, "123456");
        JavaScriptObject js = tab(R.id.tab_find);
        js.androidSetUserToken(token);
        // The token set through the bridge reads back unchanged.
        assertEquals(token, js.androidGetUserToken());
        TextView shown = activity.findViewById(R.id.my_user_phone);
        // The Mine tab loads the profile asynchronously once the token is stored, so the phone
        // number appears later.
        Waits.until(() -> phone.equals(shown.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_ll_login).getVisibility());
        // A login broadcast whose token is not the stored one changes nothing.
        shown.setText("");
        activity.sendBroadcast(new Intent("com.zennetro.jrj.tomyfragment").putExtra("options", "login").putExtra("token", "other"));
        Waits.idle(300);
        assertEquals("", shown.getText().toString());
    }

    @Test
    public void browserPageLogsOutBackToTheMineTabThenAsksForNativeLogin() throws Exception {
        String phone = Server.register("123456", "");
        Server.loginInto(app, phone, "123456");
        // The invite code and the push alias are set up front so that the logout can be checked to
        // clear each of them.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("mineInviteCode", "AB12").commit();
        JPushInterface.setAlias(app, phone, null);
        // MainActivity is paused and stopped so that the browser runs in the foreground, as it
        // would on a device.
        main.pause().stop();
        BrowserTest.open("https://h5.app.example/mine/personalData", "个人资料");
        JavaScriptObject js = (JavaScriptObject) shadowOf(MyFragmentWebView.mwebView).getJavascriptInterface("JRJ");
        js.androidLogout();
        assertNull(app.getSharedPreferences("data", Context.MODE_PRIVATE).getString("token", null));
        assertNull(app.getSharedPreferences("data", Context.MODE_PRIVATE).getString("mineInviteCode", null));
        // Logout leaves the push alias empty, not absent.
        assertEquals("", JPushInterface.getAlias(app));
        assertEquals("", js.androidGetUserToken());
        Intent back = next();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The back Intent is delivered to the existing MainActivity as a new Intent, and the
        // activity is then restarted.
        main.newIntent(back).restart().resume();
        Waits.idle(50);
        // The static currentTab shows that the app returned to tab 3, the one that shows the
        // not-logged-in layout.
        assertEquals(3, MainActivity.currentTab);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_ll_not_login).getVisibility());
        // The page that just logged out asks for login once without opening it; then it opens.
        assertTrue(js.androidLogin());
        assertNull(next());
        assertTrue(js.androidLogin());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        js.androidGetMobileInfo();
        // androidGetMobileInfo returns data to the page without starting any screen.
        assertNull(next());
    }

    @Test
    public void pageGetsTheChosenCommunityAndThePosition() throws Exception {
        // Cleared so that the wait below shows that a new position lookup ran.
        MyApplication.address = null;
        JavaScriptObject js = tab(R.id.tab_find);
        Intent picked = new Intent().putExtra("id", "poi-42").putExtra("nearName", "望京花园");
        // Delivers a community picker result straight to the fragment tagged tab0, with request
        // code 1 and result code 0; the page then gets the picked id.
        activity.getFragmentManager().findFragmentByTag("tab0").onActivityResult(1, 0, picked);
        assertEquals("poi-42", js.androidGetNativePoi());
        Waits.until(() -> MyApplication.address != null);
        JSONObject position = new JSONObject(js.androidGetCurrentPosition());
        assertEquals("北京市朝阳区阜通东大街6号", position.getString("address"));
        assertEquals("北京市", position.getString("province"));
        assertEquals("北京市", position.getString("cityName"));
        // The location text is compared exactly as the code formats it.
        assertEquals("116.481,39.99", position.getString("realtimeLocation"));
    }

    @Test
    public void pageCallsANumberAfterThePermission() {
        Device.permission(Manifest.permission.CALL_PHONE, false);
        JavaScriptObject js = tab(R.id.tab_search);
        js.androidCall("95588");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The call asks for CALL_PHONE with request code 71270 and does not dial.
        assertEquals(71270, request.requestCode);
        // Clears the permission screen's Intent so that the dial Intent is the next one read.
        shadowOf(app).clearNextStartedActivities();
        activity.onRequestPermissionsResult(71270, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        js.androidCall("95588");
        confirm();
        Intent dial = next();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:95588", dial.getDataString());
        // A blank number still goes through the confirmation, but it ends in a toast and starts
        // nothing.
        js.androidCall(" ");
        confirm();
        assertEquals("电话号码不可用", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void pageSharesOnceWithTheDownloadedLogo() throws Exception {
        JavaScriptObject js = tab(R.id.tab_find);
        js.androidShare(new JSONObject().put("url", "https://h5.portal.example/news/7").put("title", "理财早知道")
                .put("content", "每日理财资讯").put("largeLogo", "https://h5.finance.example/img/resource/logo.png")
                .put("smallLogo", "https://h5.finance.example/img/resource/s.png").toString());
        // The share starts only after the logo download, so the test waits for the first started
        // activity and then idles for 500 ms so that any duplicate start would be queued.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Waits.idle(500);
        Intent share = next();
        assertNull(next());
        assertEquals(WeiXinShare.class.getName(), share.getComponent().getClassName());
        // The downloaded logo is saved under external storage as Test/share.png, and the share
        // screen uses it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Test/share.png").isFile());
        WeiXinShare screen = Robolectric.buildActivity(WeiXinShare.class, share).setup().get();
        screen.findViewById(R.id.weixin).performClick();
        // ShareAction.lastShared holds the most recent share request, so its fields can be checked
        // without a real share.
        ShareAction.Shared shared = ShareAction.lastShared;
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals("https://h5.portal.example/news/7", shared.url);
        assertEquals("理财早知道", shared.title);
        assertEquals("每日理财资讯", shared.description);
        // The thumbnail is checked only by its width, 70.
        assertEquals(70, shared.thumb.getWidth());
    }

    @Test
    public void olderPageSharesOnceWithTheDownloadedLogo() throws Exception {
        File logo = new File(Environment.getExternalStorageDirectory(), "Test/share.png");
        // The file is deleted first so that the wait for it proves this call downloaded it again.
        logo.delete();
        // The bridge class from the com.raldara.jrjweb package is built directly on the activity,
        // and its own WeiXinShare screen is expected below.
        new com.raldara.jrjweb.entity.JsHtml.JavaScriptObject(activity).androidShare(new JSONObject()
                .put("url", "https://h5.portal.example/news/7").put("title", "理财早知道").put("content", "每日理财资讯")
                .put("largeLogo", "https://h5.finance.example/img/resource/logo.png")
                .put("smallLogo", "https://h5.finance.example/img/resource/s.png").toString());
        Waits.until(logo::isFile);
        Waits.idle(500);
        assertEquals(com.raldara.jrjweb.myActivity.WeiXinShare.class.getName(), next().getComponent().getClassName());
        // As with the other bridge class, only one share screen is started.
        assertNull(next());
    }

    @Test
    public void tabPageTakesAPhotoAfterTheCameraPermission() throws Exception {
        Device.permission(Manifest.permission.CAMERA, false);
        Device.camera();
        JavaScriptObject js = tab(R.id.tab_find);
        js.androidOpenCamera("{\"type\":2}");
        // With CAMERA denied, opening the camera asks for the permission with request code 70997.
        assertEquals(70997, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(70997, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result only shows the toast and starts no camera.
        assertEquals("请检查是否开启拍照权限", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(70997, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant the page has to call again; the grant result alone does not open the
        // camera.
        js.androidOpenCamera("{\"type\":2}");
        Waits.idle(50);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a picture at the path the capture Intent was given, as a camera app would, before
        // the result comes back.
        Device.takePhoto(MyFragmentWebView.getPhotopath());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The page receives the photo as a JPEG data URL passed to its takePhotoCallBack function.
        assertTrue(shadowOf(FindFragment.webView).getLastLoadedUrl().startsWith("javascript:takePhotoCallBack('data:image/jpeg;base64,/9j/"));
    }

    @Test
    public void browserPreviewsThePhotoAndRetakesItWithTheFrontCamera() throws Exception {
        Device.permission(Manifest.permission.CAMERA, true);
        Device.camera();
        MyFragmentWebView browser = BrowserTest.open("https://h5.portal.example/apply", "申请").get();
        JavaScriptObject js = (JavaScriptObject) shadowOf(MyFragmentWebView.mwebView).getJavascriptInterface("JRJ");
        // The second argument, 1, is passed unchanged both times; the test below checks the facing
        // extra that follows from it.
        js.androidPreviewImage(Device.dataUrl("jpeg"), 1);
        Intent preview = next();
        PreviewBitmap screen = Robolectric.buildActivity(PreviewBitmap.class, preview).setup().get();
        MyImageView image = screen.findViewById(R.id.previewbitmap);
        // The preview decodes the data URL into a bitmap and shows it in MyImageView.
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        // preview_no just closes the preview; nothing else is started.
        screen.findViewById(R.id.preview_no).performClick();
        assertTrue(screen.isFinishing());
        js.androidPreviewImage(Device.dataUrl("png"), 1);
        screen = Robolectric.buildActivity(PreviewBitmap.class, next()).setup().get();
        // preview_goback closes the preview and, after an idle, makes the browser start a fresh
        // capture.
        screen.findViewById(R.id.preview_goback).performClick();
        assertTrue(screen.isFinishing());
        Waits.idle(50);
        Intent camera = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture Intent carries CAMERA_FACING set to 1, which the test name calls the front
        // camera.
        assertEquals(1, camera.getIntExtra("android.intent.extras.CAMERA_FACING", -1));
        Device.takePhoto(MyFragmentWebView.getPhotopath());
        shadowOf(browser).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(shadowOf(MyFragmentWebView.mwebView).getLastLoadedUrl().startsWith("javascript:takePhotoCallBack('data:image/jpeg;base64,"));
    }

    @Test
    public void pagePreviewsItsSampleImagesWithTitles() throws Exception {
        JavaScriptObject js = tab(R.id.tab_search);
        // The content array gives one page per entry, with the title and the data URL of each
        // picture.
        js.androidPreviewSampleImage(new JSONObject().put("content", new org.json.JSONArray()
                .put(new JSONObject().put("title", "身份证正面").put("data", Device.dataUrl("jpeg")))
                .put(new JSONObject().put("title", "身份证反面").put("data", Device.dataUrl("png")))).toString());
        PreviewBitmapSimple screen = Robolectric.buildActivity(PreviewBitmapSimple.class, next()).setup().get();
        ViewPager pager = screen.findViewById(R.id.preview_simple_pager);
        TextView title = screen.findViewById(R.id.preview_simple_title);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("身份证正面", title.getText().toString());
        pager.setCurrentItem(1);
        // The title follows the pager's current page.
        assertEquals("身份证反面", title.getText().toString());
        screen.findViewById(R.id.preview_simple_no).performClick();
        assertTrue(screen.isFinishing());
        // Closing the sample preview finishes only that screen, not MainActivity.
        assertFalse(activity.isFinishing());
    }
}
