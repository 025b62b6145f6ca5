package com.zennetro.jrj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.fragment.MyFragment;
import com.zennetro.jrj.myActivity.MyReward;
import com.zennetro.jrj.myActivity.MyRewardDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F12: the mine tab's rewards row opens the screen E12's hasDetails picks. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /** Logs the user in, shows the mine tab as the app's start would and returns it once E10 has answered. */
    static MainActivity mineTab(String phone, String password) throws Exception {
        Server.loginInto(RuntimeEnvironment.getApplication(), phone, password);
        MyFragment.phone = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        Waits.until(() -> phone.equals(MyFragment.phone));
        return main;
    }

    /** Waits for the activity to start the given screen and builds it from the intent. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        Waits.until(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(cls.getName())) started[0] = i;
            return started[0] != null;
        });
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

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
        Waits.until(() -> rewards.getAdapter() != null && withdrawals.getAdapter() != null
                && "13.5".equals(((TextView) details.findViewById(R.id.tv_reward_money)).getText().toString()));
        assertEquals(3, rewards.getAdapter().getCount());
        assertEquals("2024.03.12", cell(rewards, 0, R.id.my_reward_date).getText().toString());
        assertEquals("8.5", cell(rewards, 0, R.id.money).getText().toString());
        assertEquals("活动奖励", cell(rewards, 0, R.id.child_item_text).getText().toString());
        assertEquals(1, withdrawals.getAdapter().getCount());
        TextView status = cell(withdrawals, 0, R.id.tixian_state);
        assertEquals("提现成功", status.getText().toString());
        assertEquals(details.getResources().getColor(R.color.tv_green), status.getCurrentTextColor());
        details.findViewById(R.id.tv_reward_right).performClick();
        assertEquals(View.VISIBLE, withdrawals.getVisibility());
        assertEquals(View.INVISIBLE, rewards.getVisibility());
    }

    @Test
    public void userWithoutRewardsGetsTheActivityPage() throws Exception {
        MainActivity main = mineTab(Server.register("123456", ""), "123456");
        main.findViewById(R.id.my_reward_button01).performClick();
        MyReward reward = next(main, MyReward.class);
        Waits.until(() -> ((ViewGroup) reward.findViewById(R.id.ll_circle04)).getChildCount() == 2);
        assertEquals(2, ((ViewPager) reward.findViewById(R.id.my_rewar_image_pager02)).getAdapter().getCount());
    }
}
