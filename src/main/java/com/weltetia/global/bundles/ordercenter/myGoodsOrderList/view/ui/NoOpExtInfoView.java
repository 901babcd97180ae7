/*
 * Do-nothing ExtInfoView: every callback body is empty, so data and Runnables passed in are
 * dropped, and isRetain always reports false.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.ExtOrderInfo;

public class NoOpExtInfoView implements ExtInfoView {
    @Override
    public void showExtOrderInfo(ExtOrderInfo extOrderInfo) {

    }

    @Override
    public void runAfterDismiss(Runnable runnable) {

    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    public void showToast(String message) {

    }
}
