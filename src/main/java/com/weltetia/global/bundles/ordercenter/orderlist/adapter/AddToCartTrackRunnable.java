/*
 * Sends an "Added To Cart" tracking event for an order. The content id is the first ware's id, and
 * the currency is the leading non-digit text of the list price.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.os.Bundle;

import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.corelib.utils.Log;

class AddToCartTrackRunnable implements Runnable {
    final OrderListAdapter adapter;
    final Order order;

    AddToCartTrackRunnable(OrderListAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void run() {
        String currency = "";
        Long wareId;
        try {
            // the currency is the non-digit prefix of the list price
            String listPrice = order.listPrice;
            int index;
            // The loop stops at the first digit. For example, "SAR 99" stops at index 4, giving
            // the currency "SAR ". A price with no digits yields the whole string.
            for (index = 0; index < listPrice.length() && !Character.isDigit(listPrice.charAt(index)); index++) {}
            currency = listPrice.substring(0, index);
            wareId = order.wareInfoArrayList.get(0).wareId;
        } catch (Exception exception) {
            if (Log.D) {
                Log.d("MyOrderListAdapter", "order.listPrice error");
                exception.printStackTrace();
            }
            // A null list price, an empty ware list or any other exception lands here.
            // String.valueOf then turns the null wareId into the text "null". The currency stays
            // "" if it failed before the substring was taken.
            wareId = null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ContentID", String.valueOf(wareId));
        bundle.putString("Currency", currency);
        TrackUtil.facebokTrack(adapter.activity2, "Added To Cart", bundle);
    }
}
