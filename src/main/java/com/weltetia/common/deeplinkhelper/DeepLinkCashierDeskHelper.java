package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens the cashier desk (deep link {@code jingdong://cashierdesk}) with the order and pay URL in
 * the Bundle ("orderId", "url").
 */
public class DeepLinkCashierDeskHelper {

    public static void startCashierDesk(Context context, Bundle bundle) {
        DeepLinkCommonHelper.start(context, "cashierdesk", bundle);
    }
}
