// Stand-in for the AMap location SDK (com.amap.api.location), used because the real SDK is not
// served by any registry. Here: the callback through which AMapLocationClient reports a fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
