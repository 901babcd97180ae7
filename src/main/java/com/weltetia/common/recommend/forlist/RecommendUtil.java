package com.weltetia.common.recommend.forlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;

/**
 * The recommended-products part of a list. Recommendations are not part of this module, so the
 * list never has any: no items, no item types, and empty holders should one be asked for.
 */
public class RecommendUtil {

    private int backgroundColor;

    public boolean isHasRecommend() {
        return false;
    }

    public int getRecommendItemCount() {
        return 0;
    }

    public int getRecommendTypes() {
        return 0;
    }

    public Object getItem(int position) {
        return null;
    }

    /** The list's view type of a recommendation; recommendation types start at baseType. */
    public int getRecommendItemType(int position, int baseType) {
        return baseType;
    }

    public boolean isRecommendItemType(int viewType, int baseType) {
        return false;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public RecyclerView.ViewHolder onCreateRecommedViewHolder(BaseActivity activity, int viewType, int baseType) {
        return emptyHolder(new View(activity));
    }

    public RecyclerView.ViewHolder onCreateRecommedHeaderViewHolder(ViewGroup parent) {
        return emptyHolder(new View(parent.getContext()));
    }

    public RecyclerView.ViewHolder onCreateRecommedFooterViewHolder(ViewGroup parent) {
        return emptyHolder(new View(parent.getContext()));
    }

    public void onBindRecommendViewHolder(RecyclerView.ViewHolder holder, int position, BaseActivity activity) {
        holder.itemView.setBackgroundColor(backgroundColor);
    }

    private static RecyclerView.ViewHolder emptyHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
