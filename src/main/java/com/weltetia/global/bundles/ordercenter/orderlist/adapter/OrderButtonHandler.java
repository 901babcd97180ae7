/*
 * Specialises OrderListAdapter for the order list screen. It turns the adapter's hooks into
 * tracking events, the share sheet, the confirm-receipt flow, payment launch, shop navigation and
 * order removal. Behaviour for a button is chosen by its showLabelId. Network results are posted
 * back to activity2 before any UI work. Confirmed receipts are reported to the list fragment
 * through refreshCallback, while removals go through the presenter.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.ordercenter.core.model.DialogTextEntity;
import com.jd.lib.ordercenter.core.model.Order;
import com.jd.lib.ordercenter.core.model.OrderOptButton;
import com.jd.lib.ordercenter.core.model.WareInfo;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.global.bundles.ordercenter.OrderShareHelper;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.PayParam;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.entity.PayUrlEntity;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity.IOrderListActivity;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.fragment.OrderListFragment;
import com.weltetia.global.bundles.ordercenter.network.interactor.PayUrlRequest;
import com.weltetia.global.bundles.ordercenter.presenter.OrderListPresenter;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.widget.JDToast;
import com.weltetia.jdsdk.widget.ToastUtils;

import app.order.util.TrackingHelper;
import order.interactor.PayUrlCallback;
import order.navigation.CartHelper;
import order.navigation.JumpUtils;
import a.a.a.a.text.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderButtonHandler extends OrderListAdapter {
    /**
     * Source of the cached call config and dialog texts, and the target of order removal.
     */
    private OrderListPresenter presenter;
    private OrderListCallback refreshCallback;
    /**
     * Status code derived from the page code. Every tracking call in this class passes it as the
     * page id.
     */
    private int trackId;
    /**
     * Both exposure flags start true and are cleared after their first event. As a result,
     * bindButton reports each of these two exposures once per handler, however often rows are
     * rebound.
     */
    private boolean takeConfirmExpo = true;
    private boolean payExpo = true;

    /**
     * The call config is read from presenter.orderCache before anything else, so presenter must
     * not be null. The selected order id seeds both selectedId and currentId. The source entity
     * tags buy-again actions.
     */
    public OrderButtonHandler(IOrderListActivity parent, List<Order> orders, String pageCode, String pageName, OrderListPresenter presenter, OrderListCallback refreshCallback, long selectedOrderId) {
        super(parent, orders, pageCode, pageName, presenter.orderCache.getCallConfig());
        trackId = TrackingHelper.statusCode(pageCode);
        this.sourceEntity = new SourceEntity("OrderList_BuyAgain", "");
        this.presenter = presenter;
        this.refreshCallback = refreshCallback;
        this.selectedId = selectedOrderId;
        this.currentId = selectedOrderId;
    }

    /**
     * Runs the base redirect, then records this order as the last one acted on.
     */
    @Override
    protected void handleRedirect(Order order) {
        super.handleRedirect(order);
        this.lastOrderId = order.orderId;
    }

    @Override
    protected void onBeforeOpen(Order order) {
        TrackingHelper.sendOrderMta(activity2.getThisActivity(), trackId, "OrderList_OrderDetail", "", order.getOrderStatus());
    }

    /**
     * Chooses the action by the button's label id. Labels 5, 7 and 2 only send click events. Label
     * 16 also opens the share sheet. Any other label does nothing here.
     */
    @Override
    protected void onOptButtonClick(Order order, OrderOptButton button) {
        switch (button.showLabelId) {
            case 5:
                TrackingHelper.sendOrderMta(activity2.getThisActivity(), trackId, "OrderList_TakeConfirm", String.valueOf(order.orderStatusId), "");
                break;
            case 7:
                TrackingHelper.sendOrderMta(activity2.getThisActivity(), trackId, "OrderList_OrderFollow", "", "");
                break;
            case 2:
                // SKU ids of the order joined by '#'
                String skuIds = "";
                ArrayList<WareInfo> wareInfos = order.wareInfoArrayList;
                if (wareInfos != null && wareInfos.size() != 0) {
                    // If the ware list is null or empty, skuIds stays empty and the label reads
                    // like "22__1001".
                    StringBuilder skuBuilder = new StringBuilder(JsonUtils.startBuilder("").append(wareInfos.get(0).getId()).toString());
                    for (int index = 1; index < wareInfos.size(); index++) {
                        skuBuilder.append(JsonUtils.startBuilder("#").append(wareInfos.get(index).getId()).toString());
                    }
                    skuIds = skuBuilder.toString();
                }
                // The label has the form orderType_skuIds_orderId. For example, type 22 with SKUs
                // 11 and 33 on order 1001 gives "22_11#33_1001".
                TrackingHelper.sendOrderMta(activity2.getThisActivity(), trackId, "OrderList_BuyAgain", order.orderType + "_" + skuIds + "_" + order.orderId, order.getOrderStatus());
                break;
            // Share-buy. The first ware's name and image fill the share card. Both stay empty when
            // the ware list is null or empty, or when its first entry is null. Channel picks are
            // tracked through ShareChannelListener.
            case 16:
                String pic = "";
                String name = "";
                if (!(order.wareInfoArrayList == null || order.wareInfoArrayList.isEmpty() || order.wareInfoArrayList.get(0) == null)) {
                    name = order.wareInfoArrayList.get(0).getName();
                    pic = order.wareInfoArrayList.get(0).imageUrl;
                }
                OrderShareHelper.shareOrder(activity2, name, pic, order.needMembers, order.shareBuyPrice, order.shareUrl, new ShareChannelListener(this));
                OrderShareHelper.sendCommonEvent(activity2, "OrderList_SharebuyShareExpo", "OrderCenter_List");
                OrderShareHelper.sendCommonEvent(activity2, "OrderList_SharebuyInviteFriend", "OrderCenter_List");
                break;
        }
    }

    /**
     * Called as each button is bound. Label 16 sends its exposure on every bind, while labels 5
     * and 1 are limited by the one-shot flags.
     */
    @Override
    protected void bindButton(Order order, OrderOptButton button) {
        switch (button.showLabelId) {
            case 5:
                if (takeConfirmExpo) {
                    TrackingHelper.sendOrderMta(activity2.getThisActivity(), trackId, "OrderList_TakeConfirmExpo", "", "");
                    takeConfirmExpo = false;
                }
                break;
            case 1:
                if (payExpo) {
                    TrackingHelper.sendOrderMta(activity2.getThisActivity(), trackId, "OrderList_GotoPayExpo", "", "");
                    payExpo = false;
                }
                break;
            case 16:
                OrderShareHelper.sendCommonEvent(activity2, "OrderList_SharebuyInviteFriendExpo", "OrderCenter_List");
                break;
        }
    }

    /**
     * Confirm-receipt flow. It shows a two-button dialog whose title and button texts default to
     * string resources. Any non-empty text in the cached dialog entity replaces the matching
     * default. A null entity keeps all three defaults.
     */
    @Override
    protected void onOrderIdAction(String orderId) {
        Context context = activity2.getThisActivity();
        DialogTextEntity dialogEntity = presenter.orderCache.getDialogEntity();
        String title = context.getString(R.string.order_confirm_receipt_title);
        String cancel = context.getString(R.string.order_confirm_receipt_cancel);
        String sure = context.getString(R.string.order_confirm_receipt_sure);
        if (dialogEntity != null) {
            if (!TextUtils.isEmpty(dialogEntity.title)) {
                title = dialogEntity.title;
            }
            if (!TextUtils.isEmpty(dialogEntity.cancelText)) {
                cancel = dialogEntity.cancelText;
            }
            if (!TextUtils.isEmpty(dialogEntity.sureText)) {
                sure = dialogEntity.sureText;
            }
        }
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(context, title, cancel, sure);
        // Tracks status "0" and closes the dialog without sending any request.
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                TrackingHelper.sendOrderMta(activity2.getThisActivity(), trackId, "OrderList_ReceivedStatus", "0", "");
                dialog.dismiss();
            }
        });
        // 按钮二点击事件添加到此处
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                // Tracks status "1", then queues the "confirm" call for this order id. The request
                // exists only once the user agrees.
                dialog.dismiss();
                TrackingHelper.sendOrderMta(activity2.getThisActivity(), trackId, "OrderList_ReceivedStatus", "1", "");

                HttpSetting httpSetting = JsonUtils.createHttpSetting(true);
                httpSetting.setHost(CartHelper.getOrderCenterHost());
                httpSetting.setFunctionId("confirm");
                httpSetting.putJsonParam("orderId", orderId);
                httpSetting.setListener(new HttpGroup.OnCommonListener() {
                    @Override
                    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                    }

                    @Override
                    public void onEnd(HttpResponse httpResponse) {
                        // A body whose flag is not true is a refused receipt, reported as a failure.
                        if (!httpResponse.getFastJsonObject().optBoolean("flag")) {
                            // Passing null reuses the failure toast path. onError never reads its
                            // argument, so the null is harmless.
                            onError(null);
                            return;
                        }
                        // On success, action code 3 and the order id go to the fragment on the UI
                        // thread. Because of the cast, a non-null refreshCallback must be an
                        // OrderListFragment.
                        OrderButtonHandler.this.activity2.post(new Runnable() {
                            @Override
                            public void run() {
                                if (refreshCallback != null) {
                                    ((OrderListFragment) refreshCallback).onOrderActionResult(3, orderId);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final HttpError error) {
                        // Posted to activity2 so that the failure toast is built on the UI thread.
                        OrderButtonHandler.this.activity2.post(new Runnable() {
                            @Override
                            public void run() {
                                JDToast jdToast = new JDToast(activity2.getThisActivity(), (byte) 1);
                                jdToast.setImage((byte) 1);
                                jdToast.setText(activity2.getThisActivity().getString(R.string.order_confirm_receipt_failure));
                                jdToast.show();
                            }
                        });
                    }
                });
                httpSetting.setNotifyUser(true);
                activity2.getHttpGroupaAsynPool().add(httpSetting);
            }
        });
        dialog.show();
    }

    /**
     * Go-to-pay. It always tracks the click. Only when the order has a non-empty amount to pay
     * does it show progress and request a pay URL. That request carries the order's id, amount,
     * pay order type, step type and expiry. lastOrderId is set in either case.
     */
    @Override
    public void onDefaultAction(Order order) {
        TrackingHelper.sendOrderMta(activity2.getThisActivity(), trackId, "OrderList_GotoPay", order.orderType + "_" + order.orderId, "");
        String shouldPay = order.getShouldPay();
        if (!TextUtils.isEmpty(shouldPay)) {
            presenter.getUI().showProgress();
            PayParam payParam = new PayParam();
            payParam.OrderId = order.getOrderId();
            payParam.FactPrice = shouldPay;
            payParam.OrderType = String.valueOf(order.payOrderType);
            payParam.payStepType = order.payStepType;
            payParam.OrderExpTime = order.getPayEndTime();
            PayUrlRequest payUrlRequest = new PayUrlRequest(new PayUrlCallback() {
                @Override
                public void onResult(Object data) {
                    PayUrlEntity payUrlEntity = (PayUrlEntity) data;
                    // Progress is hidden for every result code. Code 3 opens the cashier with the
                    // returned URL, or shows the paying-error toast if the URL is empty. Code 4
                    // shows the same toast. Other codes do nothing more.
                    int code = payUrlEntity.getResultCode();
                    presenter.getUI().hideProgress();
                    switch (code) {
                        case 3:
                            if (!TextUtils.isEmpty(payUrlEntity.payUrl)) {
                                JumpUtils.openCashierDesk(order.getOrderId(), payUrlEntity.payUrl);
                            } else {
                                ToastUtils.showToastInCenter(StringUtil.getString(R.string.orderList_paying_error));
                            }
                            break;
                        case 4:
                            ToastUtils.showToastInCenter(StringUtil.getString(R.string.orderList_paying_error));
                            break;
                        default:
                            break;
                    }
                }
            });
            payUrlRequest.requestPayUrl(payParam);
        }
        lastOrderId = order.getOrderId();
    }

    /**
     * Sends the same tracking event as a label-7 button click.
     */
    @Override
    protected void onRefresh() {
        TrackingHelper.sendOrderMta(activity2.getThisActivity(), trackId, "OrderList_OrderFollow", "", "");
    }


    /**
     * Calls listView.onCancel when a listView exists, then asks the presenter to remove the order.
     * DeleteOrderListener reaches this after the server confirms a recycle.
     */
    @Override
    protected void onOrderSelected(Order order) {
        if (listView != null) {
            listView.onCancel();
        }
        presenter.removeOrder(order);
    }


    /**
     * Shop jump. It requires canGoToShop plus a non-empty shopUrl and shopUrlType. Otherwise it
     * falls back to the normal redirect and records lastOrderId.
     */
    @Override
    protected void onOrderExtra(Order order) {
        if (order.canGoToShop && !TextUtils.isEmpty(order.shopUrl) && !TextUtils.isEmpty(order.shopUrlType)) {
            Uri uri = Uri.parse(order.shopUrl);
            if (uri != null) {
                // Type "0" opens the URL as a web page. Type "2" dispatches it as an app-jump
                // intent. Type "1" opens the shop by vender and shop id. Any other type does
                // nothing.
                if ("0".equals(order.shopUrlType)) {
                    JumpUtils.openWeb(activity2, uri.toString());
                } else if ("2".equals(order.shopUrlType)) {
                    Intent intent = new Intent();
                    intent.setData(uri);
                    OpenAppJumpController.dispatchJumpRequest(activity2, intent);
                } else if ("1".equals(order.shopUrlType)) {
                    JumpUtils.openShop(activity2, order.venderId + "", order.shopId);
                }
            }
        } else {
            super.handleRedirect(order);
            this.lastOrderId = order.orderId;
        }

    }
}
