package com.weltetia.jdsdk.network.toolbox;

import android.app.Activity;

/**
 * A page's request group: hands each request on to the group it wraps.
 */
public class HttpGroupWithNPS extends HttpGroup {

    private final HttpGroup httpGroup;

    public HttpGroupWithNPS(Activity activity, HttpGroup httpGroup, String pageName, String pageParam, boolean reportNps) {
        this.httpGroup = httpGroup;
    }

    @Override
    public void add(HttpSetting setting) {
        httpGroup.add(setting);
    }
}
