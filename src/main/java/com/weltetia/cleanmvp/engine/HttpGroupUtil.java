package com.weltetia.cleanmvp.engine;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * Request group for a screen of the MVP framework: the app's shared group.
 */
public class HttpGroupUtil {

    public HttpGroup getHttpGroupaAsynPool(IMyActivity activity, Object setting) {
        return HttpGroupUtils.getHttpGroupaAsynPool();
    }
}
