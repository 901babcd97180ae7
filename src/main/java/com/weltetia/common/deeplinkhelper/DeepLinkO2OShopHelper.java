package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens an O2O store (deep link {@code jingdong://o2oshop}, extras "venderId" and "storeId").
 */
public class DeepLinkO2OShopHelper {

    public static void goToO2OShop(Context context, String venderId, String storeId) {
        Bundle bundle = new Bundle();
        bundle.putString("venderId", venderId);
        bundle.putString("storeId", storeId);
        DeepLinkCommonHelper.start(context, "o2oshop", bundle);
    }
}
