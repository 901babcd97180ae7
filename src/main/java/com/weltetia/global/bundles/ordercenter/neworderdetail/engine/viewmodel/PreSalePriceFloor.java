/*
 * Shows one presale price row with an image, a price line, a payment note with an optional colour
 * and an optional coloured divider. Callers fill the public fields after construction, and
 * onHandBusi reads them on each bind.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;
import order.navigation.JumpUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.weltetia.global.bundles.ordercenter.feature.R;

/**
 * 预售价格
 */
public class PreSalePriceFloor extends BaseFloor2 {
    /**
     * The fields start as empty strings, so any colour left unset takes the empty branch instead
     * of reaching parseColor.
     */
    public String imgUrl = "";
    public String priceText = "";
    public String payText = "";
    public String payTextColor = "";
    public String lineColor = "";
    public boolean isLast;

    private BannerImageLoader mDisplayImg;

    public PreSalePriceFloor() {
        super(3018);
        mDisplayImg = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);
    }

    @Override
    public void onHandBusi(FloorHolder holder, Bundle data) {
        mDisplayImg.bind(imgUrl, false, (ImageView)holder.getView(R.id.g7));

        View lineView = holder.getView(R.id.ga);
        // The divider shows only when lineColor is set. Otherwise it is set to GONE and takes no
        // space.
        if (!TextUtils.isEmpty(lineColor)) {
            lineView.setVisibility(View.VISIBLE);
            lineView.setBackgroundColor(JumpUtils.parseColor(lineColor));
        } else {
            lineView.setVisibility(View.GONE);
        }

        holder.setTextOrInvisible(R.id.ge, priceText);
        holder.setTextOrInvisible(R.id.gc, payText);
        if (!TextUtils.isEmpty(payTextColor)) {
            holder.setTextColor( R.id.gc, JumpUtils.parseColor(payTextColor));
        }
    }
}
