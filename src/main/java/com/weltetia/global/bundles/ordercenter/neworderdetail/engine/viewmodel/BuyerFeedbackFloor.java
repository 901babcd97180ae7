/*
 * Shows the buyer's sign-off feedback as a title, a message and an icon, all fixed at
 * construction. The image loader is also made in the constructor, so onHandBusi only pushes the
 * three values into their views and never reads the bundle, which may be null here.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;

import android.os.Bundle;
import android.widget.ImageView;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.global.bundles.ordercenter.feature.R;

public class BuyerFeedbackFloor extends BaseFloor2 {
    public String buyerIcon; //买家签收反馈区域的图表
    public String buyerTitle; //买家签收反馈区域的标题
    public String buyerFeedbackMsg; //买家签收反馈区域的文本
    private BannerImageLoader mDisplayImg;

    public BuyerFeedbackFloor(int vtype, String buyerIcon, String buyerTitle, String buyerFeedbackMsg) {
        super(vtype);
        this.buyerIcon = buyerIcon;
        this.buyerTitle = buyerTitle;
        this.buyerFeedbackMsg = buyerFeedbackMsg;
        // component id 101: image loader
        mDisplayImg = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);
    }

    @Override
    public void onHandBusi(FloorHolder holder, Bundle param) {
        holder.setText(R.id.fw, buyerTitle);
        holder.setText(R.id.fu, buyerFeedbackMsg);
        // The icon URL is passed to the loader with true as its second argument, the same call the
        // cancel-progress floors make.
        mDisplayImg.bind(buyerIcon, true, (ImageView) ((BaseViewHolder) holder).getView(R.id.fv));
    }
}
