package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens a URL in the app's web page (deep link {@code jingdong://webactivity}, extra "url").
 */
public class DeepLinkMHelper {

    public static void startWebActivity(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        DeepLinkCommonHelper.start(context, DeepLinkCommonHelper.HOST_WEB, bundle);
    }
}
