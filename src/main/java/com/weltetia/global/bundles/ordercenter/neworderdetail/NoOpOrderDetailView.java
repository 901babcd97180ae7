/*
 * Implements OrderDetailView with empty methods, so it can be passed wherever that view is needed
 * and each callback, toast or dialog request is dropped.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.ui.ListDialogEntity;

import java.util.List;

public class NoOpOrderDetailView implements OrderDetailView {
    @Override
    public void showLoading() {

    }

    @Override
    public void showListDialog(List<ListDialogEntity> entities) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showCurrentOrder(NewCurrentOrder order) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Reports false, the only value this class returns.
     */
    public boolean isRetain() {
        return false;
    }

    @Override
    public void showOrderDetail(NewCurrentOrder order) {

    }

    public void showToast(String message) {

    }
}
