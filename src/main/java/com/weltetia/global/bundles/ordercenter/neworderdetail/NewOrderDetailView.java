/*
 * Declares the screen operations that NewOrderDetailPresenter2 drives on the order detail page, on
 * top of the base UI contract: rendering buttons and floors, dialogs for confirm, cancel, freight
 * and balance payment, scrolling to a floor, and scheduling refreshes.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import com.jd.lib.ordercenter.core.model.FreightInfo;
import com.jd.lib.ordercenter.core.model.OrderOptButton;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import app.order.holder.BaseFloor2;

import java.util.ArrayList;
import java.util.List;

public interface NewOrderDetailView extends IBaseUI {
    void onConfirmSuccess(boolean flag, String message, boolean isAfterSell);
    void showFreightDialog(FreightInfo info);

    void refreshView();

    void showOrderInfoError();

    void showMoreButtons(List<OrderOptButton> moreButtons);

    void showFailDialog(byte type, String message);

    void requestDirect();

    void startPollingDirect();

    void closeLocation();

    void dismissCancelDialog();

    void showCancelResult(String message);

    void refreshButtonStates();

    void showCancelErrorMessage(String message);

    void showCancelReasons();

    void addButton(OrderOptButton info);

    void showButtonCount(int size);

    void updateFloors(ArrayList<BaseFloor2> itemList);

    /**
     * The presenter passes 12 as distance for the first button and 10 for the others.
     */
    void setButtonStyle(OrderOptButton info, boolean isRed, int distance);

    /**
     * Delay in milliseconds; the presenter passes 1000 or 3000.
     */
    void delayRefresh(int ms);

    /**
     * floor is an index into the floor list passed to updateFloors.
     */
    void scrollToFloor(int floor);

    void setNeedRefresh(boolean needRefresh);

    void dismissCouponList();

    void showBalancePayment();
}
