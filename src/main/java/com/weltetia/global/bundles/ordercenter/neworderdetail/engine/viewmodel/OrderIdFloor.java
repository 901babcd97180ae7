/*
 * Shows the order number and submit time with their labels, plus a button that copies the order
 * number to the clipboard. The constructor captures all values, and onHandBusi only binds them.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.FloorHolder;
import app.order.holder.BaseFloor2;
import order.navigation.CartHelper;

import android.os.Bundle;
import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorExtInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;

public class OrderIdFloor  extends BaseFloor2 {

    /**
     * 订单编号 文案
     */
    public String orderTitle;

    /**
     * 订单编号
     */
    public String orderId;

    /**
     * 复制订单编号文案
     */
    public String copyBtnTxt;

    /**
     * 订单时间文案
     */
    public String orderTimeTitle;

    /**
     * 订单时间
     */
    public String orderTime;

    /**
     * orderInfo and floorExtInfo are read directly, so neither may be null. The labels come from
     * the ext info and the values come from the order.
     */
    public OrderIdFloor(int type,OrderInfo orderInfo,FloorExtInfo floorExtInfo){
        super(type);
        orderTitle = floorExtInfo.oif_p1;
        orderId = orderInfo.orderId;
        copyBtnTxt = floorExtInfo.oif_p3;
        orderTimeTitle = floorExtInfo.oif_p4;
        orderTime = orderInfo.dataSubmit;
    }

    @Override
    public void onHandBusi(final FloorHolder holder, Bundle bundle) {
        holder.setTextOrInvisible(R.id.jw,orderTitle);
        holder.setTextOrInvisible(R.id.jt,orderId);
        holder.setTextOrInvisible(R.id.ip,orderTimeTitle);
        holder.setTextOrInvisible(R.id.io,orderTime);
        holder.setTextOrInvisible(R.id.ju,copyBtnTxt);

        ((BaseViewHolder)holder).getView(R.id.ju).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制订单编号
                CartHelper.copyToClipboard(holder.getContextSafe(), orderId, holder.getContextSafe().getString(R.string.fx));
            }
        });
    }
}
