/*
 * Stand-in for Firebase Remote Config (not served by any registry here): the "remote" values are
 * JVM system properties named firebase.remoteconfig.<key>, read when asked for.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {

    private static final String PREFIX = "firebase.remoteconfig.";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing to download: the values are always the current system properties.
     */
    public void fetch() {
    }

    public String getString(String key) {
        return System.getProperty(PREFIX + key, "");
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
