package com.weltetia.global.bundles.ordercenter.neworderdetail;

import com.jd.lib.ordercenter.core.model.FreightInfo;
import com.jd.lib.ordercenter.core.model.OrderOptButton;

import java.util.ArrayList;
import java.util.List;

import app.order.holder.BaseFloor2;

/**
 * NewOrderDetailView in which every call is ignored: no view changes, no callbacks, no exceptions.
 * A presenter bound to it runs its logic without any visible effect.
 */
public class EmptyOrderDetailView implements NewOrderDetailView {
                  public void reloadPage() {
                            }

                  @Override 
                  public void addButton(OrderOptButton orderOptButton) {
                            }

                  @Override 
                  public void closeLocation() {
                            }

                  /**
                   * No refresh is scheduled, whatever the delay.
                   */
                  @Override 
                  public void delayRefresh(int i2) {
                            }

                  @Override 
                  public void dismissCancelDialog() {
                            }

                  @Override 
                  public void refreshButtonStates() {
                            }

                  @Override 
                  public void dismissCouponList() {
                            }

                  @Override 
                  public void hideProgress() {
                            }

                  public boolean isRetain() {
                                return false;
                            }

                  /**
                   * Confirmation results are dropped, so nothing reacts to success or failure.
                   */
                  @Override 
                  public void onConfirmSuccess(boolean z, String str, boolean z2) {
                            }

                  @Override 
                  public void refreshView() {
                            }

                  @Override 
                  public void requestDirect() {
                            }

                  @Override 
                  public void scrollToFloor(int i2) {
                            }

                  @Override 
                  public void setButtonStyle(OrderOptButton orderOptButton, boolean z, int i2) {
                            }

                  @Override 
                  public void setNeedRefresh(boolean z) {
                            }

                  @Override 
                  public void showBalancePayment() {
                            }

                  @Override 
                  public void showButtonCount(int i2) {
                            }

                  @Override 
                  public void showCancelErrorMessage(String str) {
                            }

                  @Override 
                  public void showCancelReasons() {
                            }

                  @Override 
                  public void showCancelResult(String str) {
                            }

                  /**
                   * Failure dialogs are never shown; the type byte and message are discarded.
                   */
                  @Override 
                  public void showFailDialog(byte b2, String str) {
                            }

                  @Override 
                  public void showFreightDialog(FreightInfo freightInfo) {
                            }

                  @Override 
                  public void showMoreButtons(List<OrderOptButton> list) {
                            }

                  @Override 
                  public void showOrderInfoError() {
                            }

                  @Override 
                  public void showProgress() {
                            }

                  public void showToast(String str) {
                            }

                  /**
                   * Polling is never started from this view.
                   */
                  @Override 
                  public void startPollingDirect() {
                            }

                  /**
                   * The floor list is neither read nor kept.
                   */
                  @Override 
                  public void updateFloors(ArrayList<BaseFloor2> arrayList) {
                            }
              }
