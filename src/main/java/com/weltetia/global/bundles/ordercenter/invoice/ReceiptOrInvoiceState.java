/*
 * Shared request state: the order id and module sent with requests, and the invoice parsed from
 * the detail response.
 */
package com.weltetia.global.bundles.ordercenter.invoice;

import com.weltetia.cleanmvp.engine.BaseState;
import com.weltetia.global.bundles.ordercenter.invoice.entity.ReceiptOrInvoice;

public class ReceiptOrInvoiceState extends BaseState {

    public String module;
    public String orderId;
    public ReceiptOrInvoice invoice;

    @Override
    public void clearState(int resetFlags) {

    }
}
