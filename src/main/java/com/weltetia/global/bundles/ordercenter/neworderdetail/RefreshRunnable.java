package com.weltetia.global.bundles.ordercenter.neworderdetail;

/**
 * Reloads the order detail when run.
 */
class RefreshRunnable implements Runnable {
                  final NewOrderDetailActivity activity;

                  RefreshRunnable(NewOrderDetailActivity activity2) {
                                this.activity = activity2;
                            }

                  @Override 
                  public void run() {
                                this.activity.getPresenter().refreshOrderDetail();
                            }
              }
