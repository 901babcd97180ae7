/*
 * Drives the new order detail screen. It reads the order id from the launching intent and lets the
 * interactor from createInteractor fetch data into a shared OrderDetailState. It reacts to
 * OrderEvent broadcasts by pushing buttons, floors, dialogs and navigation to NewOrderDetailView.
 * Events are dropped unless their orderId equals the id stored by handleIntent, so handleIntent
 * must run first. It also requests payment URLs, opens vendor chat behind a click debounce, and
 * downloads invoices through DownloadManager, sharing downloadId, downloadReceiver and
 * downloadManager with DownloadCompleteReceiver.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.jd.lib.ordercenter.core.model.OrderOptButton;
import com.jd.lib.ordercenter.core.model.WareInfo;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.deeplinkhelper.imhelper.DDParameterBuilder;
import com.weltetia.common.deeplinkhelper.imhelper.DeeplinkDongDongHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.global.bundles.ordercenter.dialog.EVoucherDialog;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.PayParam;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.PayUrlEntity;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.OrderDetailState;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.OrderO2OStateFloor;
import com.weltetia.global.bundles.ordercenter.network.interactor.PayUrlRequest;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;
import com.weltetia.jdsdk.network.toolbox.FileGuider;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.AppUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.log.Log;

import app.order.util.TrackingHelper;
import app.order.holder.BaseFloor2;
import order.navigation.JumpUtils;
import order.presenter.OrderInteractor;
import order.presenter.OrderPresenter;

import java.io.File;
import java.util.ArrayList;

/**
 * 新订单详情，业务逻辑入口
 * <p>
 * 1.把每个模块提供的业务逻辑整合起来
 */
public class NewOrderDetailPresenter2 extends OrderPresenter {

    /**
     * The view must be a NewOrderDetailActivity because of the cast. The invoice directory is
     * resolved once here. If it comes back null, or the lookup throws NullPointerException,
     * downloadDir stays empty and later invoice downloads stop with a toast.
     */
    public NewOrderDetailPresenter2(NewOrderDetailView activity) {
        super((NewOrderDetailActivity) activity);
        String dir = "";
        try {
            File external = PermissionHelper.getExternalFilesDir("/jingdong/file");
            if (external != null) {
                dir = external.getPath();
            }
        } catch (NullPointerException e) {

        }
        downloadDir = dir;
        // Starting at 0 lets the first chat click pass the 700 ms debounce, because the current
        // time is far larger than the interval.
        lastClickTime = 0;
    }

    /**
     * The returned object must be a NewOrderDetailPresenter, because getPresaleInfo, payOrder and
     * several event cases cast interactor to that type.
     */
    @Override
    protected OrderInteractor createInteractor() {
        //拉取数据的功能交给它
        return new NewOrderDetailPresenter(context);
    }

    protected IBaseUI createNullObject() {
        return new EmptyOrderDetailView();
    }

    /**
     * Null or empty lists render nothing and skip showButtonCount. Index 0 gets a 12dp right margin
     * and the rest get 10dp, and buttons are added last to first.
     */
    private void renderButtons(ArrayList<OrderOptButton> buttons) {
        if (buttons == null || buttons.isEmpty())
            return;

        final int count = buttons.size();

        Log.d("NewOrderDetailPresenter", "buttons size: " + count);

        ((NewOrderDetailView) getUI()).showButtonCount(count);

        // Example with four buttons: index 1 is removed from the copy and added first with margin
        // 10, then index 0 is added with margin 12, which leaves [b2, b3] for the more list.
        // Removing index 1 before index 0 keeps both indices pointing at the intended items.
        if (count > 2) {
            ArrayList<OrderOptButton> moreButtons = new ArrayList<>();
            moreButtons.addAll(buttons);

            // the first two buttons are shown directly, the rest go to the "more" list
            for (int i = 1; i >= 0; i--) {
                moreButtons.remove(i);
                OrderOptButton button = buttons.get(i);
                if (i == 0) {
                    ((NewOrderDetailView) getUI()).setButtonStyle(button, button.isRed(), 12);
                } else {
                    ((NewOrderDetailView) getUI()).setButtonStyle(button, button.isRed(), 10);
                }
                ((NewOrderDetailView) getUI()).addButton(button);
            }

            ((NewOrderDetailView) getUI()).showMoreButtons(moreButtons);

        } else {
            // With two or fewer buttons, all of them are shown directly and added last to first,
            // so index 0 reaches the view last.
            for (int i = count - 1; i >= 0; i--) {
                OrderOptButton button = buttons.get(i);
                if (i == 0) {
                    ((NewOrderDetailView) getUI()).setButtonStyle(button, button.isRed(), 12);
                } else {
                    ((NewOrderDetailView) getUI()).setButtonStyle(button, button.isRed(), 10);
                }
                ((NewOrderDetailView) getUI()).addButton(button);
            }
        }
    }

