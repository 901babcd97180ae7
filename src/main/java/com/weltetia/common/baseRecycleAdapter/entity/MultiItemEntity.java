package com.weltetia.common.baseRecycleAdapter.entity;

/**
 * Item of a BaseMultiItemQuickAdapter; its type picks the row layout.
 */
public interface MultiItemEntity {

    int getItemType();
}
