/*
 * Handles the network callbacks for the invoice detail request: onReady fills the request with the
 * order id and module held in the engine's state, onEnd parses the response's orderInvoiceInfo
 * into that same state and posts a success event, and onError or a missing state posts the error
 * event that the presenter turns into an error toast.
 */
package com.weltetia.global.bundles.ordercenter.invoice;

import android.util.Log;

import com.jd.framework.json.JDJSON;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.global.bundles.ordercenter.invoice.entity.ReceiptOrInvoice;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import a.a.a.a.text.JsonUtils;

class InvoiceDetailListener implements HttpGroup.OnCommonListener {
    final ReceiptOrInvoiceEngine mModel;

    InvoiceDetailListener(ReceiptOrInvoiceEngine model) {
        mModel = model;
    }

    public void onEnd(HttpResponse response) {
        // Without a state object there is nowhere to store the parsed invoice, so the failure
        // event is posted instead.
        if (mModel.state == null) {
            mModel.postEvent(new BaseEvent("INVOICE_DETAIL_GET_DATA_ERROR"));
            return;
        }
        String invoiceJson = response.getFastJsonObject().optString("orderInvoiceInfo");
        ((ReceiptOrInvoiceState) mModel.state).invoice = JDJSON.parseObject(invoiceJson, ReceiptOrInvoice.class);
        Log.d("ReceiptOrInvoice", JsonUtils.startBuilder("state.invoiceInfo:").append(((ReceiptOrInvoiceState) mModel.state).invoice).toString());
        mModel.postEvent(new BaseEvent("INVOICE_DETAIL_GET_DATA_SUCCESS"));
    }

    public void onError(HttpError error) {
        mModel.postEvent(new BaseEvent("INVOICE_DETAIL_GET_DATA_ERROR"));
    }

    public void onReady(HttpGroup.HttpSettingParams settingParams) {
        settingParams.putJsonParam("orderId", ((ReceiptOrInvoiceState) mModel.state).orderId);
        settingParams.putJsonParam("module", ((ReceiptOrInvoiceState) mModel.state).module);
    }
}
