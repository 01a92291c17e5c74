package com.google.firebase.remoteconfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Firebase Remote Config's {@code FirebaseRemoteConfig} (only a 2023 version is served,
 * which needs a newer Firebase tree). Nothing is fetched over the network: the values the console
 * would publish are read from the properties file that the JVM setting {@code stub.remoteconfig}
 * names (e.g. {@code -Dstub.remoteconfig=stubs/remoteconfig-update.properties}), at each read; a key
 * the file lacks reads as its in-app default, set with {@link #setDefaults(Map)}, and a key without
 * either as the library's static defaults: "" for strings, false for booleans — so the app's
 * forced-update check asks for no update unless a value is set.
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Replaces the defaults; values are kept as their string forms, as the library does. */
    public void setDefaults(Map<String, Object> defaults) {
        values.clear();
        if (defaults != null) {
            for (Map.Entry<String, Object> e : defaults.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    values.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
    }

    public String getString(String key) {
        String v = value(key);
        return v == null ? DEFAULT_VALUE_FOR_STRING : v;
    }

    /** The published value (the settings file) before the in-app default. */
    private String value(String key) {
        String file = System.getProperty("stub.remoteconfig", "");
        if (!file.isEmpty()) {
            Properties published = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                published.load(in);
            } catch (IOException e) {
                android.util.Log.w("RemoteConfigStandIn", "settings file not read: " + file, e);
            }
            if (published.getProperty(key) != null) {
                return published.getProperty(key);
            }
        }
        return values.get(key);
    }

    /** "true", "1", "yes", "y", "on" read as true (case-insensitive). */
    public boolean getBoolean(String key) {
        String v = value(key);
        if (v == null) {
            return DEFAULT_VALUE_FOR_BOOLEAN;
        }
        String s = v.trim().toLowerCase(java.util.Locale.ROOT);
        return s.equals("true") || s.equals("1") || s.equals("yes") || s.equals("y") || s.equals("on");
    }
}
