package com.weltetia.common.utils;

import com.weltetia.jdsdk.config.Configuration;

/**
 * Switches and texts configured for the app, looked up in the settings as "space.key".
 */
public class JDMobileConfigUtils {

    /** The configured value, or null when there is none. */
    public static String getConfig(String space, String key) {
        return getConfig(space, key, null);
    }

    /** The configured value, or defaultValue when there is none. */
    public static String getConfig(String space, String key, String defaultValue) {
        String value = Configuration.getSetting(space + "." + key);
        return value != null ? value : defaultValue;
    }
}
