/*
 * Implements ApplyRefundView with empty methods, plus showProgress, hideProgress, isRetain and
 * showToast, so that any call through it has no visible effect, and isRetain returns false. A
 * presenter holding it in place of a real screen can call every view method without a null check
 * and nothing happens.
 */
package com.weltetia.global.bundles.ordercenter.refund.apply;

import android.os.Bundle;

import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CooImage;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.FormItem;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.UploadImage;
import com.weltetia.global.bundles.ordercenter.refund.adapter.RefundFormAdapter;

import java.util.ArrayList;
import java.util.List;

public class NullApplyRefundView implements ApplyRefundView {
    public void showProgress() {
    }

    public void showSuccessMessage(String successMessage) {
    }

    public boolean isRetain() {
        return false;
    }

    public void finishPage() {
    }

    public void showItemError(FormItem item, int pos) {
    }

    public void hideProgress() {
    }

    public void showItemTip(FormItem item, int pos) {
    }

    public void clearForm() {
    }

    public void showImages(List<CooImage> images, int pos) {
    }

    public void showImagePicker() {
    }

    public void showSubmitButton() {
    }

    public void showRefundInfo(RefundFormAdapter adapter) {
    }

    public void showRequestError(String msg) {
    }

    public void refreshPage() {
    }

    public void showUploadedImages(ArrayList<UploadImage> imgs) {
    }

    public void showToast(String msg) {
    }

    public void clearImages() {
    }

    public void restoreState(Bundle state) {
    }

    public void updateFormItem(FormItem item, int pos) {
    }
}
