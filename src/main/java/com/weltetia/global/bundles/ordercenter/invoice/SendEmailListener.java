/*
 * Handles the network callbacks for emailing an invoice: onReady sends the order id from the
 * engine's shared state together with the address given at construction, and onEnd reads
 * operateResult and operateMessage to post a success or error event carrying the server's message.
 */
package com.weltetia.global.bundles.ordercenter.invoice;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class SendEmailListener implements HttpGroup.OnCommonListener {
    final ReceiptOrInvoiceEngine mModel;
    final String email;

    SendEmailListener(ReceiptOrInvoiceEngine model, String email) {
        mModel = model;
        this.email = email;
    }

    public void onEnd(HttpResponse response) {
        if (mModel.state == null) {
            mModel.postEvent(new BaseEvent("INVOICE_DETAIL_SEND_EMAIL_ERROR", "Send email error"));
            return;
        }
        JDJSONObject fastJsonObject = response.getFastJsonObject();
        // Only an operateResult of exactly 1 counts as success; a missing field defaults to 0 and,
        // like any other value, posts the error event with whatever operateMessage holds.
        int result = fastJsonObject.optInt("operateResult", 0);
        String message = fastJsonObject.optString("operateMessage");
        if (result == 1) {
            mModel.postEvent(new BaseEvent("INVOICE_DETAIL_SEND_EMAIL_SUCCESS", message));
        } else {
            mModel.postEvent(new BaseEvent("INVOICE_DETAIL_SEND_EMAIL_ERROR", message));
        }
    }

    public void onError(HttpError error) {
        mModel.postEvent(new BaseEvent("INVOICE_DETAIL_SEND_EMAIL_ERROR", "Send email error"));
    }

    public void onReady(HttpGroup.HttpSettingParams settingParams) {
        settingParams.putJsonParam("orderId", ((ReceiptOrInvoiceState) mModel.state).orderId);
        settingParams.putJsonParam("email", email);
    }
}
