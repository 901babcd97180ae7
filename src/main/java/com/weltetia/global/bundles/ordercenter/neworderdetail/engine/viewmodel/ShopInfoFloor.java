/*
 * Renders the shop row of an order detail page. The constructor copies shop name and IDs from
 * OrderInfo and the icon key, jump URL and operation type from FloorExtInfo. onHandBusi binds the
 * icon and name into the FloorHolder. It adds the trailing arrow and the row click handler only
 * when AppUtil.isChaoPhraya() is false. At tap time the click handler picks its destination from
 * shopOpType.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkO2OShopHelper;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorExtInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.jdsdk.utils.AppUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

import order.navigation.JumpUtils;

public class ShopInfoFloor extends BaseFloor2 {
    public String shopIcon;
    public String shopName;
    public String shopId;
    public long venderId;
    public SimpleDraweeView orderDetailShopIcon;
    public String shopJumpUrl;
    public int shopOpType;
    public String storeId;
    private OrderInfo orderInfo;

    public ShopInfoFloor(int id, OrderInfo orderInfo, FloorExtInfo floorExtInfo) {
        super(id);
        shopIcon = floorExtInfo.sif_p1;
        shopName = orderInfo.shopName;
        shopId = orderInfo.shopId;
        venderId = orderInfo.venderId;
        shopJumpUrl = floorExtInfo.sif_p2Url;
        shopOpType = floorExtInfo.sif_p2OpType;
        storeId = orderInfo.storeId;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onHandBusi(final FloorHolder holder, Bundle extras) {
        orderDetailShopIcon = holder.getView(R.id.jm);
        // An empty icon key leaves the image view unchanged. A non-empty key that
        // UnIconConfigHelper cannot resolve falls back to the bundled drawable.
        if (!TextUtils.isEmpty(shopIcon)) {
            orderDetailShopIcon.setImageDrawable(UnIconConfigHelper.getDrawable(shopIcon));
            if (UnIconConfigHelper.getDrawable(shopIcon) == null) {
                orderDetailShopIcon.setImageResource(R.drawable.fz);
            }
        }
        TextView shopNameTextView = holder.getView(R.id.j7);
        shopNameTextView.setText(shopName);

        // When this returns true, the row shows only icon and name: no arrow is attached and no
        // click listener is set.
        if (AppUtil.isChaoPhraya()) {
            return;
        }

        Drawable rightDrawable = null;
        if (orderInfo.canGoToShop) {
            rightDrawable = ContextCompat.getDrawable(holder.getContextSafe(), R.drawable.g5);
        }
        shopNameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        if (rightDrawable != null) {
            // setCompoundDrawablesWithIntrinsicBounds gives the drawable its intrinsic bounds, so
            // the custom bounds from (1,3) to (4dp,10dp) in pixels are applied after it.
            rightDrawable.setBounds(1, 3, DPIUtil.dip2px(4), DPIUtil.dip2px(10));
        }
        holder.getView(R.id.lt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens shopJumpUrl in a web activity and 2 opens it as a URI. Type 1 opens
                // the shop itself, and any other type does nothing.
                if (shopOpType == 0) {
                    DeepLinkMHelper.startWebActivity(holder.getContextSafe(), shopJumpUrl);
                } else if (2 == shopOpType) {
                    JumpUtils.openUri(holder.getContextSafe(), shopJumpUrl);
                } else if (1 == shopOpType) {
                    if (orderInfo.canGoToShop) {
                        // A non-empty storeId goes to the O2O shop. Otherwise venderId must be
                        // non-zero, so an empty storeId with venderId 0 does nothing. venderId +
                        // "" turns 12345 into "12345".
                        if (!TextUtils.isEmpty(storeId)) {
                            DeepLinkO2OShopHelper.goToO2OShop(holder.getContextSafe(), venderId + "", storeId);
                        } else if (0 != venderId) {
                            JumpUtils.openShop(holder.getContextSafe(), venderId + "", shopId);
                        }
                    }
                }
            }
        });
    }
}
