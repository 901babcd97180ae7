/*
 * Shows a centered toast on each text change once a form field's text passes its length limit. For
 * the custom phone-number field the limit depends on the country code: 10 characters for +66, 11
 * for +86 and none for other codes. For the bank-card field the limit is the item's length string
 * parsed as an integer, and a parse failure is logged rather than thrown. Other keys are not
 * checked.
 */
package com.weltetia.global.bundles.ordercenter.refund.adapter;

import android.text.Editable;
import android.util.Log;
import android.view.View;

import com.jd.lib.ordercenter.core.ui.EditWatcher;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.FormItem;
import com.weltetia.jdsdk.widget.ToastUtils;

class FormTextWatcher implements EditWatcher {

    final FormItem item;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    FormTextWatcher(RefundFormAdapter adapter, FormItem item) {
        this.item = item;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String editContent = s.toString();
        if (item != null && "customPhNo".equals(item.key)
                && item.countryCodeItem != null) {
            if (item.countryCodeItem.defaultValue.equals("+66")) {
                if(editContent.length()>10){
                    ToastUtils.showToastInCenter(item.thNumValidateText);
                }
            } else if (item.countryCodeItem.defaultValue.equals("+86")) {
                if (editContent.length() > 11) {
                    ToastUtils.showToastInCenter(item.chNumValidateText);
                }
            }
        }else if(item != null && "bankCardNo".equals(item.key)){
            try {
                Integer maxNum = Integer.valueOf(item.length);
                // Example: with length "16" the 17th character brings the toast; a limit of 0 or
                // less turns the check off.
                if(maxNum > 0 && s.length() > maxNum){
                    ToastUtils.showToastInCenter(item.validateText);
                }
            }catch (Exception e){
                Log.e(RefundFormAdapter.TAG,"checkInputString: " + e.getMessage());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
