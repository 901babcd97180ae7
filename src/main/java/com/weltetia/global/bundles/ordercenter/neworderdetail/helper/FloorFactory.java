package com.weltetia.global.bundles.ordercenter.neworderdetail.helper;

import android.text.TextUtils;

import com.jd.lib.ordercenter.core.model.AttributesExt;
import com.jd.lib.ordercenter.core.model.ExtTagItem;
import com.jd.lib.ordercenter.core.model.WareInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorExtInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.AmountItemFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.DeliveryWayFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.DynamicTypeFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.EmptyDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.FreightInsuranceFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.OrderInvoiceFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.PaymentFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.PreSalePriceFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.StringFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.SubFreightInsuranceFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.TipFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.WareInfoFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.WareInfoSubFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.WarePriceFloor;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.log.Log;

import app.order.holder.BaseFloor2;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层数据生产工厂
 */
public class FloorFactory {
    /**
     *
     * @param fId 楼层id
     * @param orderInfo 主要用来收集数据
     * @param floorExtInfo 用来收集文案
     */
    public static ArrayList<BaseFloor2> createStaticGroupFloor(int fId, OrderInfo orderInfo,
                                                               FloorExtInfo floorExtInfo, ArrayList<WareInfo> wareInfoList,
                                                               AttributesExt extention) {
        Log.d("FloorFactory","createStaticGroupFloor "+fId);
        ArrayList<BaseFloor2> flList = new ArrayList<>();
        // Null order or ext info yields an empty list, never null. wareInfoList is not checked
        // here and must be non-null for id 10.
        if (orderInfo == null || floorExtInfo == null) {
            Log.d("FloorFactory","orderInfo or flList can not be null!!!");
            return flList;
        }
        // An id without a case returns the empty list.
        switch (fId) {
            case 10:
                ArrayList<BaseFloor2> wareInfoFloor = new ArrayList<>();
                // Each ware yields its WareInfoFloor, then one sub floor per tag item.
                // getExtTagItems must not return null.
                for (int i = 0; i < wareInfoList.size(); i++) {
                    WareInfo wareInfo = wareInfoList.get(i);
                    List<ExtTagItem> extTagItemLis = wareInfo.getExtTagItems();
                    // This writes to the caller's WareInfo. Earlier items are not reset to false.
                    if( i == wareInfoList.size()-1) {
                        wareInfo.isLast = true;
                    }
                    WareInfoFloor pf = new WareInfoFloor(10, wareInfo, floorExtInfo, extention);
                    wareInfoFloor.add(pf);
                    for (int j = 0; j < extTagItemLis.size(); j++) {

                        ExtTagItem item = extTagItemLis.get(j);
                        float topMerge;
                        float bottomMerge;
                        // Tag rows are 6 dip apart, with 11 dip above the first and 14 below the
                        // last. A single tag gets 11 top and 14 bottom.
                        bottomMerge = j == extTagItemLis.size()-1? 14.0F: 6.0F;
                        topMerge=j == 0? 11.0F:6.0F;
                        WareInfoSubFloor item_subSub = new WareInfoSubFloor(3010, item
                            ,DPIUtil.dip2px(topMerge),DPIUtil.dip2px(bottomMerge)
                            );
                        wareInfoFloor.add(item_subSub);
                    }
                }

                flList.addAll(wareInfoFloor);
                break;
            // 运费险
            case 11:
                // The list must be non-null. The header floor is added even when it is empty.
                ArrayList<OrderInfo.FILabel> freightInsuranceList = orderInfo.getFreightInsuranceList();
                String fif_p1 = floorExtInfo.fif_p1;
                ArrayList<BaseFloor2> freightInsuranceFloorList = new ArrayList<>();
                FreightInsuranceFloor freightInsuranceFloor = new FreightInsuranceFloor(11,
                    fif_p1);
                freightInsuranceFloorList.add(freightInsuranceFloor);
                for (int i = 0; i < freightInsuranceList.size(); i++) {
                    OrderInfo.FILabel fiLabel = freightInsuranceList.get(i);
                    SubFreightInsuranceFloor sub = new SubFreightInsuranceFloor(3011,
                        fiLabel, DPIUtil.dip2px(i == freightInsuranceList.size() - 1? 13.0F: 8.0F));
                    freightInsuranceFloorList.add(sub);
                }
                flList.addAll(freightInsuranceFloorList);
                break;
        case 17:

            String detailPrice = orderInfo.detailPrice;
            ArrayList<BaseFloor2> payDetailFloorList = new ArrayList<>();

            // Order matters because padding is assigned by position: the optional title price,
            // then presale rows, then amount rows.
            AmountItemFloor titlePriceFloor = floorExtInfo.wpf_titlePrice;
            if (titlePriceFloor != null) {
                payDetailFloorList.add(titlePriceFloor);
            }

            payDetailFloorList.addAll(floorExtInfo.getPreSellPriceList());
            payDetailFloorList.addAll(floorExtInfo.getAmountFloorList());

            // trueLen is taken before the WarePriceFloor is appended. The last-row padding
            // therefore goes to the final amount or presale row, not the price line.
            int trueLen = payDetailFloorList.size();
            for (int i = 0; i < trueLen; i++) {
                BaseFloor2 floor = payDetailFloorList.get(i);
                // The title floor is always at index 0 when present, so this marks it whenever it
                // exists.
                if (i == 0 && titlePriceFloor != null) {
                    titlePriceFloor.isFirst = true;
                }
                if (i == 0 && floor != null) {
                    floor.isFirstLine = true;
                }
                // Presale rows touch each other, with 15 dip only at the group's edges. Other rows
                // get 24 dip at the top of the group, 5 dip between rows, and PAY_DETAIL_BOTTOM_PX
                // after the last.
                if (floor instanceof PreSalePriceFloor) {
                    floor.setPaddingTop(i == 0 ? FloorFactory2.FIFTEEN_DIP_PX : 0);
                    floor.setPaddingBottom(i == trueLen - 1 ? FloorFactory2.FIFTEEN_DIP_PX : 0);
                } else {
                    floor.setPaddingTop(i == 0 ? FloorFactory2.TWENTY_FOUR_DIP_PX : FloorFactory2.FIVE_DIP_PX);
                    floor.setPaddingBottom(i == trueLen - 1 ? FloorFactory2.PAY_DETAIL_BOTTOM_PX : FloorFactory2.FIVE_DIP_PX);
                }
                Log.d("FloorFactory","createPayDetailGroup: top:"+floor.getPaddingTop()+" bottom:"+floor.getPaddingBottom());
            }
            // Applies only when presale rows exist. The first AmountItemFloor after index 0 with
            // no image gets 24 dip on top, overriding the first pass. The break stops after that
            // one row.
            for(int i=0;i<trueLen;i++){
                BaseFloor2 floor = payDetailFloorList.get(i);

                if(i!=0 && floor != null && floor instanceof AmountItemFloor && floorExtInfo.getPreSellPriceList()!=null && floorExtInfo.getPreSellPriceList().size()>0){
                    String imgUrl = ((AmountItemFloor) floor).imgUrl;
                    if(TextUtils.isEmpty(imgUrl)) {
                        floor.setPaddingTop(FloorFactory2.TWENTY_FOUR_DIP_PX);
                        break;
                    }
                }
            }

            // The price line is always appended last, even when detailPrice is empty.
            WarePriceFloor pf = new WarePriceFloor(17, detailPrice, floorExtInfo.wpf_p2);
            payDetailFloorList.add(pf);

            flList.addAll(payDetailFloorList);

            break;
        case 15:
            ArrayList<BaseFloor2> invoiceGroup = new ArrayList<>();

            // The header's bottom padding is 15 dip when no invoice lines or tip follow, else 5
            // dip.
            OrderInvoiceFloor invoiceFloor = new OrderInvoiceFloor(15,
                orderInfo, floorExtInfo,
                floorExtInfo.getInvoiceFloorList().size() <= 0 && TextUtils.isEmpty(floorExtInfo.invoiceFloor_point6Text) ? FloorFactory2.FIFTEEN_DIP_PX : FloorFactory2.FIVE_DIP_PX
            );
            invoiceGroup.add(invoiceFloor);
            for (int i = 0; i < floorExtInfo.getInvoiceFloorList().size(); i++) {
                // The last line gets the 15 dip closing gap only when no tip text follows.
                BaseFloor2 floor = createStringFloor(floorExtInfo.getInvoiceFloorList().get(i),
                    i == floorExtInfo.getInvoiceFloorList().size() - 1 && TextUtils.isEmpty(floorExtInfo.invoiceFloor_point6Text));
                invoiceGroup.add(floor);
            }

            // Always added. Empty tip text gives a type -1 DynamicTypeFloor.
            BaseFloor2 tip4 = createTipFloor(floorExtInfo.invoiceFloor_point6, floorExtInfo.invoiceFloor_point6Text);
            invoiceGroup.add(tip4);

            flList.addAll(invoiceGroup);
            break;
        case 13:

            ArrayList<BaseFloor2> payForGroupData = new ArrayList<>();

            // Same spacing rule as the invoice group, applied to company transfer accounts and
            // tips.
            PaymentFloor paymentFloor = new PaymentFloor(13, orderInfo, floorExtInfo,
                orderInfo.getCompanyTransferAccountList().size() <= 0 && TextUtils.isEmpty(orderInfo.getCompanyTransferTips()) ? FloorFactory2.FIFTEEN_DIP_PX : FloorFactory2.FIVE_DIP_PX
            );
            payForGroupData.add(paymentFloor);
            for (int i = 0; i < orderInfo.getCompanyTransferAccountList().size(); i++) {
                BaseFloor2 floor = createStringFloor(orderInfo.getCompanyTransferAccountList().get(i),
                    i == orderInfo.getCompanyTransferAccountList().size() - 1 && TextUtils.isEmpty(orderInfo.getCompanyTransferTips()));
                payForGroupData.add(floor);
            }

            BaseFloor2 tip3 = createTipFloor(floorExtInfo.pf_p4, orderInfo.getCompanyTransferTips());
            payForGroupData.add(tip3);

            flList.addAll(payForGroupData);
            break;
        case 14:

            // E-voucher orders produce no delivery floors, so this case adds nothing for them.
            boolean isEVoucher = extention != null && extention.e_voucher != null;
            if (!isEVoucher) {
                ArrayList<BaseFloor2> deliveryGroupData = new ArrayList<>();

                // The header appears only with df_p1 text. Its bottom is 5 dip when date rows
                // follow, 15 otherwise.
                if (!TextUtils.isEmpty(floorExtInfo.df_p1)) {
                    DeliveryWayFloor deliveryWayFloor = new DeliveryWayFloor(14,
                        floorExtInfo.df_p1,orderInfo.carrier, floorExtInfo.df_p3,floorExtInfo.df_p3Url,
                        orderInfo.getDeliveryDateList().size() > 0 ? FloorFactory2.FIVE_DIP_PX : FloorFactory2.FIFTEEN_DIP_PX
                    );
                    deliveryGroupData.add(deliveryWayFloor);
                }

                int lastDateIndex = -1;
                for (int i = 0; i < orderInfo.getDeliveryDateList().size(); i++) {
                    if (!TextUtils.isEmpty(orderInfo.getDeliveryDateList().get(i))) {
                        lastDateIndex = i;
                    }
                }
                for (int i = 0; i < orderInfo.getDeliveryDateList().size(); i++) {
                    // Empty dates are skipped. The last non-empty date gets the 15 dip gap.
                    if (TextUtils.isEmpty(orderInfo.getDeliveryDateList().get(i))) {
                        continue;
                    }
                    BaseFloor2 floor = createStringFloor(orderInfo.getDeliveryDateList().get(i),
                        i == lastDateIndex);
                    deliveryGroupData.add(floor);
                }

                BaseFloor2 tip5 = createTipFloor(floorExtInfo.df_p4, floorExtInfo.df_p4_tips);
                deliveryGroupData.add(tip5);

                flList.addAll(deliveryGroupData);
            }
            break;
        case 19:
            BaseFloor2 floor;
            // Adds exactly one floor in either branch.
            if (orderInfo.o2OOrderInfo != null) {
                OrderInfo.O2OOrderInfo o2oOrderInfo = orderInfo.o2OOrderInfo;
                floor = new DeliveryWayFloor(19, o2oOrderInfo.appointmentDeliveyTitle,
                    o2oOrderInfo.appointmentDeliveyTime,
                    "",
                    "",
                    orderInfo.getDeliveryDateList().size() > 0 ? FloorFactory2.FIVE_DIP_PX : FloorFactory2.FIFTEEN_DIP_PX);
            } else {
                floor = new EmptyDynamicFloor();
            }
            flList.add(floor);
            break;
        }
        return flList;
    }

    /**
     * Empty text yields DynamicTypeFloor(-1) instead of a text row. Text rows get 15 dip below
     * when last, else 5.
     */
    private static BaseFloor2 createStringFloor(String str,boolean isLast) {
        if (TextUtils.isEmpty(str)) {
            return (new DynamicTypeFloor(-1));
        } else {

            return new StringFloor(str,isLast? FloorFactory2.FIFTEEN_DIP_PX: FloorFactory2.FIVE_DIP_PX);
        }
    }

    /**
     * Only pointText decides between a tip and the type -1 floor. An empty point still yields a
     * TipFloor.
     */
    private static BaseFloor2 createTipFloor(String point, String pointText) {
        if (TextUtils.isEmpty(pointText)) {
            return (new DynamicTypeFloor(-1));
        } else {
            return new TipFloor(point,pointText);
        }
    }
}
