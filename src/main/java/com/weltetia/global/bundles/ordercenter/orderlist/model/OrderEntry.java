/*
 * Holds an order id with its creation time, optionally with the loaded Order, a sequence number
 * and a list state. Only state can change after construction, through its setter.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.model;

import com.jd.lib.ordercenter.core.model.Order;

public class OrderEntry {
    private String orderId;
    private long createTime;
    private Order order;
    /**
     * Stays 0 unless the four-argument constructor sets it.
     */
    private long sequence;
    private OrderListState state;

    public OrderEntry(String orderId, long createTime) {
        this.orderId = orderId;
        this.createTime = createTime;
    }

    public OrderListState getState() {
        return state;
    }

    public Order getOrder() {
        return order;
    }

    public long getSequence() {
        return sequence;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setState(OrderListState state) {
        this.state = state;
    }

    /**
     * The remove argument is not stored, so this entry matches one built with the two-argument
     * constructor.
     */
    public OrderEntry(String orderId, String remove, long createTime) {

        this.orderId = orderId;
        this.createTime = createTime;
    }

    /**
     * The sequence stays 0 here, so ordering by sequence puts these entries first.
     */
    public OrderEntry(String orderId, Order order, long createTime) {

        this.orderId = orderId;
        this.order = order;
        this.createTime = createTime;
    }

    public OrderEntry(String orderId, Order order, long createTime, long sequence) {
        this.orderId = orderId;
        this.order = order;
        this.createTime = createTime;
        this.sequence = sequence;
    }
}
