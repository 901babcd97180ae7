/*
 * Base UI contract plus two calls: one receives an ExtOrderInfo to display, the other takes a
 * Runnable tied to dismissal.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.ExtOrderInfo;

public interface ExtInfoView extends IBaseUI {
    void showExtOrderInfo(ExtOrderInfo extOrderInfo);
    void runAfterDismiss(Runnable runnable);
}
