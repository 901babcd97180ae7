/*
 * Dismisses the dialog given to the constructor when the clicked view is tapped;
 * DialogDismissClickListener behaves the same way.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

class DialogCloseClickListener implements View.OnClickListener {
    final JDDialog dialog;

    DialogCloseClickListener(RefundFormAdapter adapter, JDDialog mDialog) {
        this.dialog = mDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
