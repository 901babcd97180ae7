/*
 * Text-only floor: it holds a string and a bottom padding, and on bind it pads the container and
 * sets the text.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;

import android.os.Bundle;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.helper.FloorFactory;

public class StringFloor extends BaseFloor2 {

    public StringFloor(int id) {
        super(id);
    }

    /**
     * Uses the fixed floor id 4000 and stores the bottom padding through the base class, where
     * onHandBusi reads it.
     */
    public StringFloor(String content, int paddingBottom) {
        super(4000);
        this.content = content;
        setPaddingBottom(paddingBottom);
    }

    public String content;

    @Override
    public void onHandBusi(FloorHolder holder, Bundle extras) {
        holder.getView(R.id.p9).setPadding(FloorFactory.EIGHTEEN_DIP_PX, FloorFactory.FIVE_DIP_PX, FloorFactory.EIGHTEEN_DIP_PX, getPaddingBottom());
        holder.setText(R.id.p8,content);
    }
}
