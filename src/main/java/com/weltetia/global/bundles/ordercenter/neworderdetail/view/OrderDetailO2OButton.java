/*
 * Renders one O2O order action as an icon-and-title button and turns taps into actions on the
 * order detail screen. bind stores the button data, loads the icon through a loader from the
 * component registry, picks colors and background, and installs a click handler that maps type
 * codes "1" to "4" to action codes. The listener then dials the stored phone number or calls a
 * method on the hosting activity. No click handler is set anywhere else in this class, so taps do
 * nothing until bind receives a non-null button.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.view;

import app.order.callback.ButtonActionListener;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;
import order.navigation.JumpUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.NewOrderDetailActivity;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;

/**
 * 订单详情页的O2O按钮
 */
public class OrderDetailO2OButton extends LinearLayout {

    public OrderInfo.O2OInfoButton o2oButtonInfo;
    private ImageView iconView;
    private TextView titleView;
    private BannerImageLoader imageLoader;

    public OrderDetailO2OButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before the lookups below, or both views would be null.
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.aa, this);
        setGravity(Gravity.CENTER);
        iconView = findViewById(R.id.f4);
        titleView = findViewById(R.id.rf);
        // The cast assumes the registry returns a BannerImageLoader for this code; any other type
        // throws ClassCastException during construction.
        imageLoader = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);
    }


    public void bind(NewOrderDetailActivity activity, OrderInfo.O2OInfoButton button) {
        // The field is stored even when null, but a null button leaves the previous text, colors
        // and click handler in place.
        this.o2oButtonInfo = button;
        if (button != null) {
            imageLoader.bind(button.icon, false, iconView);
            titleView.setText(button.title);
            // Only colorType 1 gets the red text and bm background; every other value, including
            // 0, gets dark text and bl.
            if (button.colorType == 1) {
                titleView.setTextColor(Color.parseColor("#fa2c19"));
                setBackgroundResource(R.drawable.bm);
            } else {
                titleView.setTextColor(Color.parseColor("#1a1a1a"));
                setBackgroundResource(R.drawable.bl);
            }
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switching on a null string would throw, so a null or empty type makes the
                    // tap a no-op.
                    if (null == actionListener || TextUtils.isEmpty(button.type)) {
                        return;
                    }

                    // For example, type "3" becomes "apply_after_sell", which opens the confirm
                    // dialog; unknown types are ignored.
                    switch (button.type) {
                        case "1":
                            actionListener.run("call_seller");
                            break;
                        case "2":
                            actionListener.run("cancel_order");
                            break;
                        case "3":
                            actionListener.run("apply_after_sell");
                            break;
                        case "4":
                            actionListener.run("go_to_apply_for_refund");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private final ButtonActionListener actionListener = new ButtonActionListener() {
        @Override
        public void run(String actionCode) {
            switch (actionCode) {
                case "call_seller":
                    // Reads the field rather than the captured button, so the number comes from
                    // the most recently bound data.
                    if (null != o2oButtonInfo) {
                        JumpUtils.dialPhone(getContext(), o2oButtonInfo.phone);
                    }

                    break;
                case "cancel_order":
                    // If the view's context is not the activity itself, for example a wrapper
                    // context, the action silently does nothing.
                    if (getContext() instanceof NewOrderDetailActivity) {
                        ((NewOrderDetailActivity) (getContext())).loadRefundForm();
                    }
                    break;
                case "apply_after_sell":
                    if (getContext() instanceof NewOrderDetailActivity) {
                        ((NewOrderDetailActivity) (getContext())).openConfirmDialog();
                    }
                    break;
                case "go_to_apply_for_refund":
                    if (getContext() instanceof NewOrderDetailActivity) {
                        ((NewOrderDetailActivity) (getContext())).openApplyForRefund();
                    }
                    break;
                default:
            }
        }
    };
}
