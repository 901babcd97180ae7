/*
 * Hides the content area through the toolbar helper, then reloads the presale coupon list using
 * the controller's activity and presenter.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.view.View;

import com.weltetia.common.BaseActivity;

class ReloadClickListener implements View.OnClickListener {
    final CouponSelectController view;

    ReloadClickListener(CouponSelectController view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The reload is sent with no source tag and no selected ids.
        view.toolbarHelper.setContentVisibility(View.GONE);
        BaseActivity activity = view.getActivity();
        CouponPresenter presenter = view.getPresenter();
        // A null activity makes loadPresaleCoupons return without sending a request.
        presenter.loadPresaleCoupons(activity, null, null);
    }
}
