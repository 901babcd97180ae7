package com.weltetia.global.bundles.ordercenter.event2;

import android.os.Bundle;

import com.weltetia.cleanmvp.common.BaseEvent;

/**
 * Order-center event. The constructors pass the type, and optionally the message, to BaseEvent.
 * The order-detail events also carry the order id (the message of the two-argument form), a value
 * and extras.
 */
public class OrderEvent extends BaseEvent {
    public String orderId;
    public String value;
    public Bundle extras;

    public OrderEvent(String type) {
        super(type);
    }

    public OrderEvent(String type, String message) {
        super(type, message);
        this.orderId = message;
    }

    public OrderEvent(String type, String value, String orderId) {
        super(type, orderId);
        this.value = value;
        this.orderId = orderId;
    }
}
