/*
 * Click handler that hides the close button of the activity it was built with; INVISIBLE keeps the
 * button's layout space, where GONE would free it.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack;

import android.view.View;

class HideButtonClickListener implements View.OnClickListener {
    final LogisticsTrackActivity activity;


    HideButtonClickListener(LogisticsTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeButton.setVisibility(View.INVISIBLE);
    }
}
