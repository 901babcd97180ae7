/*
 * A RecyclerView holder for one tip line, whose text is set through setTipText after construction.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.ordercenter.feature.R;

public class TrackTipViewHolder extends RecyclerView.ViewHolder {
    private View rootView;

    public TrackTipViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public void setTipText(String text) {
        TextView mTipView = rootView.findViewById(R.id.ms);
        // Empty or null text leaves the earlier text in place, so a reused row can still show a
        // previous tip.
        if (!TextUtils.isEmpty(text)) {
            mTipView.setText(text);
        }
    }
}
