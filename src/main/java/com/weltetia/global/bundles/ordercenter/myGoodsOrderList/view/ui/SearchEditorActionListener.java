/*
 * Maps the keyboard's Go and Search actions to a search submission on the owning SearchTitleView
 * and leaves every other editor action to default handling.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchTitleView titleView;

    SearchEditorActionListener(SearchTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for other actions lets the text view handle them itself.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH) {
            return SearchTitleView.submitSearch(titleView);
        }
        return false;
    }
}
