/*
 * Hides the given TopNoticeView when clicked; TopNoticeView attaches it to its icon to dismiss the
 * notice.
 */
package com.weltetia.global.bundles.ordercenter.common;

import android.view.View;

class TopNoticeClickListener implements View.OnClickListener {
    final TopNoticeView topNotice;

    TopNoticeClickListener(TopNoticeView topNotice) {
        this.topNotice = topNotice;
    }

    @Override
    public void onClick(View v) {
        topNotice.setVisibility(View.GONE);

    }
}
