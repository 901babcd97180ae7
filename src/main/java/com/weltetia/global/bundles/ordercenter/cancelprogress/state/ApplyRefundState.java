/*
 * Holds the data of a refund application as plain fields with getters and setters. These cover
 * ids, a flag, a count, tip and description text, and lists of form items, images, cancel reasons,
 * country codes and bank info. Strings start as "" and the count as 0, while the lists and
 * cancelNoticeMsg start as null until set.
 */
package com.weltetia.global.bundles.ordercenter.cancelprogress.state;

import com.jd.lib.ordercenter.core.model.CountryCode;
import com.weltetia.cleanmvp.engine.BaseState;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.BankInfo;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CancelNoticeMsg;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CancelReason;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.FormItem;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.UploadImage;

import java.util.ArrayList;
import java.util.List;

public class ApplyRefundState extends BaseState {

    private String applyId = "";
    private String refundFlag = "";
    /**
     * Stored as an int but handed out as text by getRefundCount.
     */
    private int refundCount = 0;
    private String refundTip = "", refundDesc = "";
    /**
     * The list fields have no initial value, so their getters return null until the matching
     * setter runs.
     */
    private List<FormItem> formItems;
    private ArrayList<UploadImage> uploadImages;
    private List<CancelReason> cancelReasons;
    /**
     * Public with no accessor, so callers read and write it directly.
     */
    public CancelNoticeMsg cancelNoticeMsg;
    private ArrayList<CountryCode> countryCodes;
    private List<BankInfo> bankInfos;

    @Override
    public void clearState(int i) {

    }

    public List<BankInfo> getBankInfos() {
        return bankInfos;
    }

    public void setBankInfos(List<BankInfo> bankInfos) {
        this.bankInfos = bankInfos;
    }

    public List<CancelReason> getCancelReasons() {
        return cancelReasons;
    }

    public void setCancelReasons(List<CancelReason> cancelReasons) {
        this.cancelReasons = cancelReasons;
    }

    public ArrayList<CountryCode> getCountryCodes() {
        return countryCodes;
    }

    public void setCountryCodes(ArrayList<CountryCode> countryCodes) {
        this.countryCodes = countryCodes;
    }

    public List<FormItem> getFormItems() {
        return formItems;
    }

    public void setFormItems(List<FormItem> formItems) {
        this.formItems = formItems;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    /**
     * Converts the count to text, for example 3 gives "3" and the default gives "0".
     */
    public String getRefundCount() {
        return String.valueOf(refundCount);
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public String getRefundTip() {
        return refundTip;
    }

    public void setRefundTip(String refundTip) {
        this.refundTip = refundTip;
    }

    public String getRefundFlag() {
        return refundFlag;
    }

    public void setRefundFlag(String refundFlag) {
        this.refundFlag = refundFlag;
    }

    public ArrayList<UploadImage> getUploadImages() {
        return uploadImages;
    }

    public void setUploadImages(ArrayList<UploadImage> uploadImages) {
        this.uploadImages = uploadImages;
    }

    /**
     * True only for the exact text "1"; "", "0" or null give false, and null does not throw
     * because equals is called on the literal.
     */
    public boolean isRefundFlagOn() {
        return "1".equals(refundFlag);
    }
}
