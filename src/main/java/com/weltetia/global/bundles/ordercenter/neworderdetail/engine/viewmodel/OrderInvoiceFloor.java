/*
 * Shows the invoice type label and invoice title, an optional download link, and an entry that
 * opens the invoice or receipt page. The entry is shown, and its click acts, only for header type
 * "5" or "4" with a non-empty invoiceInfoList. A download click posts od_invoice_download with the
 * URL and the bundle's order id when external storage is mounted; otherwise it shows a toast.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.FloorHolder;
import app.order.holder.BaseFloor2;
import order.navigation.JumpUtils;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorExtInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.InvoiceInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;
import com.weltetia.global.bundles.ordercenter.neworderdetail.helper.FloorFactory;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.List;

public class OrderInvoiceFloor extends BaseFloor2 {

  public String invoiceTypeTitle;
  public String invoiceType;
  public String invoiceDownload;
  public String invoiceDownloadUrl;
  public String addWxWalletTxt;
  public String addWxWalletIcon;
  public boolean addWXWalletStatus;
  public String addWXWalletUrl;
  private OrderInfo orderInfo;

  /**
   * info and floorExtInfo are read directly, so neither may be null. paddingBottom is stored and
   * applied later as the bottom padding of eo.
   */
  public OrderInvoiceFloor(int type, OrderInfo info, FloorExtInfo floorExtInfo, int paddingBottom) {
      super(type);
      invoiceTypeTitle = floorExtInfo.if_p1;
      invoiceType = info.invoiceType;
      invoiceDownload = floorExtInfo.if_p3;
      invoiceDownloadUrl = info.invaoiceDownloadUrl;
      addWxWalletTxt = floorExtInfo.if_p4;
      addWxWalletIcon = floorExtInfo.if_p7;
      addWXWalletStatus = info.kaBaoStatus;
      addWXWalletUrl = info.addToKaBao;
      setPaddingBottom(paddingBottom);
      orderInfo = info;
    }

  @Override
  public void onHandBusi(FloorHolder holder, Bundle bundle) {
    // The order id for the download event comes from the bundle, so without a bundle nothing is
    // bound.
    if (bundle == null) {
        return;
    }
    if (orderInfo == null) {
        return;
    }
    final String orderId = bundle.getString("order_id", "");
    // Left and right use one FloorFactory constant and top uses another. Bottom uses the value
    // passed to the constructor.
    holder.getView(R.id.eo).setPadding(FloorFactory.EIGHTEEN_DIP_PX,
            FloorFactory.FIFTEEN_DIP_PX, FloorFactory.EIGHTEEN_DIP_PX,
            getPaddingBottom());

    holder.setTextOrInvisible(R.id.eq, invoiceTypeTitle);
    holder.setTextOrInvisible(R.id.ep, orderInfo.invoiceTitle);

    // Uses the same test as the eo click below, so the entry is visible only when a click on it
    // does something.
    if (hasInvoiceInfo() || hasReceiptInfo()) {
        // 接口返回 电子发票 或 电子收据信息显示发票 入口，否则隐藏
        holder.getView(R.id.a1).setVisibility(View.VISIBLE);
    } else {
        holder.getView(R.id.a1).setVisibility(View.GONE);
    }

    // With an empty URL, en is hidden and gets no listener.
    if (!TextUtils.isEmpty(invoiceDownloadUrl)) {// 有下载地址
        holder.getView(R.id.en).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        String SDCardState = Environment
                                .getExternalStorageState();
                        // A toast is shown instead of posting the event when external storage is
                        // not in the mounted state.
                        if (SDCardState
                                .equals(android.os.Environment.MEDIA_MOUNTED)) {
                            JumpUtils.getEventBus().post(new OrderEvent(
                                    "od_invoice_download", invoiceDownloadUrl, orderId));
                        } else {
                            ToastUtils.shortToast(
                                    R.string.e5);
                        }
                    }
                });
        holder.setTextOrHide(R.id.en, invoiceDownload);
    } else {
        holder.setVisible(R.id.en, false);
    }

    // The listener is always set, but it tests again at click time and does nothing if neither
    // kind of info is present.
    holder.getView(R.id.eo).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hasInvoiceInfo() || hasReceiptInfo()) {
                        // 跳转发票信息
                        JumpUtils.openReceipt(holder.getContextSafe(),
                                orderInfo.orderId);
                    }
                }
            });
  }

  /**
   * 是否包含电子发票信息
   */
  private boolean hasInvoiceInfo() {
      // True only for header type "5" with at least one entry in invoiceInfoList; a null orderInfo
      // or list gives false.
      if (orderInfo != null && "5".equals(orderInfo.invoiceHeaderTypeId)) {
          List<InvoiceInfo> invoiceInfoList = orderInfo.invoiceInfoList;
          if (invoiceInfoList != null && invoiceInfoList.size() > 0) {
              return true;
          }
      }
      return false;
  }

  /**
   * 是否包含电子收据信息
   */
  private boolean hasReceiptInfo() {
      // Same test as hasInvoiceInfo, but for header type "4".
      if (orderInfo != null && "4".equals(orderInfo.invoiceHeaderTypeId)) {
          List<InvoiceInfo> invoiceInfoList = orderInfo.invoiceInfoList;
          if (invoiceInfoList != null && invoiceInfoList.size() > 0) {
              return true;
          }
      }
      return false;
  }
}
