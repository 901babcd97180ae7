package com.weltetia.jdsdk.auraSetting;

import com.weltetia.jdsdk.config.Configuration;

/**
 * Version codes of the app's plugin bundles, read from the setting "version_" + bundle name.
 */
public class AuraBundleConfig {

    private static final AuraBundleConfig INSTANCE = new AuraBundleConfig();

    public static AuraBundleConfig getInstance() {
        return INSTANCE;
    }

    public String getBundleVersionCode(String bundleName) {
        return Configuration.getSetting("version_" + bundleName);
    }
}
