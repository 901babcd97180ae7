/*
 * Flips the adapter's singleSelect flag and redraws both the nested bank-account list and the
 * outer form list so every row shows the new mode. It then reports the new value to the adapter's
 * listener.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.view.View;

class ExpandToggleClickListener implements View.OnClickListener {
    final RefundFormAdapter adapter;
    final BankAccountAdapter bankAccountAdapter;

    ExpandToggleClickListener(RefundFormAdapter adapter, BankAccountAdapter bankAccountAdapter) {
        this.adapter = adapter;
        this.bankAccountAdapter = bankAccountAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.singleSelect = !adapter.singleSelect;
        bankAccountAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        adapter.listener.onSingleSelectChanged(adapter.singleSelect);
    }
}
