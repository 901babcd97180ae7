/*
 * Turns the action code of an order-detail button into tracking events plus one of: a named
 * command run on the listener, a direct presenter call, a share, or a pay-page launch. The clicked
 * view is made unclickable while the action is handled. It becomes clickable again when the
 * delayed runnable, posted through the activity at the end, runs, which keeps repeated taps from
 * firing twice. Codes without a case only go through this click toggle.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.os.Bundle;
import android.view.View;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.global.bundles.ordercenter.OrderShareHelper;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;

import app.order.util.TrackingHelper;
import app.order.callback.ButtonActionListener;

public class OrderDetailNavigator extends BaseNavigator {

    public void handleButtonAction(NewOrderDetailActivity activity, View view, NewOrderDetailPresenter2 presenter,
                                   int action, String order, ButtonActionListener listener) {
        // A null listener ends handling before the view is disabled. This also applies to codes
        // that never use the listener, such as 101, 11, 16 and 99.
        if (listener == null) {
            return;
        }
        view.setClickable(false);
        switch (action) {

            //立即支付
            case 1:
                TrackingHelper.sendOrderMta(activity, 10, "Orderdetail_GotoPay", presenter.getOrderId(), "");
                listener.run("back_to_refresh");
                // The listener receives back_to_refresh before payment starts.
                presenter.payOrder();
                break;

            //再次购买
            case 2:
                // The label joins status and order id, e.g. status 4 and order 123 give "4_123".
                String price = presenter.getOrderStatusId() + "_" + presenter.getOrderId();
                TrackingHelper.sendOrderMta(activity, 10, "Orderdetail_BuyAgain_New", price, "");
                listener.run("buy_again");
                break;

            //确认收货
            case 5:
                TrackingHelper.sendOrderMta(activity, 10, "Orderdetail_TakeConfirm_New", presenter.getOrderId(), "");
                listener.run("do_confirm_goods");
                break;

            //go to 评价
            case 6:
                listener.run("go_to_review");
                break;

            //物流信息
            case 7:
                listener.run("go_to_logistics");
                break;

            //订单取消
            case 13:
                // Reuses the price variable declared in case 2 and appends order, e.g. "4_123_x".
                price = presenter.getOrderStatusId() + "_" + presenter.getOrderId() + "_" + order;
                TrackingHelper.sendOrderMta(activity, 10, "Orderdetail_Cancel_New", price, "");
                // Only clickability is restored later; the disabled state set here stays.
                view.setEnabled(false);
                listener.run("cancel_order");
                break;

            //申请退款
            case 14:
                listener.run("go_to_apply_for_refund");
                break;

            //补差
            case 15:
                TrackingHelper.sendOrderMta(activity, 10, "Orderdetail_RepairRefund_New", presenter.getOrderId(), "");
                listener.run("go_to_repair");
                break;

            //购物券
            case 101:
                presenter.showVoucher();
                break;

            // 提醒发货
            case 11:
                if (activity != null) {
                    // Requires the presenter's interactor to be a NewOrderDetailPresenter,
                    // otherwise the cast throws ClassCastException.
                    NewOrderDetailPresenter interactor = (NewOrderDetailPresenter) presenter.interactor;
                    interactor.request("reminder", true, true, true, new ReminderWordListener(interactor, activity));
                }
                break;

            //拼团分享
            case 16:
                // shareInfo is final so the anonymous channel listener can use it. Its wareId and
                // num form the tracking label, e.g. "88_2".
                final NewOrderDetailPresenter2.ShareInfo2 shareInfo = presenter.buildShareInfo();
                ShareUtil.OnChannelItemClickListener ml = new ShareUtil.OnChannelItemClickListener() {
                    @Override
                    public void onChannelClick(String type) {
                        OrderShareHelper.sendShareChannelEvent(activity, type, "OrderCenter_Detail_New", shareInfo.wareId + "_" + shareInfo.num);
                    }
                };

                OrderShareHelper.shareOrder(
                        activity,
                        shareInfo.title,
                        shareInfo.imageUrl,
                        shareInfo.needMembers,
                        shareInfo.shareBuyPrice,
                        shareInfo.shareUrl, ml);

                // Both events are sent right after shareOrder is called, whichever channel is
                // picked later.
                OrderShareHelper.sendOrderMtaEvent(activity, "Orderdetail_SharebuyInviteFriend", "OrderCenter_Detail_New", shareInfo.wareId + "_" + shareInfo.num);
                OrderShareHelper.sendOrderMtaEvent(activity, "Orderdetail_SharebuyShareExpo", "OrderCenter_Detail_New", shareInfo.wareId + "_" + shareInfo.num);

                break;

            //去支付页
            case 99:

                //获取订单信息
                OrderInfo orderinfo = presenter.getOrderInfo();

                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderinfo.orderId);
                // orderType is turned into a string by concatenating it with an empty string.
                bundle.putString("orderType", "" + orderinfo.orderType);
                bundle.putString("price", orderinfo.shouldPay);
                // Request code 100 identifies the pay page's result when it comes back to the
                // activity.
                DeepLinkCommonHelper.startActivityForResult(activity, "paypage", bundle, 100);
                break;
        }

        // Scheduled through the activity with 1000 as the delay, restoring clickability for every
        // code that got past the listener check.
        activity.post(new Runnable() {
            @Override
            public void run() {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
            }
        }, 1000);
    }
}