    /**
     * Does nothing when shouldPay is empty. Presale orders (payOrderType 4 with
     * presaleCoupleResult 1) first request the coupon result through the interactor and leave the
     * next step to PresaleCouponListener. All other orders request a pay URL for the shouldPay
     * amount.
     */
    public void payOrder() {
        final String pay = getOrderInfo().shouldPay;
        if (TextUtils.isEmpty(pay)) {
            return;
        }
        if (getOrderInfo().payOrderType == 4 && getOrderInfo().presaleCoupleResult == 1) {
            final ArrayList cachePresaleInfo = new ArrayList<>();
            NewOrderDetailPresenter model = (NewOrderDetailPresenter) interactor;
            getOrderId();
            model.request("useCouponsResult", false, true, true,
                    new PresaleCouponListener(model, false, cachePresaleInfo));
        } else {
            ((NewOrderDetailView) getUI()).showProgress();
            PayParam params = new PayParam();
            params.OrderId = getOrderId();
            params.FactPrice = pay;
            params.OrderType = String.valueOf(getOrderInfo().payOrderType);
            params.payStepType = getOrderInfo().payStepType;
            // Applies the same result-code rules as PayUrlCallback. Codes other than 3 and 4 only
            // hide the progress indicator.
            new PayUrlRequest(new order.interactor.PayUrlCallback() {
                @Override
                public void onResult(Object result) {
                    PayUrlEntity entity = (PayUrlEntity) result;
                    int status = entity.getResultCode();
                    ((NewOrderDetailView) getUI()).hideProgress();
                    switch (status) {
                        case 3:
                            if (!TextUtils.isEmpty(entity.payUrl)) {
                                JumpUtils.openCashierDesk(getOrderId(), entity.payUrl);
                            } else {
                                ToastUtils.showToastInCenter(StringUtil.getString(R.string.global_order_paytext_net_error));
                            }
                            break;
                        case 4:
                            ToastUtils.showToastInCenter(StringUtil.getString(R.string.global_order_paytext_net_error));
                            break;
                    }
                }
            }).requestPayUrl(params);
        }
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // Returns false without touching any state when the intent or the interactor is missing.
        if (null == intent || null == interactor) {
            return false;
        }
        String orderId = intent.getStringExtra("orderId");
        // Missing extras become empty strings, so formTitle is never null here. The equals check
        // in onEventMainThread depends on that.
        getPresaleInfo().formTitle = orderId != null ? orderId : "";

        String pageKey = intent.getStringExtra("function");
        getPresaleInfo().pageKey = pageKey != null ? pageKey : "";

        return super.handleIntent(intent);
    }

    public String getDialogText2(int type, int which) {
        if (getOrderInfo() != null) {
            return getOrderInfo().getDialogText(type, which);
        }

        return "";
    }

    public void refreshOrderDetail() {
        NewOrderDetailPresenter model = (NewOrderDetailPresenter) interactor;
        // Re-requests the full orderDetailInfo, and OrderDetailHandler handles the response.
        model.request("orderDetailInfo", true, true, true, new OrderDetailHandler(model));
    }

    /**
     * handleIntent keeps the order id in the state's formTitle field.
     */
    public String getOrderId() {
        return getPresaleInfo().formTitle;
    }

    public OrderInfo getOrderInfo() {
        return getPresaleInfo().orderInfo;
    }

