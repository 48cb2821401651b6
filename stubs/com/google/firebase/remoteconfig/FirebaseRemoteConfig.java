/*
 * Serves only setDefaults values; unlike Firebase, it never fetches or activates server values.
 */
package com.google.firebase.remoteconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Firebase Remote Config, which no registry here serves: one process-wide instance
 * holding the String values that the host (or a test) gives it with setDefaults. No server is
 * asked.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setDefaults(Map<String, String> defaults) {
        values.putAll(defaults);
    }

    /** The value given under key, or "" for a key never given. */
    public String getString(String key) {
        return values.getOrDefault(key, "");
    }
}
