/*
 * A RecyclerView holder that only wraps the given item view; it binds no data and keeps no state.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LogisticsEmptyHolder extends RecyclerView.ViewHolder {

    public LogisticsEmptyHolder(View itemView) {
        super(itemView);
    }
}
