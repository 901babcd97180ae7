/*
 * Every method body is empty and isRetain returns false, so calls made on it have no effect.
 */
package com.weltetia.global.bundles.ordercenter.refund.view;

import com.jd.lib.ordercenter.core.model.MessageEntity;
import com.jd.lib.ordercenter.core.model.PriceEntity;

import java.util.ArrayList;

public class NoOpPriceMessageView implements PriceMessageView {
    @Override
    public void hideProgress() {
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void showOrderInfo(String type,String payType, String oid) {
    }

    @Override
    public void showNoData() {
    }

    @Override
    public void showPrices(ArrayList<PriceEntity> prices,String status) {
    }

    @Override
    public void showMessages(ArrayList<MessageEntity> messages) {
    }

    @Override
    public void showProgress() {
    }

    /**
     * Drops the message without showing anything.
     */
    public void showToast(String msg) {
    }
}
