/*
 * Wraps an Android Uri.Builder preset to the router scheme; the setters may be called in any order
 * before build, and build returns the string that JDRouter.open parses.
 */
package com.weltetia.common.unification.router;

import android.net.Uri;

/**
 * Builds a route URL: {@code router://<module>/<method>?<params>}.
 */
public class JDRouterUrlBuilder {
    static final String SCHEME = "router";

    private final Uri.Builder builder = new Uri.Builder().scheme(SCHEME);

    public JDRouterUrlBuilder setModuleName(String moduleName) {
        builder.authority(moduleName);
        return this;
    }

    public JDRouterUrlBuilder setMethodName(String methodName) {
        builder.appendPath(methodName);
        return this;
    }

    public JDRouterUrlBuilder putStringParam(String key, String value) {
        // A null value becomes "", so the parameter still appears in the query, as its key with an
        // empty value.
        builder.appendQueryParameter(key, value == null ? "" : value);
        return this;
    }

    public String build() {
        return builder.build().toString();
    }
}
