package com.weltetia.global.bundles.ordercenter.event2;

import com.weltetia.cleanmvp.common.BaseEvent;

/**
 * Order-center event. Both constructors only pass the type, and optionally the message, to
 * BaseEvent.
 */
public class OrderEvent extends BaseEvent {

    public OrderEvent(String type) {
        super(type);
    }

    public OrderEvent(String type, String message) {
        super(type, message);
    }
}
