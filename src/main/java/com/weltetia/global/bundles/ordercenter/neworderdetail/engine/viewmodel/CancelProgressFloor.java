/*
 * Shows a cancel-progress row built from refund messages: the first message's text and time fill
 * the row next to the cancel icon, and a tap on view ae opens the cancel page for the order. All
 * displayed values come in through the constructor, and onHandBusi reads only the order id from
 * the bundle.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.FloorHolder;
import app.order.holder.BaseFloor2;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;
import order.navigation.CartHelper;
import order.navigation.JumpUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.ordercenter.core.model.RefundMessageEntity;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.global.bundles.ordercenter.feature.R;

import java.util.List;

public class CancelProgressFloor extends BaseFloor2 {
    public List<RefundMessageEntity> refundMessage; //取消订单信息集合
    public String cancelIcon; //取消订单图标
    public String cancelText; //查看进度文案
    public String cancelStatus; //状态
    private BannerImageLoader mDisplayImg;

    public CancelProgressFloor(int vtype,String cancelIcon,String cancelText,String cancelStatus,List<RefundMessageEntity> refundMessage) {
        super(vtype);
        this.cancelIcon = cancelIcon;
        this.cancelText = cancelText;
        this.cancelStatus = cancelStatus;
        this.refundMessage = refundMessage;
    }

    @Override
    public void onHandBusi(final FloorHolder holder, Bundle param) {
        if(param==null){
            return;
        }
        // Final so the click listener below can capture it; an absent key gives an empty id.
        final String orderId = param.getString("order_id", "");
        // Only the first refund message is shown; with a null or empty list the icon and texts are
        // not set, but the tap is still wired.
        if(refundMessage != null && refundMessage.size()>0){
            RefundMessageEntity refundMsg = refundMessage.get(0);
            if(mDisplayImg==null){
                mDisplayImg = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);
            }
            mDisplayImg.bind(cancelIcon,true,(ImageView)((BaseViewHolder) holder).getView(R.id.ie));
            holder.setText(R.id.an,refundMsg.message);
            CartHelper.setupAutoLink((TextView)((BaseViewHolder) holder).getView(R.id.an), null, null);
            holder.setText(R.id.ao,refundMsg.time);
        }

        ((BaseViewHolder) holder).getView(R.id.ae).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is taken from the holder's convert view when the tap happens, with
                // OrderDetailNew passed as the source tag.
                JumpUtils.jumpToCancel(((BaseViewHolder) holder).getConvertView().getContext(),orderId,"OrderDetailNew");
            }
        });
    }
}
