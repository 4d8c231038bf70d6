// Stand-in for the WebEngage SDK (com.webengage:android-sdk, not served): event tracking.
package com.webengage.sdk.android;

import android.util.Log;

import java.util.Map;

public class Analytics {
    Analytics() {
    }

    public void track(String eventName, Map<String, ?> attributes) {
        Log.d(WebEngage.TAG, "Event not sent (WebEngage not configured): " + eventName + " " + attributes);
    }
}
