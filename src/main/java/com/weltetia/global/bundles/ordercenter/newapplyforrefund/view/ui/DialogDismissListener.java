/*
 * Click handler that dismisses the refund bottom dialog passed to it, whatever view it is attached
 * to.
 */
package com.weltetia.global.bundles.ordercenter.newapplyforrefund.view.ui;

import android.view.View;

class DialogDismissListener implements View.OnClickListener{
    final RefundBottomDialog dialog;

    DialogDismissListener(RefundBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
