/*
 * Drives the community picker (SanTaiActivity) against the local Server, from the home tab's tile
 * through to MainActivity. It checks the nearby list, the result handed back to MainActivity, the
 * stored community id, and the upload that fills the history and resident lists on the next visit.
 * Other cases check that a nearby pick keeps its own province and city, that a finished picker can
 * be collected, and which sections hide without a token, rows or location permission. The tests
 * share static fields (HomePageFragment.neartype, MyApplication.location, hasLocationPermission),
 * so the ones that wait on them reset them first.
 */
package com.zennetro.jrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.activity.SanTaiActivity;
import com.zennetro.jrj.entity.JsHtml.JavaScriptObject;
import com.zennetro.jrj.fragment.HomePageFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class CommunityPickerTest {

    /** Home → 选择社区 → the nearest community; home stores it, pages get its id, the next visit lists it. */
    @Test
    public void picksNearbyCommunityFromHome() throws Exception {
        // Logs a newly registered user in, so the picker's requests carry a token and the user
        // starts with no picks.
        Server.loginInto(RuntimeEnvironment.getApplication(), Server.register("abc123", ""), "abc123");
        // A neartype left over from an earlier test would let the wait below pass before this
        // MainActivity has loaded its settings.
        HomePageFragment.neartype = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The nearby list is only checked once the settings and a location are both present, so it
        // is built from this run's position.
        Waits.until(() -> HomePageFragment.neartype != null && MyApplication.location != null);
        assertTrue(MyApplication.hasLocationPermission);

        // Robolectric records the started intent instead of launching it, so the picker is built
        // from that same intent and its result is later delivered back by hand.
        main.findViewById(R.id.santai_v).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SanTaiActivity.class.getName(), started.getComponent().getClassName());
        SanTaiActivity santai = Robolectric.buildActivity(SanTaiActivity.class, started).setup().get();
        ListView near = santai.findViewById(R.id.near_community);
        Waits.until(() -> near.getAdapter() != null && near.getAdapter().getCount() > 0);
        // For this position the server answers with six communities, nearest first: row 0 is 185m
        // away.
        assertEquals(6, near.getAdapter().getCount());
        View first = near.getAdapter().getView(0, null, near);
        assertEquals("望京花园", ((TextView) first.findViewById(R.id.near_community_name)).getText().toString());
        assertEquals("185m", ((TextView) first.findViewById(R.id.near_community_distance)).getText().toString());

        // Tapping row 0 ends the picker with result code 0; Robolectric does not pass results
        // between separately built activities, hence receiveResult below.
        near.performItemClick(first, 0, 0);
        assertTrue(santai.isFinishing());
        assertEquals(0, shadowOf(santai).getResultCode());
        shadowOf(main).receiveResult(started, 0, shadowOf(santai).getResultIntent());
        // The pick lands in the communityInfo preferences, and the page bridge's
        // androidGetNativePoi returns the same id.
        assertEquals("B0FFPOI001", main.getSharedPreferences("communityInfo", Context.MODE_PRIVATE).getString("id", null));
        assertEquals("B0FFPOI001", new JavaScriptObject(main, main).androidGetNativePoi());

        // The upload to community/select makes it the user's history and resident community.
        Waits.idle(500);
        // Reopening with the same intent gives a fresh picker that asks the server again, now
        // after the upload.
        SanTaiActivity again = Robolectric.buildActivity(SanTaiActivity.class, started).setup().get();
        ListView history = again.findViewById(R.id.historical_community);
        ListView resident = again.findViewById(R.id.permanent_community);
        Waits.until(() -> history.getAdapter() != null && resident.getAdapter() != null);
        // After exactly one pick, history and resident each hold one row, and the history section
        // is shown.
        assertEquals("望京花园", ((TextView) again.findViewById(R.id.now_community)).getText().toString());
        assertEquals(1, history.getAdapter().getCount());
        assertEquals(1, resident.getAdapter().getCount());
        assertEquals(View.VISIBLE, again.findViewById(R.id.lishishequ).getVisibility());
    }

    /** A resident community in 上海市 lends no city to a nearby pick in 北京市: the pick returns and uploads 北京市. */
    @Test
    public void nearbyPickKeepsTheAreaOfThePosition() throws Exception {
        // The token is kept to seed the server directly and to read its history afterwards.
        String token = Server.loginInto(RuntimeEnvironment.getApplication(), Server.register("abc123", ""), "abc123");
        // Seeds a 上海市 resident community before the app starts, so the picker's resident list
        // holds it when the nearby pick happens.
        Server.call("POST", "https://h5.community.example/api/v1/community/select", new JSONObject().put("id", "B0FFSH001")
                .put("name", "陆家嘴花园").put("address", "浦东南路").put("city", "上海市").put("pname", "上海市")
                .put("location", "121.5055,31.2335").toString(), token);
        HomePageFragment.neartype = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until(() -> HomePageFragment.neartype != null && MyApplication.location != null);

        main.findViewById(R.id.santai_v).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        SanTaiActivity santai = Robolectric.buildActivity(SanTaiActivity.class, started).setup().get();
        ListView near = santai.findViewById(R.id.near_community);
        ListView resident = santai.findViewById(R.id.permanent_community);
        Waits.until(() -> near.getAdapter() != null && resident.getAdapter() != null);
        // The resident list answers once more, now surely after the nearby one.
        Object before = resident.getAdapter();
        // Each answer installs a new adapter, so waiting for a different adapter object proves the
        // second resident answer has arrived.
        santai.oftenCommunity();
        Waits.until(() -> resident.getAdapter() != before);

        near.performItemClick(near.getAdapter().getView(0, null, near), 0, 0);
        Intent picked = shadowOf(santai).getResultIntent();
        // Name, province and city of the picked row, joined with spaces; both areas must be 北京市,
        // not the resident's 上海市.
        assertEquals("望京花园 北京市 北京市", picked.getStringExtra("nearName") + " " + picked.getStringExtra("province") + " " + picked.getStringExtra("city"));
        // The upload runs in the background, so the test polls the server until the newest history
        // entry is the pick.
        Waits.until(() -> newestPick(token).startsWith("B0FFPOI001"));
        assertEquals("B0FFPOI001 北京市 北京市", newestPick(token));
    }

    /** A finished 选择社区 screen is not held on to by its views. */
    @Test
    public void finishedScreenIsLetGo() {
        // Built without an intent; back is tapped, then the full lifecycle runs to destroy, and
        // the test's own reference is dropped.
        ActivityController<SanTaiActivity> controller = Robolectric.buildActivity(SanTaiActivity.class).setup();
        WeakReference<SanTaiActivity> gone = new WeakReference<>(controller.get());
        controller.get().findViewById(R.id.top_back).performClick();
        controller.pause().stop().destroy();
        controller = null;
        // Its requests answer meanwhile; then nothing of the app holds the screen.
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            Waits.idle(200);
            System.gc();
        }
        assertNull(gone.get());
    }

    /**
     * Takes element 0 of the server's history as the newest pick and returns "id pname cityname";
     * any failure, an empty array included, becomes an AssertionError so callers need no checked
     * exception.
     */
    private static String newestPick(String token) {
        try {
            JSONObject pick = new JSONArray(Server.call("GET", "https://h5.community.example/api/v1/community/history", null, token)).getJSONObject(0);
            // The history record names the city field cityname, unlike the city key sent to
            // community/select.
            return pick.getString("id") + " " + pick.getString("pname") + " " + pick.getString("cityname");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** No token hides history and resident at once; a user with no picks gets empty lists, which hide them; no location permission hides the near list. */
    @Test
    public void hidesSectionsWithoutTokenRowsOrPermission() throws Exception {
        // Without login both token-bound sections are hidden right after setup, with no wait.
        SanTaiActivity guest = Robolectric.buildActivity(SanTaiActivity.class).setup().get();
        assertEquals(View.GONE, guest.findViewById(R.id.lishishequ).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.changzhushequ).getVisibility());

        Server.loginInto(RuntimeEnvironment.getApplication(), Server.register("abc123", ""), "abc123");
        MyApplication.hasLocationPermission = false; // set again by the next test's MyApplication.onCreate
        SanTaiActivity user = Robolectric.buildActivity(SanTaiActivity.class).setup().get();
        // With the permission flag cleared before setup, the nearby section is hidden at once.
        assertEquals(View.GONE, user.findViewById(R.id.fujinshequ).getVisibility());
        // The logged-in user's lists hide only after their empty answers arrive, hence the
        // polling.
        Waits.until(() -> user.findViewById(R.id.lishishequ).getVisibility() == View.GONE
                && user.findViewById(R.id.changzhushequ).getVisibility() == View.GONE);
    }
}
