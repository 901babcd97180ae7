/*
 * Forwards each click on the view it is attached to to the activity's onTitleBack, so the handling
 * stays in the activity.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.view.View;

class TitleBackListener implements View.OnClickListener {
                  final NewOrderDetailActivity activity;

                  TitleBackListener(NewOrderDetailActivity activity) {
                                this.activity = activity;
                            }

                  @Override 
                  public void onClick(View view) {
                                this.activity.onTitleBack();
                            }
              }
