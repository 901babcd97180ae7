/*
 * Parses the logistics response into LogisticsTrackState: order info, the list of track messages
 * and ware ids. TrackResponseListener calls these methods after parsing the HTTP body, and
 * populateAll posts "track_set_all_info" once the state is filled. Every method casts the
 * inherited state to LogisticsTrackState, which createState provides.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack;

import android.content.Context;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.ItemEntity;
import com.jd.lib.ordercenter.core.model.MessageEntity;
import com.weltetia.cleanmvp.engine.BaseState;
import order.presenter.OrderInteractor;

import java.util.ArrayList;

class LogisticsTrackInteractor extends OrderInteractor {
    public LogisticsTrackInteractor(Context context) {
        super(context);
    }

    @Override
    protected BaseState createState() {
        return new LogisticsTrackState();
    }

    /**
     * A null object leaves the state as it is. A missing orderId keeps the id read from the
     * intent, and a missing orderStatusId or orderType becomes -1.
     */
    final void setOrderInfo(JDJSONObject data) {
        if (data != null) {
            ((LogisticsTrackState) state).orderId = data.optString("orderId", ((LogisticsTrackState) state).orderId);
            ((LogisticsTrackState) state).orderStatusId = data.optInt("orderStatusId", -1);
            ((LogisticsTrackState) state).orderType = data.optInt("orderType", -1);
            ((LogisticsTrackState) state).venderId = data.optString("venderId");
            data.optString("shouldPay");
            data.optString("dataSubmit");
            ((LogisticsTrackState) state).promiseText = data.optString("promiseText");
            data.optString("carrier");
            data.optInt("shipmentType", 3);

            // itemList is replaced only when extTagList is present; the array is turned back into
            // a string and parsed into ItemEntity objects.
            JDJSONArray jsonArray = data.getJSONArray("extTagList");
            if (jsonArray != null) {
                ((LogisticsTrackState) state).itemList = JDJSON.parseArray(String.valueOf(jsonArray), ItemEntity.class);
            }
        }
    }

    /**
     * Always sets a new non-null list, so a null or empty array gives an empty messageList instead
     * of null.
     */
    final void setMessages(JDJSONArray data) {
        LogisticsTrackState trackState = (LogisticsTrackState) state;
        ArrayList<MessageEntity> messageList = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                MessageEntity entity = new MessageEntity();
                JDJSONObject item = data.getJSONObject(i);
                // The first null entry stops the loop, so later entries are dropped; e.g. entries
                // 0 to 4 with entry 2 null give a list of 2 messages.
                if (item == null) {
                    break;
                }
                entity.message = item.optString("message");
                // The time is read from the "crateTime" key of each message object.
                entity.time = item.optString("crateTime");
                entity.stateIcon = item.optString("stateIcon");
                messageList.add(entity);
            }
        }
        trackState.messageList = messageList;
    }

    /**
     * wareIds is replaced only when wareIdList has at least one entry; a missing or empty list
     * leaves any earlier array in place.
     */
    static void populateWareIds(LogisticsTrackInteractor interactor, JDJSONObject wareIds) {
        if (wareIds != null) {
            wareIds.optString("imageurl");
            JDJSONArray wareArray = wareIds.getJSONArray("wareIdList");
            if (wareArray != null && wareArray.size() != 0) {
                ((LogisticsTrackState) interactor.state).wareIds = new String[wareArray.size()];
                for (int i = 0; i < wareArray.size(); ++i) {
                    ((LogisticsTrackState) interactor.state).wareIds[i] = wareArray.optString(i);
                }
            }
        }
    }

    /**
     * Fills order info and messages, then posts the event that makes the presenter call
     * showAllInfo; the order matters because the view reads the state when it handles the event.
     */
    static void populateAll(LogisticsTrackInteractor interactor, JDJSONObject info, JDJSONArray messages) {
        interactor.setOrderInfo(info);
        interactor.setMessages(messages);
        interactor.postEvent(new TrackEvent("track_set_all_info"));
    }

}
