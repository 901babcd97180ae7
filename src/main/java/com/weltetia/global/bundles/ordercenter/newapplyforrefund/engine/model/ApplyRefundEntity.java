/*
 * Response model for the refund form: status code, refund type and title, message texts, form
 * items, banks, a cancel notice and cancel reasons.
 */
package com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model;

import java.util.List;

public class ApplyRefundEntity{
    public String code = "";//status
    public String refundType = "";//退款类型
    public String refundTitle = "";//退款类型名
    public String msgTitle = "";//消息提示标题
    public String msgDesc = "";//消息提示描述
    public List<FormItem> items;
    public List<BankInfo> banks;
    public CancelNoticeMsg cancelNoticeMsg;
    public List<CancelReason> cancelReasons;
}
