/*
 * Shows a confirm dialog with the given title, no body text and two horizontal buttons labeled
 * from string resources, and reports only the positive button to the listener's onConfirm.
 */
package com.weltetia.global.bundles.ordercenter.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDGlobalDialogFactory;
import com.weltetia.global.bundles.ordercenter.feature.R;

import java.util.Objects;

public class ConfirmDialog {
    /**
     * listener may be null, and then every button just dismisses the dialog.
     */
    public static void show(Context context, String title, ConfirmListener listener) {
        JDDialog dialog = JDGlobalDialogFactory.Companion.getInstance().createJdDialogWithHorizontalButtons(context, title, "",
                context.getString(R.string.bn), context.getString(R.string.bk));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    dialog.dismiss();
                }
            }
        });
        // The positive button calls onConfirm before dismissing, so the listener runs while the
        // dialog is still showing.
        dialog.setOnPosButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dialog.dismiss();
            }
        });
        // The negative button only dismisses the dialog, and the listener gets no callback from
        // it.
        dialog.setOnNegButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    Objects.requireNonNull(listener);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Adds nothing to ConfirmListener.
     */
    public abstract static class ConfirmAction implements ConfirmListener {

    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
