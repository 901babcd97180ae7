package com.weltetia.common.ui;

import android.content.Context;

/**
 * The two-button confirm dialog of JDDialogFactory.createJdDialogWithStyle6.
 */
public class JDCheckDialog extends JDDialog {

    public JDCheckDialog(Context context) {
        super(context);
    }
}
