package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;
import com.weltetia.global.bundles.ordercenter.neworderdetail.helper.FloorFactory;

import android.os.Bundle;
import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.utils.AppUtil;

/**
 * 配送方式、质检报告 楼层类
 */
public class DeliveryWayFloor extends BaseFloor2 {

    public String deliveryWay; // 配送方式
    public String checkBtnText; // 质检报告按钮的文案
    public String deliveryWayTitle; // 配送方式
    public String jumpUrl;

    /**
     * 构造函数
     *
     * @param floorInfo      楼层号
     * @param deliveryWay    配送方式
     * @param checkBtnText   质检报告
     * @param paddingBottom
     */
    public DeliveryWayFloor(int floorInfo, String title,String deliveryWay, String checkBtnText, String url, int paddingBottom) {
        super(floorInfo);
        this.deliveryWayTitle=title;
        this.deliveryWay = deliveryWay;
        this.checkBtnText = checkBtnText;
        this.jumpUrl = url;
        // Kept and applied in onHandBusi as the container's bottom padding.
        setPaddingBottom(paddingBottom);
    }

    @Override
    public void onHandBusi(FloorHolder holder, Bundle bundle) {
        // 设置paddingBottom值
        View delayout = ((BaseViewHolder) holder).getView(R.id.bu);
        // Left, top and right padding are fixed FloorFactory values; only the bottom comes from
        // the constructor.
        delayout.setPadding(FloorFactory.EIGHTEEN_DIP_PX, FloorFactory.FIFTEEN_DIP_PX, FloorFactory.EIGHTEEN_DIP_PX, getPaddingBottom());
        // 数据
        holder.setTextOrHide(R.id.by, deliveryWayTitle);
        holder.setTextOrHide(R.id.bx, deliveryWay);

        // Only when isChaoPhraya is true is the background replaced; otherwise the layout's own
        // background stays.
        if (AppUtil.isChaoPhraya()) {
            // 替换线性布局的背景
            View view = ((BaseViewHolder) holder).getView(R.id.bu);
            view.setBackgroundResource(R.drawable.ba);
        }
    }
}
