// Stand-in for the Umeng share SDK (com.umeng.socialize), used because the real SDK is not served
// by any registry. Here: the debug switch the app sets; nothing else reads it.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
