/*
 * Receives search events: a submitted keyword, a clear and a cancel.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

public interface OrderSearchCallback {
  void onSearch(String keyword);

  void onClear();

  void onCancel();
}
