/*
 * Event that carries only a type string, such as "track_set_all_info", which the presenter matches
 * to pick the view call.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack;

import com.weltetia.cleanmvp.common.BaseEvent;

class TrackEvent
        extends BaseEvent {
    TrackEvent(String type) {
        super(type);
    }


}
