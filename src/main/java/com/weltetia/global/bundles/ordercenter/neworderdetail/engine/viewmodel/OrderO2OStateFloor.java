/*
 * Binds the status card of an O2O order: a tip, a pickup code that opens a dialog, a message or
 * refund row, an address, a courier, up to two action buttons, and a map view. Each section whose
 * source field is empty is hidden. If orderInfo or its o2OOrderInfo is null, the whole card is
 * hidden. One image loader, created on the first bind, draws every icon. The map view is kept
 * after binding so that cancelTimer can stop its countdown and refresh timer. The buttons get the
 * activity that setActivity last stored.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.FloorHolder;
import app.order.holder.BaseFloor2;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;
import order.navigation.JumpUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.ordercenter.core.model.RefundMessageEntity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDGlobalDialogFactory;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.NewOrderDetailActivity;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorExtInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.view.OrderDetailO2OButton;
import com.weltetia.global.bundles.ordercenter.neworderdetail.view.OrderDetailO2OMapView;

import java.util.List;

public class OrderO2OStateFloor extends BaseFloor2 {

    /**
     * Assigned in onHandBusi; until the first full bind it is null and cancelTimer does nothing.
     */
    private OrderDetailO2OMapView flOrderO2oMap;
    private OrderInfo orderInfo;
    private OrderInfo.O2OOrderInfo o2OOrderInfo;
    private BannerImageLoader mDisplayImg;


    // 消息
    private String messageIcon;

    // 取消原因
    private String cancelIcon;

    /**
     * Passed to each action button on bind; it stays null unless setActivity is called.
     */
    public NewOrderDetailActivity mDetailActivity;

    /**
     * Both arguments may be null. If either orderInfo or its o2OOrderInfo is missing, onHandBusi
     * hides the whole card.
     */
    public OrderO2OStateFloor(int type,OrderInfo orderInfo, FloorExtInfo floorExtInfo){
        super(type);
        this.orderInfo = orderInfo;
        if (orderInfo != null) {
            o2OOrderInfo = orderInfo.o2OOrderInfo;
        }
        if (floorExtInfo != null) {
            messageIcon = floorExtInfo.lf_p1;
            cancelIcon = floorExtInfo.cf_p1;
        }
    }

    /**
     * Any exception from stopping the map's timers is caught and printed, so a caller of
     * cancelTimer never sees it.
     */
    public void cancelTimer() {
        try {
            if (flOrderO2oMap != null) {
                flOrderO2oMap.cancelCountdown();
                flOrderO2oMap.cancelRefreshTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandBusi(final FloorHolder holder, Bundle bundle) {
        // Hides the whole card root fp and binds nothing else.
        if (orderInfo == null || o2OOrderInfo == null) {
            holder.hideView(R.id.fp);
            return;
        }
        holder.setVisible(R.id.fp,true);
        // The same loader draws the message, address and courier icons below.
        if (mDisplayImg == null) {
            // 101: image display component
            mDisplayImg = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);
        }
        // 提示信息
        if (TextUtils.isEmpty(o2OOrderInfo.tipMessage)) {
            holder.hideView(R.id.nu);
        } else {
            holder.setVisible(R.id.nu,true);
            holder.setText(R.id.rq,o2OOrderInfo.tipMessage);
        }
        // 提货码
        if (TextUtils.isEmpty(o2OOrderInfo.pickupCodeValue)) {
            holder.hideView(R.id.nt);
        } else {
            holder.setVisible(R.id.nt,true);
            holder.setText(R.id.rp,o2OOrderInfo.pickupCodeTitle);
            holder.setText(R.id.ro,o2OOrderInfo.pickupCodeValue);
            // Each click inflates layout ab again and fills it with pickupCodeMessage and the
            // pickupCode image. It then shows it in a cancelable dialog whose single OK button
            // dismisses it.
            holder.getView(R.id.nt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = ImageUtil.inflate(holder.getContextSafe(),R.layout.ab,null);
                    ImageView image = view.findViewById(R.id.f9);
                    TextView content = view.findViewById(R.id.rn);
                    content.setText(o2OOrderInfo.pickupCodeMessage);
                    JDImageUtils.displayImage(o2OOrderInfo.pickupCode, image);

                    final JDDialog jdDialog = JDGlobalDialogFactory.Companion.getInstance().createJdDialogWithContentViewAndSingleButton(holder.getContextSafe(),null,null,view,"OK");
                    jdDialog.setOnPosButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (jdDialog != null && jdDialog.isShowing()) {
                                jdDialog.dismiss();
                            }
                        }
                    });
                    jdDialog.setCancelable(true);
                    jdDialog.show();
                }
            });

        }

        // A non-empty message wins over refunds, and its row opens the trace page. Otherwise only
        // the first refund entry is shown, with the cancel icon, and its row opens the cancel
        // page.
        if (!TextUtils.isEmpty(o2OOrderInfo.message)) {
            holder.setVisible(R.id.ns,true);
            holder.setText(R.id.rl,o2OOrderInfo.message);
            holder.setText(R.id.rm,o2OOrderInfo.messageTime);
            mDisplayImg.bind(messageIcon ,false, (ImageView)holder.getView(R.id.f8));
            holder.getView(R.id.ns).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jumpToTrace(holder.getContextSafe(),orderInfo.orderId,"OrderDetailNew");
                }
            });
        } else {
            List<RefundMessageEntity> RefundMessageList = o2OOrderInfo.refundMessage;
            if (RefundMessageList != null && RefundMessageList.size() > 0) {
                RefundMessageEntity entity = o2OOrderInfo.refundMessage.get(0);
                holder.setVisible(R.id.ns,true);
                holder.setText(R.id.rl,entity.message);
                holder.setText(R.id.rm,entity.time);
                mDisplayImg.bind(cancelIcon ,false, (ImageView) holder.getView(R.id.f8));
                holder.getView(R.id.ns).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.jumpToCancelByRouter(holder.getContextSafe(),orderInfo.orderId,"OrderDetailNew");
                    }
                });
            } else {
                holder.hideView(R.id.ns);
            }
        }

        //  取货地址
        if (!TextUtils.isEmpty(o2OOrderInfo.deliveryCustomerName)) {
            holder.setVisible(R.id.fr,true);
            holder.setVisible(R.id.ri,true);
            holder.setText(R.id.rh,o2OOrderInfo.deliveryCustomerName);
            holder.setText(R.id.ri,o2OOrderInfo.deliveryCustomerMobile);
            holder.setText(R.id.rg,o2OOrderInfo.deliveryCustomerAddress);
            mDisplayImg.bind(o2OOrderInfo.deliveryCustomerAddressIcon ,false, (ImageView)holder.getView(R.id.f5));
        } else if (!TextUtils.isEmpty(o2OOrderInfo.pickUpAddress)) {
            holder.setVisible(R.id.fr,true);
            holder.setText(R.id.rh,o2OOrderInfo.pickUpStoreName);
            holder.hideView(R.id.ri);
            holder.setText(R.id.rg,o2OOrderInfo.pickUpAddress);
            mDisplayImg.bind(o2OOrderInfo.pickUpIcon ,false, (ImageView)holder.getView(R.id.f5));
        } else {
            holder.hideView(R.id.fr);
        }

        // 配送员信息
        if (!TextUtils.isEmpty(o2OOrderInfo.deliveryMessage)) {
            holder.setVisible(R.id.fs,true);
            holder.setText(R.id.rk,o2OOrderInfo.deliveryName);
            holder.setText(R.id.rj,o2OOrderInfo.deliveryMessage);
            mDisplayImg.bind(o2OOrderInfo.deliveryLogo ,false, (ImageView)holder.getView(R.id.f6));
        } else {
            holder.hideView(R.id.fs);
        }

        // 操作按钮
        List<OrderInfo.O2OInfoButton> buttons = o2OOrderInfo.buttons;
        if (buttons != null && buttons.size() > 0) {
            holder.setVisible(R.id.fq,true);
            // With one button, a5 is hidden and only a4 is bound. With two or more, the first two
            // are bound to a4 and a5 and any further buttons are not shown.
            if (o2OOrderInfo.buttons.size() == 1) {
                holder.hideView(R.id.a5);
                OrderDetailO2OButton btn = (OrderDetailO2OButton) holder.getView(R.id.a4);
                btn.bind(mDetailActivity, o2OOrderInfo.buttons.get(0));
            } else {
                OrderDetailO2OButton btn1 = (OrderDetailO2OButton) holder.getView(R.id.a4);
                btn1.bind(mDetailActivity, o2OOrderInfo.buttons.get(0));
                OrderDetailO2OButton btn2 = (OrderDetailO2OButton) holder.getView(R.id.a5);
                btn2.bind(mDetailActivity, o2OOrderInfo.buttons.get(1));
            }
        } else {
            holder.hideView(R.id.fq);
        }
        // Looked up again on each bind and kept in the field so that cancelTimer reaches the view
        // from the latest bind.
        flOrderO2oMap = (OrderDetailO2OMapView) holder.convertView.findViewById(R.id.dt);
        // 查看物流
        if (orderInfo != null) {
            flOrderO2oMap.bindOrderInfo(orderInfo);
        }
    }

    /**
     * Stores the activity that onHandBusi passes to each O2O button; call it before binding.
     */
    public void setActivity(NewOrderDetailActivity mDetailActivity) {
        this.mDetailActivity = mDetailActivity;
    }
}
