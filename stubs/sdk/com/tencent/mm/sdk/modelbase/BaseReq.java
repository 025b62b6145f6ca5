// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), used because the real SDK is not
// served by any registry. Here: the base of a request handed to IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
