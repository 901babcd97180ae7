/*
 * Click handler that dismisses the activity's single-button dialog and does nothing when the
 * dialog is null or already hidden.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.view.View;

/**
 * close {@link NewOrderDetailActivity#singleButtonDialog}
 */
class PopupDismissListener implements View.OnClickListener {

    NewOrderDetailActivity activity;

    PopupDismissListener(NewOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.singleButtonDialog != null && activity.singleButtonDialog.isShowing()) {
            activity.singleButtonDialog.dismiss();
        }
    }
}
