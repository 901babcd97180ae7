/*
 * UI contract for the order detail screen: show an order as current order or as detail, show a
 * list dialog or a message, and show or hide loading.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.ui.ListDialogEntity;

import java.util.List;

public interface OrderDetailView extends IBaseUI {
    void showCurrentOrder(NewCurrentOrder currentOrder);

    void showListDialog(List<ListDialogEntity> listData);

    void showMessage(String content);

    void showLoading();

    void hideLoading();

    void showOrderDetail(NewCurrentOrder currentOrder);
}
