/*
 * Runs the bank-expert screen under Robolectric against the server's staff list. Each test sets
 * MyApplication.location or leaves it null, builds ImmediatelyConsultActivity, and waits until the
 * header name and the staff ListView have filled, since both arrive asynchronously. It then checks
 * the row order, the row text and the Intents behind the buttons. The static position is the only
 * state the tests share, and it is cleared after every test. names flattens the rows for order
 * checks, and serviceTimes reads a counter back from the server so that a placed call can be seen
 * as exactly one more service.
 */
package com.zennetro.jrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetro.jrj.activity.ImmediatelyConsultActivity;
import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.activity.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * Device.PermissionCheck is registered as a shadow class for every test here, alongside the
 * Device.permission calls that set up each permission case.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.PermissionCheck.class)
public class BankExpertTest {

    /** The positions set here are not the device's: the next test waits for its own fix. */
    @After
    public void noPositionLeftBehind() {
        // The field is static, so it outlives the test; left set, it would let the next test's
        // wait for a position pass at once.
        MyApplication.location = null;
    }

    /** Home → 银行专家: the nearest in the header, the rest by distance with 0 last; a call once CALL_PHONE is granted, the chat, back. */
    @Test
    public void listsStaffCallsAndChats() throws Exception {
        // Logs the app in as a freshly registered user with password abc123, so the consult screen
        // runs signed in.
        Server.loginInto(RuntimeEnvironment.getApplication(), Server.register("abc123", ""), "abc123");
        MyApplication.location = null;
        // Clears the static grant flag so that the first press of a call button must go through
        // the permission request instead of dialling.
        ImmediatelyConsultActivity.callPhoneGranted = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building MainActivity starts the position lookup; the staff request uses that position,
        // so the test holds here until one is stored.
        Waits.until(() -> MyApplication.location != null);
        // The device has not granted CALL_PHONE yet.
        Device.permission("android.permission.CALL_PHONE", false);

        // Under Robolectric the click only queues an Intent; building the consult screen from that
        // Intent gives it the same extras the app would pass.
        main.findViewById(R.id.bankexpert).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ImmediatelyConsultActivity consult = Robolectric.buildActivity(ImmediatelyConsultActivity.class, started).setup().get();
        TextView header = consult.findViewById(R.id.jxy_name);
        ListView list = consult.findViewById(R.id.immediately_consult_kefu);
        // The header and the list load separately, so the test waits for both before asserting on
        // either.
        Waits.until(() -> header.getText().length() > 0 && list.getAdapter().getCount() > 0);
        assertEquals("王芳", header.getText().toString());
        // Expected rows in order: the distances grow down the list and the last expert has none,
        // the first two numbers are shown masked in the middle, and the third is shown whole.
        String[] names = {"张敏", "李强", "赵磊"};
        String[] distances = {"278m", "1.09km", ""};
        String[] phones = {"010****00001", "010****00002", "010-64700004"};
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.kefu_name)).getText().toString());
            assertEquals(distances[i], ((TextView) row.findViewById(R.id.distance)).getText().toString());
            assertEquals(phones[i], ((TextView) row.findViewById(R.id.mq_type_of_consultation)).getText().toString());
        }

        // Taken before the call so that the wait further down can require exactly times + 1.
        long times = serviceTimes("张敏");
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.call_now).performClick();
        // With CALL_PHONE denied, the first press asks for the permission with request code 71543
        // and does not dial.
        assertEquals(71543, shadowOf(consult).getLastRequestedPermission().requestCode);
        // Drains the permission screen's Intent so that the next read returns the call itself.
        shadowOf(consult).getNextStartedActivity(); // the system's permission screen
        consult.onRequestPermissionsResult(71543, new String[]{"android.permission.CALL_PHONE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant result sets the static flag to 1, and this is what lets the second press go on
        // to the dialog.
        assertEquals(1, ImmediatelyConsultActivity.callPhoneGranted);
        row.findViewById(R.id.call_now).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认拨号吗?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click handler finish and start the call before the queue is read.
        Waits.idle(100);
        Intent call = shadowOf(consult).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the full one, not the masked text that the row shows.
        assertEquals("tel:010-64700001", call.getDataString());
        // The server records the call asynchronously, so the test polls until the counter has
        // risen by one.
        Waits.until(() -> serviceTimes("张敏") == times + 1);

        consult.findViewById(R.id.meiqia).performClick();
        Intent chat = shadowOf(consult).getNextStartedActivity();
        assertEquals("com.meiqia.meiqiasdk.CHAT", chat.getAction());
        // The chat Intent carries a HashMap of client details that has to include a phone entry.
        assertTrue(((HashMap<?, ?>) chat.getSerializableExtra("clientInfo")).containsKey("手机"));

        consult.findViewById(R.id.top_back).performClick();
        Intent back = shadowOf(consult).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Back reopens MainActivity with webviewBack set to 2 and finishes the consult screen.
        assertEquals(2, back.getIntExtra("webviewBack", 0));
        assertTrue(consult.isFinishing());
    }

    /** 银行专家 opened before the first fix: no position, so the server lists no one; the screen shows none and no failure. */
    @Test
    public void showsNoStaffWithoutAPosition() {
        MyApplication.location = null;
        ImmediatelyConsultActivity consult = Robolectric.buildActivity(ImmediatelyConsultActivity.class).setup().get();
        // A fixed 3 s wait is used here because the expected outcome is that nothing appears, so
        // there is no condition to wait for.
        Waits.idle(3000);
        assertEquals("", ((TextView) consult.findViewById(R.id.jxy_name)).getText().toString());
        assertEquals(0, ((ListView) consult.findViewById(R.id.immediately_consult_kefu)).getAdapter().getCount());
        // A null toast text shows that no failure message was raised for the empty result.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** At 陆家嘴 the nearest expert has no bank picture: the header shows her with the placeholder. */
    @Test
    public void headerWithoutBankPictureShowsThePlaceholder() {
        MyApplication.location = "121.4998,31.2397";
        ImmediatelyConsultActivity consult = Robolectric.buildActivity(ImmediatelyConsultActivity.class).setup().get();
        TextView header = consult.findViewById(R.id.jxy_name);
        ListView list = consult.findViewById(R.id.immediately_consult_kefu);
        Waits.until(() -> header.getText().length() > 0);
        // The name and the branch text are joined with a space and checked as one string.
        assertEquals("陈静 上海银行陆家嘴支行", header.getText() + " " + ((TextView) consult.findViewById(R.id.mq_type02)).getText());
        // Robolectric records which resource a drawable was made from, so the placeholder can be
        // identified by its resource id.
        assertEquals(R.drawable.no_pic, shadowOf(((ImageView) consult.findViewById(R.id.mq_logo_min02)).getDrawable()).getCreatedFromResId());
        // The header's expert is left out of the rows; the expert with no position is last.
        assertEquals("刘洋|孙丽|赵磊", names(list));
    }

    /** Experts at the user's own spot (distance 0) come after those at a distance, as 赵磊 without a position does. */
    @Test
    public void staffAtDistanceZeroComeAfterTheOthers() {
        MyApplication.location = "121.5055,31.2335";
        ImmediatelyConsultActivity consult = Robolectric.buildActivity(ImmediatelyConsultActivity.class).setup().get();
        TextView header = consult.findViewById(R.id.jxy_name);
        ListView list = consult.findViewById(R.id.immediately_consult_kefu);
        // The count of 3 is part of the wait so that the order is not checked on a partly filled
        // list.
        Waits.until(() -> header.getText().length() > 0 && list.getAdapter().getCount() == 3);
        assertEquals("刘洋", header.getText().toString());
        // The expert who was the header in the previous test is now a row, because the header
        // holds the nearest expert for this position.
        assertEquals("陈静|孙丽|赵磊", names(list));
        assertEquals("877m", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.distance)).getText().toString());
    }

    /** With the network down the list cannot load: a toast says so rather than an empty list alone. */
    @Test
    public void failedLoadIsTold() {
        MyApplication.location = "116.481,39.990";
        // No connection can be made: every https request goes to a proxy host that does not exist.
        System.setProperty("https.proxyHost", "proxy.invalid");
        System.setProperty("https.proxyPort", "3128");
        try {
            Robolectric.buildActivity(ImmediatelyConsultActivity.class).setup();
            Waits.until(() -> "加载失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    private static String names(ListView list) {
        // Joins the row names with "|" between them and no leading separator, so an empty list
        // gives an empty string.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(i > 0 ? "|" : "").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.kefu_name)).getText());
        }
        return names.toString();
    }

    private static long serviceTimes(String name) {
        try {
            // Always queries one fixed position, whatever position the test under way has set.
            JSONArray staff = new JSONObject(Server.call("GET", "https://h5.finance-app.example/api/v1/csmanager/list?pageSize=20&location=116.481,39.990", null, null)).getJSONArray("content");
            for (int i = 0; i < staff.length(); i++) {
                if (staff.getJSONObject(i).getString("name").equals(name)) {
                    return staff.getJSONObject(i).getLong("serviceTimes");
                }
            }
        } catch (Exception e) {
            // Turns any request or parse error into an AssertionError so that the test fails right
            // there instead of comparing against -1.
            throw new AssertionError(e);
        }
        // -1 means that no expert in the first page of 20 has this name.
        return -1;
    }
}
