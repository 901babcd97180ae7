/*
 * An event that only passes its id on to BaseEvent.
 */
package com.weltetia.global.bundles.ordercenter.event;

import com.weltetia.cleanmvp.common.BaseEvent;

public class OrderCenterEvent extends BaseEvent {

    public OrderCenterEvent(String id) {
        super(id);
    }
}
