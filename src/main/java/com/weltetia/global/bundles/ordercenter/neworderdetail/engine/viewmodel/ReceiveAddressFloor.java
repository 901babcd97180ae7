package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import orderlib.core.sdk.common.base.engine.floor.BaseFloor2;
import orderlib.core.sdk.common.base.engine.floor.FloorHolder;
import orderlib.core.sdk.common.base.engine.component.BannerImageLoader;
import orderlib.core.sdk.common.base.engine.component.ComponentRegistry;

import android.os.Bundle;
import android.widget.ImageView;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;

/**
 * 接收地址
 */
public class ReceiveAddressFloor extends BaseFloor2 {
    public String receiverIcon; //接收图标
    public String email; //邮箱
    public String postCode; //邮编
    public String receiverName; //接收人
    public String receiverMobile; //接收电话
    public String receiverAds; //接收地址

    private BannerImageLoader mDisplayImg;

    /**
     * Receiver details are taken from orderInfo once. Later reassignment of orderInfo's fields
     * does not reach this floor.
     */
    public ReceiveAddressFloor(int type, String receiverIcon, OrderInfo orderInfo) {
        super(type);
        this.receiverIcon = receiverIcon;
        receiverName = orderInfo.customerName;
        receiverMobile = orderInfo.mobile;
        receiverAds = orderInfo.address;
        postCode = orderInfo.postCode;
        email = orderInfo.email;
    }

    @Override
    public void onHandBusi(final FloorHolder holder, Bundle data) {
        // The loader is resolved on the first bind and reused after that.
        if (mDisplayImg == null) {
            mDisplayImg = (BannerImageLoader) ComponentRegistry.getInstance().getComponent(101);
        }
        ImageView imageView = (ImageView)holder.getView(R.id.mx);
        mDisplayImg.displayImage(receiverIcon, true, imageView);
        // Email and post code go through setOptionalText. Name, mobile and address always go
        // through setTextValue.
        holder.setOptionalText(R.id.my, email);
        holder.setOptionalText(R.id.n2, postCode);
        holder.setTextValue(R.id.n0, receiverName);
        holder.setTextValue(R.id.n1, receiverMobile);
        holder.setTextValue(R.id.mw, receiverAds);
    }
}
