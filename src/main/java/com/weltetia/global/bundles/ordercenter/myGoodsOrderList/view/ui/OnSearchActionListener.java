/*
 * Callbacks for search-title events: a submitted keyword with its source, a tap on clear, and a
 * change of input focus.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

public interface OnSearchActionListener {
    void onSearchSubmitted(String keyword, String source);
    void onClearClicked();
    void onFocusChanged(boolean hasFocus);
}
