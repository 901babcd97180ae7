package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens the group-purchase details of an order (deep link {@code jingdong://purchasedetail},
 * extra "orderId").
 */
public class DeepLinkPurchaseDetailHelper {

    public static void startByOrderId(Context context, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        DeepLinkCommonHelper.start(context, "purchasedetail", bundle);
    }
}
