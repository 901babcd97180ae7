package com.weltetia.jdsdk.utils;

import java.io.Serializable;

/**
 * Carries a URLParamMap in a Bundle.
 */
public class SerializableContainer implements Serializable {

    private URLParamMap map;

    public void setMap(URLParamMap map) {
        this.map = map;
    }
}
