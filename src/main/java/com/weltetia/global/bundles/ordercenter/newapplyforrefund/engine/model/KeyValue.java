package com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model;

/**
 * One request parameter of the refund form: its name and its (encrypted) value.
 */
public class KeyValue {
    private final String key;
    private final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
