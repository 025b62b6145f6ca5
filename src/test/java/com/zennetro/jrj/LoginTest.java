/*
 * Exercises the login, registration and password-reset screens end to end with Robolectric against
 * the local server, each reached from a MainActivity started without a token. The helpers type
 * into fields, wait for a toast by its prefix and open the login screen from the mine tab's
 * prompt. SMS codes are read back out of the toast that reports them, so registration and reset
 * can finish without a phone. The result code and intent of each child screen are handed to the
 * login screen by hand to check that it fills its form. Several tests repeat the same steps
 * against the older com.raldara login and register screens.
 */
package com.zennetro.jrj;

import static com.zennetro.jrj.MineTabTest.open;
import static com.zennetro.jrj.MineTabTest.prefs;
import static com.zennetro.jrj.MineTabTest.start;
import static com.zennetro.jrj.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.myActivity.ForgetPasswordActivity;
import com.zennetro.jrj.myActivity.LoginActivity;
import com.zennetro.jrj.myActivity.RegisterActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Log in with a password or an SMS code, register and reset the password, from the mine tab against the local server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Sets the text directly on the view. TextView.setText still notifies text watchers, so the
     * submit buttons recompute their enabled state just as they would for typing.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for a toast that starts with the given text and returns it. */
    static String toast(String start) {
        // Both checks are needed because the latest toast is null until one is shown. Waiting on
        // the prefix also passes over a toast left from an earlier step until the expected one
        // arrives.
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(start));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the app without a token and opens the login screen from the mine tab's prompt. */
    static LoginActivity login(ActivityController<MainActivity> main) {
        // Robolectric records the intent the prompt started but does not launch it, so the test
        // builds the LoginActivity from that intent itself.
        return Robolectric.buildActivity(LoginActivity.class, open(main.get(), R.id.my_ll_not_login)).setup().get();
    }

    @Test
    public void logInWithPasswordAndTheHeaderReloads() {
        ActivityController<MainActivity> main = start(null);
        LoginActivity login = login(main);
        // Pausing and stopping main here lets the later restart and resume play out the return
        // from the login screen, which is what reloads the header.
        main.pause().stop();
        type(login, R.id.login_nol_phone, "13800138000");
        type(login, R.id.login_nol_password, "123456");
        // Clearing toasts first lets the null check below prove that the successful login showed
        // none.
        ShadowToast.reset();
        login.findViewById(R.id.login_dl).performClick();
        Waits.until(login::isFinishing);
        assertNotNull(prefs().getString("token", null));
        // The short idle gives the push alias time to be set before it is read.
        Waits.idle(200);
        assertEquals("13800138000", JPushInterface.getAlias(login));
        assertNull(ShadowToast.getTextOfLatestToast());

        main.restart().resume();
        Waits.until(() -> text(main.get(), R.id.my_user_name).equals("示例用户小王"));
        assertEquals("13800138000", text(main.get(), R.id.my_user_phone));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.my_ll_login).getVisibility());
    }

    @Test
    public void logInWithAnSmsCode() throws Exception {
        LoginActivity login = login(start(null));
        login.findViewById(R.id.login_yzm).performClick();
        type(login, R.id.login_yzm_phone, "13900139000");
        TextView get = login.findViewById(R.id.login_yzm_get);
        get.performClick();
        // Stripping every non-digit from the sent toast leaves just its digits, which are taken as
        // the code.
        String code = toast("验证码已发送").replaceAll("\\D", "");
        assertEquals("60秒后重发", get.getText().toString());
        assertFalse(get.isClickable());
        // Advancing the main looper by 61 seconds runs the whole 60-second countdown. After that
        // the button's label and clickability must be restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", get.getText().toString());
        assertTrue(get.isClickable());

        type(login, R.id.login_yzm_set, code);
        assertTrue(login.findViewById(R.id.login_dl).isEnabled());
        login.findViewById(R.id.login_dl).performClick();
        Waits.until(login::isFinishing);
        assertNotNull(prefs().getString("token", null));
        Waits.idle(200);
        assertEquals("13900139000", JPushInterface.getAlias(login));
    }

    @Test
    public void registerAndComeBackToTheFilledLoginForm() throws Exception {
        LoginActivity login = login(start(null));
        // The intent is kept so receiveResult below can match the request that started
        // registration.
        Intent intent = open(login, R.id.login_mfzc);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        String phone = Server.newPhone();
        type(register, R.id.register01, phone);
        register.findViewById(R.id.register02_right).performClick();
        String code = toast("验证码已发送").replaceAll("\\D", "");
        type(register, R.id.register02_left, code);
        type(register, R.id.register03, "abc123");
        type(register, R.id.register04, "8001234");
        register.findViewById(R.id.register01_zc).performClick();
        Waits.until(register::isFinishing);
        // The login screen is expected to act on result code 9 from registration. The reset screen
        // returns 19 in the test further down.
        assertEquals(9, shadowOf(register).getResultCode());

        // Robolectric does not pass results between activities built separately, so the register
        // screen's result code and intent are handed to login here.
        shadowOf(login).receiveResult(intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals(phone, text(login, R.id.login_nol_phone));
        assertEquals("abc123", text(login, R.id.login_nol_password));
        assertTrue(login.findViewById(R.id.login_dl).isEnabled());
        assertNotNull(Server.login(phone, "abc123"));
    }

    @Test
    public void resetTheForgottenPasswordAndComeBackToTheFilledLoginForm() throws Exception {
        // An account with password 111111 is created first, so the reset has a registered phone to
        // work on.
        String phone = Server.register("111111", "");
        LoginActivity login = login(start(null));
        Intent intent = open(login, R.id.login_wjmm);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        type(forget, R.id.wjmm01, phone);
        forget.findViewById(R.id.wjmm02_right).performClick();
        type(forget, R.id.wjmm02_left, toast("验证码已发送").replaceAll("\\D", ""));
        type(forget, R.id.wjmm03, "222222");
        forget.findViewById(R.id.wjmmtj).performClick();
        toast("重置密码成功");
        // Once the success toast is seen, the screen must already be finishing and carry result
        // code 19.
        assertTrue(forget.isFinishing());
        assertEquals(19, shadowOf(forget).getResultCode());

        shadowOf(login).receiveResult(intent, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals(phone, text(login, R.id.login_nol_phone));
        assertEquals("222222", text(login, R.id.login_nol_password));
        assertNotNull(Server.login(phone, "222222"));
    }

    @Test
    public void buttonsEnableOnlyOnNonBlankFields() {
        LoginActivity login = login(start(null));
        View dl = login.findViewById(R.id.login_dl);
        type(login, R.id.login_nol_phone, "13800138000");
        // A password of one space counts as blank, so the login button stays disabled until a
        // visible character is typed.
        type(login, R.id.login_nol_password, " ");
        assertFalse(dl.isEnabled());
        type(login, R.id.login_nol_password, "1");
        assertTrue(dl.isEnabled());
        login.findViewById(R.id.login_yzm).performClick();
        type(login, R.id.login_yzm_phone, " ");
        login.findViewById(R.id.login_yzm_get).performClick();
        // With a blank phone the get-code button keeps its first label, which shows that no
        // countdown started.
        assertEquals("获取验证码", text(login, R.id.login_yzm_get));

        // Built without an intent, the register and reset screens are checked on their own. Each
        // enables its button only when phone, code and password are all filled. The register
        // screen's invite code field is left empty here.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register01, "13700000000");
        type(register, R.id.register02_left, "123456");
        assertFalse(register.findViewById(R.id.register01_zc).isEnabled());
        type(register, R.id.register03, "abc123");
        assertTrue(register.findViewById(R.id.register01_zc).isEnabled());

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.wjmm01, "13700000000");
        type(forget, R.id.wjmm03, "abc123");
        assertFalse(forget.findViewById(R.id.wjmmtj).isEnabled());
        type(forget, R.id.wjmm02_left, "123456");
        assertTrue(forget.findViewById(R.id.wjmmtj).isEnabled());
    }

    @Test
    public void registerRefusesShortInviteCodesAndShowsTheServersTitle() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register01, Server.newPhone());
        type(register, R.id.register02_left, "000000");
        type(register, R.id.register03, "abc123");
        // The toast is read right after the click with no wait, so both lengths, one and six
        // characters, are refused by the screen itself with the seven-digit hint.
        for (String invite : new String[] {"1", "123456"}) {
            ShadowToast.reset();
            type(register, R.id.register04, invite);
            register.findViewById(R.id.register01_zc).performClick();
            assertEquals("请输入7位邀请码", ShadowToast.getTextOfLatestToast());
        }
        // An empty invite code passes that check. The request then fails on the made-up code
        // 000000, and the screen stays open.
        type(register, R.id.register04, "");
        register.findViewById(R.id.register01_zc).performClick();
        toast("验证码错误或已失效");
        assertFalse(register.isFinishing());
    }

    @Test
    public void aWrongPasswordOrCodeShowsTheServersMessage() {
        LoginActivity login = login(start(null));
        type(login, R.id.login_nol_phone, "13800138000");
        type(login, R.id.login_nol_password, "000000");
        login.findViewById(R.id.login_dl).performClick();
        toast("账户或密码错误");
        // In SMS mode the same button sends the code instead of the password, and a wrong code
        // brings a different server message.
        login.findViewById(R.id.login_yzm).performClick();
        type(login, R.id.login_yzm_phone, "13800138000");
        type(login, R.id.login_yzm_set, "000000");
        login.findViewById(R.id.login_dl).performClick();
        toast("验证码错误或已失效");
        assertFalse(login.isFinishing());
        assertNull(prefs().getString("token", null));

        // Asking for a reset code for a freshly made, unregistered phone is refused by the server.
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.wjmm01, Server.newPhone());
        forget.findViewById(R.id.wjmm02_right).performClick();
        toast("该手机号未注册");
    }

    @Test
    public void theSubmitButtonsFollowTheFieldsOfTheModeShown() {
        // The login screen of both versions: each mode switch and each edit recomputes the button.
        Activity[] logins = {login(start(null)), Robolectric.buildActivity(com.raldara.jrjweb.myActivity.LoginActivity.class).setup().get()};
        // The button follows only the fields of the mode being shown. Filled SMS fields enable it
        // even after the password-mode phone is cleared, and switching back to password mode
        // disables it again.
        for (Activity login : logins) {
            View dl = login.findViewById(R.id.login_dl);
            type(login, R.id.login_nol_phone, "13800138000");
            type(login, R.id.login_nol_password, "123456");
            assertTrue(dl.isEnabled());
            login.findViewById(R.id.login_yzm).performClick();
            assertFalse(dl.isEnabled());
            type(login, R.id.login_yzm_phone, "13900139000");
            type(login, R.id.login_yzm_set, "123456");
            assertTrue(dl.isEnabled());
            type(login, R.id.login_yzm_phone, "");
            assertFalse(dl.isEnabled());
            type(login, R.id.login_nol_phone, "");
            type(login, R.id.login_yzm_phone, "13900139000");
            assertTrue(dl.isEnabled());
            login.findViewById(R.id.login_nol).performClick();
            assertFalse(dl.isEnabled());
        }

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.wjmm01, "13700000000");
        type(forget, R.id.wjmm02_left, "123456");
        type(forget, R.id.wjmm03, "abc123");
        assertTrue(forget.findViewById(R.id.wjmmtj).isEnabled());
        // Clearing any one required field disables the button again.
        type(forget, R.id.wjmm01, "");
        assertFalse(forget.findViewById(R.id.wjmmtj).isEnabled());

        Activity register = Robolectric.buildActivity(com.raldara.jrjweb.myActivity.RegisterActivity.class).setup().get();
        type(register, R.id.register01, "13700000000");
        type(register, R.id.register02_left, "123456");
        type(register, R.id.register03, "abc123");
        assertTrue(register.findViewById(R.id.register01_zc).isEnabled());
        type(register, R.id.register01, "");
        assertFalse(register.findViewById(R.id.register01_zc).isEnabled());
    }

    @Test
    public void showingThePasswordKeepsATextField() {
        Activity[] logins = {login(start(null)), Robolectric.buildActivity(com.raldara.jrjweb.myActivity.LoginActivity.class).setup().get()};
        for (Activity login : logins) {
            EditText password = login.findViewById(R.id.login_nol_password);
            login.findViewById(R.id.login_nol_password_look).performClick();
            // Both states keep TYPE_CLASS_TEXT and switch only the variation between visible and
            // hidden password.
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
            login.findViewById(R.id.login_nol_password_look).performClick();
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        }
    }

    @Test
    public void aLoginReplyWithoutATokenEndsWithTheErrorToast() {
        // The seed's disabled account: the server answers 200 with success false and no token.
        LoginActivity login = login(start(null));
        type(login, R.id.login_nol_phone, "13700137000");
        type(login, R.id.login_nol_password, "123456");
        login.findViewById(R.id.login_dl).performClick();
        toast("网络不稳定");
        // The progress dialog must be closed even though the login failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        login.findViewById(R.id.login_yzm).performClick();
        type(login, R.id.login_yzm_phone, "13700137000");
        login.findViewById(R.id.login_yzm_get).performClick();
        // The disabled account can still get an SMS code, but logging in with it is refused as
        // well.
        type(login, R.id.login_yzm_set, toast("验证码已发送").replaceAll("\\D", ""));
        login.findViewById(R.id.login_dl).performClick();
        toast("账户或密码错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertNull(prefs().getString("token", null));

        // The older login screen closes its spinner too.
        Activity old = Robolectric.buildActivity(com.raldara.jrjweb.myActivity.LoginActivity.class).setup().get();
        type(old, R.id.login_nol_phone, "13700137000");
        type(old, R.id.login_nol_password, "123456");
        old.findViewById(R.id.login_dl).performClick();
        // The test holds the spinner taken right after the click and waits for it to close, rather
        // than waiting on a toast.
        Dialog spinner = ShadowDialog.getLatestDialog();
        Waits.until(() -> !spinner.isShowing());
        assertFalse(old.isFinishing());
    }

    @Test
    public void aCodeIsAskedForThePhoneAsTyped() {
        // A "#" typed on the phone keyboard stays in the number sent, which the server refuses.
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.wjmm01, "13800138000#");
        forget.findViewById(R.id.wjmm02_right).performClick();
        // Of these screens, only the reset screen reports the refusal as a toast.
        toast("请输入正确的11位手机号");

        // These screens show no error for a refused code request: no code may be sent.
        ShadowToast.reset();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Fresh phones with a trailing # make each of these requests fail whether or not the
        // number is registered.
        type(register, R.id.register01, Server.newPhone() + "#");
        register.findViewById(R.id.register02_right).performClick();
        Activity oldRegister = Robolectric.buildActivity(com.raldara.jrjweb.myActivity.RegisterActivity.class).setup().get();
        type(oldRegister, R.id.register01, Server.newPhone() + "#");
        oldRegister.findViewById(R.id.register02_right).performClick();
        Activity[] logins = {login(start(null)), Robolectric.buildActivity(com.raldara.jrjweb.myActivity.LoginActivity.class).setup().get()};
        for (Activity login : logins) {
            login.findViewById(R.id.login_yzm).performClick();
            type(login, R.id.login_yzm_phone, "13800138000#");
            login.findViewById(R.id.login_yzm_get).performClick();
        }
        // After 1.5 seconds of idling for the replies, a null latest toast means none of the four
        // requests since the reset showed anything.
        Waits.idle(1500);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
