/*
 * Floor that carries only its floor type; onHandBusi binds nothing, so its views keep their layout
 * defaults.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;

import android.os.Bundle;

public class DynamicTypeFloor extends BaseFloor2 {

    public DynamicTypeFloor(int floorInfo) {
        super(floorInfo);
    }

    @Override
    public void onHandBusi(FloorHolder fHolder, Bundle bundle) {
    }
}
