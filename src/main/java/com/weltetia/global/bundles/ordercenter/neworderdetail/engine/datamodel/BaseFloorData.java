/*
 * Common fields for a page floor, ordered by ascending sortId.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel;

public class BaseFloorData implements Comparable<BaseFloorData>{

    public int sortId;
    public int flTyp;
    public String flTpId;

    public int sltype;
    public FloorMta flEvent;

    /**
     * Returns the difference of the two sortId values; for example, 3 against 5 gives -2, so
     * sorting puts the floor with sortId 3 first.
     */
    @Override
    public int compareTo(BaseFloorData data) {
        return this.sortId - data.sortId;
    }
}
