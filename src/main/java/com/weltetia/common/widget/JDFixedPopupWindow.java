package com.weltetia.common.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The app's PopupWindow for menus that drop down from a view.
 */
public class JDFixedPopupWindow extends PopupWindow {

    public JDFixedPopupWindow(Context context) {
        super(context);
    }
}
