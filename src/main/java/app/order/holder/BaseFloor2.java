/*
 * Base row model for the order adapter: the floor type given to the constructor is returned as the
 * item type that picks the row's layout, every floor starts flagged as new, and the top and bottom
 * paddings are plain stored values. Subclasses bind themselves into a FloorHolder through
 * onHandBusi, with a Bundle of extra values.
 */
package app.order.holder;

import android.os.Bundle;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

public abstract class BaseFloor2 implements MultiItemEntity {

    private int mFloorViewType;
    private boolean mIsNewFloor;
    public boolean isFirstLine;
    private int paddingTop;
    private int paddingBottom;

    public BaseFloor2(int floorType) {
        mFloorViewType = floorType;
        mIsNewFloor = true;
    }

    @Override
    public int getItemType() {
        return mFloorViewType;
    }

    public boolean isNewFloor() {
        return mIsNewFloor;
    }

    public void setIsNewFloor(boolean newFloor) {
        mIsNewFloor = newFloor;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public abstract void onHandBusi(FloorHolder holder, Bundle bundle);
}
