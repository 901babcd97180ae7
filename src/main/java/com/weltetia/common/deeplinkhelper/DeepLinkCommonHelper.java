package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.weltetia.sdk.deeplink.DeepLinkDispatch;
import com.weltetia.sdk.deeplink.DeepLinkUri;

/**
 * Opens the app's common pages outside this module (web page, shop, cart, pages named by host)
 * by their deep link {@code jingdong://<host>}, with the Bundle as extras.
 */
public class DeepLinkCommonHelper {
    /** The scheme of the app's deep links, as the order code writes it. */
    public static final String SCHEME = "jingdong";

    static final String HOST_WEB = "webactivity";
    static final String HOST_SHOP = "shop";
    static final String HOST_CART = "cart";

    /**
     * newTask: the page opens in a new task whenever context is not an Activity, whichever value
     * is given.
     */
    public static void startWebActivity(Context context, Bundle bundle, boolean newTask) {
        start(context, HOST_WEB, bundle);
    }

    public static void startShopActivity(Context context, Bundle bundle, boolean newTask) {
        start(context, HOST_SHOP, bundle);
    }

    public static void startShoppingCartActivity(Context context, Bundle bundle, boolean newTask) {
        start(context, HOST_CART, bundle);
    }

    /**
     * Opens the page of the given host for a result that comes back to activity under requestCode.
     */
    public static void startActivityForResult(Activity activity, String host, Bundle bundle, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri(host)));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("DeepLinkCommonHelper", "no page answers " + host);
        }
    }

    static String uri(String host) {
        return new DeepLinkUri.Builder().scheme(SCHEME).host(host).toString();
    }

    static void start(Context context, String host, Bundle bundle) {
        DeepLinkDispatch.startActivityDirect(context, uri(host), bundle);
    }
}
