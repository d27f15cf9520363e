// Stand-in for the Pushwoosh Firebase bridge (com.pushwoosh.firebase), which no registry serves:
// only the members this app calls. Written from the app's calls, not from the vendor's SDK.
//
// Keeps the latest FCM token it is handed, and the data of the latest Pushwoosh message: a
// message counts as Pushwoosh's when its data has a "p" (push hash) or "u" (custom payload) key.
package com.pushwoosh.firebase;

import android.content.Context;
import com.google.firebase.messaging.RemoteMessage;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PushwooshFcmHelper {

    private static String token;
    private static Map<String, String> lastMessageData = Collections.emptyMap();

    private PushwooshFcmHelper() {
    }

    /** Keeps the new FCM registration token. */
    public static synchronized void onTokenRefresh(String newToken) {
        token = newToken;
    }

    /**
     * @return true if the message is a Pushwoosh one, whose data is then kept; false (nothing
     *     kept) for any other message
     */
    public static synchronized boolean onMessageReceived(Context context, RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return false;
        }
        Map<String, String> data = remoteMessage.getData();
        if (data == null || !(data.containsKey("p") || data.containsKey("u"))) {
            return false;
        }
        lastMessageData = Collections.unmodifiableMap(new HashMap<>(data));
        return true;
    }
}
