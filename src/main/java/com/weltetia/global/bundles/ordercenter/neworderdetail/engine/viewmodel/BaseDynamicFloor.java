/*
 * Base for floors built from server-described elements. A subclass sets ids, and init looks each
 * id up in CommonFloorData, fills that point from the JSON and appends it to points in ids order.
 * Subclasses read the points by index through get and supply their own bind and exposure steps.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;

import android.content.Context;
import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.CommonFloorData;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorMta;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorPoint;

import java.util.ArrayList;

public abstract class BaseDynamicFloor extends BaseFloor2 {

    /**
     * 楼层元素ID
     */
    public String[] ids;
    /**
     * 楼层埋点
     */
    public FloorMta floorMta;
    /**
     * 楼层元素
     */
    public ArrayList<FloorPoint> points = new ArrayList<>();

    public BaseDynamicFloor(int type) {
        super(type);
    }

    public FloorPoint get(int index) {
        // An index past the end returns a fresh empty FloorPoint instead of throwing, so callers
        // can read fields without a null check.
        if (points != null && index < points.size()) {
            return points.get(index);
        } else {
            return new FloorPoint();
        }

    }

    public void init(JDJSONObject json, CommonFloorData floorData) {
        // floorMta is set even when json or ids is null; in that case no points are added.
        floorMta = floorData.flEvent;
        if (json != null && ids != null) {
            for (String id : ids) {
                FloorPoint e = floorData.getFloorPoint(id);
                e.handleMap(json);
                // Points are appended, so each init call adds another set after any points already
                // held.
                points.add(e);
            }
        }
    }

    @Override
    public abstract void onHandBusi(FloorHolder holder, Bundle param);

    public abstract void onExpoMta(Context context);
}
