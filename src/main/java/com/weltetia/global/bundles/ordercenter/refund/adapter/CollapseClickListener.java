/*
 * On click, opens the bank-account editor through RefundFormAdapter, as AddAccountClickListener
 * does but with no account-count limit.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {

    final RefundFormAdapter adapter;

    CollapseClickListener(RefundFormAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        RefundFormAdapter.openBankAccountEdit(adapter);
    }
}
