/*
 * Starts the jrjweb package's MyApplication under Robolectric and checks the broadcast it sends on
 * a location fix. The first intent with the lltj action must carry MyApplication.location as its
 * location extra and be addressed to the app's own package.
 */
package com.zennetro.jrj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.raldara.jrjweb.activity.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older version's Application, started on its own: what it sends on a location fix. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OlderApplicationTest {

    @Test
    public void aLocationFixIsBroadcastToThisAppOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // Polls the recorded broadcasts, since the intent may not be recorded yet when the
        // application has just started.
        Waits.until(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.zennetro.jrj.lltj".equals(i.getAction())));
        Intent sent = shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.zennetro.jrj.lltj".equals(i.getAction())).findFirst().get();
        assertEquals(MyApplication.location, sent.getStringExtra("location"));
        // A package set on an intent limits delivery to that package's receivers.
        assertEquals(app.getPackageName(), sent.getPackage());
    }
}
