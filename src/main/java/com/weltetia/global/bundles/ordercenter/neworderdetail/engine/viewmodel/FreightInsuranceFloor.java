/*
 * Floor that holds one text given at construction and passes it to the holder's setTextOrHide on
 * every bind.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;

import android.os.Bundle;

import com.weltetia.global.bundles.ordercenter.feature.R;

public class FreightInsuranceFloor extends BaseFloor2 {


    public String freightInsuranceTitle;


    public FreightInsuranceFloor(int floorInfo,String text) {
        super(floorInfo);
        this.freightInsuranceTitle=text;
    }



    @Override
    public void onHandBusi(FloorHolder holder, Bundle bundle) {
        holder.setTextOrHide(R.id.dx, freightInsuranceTitle);
    }


}
