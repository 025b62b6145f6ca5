// Stand-in for the Meiqia customer-chat SDK (com.meiqia.meiqiasdk), used because the real SDK is
// not served by any registry. The chat service is not rebuilt here and the app declares no chat
// screen, so build() returns an implicit Intent with action "com.meiqia.meiqiasdk.CHAT" (no
// component) carrying the client info as the HashMap extra "clientInfo" (absent when none was
// set). Under Robolectric, startActivity records it (shadowOf(activity).getNextStartedActivity()).
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class MQIntentBuilder {

    private static final String ACTION_CHAT = "com.meiqia.meiqiasdk.CHAT";
    private static final String EXTRA_CLIENT_INFO = "clientInfo";

    private final Context context; // kept for parity with the SDK; the chat Intent needs no component
    private HashMap<String, String> clientInfo;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        this.clientInfo = clientInfo != null ? new HashMap<String, String>(clientInfo) : null;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(ACTION_CHAT);
        if (clientInfo != null) {
            intent.putExtra(EXTRA_CLIENT_INFO, clientInfo);
        }
        return intent;
    }
}
