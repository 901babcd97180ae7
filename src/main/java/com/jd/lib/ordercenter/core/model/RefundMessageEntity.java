/*
 * Plain holder for one refund message's time, text, operator and cancel icon.
 */
package com.jd.lib.ordercenter.core.model;

public class RefundMessageEntity {
    public String time;
    public String message;
    public String operator;
    public String cancelIcon;

    public RefundMessageEntity() {
    }
}
