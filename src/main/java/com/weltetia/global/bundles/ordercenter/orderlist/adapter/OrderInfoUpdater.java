/*
 * Merges a freshly fetched order into the adapter. In the wait4Payment tab, an order whose status
 * id is no longer 1 is removed instead. Otherwise the first entry with the same order id is
 * replaced after carrying over its shop name, its extFlag and, when that flag is set, its option
 * buttons. A changed status calls the list view's onCancel, and the adapter is notified in every
 * case.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.text.TextUtils;

import com.jd.lib.ordercenter.core.model.Order;

// Applies a refreshed order to the adapter's list on the UI thread
class OrderInfoUpdater implements Runnable {
    final OrderInfoListener listener;
    final Order order;
    
    
    OrderInfoUpdater(OrderInfoListener listener, Order order) {
        this.listener = listener;
        this.order = order;
    }
    
    @Override
    public void run() {
        if ("wait4Payment".equals(listener.adapter.functionId) && order.orderStatusId != 1) {
            // refresh is false, so removeOrder sends no request for a replacement order.
            listener.adapter.removeOrder(listener.orderId, false);
        } else {
            if (listener.adapter.orders != null && listener.adapter.orders.size() > 0) {
                for (int i = 0; i < listener.adapter.orders.size(); i++) {
                    if (listener.adapter.orders.get(i) != null && order != null && listener.adapter.orders.get(i).getOrderId().equals(order.getOrderId())) {
                        // The old shop name is kept only when both old and new names are non-null,
                        // so a null incoming name stays null.
                        if(order!=null&&order.shopName!=null&& listener.adapter.orders.get(i).shopName!=null){
                            order.shopName=listener.adapter.orders.get(i).shopName;
                        }
                        if(order!=null&& listener.adapter.orders.get(i) !=null){
                            order.extFlag= listener.adapter.orders.get(i).extFlag;
                        }
                        // extFlag here is the value just copied from the old entry, so the old
                        // buttons replace the fetched ones whenever the old entry had the flag
                        // set.
                        if(order!=null&& order.extFlag){
                            order.orderOptButtons= listener.adapter.orders.get(i).orderOptButtons;
                        }
                        // A changed numeric status and a changed non-empty status text each call
                        // onCancel, so both may fire for one order.
                        if (order != null && order.orderStatusId != listener.adapter.orders.get(i).orderStatusId) {
                            if (listener.adapter.listView != null) {
                                listener.adapter.listView.onCancel();
                            }
                        }
                        if (order != null && !TextUtils.isEmpty(order.orderStatusShow)) {
                            if (!order.orderStatusShow.equals(listener.adapter.orders.get(i).orderStatusShow)) {
                                if (listener.adapter.listView != null) {
                                    listener.adapter.listView.onCancel();
                                }
                            }
                        }
                        // Replaces the first match only; the break stops the scan there.
                        listener.adapter.orders.set(i, order);
                        break;
                    }
                }
            }
            // Status 4 with type 3 opens the order through handleRedirect; this runs even when no
            // list entry matched.
            if (order.orderStatusId == 4) {
                if (listener.type == 3) {
                    listener.adapter.handleRedirect(order);
                }
            }
        }
        listener.adapter.notifyDataSetChanged();
    }
}
