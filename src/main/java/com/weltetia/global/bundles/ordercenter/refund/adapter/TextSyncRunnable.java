/*
 * Copies the field's current text into its form item and marks the item edited only when that text
 * is non-empty. It then posts updateSubmitState to the field's message queue, so the adapter's
 * submit state is worked out on a later UI-thread turn after the item is updated.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import com.jd.lib.ordercenter.core.ui.JDClearEditText;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.FormItem;

class TextSyncRunnable implements Runnable {

    final RefundFormAdapter adapter;
    final FormItem item;
    final JDClearEditText editText;

    TextSyncRunnable(RefundFormAdapter adapter, FormItem item, JDClearEditText editText) {
        this.adapter = adapter;
        this.item = item;
        this.editText = editText;
    }

    @Override
    public void run() {
        item.editTextString = editText.getText().toString();
        if (item.editTextString.length() > 0) {
            item.isEdited = true;
        } else {
            item.isEdited = false;
        }
        editText.post(new Runnable() {
            @Override
            public void run() {
                adapter.updateSubmitState();
            }
        });
    }
}
