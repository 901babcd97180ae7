/*
 * Caps an edit field at maxLength while enabled is true, and runs a callback after every change.
 * afterTextChanged saves the accepted text in lastText. When the field grows past maxLength,
 * onTextChanged builds a fitting string and writes it back.
 */
package com.weltetia.global.bundles.ordercenter.refund.text;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jd.lib.ordercenter.core.ui.JDClearEditText;
import com.weltetia.corelib.utils.Log;

public class RefundTextWatcher implements TextWatcher {
    private JDClearEditText editText;
    private Runnable callback;
    private int maxLength;
    private String lastText;

    /**
     * Defaults to false, so nothing is trimmed until a caller sets it.
     */
    public boolean enabled = false;

    public RefundTextWatcher(int maxLength,JDClearEditText editText, Runnable callback){
        this.maxLength = maxLength;
        this.callback = callback;
        this.editText = editText;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable et = editText.getText();
        int len = et.length();

        if (enabled && len > maxLength) {
            int beforeChangedLen = TextUtils.isEmpty(lastText) ? 0 : lastText.length();
            int tempSelection = editText.getLastSelectionStart();
            String currentText = et.toString();
            if (Log.D) {
                Log.d("RefundTextWatcher", "beforeChangedLen = " + beforeChangedLen);
                Log.d("RefundTextWatcher", "tempSelection = " + tempSelection);
            }

            // If the previous text was already full, lastText stays as it is, so the edit is
            // dropped and the old text restored.
            if (lastText == null || lastText.length() != maxLength) {
                if ((tempSelection > 0 && tempSelection < beforeChangedLen) || (tempSelection == 0 && beforeChangedLen != 0)) {
                    // Keeps only the inserted characters that fit. Example: maxLength 5, old
                    // 'abc', last selection start 1, field now 'aXYZbc'. Then tempLen is 2, the
                    // result is 'a' + 'XY' + 'bc' = 'aXYbc', and the selection goes to 3.
                    int tempLen = maxLength - beforeChangedLen;
                    try {
                        lastText = currentText.substring(0, tempSelection) + currentText.substring(tempSelection, tempSelection + tempLen)
                                + currentText.substring(currentText.length() - beforeChangedLen + tempSelection, currentText.length());
                        editText.setSelectionStart(tempSelection + tempLen);
                    } catch (Exception e) {
                        lastText = currentText.substring(0, maxLength);
                        editText.setSelectionStart(maxLength);
                    }
                } else {
                    // With the selection at the end, or an empty old text, only the first
                    // maxLength characters are kept.
                    lastText = currentText.substring(0, maxLength);
                    editText.setSelectionStart(maxLength);
                }
            }
            // setText fires this watcher again, but every branch leaves at most maxLength
            // characters, so the nested call skips trimming. That nested afterTextChanged updates
            // lastText and runs the callback.
            editText.setText(lastText);
            editText.setSelection(editText.getLastSelectionStart());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        lastText = editText.getText().toString();
        if (callback != null) {
            callback.run();
        }
    }
}
