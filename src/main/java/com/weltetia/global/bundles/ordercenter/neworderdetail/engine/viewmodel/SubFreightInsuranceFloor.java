/*
 * Renders one freight-insurance line from an OrderInfo.FILabel: its label, its value and an
 * optional URL. onHandBusi pads the container and sets both texts. The row is clickable, with a
 * trailing icon on the value, only when the URL is non-empty.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.helper.FloorFactory;

import order.navigation.JumpUtils;

public class SubFreightInsuranceFloor extends BaseFloor2 {
    public String shopName;
    public String shopCost;
    public String jumpUrl;

    public SubFreightInsuranceFloor(int id, OrderInfo.FILabel feeInsuranceInfo, int paddingBottom) {
        super(id);
        this.shopName = feeInsuranceInfo.label;
        this.shopCost = feeInsuranceInfo.value;
        this.jumpUrl = feeInsuranceInfo.url;
        setPaddingBottom(paddingBottom);
    }

    @Override
    public void onHandBusi(final FloorHolder holder, Bundle extras) {
        holder.getView(R.id.dw).setPadding(FloorFactory.TWELVE_DIP_PX, 0, FloorFactory.TWELVE_DIP_PX, getPaddingBottom());
        holder.setText(R.id.oz, shopName);
        holder.setText(R.id.oy, shopCost);
        if (!TextUtils.isEmpty(jumpUrl)) {
            holder.getView(R.id.dw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.openUri(holder.getContextSafe(), jumpUrl);
                }
            });
        } else {
            // Clearing the listener keeps a view that was bound earlier with a URL from still
            // opening it.
            holder.getView(R.id.dw).setOnClickListener(null);
        }
        TextView freightInfoTextView = holder.getView(R.id.oy);
        // The value's drawable follows the same URL test as the click listener, so the icon
        // appears exactly when the row is clickable. Passing 0 for every side removes all
        // drawables.
        if (TextUtils.isEmpty(jumpUrl)) {
            freightInfoTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            freightInfoTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fa, 0);
        }
    }
}
