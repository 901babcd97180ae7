package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * Submits the search from a button click only when the input has visible text.
 */
class SearchSubmitListener implements View.OnClickListener {
    final SearchTitleView titleView;

    SearchSubmitListener(SearchTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        // Trimming means input such as "   " counts as empty and is not submitted.
        if (!TextUtils.isEmpty(titleView.searchInput.getText().toString().trim())) {
            SearchTitleView.submitSearch(titleView);
        }
    }
}
