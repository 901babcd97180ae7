package com.weltetia.common.utils.http;

import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * Of several requests bound to one helper, only the answer to the last one bound has permission,
 * so a late answer to an older request is dropped.
 */
public class MultiRequestTokenHelper {

    private HttpSetting latest;

    public void bindToken(HttpSetting setting) {
        latest = setting;
    }

    public boolean hasPermission(HttpResponse response) {
        return response.getHttpSetting() == latest;
    }
}
