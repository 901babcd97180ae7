/*
 * Loads the cancel reasons for the current order and stores them in the presenter's order-detail
 * state. onReady sends the order id taken from state.formTitle. onEnd parses the reply into an
 * ApplyRefundEntity, writes the reasons, notice message and form items into that state, and then
 * posts a success event tagged with the same id. A failed parse posts an order failure event,
 * while a network error posts the failure type as a plain order-center event instead.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.TypeToken;
import com.weltetia.global.bundles.ordercenter.event.OrderCenterEvent;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.ApplyRefundEntity;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CancelReason;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.OrderDetailState;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;
import java.util.List;

class CancelReasonListener implements HttpGroup.OnCommonListener {
    final NewOrderDetailPresenter presenter;

    CancelReasonListener(NewOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEnd(HttpResponse response) {
        // String.valueOf turns a null JSON object into the text "null", so the parser is never
        // handed a Java null.
        String data = String.valueOf(response.getJSONObject());
        ApplyRefundEntity entity = JDJSON.parseObject(data, new TypeToken<ApplyRefundEntity>() {
        }.getType());
        if (entity != null) {
            OrderDetailState state = presenter.getState();
            List<CancelReason> cancelReasons = entity.cancelReasons;
            // A missing list becomes an empty one, so cancelReasons is non-null after any parsed
            // reply; formItems below is copied as is, null included.
            if (cancelReasons != null) {
                state.cancelReasons = (ArrayList) cancelReasons;
            } else {
                state.cancelReasons = new ArrayList<>();
            }
            presenter.getState().cancelNotice = entity.cancelNoticeMsg;
            presenter.getState().formItems = (ArrayList) entity.items;

            // Posted after the state writes, so a handler of this event reads the new reasons,
            // notice and items.
            presenter.postOrderEvent(new OrderEvent("od_get_order_cancel_reason_list", presenter.getState().formTitle));

        } else {
            presenter.postOrderEvent(new OrderEvent("od_get_order_cancel_reason_list_failed", presenter.getState().formTitle));
        }
    }

    @Override
    public void onError(HttpError error) {
        presenter.postEvent(new OrderCenterEvent("od_get_order_cancel_reason_list_failed"));
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams param) {
        param.putJsonParam("orderId", presenter.getState().formTitle);
    }
}
