// Stand-in for the Places SDK (com.google.android.libraries.places:places, not served): initialisation only keeps the key; no Places request can reach Google here.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
