/*
 * Drives the coupon screen by handing its network work to a NewOrderDetailPresenter that it
 * creates at construction. Incoming BaseEvents become calls on the attached OrderDetailView. Load
 * and refresh both send the same "presaleCouponList" request with a CouponListListener that
 * carries the source tag and selected ids. onEventMainThread dispatches on the event type string:
 * error and end events hide loading or show a message, and order or item payloads are read from
 * the event bundle before being shown. createNullObject returns a NoOpOrderDetailView to the base
 * class.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.global.bundles.ordercenter.network.interactor.CouponInteractor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.OrderDetailState;

import java.util.ArrayList;
import java.util.List;

public class CouponPresenter extends BasePresenter<OrderDetailView> {

    private NewOrderDetailPresenter presenter;

    public CouponPresenter(Context activity, boolean autoStart) {
        // With a null context the constructor returns early and presenter stays null; the load and
        // refresh methods check for that and send nothing.
        if (activity == null) {
            return;
        }
        if (autoStart) {
            new CouponInteractor();
        }
        presenter = new NewOrderDetailPresenter(activity);
    }

    protected void loadData() {

    }

    /**
     * Returns without a request when context is null; the context itself is not passed on to the
     * request.
     */
    public void loadPresaleCoupons(Context context, String from, List<String> selectedIds) {
        if (context == null) {
            return;
        }
        if (presenter != null) {
            presenter.request("presaleCouponList", false, true, true, new CouponListListener(presenter, from, selectedIds));
        }
    }

    protected void releaseData() {

    }

    public void submit() {

    }

    public void onEvent(BaseEvent event) {

    }


    public void onEventMainThread(BaseEvent event) {
        if ("useFailedCouponEnd".equals(event.getType())) {
            this.getUI().showMessage(event.getMessage());
        } else if ("useOrCancelCouponEnd".equals(event.getType())) {
            Bundle bundle = event.getBundle();
            // The order is read only when the bundle has the mNewCurrentOrder key; the cast
            // expects the stored Serializable to be a NewCurrentOrder.
            if (bundle != null && bundle.containsKey("mNewCurrentOrder")) {
                NewCurrentOrder newCurrentOrder = (NewCurrentOrder) bundle.getSerializable("mNewCurrentOrder");
                this.getUI().showCurrentOrder(newCurrentOrder);
            }
        } else if ("SETTLMENT_USE_CANCEL_COUPON_NOTIFY_DATACHANGE".equals(event.getType())) {
            this.getUI().hideLoading();
        } else if ("od_blance_couponlist".equals(event.getType())) {
            Bundle bundle = event.getBundle();
            if (bundle != null && bundle.containsKey("mNewCurrentOrder")) {
                NewCurrentOrder newCurrentOrder = (NewCurrentOrder) bundle.getSerializable("mNewCurrentOrder");
                this.getUI().showOrderDetail(newCurrentOrder);
            }
        } else if ("getCashCouponsNewError".equals(event.getType())) {
            this.getUI().hideLoading();
        } else if ("getCouponsNewRulesStart".equals(event.getType())) {
            Bundle bundle = event.getBundle();
            if (bundle != null && bundle.containsKey("items")) {
                ArrayList items = (ArrayList) bundle.getSerializable("items");
                // A null or empty items list shows no dialog.
                if (items != null && !items.isEmpty()) {
                    this.getUI().showListDialog(items);
                }
            }
        }
    }


    /**
     * Returns the delegate presenter's OrderDetailState, the same object the network listeners
     * write into.
     */
    public OrderDetailState getEngine() {
        return presenter.getState();
    }


    @Override
    protected IBaseUI createNullObject() {
        return new NoOpOrderDetailView();
    }

    /**
     * Identical to loadPresaleCoupons: both send the same request with the same listener
     * arguments.
     */
    public void refreshPresaleCoupons(Context context, String from, List<String> selectedIds) {
        if (context == null) {
            return;
        }
        if (presenter != null) {
            presenter.request("presaleCouponList", false, true, true, new CouponListListener(presenter, from, selectedIds));
        }
    }

    /**
     * Attach and detach pass straight through to loadData and releaseData.
     */
    @Override
    protected void onAttach(IBaseUI iuiView) {
        loadData();
    }

    @Override
    protected void onDetach(IBaseUI iuiView) {
        releaseData();
    }

    @Override
    protected void onSuspend() {

    }
}
