/*
 * Navigator for the invoice page; adds nothing to its base class.
 */
package com.weltetia.global.bundles.ordercenter.invoice;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public class ReceiptOrInvoiceNavigator  extends BaseNavigator {
}
