/*
 * Hands out one HttpGroup created when the class loads; both getters return that same instance.
 */
package com.weltetia.common.network;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * The app's shared request group.
 */
public class HttpGroupUtils {

    private static final HttpGroup ASYN_POOL = new HttpGroup();

    public static HttpGroup getHttpGroupaAsynPool() {
        return ASYN_POOL;
    }

    /**
     * The type argument is ignored.
     */
    public static HttpGroup getHttpGroupaAsynPool(int type) {
        return ASYN_POOL;
    }
}