    /**
     * -1 means no order info has loaded yet.
     */
    public int getOrderStatusId() {
        return getOrderInfo() != null ? getOrderInfo().orderStatusId : -1;
    }

    /**
     * Converts seconds to milliseconds, so 90 becomes 90000. Returns 0 when no order is loaded.
     */
    public long getRemainingPaymentTimeMillis() {
        if (getOrderInfo() != null) {
            int paymentTime = getOrderInfo().remainingPaymentTime;
            if (paymentTime == -1 && !TextUtils.isEmpty(getOrderInfo().reFundApplyTimeoutTime)) {
                // Only when remainingPaymentTime is -1 does the refund-apply timeout string
                // replace it. Integer.decode also accepts 0x, # and leading-zero octal forms. If
                // that string is empty, the result stays -1 and the method returns -1000.
                paymentTime = Integer.decode(getOrderInfo().reFundApplyTimeoutTime);
            }
            return paymentTime * 1000L;
        }

        return 0;
    }

    /**
     * Returns the remaining share-buy seconds in milliseconds, or 0 when there is no order or no
     * share-buy data.
     */
    public long getShareBuyRemainingMillis() {
        if (getOrderInfo() != null && getOrderInfo().shareBuyRemainingTime != null) {
            return getOrderInfo().shareBuyRemainingTime.remainingTimeCount * 1000L;
        }

        return 0;
    }

