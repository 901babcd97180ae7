/*
 * Each item picks its own layout: subclasses register type-to-layout pairs with addItemType,
 * getDefItemViewType asks the item at a data index for its type, and onCreateDefViewHolder
 * inflates the layout stored for that type. The base adapter handles the header and footer types
 * before it calls down here.
 */
package com.weltetia.common.baseRecycleAdapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.util.List;

/**
 * BaseQuickAdapter whose rows take the layout registered for their item's type.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends RecyclerView.ViewHolder> extends BaseQuickAdapter<T, K> {

    private static final int DEFAULT_VIEW_TYPE = -0xff;
    private static final int TYPE_NOT_FOUND = -404;

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected int getLayoutId(int viewType) {
        return layouts.get(viewType, TYPE_NOT_FOUND);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        // getItem returns null for an index outside the list, and that case gets
        // DEFAULT_VIEW_TYPE.
        return item != null ? item.getItemType() : DEFAULT_VIEW_TYPE;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(getLayoutId(viewType), parent));
    }
}
