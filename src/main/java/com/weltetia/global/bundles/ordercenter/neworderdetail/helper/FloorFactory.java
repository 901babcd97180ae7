/*
 * Turns an order's server floor list into the flat item list shown on the detail page.
 * createFloors walks state.getFloorList() in order and maps each floor's flTpId tag to a numeric
 * type id through the map filled in the private constructor. It then either instantiates a dynamic
 * floor class by reflection or builds static floors through createStaticGroupFloor and a
 * single-floor switch. Entries with item type -1 act as placeholders: they are added freely and
 * then stripped from the item list. A separator floor follows each floor that produced something.
 * The factory is a lazily created singleton reached through getInstance.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.helper;

import android.text.TextUtils;
import android.util.SparseArray;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.AttributesExt;
import com.jd.lib.ordercenter.core.model.ExtTagItem;
import com.jd.lib.ordercenter.core.model.WareInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.OrderDetailState;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.CommonFloorData;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorExtInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.AmountItemFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.BannerDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.BaseDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.BuyerFeedbackFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.CancelProgressDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.CancelProgressFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.CertificationDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.ContactSellerFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.DeliveryWayFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.DynamicTypeFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.EmptyDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.FreightInsuranceFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.InvoiceOnlyFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.ListDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.LogisticsDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.OrderIdFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.OrderInvoiceFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.OrderO2OStateFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.OrderStateFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.PaymentFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.PreSaleFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.PreSalePriceFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.ReceiveAddressFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.ShareBuyFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.ShopInfoFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.StringFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.SubFreightInsuranceFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.TipFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.TransportProgressFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.WareInfoFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.WareInfoSubFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.WarePriceFloor;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.log.Log;

import app.order.holder.BaseFloor2;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 楼层数据生产工厂
 * Builds the order-detail item list from the server floor list. Each floor tag maps to a numeric
 * type id, and that id picks the floor class or builder.
 */
public class FloorFactory {
    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static FloorFactory instance;
    /**
     * Fixed dip sizes are converted to pixels once, when the class is loaded. They are used as
     * vertical gaps by the group builders below and as horizontal padding by WareInfoSubFloor.
     */
    public static final int ZERO_DIP_PX = DPIUtil.dip2px(0f);
    public static final int FIVE_DIP_PX = DPIUtil.dip2px(5f);

    /**
     * This 6 dip bottom gap is used only for the last row of the pay-detail group in case 17.
     */
    public static final int PAY_DETAIL_BOTTOM_PX = DPIUtil.dip2px(6f);

    public static final int TWELVE_DIP_PX = DPIUtil.dip2px(12f);
    public static final int FIFTEEN_DIP_PX = DPIUtil.dip2px(15f);
    public static final int EIGHTEEN_DIP_PX = DPIUtil.dip2px(18f);
    public static final int TWENTY_FOUR_DIP_PX = DPIUtil.dip2px(24f);

    // static floor type id = index + 1
    private final static String[] STATIC_FLOOR_TAGS = {
            "OSF_M",
            "CF_M",
            "ESF_M",
            "CSF_M",
            "LF_M",
            "LSWF_M",
            "RWF_M",
            "BMF_M",
            "SIF_M",
            "WIF_M",
            "FIF_M",
            "OIF_M",
            "PF_M",
            "DF_M",
            "IF_M",
            "INF_M",
            "WPF_M",
            "SC_M",
            "AT_M",
            "O2O_M",
            "PSF_M",
            "CDF_M",
            "PG_M",
            "EIF_M"
    };
    // dynamic floor type id = index + 100
    private final static String[] DYNAMIC_FLOOR_TAGS = {
            "UF_CF_M",
            "UF_LF_M",
            "UF_RNF_M",
            "UF_LISTF_M",
            "UF_BF_M"
    };
    /**
     * Maps a tag to its type id. For example, "WIF_M" sits at index 9 of the static tags and maps
     * to 10, and "UF_BF_M" sits at index 4 of the dynamic tags and maps to 104.
     */
    private HashMap<String, Integer> typeIdByTag;
    /**
     * Maps dynamic type ids 100 to 104 to the floor class that createFloors instantiates for them.
     */
    private SparseArray<Class<?>> dynamicFloorClasses;
    /**
     * No tag appears twice across the two arrays, so no put overwrites another and the static ids
     * 1..24 never overlap the dynamic ids 100..104.
     */
    private FloorFactory() {
        typeIdByTag = new HashMap<>();
        for (int i = 0; i < STATIC_FLOOR_TAGS.length; i++) {
            typeIdByTag.put(STATIC_FLOOR_TAGS[i], i + 1);
        }
        for (int i = 0; i < DYNAMIC_FLOOR_TAGS.length; i++) {
            typeIdByTag.put(DYNAMIC_FLOOR_TAGS[i], i + 100);
        }
        // These two tags resolve to ids, but createFloors skips them the same way it skips unknown
        // tags, so they never produce items.
        typeIdByTag.put("SCF_M", 1000);
        typeIdByTag.put("ECF_M", 1001);

        dynamicFloorClasses = new SparseArray<>();
        dynamicFloorClasses.put(100, CancelProgressDynamicFloor.class);
        dynamicFloorClasses.put(102, CertificationDynamicFloor.class);
        dynamicFloorClasses.put(101, LogisticsDynamicFloor.class);
        dynamicFloorClasses.put(103, ListDynamicFloor.class);
        dynamicFloorClasses.put(104, BannerDynamicFloor.class);
    }

