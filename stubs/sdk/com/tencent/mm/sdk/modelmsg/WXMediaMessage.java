// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), used because the real SDK is not
// served by any registry. Here: a message (title, description, thumbnail bytes)
// around its media object.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
