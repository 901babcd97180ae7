/*
 * Loads refund progress for one order through the refundMessage request, copies the reply into a
 * CancelProgressState and reports the outcome to the presenter by events. The request sends the
 * orderId already held in that state. On success the text fields, call config, price rows and
 * messages are stored, then LIB_ORDER_CENTER_CANCEL_PROGRESS_HANDLE_VIEWS is posted. A network
 * error or a missing state posts LIB_ORDER_CENTER_HANDLE_CANCEL_PROGRESS_ERROR instead. The state
 * object comes from createState and is shared with the presenter, which reads it when these events
 * arrive.
 */
package com.weltetia.global.bundles.ordercenter.cancelprogress.interactor;

import order.presenter.OrderInteractor;

import android.content.Context;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.CallConfig;
import com.jd.lib.ordercenter.core.model.MessageEntity;
import com.jd.lib.ordercenter.core.model.PriceEntity;
import com.weltetia.cleanmvp.engine.BaseState;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.ordercenter.event.OrderCenterEvent;
import com.weltetia.global.bundles.ordercenter.cancelprogress.state.CancelProgressState;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

public class CancelProgressInteractor extends OrderInteractor {

    public CancelProgressInteractor(Context context) {
        super(context);
    }

    @Override
    protected BaseState createState() {
        // Creates the state shared with the presenter; both getCancelState here and the
        // presenter's getCancelState cast it back, so it must stay a CancelProgressState.
        return new CancelProgressState();
    }

    public void fetchRefundMessage() {
        // Nothing is returned; the outcome reaches the presenter only as one of the two events
        // posted by this listener.
        request("refundMessage", true, true, true, new HttpGroup.OnCommonListener() {
            @Override
            public void onError(HttpError error) {
                if (Log.D) {
                    Log.d("CancelProgressInteractor", "on error --> " + error);
                }
                postEvent(new OrderCenterEvent("LIB_ORDER_CENTER_HANDLE_CANCEL_PROGRESS_ERROR"));
            }

            @Override
            public void onEnd(HttpResponse response) {
                // Without a state there is nowhere to store the reply, so the same error event as
                // onError is posted.
                if (state == null) {
                    postEvent(new OrderCenterEvent("LIB_ORDER_CENTER_HANDLE_CANCEL_PROGRESS_ERROR"));
                    return;
                }

                JDJSONObject result = response.getFastJsonObject();
                if (Log.D) {
                    Log.d("CancelProgressInteractor", "getRefundMessage --> " + result);
                }

                getCancelState().setRefundReason(result.optString("refundReason"));
                getCancelState().setRefundState(result.optString("refundState"));
                getCancelState().setRefundPrompt(result.optString("refundPrompt"));
                // Only the title gets an explicit empty default; the presenter replaces an empty
                // title with a string resource.
                getCancelState().setTitle(result.optString("title", ""));
                // callConfig is read as a JSON string first and then parsed into a CallConfig
                // object.
                getCancelState().setCallConfig(JDJSON.parseObject(result.optString("callConfig"), CallConfig.class));
                getCancelState().setPriceList(parsePriceList(result.getJSONArray("priceList")));
                getCancelState().setRefundMessages(parseRefundMessages(result.getJSONArray("refundMessage")));

                // Posted only after every field is stored, because the presenter reads them all
                // from the state while handling this event.
                postEvent(new OrderCenterEvent("LIB_ORDER_CENTER_CANCEL_PROGRESS_HANDLE_VIEWS"));
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                // Sends the orderId that the presenter's handleIntent stored; until that has run
                // the state's orderId is still null.
                httpSettingParams.putJsonParam("orderId", getCancelState().getOrderId());
            }
        });
    }

    private CancelProgressState getCancelState() {
        return (CancelProgressState) state;
    }

    /**
     * Turns each priceList entry into a PriceEntity built from priceType and priceValue; a null
     * array gives an empty list rather than null.
     */
    private ArrayList<PriceEntity> parsePriceList(JDJSONArray priceListArray) {
        ArrayList<PriceEntity> priceList = new ArrayList<>();
        if (priceListArray != null) {
            JDJSONObject priceObj;
            for (int i = 0; i < priceListArray.size(); i++) {
                priceObj = priceListArray.getJSONObject(i);
                // Null entries are skipped and the loop goes on, unlike parseRefundMessages; for
                // example [a, null, b] yields two prices.
                if (priceObj == null) {
                    continue;
                }
                priceList.add(new PriceEntity(priceObj.optString("priceType"), priceObj.optString("priceValue")));
            }
        }

        return priceList;
    }

    /**
     * Builds a MessageEntity from message and time for each entry and returns an empty list for a
     * null array; for [a, null, b] only a is kept.
     */
    private ArrayList<MessageEntity> parseRefundMessages(JDJSONArray messagesArray) {
        ArrayList<MessageEntity> messages = new ArrayList<>();
        if (messagesArray != null) {
            MessageEntity messageEntity;
            JDJSONObject message;
            for (int i = 0; i < messagesArray.size(); i++) {
                messageEntity = new MessageEntity();
                message = messagesArray.getJSONObject(i);
                // stops at the first missing entry
                if (message == null) {
                    break;
                }
                messageEntity.message = message.optString("message");
                messageEntity.time = message.optString("time");
                messages.add(messageEntity);
            }
        }

        return messages;
    }
}
