// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), used because the real SDK is not
// served by any registry. Here: the link carried by a web-page message.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }
}
