// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): no Firebase project here; the app sets no defaults, so keys read as the SDK static defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The app sets no in-app defaults and a fetch cannot reach a Firebase project, so every key reads as the SDK's static default. */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** As the SDK does without a configured project or network: the fetch task fails. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forException(new FirebaseRemoteConfigException("Remote Config fetch failed: no Firebase project is configured"));
    }

    /** Nothing was fetched, so nothing new is activated. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValue(null);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

}
