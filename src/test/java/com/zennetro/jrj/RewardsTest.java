/*
 * Drives the mine tab's rewards flow against the local server through Robolectric. mineTab logs in
 * and opens the tab, next catches the screen that tab starts, and cell binds one list row for
 * inspection. The numbers 13800138000 and 13500135000 are expected to have rewards or withdrawals
 * on the server, while a freshly registered number has none and gets MyReward instead of
 * MyRewardDetails. MyFragment.phone and MyApplication.city are static, so the helpers reset or
 * restore them around each use.
 */
package com.zennetro.jrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.fragment.MyFragment;
import com.zennetro.jrj.myActivity.MyReward;
import com.zennetro.jrj.myActivity.MyRewardDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The mine tab's rewards row opens the screen that the wallet summary's hasDetails picks. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /** Logs the user in, shows the mine tab as the app's start would and returns it once the profile request has answered. */
    static MainActivity mineTab(String phone, String password) throws Exception {
        // Server.loginInto writes the token into the "data" preferences before MainActivity is
        // built, so the requests the tab sends carry this account's token.
        Server.loginInto(RuntimeEnvironment.getApplication(), phone, password);
        // The static phone may still hold an earlier test's number; clearing it means the wait
        // below ends only on this login's profile reply.
        MyFragment.phone = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        Waits.until(() -> phone.equals(MyFragment.phone));
        return main;
    }

    /** Waits for the activity to start the given screen and builds it from the intent. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // A one-element array lets the lambda record the intent, because a lambda can only capture
        // effectively final locals.
        Intent[] started = new Intent[1];
        Waits.until(() -> {
            // Each poll takes one started intent off the queue, and intents for other screens are
            // dropped, so the match is the first start of cls still queued.
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(cls.getName())) started[0] = i;
            return started[0] != null;
        });
        // Building from the captured intent gives the new screen the extras the caller put in it.
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /**
     * Binds the row with no convertView, so the cell shows only that item's data and no recycled
     * row's state.
     */
    static TextView cell(ListView list, int row, int id) {
        return (TextView) list.getAdapter().getView(row, null, list).findViewById(id);
    }

    @Test
    public void userWithRewardsSeesBalanceAndBothLists() throws Exception {
        MainActivity main = mineTab("13800138000", "123456");
        main.findViewById(R.id.my_reward_button01).performClick();
        MyRewardDetails details = next(main, MyRewardDetails.class);
        ListView rewards = details.findViewById(R.id.jianglimingxi);
        ListView withdrawals = details.findViewById(R.id.jianglimingxi_right);
        // Both adapters and the balance arrive with separate server replies; waiting for the
        // "13.5" balance as well means the summary reply has also been applied.
        Waits.until(() -> rewards.getAdapter() != null && withdrawals.getAdapter() != null
                && "13.5".equals(((TextView) details.findViewById(R.id.tv_reward_money)).getText().toString()));
        // This account's data gives three reward entries and one withdrawal; the checks below read
        // row 0 of each list.
        assertEquals(3, rewards.getAdapter().getCount());
        assertEquals("2024.03.12", cell(rewards, 0, R.id.my_reward_date).getText().toString());
        assertEquals("8.5", cell(rewards, 0, R.id.money).getText().toString());
        assertEquals("活动奖励", cell(rewards, 0, R.id.child_item_text).getText().toString());
        assertEquals(1, withdrawals.getAdapter().getCount());
        TextView status = cell(withdrawals, 0, R.id.tixian_state);
        assertEquals("提现成功", status.getText().toString());
        // A successful withdrawal is drawn in tv_green; the reused-row test covers the colour of a
        // waiting one.
        assertEquals(details.getResources().getColor(R.color.tv_green), status.getCurrentTextColor());
        // The right-hand header swaps the lists; INVISIBLE keeps the hidden list's space in the
        // layout, unlike GONE.
        details.findViewById(R.id.tv_reward_right).performClick();
        assertEquals(View.VISIBLE, withdrawals.getVisibility());
        assertEquals(View.INVISIBLE, rewards.getVisibility());
    }

    @Test
    public void userWithoutRewardsGetsTheActivityPage() throws Exception {
        // A freshly registered number with an empty invite code has no rewards, so the same row
        // starts MyReward instead.
        MainActivity main = mineTab(Server.register("123456", ""), "123456");
        main.findViewById(R.id.my_reward_button01).performClick();
        MyReward reward = next(main, MyReward.class);
        // ll_circle04 gets one dot per banner entry, so two children mean the pager's two entries
        // are loaded.
        Waits.until(() -> ((ViewGroup) reward.findViewById(R.id.ll_circle04)).getChildCount() == 2);
        assertEquals(2, ((ViewPager) reward.findViewById(R.id.my_rewar_image_pager02)).getAdapter().getCount());
    }

    /** Taps the arrow of the list's shown row i and returns whether that row is open afterwards. */
    static boolean tapArrow(ListView list, int i, int child) {
        // getChildAt counts rows on screen, not adapter positions, so i must be a row currently
        // laid out.
        list.getChildAt(i).findViewById(R.id.my_reward_img).performClick();
        return open(list, i, child);
    }

    static boolean open(ListView list, int i, int child) {
        // Reading after Waits.idle(300) gives work the tap posted, such as an expand, 300 ms to
        // run first.
        Waits.idle(300);
        return list.getChildAt(i).findViewById(child).getVisibility() == View.VISIBLE;
    }

    @Test
    public void anOpenedRowStaysOpenWhenTheListBindsItAgain() throws Exception {
        MainActivity main = mineTab("13800138000", "123456");
        main.findViewById(R.id.my_reward_button01).performClick();
        MyRewardDetails details = next(main, MyRewardDetails.class);
        ListView rewards = details.findViewById(R.id.jianglimingxi);
        ListView withdrawals = details.findViewById(R.id.jianglimingxi_right);
        // Waiting on child counts rather than adapter counts ensures the rows are laid out, so
        // getChildAt(0) is not null.
        Waits.until(() -> rewards.getChildCount() == 3 && withdrawals.getChildCount() == 1);
        assertTrue(tapArrow(rewards, 0, R.id.child_item));
        assertTrue(tapArrow(withdrawals, 0, R.id.child_item02));
        // a data refresh binds every shown row again
        ((BaseAdapter) rewards.getAdapter()).notifyDataSetChanged();
        ((BaseAdapter) withdrawals.getAdapter()).notifyDataSetChanged();
        // The test expects the open state to survive the rebind, so it cannot live only in the row
        // view that the adapter binds again.
        assertTrue(open(rewards, 0, R.id.child_item));
        assertTrue(open(withdrawals, 0, R.id.child_item02));
        // A second tap on the same arrow closes the row, so the arrow toggles rather than only
        // opening.
        assertFalse(tapArrow(rewards, 0, R.id.child_item));
        assertFalse(tapArrow(withdrawals, 0, R.id.child_item02));
    }

    @Test
    public void theOlderDetailsScreenKeepsAnOpenedRowOpenToo() throws Exception {
        Server.loginInto(RuntimeEnvironment.getApplication(), "13800138000", "123456");
        // The jrjweb package's MyRewardDetails is built directly, with only the stored token,
        // instead of being reached through the mine tab.
        Activity details = Robolectric.buildActivity(com.raldara.jrjweb.myActivity.MyRewardDetails.class).setup().get();
        ListView rewards = details.findViewById(R.id.jianglimingxi);
        Waits.until(() -> rewards.getChildCount() > 0);
        assertTrue(tapArrow(rewards, 0, R.id.child_item));
        ((BaseAdapter) rewards.getAdapter()).notifyDataSetChanged();
        assertTrue(open(rewards, 0, R.id.child_item));
        assertFalse(tapArrow(rewards, 0, R.id.child_item));
    }

    @Test
    public void aWaitingWithdrawalInAReusedRowHasTheDefaultColour() throws Exception {
        MainActivity main = mineTab("13500135000", "123456");
        main.findViewById(R.id.my_reward_button01).performClick();
        MyRewardDetails details = next(main, MyRewardDetails.class);
        ListView withdrawals = details.findViewById(R.id.jianglimingxi_right);
        Waits.until(() -> withdrawals.getAdapter() != null);
        // -1 means a state not found; this account is expected to have both a waiting and a failed
        // withdrawal, otherwise getView(-1, ...) below fails.
        int waiting = -1, failed = -1;
        for (int i = 0; i < withdrawals.getAdapter().getCount(); i++) {
            String state = cell(withdrawals, i, R.id.tixian_state).getText().toString();
            if (state.equals("提现等待")) waiting = i;
            if (state.equals("提现失败")) failed = i;
        }
        // The failed row is bound first, and its view is then passed back as convertView for the
        // waiting row, the way ListView reuses views; the assertion checks that binding a waiting
        // status sets gary333 instead of keeping the failed row's colour.
        View red = withdrawals.getAdapter().getView(failed, null, withdrawals);
        TextView reused = withdrawals.getAdapter().getView(waiting, red, withdrawals).findViewById(R.id.tixian_state);
        assertEquals("提现等待", reused.getText().toString());
        assertEquals(details.getColor(R.color.gary333), reused.getCurrentTextColor());
    }

    /** The activity banner's pager; the dots show how many entries it has. */
    static ViewPager banner(Activity screen, int pager, int dots, int count) {
        // The dot container gets one child per banner entry; the count must match exactly or the
        // wait never ends.
        Waits.until(() -> ((ViewGroup) screen.findViewById(dots)).getChildCount() == count);
        return screen.findViewById(pager);
    }

    @Test
    public void threeBannersMoveOnePagePerInterval() throws Exception {
        Server.loginInto(RuntimeEnvironment.getApplication(), Server.register("123456", ""), "123456");
        // MyApplication.city is read while MyReward is set up, so the old value is restored right
        // afterwards for the tests that follow.
        String city = MyApplication.city;
        MyApplication.city = "上海市"; // the server keeps a third activity banner for 上海市
        ActivityController<MyReward> reward = Robolectric.buildActivity(MyReward.class).setup();
        MyApplication.city = city;
        ViewPager pager = banner(reward.get(), R.id.my_rewar_image_pager02, R.id.ll_circle04, 3);
        int first = pager.getCurrentItem();
        // 4 s apart, and the first tick keeps the first page
        Waits.idle(9000);
        // With 4 s ticks, 9000 ms covers ticks at about 4000 and 8000 ms; the first keeps the
        // page, so exactly one move is expected, giving first + 1 rather than first + 2.
        assertEquals(first + 1, pager.getCurrentItem());
        // Ending the screen here keeps its banner from running on into later tests.
        reward.pause().stop().destroy();
    }

    @Test
    public void aZeroIntervalMovesTheBannerAtTheDefault() throws Exception {
        Server.loginInto(RuntimeEnvironment.getApplication(), Server.register("123456", ""), "123456");
        String city = MyApplication.city;
        MyApplication.city = "深圳市"; // the server gives 深圳市's activity banners an interval of 0
        ActivityController<MyReward> reward = Robolectric.buildActivity(MyReward.class).setup();
        MyApplication.city = city;
        ViewPager pager = banner(reward.get(), R.id.my_rewar_image_pager02, R.id.ll_circle04, 2);
        int first = pager.getCurrentItem();
        // Only requires the page to change at some point, so an interval of 0 must still give a
        // working rotation delay instead of none.
        Waits.until(() -> pager.getCurrentItem() != first);
        reward.pause().stop().destroy();
    }

    @Test
    public void leavingTheRewardScreensStopsTheirBanners() throws Exception {
        Server.loginInto(RuntimeEnvironment.getApplication(), Server.register("123456", ""), "123456");
        ActivityController<MyReward> reward = Robolectric.buildActivity(MyReward.class).setup();
        ViewPager pager = banner(reward.get(), R.id.my_rewar_image_pager02, R.id.ll_circle04, 2);
        // The stored token now belongs to an account with rewards, so MyRewardDetails and its
        // banner are built for it while MyReward keeps the new account's data.
        Server.loginInto(RuntimeEnvironment.getApplication(), "13800138000", "123456");
        ActivityController<MyRewardDetails> details = Robolectric.buildActivity(MyRewardDetails.class).setup();
        ViewPager pager2 = banner(details.get(), R.id.my_rewar_image_pager, R.id.ll_circle03, 2);
        // Both screens go through pause, stop and destroy before the listener is attached, so any
        // selection counted afterwards comes from a banner that kept running after its screen
        // ended.
        reward.pause().stop().destroy();
        details.pause().stop().destroy();
        int[] moves = {0};
        // One listener counts page selections on both pagers; the array holds the count because an
        // anonymous class can only capture effectively final locals.
        ViewPager.SimpleOnPageChangeListener count = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                moves[0]++;
            }
        };
        pager.addOnPageChangeListener(count);
        pager2.addOnPageChangeListener(count);
        // either banner would have moved at least once by then
        Waits.idle(9000);
        // No selection over 9000 ms means neither pager advanced after its activity was destroyed.
        assertEquals(0, moves[0]);
    }
}
