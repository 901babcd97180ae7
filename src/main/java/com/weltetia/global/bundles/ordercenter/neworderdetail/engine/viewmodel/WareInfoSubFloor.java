/*
 * Builds one tag row shown below a ware item from a single ExtTagItem. FloorFactory creates one of
 * these, with type 3010, for each tag of a ware and passes in the top and bottom padding.
 * onHandBusi then binds the row: it sends the exposure event, fills the title and subtitle,
 * applies the padding, and wires the click that opens the tag's url.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.util.TrackingHelper;
import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;
import order.navigation.JumpUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.ordercenter.core.model.ExtTagItem;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.helper.FloorFactory;

public class WareInfoSubFloor extends BaseFloor2 {
    public ExtTagItem extTagItem;

    /**
     * The factory's padding is 11 dip on top for the first tag and 6 dip otherwise, and 14 dip at
     * the bottom for the last tag and 6 dip otherwise.
     */
    public WareInfoSubFloor(int type, ExtTagItem extTagItem, int paddingTop, int paddingBottom) {
        super(type);
        this.extTagItem = extTagItem;
        setPaddingTop(paddingTop);
        setPaddingBottom(paddingBottom);
    }

    @Override
    public void onHandBusi(FloorHolder holder, Bundle data) {
        if (extTagItem == null) {
            return;
        }
        // The exposure event is sent on every bind that has a non-empty exposurePoint, not only on
        // the first one.
        if (!TextUtils.isEmpty(extTagItem.exposurePoint)) {
            TrackingHelper.sendOrderMta(holder.getContextSafe(), 10, extTagItem.exposurePoint, extTagItem.exposureParam, "");
        }
        holder.setTextOrHide(R.id.db,extTagItem.title);
        holder.setTextOrHide(R.id.da,extTagItem.subTitle);
        // The horizontal padding is always 12 dip, while the vertical padding comes from the
        // constructor.
        holder.getView(R.id.d9).setPadding(FloorFactory.TWELVE_DIP_PX,getPaddingTop(),FloorFactory.TWELVE_DIP_PX,getPaddingBottom());

        if (!TextUtils.isEmpty(extTagItem.url)) {
            holder.getView(R.id.d9).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.openUri(holder.getContextSafe(), extTagItem.url);
                }
            });
        } else {
            // The listener is cleared explicitly, so a listener set by an earlier bind of the same
            // view does not stay when the tag has no url.
            holder.getView(R.id.d9).setOnClickListener(null);
        }
        // The view R.id.d_ is shown exactly when the row is clickable, because it uses the same
        // url test as the listener above.
        if (!TextUtils.isEmpty(extTagItem.url)) {
            holder.setVisible(R.id.d_, true);
        } else {
            holder.setVisible(R.id.d_, false);
        }
    }
}
