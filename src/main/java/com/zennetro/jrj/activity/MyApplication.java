/*
 * Sets up app-wide services when the process starts and fills public static fields that other
 * classes read: a network-type code and its label, a flag for coarse location permission, and the
 * fields of the last successful location fix. onCreate classifies the network, starts a
 * high-accuracy location request whose callback writes the location fields, configures the sharing
 * platforms, records the permission state, then initializes the image loader, xUtils and push.
 * Until the first successful callback, the string location fields are null and longitude and
 * latitude are 0.0, so readers must allow for that.
 */
package com.zennetro.jrj.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zennetro.jrj.utils.GetNetType;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.xutils.x;

/**
 * 应用类，用于全局初始化
 */

public class MyApplication extends Application{
    long firsttime;
    private LinearLayout fugaitu;
    long lasttime;
    static public boolean hasLocationPermission = false;
    /**
     * Code returned by GetNetType.getNetWorkStatus; onCreate maps 1 to wifi, 2 to 2G, 3 to 3G and
     * 4 to 4G, and any other code to OffLine.
     */
    public static int nettype;
    /**
     * Holds this text only until onCreate runs; the final else catches every unmatched code, so
     * after startup it is one of the five labels.
     */
    public static String nettypestring = "Unknown network";
    public static final String TAG = "com.zennetro.jrj";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    private static final String TAG_name =MyApplication.class.getName();
    public static String alias = null;
    /**
     * Longitude first, then latitude, joined by a comma, for example 116.4,39.9.
     */
    public static String location ;
    public static String street ;
    public static String address ;
    public static String city;
    public static String province;
    /**
     * Stays 0.0, as does latitude, until a fix with error code 0 arrives.
     */
    public static double longitude;
    public static double latitude;
    //声明AMapLocationClient类对象
    public static AMapLocationClient mlocationClient=null;
    //声明AMapLocationClientOption对象
    public static AMapLocationClientOption mLocationOption = null;
 
@Override
public void onCreate() {
 
    super.onCreate();
    // Classified once at startup; the label is not updated if the connection changes later.
    nettype = GetNetType.getNetWorkStatus(this);
    if(nettype==1) {
        nettypestring = "wifi";
    }
    else if(nettype==2){
        nettypestring = "2G";
    }
    else if(nettype==3){
        nettypestring = "3G";
    }
    else if(nettype==4){
        nettypestring = "4G";

    }else{
        nettypestring = "OffLine";

    }

    //上面是判断用户流量和WiFi
    initLocation();
    Config.DEBUG = true;
    //获取context，友盟分享
    UMShareAPI.get(this);
    //微信/ QQ
    PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    // Runs after initLocation, so the location request has already started whatever the permission
    // result is.
    getPermission();

    // 图片加载器初始化
    ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
    // The shared ImageLoader instance must be initialized before any screen asks it to display an
    // image.
    ImageLoader.getInstance().init(config);
    // xUtils初始化
    x.Ext.init(this);
    /**
     * JG推送
     */
    JPushInterface.setDebugMode(true);
    JPushInterface.init(this);

}


/**
 * 判断当前是否为主进程
 */
private boolean shouldInit() {
    // Returns true only when a running process has this process's pid and a name equal to the
    // package name, so a secondary process such as one named with a ":" suffix gets false.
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
 * Creates the shared client, registers a listener that copies each successful fix into the static
 * fields, applies the options, and starts the first request.
 */
public void initLocation(){
//初始化定位
    mlocationClient = new AMapLocationClient(this);
//初始化定位参数
    mLocationOption = new AMapLocationClientOption();
//设置定位回调监听
    mlocationClient.setLocationListener(new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means success; any other code is only logged, and the fields keep
                // their earlier values.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    Log.d("onRequestPermissions", "定位成功回调信息，设置相关消息");
                    location = amapLocation.getLongitude()+","+amapLocation.getLatitude();
                    // Street name and number are joined with no separator between them.
                    street = amapLocation.getStreet()+amapLocation.getStreetNum();
                    address =amapLocation.getAddress();
                    city=amapLocation.getCity();
                    province=amapLocation.getProvince();
                    longitude= amapLocation.getLongitude();
                    latitude=amapLocation.getLatitude();
                    // Starts another request after storing the current fix.
                    mlocationClient.startLocation();
                    Log.d("map······","onLocationChanged: 经纬度="+amapLocation.getLongitude()+","+amapLocation.getLatitude()+"city=="+amapLocation.toString());

                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Log.d("AmapError","location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());

                }
            }
        }
    });




    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    // Single-fix mode, so each startLocation call delivers one result.
    mLocationOption.setOnceLocation(true);
    mLocationOption.setOnceLocationLatest(true);
    // Without this, getAddress, getCity, getProvince and getStreet have no address text to return.
    mLocationOption.setNeedAddress(true);
    mLocationOption.setWifiActiveScan(true);
    // Fixes from mock-location providers are not accepted.
    mLocationOption.setMockEnable(false);

    // Options are applied before startLocation so the first request uses them.
    mlocationClient.setLocationOption(mLocationOption);
    mlocationClient.startLocation();

}
/**
 * Checks coarse location for the fixed package name "com.zennetro.jrj" and stores the result in
 * hasLocationPermission. No permission is requested.
 */
public void getPermission(){
    //1.检查是否有权限
    hasLocationPermission = (PackageManager.PERMISSION_GRANTED ==  MyApplication.this.getPackageManager().
            checkPermission("android.permission.ACCESS_COARSE_LOCATION","com.zennetro.jrj"));
    if(hasLocationPermission){
        Log.d("onRequestPermissions", "getPermission: 有定位权限"+hasLocationPermission);
    }else {
        Log.d("onRequestPermissions", "getPermission: 无定位权限"+hasLocationPermission);

    }



}
}
