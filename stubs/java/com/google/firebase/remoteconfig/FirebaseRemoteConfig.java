// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): no Firebase project here; the app sets no defaults, so keys read as the SDK static defaults unless a test's own call gives the project's values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.Map;

/** The app sets no in-app defaults and a fetch cannot reach a Firebase project, so every key reads as the SDK's static default. */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static Map<String, String> testValues = Collections.emptyMap();
    private Map<String, String> activated = Collections.emptyMap();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** For a test only: the parameters a fetch then brings, as a project that has them would; empty, fetches fail again. */
    public static synchronized void setTestValues(Map<String, String> values) {
        testValues = values;
        getInstance().activated = Collections.emptyMap();
    }

    /** As the SDK does without a configured project or network: the fetch task fails. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        if (!testValues.isEmpty()) return Tasks.forResult(null);
        return Tasks.forException(new FirebaseRemoteConfigException("Remote Config fetch failed: no Firebase project is configured"));
    }

    /** Makes the fetched values (none without a project) the active ones. */
    public Task<Boolean> activate() {
        activated = testValues;
        return Tasks.forResult(!activated.isEmpty());
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValue(activated.get(key));
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

}
