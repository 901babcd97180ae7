package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import order.center.common.base.lib.engine.floor.BaseFloor2;
import order.center.common.base.lib.engine.floor.FloorHolder;

import android.os.Bundle;

/**
 * Carries only a floor type. Binding does nothing, so its views keep their layout values.
 */
public class DynamicTypeFloor extends BaseFloor2 {

    public DynamicTypeFloor(int floorInfo) {
        super(floorInfo);
    }

    @Override
    public void onHandBusi(FloorHolder fHolder, Bundle bundle) {
    }
}
