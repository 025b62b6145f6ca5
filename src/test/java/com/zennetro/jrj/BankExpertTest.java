package com.zennetro.jrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetro.jrj.activity.ImmediatelyConsultActivity;
import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.activity.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.PermissionCheck.class)
public class BankExpertTest {

    /** Home → 银行专家: the nearest in the header, the rest by distance with 0 last; a call once CALL_PHONE is granted, the chat, back. */
    @Test
    public void listsStaffCallsAndChats() throws Exception {
        Server.loginInto(RuntimeEnvironment.getApplication(), Server.register("abc123", ""), "abc123");
        MyApplication.location = null;
        ImmediatelyConsultActivity.flag11 = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until(() -> MyApplication.location != null);
        // The device has not granted CALL_PHONE yet.
        Device.permission("android.permission.CALL_PHONE", false);

        main.findViewById(R.id.bankexpert).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ImmediatelyConsultActivity consult = Robolectric.buildActivity(ImmediatelyConsultActivity.class, started).setup().get();
        TextView header = consult.findViewById(R.id.jxy_name);
        ListView list = consult.findViewById(R.id.immediately_consult_kefu);
        Waits.until(() -> header.getText().length() > 0 && list.getAdapter().getCount() > 0);
        assertEquals("王芳", header.getText().toString());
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

        long times = serviceTimes("张敏");
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.call_now).performClick();
        assertEquals(71543, shadowOf(consult).getLastRequestedPermission().requestCode);
        shadowOf(consult).getNextStartedActivity(); // the system's permission screen
        consult.onRequestPermissionsResult(71543, new String[]{"android.permission.CALL_PHONE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, ImmediatelyConsultActivity.flag11);
        row.findViewById(R.id.call_now).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认拨号吗?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.idle(100);
        Intent call = shadowOf(consult).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-64700001", call.getDataString());
        Waits.until(() -> serviceTimes("张敏") == times + 1);

        consult.findViewById(R.id.meiqia).performClick();
        Intent chat = shadowOf(consult).getNextStartedActivity();
        assertEquals("com.meiqia.meiqiasdk.CHAT", chat.getAction());
        assertTrue(((HashMap<?, ?>) chat.getSerializableExtra("clientInfo")).containsKey("手机"));

        consult.findViewById(R.id.top_back).performClick();
        Intent back = shadowOf(consult).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("webviewBack", 0));
        assertTrue(consult.isFinishing());
    }

    private static long serviceTimes(String name) {
        try {
            JSONArray staff = new JSONObject(Server.call("GET", "https://h5.finance-app.example/api/v1/csmanager/list?pageSize=20&location=116.481,39.990", null, null)).getJSONArray("content");
            for (int i = 0; i < staff.length(); i++) {
                if (staff.getJSONObject(i).getString("name").equals(name)) {
                    return staff.getJSONObject(i).getLong("serviceTimes");
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return -1;
    }
}
