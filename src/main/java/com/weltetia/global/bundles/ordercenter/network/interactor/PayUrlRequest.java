/*
 * Ties the generic pay-URL interactor to PayParam requests and PayUrlEntity results, passing 1000
 * and the caller's callback to its constructor.
 */
package com.weltetia.global.bundles.ordercenter.network.interactor;

import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.PayParam;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.PayUrlEntity;

import order.interactor.PayUrlCallback;
import order.interactor.PayUrlInteractor;

public class PayUrlRequest extends PayUrlInteractor<PayParam, PayUrlEntity> {
    public PayUrlRequest(PayUrlCallback<PayUrlEntity> callback) {
        super(1000, callback);
    }
}
