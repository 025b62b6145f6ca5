// Stand-in for the Umeng share SDK (com.umeng.socialize), used because the real SDK is not served
// by any registry. Here: keeps the WeChat and QQ keys the app configures (no
// service is contacted with them).
package com.umeng.socialize;

public class PlatformConfig {

    private static volatile String weixinId;
    private static volatile String weixinSecret;
    private static volatile String qqZoneId;
    private static volatile String qqZoneKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }
}
