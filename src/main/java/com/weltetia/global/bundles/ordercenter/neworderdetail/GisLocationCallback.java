/*
 * Records the result of a directions lookup in the presenter's order state and then asks the
 * presenter to redraw the O2O floor. A code of "0" stores the GisDirect. Any other code, or an
 * error, clears it and sets status 3.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.GisDirect;

import org.jetbrains.annotations.Nullable;

import app.route.directions.DataCallback;

class GisLocationCallback implements DataCallback {
    final NewOrderDetailPresenter presenter;

    GisLocationCallback(NewOrderDetailPresenter h) {
        presenter = h;
    }

    @Override
    public void onError(@Nullable JDJSONObject jdjsonObject) {
        try {
            presenter.state.orderInfo.gisDirect = null;
            // 3: 定位失败
            presenter.getState().orderInfo.o2OOrderInfo.locationStatus = 3;

            presenter.postOrderEvent(NewOrderDetailPresenter.buildOrderRequest(presenter, "do_refresh_floor_o2o"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The cast sits outside the try, so a result of another type throws to the caller. A null
        // result passes the cast, but getCode() then throws inside the try, which only prints the
        // exception and posts no refresh.
        GisDirect gisDirect = (GisDirect) o;
        try {
            // Comparing from the constant means a null code takes the failure branch instead of
            // throwing.
            if ("0".equals(gisDirect.getCode())) {
                presenter.state.orderInfo.gisDirect = gisDirect;
                // 0: 定位成功
                presenter.state.orderInfo.o2OOrderInfo.locationStatus = 0;
            } else {
                presenter.state.orderInfo.gisDirect = null;
                presenter.state.orderInfo.o2OOrderInfo.locationStatus = 3;
            }

            presenter.postOrderEvent(NewOrderDetailPresenter.buildOrderRequest(presenter, "do_refresh_floor_o2o"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
