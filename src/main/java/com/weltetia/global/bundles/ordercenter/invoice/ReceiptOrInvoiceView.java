/*
 * Calls the presenter makes on the invoice page for email send results and for the loaded invoice,
 * null on failure.
 */
package com.weltetia.global.bundles.ordercenter.invoice;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.global.bundles.ordercenter.invoice.entity.ReceiptOrInvoice;

public interface ReceiptOrInvoiceView extends IBaseUI {
    void showError(String msg);
    void showMessage(String msg);
    void showInvoice(ReceiptOrInvoice invoiceInfo);
}
