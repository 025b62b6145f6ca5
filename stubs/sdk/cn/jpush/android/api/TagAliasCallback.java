// Stand-in for the JPush SDK (cn.jpush.android.api), used because the real SDK is not served by
// any registry. Here: the answer to an alias/tags request (code 0 = done).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
