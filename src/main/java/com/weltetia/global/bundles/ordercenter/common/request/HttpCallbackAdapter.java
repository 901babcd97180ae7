/*
 * Bridges the HTTP group's listener to a JsonCallback. onEnd and onError each take the fastjson
 * body and pass it to JsonRequest.dispatchResult, with success true or false. dispatchResult then
 * delivers it through the request's main-thread handler. Start and progress events are ignored.
 */
package com.weltetia.global.bundles.ordercenter.common.request;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class HttpCallbackAdapter extends HttpGroup.CustomOnAllListener {
    final JsonRequest request;
    final JsonCallback callback;

    HttpCallbackAdapter(JsonRequest request, JsonCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onEnd(HttpResponse response) {
        JDJSONObject jsonObject = response.getFastJsonObject();
        JsonRequest.dispatchResult(request, callback, true, jsonObject);
    }

    @Override
    public void onError(HttpError httpError) {
        // A failure still reports the parsed body of the error's own response, so the caller gets
        // the server's reply together with success false.
        JDJSONObject jsonObject = httpError.getHttpResponse().getFastJsonObject();
        JsonRequest.dispatchResult(request, callback, false, jsonObject);
    }

    @Override
    public void onProgress(int i, int i1) {

    }

    @Override
    public void onStart() {

    }
}
