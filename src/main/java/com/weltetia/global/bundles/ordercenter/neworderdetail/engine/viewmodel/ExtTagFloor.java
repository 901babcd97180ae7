/*
 * Floor that holds only data: type 16 by default or a given type, plus title, icon, link and
 * tracking fields. onHandBusi is empty, so this class itself displays none of them.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;

import android.os.Bundle;

/**
 * 扩展标签楼层
 */
public class ExtTagFloor extends BaseFloor2 {

    public String title;
    public String subTitle;
    public String leftIcon;
    public String url;
    public String param;

    public String exposurePoint;
    public String exposureParam;
    public String clickPoint;

    public ExtTagFloor(int floorInfo) {
        super(floorInfo);
    }

    public ExtTagFloor() {
        super(16);
    }

    @Override
    public void onHandBusi(FloorHolder fHolder, Bundle bundle) {
    }
}
