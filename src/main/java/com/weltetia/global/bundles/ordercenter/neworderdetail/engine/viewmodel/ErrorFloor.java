/*
 * Floor type 28 that sets its container to full width and to the screen height minus a 49dp bar
 * and the status bar.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.FloorHolder;
import app.order.holder.BaseFloor2;
import order.navigation.JumpUtils;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Error floor whose height fills the screen minus the status bar and a 49dp bar.
 */
public class ErrorFloor extends BaseFloor2 {

    public ErrorFloor() {
        super(28);
    }

    @Override
    public void onHandBusi(FloorHolder fHolder, Bundle bundle) {
        LinearLayout lineLayout = (LinearLayout) ((BaseViewHolder) fHolder).getView(R.id.gm);
        ViewGroup.LayoutParams layoutParams = lineLayout.getLayoutParams();
        // Example: a 2000px screen at density 3 with a 75px status bar gives 2000 - 147 - 75 =
        // 1778px.
        int height = DPIUtil.getHeight() - DPIUtil.dip2px(49) - JumpUtils.getStatusBarHeight();
        layoutParams.height = height;
        // 赋值后更新
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Assigning the params back is what requests a new layout; changing the fields alone would
        // not resize the view.
        lineLayout.setLayoutParams(layoutParams);
    }
}
