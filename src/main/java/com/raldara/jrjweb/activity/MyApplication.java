/*
 * Sets up app-wide services when the process starts: AMap location, the image loader, xUtils and,
 * in the main process only, Xiaomi push registration. Location fixes arrive in a listener that
 * copies them into public static fields, so any class can read the latest position without holding
 * a reference. Other screens read these fields directly: ImmediatelyConsultActivity puts
 * MyApplication.location into its staff query. The listener also broadcasts each fix inside the
 * app. getPermission records in a static flag whether coarse location is granted.
 */
package com.raldara.jrjweb.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import org.xutils.x;

public class MyApplication extends Application {
    public static final String TAG = "com.zennetro.jrj";
    // 小米的APPID
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    // 小米的APPKEY
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    public static String alias = null;
    /**
     * Written by getPermission during each onCreate, after location has already been started.
     */
    public static boolean hasLocationPermission = false;
    // 声明mlocationClient对象
    public static AMapLocationClient mlocationClient = null;
    // 声明mLocationOption对象
    public static AMapLocationClientOption mLocationOption = null;
    private static final String TAG_name = MyApplication.class.getName();
    /**
     * Holds "longitude,latitude", for example "116.39,39.91". It stays null until the first
     * successful fix.
     */
    public static String location = null;
    public static String street = null;
    public static String address = null;
    public static String city = null;
    public static String province = null;
    /**
     * These and the string fields keep their defaults until a fix with error code 0 arrives.
     */
    public static double longitude = 0;
    public static double latitude = 0;
    private LinearLayout fugaitu;
    long firsttime, lasttime;

    @Override
    public void onCreate() {
        super.onCreate();
        // Location starts before the permission check. getPermission only records hasLocationPermission and
        // neither gates nor requests anything.
        initLocation();    //调用定位的方法
        getPermission();    //获取权限
        // ImageLoader is a singleton and has to be initialised once before any image display call.
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(configuration);
        // Registers the application with xUtils, which x.http() needs before activities can send
        // requests.
        x.Ext.init(this);
        // 注册push服务，只在主进程中注册
        if (shouldInit()) {
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }
    }

    /**
     * Returns true only when a running-process entry has this process's pid and a name equal to
     * the package name, the default name of the main process.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The listener is attached and the options are set before startLocation. The options ask for
     * one fresh, high-accuracy fix with address details, and mock locations are not accepted.
     */
    public void initLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override

            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {

                    // Error code 0 marks a usable fix. Any other code is only logged, and the
                    // static fields keep their previous values.
                    if (amapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        Log.d("onRequestPermissions", "定位成功回调信息，设置相关消息");
                        location = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
                        // Street name and street number are joined with no separator, for example
                        // "Main Road" + "12" gives "Main Road12".
                        street = amapLocation.getStreet() + amapLocation.getStreetNum();//街道信息
                        address = amapLocation.getAddress();//地址
                        city = amapLocation.getCity();
                        province = amapLocation.getProvince();//获取省份信息
                        longitude = amapLocation.getLongitude();
                        latitude = amapLocation.getLatitude();
                        // Broadcasts the new position to this app's registered receivers only, with
                        // the same location string and options = "location" as extras.
                        Intent intent = new Intent("com.zennetro.jrj.lltj");
                        intent.setPackage(getPackageName());
                        intent.putExtra("location", location);
                        intent.putExtra("options", "location");
                        sendBroadcast(intent);
                        // Calling startLocation again after each success asks for another single
                        // fix. This keeps the static fields and the broadcasts updated for as long
                        // as fixes succeed.
                        mlocationClient.startLocation();
                        Log.d("map······", "onLocationChanged: 经纬度=" + amapLocation.getLongitude() + "," + amapLocation.getLatitude() + "city==" + amapLocation.toString());
                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息
                        Log.d("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        });

        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //单次定位时获取最新的定位结果
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否主动刷新WiFi
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    public void getPermission() {
        //设定指定权限
        String permission = "android.permission.ACCESS_COARSE_LOCATION";
        // Checks against the fixed package name "com.zennetro.jrj". hasLocationPermission is true only when coarse
        // location is granted to that package.
        int result = getPackageManager().checkPermission(permission, "com.zennetro.jrj");
        hasLocationPermission = result == PackageManager.PERMISSION_GRANTED;
        if (hasLocationPermission) {
            //有该权限
            Log.d("onRequestPermissions", "getPermission: 有定位权限" + hasLocationPermission);
        } else {
            //无该权限
            Log.d("onRequestPermissions", "getPermission: 无定位权限" + hasLocationPermission);
        }
    }
}
