/*
 * Order-detail interactor that owns an OrderDetailState and builds OrderEvents tagged with the
 * state's formTitle. It posts those events on the shared event bus from JumpUtils. It also asks
 * the route API for the distance between the order's origin and its destination, and
 * GisLocationCallback receives the result.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.cleanmvp.engine.BaseState;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.OrderDetailState;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;

import order.navigation.JumpUtils;
import order.presenter.OrderInteractor;
import app.route.directions.RouteApi;

public class NewOrderDetailPresenter extends OrderInteractor<OrderDetailState> {


    public NewOrderDetailPresenter(Context context) {
        super(context);
    }


    /**
     * Both builders read formTitle through getState(), so the state must already exist when either
     * is called.
     */
    static OrderEvent buildOrderRequest(NewOrderDetailPresenter presenter, String eventCode) {
        return new OrderEvent(eventCode, presenter.getState().formTitle);
    }

    static OrderEvent buildOrderRequestWithCode(NewOrderDetailPresenter presenter, String eventCode, String code) {
        return new OrderEvent(eventCode, code, presenter.getState().formTitle);
    }


    @Override
    protected OrderDetailState createState() {
        return new OrderDetailState();
    }

    /**
     * The delivery coordinates replace the arguments only when both are empty. With just one
     * empty, e.g. ("31.2", ""), no fallback happens and the empty check below returns without a
     * request.
     */
    public void queryDistance(final String destLatitude, final String destLongitude) {
        if (state == null || state.orderInfo == null
                || state.orderInfo.o2OOrderInfo == null) {
            return;
        }
        String destinationLatitude = destLatitude;
        String destinationLongitude = destLongitude;
        if (TextUtils.isEmpty(destLatitude) && TextUtils.isEmpty(destLongitude)) {
            destinationLatitude = state.orderInfo.o2OOrderInfo.deliveryLatitude;
            destinationLongitude = state.orderInfo.o2OOrderInfo.deliveryLongitude;
        }
        String originLatitude = state.orderInfo.o2OOrderInfo.latitude;
        String originLongitude = state.orderInfo.o2OOrderInfo.longitude;
        if (TextUtils.isEmpty(originLatitude) || TextUtils.isEmpty(originLongitude)
                || TextUtils.isEmpty(destinationLatitude) || TextUtils.isEmpty(destinationLongitude)) {
            return;
        }
        // Each point is sent as "latitude,longitude", for example "31.2,121.4".
        String origin = originLatitude + "," + originLongitude;
        String destination = destinationLatitude + "," + destinationLongitude;
        // The result arrives through GisLocationCallback, which is constructed with this
        // presenter.
        RouteApi.INSTANCE.fetchRoute(origin, destination, new GisLocationCallback(this));
    }

    public void postOrderEvent(OrderEvent orderEvent) {
        JumpUtils.getEventBus().post(orderEvent);
    }
}
