/*
 * Click handler that asks the controller's navigation controller to pop the current view, passing
 * true, and does nothing while that navigation controller is null.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CouponSelectController controller;

    BackClickListener(CouponSelectController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {

        if (controller.navigationController == null) {
            return;
        }
        controller.navigationController.popViewController(true);
    }
}
