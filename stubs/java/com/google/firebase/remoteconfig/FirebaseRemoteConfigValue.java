// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): one config value.
package com.google.firebase.remoteconfig;

/** A value as the SDK gives it: a key with no value reads as "" or 0 (static source). */
public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value == null ? "" : value;
    }

    public long asLong() {
        if (value == null) return 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
        }
    }
}
