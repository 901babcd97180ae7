/*
 * Tip floor with the fixed id 4001. It shows an icon loaded from a URL beside a line of text.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;

import android.os.Bundle;
import android.widget.ImageView;

import com.weltetia.global.bundles.ordercenter.feature.R;

public class TipFloor extends BaseFloor2 {

    public String iconUrl;
    public String tip;

    public TipFloor(String tickIcon, String tip) {
        super(4001);
        this.iconUrl = tickIcon;
        this.tip = tip;
    }

    private BannerImageLoader mDisplayImg;

    @Override
    public void onHandBusi(final FloorHolder holder, Bundle extras) {
        // The loader comes from ComponentRegistry on the first bind and is reused by later binds
        // of this floor.
        if (mDisplayImg == null) {
            mDisplayImg = (BannerImageLoader)ComponentRegistry.getInstance().createHolder(101);
        }
        mDisplayImg.bind(iconUrl, true, (ImageView)holder.getView(R.id.q0));

        holder.setText(R.id.pz, tip);
    }
}
