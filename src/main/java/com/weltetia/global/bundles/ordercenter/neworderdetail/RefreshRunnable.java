/*
 * Lets the order-detail reload be handed around as a Runnable: each run() asks the stored
 * activity's presenter for refreshOrderDetail.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

/**
 * Reloads the order detail when run.
 */
class RefreshRunnable implements Runnable {
                  final NewOrderDetailActivity activity;

                  RefreshRunnable(NewOrderDetailActivity activity) {
                                this.activity = activity;
                            }

                  @Override 
                  public void run() {
                                this.activity.getPresenter().refreshOrderDetail();
                            }
              }
