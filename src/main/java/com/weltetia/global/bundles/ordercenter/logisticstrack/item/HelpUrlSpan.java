/*
 * A text span that opens a fixed URL as a web page through JumpUtils when tapped, using the owning
 * TrackItemViewHolder's activity as context.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack.item;

import android.text.style.ClickableSpan;
import android.view.View;
import order.navigation.JumpUtils;

class HelpUrlSpan extends ClickableSpan {
    final TrackItemViewHolder holder;
    final String url;

    HelpUrlSpan(TrackItemViewHolder holder, String url) {
        super();
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onClick(View View) {
        JumpUtils.openWeb(holder.activity, url);
    }
}
