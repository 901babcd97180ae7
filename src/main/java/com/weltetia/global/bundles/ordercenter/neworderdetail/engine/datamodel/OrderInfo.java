/*
 * Order data for the detail page, held in public fields and in nested records for store pickup and
 * delivery, group buys, invoices, freight insurance and company transfers. The list getters and
 * getOrderEditMessage create and store an empty object when the field is null. The company
 * transfer getters return an empty string or list when the map or its field is missing.
 * getDialogText picks the confirm or cancel dialog text by type and by field. Several fields have
 * non-zero defaults such as -1, which stay in place when nothing assigns them.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel;

import android.text.TextUtils;

import com.jd.lib.ordercenter.core.model.CallConfig;
import com.jd.lib.ordercenter.core.model.DialogTextEntity;
import com.jd.lib.ordercenter.core.model.FreightInfo;
import com.jd.lib.ordercenter.core.model.OrderOptButton;
import com.jd.lib.ordercenter.core.model.PriceEntity;
import com.jd.lib.ordercenter.core.model.RefundMessageEntity;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.ExtTagFloor;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo {
    /**
     * Values for getDialogText's type argument; only CONFIRM_TYPE is tested, so CANCEL_TYPE and
     * any other value select cancelWord.
     */
    public static final int CONFIRM_TYPE = 1;
    public static final int CANCEL_TYPE = 2;

    /**
     * Values for getDialogText's which argument.
     */
    public static final int FILED_TITLE = 0;
    public static final int FILED_CANCEL = 1;
    public static final int FILED_CONFIRM = 2;

    public ArrayList<OrderOptButton> buttons;//button 列表

    public String orderId;
    public String orderStatusShow;
    public String messageTime;
    public boolean kaBaoStatus;
    public String addToKaBao;
    public String cancelProgressStatus;
    public String cancelProgressText;
    public String cancelNoticeText;
    /**
     * Starts at -1 rather than 0, so an unassigned value differs from a status id of 0.
     */
    public int orderStatusId = -1;
    public int orderType = 0;
    public String message = "";
    public String mobile;
    public String invoiceTitle;
    public String invoiceContent;
    public String expectDeliveryTime;
    public String expectOutboundTime;
    public String shopId;
    public String shopName;
    public String customerName;
    public String address;
    public String postCode;
    public String email;
    public String carrier;
    public String remark;
    public FreightInfo toastAmount;
    public CTMap companyTransferMap;
    public DialogTextEntity confirmWord; //确认收货对话框口令
    public DialogTextEntity cancelWord;  //确认取消对话框口令
    public String storeId;
    /**
     * A boxed Long with default -1L; it can still be set to null, so code that unboxes it needs a
     * null check.
     */
    public Long venderId = -1L;// 商家id
    public String venderType = "";
    public boolean showRecommendation() {
        return false;
    }

    public O2OOrderInfo o2OOrderInfo;

    public int presaleCoupleResult;

    public ArrayList<String> deliveryDateList;

    public static class ContactInfo {
        public int contactValue = 0;
        public int contactIcon = 3;
    }

    public ContactInfo contactInfoMap;

    public String invoiceMsg;
    public String invoiceCode;
    public int payStepType;
    public String shouldPay;
    public String payInstallmentInfo;
    public String paymentType;
    public int idPymentType;
    public String payTypeCode;
    public String sendPay = "";
    public String detailPrice;
    public boolean activityEndFlag;
    public String invoiceUrl;
    public String checkCode;
    public String dataSubmit = "";
    public String invaoiceDownloadUrl = "";
    public String invoiceType = "";
    public String invoiceCheckText;
    public String invoiceSendText;

    /**
     * Data for the top operation button; canClick is stored as a String, not a boolean.
     */
    public static class OrderBuyAgain{
        public String showLabel;
        public String canClick;
        public String showLabelId;
    }
    public OrderBuyAgain topOperateButton;

    public static class OrderEditMsg {
        public int status;
        public String statusText;
    }
    // 是否可编辑 退式 返回的状态
    public int canEditRefundInfo;
    // 编辑退货信息参数
    public OrderEditMsg orderEditMessage;
    // 是否可切换门店
    public boolean canGoToShop;
    public String repairUrl;

    /**
     * A freight insurance entry: the price fields inherited from PriceEntity plus click tracking,
     * a parameter and a URL.
     */
    public static class FILabel extends PriceEntity {
        public String clickPoint;
        public String param;
        public String url;
    }

    /**
     * 订单额外标签
     */
    public List<ExtTagFloor> extTagList;

    /**
     * 是否是预售订单
     */
    public String yushouOrder;
    /**
     * 预售订单状态
     */
    public String yushouPayType;

    /**
     * 预售订单发货时提示语
     */
    public String yushouPromptMsg;
    /**
     * 退款到积分文案
     */
    public String refundPointsText;

    public int payOrderType;

    public List<RefundMessageEntity> refundMessage;
    public String reFundApplyTimeoutTime;


    public List<InvoiceInfo> invoiceInfoList;
    public CallConfig callConfig;
    public List<ShareBuyGroupMemberInfo> groupMembers;


    public String shareUrl;
    public boolean shareBuyFlag;
    public String shareBuyTitle;
    public int shareBuyStatus;
    public String shareBuyStatusStr;
    public String shareBuyPrice;
    public String shareBuyEndStr;
    public ShareBuyRemainingTime shareBuyRemainingTime;
    public ShareBuyDetail shareBuyDetail;
    public String shareBuyNoCancelStr;
    public String needMembers;
    public GisDirect gisDirect;

    /**
     * 配送险购买情况集合
     */
    public ArrayList<FILabel> freightInsuranceList;

    public int remainingPaymentTime;


    public int newBuyAgain = 0;

    public String newBuyAgainUrl;
    public String newBuyAgainSku;

    /**
     * Defaults to -1, like orderStatusId.
     */
    public int originalOrderState = -1;

    /**
     * Remaining time for a group buy, held both as display text and as a numeric count.
     */
    public static class ShareBuyRemainingTime {
        public String remainingTimeStr;
        public long remainingTimeCount;
    }

    /**
     * 拼团商品详情
     */
    public static class ShareBuyDetail {
        public String details;
        public String details_url;
    }

    /**
     * Company transfer data, read through the three getCompanyTransfer methods, which give callers
     * a default when the map is null.
     */
    public static class CTMap {
        public String url;
        public ArrayList<String> accountList;
        public String tips;
    }

    /**
     * Returns the transfer URL, or an empty string when the map is null or its url is null or
     * empty.
     */
    public String getCompanyTransferUrl() {
        if (companyTransferMap != null && !TextUtils.isEmpty(companyTransferMap.url)) {
            return companyTransferMap.url;
        }
        return "";
    }

    /**
     * Returns the map's own accountList, not a copy, so changes to the result change the order
     * data. When the map or the list is null, it returns a new empty list that is not stored.
     */
    public ArrayList<String> getCompanyTransferAccountList() {
        ArrayList<String> lst = new ArrayList<>();
        if (companyTransferMap != null && companyTransferMap.accountList != null) {
            return companyTransferMap.accountList;
        }
        return lst;
    }

    /**
     * Same fallback as getCompanyTransferUrl, applied to tips.
     */
    public String getCompanyTransferTips() {
        if (companyTransferMap != null && !TextUtils.isEmpty(companyTransferMap.tips)) {
            return companyTransferMap.tips;
        }
        return "";
    }

    /**
     * Creates and stores an empty list when deliveryDateList is null, so repeated calls share one
     * list.
     */
    public ArrayList<String> getDeliveryDateList(){
        if (deliveryDateList==null){
            deliveryDateList = new ArrayList<>();
        }
        return deliveryDateList;
    }


    /**
     * Chooses confirmWord for CONFIRM_TYPE and cancelWord for any other type, then reads the field
     * named by which: FILED_CONFIRM reads sureText, FILED_CANCEL reads cancelText and FILED_TITLE
     * reads title. A null entity, a null field, or a which outside 0 to 2 gives an empty string.
     * For example, getDialogText(CANCEL_TYPE, FILED_TITLE) returns cancelWord.title, or "" when
     * cancelWord is null.
     */
    public String getDialogText(int type, int which) {
        if (type == CONFIRM_TYPE){
            switch(which){
                case FILED_CONFIRM:
                    if (confirmWord!=null&&confirmWord.sureText!=null){
                        return confirmWord.sureText;
                    }
                    return "";
                case FILED_CANCEL:
                    if (confirmWord!=null&&confirmWord.cancelText!=null){
                        return confirmWord.cancelText;
                    }
                    return "";
                case FILED_TITLE:
                    if (confirmWord!=null&&confirmWord.title!=null){
                        return confirmWord.title;
                    }
                    return "";
            }
        } else {
            switch(which){
                case FILED_CONFIRM:
                    if (cancelWord!=null&&cancelWord.sureText!=null){
                        return cancelWord.sureText;
                    }
                    return "";
                case FILED_CANCEL:
                    if (cancelWord!=null&&cancelWord.cancelText!=null){
                        return cancelWord.cancelText;
                    }
                    return "";
                case FILED_TITLE:
                    if (cancelWord!=null&&cancelWord.title!=null){
                        return cancelWord.title;
                    }
                    return "";
            }
        }
        // Reached only when which matched none of the cases.
        return "";
    }

    /**
     * Lazy in the same way as getDeliveryDateList.
     */
    public List<ExtTagFloor> getExtTagList(){
        if (extTagList==null) {
            extTagList = new ArrayList<>();
        }
        return extTagList;
    }

    public ArrayList<FILabel> getFreightInsuranceList() {
        if (freightInsuranceList==null){
            freightInsuranceList = new ArrayList<>();
        }
        return freightInsuranceList;
    }

    /**
     * When no message was set, it stores and returns a blank OrderEditMsg with status 0 and a null
     * statusText, so callers can read it without a null check.
     */
    public OrderEditMsg getOrderEditMessage(){
        if (orderEditMessage==null){
            orderEditMessage = new OrderEditMsg();
        }
        return orderEditMessage;
    }

    /**
     * Invoice header and recipient details, kept as separate strings from invoiceTitle and
     * invoiceContent above; no method here combines them.
     */
    public String invoiceHeaderTypeId ;  // 发票抬头类型id
    public String invoiceCompany ;
    public String invoiceCompanyid ;
    public String invoiceHeader ;      // 发票抬头
    public String invoiceDetailTitle;
    public String invoicePostalCode ;      //邮编
    public String invoiceEmail ;       //邮箱
    public String invoiceMobile ;      //手机
    public String invoiceAddress ;         //地址
    public String invoiceDetailType ; //发票类型
    public String invoiceDetail ;

    /**
     * Store delivery and pickup details for an O2O order: countdown strings, pickup code texts,
     * courier and store coordinates held as strings, and a list of action buttons.
     */
    public static class O2OOrderInfo {
        public String roundGetDirectTime;  // 抢货取消订单倒计时
        public String roundOrderStateTime;
        public String appointmentDeliveyTitle;
        public String appointmentDeliveyTime;
        public String pickUpStoreName;
        public String pickUpIcon;
        public String pickUpAddress;
        public String setOffTime;
        public String pickupCode;
        public String pickupCodeTitle;
        public String pickupCodeValue;
        public String deliveryCustomerName;
        public String deliveryCustomerMobile;
        public String deliveryCustomerAddress;
        public String deliveryMessage;
        public String deliveryPersonMobile;
        public String deliveryName;  // 配送员名字
        public String deliveryLatitude; // 配送员所在纬度
        public String deliveryLongitude; //配送员所在经度
        public String deliveryLogo; // 配送员logo
        public String message;
        public String messageTime;
        public String tipMessage;
        public String deliveryCustomerAddressIcon;
        public int deliveryType; // 配送类型
        public int isSelf; //是否自提订单
        public String latitude; // 商家纬度
        public String longitude; // 商家经度
        public String mapPhone; // 商家电话
        public String mapLogo; //商家logo
        public String mapCustomerLogo; //用户logo
        public String mapPhoneLogo; // 电话logo
        public String maptip;
        public String mapStatus;
        public String pickupCodeMessage; // 自提时间提示文案
        public int isSellerAccept;
        public boolean showContactSeller; //是否显示联系商家
        public String unAcceptCountDownTime;  // 判定商家未接单倒计时
        public String cancelCountDownTime; // 判定商家拒绝订单和商家自动取消订单倒计时
        public String selfPickupCountDownTime; // 自提倒计时
        public int locationStatus = 0; // 是否展示门店地图  0:否;1:是
        public List<O2OInfoButton> buttons; // 按钮组合列表
        public String o2oSelfPickUpTopTip;

        public String storePhone; // 门店电话
        public List<RefundMessageEntity> refundMessage;
        public String afsUrl;

        public String applyRefundConfirmMessage; //申请退款二次弹窗文案

    }

    /**
     * One action button for the O2O block: type text, title, icon, colour type and phone number.
     */
    public static class O2OInfoButton {
        public String type;//动作描述
        public String title;
        public String icon;
        public int colorType;
        public String phone;
    }




}
