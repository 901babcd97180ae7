/*
 * Handles the order detail HTTP request on the presenter's behalf, working through the shared
 * presenter.state. onReady adds the order id and source parameters. onEnd parses busiData into
 * order, ware, floor-list and attribute models and decrypts the personal fields. It then builds
 * the floors from ruleData, posts a show or failed event, and for O2O orders starts a location or
 * distance request chosen by the original order state. onError and any exception thrown in onEnd
 * post the failed event.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.AttributesExt;
import com.jd.lib.ordercenter.core.model.WareInfo;
import com.weltetia.common.entity.DesCommonUtils;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.CommonFloorData;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorExtInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.helper.FloorFactory;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class OrderDetailHandler implements HttpGroup.OnCommonListener {
    final NewOrderDetailPresenter presenter;

    OrderDetailHandler(NewOrderDetailPresenter h) {
        presenter = h;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject json = httpResponse.getFastJsonObject();
        // With no state there is nowhere to store parsed data, so the handler reports failure and
        // parses nothing.
        if (presenter.state == null) {
            presenter.postOrderEvent(NewOrderDetailPresenter.buildOrderRequest(presenter, "od_get_order_info_failed"));
            return;
        }
        try {
            presenter.state.extraJson = json.getJSONObject("busiData");
            presenter.state.subTitle = json.optString("title", "");

            FloorExtInfo flListExt = null;
            if (presenter.state.extraJson != null) {
                //订单相关数据
                presenter.state.orderInfo = JDJSON.parseObject(String.valueOf(presenter.state.extraJson.optJSONObject("orderInfo")),
                        OrderInfo.class);
                //商品相关数据
                JDJSONArray wareArray = presenter.state.extraJson.getJSONArray("wareInfoList");
                // A missing wareInfoList becomes an empty list, so the size-based loop below runs
                // zero times instead of failing.
                if (wareArray != null) {
                    presenter.state.wareList = WareInfo.getWareListFromJsonArray(wareArray);
                } else {
                    presenter.state.wareList = new ArrayList<>();
                }

                // 订单楼层列表
                flListExt = JDJSON.parseObject(String.valueOf(presenter.state.extraJson.optJSONObject("flList")), FloorExtInfo.class);

                // 扩展属性
                presenter.state.attributesExt = JDJSON.parseObject(String.valueOf(presenter.state.extraJson.optJSONObject("extAttributes")),
                        AttributesExt.class);

                if (null != presenter.state.orderInfo) {
                    // markActionType(2) is called only when the index is 1 and the status is
                    // neither 1 nor 6. For example, index 1 with status 6 marks nothing.
                    if (1 == presenter.state.selectedIndex) {
                        if (1 != presenter.state.orderInfo.orderStatusId
                                && 6 != presenter.state.orderInfo.orderStatusId) {
                            presenter.state.markActionType(2);
                        }
                    }

                    // An index of -1 is replaced by the order's status id. The check above
                    // therefore only sees an index set before this response arrived.
                    if (presenter.state.selectedIndex == -1) {
                        presenter.state.selectedIndex = presenter.state.orderInfo.orderStatusId;
                    }
                    // Both fields share one try, so if either decryption throws, both become ""
                    // and neither is left half-processed.
                    try {
                        presenter.state.orderInfo.address = DesCommonUtils.decryptThreeDESECB(presenter.state.orderInfo.address, DesCommonUtils.key);
                        presenter.state.orderInfo.customerName = DesCommonUtils.decryptThreeDESECB(presenter.state.orderInfo.customerName, DesCommonUtils.key);
                    } catch (Exception e) {
                        presenter.state.orderInfo.address = "";
                        presenter.state.orderInfo.customerName = "";
                    }

                    // The O2O recipient fields follow the same rule: a failure on either blanks
                    // both.
                    if(presenter.state.orderInfo.o2OOrderInfo != null){
                        //收件人信息解密
                        try {
                            presenter.state.orderInfo.o2OOrderInfo.deliveryCustomerName = DesCommonUtils.decryptThreeDESECB(presenter.state.orderInfo.o2OOrderInfo.deliveryCustomerName, DesCommonUtils.key);
                            presenter.state.orderInfo.o2OOrderInfo.deliveryCustomerAddress = DesCommonUtils.decryptThreeDESECB(presenter.state.orderInfo.o2OOrderInfo.deliveryCustomerAddress, DesCommonUtils.key);
                        } catch (Exception e) {
                            presenter.state.orderInfo.o2OOrderInfo.deliveryCustomerName = "";
                            presenter.state.orderInfo.o2OOrderInfo.deliveryCustomerAddress = "";
                        }
                    }

                }

                if (presenter.state.getOrderInfo().showRecommendation()) {
                    // extraTags holds each ware's id as a string, in wareList order. With zero
                    // wares it is an empty array.
                    presenter.state.extraTags = new String[presenter.state.wareList.size()];
                    for (int i = 0; i < presenter.state.wareList.size(); i++) {
                        presenter.state.extraTags[i] = presenter.state.wareList.get(i).getId().toString();
                    }
                }
            }

            JDJSONObject jdjsonObject = json.getJSONObject("ruleData");

            // All four pieces are needed to build floors. If any is missing, the failed event is
            // posted, but the O2O follow-up below still runs.
            if (presenter.state.extraJson != null
                    && jdjsonObject != null
                    && flListExt != null
                    && presenter.state.orderInfo != null) {

                //楼层数据
                presenter.state.floorList = JDJSON.parseArray(String.valueOf(jdjsonObject.optJSONArray("floorRuleInfoList")),
                        CommonFloorData.class);

                // Sorting uses CommonFloorData's natural order and must happen before the IF_M
                // pass, so that "previous" means previous in display order.
                Collections.sort(presenter.state.getFloorList());

                //移除第一个非首位的IF_M楼层，并把它的sltype交给前一个楼层
                if(AppUtil.isChaoPhraya()){
                    List<CommonFloorData> floorList = presenter.state.getFloorList();
                    // Only the first IF_M floor at an index above 0 is removed, and its sltype
                    // moves to the floor before it. Example: sorted [A, IF_M(x), B, IF_M(y)] gives
                    // A.sltype = x and the list [A, B, IF_M(y)]. An IF_M at index 0 is skipped.
                    // The break stops the loop right after the removal, so the shifted indexes are
                    // never read.
                    for(int i = 0; i < floorList.size(); i++){
                        CommonFloorData floor = floorList.get(i);
                        if(floor != null && TextUtils.equals(floor.flTpId, "IF_M") && i > 0){
                            CommonFloorData previousFloor = floorList.get(i - 1);
                            if(previousFloor != null){
                                previousFloor.sltype = floor.sltype;
                            }
                            floorList.remove(i);
                            break;
                        }
                    }
                }

                //楼层
                FloorFactory.getInstance().createFloors(presenter.state, flListExt);

                //自动tracker上报
                if (presenter.state.showDivider) {
                    // The flag is cleared before dispatching, so this page view is sent only once
                    // each time showDivider is set. The label is status_orderId, such as
                    // "22_1001".
                    presenter.state.showDivider = false;
                    presenter.dispatch("Orderdetail_OrderStatusPV_New",
                            presenter.state.getOrderInfo().orderStatusId + "_" + presenter.state.getOrderInfo().orderId,
                            "OrderCenter_Detail_New");
                }
                // This is posted only after createFloors has filled the state, so listeners see
                // complete floors.
                presenter.postOrderEvent(NewOrderDetailPresenter.buildOrderRequest(presenter, "od_show_order_detail"));
            } else {
                presenter.postOrderEvent(NewOrderDetailPresenter.buildOrderRequest(presenter, "od_get_order_info_failed"));
            }
            int deliveryType;
            //订单初始化完成后，发起状态判断request
            if (presenter.state.orderInfo != null && presenter.state.orderInfo.o2OOrderInfo != null) {
                int orderStatus = presenter.state.orderInfo.originalOrderState;
                String expectTime;
                switch (orderStatus) {
                    // State 25 with deliveryType 0 starts the polling request, passing
                    // roundGetDirectTime, or "" when that is null or empty. Types 1 and 2 both
                    // query the distance, and other types do nothing.
                    case 25:
                        deliveryType = presenter.state.orderInfo.o2OOrderInfo.deliveryType;
                        if (deliveryType == 0) {
                            expectTime = presenter.state.orderInfo.o2OOrderInfo.roundGetDirectTime;
                            expectTime = !TextUtils.isEmpty(expectTime) ? expectTime : "";
                            presenter.postOrderEvent(NewOrderDetailPresenter.buildOrderRequestWithCode(presenter, "do_get_direct_loop", expectTime));
                        } else if (deliveryType == 1) {
                            presenter.queryDistance(null, null);
                        } else if (deliveryType == 2) {
                            presenter.queryDistance(null, null);
                        }
                        break;
                    case 22:
                        // State 22 acts only when isSellerAccept is 1. The deliveryType variable
                        // is reused here to hold isSelf: 0 queries the distance, 1 posts
                        // do_get_direct.
                        if (presenter.state.orderInfo.o2OOrderInfo.isSellerAccept == 1) {
                            deliveryType = presenter.state.orderInfo.o2OOrderInfo.isSelf;
                            if (deliveryType == 0) {
                                presenter.queryDistance(null, null);
                            } else if (deliveryType == 1) {
                                presenter.postOrderEvent(NewOrderDetailPresenter.buildOrderRequest(presenter, "do_get_direct"));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // An exception thrown after the show event was posted (for example in the O2O step)
            // makes listeners receive both the show and the failed event.
            presenter.postOrderEvent(NewOrderDetailPresenter.buildOrderRequest(presenter, "od_get_order_info_failed"));
        }
    }

    @Override
    public void onError(HttpError httpError) {
        presenter.postOrderEvent(NewOrderDetailPresenter.buildOrderRequest(presenter, "od_get_order_info_failed"));
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        // Unlike onEnd, this reads presenter.state without a null check, so state must exist
        // before the request is prepared.
        httpSettingParams.putJsonParam("orderId", presenter.state.formTitle);//订单号
        httpSettingParams.putJsonParam("from", presenter.state.pageKey);//来源
    }

}
