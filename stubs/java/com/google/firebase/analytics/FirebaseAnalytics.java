// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served): events stay on the device log, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** Logged locally only: no Firebase project is configured, so no event leaves the device. */
    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "Event not sent (no Firebase project): " + name + " " + params);
    }

    /** Without a Firebase project there is no app instance id: the task completes with null. */
    public Task<String> getAppInstanceId() {
        return Tasks.forResult(null);
    }

    public static class Event {
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String SEARCH = "search";
        public static final String VIEW_ITEM = "view_item";
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String ITEM_ID = "item_id";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String SEARCH_TERM = "search_term";
    }
}
