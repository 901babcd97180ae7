/*
 * Both overloads open the page through DeepLinkCommonHelper.start with host productdetail; the
 * second one first builds the Bundle from separate values.
 */
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.entity.SourceEntity;

/**
 * Opens the product page (deep link {@code jingdong://productdetail}); the ware id travels as "id".
 */
public class DeeplinkProductDetailHelper {
    static final String HOST = "productdetail";

    public static void startProductDetail(Context context, Bundle bundle) {
        DeepLinkCommonHelper.start(context, HOST, bundle);
    }

    /**
     * id, name and imageUrl are always put, even when null, while targetUrl is put only when
     * non-empty and source only when non-null, so the page sees those two keys as absent.
     */
    public static void startProductDetail(Context context, long wareId, String name, String imageUrl, String targetUrl, SourceEntity source) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", wareId);
        bundle.putString("name", name);
        bundle.putString("imageUrl", imageUrl);
        if (!TextUtils.isEmpty(targetUrl)) {
            bundle.putString("targetUrl", targetUrl);
        }
        if (source != null) {
            bundle.putSerializable("source", source);
        }
        startProductDetail(context, bundle);
    }
}
