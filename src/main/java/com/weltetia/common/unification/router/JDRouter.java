/*
 * open parses the URL once and reduces it to a "host/first-segment" route. It checks that route
 * against the two known routes, copies the query into a Bundle and starts the matching page
 * through DeepLinkOrderCenterHelper. The optional listener is set with callBackListener before
 * open and hears at most one result per open call.
 */
package com.weltetia.common.unification.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkOrderCenterHelper;

import java.util.List;

/**
 * Opens the page of a route URL made by JDRouterUrlBuilder, with its query parameters as string
 * extras. Routes of this module: JDOrderModule/showTrace (logistics tracking) and
 * JDOrderModule/showRefund (cancel progress). Any other route is reported to the callback's
 * onError with ERROR_NOT_FOUND.
 */
public class JDRouter {
    private static final int ERROR_NOT_FOUND = 404;

    private final Context context;
    private final String url;
    private CallBackListener callBackListener;

    private JDRouter(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static JDRouter build(Context context, String url) {
        return new JDRouter(context, url);
    }

    public JDRouter callBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        return this;
    }

    public void open() {
        // A null URL parses as "", which has no scheme, so the route stays "" and is reported as
        // not found.
        Uri uri = Uri.parse(url == null ? "" : url);
        String route = "";
        if (JDRouterUrlBuilder.SCHEME.equals(uri.getScheme())) {
            List<String> segments = uri.getPathSegments();
            route = uri.getHost() + "/" + (segments.isEmpty() ? "" : segments.get(0));
        }
        if (!"JDOrderModule/showTrace".equals(route) && !"JDOrderModule/showRefund".equals(route)) {
            if (callBackListener != null) {
                callBackListener.onError(ERROR_NOT_FOUND);
            }
            return;
        }
        Bundle bundle = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            // getQueryParameter returns the first value, so a key that is repeated in the query
            // keeps only its first value.
            bundle.putString(key, uri.getQueryParameter(key));
        }
        if ("JDOrderModule/showTrace".equals(route)) {
            DeepLinkOrderCenterHelper.startLogistics(context, bundle);
        } else {
            DeepLinkOrderCenterHelper.startCancelProgress(context, bundle);
        }
        if (callBackListener != null) {
            callBackListener.onComplete();
        }
    }
}
