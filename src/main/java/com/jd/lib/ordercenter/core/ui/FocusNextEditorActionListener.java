/*
 * Handles an editor action on a text field by moving focus to the nearest focusable view below it.
 */
package com.jd.lib.ordercenter.core.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

// 编辑器动作时将焦点移到下方的视图

class FocusNextEditorActionListener implements TextView.OnEditorActionListener {
    FocusNextEditorActionListener(JDClearEditText jdClearEditText) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        View focusSearch = v.focusSearch(View.FOCUS_DOWN);
        if (focusSearch != null) {
            focusSearch.requestFocus(View.FOCUS_DOWN);
        }
        // Returns true for every action id, which consumes the action even when no view below was
        // found.
        return true;
    }
}
