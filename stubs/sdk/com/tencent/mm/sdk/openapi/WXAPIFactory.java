// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), used because the real SDK is not
// served by any registry. WeChat itself cannot be opened here, so the handle this
// factory makes keeps the last request sent (process wide; read it with getLastSentReq()) and
// sendReq returns true once an app id is registered on that handle, false otherwise (nothing is
// kept then).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static volatile BaseReq lastSentReq;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(appId);
    }

    /** The last request a registered handle accepted, or null. */
    public static BaseReq getLastSentReq() {
        return lastSentReq;
    }

    private static final class Api implements IWXAPI {
        private final String appId;
        private String registeredAppId;

        Api(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.length() == 0) {
                return false;
            }
            if (this.appId != null && this.appId.length() > 0 && !this.appId.equals(appId)) {
                return false;
            }
            registeredAppId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (registeredAppId == null || req == null) {
                return false;
            }
            lastSentReq = req;
            return true;
        }
    }
}
