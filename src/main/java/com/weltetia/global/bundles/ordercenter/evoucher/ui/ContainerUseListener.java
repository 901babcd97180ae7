/*
 * Pairs an EVoucherContainer with its Context; the confirm click and MarkCodeUsedTask read both
 * fields from it.
 */
package com.weltetia.global.bundles.ordercenter.evoucher.ui;

import android.content.Context;

class ContainerUseListener implements ValidLayout.UseCodeListener {
    final EVoucherContainer container;
    final Context context;

    ContainerUseListener(EVoucherContainer container, Context context) {
        this.container = container;
        this.context = context;
    }
}
