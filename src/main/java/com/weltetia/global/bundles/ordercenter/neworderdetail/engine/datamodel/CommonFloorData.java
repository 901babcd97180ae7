/*
 * Floor data with a list of FloorPoint elements that can be looked up by eleId.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel;

import java.util.ArrayList;

public class CommonFloorData extends BaseFloorData{

    public ArrayList<FloorPoint> fleList;

    /**
     * Returns the first element whose eleId equals the argument, or a new empty FloorPoint when
     * none matches; fleList and eleId must be non-null.
     */
    public FloorPoint getFloorPoint(String eleId) {
        for (int i = 0; i < fleList.size(); i++) {
            FloorPoint p = fleList.get(i);
            if (eleId.equals(p.eleId)) {
                return p;
            }
        }
        return new FloorPoint();
    }
}
