// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk, not served): no Freshchat app id is configured, so the user is kept on the device only and no conversation opens.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Freshchat {
    private static Freshchat instance;

    private FreshchatUser user = new FreshchatUser();
    private String externalId;
    private String restoreId;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat();
        return instance;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public Freshchat setUser(FreshchatUser user) {
        this.user = user;
        return this;
    }

    public void identifyUser(String externalId, String restoreId) {
        this.externalId = externalId;
        this.restoreId = restoreId;
    }

    /** With no Freshchat account configured no conversation can be opened; the user is told so. */
    public static void showConversations(Context context) {
        Log.w("Freshchat", "Freshchat is not configured: no conversation opened");
        Toast.makeText(context, "Chat is not available", Toast.LENGTH_SHORT).show();
    }

    public static void resetUser(Context context) {
        synchronized (Freshchat.class) {
            if (instance != null) instance = new Freshchat();
        }
    }
}
