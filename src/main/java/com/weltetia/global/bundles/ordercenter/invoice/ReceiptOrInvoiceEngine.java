/*
 * Gives the order interactor a ReceiptOrInvoiceState, the state the presenter and both request
 * listeners cast to and share.
 */
package com.weltetia.global.bundles.ordercenter.invoice;

import android.content.Context;

import com.weltetia.cleanmvp.engine.BaseState;
import order.presenter.OrderInteractor;

public class ReceiptOrInvoiceEngine extends OrderInteractor {
    public ReceiptOrInvoiceEngine(Context context) {
        super(context);
    }

    protected BaseState createState() {
        return new ReceiptOrInvoiceState();
    }

}
