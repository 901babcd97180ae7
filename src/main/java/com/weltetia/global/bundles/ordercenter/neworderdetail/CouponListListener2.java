/*
 * HTTP callback for a coupon-list request. onReady sends the order id and the selected ids as JSON
 * parameters. onEnd stores the response's busCode on the presenter's state and, when code is "0",
 * posts a follow-up order request for the same order.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.List;

class CouponListListener2  implements HttpGroup.OnCommonListener {
    NewOrderDetailPresenter owner;
    String orderId;
    List selectedIds;

    CouponListListener2(NewOrderDetailPresenter owner, String orderId, List selectedIds) {
        this.owner = owner;
        this.orderId = orderId;
        this.selectedIds = selectedIds;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        String code = httpResponse.getFastJsonObject().optString("code");

        // busCode is recorded whatever the code value, so a response with a nonzero code still
        // overwrites state.orderCode.
        owner.state.orderCode = httpResponse.getFastJsonObject().optString("busCode");

        if ("0".equals(code)) {
            owner.postOrderEvent(NewOrderDetailPresenter.buildOrderRequestWithCode(owner, "od_blance_couponlist_confirm", orderId));
        }
    }

    @Override
    public void onError(HttpError httpError) {

    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        httpSettingParams.putJsonParam("orderId", orderId);
        httpSettingParams.putJsonParam("selectedIds", selectedIds);
    }
}
