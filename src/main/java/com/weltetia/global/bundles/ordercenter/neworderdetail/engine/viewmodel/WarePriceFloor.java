/*
 * Binds the paid-price row that ends the pay-detail group built by FloorFactory (type 17). It
 * fills the title, or hides it when it is empty. The price text gets a changed font, and its first
 * character is drawn at a separate absolute size.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.utils.FontsUtil;

public class WarePriceFloor extends BaseFloor2 {
    public String detailPrice;
    public String shouldPayTitle;

    public WarePriceFloor(int type, String detailPrice, String shouldPayTitle) {
        super(type);
        this.detailPrice = detailPrice;
        this.shouldPayTitle = shouldPayTitle;
    }

    @Override
    public void onHandBusi(FloorHolder holder, Bundle data) {
        holder.setTextOrHide(R.id.lv,shouldPayTitle);
        TextView tv= (TextView) holder.getView(R.id.lu);
        FontsUtil.changeTextFont(tv, 4097);
        // An empty price still sets a single space, so the text from an earlier bind is replaced.
        if(TextUtils.isEmpty(detailPrice)){
            tv.setText(" ");
        }else{
            SpannableString spannableString = new SpannableString(detailPrice);
            // The first character is resized only when at least one more character follows. For
            // example, a four-character price gets the R.dimen.hd size on index 0 only, while a
            // one-character price is left unchanged.
            if (detailPrice.length() > 1) {
                spannableString.setSpan(new AbsoluteSizeSpan(tv.getContext().getResources().getDimensionPixelSize(R.dimen.hd)),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(spannableString);
        }
    }
}