    // 此处统一处理来自NewOrderDetail模块的事件
    public void onEventMainThread(OrderEvent event) {
        // Events carry an order id, and those for a different order are ignored, so one order's
        // events never change another order's page.
        if (!getPresaleInfo().formTitle.equals(event.orderId))
            return;

        switch (event.getType()) {
            case "od_confirm_failed":
                // Marks a pending action of type 3 before the failure dialog is shown.
                setOrderFailedStatus(3);
                ((NewOrderDetailView) getUI()).showFailDialog((byte) 0x01, context.getResources().getString(R.string.hz));
                break;

            case "od_get_order_info_failed":
                ((NewOrderDetailView) getUI()).showOrderInfoError();
                break;

            case "od_need_refresh":
                ((NewOrderDetailView) getUI()).setNeedRefresh(event.extras.getBoolean("refresh", false));
                break;

            case "do_refresh_floor":
                // The value is a floor index. Empty or non-numeric values leave the scroll
                // position unchanged.
                if (!TextUtils.isEmpty(event.value)) {
                    try {
                        ((NewOrderDetailView) getUI()).scrollToFloor(Integer.parseInt(event.value));
                    } catch (Exception e) {

                    }
                }
                break;

            case "od_jump_to_im":
                // Chat opens only while the page is showing and the network is up. With no order
                // loaded, venderId stays "-1" and the chat is skipped.
                if (isShow()) {
                    if (!NetUtils.isNetworkAvailable()) {
                        return;
                    }

                    String venderId = "-1";
                    if (getOrderInfo() != null) {
                        venderId = "" + getOrderInfo().venderId;
                    }

                    if (!"-1".equals(venderId)) {
                        TrackingHelper.sendOrderMta(context, 10, "Orderdetail_Dongdong_New", getOrderStatusId() + "_" + getOrderId() + "_" + event.value,
                                "");
                        DDParameterBuilder builder = DDParameterBuilder.generateWithPin();
                        Log.d("NewOrderDetailPresenter", "builder is null--->" + (builder == null));
                        Log.d("NewOrderDetailPresenter", "login user name--->" + LoginUserBase.getLoginName());
                        if (null != builder) {
                            builder.addFrom(COM_JD_START_DD_ORDERASK)
                                    .addCustomeType(getOrderInfo().contactInfoMap.contactValue)
                                    .addOrderID(getOrderId())
                                    .addVenderID("" + getOrderInfo().venderId)
                                    .addProductUrl(getWareList().size() > 0 ? getWareList().get(0).imageUrl : "")
                                    .addOrderValue(getOrderInfo().shouldPay)
                                    .addOrderTime(getOrderInfo().dataSubmit);
                            // Clicks within clickIntervalMs of the last accepted one are dropped.
                            // For example, after an accepted click at 500 ms, a click at 1000 ms
                            // is ignored (500 is not over 700), while one at 1300 ms opens chat
                            // (800 is).
                            if (System.currentTimeMillis() - lastClickTime > clickIntervalMs) {
                                lastClickTime = System.currentTimeMillis();
                                DeeplinkDongDongHelper.getInstance().startDongDong(context, builder.getBundle());
                            }
                        }
                    }

                }
                break;

            case "od_blance_payment":
                ((NewOrderDetailView) getUI()).showBalancePayment();
                break;

            case "do_refresh_orderdetail":
                ((NewOrderDetailView) getUI()).delayRefresh(3000);
                break;

            case "od_invoice_download":
                String url = event.value;
                // Without a resolved directory no download is attempted.
                if (TextUtils.isEmpty(downloadDir)) {
                    ToastUtils.shortToast(R.string.e6);

                    return;
                }
                // The file name comes from the order id formatted through string resource da, and
                // the fallback download uses the same name.
                String result = JumpUtils.formatOrderId(context, R.string.da, getOrderId());
                String path = downloadDir + File.separator + result;
                Log.d("NewOrderDetailPresenter", "the path is" + path);
                File file = new File(path);
                // An existing file is reported instead of downloaded again, but only while the
                // page is showing. Otherwise a new download is queued.
                if (!TextUtils.isEmpty(downloadDir) && file.exists()) {
                    if (isShow()) {
                        ToastUtils.longToast(context, JumpUtils.getStringRes(context, R.string.dd) + path);
                        return;
                    }
                }
                // The manager is created lazily and kept, because DownloadCompleteReceiver later
                // queries it.
                if (downloadManager == null) {
                    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                }
                //新建下载请求
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                if (!TextUtils.isEmpty(downloadDir)) {
                    request.setDestinationUri(Uri.fromFile(file));
                } else {
                    request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, result);
                }
                //加入下载队列
                try {
                    // Only this latest id is tracked. DownloadCompleteReceiver ignores completions
                    // for any other id.
                    downloadId = downloadManager.enqueue(request);
                } catch (Exception e) {
                    // fall back to the app's own HTTP download when the DownloadManager is unavailable
                    HttpSetting setting = new HttpSetting();
                    setting.setUrl(url);
                    setting.setListener(new FileDownloadListener(this));
                    setting.setType(HttpGroup.TYPE_FILE);
                    FileGuider guider = new FileGuider();
                    guider.setSpace(FileGuider.SPACE_EXTERNAL);
                    guider.setImmutable(true);
                    guider.setFileName(JumpUtils.formatOrderId(context, R.string.da, getOrderId()));
                    guider.setMode(1);
                    setting.setSavePath(guider);
                    setting.setBreakpointTransmission(false);
                    setting.setAttempts(0);
                    HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
                    // Leaving the case here skips registering the completion receiver, because the
                    // fallback download reports through FileDownloadListener instead.
                    break;
                }
                // A receiver that is still registered from an earlier download is reused.
                // DownloadCompleteReceiver unregisters it and sets this field back to null when
                // the tracked id completes.
                if (null == downloadReceiver) {
                    downloadReceiver = new DownloadCompleteReceiver(this);
                    context.getApplicationContext().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
                break;

            case "od_confirm_success":
                boolean isSupport7r = false;
                boolean isAfterSell = false;
                // Extras are optional, and both flags stay false without them.
                if (event.extras != null) {
                    isSupport7r = event.extras.getBoolean("flag");
                    isAfterSell = event.extras.getBoolean("isAfterSell");
                }
                ((NewOrderDetailView) getUI()).onConfirmSuccess(isSupport7r, event.value, isAfterSell);
                break;

            case "od_freight_dialog":
                if (isShow()) {
                    ((NewOrderDetailView) getUI()).showFreightDialog(getOrderInfo().toastAmount);
                }
                break;

            case "do_close_location":
                ((NewOrderDetailView) getUI()).closeLocation();
                break;

            case "od_blance_couponlist_confirm":
                ((NewOrderDetailView) getUI()).dismissCouponList();
                // The amount comes from the state's orderTime and the pay step from orderCode.
                // Integer.valueOf throws NumberFormatException if orderCode is not numeric.
                final long presaleDeposit = getPresaleInfo().orderTime;
                final String payStepType = getPresaleInfo().orderCode;
                if (!TextUtils.isEmpty(getOrderInfo().shouldPay)) {
                    ((NewOrderDetailView) getUI()).showProgress();
                    PayParam params = new PayParam();
                    params.OrderId = getOrderId();
                    params.FactPrice = String.valueOf(presaleDeposit);
                    params.OrderType = String.valueOf(getOrderInfo().payOrderType);
                    params.payStepType = Integer.valueOf(payStepType);
                    new PayUrlRequest(new PayUrlCallback(this)).requestPayUrl(params);
                }

                // The detail is refreshed whether or not a pay URL was requested.
                refreshOrderDetail();
                break;

            case "od_cancel_on_error":
                ((NewOrderDetailView) getUI()).refreshButtonStates();
                ((NewOrderDetailView) getUI()).showCancelErrorMessage(event.value);
                break;

            case "od_get_order_cancel_reason_list":
                ((NewOrderDetailView) getUI()).showCancelReasons();
                break;

            case "od_cancel_on_end":
                ((NewOrderDetailView) getUI()).dismissCancelDialog();
                ((NewOrderDetailView) getUI()).showCancelResult(event.value);
                ((NewOrderDetailView) getUI()).delayRefresh(3000);
                break;

            case "do_get_direct":
                ((NewOrderDetailView) getUI()).requestDirect();
                break;

            case "do_get_direct_loop":
                ((NewOrderDetailView) getUI()).startPollingDirect();
                break;

            case "od_jump_to_cancel_progress":
                if (isShow()) {
                    JumpUtils.jumpToCancel(context, getOrderId(), "OrderDetailNew");
                }
                break;

            case "od_show_order_detail":
                // When AppUtil.isChaoPhraya() is true, the server buttons are replaced. A single
                // local button labelled with string ft and showLabelId 99 is added only when
                // idPymentType is 1 and orderStatusId is 3. Otherwise the list stays empty and
                // renderButtons draws nothing.
                if (AppUtil.isChaoPhraya()) {
                    OrderInfo orderInfo = getOrderInfo();
                    ArrayList<OrderOptButton> tmp = new ArrayList<>();
                    if (orderInfo != null && orderInfo.idPymentType == 1 && orderInfo.orderStatusId == 3) {
                        OrderOptButton b = new OrderOptButton();
                        b.canClick = "true";
                        b.colorType = 1;
                        b.showLabelId = 99;
                        b.showLabel = context.getString(R.string.ft);
                        tmp.add(b);
                    }
                    renderButtons(tmp);
                } else {
                    renderButtons(getOrderInfo().buttons);
                }
                ((NewOrderDetailView) getUI()).updateFloors(getPresaleInfo().getItemList());
                ((NewOrderDetailView) getUI()).refreshView();
                break;

            case "do_refresh_order_status":
                NewOrderDetailPresenter model = (NewOrderDetailPresenter) interactor;
                // Requests the lighter simpleOrderInfo, and OrderRefreshListener handles the
                // result.
                model.request("simpleOrderInfo", false, false, true, new OrderRefreshListener(model));
                break;

            case "od_jump_to_logistics_track":
                if (isShow()) {
                    JumpUtils.jumpToTrace(context, getOrderId(), "OrderDetailNew");
                }
                break;

            case "do_refresh_floor_o2o":
                locateO2OFloor();
                break;

            case "od_jump_to_product_detail":
                if (isShow()) {
                    // Product id, name and image come from the event extras under wareId, wareName
                    // and wareImg.
                    DeeplinkProductDetailHelper.startProductDetail(context, event.extras.getLong("wareId"), event.extras.getString("wareName"), event.extras.getString("wareImg"), "", new SourceEntity("oderMessage", null));
                }
                break;

        }
    }

