/*
 * Carries one request outcome so that JsonRequest.dispatchResult can post it to the main-thread
 * handler. When run, it passes the stored success flag and response to the callback.
 */
package com.weltetia.global.bundles.ordercenter.common.request;

import com.jd.framework.json.JDJSONObject;

class CallbackRunnable implements Runnable {
    final JsonCallback callback;
    final boolean success;
    final JDJSONObject response;

    CallbackRunnable(JsonRequest request, JsonCallback callback, boolean success, JDJSONObject response) {
        this.callback = callback;
        this.success = success;
        this.response = response;
    }

    @Override
    public void run() {
        callback.onResult(success, response);
    }
}
