/*
 * Dynamic floor with type -1 whose bind and exposure hooks both do nothing, so it shows no data
 * and reports no exposure.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.FloorHolder;

import android.content.Context;
import android.os.Bundle;

/**
 * 将动态楼层反序列化为此楼层实体，进行业务数据传递。
 *
 * 空动态楼层
 */
public class EmptyDynamicFloor extends BaseDynamicFloor {

    public EmptyDynamicFloor() {
        super(-1);
    }

    @Override
    public void onHandBusi(FloorHolder holder, Bundle bundle) {

    }

    @Override
    public void onExpoMta(Context context) {

    }
}
