/*
 * Bottom dialog that shows an EVoucherContainer for one voucher and order. When it is dismissed,
 * it reports the container's new state to an EVoucherDialogListener if that state changed. The
 * dialog installs its own dismiss listener in the constructor and redirects setOnDismissListener
 * to a stored listener, which it calls afterwards, so outside listeners can't replace the internal
 * one.
 */
package com.weltetia.global.bundles.ordercenter.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.jd.lib.ordercenter.core.model.EVoucherInfo;
import com.weltetia.global.bundles.ordercenter.evoucher.ui.EVoucherContainer;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog;
import com.weltetia.jdsdk.utils.DPIUtil;

public class EVoucherDialog extends BottomWithButtonsDialog {

    public interface EVoucherDialogListener {
            void onDismiss(int state);
        }

    private EVoucherDialogListener dismissListener;

    EVoucherContainer container;

    public EVoucherDialog(Context context) {
        super(context, 0.6f, R.style.c);
        setCancelIcon(true);
        setTitle(context.getResources().getString(R.string.bt));
        container = new EVoucherContainer(context, null);
        setWindowScale(DPIUtil.dip2px(500f));
        setContentView(container);
        // The window pans rather than resizes for the keyboard, and the keyboard stays hidden when
        // the dialog opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Calls super directly because this class's override only stores the listener.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The state callback fires only when the container reports a change, and the
                // stored listener runs after it on every dismiss.
                if(dismissListener != null && container.hasStateChanged()) {
                    dismissListener.onDismiss(container.getState());
                }
                if(loadingView != null){
                    loadingView.onDismiss(dialog);
                }
            }
        });
    }

    private OnDismissListener loadingView;

    /**
     * 设置弹窗消失事件
     * @param dismissEvent 消失回调
     */
    public void setDismissListener(EVoucherDialogListener dismissEvent) {
        dismissListener = dismissEvent;
    }

    /**
     * 更新当前电子凭证及订单ID，展示弹窗
     * @param eVoucherInfo 电子凭证
     * @param orderId 订单ID
     */
    public void showVoucher(EVoucherInfo eVoucherInfo, String orderId) {
        // The voucher is loaded into the container before show() is called.
        container.setVoucher(eVoucherInfo, orderId);
        show();
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener loadingView) {
        this.loadingView = loadingView;
    }
}
