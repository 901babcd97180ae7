/*
 * Confirm action that marks the voucher on the container's order as used, then refreshes the
 * container from the server's reply. It reads the order id and the entered plate text when the
 * user confirms, not when the dialog is built.
 */
package com.weltetia.global.bundles.ordercenter.evoucher.ui;

import android.widget.Toast;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.EVoucherInfo;
import com.weltetia.global.bundles.ordercenter.OrderShareHelper;
import com.weltetia.global.bundles.ordercenter.common.request.JsonCallback;
import com.weltetia.global.bundles.ordercenter.common.request.JsonRequest;
import com.weltetia.global.bundles.ordercenter.dialog.ConfirmDialog;
import com.weltetia.jdsdk.widget.ToastUtils;

class MarkCodeUsedTask extends ConfirmDialog.ConfirmAction {
    final ContainerUseListener holder;
    final int bizType;

    MarkCodeUsedTask(ContainerUseListener holder, int bizType) {
        this.holder = holder;
        this.bizType = bizType;
    }

    @Override
    public void onConfirm() {
        // orderId must be a decimal int string, or parseInt throws before any request is sent.
        int oid = Integer.parseInt(holder.container.orderId);
        int type = bizType;
        String plateNumber = holder.container.validLayout.getCode();
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onResult(boolean ok, JDJSONObject result) {
                if (ok) {
                    // Replacing voucher without touching lastState makes hasStateChanged report
                    // true afterwards.
                    holder.container.voucher = result.getObject("data", EVoucherInfo.class);
                    holder.container.updateView();
                } else {
                    ToastUtils.showToastInCenter(holder.context, (byte) 1,
                            OrderShareHelper.getMessage(result), Toast.LENGTH_SHORT);
                }
            }
        };
        JsonRequest request = new JsonRequest("markCodeUsed");
        request.putParam("orderId", oid);
        // Only bizType 2 sends the entered plate text.
        if (type == 2) {
            //车牌号
            request.putParam("plateNumber", plateNumber);
        }
        request.execute(callback);
    }
}
