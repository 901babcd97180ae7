/*
 * Copies a text fixed at construction to the clipboard when a view is clicked. It passes the
 * item's toast message, or a string resource from the holder's activity when that toast is empty.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack.item;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.global.bundles.ordercenter.feature.R;
import order.navigation.CartHelper;

class CopyClickListener implements View.OnClickListener {
    CopyClickListener(
            TrackItemViewHolder holder,
            String toast,
            String text)
    {
        this.holder = holder;
        this.toast = toast;
        this.copyText = text;
    }

    @Override
    public void onClick(View view) {
        // A null or empty toast takes this branch and uses R.string.fx in its place.
        if (TextUtils.isEmpty(toast)) {
            CartHelper.copyToClipboard(holder.activity, copyText, holder.activity.getString(R.string.fx));
        } else {
            CartHelper.copyToClipboard(holder.activity, copyText, toast);
        }
    }

    final TrackItemViewHolder holder;
    final String toast;
    final String copyText;
}
