/*
 * Combines an edit field's focus-change and text-change callbacks into one listener contract.
 */
package com.jd.lib.ordercenter.core.ui;

import android.text.Editable;
import android.view.View;

public interface EditWatcher {
    void onFocusChange(View v, boolean hasFocus);
    void onTextChanged(CharSequence s, int start, int before, int count);
    void afterTextChanged(Editable s);
}
