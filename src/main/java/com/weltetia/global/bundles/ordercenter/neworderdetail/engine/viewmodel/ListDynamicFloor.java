/*
 * Dynamic floor keyed by seven uflistf_p ids. Its init only delegates to the parent, and its bind
 * and exposure hooks do nothing, so it holds parsed data but draws and reports nothing itself.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.FloorHolder;

import android.content.Context;
import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.CommonFloorData;

/**
 * 将动态楼层反序列化为此楼层实体，进行业务数据传递。
 *
 * 列表动态楼层
 */
public class ListDynamicFloor extends BaseDynamicFloor {

    public ListDynamicFloor(int floorType) {
        super(floorType);
        // Seven keys, p1 to p7 in order, set on the inherited ids field.
        this.ids = new String[]{
                "uflistf_p1",
                "uflistf_p2",
                "uflistf_p3",
                "uflistf_p4",
                "uflistf_p5",
                "uflistf_p6",
                "uflistf_p7"
        };
    }

    @Override
    public void init(JDJSONObject floorObj, CommonFloorData data) {
        super.init(floorObj, data);
    }

    @Override
    public void onHandBusi(FloorHolder holder, Bundle bundle) {

    }

    @Override
    public void onExpoMta(Context context) {
    }
}
