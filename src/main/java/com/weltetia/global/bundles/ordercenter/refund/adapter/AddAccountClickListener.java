/*
 * Opens the bank-account editor through RefundFormAdapter unless the adapter already holds 20 or
 * more accounts, in which case a centered toast is shown instead.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.view.View;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;

class AddAccountClickListener implements View.OnClickListener {

    final RefundFormAdapter adapter;

    AddAccountClickListener(RefundFormAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // With 19 accounts one more may still be added; at 20 the click stops here.
        if (adapter.accountData.accountInfoList.size() >= 20) {
            ToastUtils.showToastInCenter(
                    adapter.context.getString(R.string.ik));
            return;
        }

        RefundFormAdapter.openBankAccountEdit(adapter);
    }
}
