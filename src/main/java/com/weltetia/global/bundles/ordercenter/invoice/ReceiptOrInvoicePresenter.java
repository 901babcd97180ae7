/*
 * Connects the invoice page to its engine: it creates the ReceiptOrInvoiceEngine, seeds its state
 * from the launch intent, and turns the events posted by the two request listeners into calls on
 * the view, delivered on the main thread.
 */
package com.weltetia.global.bundles.ordercenter.invoice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import order.presenter.OrderInteractor;
import order.presenter.OrderPresenter;

public class ReceiptOrInvoicePresenter extends OrderPresenter {


    public ReceiptOrInvoicePresenter(Context context) {
        super(context);
    }

    @Override
    protected OrderInteractor createInteractor() {
        return new ReceiptOrInvoiceEngine(context);
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // The order id extra defaults to an empty string when absent, and the module is always set
        // to invoice, before the base class handles the intent; with no intent or interactor
        // nothing is stored and false is returned.
        if (intent != null && interactor != null) {
            String orderIdParam = intent.getStringExtra("orderId");
            ((ReceiptOrInvoiceState) ((ReceiptOrInvoiceEngine)interactor).getState()).orderId = orderIdParam == null ? "" : orderIdParam;
            ((ReceiptOrInvoiceState) ((ReceiptOrInvoiceEngine)interactor).getState()).module = "invoice";
            return super.handleIntent(intent);
        }
        return false;
    }

    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    public void onEvent(BaseEvent event) {
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        if (null != event && !TextUtils.isEmpty(event.getType())) {
            String type = event.getType();
            switch (type) {
                // A successful detail load shows the invoice parsed into the shared state, while a
                // failed one passes null so the view shows its error toast.
                case "INVOICE_DETAIL_GET_DATA_SUCCESS":
                    ((ReceiptOrInvoiceView) getUI()).showInvoice(((ReceiptOrInvoiceState) ((ReceiptOrInvoiceEngine)this.interactor).getState()).invoice);
                    return;
                case "INVOICE_DETAIL_SEND_EMAIL_ERROR":
                    ((ReceiptOrInvoiceView) this.getUI()).showError(event.getMessage());
                    return;
                case "INVOICE_DETAIL_SEND_EMAIL_SUCCESS":
                    ((ReceiptOrInvoiceView) getUI()).showMessage(event.getMessage());
                    return;
                case "INVOICE_DETAIL_GET_DATA_ERROR":
                    ((ReceiptOrInvoiceView) getUI()).showInvoice(null);
                    return;
                default:
                    return;
            }
        }
    }
}
