/*
 * Flattens orders into a single list of wares. updateOrders turns each order's wares into WareItem
 * pairs of ware and owning order, then either replaces the adapter's data or appends to it.
 * convert binds each item's name and picture and, when a click listener is registered, attaches a
 * WareClickListener. Rows bound before setOnWareClickListener is called get no click handler until
 * they are bound again.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.ordercenter.core.model.Order;
import com.jd.lib.ordercenter.core.model.WareInfo;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.ordercenter.feature.R;

import java.util.ArrayList;
import java.util.List;

public class WareListAdapter extends BaseQuickAdapter<WareListAdapter.WareItem, BaseViewHolder> {
    /**
     * Read when a ware is tapped, through WareClickListener; set with setOnWareClickListener.
     */
    OnWareClickListener listener;
    /**
     * Pairs a ware with the order it came from so a tap can report both; an order with several
     * wares is shared by several items.
     */
    class WareItem {
        public WareItem(WareInfo ware, Order order) {
            this.ware = ware;
            this.order = order;
        }
        public Order order;
        public WareInfo ware;
    }
    public WareListAdapter() {
        super(R.layout.ax);
    }
    /**
     * A null or empty list is ignored, even with clear set, so the old data stays. Null orders and
     * orders without wares add nothing: orders [A with 2 wares, null, B with 1] give three items
     * A1, A2, B1 in that order.
     */
    public void updateOrders(List<Order> orders, boolean clear) {
        if (orders == null) {
            return;
        }
        if (orders.size() > 0) {
            List<WareItem> items = new ArrayList<>();
            for (int i = 0; i < orders.size(); i++) {
                Order order = orders.get(i);
                if (order == null) {
                    continue;
                }
                if (order.wareInfoArrayList != null && order.wareInfoArrayList.size() > 0) {
                    for (WareInfo ware : order.wareInfoArrayList) {
                        items.add(new WareItem(ware, order));
                    }
                }

            }

            // With clear set, this batch replaces all items; otherwise it is appended after the
            // current ones.
            if (clear) {
                setNewData(items);
            } else {
                addData(items);
            }

        }
    }

    public void setOnWareClickListener(OnWareClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, WareItem item) {
        // Any exception while binding, such as a null ware, blanks the name and picture and
        // removes the click handler, so the row shows empty instead of failing.
        try {
            WareInfo ware = item.ware;
            {
                viewHolder.setText(R.id.mp, ware.wname);

                //商品图标
                SimpleDraweeView itemProductPicImageView = (SimpleDraweeView) viewHolder.getView(R.id.ej);
                JDImageUtils.displayImage(ware.imageUrl, itemProductPicImageView);
            }
            // A new WareClickListener on each bind captures this item and holder, so the index is
            // read from the holder at tap time rather than at bind time.
            if (listener != null) {
                viewHolder.convertView.setOnClickListener(new WareClickListener(this, ware, item, viewHolder));

            }
        } catch (Exception e) {
            //出现异常直接跳过
            viewHolder.setText(R.id.mp, "");
            ((SimpleDraweeView) viewHolder.getView(R.id.ej)).setImageURI((String) null);
            viewHolder.convertView.setOnClickListener(null);
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    /**
     * clickIndex is the row's adapter position minus the header rows, that is, the index among the
     * ware items.
     */
    public interface OnWareClickListener {
        void onWareClick(WareInfo ware, Order order, int clickIndex);
    }
}
