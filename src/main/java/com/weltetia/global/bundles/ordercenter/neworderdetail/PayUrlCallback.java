/*
 * Handles a pay-URL response for NewOrderDetailPresenter2. It first hides the progress indicator.
 * With result code 3 and a URL present it opens the cashier desk for the presenter's order. Code 3
 * without a URL, or code 4, shows a centered network-error toast.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.text.TextUtils;

import com.weltetia.common.utils.StringUtil;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.PayUrlEntity;
import com.weltetia.jdsdk.widget.ToastUtils;

import order.navigation.JumpUtils;

class PayUrlCallback implements order.interactor.PayUrlCallback {

    final NewOrderDetailPresenter2 presenter;

    PayUrlCallback(NewOrderDetailPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object result) {
        PayUrlEntity entity = (PayUrlEntity) result;
        int status = entity.getResultCode();
        ((NewOrderDetailView) presenter.getUI()).hideProgress();
        // Any other result code only hides the progress indicator.
        switch (status) {
            case 3:
                if (!TextUtils.isEmpty(entity.payUrl)) {
                    JumpUtils.openCashierDesk(presenter.getOrderId(), entity.payUrl);
                } else {
                    ToastUtils.showToastInCenter(StringUtil.getString(R.string.global_order_paytext_net_error));
                }
                break;
            case 4:
                ToastUtils.showToastInCenter(StringUtil.getString(R.string.global_order_paytext_net_error));
                break;
        }
    }
}
