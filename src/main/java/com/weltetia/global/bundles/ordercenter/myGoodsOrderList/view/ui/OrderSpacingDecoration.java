/*
 * Adds horizontal margins to order cards in a staggered grid and leaves header rows without
 * offsets. The header count comes from the adapter, and the column from each view's span index.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.jdsdk.utils.DPIUtil;

public class OrderSpacingDecoration extends RecyclerView.ItemDecoration  {

    /**
     * Used only for its header count; when null, every position counts as a non-header.
     */
    private BaseQuickAdapter adapter;
    public OrderSpacingDecoration(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        try {
            boolean isNotHead = false;
            // Positions below getHeaderLayoutCount are headers and get no offset.
            if (adapter != null && parent.getChildAdapterPosition(view) < adapter.getHeaderLayoutCount()) {
                isNotHead = false;
            } else {
                isNotHead = true;
            }
            if(isNotHead){
                if(view.getLayoutParams() != null) {
                    // Views without staggered-grid layout params also get no offset.
                    if(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                        // Span 0 gets 12dp outside and 4dp inside; any other span gets the mirror,
                        // so two columns have 12dp edges and an 8dp gap.
                        if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0) {
                            outRect.left = DPIUtil.dip2px(12);
                            outRect.right = DPIUtil.dip2px(4);
                        } else {
                            outRect.left = DPIUtil.dip2px(4);
                            outRect.right = DPIUtil.dip2px(12);
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any exception is printed and the rect is left as passed in.
            e.printStackTrace();
        }
    }
}
