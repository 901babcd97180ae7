/*
 * Screen contract an order list presenter drives: deliver orders, report single updates and
 * actions, and signal empty, refresh, load and load-more ends.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

public interface OrderListView extends IBaseUI {
    void showOrders(ArrayList<Order> orders);
    void onOrderUpdated(Order order);
    /**
     * Carries the order, a numeric route and an action string for the screen to handle.
     */
    void onOrderAction(Order order, long route, String action);
    void onDataEmpty();
    void onLoadComplete();
    void onLoadMoreEnd();
    void showNotice(String message);
    void showOrderError(String message);
    void onRefreshComplete();
}
