/*
 * One cancel reason that can be chosen: its text, code, type, parent reason code and whether it is
 * checked.
 */
package com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model;

public class CancelReason {
    private String cancelReason;
    private int cancelReasonCode;
    private int cancelReasonType;

    /**
     * An int with no initial value, so it is 0 until set; an unset parent cannot be told apart
     * from a real parent code of 0.
     */
    private int parentCancelReasonCode;
    private boolean isChecked = false;//是否选中,默认都为false

    public String getCancelReason() {
        return cancelReason;
    }

    public int getCancelReasonCode() {
        return cancelReasonCode;
    }

    public int getCancelReasonType() {
        return cancelReasonType;
    }

    public int getParentCancelReasonCode() {
        return parentCancelReasonCode;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCancelReasonCode(int cancelReasonCode) {
        this.cancelReasonCode = cancelReasonCode;
    }

    public void setCancelReasonType(int cancelReasonType) {
        this.cancelReasonType = cancelReasonType;
    }

    /**
     * The parameter is named checked, not isChecked, so the field is assigned without a this.
     * qualifier.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setParentCancelReasonCode(int parentCancelReasonCode) {
        this.parentCancelReasonCode = parentCancelReasonCode;
    }
}
