/*
 * Disables the clicked view, schedules a runnable that re-enables the controller's title-right
 * button one second later, and then submits through the presenter. The runnable is created once,
 * stored on the controller and reused on later clicks.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.view.View;

class ReEnableClickListener implements View.OnClickListener {
    final CouponSelectController view;

    ReEnableClickListener(CouponSelectController view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // v is disabled but titleRightButton is the one re-enabled, so the clicked view comes back
        // only when this listener sits on that button.
        v.setEnabled(false);
        if (view.delayedRunnable == null) {
            view.delayedRunnable = new Runnable() {
                @Override
                public void run() {
                    if (view.titleRightButton != null) {
                        view.titleRightButton.setEnabled(true);
                    }

                }
            };
        }

        view.post(view.delayedRunnable, 1000L);
        CouponPresenter presenter = view.getPresenter();
        presenter.submit();
    }
}
