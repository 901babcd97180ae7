package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

/**
 * Focus handling for the search input. On gaining focus it shows the search button, moves the
 * cursor to the end of the text, opens the soft keyboard and refreshes the button. On gaining or
 * losing focus it then notifies the title view's search listener.
 */
class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SearchTitleView titleView;

    SearchFocusChangeListener(SearchTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            titleView.searchButton.setVisibility(View.VISIBLE);
            Editable editable = titleView.searchInput.getText();
            // Puts the cursor after the last character, for example at index 3 when the text is
            // "abc", so typing appends.
            Selection.setSelection(titleView.searchInput.getText(), editable.length());
            AutoCompleteTextView input = titleView.searchInput;
            InputMethodManager imm = (InputMethodManager) titleView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input, 0);
            titleView.updateSearchButton();
        }
        // Runs for both gaining and losing focus, unlike the block above.
        if (titleView.searchListener != null) {
            titleView.searchListener.onFocusChanged(hasFocus);
        }
    }
}
