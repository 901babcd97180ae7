/*
 * Confirms an order cancellation from the refund dialog. On click it closes the dialog and takes
 * the reason selected in the cancel-reason adapter, if there is one. It then sends a cancleOrder
 * request through the activity presenter's interactor with a CancelOrderListener, and last records
 * a tracking event.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.view.View;

import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CancelReason;

import app.order.util.TrackingHelper;

class CancelOrderListener2 implements View.OnClickListener {
                  final NewOrderDetailActivity activity;
                  final com.weltetia.global.bundles.ordercenter.refund.adapter.CancelReasonAdapter cancelReasonAdapter;

                  CancelOrderListener2(NewOrderDetailActivity activity, com.weltetia.global.bundles.ordercenter.refund.adapter.CancelReasonAdapter cancelReasonAdapter) {
                                this.activity = activity;
                                this.cancelReasonAdapter = cancelReasonAdapter;
                            }

                  @Override 
                  public void onClick(View view) {
                                this.activity.refundDialog.dismiss();
                                // A missing adapter and an adapter with no selection both give a
                                // null reason, and CancelOrderListener receives that null.
                                CancelReason selectedReason = (this.cancelReasonAdapter == null || this.cancelReasonAdapter.getSelectedReason() == null) ? null : this.cancelReasonAdapter.getSelectedReason();
                                // Any interactor type other than NewOrderDetailPresenter throws
                                // ClassCastException here, before a request is sent.
                                NewOrderDetailPresenter presenter = (NewOrderDetailPresenter) this.activity.getPresenter().interactor;
                                presenter.request("cancleOrder", true, true, true, new CancelOrderListener(presenter, selectedReason));
                                // The tracking value joins status id and order id with an
                                // underscore, so status 5 and order 1001 give 5_1001.
                                TrackingHelper.sendOrderMta(this.activity, 10, "Orderdetail_Cancel_CancelConfirm_New", this.activity.getPresenter().getOrderStatusId() + "_" + this.activity.getPresenter().getOrderId(), "");
                            }
              }
