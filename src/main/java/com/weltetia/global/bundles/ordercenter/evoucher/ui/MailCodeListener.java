/*
 * Pairs an EVoucherContainer with its Context; UsedLayout's send click and SendCodeCallback read
 * both fields from it.
 */
package com.weltetia.global.bundles.ordercenter.evoucher.ui;

import android.content.Context;

class MailCodeListener implements UsedLayout.SendCodeListener {
    final EVoucherContainer container;
    final Context context;

    MailCodeListener(EVoucherContainer container, Context context) {
        this.container = container;
        this.context = context;
    }
}
