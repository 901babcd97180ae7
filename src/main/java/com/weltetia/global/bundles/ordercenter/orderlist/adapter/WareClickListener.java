/*
 * Reports a tap on one ware row of WareListAdapter to that adapter's listener, with the ware, its
 * order and the row's index. The index subtracts the header count from the holder's adapter
 * position, so the first data row reports 0 even when one header precedes it.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.view.View;

import com.jd.lib.ordercenter.core.model.WareInfo;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

class WareClickListener implements View.OnClickListener {
    final WareInfo ware;
    final WareListAdapter.WareItem item;
    final BaseViewHolder holder;
    final WareListAdapter adapter;
     WareClickListener(WareListAdapter adapter, WareInfo ware, WareListAdapter.WareItem item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.ware = ware;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.getData();
        adapter.listener.onWareClick(ware, item.order, holder.getAdapterPosition() - adapter.getHeaderLayoutCount());
    }
}
