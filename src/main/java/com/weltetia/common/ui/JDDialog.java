package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The app's centred dialog. Built empty (then given a layout by the caller), or by
 * JDDialogFactory / JDGlobalDialogFactory with a title, a message, optional content and one or two
 * buttons. A button without a listener dismisses the dialog.
 */
public class JDDialog extends Dialog {

    public TextView messageView;
    public EditText editText;
    public ViewGroup contentLayout;

    TextView leftButton;
    TextView rightButton;
    TextView negButton;
    TextView posButton;

    public JDDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    public void setOnNegButtonClickListener(View.OnClickListener listener) {
        if (negButton != null) {
            negButton.setOnClickListener(listener);
        }
    }

    public void setOnPosButtonClickListener(View.OnClickListener listener) {
        if (posButton != null) {
            posButton.setOnClickListener(listener);
        }
    }
}
