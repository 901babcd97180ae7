/*
 * Satisfies NewOrderDetailView with a view that keeps no fields. Every void method has an empty
 * body and isRetain returns false, so the buttons, floors, freight info, flags and messages passed
 * in are discarded on receipt. Because nothing is stored, calls may come in any order, any number
 * of times and with null arguments, and each one leaves the object as it was.
 */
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
                  /**
                   * Starts no reload; the page stays as it was.
                   */
                  public void reloadPage() {
                            }

                  /**
                   * The button is neither added nor kept, since no member here holds state.
                   */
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
                  public void delayRefresh(int delayTime) {
                            }

                  /**
                   * Closes nothing, so it may be called even when showCancelReasons never ran.
                   */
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

                  /**
                   * Returns false on every call; it is the only member whose result a caller can
                   * read.
                   */
                  public boolean isRetain() {
                                return false;
                            }

                  /**
                   * Confirmation results are dropped, so nothing reacts to success or failure.
                   */
                  @Override 
                  public void onConfirmSuccess(boolean flag, String message, boolean isAfterSell) {
                            }

                  /**
                   * Nothing is redrawn, so calling it before or after updateFloors makes no
                   * difference.
                   */
                  @Override 
                  public void refreshView() {
                            }

                  @Override 
                  public void requestDirect() {
                            }

                  /**
                   * Nothing scrolls, and the floor index is not range-checked, so any int,
                   * including a negative one, is accepted.
                   */
                  @Override 
                  public void scrollToFloor(int floor) {
                            }

                  @Override 
                  public void setButtonStyle(OrderOptButton orderOptButton, boolean isRed, int distance) {
                            }

                  /**
                   * The flag is not stored, so setting it to true has no later effect.
                   */
                  @Override 
                  public void setNeedRefresh(boolean needRefresh) {
                            }

                  @Override 
                  public void showBalancePayment() {
                            }

                  @Override 
                  public void showButtonCount(int buttonCount) {
                            }

                  /**
                   * The message is dropped, null included, since nothing dereferences it.
                   */
                  @Override 
                  public void showCancelErrorMessage(String message) {
                            }

                  @Override 
                  public void showCancelReasons() {
                            }

                  @Override 
                  public void showCancelResult(String message) {
                            }

                  /**
                   * Failure dialogs are never shown; the type byte and message are discarded.
                   */
                  @Override 
                  public void showFailDialog(byte type, String message) {
                            }

                  /**
                   * A null FreightInfo is accepted like any other, since the body never reads it.
                   */
                  @Override 
                  public void showFreightDialog(FreightInfo freightInfo) {
                            }

                  @Override 
                  public void showMoreButtons(List<OrderOptButton> buttons) {
                            }

                  @Override 
                  public void showOrderInfoError() {
                            }

                  /**
                   * showProgress and hideProgress keep no counter, so unmatched or repeated calls
                   * change nothing.
                   */
                  @Override 
                  public void showProgress() {
                            }

                  /**
                   * Messages are neither shown nor queued.
                   */
                  public void showToast(String message) {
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
                  public void updateFloors(ArrayList<BaseFloor2> newFloors) {
                            }
              }
