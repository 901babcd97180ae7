package com.weltetia.global.bundles.ordercenter.neworderdetail.helper;

import android.text.TextUtils;
import android.util.SparseArray;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.WareInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.OrderDetailState;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.CommonFloorData;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorExtInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.BannerDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.BaseDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.BuyerFeedbackFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.CancelProgressDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.CancelProgressFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.CertificationDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.ContactSellerFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.DynamicTypeFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.EmptyDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.InvoiceOnlyFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.ListDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.LogisticsDynamicFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.OrderIdFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.OrderO2OStateFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.OrderStateFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.PreSaleFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.ReceiveAddressFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.ShareBuyFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.ShopInfoFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.TransportProgressFloor;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.log.Log;

import app.order.holder.BaseFloor2;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Builds the order-detail item list from the server floor list. Each floor tag maps to a numeric
 * type id, and that id picks the floor class or builder.
 */
public class FloorFactory2 {
    private static FloorFactory2 instance;
    public static final int ZERO_DIP_PX = DPIUtil.dip2px(0f);
    public static final int FIVE_DIP_PX = DPIUtil.dip2px(5f);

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
     * Static tags get ids 1..24, dynamic tags 100..104, and SCF_M/ECF_M get 1000/1001. For
     * example, LF_M is at index 4, giving id 5 (TransportProgressFloor), and UF_RNF_M gives 102.
     * The static array must stay under 99 entries or its ids run into the dynamic range.
     */
    private HashMap<String, Integer> typeIdByTag;
    /**
     * Keys must equal the ids built from DYNAMIC_FLOOR_TAGS. Insertion order does not matter
     * because SparseArray is keyed by id.
     */
    private SparseArray<Class<?>> dynamicFloorClasses;
    private FloorFactory2() {
        typeIdByTag = new HashMap<>();
        for (int i = 0; i < STATIC_FLOOR_TAGS.length; i++) {
            typeIdByTag.put(STATIC_FLOOR_TAGS[i], i + 1);
        }
        for (int i = 0; i < DYNAMIC_FLOOR_TAGS.length; i++) {
            typeIdByTag.put(DYNAMIC_FLOOR_TAGS[i], i + 100);
        }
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
     * The method-level lock already serializes callers, so only one instance is ever built.
     */
    public static synchronized FloorFactory2 getInstance() {
        if (instance == null) {
            synchronized (FloorFactory2.class) {
                if (instance == null) instance = new FloorFactory2();
            }
        }
        return instance;
    }

    /**
     * Rebuilds the item list in floor-list order. getFloorList() is iterated directly, so it must
     * not be null.
     */
    public void createFloors(OrderDetailState state, FloorExtInfo extraInfo) {
        if (state.getItemList() != null) {
            state.getItemList().clear();
        }
        for (CommonFloorData floorData : state.getFloorList()) {
            String tag = floorData.flTpId;
            int typeId = -1;
            if (!TextUtils.isEmpty(tag) && typeIdByTag.containsKey(tag)) {
                typeId = typeIdByTag.get(tag);
            }
            // Empty or unknown tags (-1) and the SCF_M/ECF_M ids produce no item and no separator.
            if (typeId == 1000 || typeId == 1001 || typeId == -1) {
                continue;
            }
            int floorType = floorData.flTyp; //1:动态楼层 其他:静态楼层
            int floorItemType = -1, floorMulCount = 0, dynamicItemType = -1;
            if (floorType == 1) {
                JDJSONObject extraJSON = state.extraJson;
                BaseDynamicFloor dynamicFloor = null;
                Log.d("FloorFactory", "createDynamicFloor " + typeId);
                // An id with no registered class resolves to BaseDynamicFloor.class rather than
                // null. This includes a static tag sent with flTyp 1.
                Class<?> dynamicFloorClass = getInstance().getDynamicFloorClass(typeId);
                try {
                    // The class needs a public constructor taking exactly one int. Any reflection
                    // failure falls back to EmptyDynamicFloor, so init below always has a floor to
                    // run on.
                    Constructor<?> floorConstructor = dynamicFloorClass.getConstructor(new Class[]{int.class});
                    dynamicFloor = (BaseDynamicFloor) floorConstructor.newInstance(typeId);
                } catch (Exception e) {
                    e.printStackTrace();
                    dynamicFloor = new EmptyDynamicFloor();
                }
                dynamicFloor.init(extraJSON, floorData);
                dynamicItemType = dynamicFloor.getItemType();
                state.addItem(dynamicFloor);
            } else {
                OrderInfo orderInfo = state.getOrderInfo();
                if (state.wareList == null) {
                    state.wareList = new ArrayList<>();
                }
                // Group floors are added before the single floor of the same type. Their count
                // alone is enough to earn a separator, even when the single floor ends up as a
                // placeholder.
                ArrayList<BaseFloor2> mulList = FloorFactory.createStaticGroupFloor(typeId, orderInfo, extraInfo, state.wareList, state.attributesExt);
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
                // Without order or extraInfo, every static type collapses to a -1 placeholder.
                if (order != null && extraInfo != null) {
                    switch (typeId) {
                        case 1:
                            baseFloor = new OrderStateFloor(typeId, order, extraInfo);
                            break;
                        case 2:
                            baseFloor = new CancelProgressFloor(typeId, extraInfo.cf_p1, order.cancelProgressText, order.cancelProgressStatus, order.refundMessage);
                            break;
                        case 5:
                            if (TextUtils.isEmpty(order.message)) {
                                // A -1 placeholder goes into the list but is stripped by the
                                // filter at the end of this iteration.
                                baseFloor = new DynamicTypeFloor(-1);
                                break;
                            }
                            baseFloor = new TransportProgressFloor(typeId, extraInfo.lf_p1, order.message, order.messageTime);
                            break;
                        case 7:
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
                        // Ids 3, 4, 6, 10, 11 and 13..19 have no single floor here. They can still
                        // show through the group floors above.
                        default:
                            //没有楼层
                            baseFloor = new DynamicTypeFloor(-1);
                    }
                } else {
                    Log.d("FloorFactory", "orderInfo or flList can not be null!!!");
                    baseFloor = new DynamicTypeFloor(-1);
                }
                floorItemType = baseFloor.getItemType();
                state.addItem(baseFloor);

            }
            // A separator follows a floor only when something visible was produced: a single or
            // dynamic item type other than -1, or at least one group floor.
            if (floorItemType != -1 || dynamicItemType != -1 || floorMulCount != 0) {
                int lineType = floorData.sltype;
                int decorationType;
                // The mapping is reversed: sltype 1→2003, 2→2002, 3→2001. Any other value gives
                // -1, so the separator is added and then filtered out, which means no line.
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
            // The filter runs once per floor entry over the whole list. It removes placeholders
            // and -1 separators before the next floor is appended.
            Log.d("FloorManager", "before filter: " + state.getItemList().size());
            Iterator<BaseFloor2> iterator = state.getItemList().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getItemType() == -1) {
                    iterator.remove();
                }
            }
            Log.d("FloorManager", "after filter: " + state.getItemList().size());
        }

    }
    public  Class<?> getDynamicFloorClass(int type) {
        // Unregistered ids return BaseDynamicFloor.class, so callers never receive null.
        return dynamicFloorClasses.get(type, BaseDynamicFloor.class);
    }
}