    /**
     * With no floors yet, schedules a refresh in 1000 ms. Otherwise scrolls to the first
     * OrderO2OStateFloor, or does nothing if there is none. Any exception is printed and
     * swallowed.
     */
    private void locateO2OFloor() {
        try {
            ArrayList<BaseFloor2> itemList = getPresaleInfo().getItemList();
            if (itemList == null || itemList.size() <= 0) {
                ((NewOrderDetailView) getUI()).delayRefresh(1000);
            } else {
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i) instanceof OrderO2OStateFloor) {
                        ((NewOrderDetailView) getUI()).scrollToFloor(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(BaseEvent event) {
    }

    public void onEventMainThread(BaseEvent event) {
    }

    /**
     * Returns a ShareInfo2 whose fields stay null unless both order info and the ware list exist.
     * Title, image, id and quantity come from the first ware only, and member count, price and URL
     * come from the order.
     */
    public ShareInfo2 buildShareInfo() {
        ShareInfo2 info = new ShareInfo2();

        if (getOrderInfo() != null && getWareList() != null) {
            OrderInfo orderInfo = getOrderInfo();
            ArrayList<WareInfo> wareInfos = getWareList();
            if (wareInfos.size() > 0) {
                WareInfo wareInfo = wareInfos.get(0);
                if (wareInfo != null) {
                    info.title = wareInfo.getName();
                    info.imageUrl = wareInfo.imageUrl;
                    info.wareId = String.valueOf(wareInfo.getId());
                    info.num = String.valueOf(wareInfo.num);
                }
            }
            info.needMembers = orderInfo.needMembers;
            info.shareBuyPrice = orderInfo.shareBuyPrice;
            info.shareUrl = orderInfo.shareUrl;
        }
        return info;
    }

    /**
     * Does nothing without O2O order info. Otherwise it stores the new location status and scrolls
     * back to the O2O floor.
     */
    public void updateLocationStatus(int status) {
        if (getPresaleInfo().orderInfo != null && getPresaleInfo().orderInfo.o2OOrderInfo != null) {
            getPresaleInfo().orderInfo.o2OOrderInfo.locationStatus = status;
            locateO2OFloor();
        }
    }

    /**
     * Minimum gap in milliseconds between accepted chat clicks.
     */
    private int clickIntervalMs = 700;
    private long lastClickTime;

    private static final String COM_JD_START_DD_ORDERASK = "com.jd.start.dd.orderask";

    /**
     * All order data lives in the interactor's OrderDetailState. Every getter here reads through
     * it, so it reflects the most recent fetch.
     */
    public OrderDetailState getPresaleInfo() {
        return ((NewOrderDetailPresenter) this.interactor).getState();
    }

    public ArrayList<WareInfo> getWareList() {
        return getPresaleInfo().wareList;
    }

    public boolean hasO2OOrder() {
        return getPresaleInfo().orderInfo != null && getPresaleInfo().orderInfo.o2OOrderInfo != null;
    }

    /**
     * Records a pending action together with its type, for example 3 when confirmation fails.
     */
    public void setOrderFailedStatus(int status) {
        getPresaleInfo().actionPending = true;
        getPresaleInfo().actionType = status;
    }

    //广播监听下载完成
    BroadcastReceiver downloadReceiver = null;
    //下载器
    DownloadManager downloadManager = null;
    //唯一的标示
    long downloadId = -1;
    //下载文件存储路径
    String downloadDir = "";

    /**
     * Plain holder filled by buildShareInfo. Ware id and quantity are converted to strings there.
     */
    public class ShareInfo2 {
        public String title;
        public String imageUrl;
        public String wareId;
        public String needMembers;
        public String shareBuyPrice;
        public String num;
        public String shareUrl;
    }

    /**
     * Shows the e-voucher dialog only when attributesExt exists. Dismissing it with any button
     * schedules a page refresh after 3000 ms.
     */
    public void showVoucher() {
        if (getPresaleInfo().attributesExt != null) {
            EVoucherDialog dialog = new EVoucherDialog(context);
            dialog.setDismissListener(new EVoucherDialog.EVoucherDialogListener() {
                @Override
                public void onDismiss(int whichButton) {
                    ((NewOrderDetailView) getUI()).delayRefresh(3000);
                }
            });
            dialog.showVoucher(getPresaleInfo().attributesExt.e_voucher,getOrderId());
        }
    }
}
