/*
 * Holds the mutable state of the order detail page: order data, floor and item lists, refund or
 * cancel form data, amounts, coupon lists and a requested action. getFloorList, getItemList and
 * getOrderInfo create and store their object the first time they find it null, so callers can add
 * to the result directly. markActionType records the action a caller wants handled. The form
 * getters read the first entry of formItems and fall back to empty values when there is none.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine;

import app.order.holder.BaseFloor2;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.AttributesExt;
import com.jd.lib.ordercenter.core.model.WareInfo;
import com.weltetia.cleanmvp.engine.BaseState;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CancelNoticeMsg;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CancelReason;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.FormItem;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.CommonFloorData;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.AmountItemFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.PreSalePriceFloor;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailState extends BaseState {

    public List<CommonFloorData> floorList;

    /**
     * Private and created on first use, so reach it through getItemList or addItem, which both
     * work on the same stored list.
     */
    private ArrayList<BaseFloor2> itemList;
    public String pageKey;
    public OrderInfo orderInfo;
    public ArrayList<WareInfo> wareList;
    public String orderCode;
    public long orderTime;
    public String payLabel;
    public AttributesExt attributesExt;
    public String subTitle;
    public ArrayList<FormItem> formItems;
    /**
     * 退款理由
     */
    public ArrayList<CancelReason> cancelReasons;

    public CancelNoticeMsg cancelNotice;

    public String title;

    public String tips;
    public String couponText;
    public String totalLabel;
    public String payTips;
    public String buttonText;

    public AmountItemFloor header;
    public List<AmountItemFloor> amountList;

    // 预售楼层
    public List<PreSalePriceFloor> stageList;

    // 订单汇总信息
    public int recommendCount;

    /****************退款/取消订单****************/
    public int selectedIndex = -1; // 默认未选中
    public boolean showDivider = true;

    /****************订单状态****************/
    public String agreementDesc;



    /************ 优惠券 ************/
    public String couponTip;
    public String agreementText;
    /**
     * These coupon lists hold com.weltetia.common.entity.CouponInfo, not the datamodel class of
     * the same name.
     */
    public List<CouponInfo> usableCoupons;
    public List<CouponInfo> unusableCoupons;
    public List<String> couponIds;
    public String[] extraTags;


    /************ 联系客服 ************/
    public String totalPrice;
    public String recommendDiscount;
    public JDJSONObject extraJson;

    public boolean actionPending = false;
    /**
     * Defaults to -1 while actionPending is false, which together mean no action has been
     * requested.
     */
    public int actionType = -1;

    @Override
    public void clearState(int actionTypeClearTag) {

    }

    /**
     * Sets both fields in one call, so a reader that sees the flag also finds the type; for
     * example, markActionType(2) leaves actionPending true and actionType 2.
     */
    public void markActionType(int type){
        actionPending = true;
        actionType = type;
    }

    /**
     * Starts the form fields as empty values rather than null, so getFirstFormItem and
     * getFormTitle use their fallbacks until items are added.
     */
    public OrderDetailState() {
        formTitle = "";
        subTitle = "";
        formItems = new ArrayList<>();
    }
    public String formTitle;

    /**
     * A null item is dropped without error, so this path never puts null into the item list.
     */
    public void addItem(BaseFloor2 item) {
        if (item == null) {
            return;
        }
        getItemList().add(item);
    }

    /**
     * Derived from formItems, not from the formTitle field: it returns the first item's title when
     * there are items, and an empty string otherwise.
     */
    public String getFormTitle() {
        return (formItems != null && !formItems.isEmpty()) ? formItems.get(0).title : "";
    }

    public List<CommonFloorData> getFloorList() {
        if (floorList == null) {
            floorList = new ArrayList<>();
        }
        return floorList;
    }

    public ArrayList<BaseFloor2> getItemList() {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        return itemList;
    }

    /**
     * When formItems is null or empty, it returns a new blank FormItem that is not added to the
     * list, so changes made to it are not kept.
     */
    public FormItem getFirstFormItem() {
        FormItem formItem = new FormItem();
        if (formItems != null && !formItems.isEmpty()) {
            formItem = formItems.get(0);
        }
        return formItem;
    }


    public OrderInfo getOrderInfo(){
        if (orderInfo ==null){
            orderInfo = new OrderInfo();
        }
        return orderInfo;
    }



}
