package com.weltetia.common.deeplinkhelper.imhelper;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.sdk.deeplink.DeepLinkDispatch;
import com.weltetia.sdk.deeplink.DeepLinkUri;

/**
 * Opens the chat with a seller (deep link {@code jingdong://im}) with the Bundle of
 * DDParameterBuilder as extras.
 */
public class DeeplinkDongDongHelper {
    private static final DeeplinkDongDongHelper INSTANCE = new DeeplinkDongDongHelper();

    public static DeeplinkDongDongHelper getInstance() {
        return INSTANCE;
    }

    public void startDongDong(Context context, Bundle bundle) {
        String uri = new DeepLinkUri.Builder().scheme(DeepLinkCommonHelper.SCHEME).host("im").toString();
        DeepLinkDispatch.startActivityDirect(context, uri, bundle);
    }
}
