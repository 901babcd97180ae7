package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the search button in step with the input by refreshing it on every text change.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchTitleView titleView;

    SearchTextWatcher(SearchTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs after each edit, whether typing, deleting or setText, so the button state always
        // follows the current text.
        titleView.updateSearchButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
