package com.weltetia.jdsdk.utils;

import com.weltetia.jdsdk.config.Configuration;

/**
 * Facts about the app build.
 */
public class AppUtil {

    /**
     * True for the ChaoPhraya app, which shows one vendor's orders without banner or message
     * door. Read from the setting chao_phraya (true/false); false when it is not set.
     */
    public static boolean isChaoPhraya() {
        return Boolean.parseBoolean(Configuration.getSetting("chao_phraya"));
    }
}
