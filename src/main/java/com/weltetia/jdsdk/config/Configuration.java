package com.weltetia.jdsdk.config;

import com.weltetia.jdsdk.JdSdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings: assets/config.properties (key=value), where a System property of the same
 * key wins, so runs and tests can point the hosts elsewhere.
 */
public class Configuration {

    private static Properties properties;

    public static String getSetting(String key) {
        String value = System.getProperty(key);
        return value != null ? value : load().getProperty(key);
    }

    private static synchronized Properties load() {
        if (properties == null) {
            Properties loaded = new Properties();
            try (InputStream in = JdSdk.getInstance().getApplicationContext().getAssets().open("config.properties")) {
                loaded.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("config.properties not readable", e);
            }
            properties = loaded;
        }
        return properties;
    }

    public static String getCommentHost() {
        return getSetting("comment_host");
    }

    public static String getCommonNewHost() {
        return getSetting("common_new_host");
    }
}
