/*
 * Receives the outcome of a request: a success flag and the parsed JSON body.
 */
package com.weltetia.global.bundles.ordercenter.common.request;

import com.jd.framework.json.JDJSONObject;

public interface JsonCallback {
    void onResult(boolean success, JDJSONObject response);
}
