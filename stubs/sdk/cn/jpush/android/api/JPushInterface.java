// Stand-in for the JPush SDK (cn.jpush.android.api), used because the real SDK is not served by
// any registry. There is no push server here: it keeps the alias and tags the app sets (process
// wide, static) and answers each request with code 0 on the main thread. getAlias(Context) lets
// tests read the alias last set ("" after the app clears it, null if never set).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushStandIn";

    private static volatile boolean debugMode;
    private static volatile boolean initialized;
    private static volatile String alias;
    private static volatile Set<String> tags;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
        if (debugMode) {
            Log.d(TAG, "init");
        }
    }

    /** Sets the alias and, when tags is not null, replaces the tags. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
                                       TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (tags != null) {
            JPushInterface.tags = Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
        }
        answer(callback, alias, tags);
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        answer(callback, alias, null);
    }

    /** The alias last set (null if never set). */
    public static String getAlias(Context context) {
        return alias;
    }

    private static void answer(final TagAliasCallback callback, final String alias,
                               final Set<String> tags) {
        if (debugMode) {
            Log.d(TAG, "alias=" + alias + " tags=" + JPushInterface.tags + " initialized=" + initialized);
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
