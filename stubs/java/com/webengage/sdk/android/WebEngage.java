// Stand-in for the WebEngage SDK (com.webengage:android-sdk, not served): no WebEngage licence is configured, so events and profile changes stay on the device log and nothing is sent.
package com.webengage.sdk.android;

import android.util.Log;

import java.util.Map;

public class WebEngage {
    static final String TAG = "WebEngage";
    private static final WebEngage INSTANCE = new WebEngage();

    private final Analytics analytics = new Analytics();
    private final User user = new User();

    private WebEngage() {
    }

    public static WebEngage get() {
        return INSTANCE;
    }

    public Analytics analytics() {
        return analytics;
    }

    public User user() {
        return user;
    }

    /** Push payloads from other senders are not WebEngage's, and with no licence none are shown. */
    public void receive(Map<String, String> data) {
        Log.d(TAG, "Push not shown (WebEngage not configured): " + data);
    }

    public void setRegistrationID(String token) {
        Log.d(TAG, "Push token not registered (WebEngage not configured)");
    }
}
