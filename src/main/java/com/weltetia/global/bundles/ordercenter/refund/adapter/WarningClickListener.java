/*
 * On click, shows the adapter's tip dialog with the bound item's warning message, read at click
 * time so any later change to the item is shown.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.view.View;

import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.FormItem;

class WarningClickListener implements View.OnClickListener {

    final RefundFormAdapter adapter;
    final FormItem item;

    WarningClickListener(RefundFormAdapter adapter, FormItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        RefundFormAdapter.showTipDialog(adapter, item.warnningMsg);
    }
}
