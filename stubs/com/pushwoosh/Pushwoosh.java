// Stand-in for the Pushwoosh Android SDK (com.pushwoosh), which no registry serves (only the old
// 4.x PushManager API is served): only the members this app calls. Written from the app's calls,
// not from the vendor's SDK.
//
// One process-wide instance keeps the user id it is given and whether the app asked to receive
// pushes (register / unregister). No server is contacted.
package com.pushwoosh;

public class Pushwoosh {

    private static Pushwoosh instance;

    private String userId;
    private boolean registered;

    private Pushwoosh() {
    }

    public static synchronized Pushwoosh getInstance() {
        if (instance == null) {
            instance = new Pushwoosh();
        }
        return instance;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    /** Marks this device as wanting push notifications (for the current user id). */
    public synchronized void registerForPushNotifications() {
        registered = true;
    }

    /** Marks this device as no longer wanting push notifications. */
    public synchronized void unregisterForPushNotifications() {
        registered = false;
    }
}
