/*
 * Runs DownloadService under Robolectric against the local server and follows its notification
 * with id 10, the downloaded file and the intents it starts. StorageWatch records, at every
 * notify, the .apk files in the storage root and the notification's content view. One case lets
 * the downloaded file fail the signature comparison: the notification ends in 下载失败, the file is
 * gone, and the tap restarts the download through MainActivity. The other gives the app and
 * archive one key and sends no length, expecting the installer and no negative progress text.
 */
package com.zennetro.jrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Robolectric's PackageManager gives no signatures for an archive (nor for the app), so a
 * download ends in the failure branch unless a case gives the app and the archive one key, as a
 * device reading a signed APK would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadServiceTest.StorageWatch.class)
public class DownloadServiceTest {

    @Test
    public void aFileThatIsNotThisAppsApkEndsInTheFailureNotificationIsDeletedAndTheTapRetries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service writes into the storage root, and StorageWatch lists that directory, which
        // must exist because listFiles on a missing directory returns null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        String link = "https://app.example/download/notapp.apk";
        Intent start = new Intent(app, DownloadService.class)
                .putExtra("UpdateActivity", "MandatoryUpdateActivity").putExtra("downloadLink", link);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // onStartCommand runs with flags 0 and startId 1; the download then proceeds in the
        // background, so the failure is polled for.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        assertEquals("正在下载", text(shadowOf(nm).getNotification(10)));
        Waits.until(() -> "下载失败".equals(text(shadowOf(nm).getNotification(10))));
        // The download wrote one .apk into the storage root, and the failure deleted it.
        assertEquals(1, StorageWatch.apks.size());
        assertFalse(StorageWatch.apks.iterator().next().exists());

        // The tap's PendingIntent starts MainActivity on the application; building MainActivity
        // from it makes it start DownloadService again with the same link and "UpdateActivity" as
        // the UpdateActivity extra.
        PendingIntent tap = shadowOf(nm).getNotification(10).contentIntent;
        tap.send();
        Intent again = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals("UpdateActivity", service.getStringExtra("UpdateActivity"));
        assertEquals(link, service.getStringExtra("downloadLink"));
    }

    @Test
    public void anApkSentWithoutALengthOpensTheInstallerOnceWholeAndNeverShowsANegativeProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        // The device reads the downloaded archive as this app, signed with the app's key.
        PackageManager pm = app.getPackageManager();
        // Any signature bytes will do, as long as the app and the archive share them.
        Signature[] key = {new Signature("0102")};
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = key;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = key;
        // The path the service saves to; setPackageArchiveInfo makes PackageManager report this
        // archive for it.
        File apk = new File(Environment.getExternalStorageDirectory(), "JingRongJie.apk");
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        Intent start = new Intent(app, DownloadService.class).putExtra("UpdateActivity", "UpdateActivity")
                .putExtra("downloadLink", "https://app.example/download/notapp.apk?chunked");
        // progress is static and survives earlier tests, so it is cleared to check only this run's
        // views.
        StorageWatch.progress.clear();

        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // peek leaves the intent in place, so the get below still returns it.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertTrue(apk.exists());
        // Every progress view recorded during the download must show a non-negative value.
        for (RemoteViews views : StorageWatch.progress) {
            assertFalse(progress(views).startsWith("-"));
        }
    }

    /** Notes the .apk files in the storage root each time the download reports its progress. */
    @Implements(NotificationManager.class)
    public static class StorageWatch extends ShadowNotificationManager {
        /**
         * Concurrent collections, since notify may run off the test thread while the test reads
         * them.
         */
        static final Set<File> apks = ConcurrentHashMap.newKeySet();
        static final List<RemoteViews> progress = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void notify(int id, Notification notification) {
            // Adds every .apk name in the storage root; the set collapses repeated sightings of
            // one file.
            apks.addAll(Arrays.asList(Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".apk"))));
            progress.add(notification.contentView);
            // Calling the shadow's own notify keeps Robolectric's record, which
            // getNotification(10) reads.
            super.notify(id, notification);
        }
    }

    /**
     * Returns null before the first notify, so a polled equals check simply stays false until a
     * notification exists.
     */
    private static String text(Notification n) {
        if (n == null) {
            return null;
        }
        Context c = RuntimeEnvironment.getApplication();
        // Inflates the RemoteViews into a throwaway FrameLayout to read the text the user would
        // see.
        return ((TextView) n.contentView.apply(c, new FrameLayout(c)).findViewById(R.id.content_view_text1))
                .getText().toString();
    }

    private static String progress(RemoteViews views) {
        Context c = RuntimeEnvironment.getApplication();
        // Same inflation as text, reading the progress label instead.
        return ((TextView) views.apply(c, new FrameLayout(c)).findViewById(R.id.tv_progress)).getText().toString();
    }
}
