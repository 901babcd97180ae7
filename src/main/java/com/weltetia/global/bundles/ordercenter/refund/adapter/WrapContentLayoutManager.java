/*
 * Vertical linear layout manager whose default child layout params match the parent's width and
 * wrap the content's height. LinearLayoutManager's own default wraps both, and these params apply
 * to children added without their own.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class WrapContentLayoutManager extends LinearLayoutManager {

    WrapContentLayoutManager(RefundFormAdapter adapter, Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
}
