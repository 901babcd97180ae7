/*
 * Shows the activity's button popup anchored at its more-button layout, if the popup exists. When
 * the popup has a label button and the adapter is set, it also reports the repair/refund exposure
 * event through showOnce.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.view.View;

class RepairRefundClickListener implements View.OnClickListener {

    final NewOrderDetailActivity activity;

    RepairRefundClickListener(NewOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.buttonPopup != null) {
            activity.buttonPopup.showAt(activity.moreButtonLayout);
            if (activity.buttonPopup.hasLabelButton() && activity.adapter != null) {
                activity.adapter.getMtaData().showOnce(activity, "Orderdetail_RepairRefundExpo_New", activity.presenter.getOrderId(), "OrderCenter_Detail_New");
            }
        }
    }
}
