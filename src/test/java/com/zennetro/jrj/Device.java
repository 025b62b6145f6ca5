package com.zennetro.jrj;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.app.ApplicationPackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.util.Base64;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/** The device's part that Robolectric leaves out: permission state, the media scanner, the camera. */
public final class Device {
    private Device() {
    }

    /** Grants or denies a permission, for the app's own checks too (with {@link PermissionCheck}). */
    public static void permission(String name, boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(name);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(name);
        }
    }

    /**
     * Robolectric's package manager reports every permission as granted to the app's own package;
     * a device answers checkPermission(name, package) from the permissions granted.
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class PermissionCheck extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected int checkPermission(String name, String packageName) {
            return RuntimeEnvironment.getApplication().checkPermission(name, Process.myPid(), Process.myUid());
        }
    }

    /** An image as a page hands it over: a data URL of the given type ("jpeg" or "png"). */
    public static String dataUrl(String type) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
                .compress("png".equals(type) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        return "data:image/" + type + ";base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The camera app: registers the media scanner the platform calls for a file:// output. */
    public static void camera() {
        Robolectric.setupContentProvider(MediaScanner.class, "media");
    }

    /** The camera app writes the photo to the path the app gave it. */
    public static void takePhoto(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
