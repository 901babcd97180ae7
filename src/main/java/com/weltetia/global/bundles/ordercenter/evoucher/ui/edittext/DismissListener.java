/*
 * Tells the text field's optional drop-down listener that the suggestion list has closed by
 * passing false, matching the true sent from showDropDown.
 */
package com.weltetia.global.bundles.ordercenter.evoucher.ui.edittext;

import android.widget.AutoCompleteTextView;

class DismissListener implements AutoCompleteTextView.OnDismissListener {

    final JDClearEditText editText;

    DismissListener(JDClearEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onDismiss() {
        if (editText.dropDownListener != null) {
            editText.dropDownListener.onDropDownChanged(false);
        }
    }
}
