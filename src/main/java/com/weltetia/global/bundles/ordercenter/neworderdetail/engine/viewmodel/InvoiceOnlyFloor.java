/*
 * Shows an order's invoice section. Three titles and an icon come from FloorExtInfo; three
 * contents, a bottom message and a check-button text come from OrderInfo, all copied at
 * construction. onHandBusi writes the texts and narrows the invoice-type text for English (150dp)
 * and Thai (100dp). It then binds the icon with an image loader created once. Last, it sets a
 * click listener that opens the receipt page only when the order has an invoice or receipt header
 * type with a non-empty info list.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;
import order.navigation.JumpUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorExtInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.language.LanguageUtil;

/**
 * 全球购新订单详情 发票信息
 */
public class InvoiceOnlyFloor extends BaseFloor2 {
    // 语言代码
    public static final String LANG_EN = "en_US";
    /**
     * Compared with LanguageUtil's app language code to choose the invoice-type width.
     */
    public static final String LANG_TH = "th_TH";

    public String invoiceTypeTitle;    // 发票类型 标题
    public String invoiceTitle;        // 发票抬头 标题
    public String invoiceDetailTitle;  // 发票内容 标题
    public String invoiceIcon;         // 发票图标

    public String invoiceTypeContent;    // 发票类型
    public String invoiceTitleContent;   // 发票抬头
    public String invoiceDetailContent;  // 发票内容
    private String invoiceMsg;     // 底部提示
    private String invoiceCheckText;

    private BannerImageLoader mDisplayImg;
    /**
     * Kept whole because the click checks and the order id are read when the user taps, not at
     * bind time.
     */
    private OrderInfo orderInfo;

    //构造函数
    public InvoiceOnlyFloor(int floorInfo, OrderInfo invoiceOnlyInfo, FloorExtInfo floorExtInfo) {
        // Both info objects are dereferenced here, so neither may be null.
        super(floorInfo);
        this.invoiceTypeTitle = floorExtInfo.if_p2;
        this.invoiceTitle = floorExtInfo.if_p3;
        this.invoiceDetailTitle = floorExtInfo.if_p4;

        this.invoiceTypeContent = invoiceOnlyInfo.invoiceType;
        this.invoiceTitleContent = invoiceOnlyInfo.invoiceTitle;
        this.invoiceDetailContent = invoiceOnlyInfo.invoiceDetail;
        this.invoiceMsg = invoiceOnlyInfo.invoiceMsg;
        this.invoiceIcon = floorExtInfo.if_p5;
        this.orderInfo = invoiceOnlyInfo;
        this.invoiceCheckText = invoiceOnlyInfo.invoiceCheckText;
    }

    @Override
    public void onHandBusi(FloorHolder holder, Bundle bundle) {
        // Nothing is bound without a bundle, although its contents are not read.
        if (bundle == null || orderInfo == null) {
            return;
        }
        holder.setText(R.id.k5, this.invoiceTypeTitle);
        holder.setText(R.id.jy, this.invoiceTypeContent);
        holder.setText(R.id.jx, this.invoiceCheckText);
        holder.setText(R.id.k3, this.invoiceTitle);
        holder.setText(R.id.k4, this.invoiceTitleContent);
        holder.setText(R.id.jz, this.invoiceDetailTitle);
        holder.setText(R.id.k0, this.invoiceDetailContent);
        holder.setText(R.id.k1, this.invoiceMsg);

        TextView invoiceType = (TextView) ((BaseViewHolder) holder).getView(R.id.jy);
        // Any other language leaves the max width as it was.
        if (LANG_EN.equals(LanguageUtil.getAppLanguageCode(holder.getContextSafe()))) {
            invoiceType.setMaxWidth(DPIUtil.dip2px(150));
        } else if (LANG_TH.equals(LanguageUtil.getAppLanguageCode(holder.getContextSafe()))) {
            invoiceType.setMaxWidth(DPIUtil.dip2px(100));
        }

        if (null == mDisplayImg) {
            mDisplayImg = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);
        }
        mDisplayImg.bind(this.invoiceIcon, true, (SimpleDraweeView) ((BaseViewHolder) holder).getView(R.id.k2));

        ((BaseViewHolder) holder).getView(R.id.jx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header type "5" counts as an invoice and "4" as a receipt; both open the same
                // receipt page with the order id. Any other type, or a null or empty info list,
                // makes the tap do nothing.
                if (hasInvoiceInfo() || hasReceiptInfo()) {
                    // 进收据页
                    JumpUtils.openReceipt(holder.getContextSafe(), orderInfo.orderId);
                }
            }
        });
    }

    /**
     * @Description 判断用户是否含有发票信息
     */
    private boolean hasInvoiceInfo() {
        // Example: type "5" with one list entry gives true; type "5" with an empty list gives
        // false.
        return orderInfo != null && "5".equals(orderInfo.invoiceHeaderTypeId)
                && orderInfo.invoiceInfoList != null
                && orderInfo.invoiceInfoList.size() > 0;
    }

    /**
     * @Description 判断用户是否含有收据信息
     */
    private boolean hasReceiptInfo() {
        // Same test as hasInvoiceInfo, but for header type "4".
        return orderInfo != null && "4".equals(orderInfo.invoiceHeaderTypeId)
                && orderInfo.invoiceInfoList != null
                && orderInfo.invoiceInfoList.size() > 0;
    }
}
