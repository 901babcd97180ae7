package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.view.View;

/**
 * close {@link NewOrderDetailActivity#popupWindow}
 */
class PopupDismissListener implements View.OnClickListener {

    NewOrderDetailActivity activity;

    PopupDismissListener(NewOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both checks are needed so a tap with no popup created, or one already closed, does
        // nothing.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
    }
}
