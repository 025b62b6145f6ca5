/*
 * Reads user values from the private SharedPreferences file named data, with one static getter per
 * key. Each getter opens the preferences with the given Context, reads its key, stores the result
 * in a static field and returns it. Strings default to null and the two counts default to 0 when
 * the key is absent. This class never writes the preferences, so the values come from code that
 * stores them under the same file name and keys. A getter called before anything is stored returns
 * the default.
 */
package com.zennetro.jrj.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GetToken {


    /**
     * Each static field is overwritten by its getter on every call and is never read back here, so
     * each returned value comes fresh from the preferences.
     */
    private static String token;
    private static String nickname;
    private static String phone;
    private static String workaddress;
    private static String homeaddress;
    private static String headPic;
    private static String name;
    private static String alias;
    private static int mycount;
    private static int zxcount;
    private static String mineInviteCode;

    /**
     * Returns null when no token has been stored, so callers must check for null before use.
     */
    public static String GetMyToken(Context context){
        /**
         * 在这里只要让整个app全局性的sharedPreferences只有一个name（data）即可，更直接的作法是直接读取app的全部sharedPreferences.
         */
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // getString throws ClassCastException if the key holds a value that is not a string.
        token=sp.getString("token",null);
        return token;
    }

    public static String GetMyNickname(Context context){
        /**
         * 在这里只要让整个app全局性的sharedPreferences只有一个name（data）即可，更直接的作法是直接读取app的全部sharedPreferences.
         */
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        nickname=sp.getString("nickname",null);
        return nickname;
    }

    public static String GetMyPhone(Context context){
        /**
         * 在这里只要让整个app全局性的sharedPreferences只有一个name（data）即可，更直接的作法是直接读取app的全部sharedPreferences.
         */
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        phone=sp.getString("phone",null);
        return phone;
    }


    public static String GetMyWorkaddress(Context context){
        /**
         * 在这里只要让整个app全局性的sharedPreferences只有一个name（data）即可，更直接的作法是直接读取app的全部sharedPreferences.
         */
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        workaddress=sp.getString("workaddress",null);
        return workaddress;
    }

    public static String GetMyHomeaddress(Context context){
        /**
         * 在这里只要让整个app全局性的sharedPreferences只有一个name（data）即可，更直接的作法是直接读取app的全部sharedPreferences.
         */
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        homeaddress=sp.getString("homeaddress",null);
        return homeaddress;
    }

    public static String GetMyHeadPic(Context context){
        /**
         * 在这里只要让整个app全局性的sharedPreferences只有一个name（data）即可，更直接的作法是直接读取app的全部sharedPreferences.
         */
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        headPic=sp.getString("headPic",null);
        return headPic;
    }

    public static String GetMyName(Context context){
        /**
         * 在这里只要让整个app全局性的sharedPreferences只有一个name（data）即可，更直接的作法是直接读取app的全部sharedPreferences.
         */
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        name=sp.getString("name",null);
        return name;
    }

    public static String GetAlias(Context context){
        /**
         * 在这里只要让整个app全局性的sharedPreferences只有一个name（data）即可，更直接的作法是直接读取app的全部sharedPreferences.
         */
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        alias=sp.getString("alias",null);
        return alias;
    }

    public static int GetMyCount(Context context){
        /**
         * 在这里只要让整个app全局性的sharedPreferences只有一个name（data）即可，更直接的作法是直接读取app的全部sharedPreferences.
         */
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // getInt defaults to 0, so a missing count and a stored zero cannot be told apart.
        mycount=sp.getInt("mycount",0);
        return mycount;
    }

    public static int GetZxCount(Context context){
        /**
         * 在这里只要让整个app全局性的sharedPreferences只有一个name（data）即可，更直接的作法是直接读取app的全部sharedPreferences.
         */
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        zxcount=sp.getInt("zxcount",0);
        return zxcount;
    }

    public static String GetMineInviteCode(Context context){


        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        mineInviteCode=sp.getString("mineInviteCode",null);
        return mineInviteCode;
    }
}
