/*
 * Single callback that OrderPopupController installs on CouponSelectController to receive
 * confirmed ids, the order and two flags.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import com.jd.lib.ordercenter.core.model.Order;

import java.util.List;

public interface OrderSelectCallback {
     void onConfirm(List<String> selectedIds, Order order, long itemId,boolean isLoading,boolean payNow);
}
