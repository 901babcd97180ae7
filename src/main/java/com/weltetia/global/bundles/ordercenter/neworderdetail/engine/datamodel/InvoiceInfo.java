package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel;

/**
 * One row of an invoice or receipt (orderInvoiceInfo.invoiceInfoList / orderInfo.invoiceInfoList).
 */
public class InvoiceInfo {
    public String text;
    public String value;
}
