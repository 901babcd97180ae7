/*
 * Holds the invoice details of an order in public mutable fields: a detail title, a header type
 * id, an electronic invoice link, check and send prompt texts and a list of InvoiceInfo entries.
 */
package com.weltetia.global.bundles.ordercenter.invoice.entity;

import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.InvoiceInfo;

import java.util.List;

//发票信息
public class ReceiptOrInvoice {
    public String invoiceDetailTitle;
    public String invoiceHeaderTypeId;
    public String invoiceUrl;//电子发票链接
    public String invoiceCheckText;//查验提示语
    public String invoiceSendText;
    public List<InvoiceInfo> invoiceInfoList;

    @Override
    public String toString() {
        // Builds a one-line dump in field order, without invoiceDetailTitle; the list is added
        // through its own toString, so a null list prints as "null".
        final StringBuilder sb = new StringBuilder("ReceiptOrInvoice{");
        sb.append("invoiceHeaderTypeId='").append(invoiceHeaderTypeId).append('\'');
        sb.append(", invoiceUrl='").append(invoiceUrl).append('\'');
        sb.append(", invoiceCheckText='").append(invoiceCheckText).append('\'');
        sb.append(", invoiceSendText='").append(invoiceSendText).append('\'');
        sb.append(", invoiceInfoList=").append(invoiceInfoList);
        sb.append('}');
        return sb.toString();
    }
}
