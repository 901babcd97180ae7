package com.weltetia.jdsdk.config;

/**
 * Host names by key, read from the settings.
 */
public class HostConfig {

    private static final HostConfig INSTANCE = new HostConfig();

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    public String getHost(String key) {
        return Configuration.getSetting(key);
    }
}
