// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), used because the real SDK is not
// served by any registry. Here: the handle the app registers and sends requests through.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
