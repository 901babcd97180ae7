/*
 * Shows the receiver block of an order detail page: an icon plus name, mobile, address, post code
 * and email. The constructor copies these values from the OrderInfo and takes the icon URL as a
 * separate argument. onHandBusi binds them into the holder's views with an image loader created on
 * the first bind.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;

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
     * orderInfo is read without a null check, so it must not be null.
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
        // The loader is created lazily and then kept for later binds of this floor.
        if (mDisplayImg == null) {
            mDisplayImg = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);
        }
        ImageView imageView = (ImageView)holder.getView(R.id.mx);
        // This bind passes true as the loader's second argument, while the image binds in the
        // presale floors pass false.
        mDisplayImg.bind(receiverIcon, true, imageView);
        // Email and post code go through setTextOrHide. Name, mobile and address always go
        // through setTextOrInvisible.
        holder.setTextOrHide(R.id.my, email);
        holder.setTextOrHide(R.id.n2, postCode);
        holder.setTextOrInvisible(R.id.n0, receiverName);
        holder.setTextOrInvisible(R.id.n1, receiverMobile);
        holder.setTextOrInvisible(R.id.mw, receiverAds);
    }
}
