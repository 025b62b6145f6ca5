// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk), used because the real SDK is not
// served by any registry. There is no push server here: it keeps the registration (app id/key)
// and the alias set by the app, process wide. getAlias(Context) lets tests read the alias (null
// when none is set).
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static volatile String appId;
    private static volatile String appKey;
    private static volatile String alias;

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
    }

    public static void setAlias(Context context, String alias, String category) {
        MiPushClient.alias = alias;
    }

    /** Removes the alias if it is the one set. */
    public static void unsetAlias(Context context, String alias, String category) {
        String current = MiPushClient.alias;
        if (current != null && current.equals(alias)) {
            MiPushClient.alias = null;
        }
    }

    /** The alias currently set, or null. */
    public static String getAlias(Context context) {
        return alias;
    }
}
