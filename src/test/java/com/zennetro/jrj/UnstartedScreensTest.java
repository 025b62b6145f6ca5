/*
 * Builds screens directly with Robolectric instead of reaching them through navigation, and checks
 * that each stays open and shows the titles and intent extras it reads, using MineTabTest.text to
 * read views. A second test hosts the jrjweb package's MyFragment in a bare Activity and sends it
 * the tomyfragment broadcast with no extras. It then destroys the host and expects the fragment's
 * static my_xiaohongdian to be null.
 */
package com.zennetro.jrj;

import static com.zennetro.jrj.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.umeng.socialize.ShareAction;
import com.zennetro.jrj.activity.Person;
import com.zennetro.jrj.myActivity.GuanYuActivity;
import com.zennetro.jrj.myActivity.InvitationFriendNo;
import com.zennetro.jrj.myActivity.MyDialog;
import com.zennetro.jrj.myActivity.MyRewardGuiZe;
import com.zennetro.jrj.myActivity.WeiXinShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The screens nothing in the main version starts open when started with their extras; and
 * the older version's mine tab, which nothing hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    @Test
    public void eachScreenOpensWithTheExtrasItReads() {
        // The string "null" counts as a missing value: homeaddress given as "null" is shown as
        // placeholder text, while a real workaddress is shown as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Person.class)
                .putExtra("headPic", "null").putExtra("nickname", "小明").putExtra("phone", "13800138000")
                .putExtra("homeaddress", "null").putExtra("workaddress", "人民路1号");
        Person person = Robolectric.buildActivity(Person.class, intent).setup().get();
        assertEquals("小明", text(person, R.id.person_nickname));
        assertEquals("13800138000", text(person, R.id.person_phone));
        assertEquals("未填写家庭地址", text(person, R.id.person_homeaddress));
        assertEquals("人民路1号", text(person, R.id.person_jobaddress));

        Activity inviteNo = open(InvitationFriendNo.class);
        assertEquals("邀请好友", text(inviteNo, R.id.title));
        // Signed out, the share card carries the download link without an invite code.
        inviteNo.findViewById(R.id.fenxiang).performClick();
        // The next started intent is the one the share click made; building WeiXinShare from it
        // passes on the extras that drive the share.
        Intent share = shadowOf(inviteNo).getNextStartedActivity();
        Robolectric.buildActivity(WeiXinShare.class, share).setup().get().findViewById(R.id.weixin).performClick();
        // lastShared holds what the weixin click shared; no token is stored, so the expected url
        // carries no invite code.
        assertEquals("https://h5.sample-host.example/share-download", ShareAction.lastShared.url);
        assertEquals("关于", text(open(GuanYuActivity.class), R.id.title));
        assertEquals("奖励规则", text(open(MyRewardGuiZe.class), R.id.title));
        // MyDialog is only checked for not finishing during setup.
        assertFalse(open(MyDialog.class).isFinishing());
    }

    @Test
    public void theOlderMineTabIgnoresABroadcastWithoutOptionsAndLetsGoWhenItsActivityEnds() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // commitNow adds the fragment right away, before the broadcast is sent, rather than on a
        // later pass of the looper.
        host.get().getFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.raldara.jrjweb.fragment.MyFragment()).commitNow();
        host.get().sendBroadcast(new Intent("com.zennetro.jrj.tomyfragment"));
        // Idling the main looper delivers the broadcast before the host is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        host.pause().stop().destroy();
        // my_xiaohongdian is static, so a value left after destroy would outlive the fragment and
        // its activity.
        assertNull(com.raldara.jrjweb.fragment.MyFragment.my_xiaohongdian);
    }

    /**
     * Builds with no extras and fails the test at once if the screen finishes itself during setup.
     */
    private static Activity open(Class<? extends Activity> cls) {
        Activity a = Robolectric.buildActivity(cls).setup().get();
        assertFalse(a.isFinishing());
        return a;
    }
}
