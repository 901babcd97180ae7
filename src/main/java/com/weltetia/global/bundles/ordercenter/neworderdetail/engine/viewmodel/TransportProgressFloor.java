/*
 * Shows the latest shipment-tracking step: an icon, a message and a timestamp. onHandBusi reads
 * the order status, the order id and a CallConfig from the extras Bundle, then binds the views. It
 * sets up auto-linking on the message with that CallConfig. Tapping the row or the message sends a
 * tracking event and opens the order trace page through the row's click listener.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.util.TrackingHelper;
import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.ordercenter.core.model.CallConfig;
import com.weltetia.global.bundles.ordercenter.feature.R;

import order.navigation.CartHelper;
import order.navigation.JumpUtils;

public class TransportProgressFloor extends BaseFloor2 {
    public String icon;
    public String transportMessage;
    public String transportTimestamp;

    public TransportProgressFloor(int id, String icon, String transportMessage, String transportTimestamp) {
        super(id);
        this.icon = icon;
        this.transportMessage = transportMessage;
        this.transportTimestamp = transportTimestamp;
    }

    private BannerImageLoader mDisplayImg;

    @Override
    public void onHandBusi(final FloorHolder holder, Bundle extras) {
        // Without extras the method returns before binding any view.
        if (extras == null) return;
        // Missing keys fall back to status 0 and an empty order id, which gives an event value of
        // "0_".
        final int osId = extras.getInt("order_status_id", 0);
        final CallConfig autoLink = (CallConfig)extras.getSerializable("serializable_obj");
        final String orderId = extras.getString("order_id", "");

        if (mDisplayImg == null) {
            mDisplayImg = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);
        }
        mDisplayImg.bind(icon, true, (ImageView) holder.getView(R.id.l7));
        holder.setTextOrHide(R.id.l_, transportTimestamp);
        holder.setText(R.id.l8, transportMessage);
        CartHelper.setupAutoLink((TextView) holder.getView(R.id.l8), new Runnable() {
            @Override
            public void run() {
            }
        }, autoLink);
        holder.getView(R.id.l6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.sendOrderMta(holder.getContextSafe(), 10, "OrderDetail_OrderTrack_New", osId + "_" + orderId, "");
                JumpUtils.jumpToTrace(holder.getContextSafe(), orderId, "OrderDetailNew");
            }
        });
        holder.getView(R.id.l8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                // only a plain tap (no text selected) opens the tracking page
                if (tv.getSelectionStart() == tv.getSelectionEnd()) {
                    // Delegating to the row's listener keeps the event and the jump in one place.
                    // With osId 5 and orderId "123", the event value is "5_123".
                    holder.getView(R.id.l6).performClick();
                }
            }
        });
    }
}