    /**
     * The method itself is synchronized, so every call, including the inner null check, runs under
     * the class lock. Each caller receives the same instance.
     */
    public static synchronized FloorFactory getInstance() {
        if (instance == null) {
            synchronized (FloorFactory.class) {
                if (instance == null) instance = new FloorFactory();
            }
        }
        return instance;
    }

    /**
     * Clears state's item list first so that items from an earlier call do not accumulate. It then
     * appends each floor's items in the server order, with a separator after each floor that
     * produced something, and the placeholders removed.
     */
    public void createFloors(OrderDetailState state, FloorExtInfo extraInfo) {
        if (state.getItemList() != null) {
            state.getItemList().clear();
        }
        for (CommonFloorData floorData : state.getFloorList()) {
            String tag = floorData.flTpId;
            // -1 marks an empty or unregistered tag.
            int typeId = -1;
            if (!TextUtils.isEmpty(tag) && typeIdByTag.containsKey(tag)) {
                typeId = typeIdByTag.get(tag);
            }
            // A skipped floor adds nothing, not even a separator, and also skips the placeholder
            // filter for that pass.
            if (typeId == 1000 || typeId == 1001 || typeId == -1) {
                continue;
            }
            int floorType = floorData.flTyp; //1:动态楼层 其他:静态楼层
            int floorItemType = -1, floorMulCount = 0, dynamicItemType = -1;
            // The choice between the dynamic and static path rests only on flTyp, so a static tag
            // with flTyp 1 still goes down the dynamic path and gets the fallback class.
            if (floorType == 1) {
                JDJSONObject extraJSON = state.extraJson;
                BaseDynamicFloor dynamicFloor = null;
                Log.d("FloorFactory", "createDynamicFloor " + typeId);
                // Ids missing from dynamicFloorClasses come back as BaseDynamicFloor.class.
                Class<?> dynamicFloorClass = getInstance().getDynamicFloorClass(typeId);
                try {
                    // The class needs a public constructor that takes one int. If getConstructor
                    // or newInstance throws, an EmptyDynamicFloor is used instead, so init below
                    // always has a floor to run on.
                    Constructor<?> floorConstructor = dynamicFloorClass.getConstructor(new Class[]{int.class});
                    dynamicFloor = (BaseDynamicFloor) floorConstructor.newInstance(typeId);
                } catch (Exception e) {
                    e.printStackTrace();
                    dynamicFloor = new EmptyDynamicFloor();
                }
                // init receives the page-wide extraJson together with this floor's own data, and
                // the item type it leaves behind decides whether a separator follows.
                dynamicFloor.init(extraJSON, floorData);
                dynamicItemType = dynamicFloor.getItemType();
                state.addItem(dynamicFloor);
            } else {
                // Both builders run for every static id. The grouped ids 10, 11, 13, 14, 15, 17
                // and 19 get their rows from createStaticGroupFloor and fall to the switch's
                // default placeholder. Every other id gets an empty group list and, when it is
                // handled, a real floor from the switch.
                OrderInfo orderInfo = state.getOrderInfo();
                // wareList is made non-null first, because case 10 iterates it and ShareBuyFloor
                // in case 23 receives it.
                if (state.wareList == null) {
                    state.wareList = new ArrayList<>();
                }
                ArrayList<BaseFloor2> mulList = FloorFactory.createStaticGroupFloor(typeId, orderInfo, extraInfo, state.wareList, state.attributesExt);
                // The count includes placeholder entries. For example, case 19 without O2O info
                // returns one EmptyDynamicFloor and still counts as 1, so a separator follows it.
                floorMulCount = mulList.size();
                if (mulList.size() != 0) {
                    state.getItemList().addAll(mulList);
                }
                OrderInfo order = state.getOrderInfo();
                if (state.wareList == null) {
                    state.wareList = new ArrayList<>();
                }
                ArrayList<WareInfo> wareInfoList = state.wareList;

                Log.d("FloorFactory", "createStaticFloor " + typeId);
                BaseFloor2 baseFloor;
                // Every single-floor case needs both the order and the extra info, and without
                // them the floor becomes a placeholder.
                if (order != null && extraInfo != null) {
                    switch (typeId) {
                        case 1:
                            baseFloor = new OrderStateFloor(typeId, order, extraInfo);
                            break;
                        case 2:
                            baseFloor = new CancelProgressFloor(typeId, extraInfo.cf_p1, order.cancelProgressText, order.cancelProgressStatus, order.refundMessage);
                            break;
                        case 5:
                            // With no transport message, the progress floor is replaced by a
                            // placeholder.
                            if (TextUtils.isEmpty(order.message)) {
                                baseFloor = new DynamicTypeFloor(-1);
                                break;
                            }
                            baseFloor = new TransportProgressFloor(typeId, extraInfo.lf_p1, order.message, order.messageTime);
                            break;
                        case 7:
                            // The address floor is dropped only when the name, the mobile and the
                            // address are all empty, and any one of them keeps it.
                            if (TextUtils.isEmpty(order.customerName) && TextUtils.isEmpty(order.mobile) && TextUtils.isEmpty(order.address)) {
                                baseFloor = new DynamicTypeFloor(-1);
                                break;
                            }

                            baseFloor = new ReceiveAddressFloor(typeId, extraInfo.rwf_p1, order);
                            break;
                        case 8:
                            baseFloor = new BuyerFeedbackFloor(typeId, extraInfo.bmf_p1, extraInfo.bmf_p2, order.remark);
                            break;
                        case 9:
                            baseFloor = new ShopInfoFloor(typeId, order, extraInfo);
                            break;
                        case 12:
                            baseFloor = new OrderIdFloor(typeId, order, extraInfo);
                            break;
                        case 20:
                            baseFloor = new OrderO2OStateFloor(typeId, order, extraInfo);
                            break;
                        case 21:
                            //预售条少于三个时不显示
                            if(extraInfo.getPreSellBarList().size() < 3){
                                baseFloor = new DynamicTypeFloor(-1);
                            }else{
                                baseFloor = new PreSaleFloor(extraInfo.getPreSellBarList());
                            }
                            break;
                        case 22:
                            baseFloor = new ContactSellerFloor(extraInfo);
                            break;
                        case 23:
                            baseFloor = new ShareBuyFloor(order, wareInfoList, extraInfo);
                            break;
                        case 24:
                            baseFloor = new InvoiceOnlyFloor(typeId,order, extraInfo);
                            break;
                        default:
                            //没有楼层
                            baseFloor = new DynamicTypeFloor(-1);
                    }
                } else {
                    Log.d("FloorFactory", "orderInfo or flList can not be null!!!");
                    baseFloor = new DynamicTypeFloor(-1);
                }
                // Holds -1 when the switch produced a placeholder.
                floorItemType = baseFloor.getItemType();
                state.addItem(baseFloor);

            }
            // A separator is added when this floor produced anything: a real single floor, a
            // dynamic floor with a type other than -1, or a non-empty group list.
            if (floorItemType != -1 || dynamicItemType != -1 || floorMulCount != 0) {
                int lineType = floorData.sltype;
                int decorationType;
                // sltype 1 gives 2003, 2 gives 2002 and 3 gives 2001. Any other value gives -1, so
                // the separator is added and then removed by the filter below.
                switch (lineType) {
                    case 1:
                        decorationType = 2003;
                        break;
                    case 2:
                        decorationType = 2002;
                        break;
                    case 3:
                        decorationType = 2001;
                        break;
                    default:
                        decorationType = -1;
                }
                BaseFloor2 lineFloor = new DynamicTypeFloor(decorationType);
                state.addItem(lineFloor);
            }
            Log.d("FloorManager", "before filter: " + state.getItemList().size());
            // The filter runs after each processed floor over the whole list, so no type -1 entry
            // survives. Removing through the Iterator allows this during traversal without a
            // ConcurrentModificationException.
            Iterator<BaseFloor2> iterator = state.getItemList().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getItemType() == -1) {
                    iterator.remove();
                }
            }
            Log.d("FloorManager", "after filter: " + state.getItemList().size());
        }

    }
    /**
     * Falls back to BaseDynamicFloor.class instead of null, and createFloors then relies on its
     * reflection fallback.
     */
    public  Class<?> getDynamicFloorClass(int type) {
        return dynamicFloorClasses.get(type, BaseDynamicFloor.class);
    }

    /**
     *
     * @param fId 楼层id
     * @param orderInfo 主要用来收集数据
     * @param floorExtInfo 用来收集文案
     */
    public static ArrayList<BaseFloor2> createStaticGroupFloor(int fId, OrderInfo orderInfo,
                                                               FloorExtInfo floorExtInfo, ArrayList<WareInfo> wareInfoList,
                                                               AttributesExt extention) {
        // Always returns a new list, never null. The list is empty when orderInfo or floorExtInfo
        // is null, or when fId is not one of the grouped ids.
        Log.d("FloorFactory","createStaticGroupFloor "+fId);
        ArrayList<BaseFloor2> flList = new ArrayList<>();
        if (orderInfo == null || floorExtInfo == null) {
            Log.d("FloorFactory","orderInfo or flList can not be null!!!");
            return flList;
        }
        switch (fId) {
            case 10:
                ArrayList<BaseFloor2> wareInfoFloor = new ArrayList<>();
                // Each ware adds its WareInfoFloor followed by one WareInfoSubFloor per tag, so
                // the tags of a ware always come directly after it.
                for (int i = 0; i < wareInfoList.size(); i++) {
                    WareInfo wareInfo = wareInfoList.get(i);
                    List<ExtTagItem> extTagItemLis = wareInfo.getExtTagItems();
                    // isLast is set on the shared WareInfo object, so it stays in state.wareList.
                    // It is only ever set to true here, never reset.
                    if( i == wareInfoList.size()-1) {
                        wareInfo.isLast = true;
                    }
                    WareInfoFloor pf = new WareInfoFloor(10, wareInfo, floorExtInfo, extention);
                    wareInfoFloor.add(pf);
                    for (int j = 0; j < extTagItemLis.size(); j++) {

                        ExtTagItem item = extTagItemLis.get(j);
                        float topMerge;
                        float bottomMerge;
                        // With two tags, the first gets 11 dip on top and 6 dip at the bottom, and
                        // the second gets 6 dip on top and 14 dip at the bottom. A single tag gets
                        // 11 dip and 14 dip.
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
                ArrayList<OrderInfo.FILabel> freightInsuranceList = orderInfo.getFreightInsuranceList();
                String fif_p1 = floorExtInfo.fif_p1;
                ArrayList<BaseFloor2> freightInsuranceFloorList = new ArrayList<>();
                FreightInsuranceFloor freightInsuranceFloor = new FreightInsuranceFloor(11,
                    fif_p1);
                freightInsuranceFloorList.add(freightInsuranceFloor);
                // Every label row gets an 8 dip bottom gap except the last, which gets 13 dip.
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

            // The title floor is the object held in floorExtInfo, so the flags and paddings below
            // change that object in place.
            AmountItemFloor titlePriceFloor = floorExtInfo.wpf_titlePrice;
            if (titlePriceFloor != null) {
                payDetailFloorList.add(titlePriceFloor);
            }

            payDetailFloorList.addAll(floorExtInfo.getPreSellPriceList());
            payDetailFloorList.addAll(floorExtInfo.getAmountFloorList());

            int trueLen = payDetailFloorList.size();
            // Pre-sale rows get 15 dip only at the group's outer edges and no gap between them,
            // while other rows get 24 dip on top when first, 5 dip between rows, and 6 dip at the
            // bottom when last. For example, a title, two pre-sale rows and three amounts give
            // 24/5, 0/0, 0/0, 5/5, 5/5 and 5/6.
            for (int i = 0; i < trueLen; i++) {
                BaseFloor2 floor = payDetailFloorList.get(i);
                if (i == 0 && titlePriceFloor != null) {
                    titlePriceFloor.isFirst = true;
                }
                if (i == 0 && floor != null) {
                    floor.isFirstLine = true;
                }
                if (floor instanceof PreSalePriceFloor) {
                    floor.setPaddingTop(i == 0 ? FloorFactory.FIFTEEN_DIP_PX : 0);
                    floor.setPaddingBottom(i == trueLen - 1 ? FloorFactory.FIFTEEN_DIP_PX : 0);
                } else {
                    floor.setPaddingTop(i == 0 ? FloorFactory.TWENTY_FOUR_DIP_PX : FloorFactory.FIVE_DIP_PX);
                    floor.setPaddingBottom(i == trueLen - 1 ? FloorFactory.PAY_DETAIL_BOTTOM_PX : FloorFactory.FIVE_DIP_PX);
                }
                Log.d("FloorFactory","createPayDetailGroup: top:"+floor.getPaddingTop()+" bottom:"+floor.getPaddingBottom());
            }
            for(int i=0;i<trueLen;i++){
                BaseFloor2 floor = payDetailFloorList.get(i);

                // When pre-sale rows exist, the first amount row after index 0 with an empty
                // imgUrl gets 24 dip on top, and the loop stops there. In the example above, index
                // 3 changes from 5 dip to 24 dip. Rows that have an image are passed over.
                if(i!=0 && floor != null && floor instanceof AmountItemFloor && floorExtInfo.getPreSellPriceList()!=null && floorExtInfo.getPreSellPriceList().size()>0){
                    String imgUrl = ((AmountItemFloor) floor).imgUrl;
                    if(TextUtils.isEmpty(imgUrl)) {
                        floor.setPaddingTop(FloorFactory.TWENTY_FOUR_DIP_PX);
                        break;
                    }
                }
            }

            // The price row is appended after both padding passes, so it keeps its own paddings,
            // and "last" in the passes above means the row before it.
            WarePriceFloor pf = new WarePriceFloor(17, detailPrice, floorExtInfo.wpf_p2);
            payDetailFloorList.add(pf);

            flList.addAll(payDetailFloorList);

            break;
        case 15:
            ArrayList<BaseFloor2> invoiceGroup = new ArrayList<>();

            // The header gets 15 dip when nothing follows it (no invoice lines and no tip text),
            // and 5 dip otherwise.
            OrderInvoiceFloor invoiceFloor = new OrderInvoiceFloor(15,
                orderInfo, floorExtInfo,
                floorExtInfo.getInvoiceFloorList().size() <= 0 && TextUtils.isEmpty(floorExtInfo.invoiceFloor_point6Text) ? FloorFactory.FIFTEEN_DIP_PX : FloorFactory.FIVE_DIP_PX
            );
            invoiceGroup.add(invoiceFloor);
            for (int i = 0; i < floorExtInfo.getInvoiceFloorList().size(); i++) {
                // A line gets 15 dip only when it is the last one and no tip follows. Empty lines
                // become placeholders.
                BaseFloor2 floor = createStringFloor(floorExtInfo.getInvoiceFloorList().get(i),
                    i == floorExtInfo.getInvoiceFloorList().size() - 1 && TextUtils.isEmpty(floorExtInfo.invoiceFloor_point6Text));
                invoiceGroup.add(floor);
            }

            // Without tip text this is a placeholder, which the filter in createFloors removes.
            BaseFloor2 tip4 = createTipFloor(floorExtInfo.invoiceFloor_point6, floorExtInfo.invoiceFloor_point6Text);
            invoiceGroup.add(tip4);

            flList.addAll(invoiceGroup);
            break;
        case 13:

            ArrayList<BaseFloor2> payForGroupData = new ArrayList<>();

            // This uses the same rule as the invoice header, based on the transfer accounts and
            // the transfer tips.
            PaymentFloor paymentFloor = new PaymentFloor(13, orderInfo, floorExtInfo,
                orderInfo.getCompanyTransferAccountList().size() <= 0 && TextUtils.isEmpty(orderInfo.getCompanyTransferTips()) ? FloorFactory.FIFTEEN_DIP_PX : FloorFactory.FIVE_DIP_PX
            );
            payForGroupData.add(paymentFloor);
            for (int i = 0; i < orderInfo.getCompanyTransferAccountList().size(); i++) {
                // The last account line gets 15 dip only when no transfer tip follows it.
                BaseFloor2 floor = createStringFloor(orderInfo.getCompanyTransferAccountList().get(i),
                    i == orderInfo.getCompanyTransferAccountList().size() - 1 && TextUtils.isEmpty(orderInfo.getCompanyTransferTips()));
                payForGroupData.add(floor);
            }

            BaseFloor2 tip3 = createTipFloor(floorExtInfo.pf_p4, orderInfo.getCompanyTransferTips());
            payForGroupData.add(tip3);

            flList.addAll(payForGroupData);
            break;
        case 14:

            // For an e-voucher the group stays empty, and since the switch in createFloors also
            // yields a placeholder, no separator is added for this floor.
            boolean isEVoucher = extention != null && extention.e_voucher != null;
            if (!isEVoucher) {
                ArrayList<BaseFloor2> deliveryGroupData = new ArrayList<>();

                if (!TextUtils.isEmpty(floorExtInfo.df_p1)) {
                    // The delivery-way row is added only when df_p1 is non-empty. Its 5 dip or 15
                    // dip gap counts every date entry, including empty ones.
                    DeliveryWayFloor deliveryWayFloor = new DeliveryWayFloor(14,
                        floorExtInfo.df_p1,orderInfo.carrier, floorExtInfo.df_p3,floorExtInfo.df_p3Url,
                        orderInfo.getDeliveryDateList().size() > 0 ? FloorFactory.FIVE_DIP_PX : FloorFactory.FIFTEEN_DIP_PX
                    );
                    deliveryGroupData.add(deliveryWayFloor);
                }

                // This finds the last non-empty date so the 15 dip gap lands on a row that is
                // really shown. For example, ["a", "", "b", ""] gives 2, so only "a" and "b" are
                // added, and "b" is the last. When every date is empty the value stays -1.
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
            // This case always adds exactly one entry, so createFloors adds a separator even when
            // it is an EmptyDynamicFloor.
            if (orderInfo.o2OOrderInfo != null) {
                OrderInfo.O2OOrderInfo o2oOrderInfo = orderInfo.o2OOrderInfo;
                floor = new DeliveryWayFloor(19, o2oOrderInfo.appointmentDeliveyTitle,
                    o2oOrderInfo.appointmentDeliveyTime,
                    "",
                    "",
                    orderInfo.getDeliveryDateList().size() > 0 ? FloorFactory.FIVE_DIP_PX : FloorFactory.FIFTEEN_DIP_PX);
            } else {
                floor = new EmptyDynamicFloor();
            }
            flList.add(floor);
            break;
        }
        return flList;
    }

    /**
     * An empty string becomes a placeholder, and otherwise the gap is 15 dip for the last row and
     * 5 dip for the others.
     */
    private static BaseFloor2 createStringFloor(String str,boolean isLast) {
        if (TextUtils.isEmpty(str)) {
            return (new DynamicTypeFloor(-1));
        } else {

            return new StringFloor(str,isLast? FloorFactory.FIFTEEN_DIP_PX: FloorFactory.FIVE_DIP_PX);
        }
    }

    /**
     * Only pointText decides whether a tip is shown, and point may be empty.
     */
    private static BaseFloor2 createTipFloor(String point, String pointText) {
        if (TextUtils.isEmpty(pointText)) {
            return (new DynamicTypeFloor(-1));
        } else {
            return new TipFloor(point,pointText);
        }
    }
}
