/*
 * Tests the mine tab of MainActivity with Robolectric against the local server. It covers the
 * profile header, the rows that check the stored token before opening a web page or the login
 * screen, the about page, feedback, invite sharing and cache clearing. The helpers reset the app's
 * preferences and the web-view statics, start MainActivity on the mine tab, and catch the intent a
 * row click starts. Robolectric only records started activities, so the tests build the next
 * screen from that intent themselves. Tokens come from the server's seeded accounts or from
 * accounts registered during the test.
 */
package com.zennetro.jrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.fragment.MyFragment;
import com.zennetro.jrj.myActivity.FanKui;
import com.zennetro.jrj.myActivity.InvitationFriendHas;
import com.zennetro.jrj.myActivity.LoginActivity;
import com.zennetro.jrj.myActivity.WeiXinShare;
import com.zennetro.jrj.webview.MyFragmentWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The mine tab: profile header, token-checked pages, about, feedback, sharing and clearing the cache, from MainActivity against the local server. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * This preference file, named data, holds the token, nickname, phone, invite code and badge
     * count that these tests set and read.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /** Stores the token (none if null), starts the app and opens the mine tab. */
    static ActivityController<MainActivity> start(String token) {
        // Clearing first keeps values from an earlier test from leaking in. Passing null to
        // putString removes the key, so a null token leaves none stored.
        prefs().edit().clear().putString("token", token).commit();
        // These statics outlive a single activity in the test process, so they are reset before
        // each start.
        MyFragmentWebView.FlagWeb = false;
        MyFragmentWebView.mwebView = null;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_my).performClick();
        // The idle gives the tab's first requests time to come back.
        Waits.idle(300);
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a row and waits for the screen it starts. */
    static Intent open(Activity activity, int id) {
        // Clearing earlier starts makes sure the intent returned is the one this click started.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        // A row may start its screen only after a server check, so the test waits for the start
        // instead of reading it at once.
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void profileHeaderFromTheServerOrStoredValuesAndTheBadge() throws Exception {
        MainActivity main = start(null).get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_ll_not_login).getVisibility());

        String phone = Server.register("123456", "");
        // The badge count is set before logging in. clear() also drops anything the first start
        // stored.
        prefs().edit().clear().putInt("mycount", 3).commit();
        Server.loginInto(main, phone, "123456");
        // A fresh MainActivity is built so the header loads with the new token.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        Activity m = main;
        Waits.until(() -> text(m, R.id.my_user_phone).equals(phone));
        assertEquals("未填写昵称", text(main, R.id.my_user_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_ll_login).getVisibility());
        assertEquals("未填写昵称", prefs().getString("nickname", null));
        // The stored invite code must have exactly seven characters.
        assertEquals(7, prefs().getString("mineInviteCode", "").length());
        assertEquals("3", text(main, R.id.my_xiaohongdian));

        // The server refuses the token: the header falls back to what was stored.
        prefs().edit().putString("token", "expired").putString("nickname", "老王").putString("phone", "13912345678").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity m2 = main;
        Waits.until(() -> text(m2, R.id.my_user_name).equals("老王"));
        assertEquals("13912345678", text(main, R.id.my_user_phone));
    }

    @Test
    public void checkedPagesOpenWithAValidTokenElseLogin() throws Exception {
        String token = Server.login("13800138000", "123456");
        MainActivity main = start(token).get();
        prefs().edit().putInt("mycount", 4).commit();
        // Rows, paths and titles are parallel arrays. For example, index 2 pairs R.id.collect with
        // /mine/collect and its title.
        int[] rows = {R.id.my_ll_login, R.id.info, R.id.collect, R.id.daikuan, R.id.licai, R.id.make_card};
        String[] paths = {"/mine/personalData", "/mine/message", "/mine/collect", "/mine/loan", "/mine/financing", "/mine/credit-card"};
        String[] titles = {"个人信息", "我的消息", "收藏", "贷款", "理财", "信用卡"};
        for (int i = 0; i < rows.length; i++) {
            Intent page = open(main, rows[i]);
            assertEquals(MyFragmentWebView.class.getName(), page.getComponent().getClassName());
            assertEquals("https://h5.app.example" + paths[i], page.getStringExtra("url"));
            assertEquals(titles[i], page.getStringExtra("title"));
        }
        // Opening the messages cleared the badge.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.my_xiaohongdian).getVisibility());
        // The count is removed from preferences rather than set to zero.
        assertFalse(prefs().contains("mycount"));

        // With a token the server does not know, every row must start LoginActivity instead of its
        // page.
        prefs().edit().putString("token", "no-such-token").commit();
        for (int row : rows) {
            assertEquals(LoginActivity.class.getName(), open(main, row).getComponent().getClassName());
        }
        // The check itself fails: a toast, the financing row's through MyToast.
        prefs().edit().putString("token", "%").commit();
        main.findViewById(R.id.collect).performClick();
        Waits.until(() -> "网页打不开,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The collect row's failure is a plain toast text. The financing row's toast has its own
        // view, so its text is read from R.id.toast_text and its gravity must be centered.
        main.findViewById(R.id.licai).performClick();
        Waits.until(() -> ShadowToast.getLatestToast().getView() != null);
        assertEquals("无法打开网页,请检查网络!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        prefs().edit().remove("token").commit();
        // With no token at all, these rows and the share button also start LoginActivity.
        for (int row : new int[] {R.id.info, R.id.collect, R.id.daikuan, R.id.licai, R.id.make_card, R.id.share_button}) {
            assertEquals(LoginActivity.class.getName(), open(main, row).getComponent().getClassName());
        }
    }

    @Test
    public void leavingTheAppBeforeTheRepliesComeNeitherCrashesNorKeepsTheTab() throws Exception {
        ActivityController<MainActivity> main = start(Server.login("13800138000", "123456"));
        // The first idle lets the start-up requests finish, so only the clicks below are still
        // pending when the activity is destroyed.
        Waits.idle(1500);
        // The page checks and the rewards summary are answered after the activity is gone.
        main.get().findViewById(R.id.collect).performClick();
        main.get().findViewById(R.id.licai).performClick();
        main.get().findViewById(R.id.my_reward_button01).performClick();
        main.pause().stop().destroy();
        Waits.idle(1500);
        // The fragment's static badge view must be null after destroy, so no view of the dead
        // activity is kept in the static field.
        assertNull(MyFragment.my_xiaohongdian);
    }

    @Test
    public void aboutOpensThePageForThisVersion() {
        MainActivity main = start(null).get();
        Intent page = open(main, R.id.ll_about_mine);
        assertEquals(MyFragmentWebView.class.getName(), page.getComponent().getClassName());
        // The URL must carry the version name that MainActivity holds in a static field.
        assertEquals("https://h5.app.example/mine/about?version=" + MainActivity.versionName, page.getStringExtra("url"));
        assertNotNull(MainActivity.versionName);
        assertEquals("关于", page.getStringExtra("title"));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        MainActivity main = start(Server.login("13900139000", "654321")).get();
        FanKui fanKui = Robolectric.buildActivity(FanKui.class, open(main, R.id.ll_opinion)).setup().get();
        View send = fanKui.findViewById(R.id.withdrawals02);
        EditText text = fanKui.findViewById(R.id.edittext);
        // Two spaces count 2 on the counter, but the text is still blank, so the send button stays
        // disabled.
        text.setText("  ");
        assertEquals("2", text(fanKui, R.id.sdk_status_ch_counter));
        assertFalse(send.isEnabled());
        text.setText("希望增加夜间模式");
        assertTrue(send.isEnabled());
        send.performClick();
        Waits.until(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clearTheCache() throws Exception {
        MainActivity main = start(null).get();
        // The idle lets the home tab finish caching its pictures before the test adds its own
        // file.
        Waits.idle(2000);
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "page.bin"))) {
            // The file adds 3 × 1024 × 1024 = 3,145,728 zero bytes, a known size for the dialog to
            // report.
            out.write(new byte[3 * 1024 * 1024]);
        }
        main.findViewById(R.id.myclear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 3 MB plus the pictures the home tab cached.
        assertTrue(((TextView) dialog.findViewById(R.id.clean_hc)).getText().toString().startsWith("3.0"));
        dialog.findViewById(R.id.clean_ok).performClick();
        assertFalse(dialog.isShowing());
        // After confirming, the row reads 0MB, and a second click only shows the toast that there
        // is nothing to clear.
        assertEquals("0MB", text(main, R.id.clear_size));
        ShadowToast.reset();
        main.findViewById(R.id.myclear).performClick();
        assertEquals("暂无缓存可清理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTheAppWithTheInviteCode() throws Exception {
        MainActivity main = start(Server.login("13800138000", "123456")).get();
        // The share row needs the invite code stored by the header load, so the test first waits
        // for the seeded account's code 8001234.
        Waits.until(() -> "8001234".equals(prefs().getString("mineInviteCode", null)));
        Intent invite = open(main, R.id.share_button);
        assertEquals(InvitationFriendHas.class.getName(), invite.getComponent().getClassName());
        InvitationFriendHas has = Robolectric.buildActivity(InvitationFriendHas.class, invite).setup().get();
        assertEquals("8001234", text(has, R.id.yaoqingma));
        assertEquals("邀请好友", text(has, R.id.title));
        ImageView qr = has.findViewById(R.id.erweima);
        // The QR image may be set after setup, so the test polls until a bitmap 160 pixels wide is
        // in place.
        Waits.until(() -> qr.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() == 160);

        Intent share = open(has, R.id.sharefriend);
        // The options value down marks a download share, unlike the ad value used in the last
        // test.
        assertEquals("down", share.getStringExtra("options"));
        WeiXinShare weiXin = Robolectric.buildActivity(WeiXinShare.class, share).setup().get();
        int[] buttons = {R.id.weixin, R.id.weixinzone, R.id.qq, R.id.qqzone};
        SHARE_MEDIA[] media = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
        for (int i = 0; i < buttons.length; i++) {
            // lastShared is reset before each click so a share left from the previous button
            // cannot pass the checks.
            ShareAction.lastShared = null;
            weiXin.findViewById(buttons[i]).performClick();
            ShareAction.Shared shared = ShareAction.lastShared;
            assertEquals(media[i], shared.platform);
            // Each of the four platforms must receive the same download link, carrying the invite
            // code.
            assertEquals("https://h5.sample-host.example/share-download?inviteRegisterCode=8001234", shared.url);
            assertTrue(shared.description.contains("8001234"));
            assertNotNull(shared.thumb);
        }
    }

    @Test
    public void theFailedCheckToastShowsAtAnyClockForTheShortTime() throws Exception {
        // A % token makes the financing row's check fail and show its custom toast.
        MainActivity main = start("%").get();
        // 30 days on, the clock's milliseconds no longer fit in 31 bits.
        ShadowSystemClock.advanceBy(Duration.ofDays(30));
        ShadowToast.reset();
        main.findViewById(R.id.licai).performClick();
        Waits.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("无法打开网页,请检查网络!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void anAdShareWithoutItsPictureUsesTheAppIcon() throws Exception {
        // The ad share's picture is expected at Test/share.png on external storage.
        File picture = new File(Environment.getExternalStorageDirectory(), "Test/share.png");
        picture.getParentFile().mkdirs();
        Bitmap icon = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.mipmap.icon);
        Intent ad = new Intent().putExtra("options", "ad").putExtra("url", "https://h5.portal.example/news/7")
                .putExtra("title", "理财早知道").putExtra("content", "每日理财资讯");
        // A first ad with its picture, then one whose picture is gone.
        for (int width : new int[] {70, icon.getWidth()}) {
            // The first pass writes a 70×70 PNG, so the thumb must be 70 wide. The second pass
            // deletes the file, so the thumb must be as wide as the app icon.
            if (width == 70) {
                try (FileOutputStream out = new FileOutputStream(picture)) {
                    Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } else {
                assertTrue(picture.delete());
            }
            ShareAction.lastShared = null;
            // Each pass builds a new share screen from a copy of the same ad intent.
            WeiXinShare share = Robolectric.buildActivity(WeiXinShare.class, new Intent(ad)).setup().get();
            share.findViewById(R.id.weixin).performClick();
            assertEquals(width, ShareAction.lastShared.thumb.getWidth());
        }
    }
}
