package com.weltetia.global.bundles.ordercenter.neworderdetail;

import com.weltetia.cleanmvp.ui.MvpBaseActivity;

/**
 * Reloads the order detail when run; the activity's presenter must be a NewOrderDetailPresenter2
 * or the cast throws.
 */
class RefreshRunnable implements Runnable {
                  final NewOrderDetailActivity activity;

                  RefreshRunnable(NewOrderDetailActivity activity2) {
                                this.activity = activity2;
                            }

                  @Override 
                  public void run() {
                                ((NewOrderDetailPresenter2) ((MvpBaseActivity) this.activity).getPresenter()).refreshOrderDetail();
                            }
              }
