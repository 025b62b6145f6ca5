/*
 * Drives the invitation screens from the mine tab with Robolectric against the local server. One
 * test registers a second account with the first account's invite code and checks the single row
 * the details list shows for it. The other checks three things: an account with no invitees lands
 * on the empty screen, that screen's button leads on to the invite page, and a token the server
 * refuses sends the same row to login. Both tests use helpers shared with the rewards test.
 */
package com.zennetro.jrj;

import static com.zennetro.jrj.RewardsTest.cell;
import static com.zennetro.jrj.RewardsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.myActivity.InvitationFriendHas;
import com.zennetro.jrj.myActivity.LoginActivity;
import com.zennetro.jrj.myActivity.MyInvitation;
import com.zennetro.jrj.myActivity.MyInvitationDetails;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mine tab's invitations row lists the friends who registered with my invite code. */
@RunWith(RobolectricTestRunner.class)
public class InvitationsTest {

    @Test
    public void listsTheFriendWhoRegisteredWithMyCode() throws Exception {
        // register returns the new account's phone, which is then used as the login for mineTab
        // and as the account whose invite code the friend registers with.
        String me = Server.register("123456", "");
        String mine = new JSONObject(Server.call("GET", "https://h5.app.example/api/v1/user/mine",
                null, Server.login(me, "123456"))).getString("mineInviteCode");
        String friend = Server.register("123456", mine);
        MainActivity main = RewardsTest.mineTab(me, "123456");
        main.findViewById(R.id.my_invitation_button).performClick();
        MyInvitationDetails details = next(main, MyInvitationDetails.class);
        ListView list = details.findViewById(R.id.my_invitation_listview);
        Waits.until(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The phone is masked as its first three digits, four asterisks and everything from the
        // eighth character on. For 13812345678 that gives 138****5678.
        assertEquals(friend.substring(0, 3) + "****" + friend.substring(7),
                cell(list, 0, R.id.invitation_phone).getText().toString());
        assertEquals(" ", cell(list, 0, R.id.invitation_bank).getText().toString());
        // The date depends on the day the test runs, so only its shape is checked: a year from
        // 2020 to 2099, then a two-digit month and day.
        assertTrue(cell(list, 0, R.id.invitation_time).getText().toString().matches("20[2-9]\\d-\\d\\d-\\d\\d"));
    }

    @Test
    public void noFriendsShowsTheEmptyStateAndAnExpiredLoginOpensLogin() throws Exception {
        MainActivity main = RewardsTest.mineTab(Server.register("123456", ""), "123456");
        main.findViewById(R.id.my_invitation_button).performClick();
        MyInvitation empty = next(main, MyInvitation.class);
        empty.findViewById(R.id.invitation_button).performClick();
        next(empty, InvitationFriendHas.class);
        // Overwriting the token in the app's own preference file makes the next click check a
        // token the server does not accept.
        main.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("token", "expired").commit();
        main.findViewById(R.id.my_invitation_button).performClick();
        next(main, LoginActivity.class);
    }
}
