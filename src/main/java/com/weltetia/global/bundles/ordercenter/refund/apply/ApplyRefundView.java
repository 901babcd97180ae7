/*
 * Declares what a refund application screen must do when its presenter asks: render the form
 * through a RefundFormAdapter, mark single form items with errors, tips or updates by position,
 * handle picking, showing and clearing images, report request results, restore saved state from a
 * Bundle, and close.
 */
package com.weltetia.global.bundles.ordercenter.refund.apply;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CooImage;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.FormItem;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.UploadImage;
import com.weltetia.global.bundles.ordercenter.refund.adapter.RefundFormAdapter;

import java.util.ArrayList;
import java.util.List;

public interface ApplyRefundView extends IBaseUI {

    void showUploadedImages(ArrayList<UploadImage> arrayList);

    void showRequestError(String msg);

    void clearForm();

    void refreshPage();

    void clearImages();

    void restoreState(Bundle bundle);

    void showRefundInfo(RefundFormAdapter refundFormAdapter);

    void showItemError(FormItem formItem, int i);

    void showItemTip(FormItem formItem, int i);

    void showImagePicker();

    void showSubmitButton();

    void showImages(List<CooImage> list, int i);

    void showSuccessMessage(String msg);

    void updateFormItem(FormItem formItem, int i);

    void finishPage();
}
