/*
 * Accumulates one order list page by page. mergeFrom adds another state's count and upserts its
 * orders, while copyFrom overwrites the fields and takes the other's list by reference. Both take
 * the other state's key, shop title, dialog entity, call config and extra key. clearState empties
 * only the order list. The public text, amount and selection fields are untouched by merge and
 * copy.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.model;

import com.jd.lib.ordercenter.core.model.CallConfig;
import com.jd.lib.ordercenter.core.model.DialogTextEntity;
import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.cleanmvp.engine.BaseState;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.AmountItemFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.PreSalePriceFloor;

import java.util.ArrayList;
import java.util.List;

public class OrderListState extends BaseState {
    /**
     * Running total. mergeFrom adds to it, while copyFrom and setCount overwrite it.
     */
    private int count = 0;
    private String key;
    private String extraKey;
    private DialogTextEntity dialogEntity;
    private String shopTitle;
    private ArrayList<Order> orders = new ArrayList<>();
    private CallConfig callConfig;
    public String footerLeft, footerRight;
    public String title, subtitle, hint, note, description, extraText, buttonText, couponData, statusText;
    public List<String> selectedIds;
    public AmountItemFloor summary;
    public List<AmountItemFloor> amountItems;
    public List<PreSalePriceFloor> preSalePrices;
    public long operationCode;

    /**
     * The upsert relies on Order.equals. An order equal to one already held replaces it at the
     * same position, and new orders are appended in arrival order. For example, [A,B] merged with
     * [B',C], where B' equals B, gives [A,B',C]. Counts are summed, so pages of 10 and 5 give 15.
     * A null argument changes nothing.
     */
    public void mergeFrom(OrderListState other) {
        if (other != null) {
            count += other.count;
            key = other.key;
            shopTitle = other.shopTitle;
            dialogEntity = other.dialogEntity;
            callConfig = other.callConfig;
            extraKey = other.extraKey;
            if (other.orders != null) {
                for (Order order : other.orders) {
                    if (!orders.contains(order)) {
                        orders.add(order);
                    } else {
                        int index = orders.indexOf(order);
                        orders.set(index, order);
                    }
                }
            }
        }
    }

    public void copyFrom(OrderListState other) {
        if (other != null) {
            count = other.count;
            key = other.key;
            shopTitle = other.shopTitle;
            dialogEntity = other.dialogEntity;
            callConfig = other.callConfig;
            extraKey = other.extraKey;
            // The list is shared, not copied, so later changes through either state, including
            // clearState, show in both.
            orders = other.orders;
        }
    }

    public CallConfig getCallConfig() {
        return callConfig;
    }

    @Override
    public void clearState(int i) {
        // Clears the list in place, so a list shared through copyFrom or setOrders is emptied for
        // its other holder too.
        this.orders.clear();
    }

    public DialogTextEntity getDialogEntity() {
        return dialogEntity;
    }

    public ArrayList<Order> getOrders() {
        return orders;
    }

    public int getCount() {
        return count;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setCallConfig(CallConfig callConfig) {
        this.callConfig = callConfig;
    }

    public void setDialogEntity(DialogTextEntity dialogEntity) {
        this.dialogEntity = dialogEntity;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

    public void setOrders(ArrayList<Order> orders) {
        this.orders = orders;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
