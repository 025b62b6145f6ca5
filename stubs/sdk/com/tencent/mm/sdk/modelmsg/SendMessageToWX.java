// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk), used because the real SDK is not
// served by any registry. Here: the "send a message to a chat or to Moments" request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public int scene;
        public WXMediaMessage message;

        public Req() {
        }
    }
}
