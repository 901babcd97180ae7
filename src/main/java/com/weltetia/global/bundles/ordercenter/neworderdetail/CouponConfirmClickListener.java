/*
 * Confirms the coupon choice on the coupon selection screen. It walks the selected indexes and
 * flags each still-selected coupon at a valid index as modified. It then builds two Y/N/NULL codes
 * from the current order and rebuilds the controller's order intent. If a presenter is attached,
 * it passes the selected ids and change flags to the order-list callback when the network is up,
 * then pops the screen. Everything it reads and writes lives on the shared CouponSelectController.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.view.View;

import com.weltetia.common.entity.CouponInfo;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.Iterator;

class CouponConfirmClickListener implements View.OnClickListener {
    final CouponSelectController view;

    CouponConfirmClickListener(CouponSelectController view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.selectedCouponIndexes != null && !view.selectedCouponIndexes.isEmpty() && view.couponInfos != null && !view.couponInfos.isEmpty()) {
            boolean isMaxValue = false;
            int couponSize = view.couponInfos.size();
            // Indexes are unboxed from Integer; an index at or past the list size, or one pointing
            // at a null entry, is skipped.
            Iterator iterator = view.selectedCouponIndexes.iterator();

            while (iterator.hasNext()) {
                int selectedIndex = (Integer) iterator.next();
                if (selectedIndex < couponSize && view.couponInfos.get(selectedIndex) != null) {
                    CouponInfo couponInfo = view.couponInfos.get(selectedIndex);
                    // Only coupons still marked selected are flagged; being in the index set alone
                    // is not enough.
                    if (couponInfo.getSelected()) {
                        // isMaxValue latches: once any selected coupon has it true, later coupons
                        // cannot reset it.
                        if (!isMaxValue) {
                            isMaxValue = couponInfo.isMaxValue;
                        }


                        couponInfo.isModify = true;
                    }
                }
            }
        }

        if (view.currentOrder != null
        ) {
            String extend;
            String extend1 = view.currentOrder.getPointData().bestCouponsUsedCode;
            // Maps "1" to Y, "0" to N and anything else, null included, to NULL; for example,
            // codes "1" and null give extendKey "Y_NULL".
            if ("1".equals(extend1)) {
                extend = "Y";
            } else if ("0".equals(extend1)) {
                extend = "N";
            } else {
                extend = "NULL";
            }
            String extend3 = view.currentOrder.bestCouponsUsedCode;
            String extend2;
            if ("1".equals(extend3)) {
                extend2 = "Y";
            } else if ("0".equals(extend3)) {
                extend2 = "N";
            } else {
                extend2 = "NULL";
            }
            String extendKey = extend + "_" + extend2;

        }

        // Runs before the presenter check, so the order intent is rebuilt even when no presenter
        // is attached.
        CouponSelectController.buildNewCurrentOrderIntent(view);

        if (view.getPresenter() == null) {
            return;
        }

        // From the cart, the callback also gets the order and last click time; otherwise it gets
        // null and 0. The screen is popped in both cases, even when the network is down and the
        // callback is skipped.
        if (view.isFromCart) {
            if (view.orderListCallback != null && NetUtils.isNetworkAvailable()) {
                view.orderListCallback.onConfirm(view.selectedCouponIds, view.order, view.lastClickTime, view.hasUserChanged, view.hasChanged);
            }

            if (view.navigationController != null) {
                view.navigationController.popViewController(true);
            }
        } else {
            if (view.orderListCallback != null && NetUtils.isNetworkAvailable()) {
                view.orderListCallback.onConfirm(view.selectedCouponIds, null, 0L, view.hasUserChanged, view.hasChanged);
            }

            if (view.navigationController != null) {
                view.navigationController.popViewController(true);
            }
        }

    }
}
