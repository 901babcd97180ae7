/*
 * Builds a fastjson-parsed HTTP call to the comment host for one function id. Parameters are added
 * through chained putParam calls, which skip null values, and execute queues the setting on an
 * async HTTP pool. Results come back through HttpCallbackAdapter into dispatchResult.
 */
package com.weltetia.global.bundles.ordercenter.common.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class JsonRequest {

    private HttpSetting setting;
    private Handler handler;

    public JsonRequest(@NonNull String functionId) {
        handler = new Handler(Looper.getMainLooper());
        setting = new HttpSetting();
        setting.setHost(Configuration.getCommentHost());
        setting.setFunctionId(functionId);
        // 使用fastjson解析
        setting.setUseFastJsonParser(true);
    }

    /**
     * A non-null callback is wrapped in a CallbackRunnable and posted to the handler bound to the
     * main looper, so onResult runs on the UI thread.
     */
    static void dispatchResult(JsonRequest request, JsonCallback callback, boolean success, JDJSONObject response) {
        if(callback instanceof JsonCallback) {
            request.handler.post(new CallbackRunnable(request, callback, success, response));
        }
        else {
            callback.onResult(success, response);
        }
    }

    public void execute(JsonCallback callback) {
        // Without a callback no listener is attached, and the request is sent without any result
        // being reported.
        if(callback!=null) {
            setting.setListener(new HttpCallbackAdapter(this, callback));
        }
        HttpGroup httpGroup = HttpGroupUtils.getHttpGroupaAsynPool(1000);
        httpGroup.add(setting);
    }

    public JsonRequest putParam(String key, Object value) {
        if(value!=null) {
            setting.putJsonParam(key, value);
        }
        return this;
    }
}
