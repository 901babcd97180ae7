/*
 * Shows the payment block of an order detail page. The constructor copies the title and button
 * text from the FloorExtInfo, and the payment type, installment text and link from the OrderInfo.
 * onHandBusi then writes these fields into the holder's views and attaches a click on the button
 * view that opens the link.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;
import order.navigation.JumpUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorExtInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.helper.FloorFactory;

/**
 * 付款信息
 */
public class PaymentFloor extends BaseFloor2 {
    public String paymentTitle; // 付款方式
    public String paymentType; //支付方式
    public String payInstallmentInfo; //分期信息
    public String explainBtnTxt; //跳转按钮文案
    public String explainJumpUrl; //跳转链接

    /**
     * Both orderInfo and extInfo are read without a null check, so callers must pass non-null
     * objects. paddingBottom is stored here and applied to the root view in onHandBusi.
     */
    public PaymentFloor(int type, OrderInfo orderInfo, FloorExtInfo extInfo, int paddingBottom) {
        super(type);
        paymentTitle = extInfo.pf_p1;
        paymentType = orderInfo.paymentType;
        payInstallmentInfo = orderInfo.payInstallmentInfo;
        explainBtnTxt = extInfo.pf_p3;
        explainJumpUrl = orderInfo.getCompanyTransferUrl();

        setPaddingBottom(paddingBottom);
    }

    @Override
    public void onHandBusi(final FloorHolder holder, Bundle data) {
        View itemView = holder.getView(R.id.me);
        // Left, top and right padding come from the FloorFactory constants, while the bottom uses
        // the value given to the constructor.
        itemView.setPadding(FloorFactory.EIGHTEEN_DIP_PX, FloorFactory.FIFTEEN_DIP_PX, FloorFactory.EIGHTEEN_DIP_PX, getPaddingBottom());
        holder.setTextOrInvisible(R.id.mg, paymentTitle);
        holder.setTextOrInvisible(R.id.mc, paymentType);
        holder.setTextOrHide(R.id.mf, payInstallmentInfo);
        holder.setTextOrInvisible(R.id.md, explainBtnTxt);
        // The listener is set or cleared on every bind, so a reused holder does not keep a click
        // handler from an earlier bind when this floor has no link.
        if (!TextUtils.isEmpty(explainJumpUrl)) {
            holder.getView(R.id.md).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.openUri(holder.getContextSafe(), explainJumpUrl);
                }
            });
        } else {
            holder.getView(R.id.md).setOnClickListener(null);
        }
    }
}
