/*
 * Robolectric tests of withdrawing a reward balance to Alipay. The first test follows the full
 * path: mine tab, MyRewardDetails, MyRewardDetailsSelectiveWithdrawal, MyRewardDetailsAlipayInput,
 * the SMS code dialog, MyRewarDetailsHasSubmitted, and back to a reloaded MyRewardDetails. The
 * other tests open the input screen directly with a "money" extra, or swap the stored token, to
 * reach the failure paths. Server answers arrive asynchronously, so progress is read from the
 * latest toast and from ShadowDialog's list of shown dialogs, waited for through Waits. Balances
 * are checked on screen or fetched from the server with the user's token.
 */
package com.zennetro.jrj;

import static com.zennetro.jrj.MineTabTest.text;
import static com.zennetro.jrj.RewardsTest.cell;
import static com.zennetro.jrj.RewardsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.myActivity.MyRewarDetailsHasSubmitted;
import com.zennetro.jrj.myActivity.MyRewardDetails;
import com.zennetro.jrj.myActivity.MyRewardDetailsAlipayInput;
import com.zennetro.jrj.myActivity.MyRewardDetailsSelectiveWithdrawal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing the whole balance to Alipay, from the mine tab to the reloaded details. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * This waits up to 15 s of real time. Calling equals on the expected text keeps a null latest
     * toast from throwing.
     */
    static void toast(String text) {
        Waits.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withdrawsWithTheSmsCodeAndSeesTheNewRowOnce() throws Exception {
        // seed user kept for this test: balance 20 (45 in rewards; withdrawals of 10 done, 15 running, 5 failed)
        MainActivity main = RewardsTest.mineTab("13600136000", "123456");
        main.findViewById(R.id.my_reward_button01).performClick();
        MyRewardDetails details = next(main, MyRewardDetails.class);
        // The balance is shown as a double's string, so 20 appears as "20.0".
        Waits.until(() -> text(details, R.id.tv_reward_money).equals("20.0"));
        details.findViewById(R.id.withdrawals).performClick();
        MyRewardDetailsSelectiveWithdrawal choose = next(details, MyRewardDetailsSelectiveWithdrawal.class);
        assertEquals("20.0", text(choose, R.id.tv_my_money_detail));
        choose.findViewById(R.id.next_step).performClick();
        MyRewardDetailsAlipayInput input = next(choose, MyRewardDetailsAlipayInput.class);
        // The input screen shows this toast as soon as it opens, before any field is filled.
        toast("请填写账号信息");
        // Saving before the SMS step is refused.
        input.saveMoney();
        toast("请先完成短信验证码验证");

        ((EditText) input.findViewById(R.id.et_pay_account_name)).setText("王测试");
        ((EditText) input.findViewById(R.id.et_pay_account_number)).setText("pay@example.com");
        // With both fields filled, this click opens the code dialog. The wait requires exactly one
        // shown dialog.
        input.findViewById(R.id.tixian01).performClick();
        Waits.until(() -> ShadowDialog.getShownDialogs().size() == 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the last four digits of the phone number: 13600136000 gives "6000".
        assertEquals("6000", ((TextView) dialog.findViewById(R.id.user_last_phone)).getText().toString());
        dialog.findViewById(R.id.dialog_hqyzm).performClick();
        // String.valueOf turns a null latest toast into "null", so startsWith cannot throw. The
        // code is then every digit left in the toast text.
        Waits.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        String code = ShadowToast.getTextOfLatestToast().replaceAll("\\D", "");
        EditText field = dialog.findViewById(R.id.et_account_password);
        // Dropping the first digit leaves five digits. The length check answers at once, so no
        // wait is needed.
        field.setText(code.substring(1));
        dialog.findViewById(R.id.zhifu_ok).performClick();
        assertEquals("请输入6位短信验证码！", ShadowToast.getTextOfLatestToast());
        // Six digits that differ from the code in the first one: a code starting with '0' gets a
        // '1' there, and any other code gets a '0'. The server must reject it.
        field.setText((code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        dialog.findViewById(R.id.zhifu_ok).performClick();
        toast("短信验证码不正确");
        field.setText(code);
        dialog.findViewById(R.id.zhifu_ok).performClick();
        MyRewarDetailsHasSubmitted submitted = next(input, MyRewarDetailsHasSubmitted.class);
        assertEquals("成功提交20.0元提现申请", text(submitted, R.id.tv_rewar_money));
        // After a second of running, the shown-dialog list still has one entry, so submitting
        // popped no further dialog.
        Waits.idle(1000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        submitted.findViewById(R.id.finish).performClick();
        // Finishing the submitted screen opens a fresh details screen that loads its data again.
        MyRewardDetails reloaded = next(submitted, MyRewardDetails.class);
        ListView rewards = reloaded.findViewById(R.id.jianglimingxi);
        ListView withdrawals = reloaded.findViewById(R.id.jianglimingxi_right);
        // Both lists must have adapters and the balance must read "0.0", that is 20 minus the 20
        // just withdrawn.
        Waits.until(() -> rewards.getAdapter() != null && withdrawals.getAdapter() != null
                && text(reloaded, R.id.tv_reward_money).equals("0.0"));
        // The extra idle lets late answers arrive, so a duplicated row would show in the counts
        // below.
        Waits.idle(1000);
        assertEquals(1, rewards.getAdapter().getCount());
        String[] states = {"提现等待", "提现中", "提现成功", "提现失败"};
        // A 0 entry means that row's colour is not checked. The other three rows map each state to
        // its colour resource.
        int[] colours = {0, R.color.tv_bule, R.color.tv_green, R.color.tv_red};
        assertEquals(states.length, withdrawals.getAdapter().getCount());
        for (int i = 0; i < states.length; i++) {
            TextView state = cell(withdrawals, i, R.id.tixian_state);
            assertEquals(states[i], state.getText().toString());
            if (colours[i] != 0) assertEquals(reloaded.getColor(colours[i]), state.getCurrentTextColor());
        }
        // The new withdrawal is the first row and carries the full 20.0.
        assertEquals("20.0", cell(withdrawals, 0, R.id.money02).getText().toString());
        reloaded.findViewById(R.id.withdrawals).performClick();
        // With a zero balance the button only shows this toast, synchronously.
        assertEquals("可提现余额为0,暂时无法提现", ShadowToast.getTextOfLatestToast());
    }

    /** A finger's tap: unlike performClick it does nothing on a view that is not clickable. */
    static void tap(View view) {
        // Both events use the same down time, and the up event comes 50 ms later, at point (1, 1)
        // of the view.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // View posts its click from ACTION_UP, so the looper must run before the click takes
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the code dialog's SMS step and returns the code the server sent. */
    static String smsCode(Dialog dialog) {
        dialog.findViewById(R.id.dialog_hqyzm).performClick();
        Waits.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        return ShadowToast.getTextOfLatestToast().replaceAll("\\D", "");
    }

    /**
     * This starts the input screen directly with the amount as a double "money" extra, skipping
     * the details screens.
     */
    static MyRewardDetailsAlipayInput input(Context context, double money) {
        Intent intent = new Intent(context, MyRewardDetailsAlipayInput.class).putExtra("money", money);
        return Robolectric.buildActivity(MyRewardDetailsAlipayInput.class, intent).setup().get();
    }

    static double balance(String token) throws Exception {
        // The GET is made with the token and no body. The reply's availableBalance is the balance
        // the server holds.
        return new JSONObject(Server.call("GET", "https://h5.finance-app.example/api/v1/wallet/getAvailableMoney",
                null, token)).getDouble("availableBalance");
    }

    @Test
    public void anAccountChangeThatCannotBeSavedWithdrawsNothing() throws Exception {
        // seed user kept for this test: balance 25, no account yet
        MainActivity main = RewardsTest.mineTab("13500135000", "123456");
        // The token is read from the "data" preferences, where the login stored it.
        String token = main.getSharedPreferences("data", Context.MODE_PRIVATE).getString("token", null);
        main.findViewById(R.id.my_reward_button01).performClick();
        MyRewardDetails details = next(main, MyRewardDetails.class);
        Waits.until(() -> text(details, R.id.tv_reward_money).equals("25.0"));
        details.findViewById(R.id.withdrawals).performClick();
        MyRewardDetailsSelectiveWithdrawal choose = next(details, MyRewardDetailsSelectiveWithdrawal.class);
        choose.findViewById(R.id.next_step).performClick();
        MyRewardDetailsAlipayInput input = next(choose, MyRewardDetailsAlipayInput.class);
        toast("请填写账号信息");
        EditText number = input.findViewById(R.id.et_pay_account_number);
        ((EditText) input.findViewById(R.id.et_pay_account_name)).setText("李测试");
        number.setText("first@example.com");
        input.findViewById(R.id.tixian01).performClick();
        Waits.until(() -> ShadowDialog.getShownDialogs().size() == 1);
        // Cancelling the dialog sends no code, yet the account entered before it stays bound.
        ShadowDialog.getLatestDialog().findViewById(R.id.zhifu_no).performClick();

        // the account is bound now, so the server refuses the changed number
        number.setText("second@example.com");
        input.findViewById(R.id.tixian01).performClick();
        // The shown-dialog list keeps the cancelled dialog, so the new one makes two.
        Waits.until(() -> ShadowDialog.getShownDialogs().size() == 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_account_password)).setText(smsCode(dialog));
        dialog.findViewById(R.id.zhifu_ok).performClick();
        toast("保存账户失败");
        Waits.idle(1000);
        // No activity was started and the balance is still 25, so the failed save withdrew
        // nothing.
        assertNull(shadowOf(input).getNextStartedActivity());
        assertEquals(25.0, balance(token), 0);
    }

    @Test
    public void aSecondTapOnConfirmVerifiesNothingMore() throws Exception {
        // Server.register supplies a fresh user with no balance, so any withdrawal is refused.
        MainActivity main = RewardsTest.mineTab(Server.register("123456", ""), "123456");
        MyRewardDetailsAlipayInput input = input(main, 5.0);
        toast("请填写账号信息");
        ((EditText) input.findViewById(R.id.et_pay_account_name)).setText("张测试");
        ((EditText) input.findViewById(R.id.et_pay_account_number)).setText("zhang@example.com");
        input.findViewById(R.id.tixian01).performClick();
        Waits.until(() -> ShadowDialog.getShownDialogs().size() == 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_account_password)).setText(smsCode(dialog));
        // Two real taps are used: if the button still accepts the second, the same, now used, code
        // would be verified again.
        tap(dialog.findViewById(R.id.zhifu_ok));
        tap(dialog.findViewById(R.id.zhifu_ok));
        // this user has no balance, so the one withdrawal the code allows is refused
        toast("提现金额超出可提现余额");
        Waits.idle(1000);
        assertFalse(ShadowToast.showedToast("短信验证码不正确"));
    }

    @Test
    public void aFailedAccountLookupIsToldAndATapSavesNothing() throws Exception {
        MainActivity main = RewardsTest.mineTab(Server.register("123456", ""), "123456");
        // The stored token is replaced after login, so the account lookup made when the input
        // screen opens fails.
        main.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("token", "expired").commit();
        MyRewardDetailsAlipayInput input = input(main, 5.0);
        toast("获取账户失败");
        ((EditText) input.findViewById(R.id.et_pay_account_name)).setText("赵测试");
        ((EditText) input.findViewById(R.id.et_pay_account_number)).setText("zhao@example.com");
        // A real tap is used so that a button left unclickable after the failed lookup really does
        // nothing.
        tap(input.findViewById(R.id.tixian01));
        Waits.idle(1000);
        assertFalse(ShadowToast.showedToast("保存账户失败"));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void theOlderWithdrawScreenTellsAFailedAccountLookup() throws Exception {
        // its host h5.rewards.example has no server here, so every request of it fails
        Activity input = Robolectric.buildActivity(com.raldara.jrjweb.myActivity.MyRewardDetailsAlipayInput.class).setup().get();
        toast("获取账户失败");
        tap(input.findViewById(R.id.tixian01));
        Waits.idle(1000);
        // The lookup failure must be the only toast in the test: the tap showed none.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
