// Stand-in for the AMap location SDK (com.amap.api.location), used because the real SDK is not
// served by any registry. Here it acts as the device: after startLocation() it reports ONE fix to
// the listener on the main thread, 1000 ms later. The fix (errorCode 0) is read at that moment
// from the class-path setting amap-location.properties (UTF-8; keys longitude, latitude,
// province, city, district, street, streetNum, address). If the setting is missing or unreadable
// it reports errorCode 12 with an errorInfo saying why, and no coordinates.
// A startLocation() while a fix is pending - including one made from inside onLocationChanged
// while that fix is being delivered - does not queue a second fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AMapLocationClient {

    static final String SETTING = "amap-location.properties";
    private static final long FIX_DELAY_MS = 1000L;
    private static final int ERROR_NO_SETTING = 12;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean pending;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void startLocation() {
        synchronized (this) {
            if (pending) {
                return;
            }
            pending = true;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        }, FIX_DELAY_MS);
    }

    private void deliver() {
        try {
            AMapLocation fix = locate();
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(fix);
            }
        } finally {
            synchronized (this) {
                pending = false;
            }
        }
    }

    private AMapLocation locate() {
        AMapLocation fix = new AMapLocation("amap");
        fix.setTime(System.currentTimeMillis());
        Properties setting = new Properties();
        String problem = null;
        InputStream in = AMapLocationClient.class.getClassLoader() != null
                ? AMapLocationClient.class.getClassLoader().getResourceAsStream(SETTING)
                : ClassLoader.getSystemResourceAsStream(SETTING);
        if (in == null) {
            problem = SETTING + " not found on the class path";
        } else {
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                setting.load(reader);
            } catch (Exception e) {
                problem = SETTING + " unreadable: " + e;
            }
        }
        double longitude = 0;
        double latitude = 0;
        if (problem == null) {
            try {
                longitude = Double.parseDouble(setting.getProperty("longitude", "").trim());
                latitude = Double.parseDouble(setting.getProperty("latitude", "").trim());
            } catch (NumberFormatException e) {
                problem = SETTING + " unreadable: longitude/latitude missing or not numbers";
            }
        }
        if (problem != null) {
            fix.setErrorCode(ERROR_NO_SETTING);
            fix.setErrorInfo(problem);
            return fix;
        }
        fix.setErrorCode(0);
        fix.setErrorInfo("success");
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        if (option.needAddress) {
            fix.setAddressParts(setting.getProperty("province"), setting.getProperty("city"),
                    setting.getProperty("street"), setting.getProperty("streetNum"),
                    setting.getProperty("address"));
        }
        return fix;
    }
}
