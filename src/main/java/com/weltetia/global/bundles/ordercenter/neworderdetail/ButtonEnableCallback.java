/*
 * Keeps one button's enabled state in step with a single-select adapter: each onSelectionChanged
 * call passes its checkState straight to setEnabled, so the button is enabled only while the
 * reported state is true.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.widget.Button;

import com.weltetia.global.bundles.ordercenter.refund.adapter.SingleSelectAdapter;

class ButtonEnableCallback implements SingleSelectAdapter.SelectionListener {
                  final Button button;

                  ButtonEnableCallback(NewOrderDetailActivity activity, Button button) {
                                this.button = button;
                            }

                  @Override 
                  public void onSelectionChanged(boolean checkState) {
                                this.button.setEnabled(checkState);
                            }
              }
