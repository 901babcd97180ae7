/*
 * Do-nothing OrderListView: each list, update, action, notice and progress callback has an empty
 * body, so a caller can hold this object instead of a real screen and every event is dropped.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import com.jd.lib.ordercenter.core.model.Order;

import java.util.ArrayList;

public class NoOpOrderListView implements OrderListView {
    @Override
    public void showOrders(ArrayList<Order> orders) {

    }

    @Override
    public void onOrderUpdated(Order order) {

    }

    @Override
    public void onOrderAction(Order order, long route, String action) {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void showNotice(String message) {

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

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onLoadMoreEnd() {

    }

    @Override
    public void showOrderError(String message) {

    }

    @Override
    public void onRefreshComplete() {

    }
}
