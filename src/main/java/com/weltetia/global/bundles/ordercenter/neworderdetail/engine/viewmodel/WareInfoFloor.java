/*
 * Renders one purchased item on the order detail page: image, title with optional dynamic icons,
 * attributes, price and an after-sale button. The last item also gets an e-voucher card and a
 * contact-support row. The constructor copies fields from WareInfo and FloorExtInfo, and each
 * onHandBusi stores the order id and status from its extras in mOrderId and mOrderStatusId. Two
 * ButtonActionListener instances turn JumpHandler commands into OrderEvent posts on the JumpUtils
 * event bus, reading mOrderId when they run. The image loader and both jump handlers are created
 * lazily from ComponentRegistry and then reused.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.callback.ButtonActionListener;
import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;
import app.order.item.JumpHandler;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jd.lib.ordercenter.core.model.AttributesExt;
import com.jd.lib.ordercenter.core.model.EVoucherInfo;
import com.jd.lib.ordercenter.core.model.WareInfo;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.global.bundles.ordercenter.common.SpanHelper;
import com.weltetia.global.bundles.ordercenter.dialog.EVoucherDialog;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorExtInfo;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;
import com.weltetia.jdsdk.utils.AppUtil;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.List;

import order.navigation.JumpUtils;

public class WareInfoFloor extends BaseFloor2 {
    public String imageUrl;
    public String wareName;
    public long wareId;
    public String wareUrl;
    public int wareOpType;
    public String propertyExt;
    public String jdPriceShow;
    public String addCartTitle;
    public int addCartOpType;
    public String addCartUrl;
    public int addCartState;
    public String repairTitle;
    public int repairOpType;
    public String repairUrl;
    public String refundOrderButtonText;
    public int repairState;
    public List<String> dynamicIcons;
    /**
     * Only when this is true does onHandBusi show the voucher card and the support row; otherwise
     * it hides them.
     */
    public boolean isLast;
    public String supporterIcon;
    public String contactSupporter;
    public int imOpType;
    public String imUrl;
    public String phone;
    /**
     * May be null. A null value or a null e_voucher hides the voucher card and makes
     * getEVoucherMessage return an empty string.
     */
    public AttributesExt attributesExt;

    public WareInfoFloor(int id, WareInfo wareInfo, FloorExtInfo floorExtInfo, AttributesExt attributesExt) {
        super(id);
        imageUrl = wareInfo.imageUrl;
        wareName = wareInfo.getName();
        wareId = wareInfo.wareId;
        wareUrl = wareInfo.wareUrl;
        wareOpType = wareInfo.wareOpType;
        propertyExt = wareInfo.propertyExt;
        jdPriceShow = wareInfo.getJdPriceForShow();
        addCartTitle = floorExtInfo.addCartTitle;
        addCartOpType = wareInfo.addCartOpType;
        addCartUrl = wareInfo.addCartUrl;
        addCartState = wareInfo.addCartState;

        repairTitle = floorExtInfo.repairTitle;
        repairOpType = wareInfo.repairOpType;
        repairUrl = wareInfo.repairUrl;
        refundOrderButtonText = wareInfo.refundOrderButtonText;
        repairState = wareInfo.repairState;

        dynamicIcons = wareInfo.dynamicIcons;
        isLast = wareInfo.isLast;
        supporterIcon = floorExtInfo.cdf_p1;
        contactSupporter = floorExtInfo.cdf_p2;
        imOpType = floorExtInfo.cdf_p2OpType;
        imUrl = floorExtInfo.cdf_p2JumpUrl;
        phone = floorExtInfo.cdf_p3;
        this.attributesExt = attributesExt;
    }

    /**
     * Set on every onHandBusi and read later by the callbacks and the jump parameters. Before the
     * first bind, mOrderId is null.
     */
    private int mOrderStatusId;
    private String mOrderId;

    /**
     * Handles commands from the item's JumpHandler. "send_event" posts od_jump_to_product_detail
     * with the ware id, name and image in its extras, and "refresh" posts od_need_refresh with
     * refresh=true. Any other command is ignored.
     */
    private final ButtonActionListener mTaskCallBack = new ButtonActionListener() {
        @Override
        public void run(String command) {
            switch (command) {
                case "send_event":
                    OrderEvent orderEvent = new OrderEvent("od_jump_to_product_detail", mOrderId);
                    Bundle args = new Bundle();
                    args.putLong("wareId", wareId);
                    args.putString("wareName", wareName);
                    args.putString("wareImg", imageUrl);
                    orderEvent.extras = args;
                    JumpUtils.getEventBus().post(orderEvent);
                    break;
                case "refresh":
                    OrderEvent refreshEvent = new OrderEvent("od_need_refresh", mOrderId);
                    Bundle refreshArgs = new Bundle();
                    refreshArgs.putBoolean("refresh", true);
                    refreshEvent.extras = refreshArgs;
                    JumpUtils.getEventBus().post(refreshEvent);
                    break;
            }
        }
    };

    private JumpHandler mJumpDongdongHolder;
    private JumpHandler mJumpHolder;
    /**
     * Uses the same command scheme for the support row's handler, except that "send_event" posts
     * od_jump_to_im carrying contactSupporter and the order id.
     */
    private final ButtonActionListener mTaskDongdongCallBack = new ButtonActionListener() {
        @Override
        public void run(String command) {
            switch (command) {
                case "send_event":
                    OrderEvent orderEvent = new OrderEvent("od_jump_to_im", contactSupporter, mOrderId);
                    JumpUtils.getEventBus().post(orderEvent);
                    break;
                case "refresh":
                    OrderEvent refreshEvent = new OrderEvent("od_need_refresh", mOrderId);
                    Bundle refreshArgs = new Bundle();
                    refreshArgs.putBoolean("refresh", true);
                    refreshEvent.extras = refreshArgs;
                    JumpUtils.getEventBus().post(refreshEvent);
                    break;
            }
        }
    };

    private BannerImageLoader mDisplayImg;

    /**
     * Builds the validity line from the voucher state. States -1 and 1 give the R.string.gl text
     * plus "start-expire". State 2 also appends a comma, the R.string.gj text and the verify time.
     * Any other state, a null context or a missing voucher gives "". For example, state 1 with
     * start A and expire B yields the gl text followed by "A-B".
     */
    private String getEVoucherMessage(Context context) {
        String message = "";
        if (context != null && attributesExt != null && attributesExt.e_voucher != null) {
            switch (attributesExt.e_voucher.state) {
                case -1:
                case 1:
                    message = context.getString(R.string.gl) + attributesExt.e_voucher.startTime + "-" + attributesExt.e_voucher.expireTime;
                    break;
                case 2:
                    message = context.getString(R.string.gl) + attributesExt.e_voucher.startTime + "-" + attributesExt.e_voucher.expireTime + "," +
                            context.getString(R.string.gj) + attributesExt.e_voucher.verifyTime;
                    break;
            }
        }
        return message;
    }

    @Override
    public void onHandBusi(final FloorHolder holder, Bundle extras) {
        if (extras == null) {
            return;
        }
        // No default is given, so a missing status reads as 0.
        mOrderStatusId = extras.getInt("order_status_id");
        mOrderId = extras.getString("order_id", "");

        if (mDisplayImg == null) {
            mDisplayImg = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);
        }
        mDisplayImg.bind(imageUrl, true, (ImageView) holder.getView(R.id.sa));

        holder.setText(R.id.sc, wareName);
        holder.setText(R.id.sg, propertyExt);
        holder.setText(R.id.sd, jdPriceShow);
        FontsUtil.changeTextFont((TextView) holder.getView(R.id.sd), 4097);
        TextView btAfterSale = (TextView) holder.getView(R.id.se);
        LinearLayout itemView = (LinearLayout) holder.getView(R.id.sf);
        // The after-sale row appears only when both repairUrl and the button text are non-empty,
        // and its button then opens repairUrl as a web page.
        if (!TextUtils.isEmpty(repairUrl) && !TextUtils.isEmpty(refundOrderButtonText)) {
            itemView.setVisibility(View.VISIBLE);
            btAfterSale.setText(refundOrderButtonText);
            btAfterSale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.openWeb(holder.getContextSafe(), repairUrl);
                }
            });
        } else {
            itemView.setVisibility(View.GONE);
        }
        TextView wareTitleTextView = (TextView) holder.getView(R.id.sc);

        // When there is at least one icon, this replaces the plain title set above with a
        // spannable built from the icons and the name.
        if (dynamicIcons != null && dynamicIcons.size() > 0) {
            wareTitleTextView.setText(UnIconConfigHelper.getSpanableString(dynamicIcons, wareName, wareTitleTextView));
        } else {
            wareTitleTextView.setText(wareName);
        }
        if (mJumpHolder == null) {
            mJumpHolder = (JumpHandler) ComponentRegistry.getInstance().createHolder(100);
        }
        // The item area jumps according to wareOpType and wareUrl and reports commands back
        // through mTaskCallBack. setParams passes the tracking key and a value such as "42_3_77"
        // for wareId 42, status 3 and order id "77".
        mJumpHolder.bind(holder.getView(R.id.sb), wareOpType, wareUrl, mTaskCallBack);
        mJumpHolder.setParams("Orderdetail_Product_New", wareId + "_" + mOrderStatusId + "_" + mOrderId, "");

        if (isLast) {
            if (attributesExt != null && attributesExt.e_voucher != null) {
                holder.setVisible(R.id.s_, true);
                ConstraintLayout frameLayout = (ConstraintLayout) holder.getView(R.id.s_);
                TextView tvStatus = (TextView) holder.getView(R.id.r1);
                TextView tvTips = (TextView) holder.getView(R.id.r2);
                // State 1 gets the first background, text colour and status drawable, plus the
                // tips with the day count highlighted inside timeTip. Every other state uses the
                // second set and hides both R.id.qz and the tips.
                if (attributesExt.e_voucher.state == 1) {
                    frameLayout.setBackgroundResource(R.drawable.an);
                    tvStatus.setTextColor(Color.parseColor("#FA2C19"));
                    tvStatus.setBackgroundResource(R.drawable.bt);
                    holder.setVisible(R.id.qz, true);
                    holder.setVisible(R.id.r2, true);
                    tvTips.setText(SpanHelper.highlightText(attributesExt.e_voucher.timeTip, "" + attributesExt.e_voucher.days));
                } else {
                    frameLayout.setBackgroundResource(R.drawable.am);
                    tvStatus.setTextColor(Color.parseColor("#808080"));
                    tvStatus.setBackgroundResource(R.drawable.bs);
                    holder.setVisible(R.id.qz, false);
                    holder.setVisible(R.id.r2, false);
                }
                // The listener reads attributesExt at tap time. The config default is "0", so when
                // the key is unset, a state-1 voucher opens no dialog, while other states always
                // open it.
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // redeem dialog for a valid voucher is switched off by remote config
                        if ("0".equals(JDMobileConfigUtils.getConfig("lastVersion", "EVoucherOrderRedeemDisplay", "0")) && attributesExt.e_voucher.state == 1) {
                            return;
                        }
                        EVoucherDialog dialog = new EVoucherDialog(v.getContext());
                        // Every dismissal, whatever its mode, posts do_refresh_orderdetail for the
                        // current order id.
                        dialog.setDismissListener(new EVoucherDialog.EVoucherDialogListener() {
                            @Override
                            public void onDismiss(int mode) {
                                JumpUtils.getEventBus().post(new OrderEvent("do_refresh_orderdetail", mOrderId));
                            }
                        });
                        dialog.showVoucher(attributesExt.e_voucher, mOrderId);
                    }
                });
                tvStatus.setText(attributesExt.e_voucher.stateName);
                TextView tvMsg = (TextView) holder.getView(R.id.r0);
                tvMsg.setText(getEVoucherMessage(holder.getContextSafe()));
            } else {
                holder.hideView(R.id.s_);
            }
            // The support row needs a non-empty contactSupporter and AppUtil.isChaoPhraya()
            // returning false; otherwise both of its views are hidden.
            if (!TextUtils.isEmpty(contactSupporter) && !AppUtil.isChaoPhraya()) {
                holder.setVisible(R.id.s9, true);
                // A remote value of "0", which is also the default when the key is unset, hides
                // R.id.sm while the row stays visible.
                if ("0".equals(JDMobileConfigUtils.getConfig("lastVersion", "OrderDongDongDisplay", "0"))) {
                    holder.setVisible(R.id.sm, false);
                } else {
                    holder.setVisible(R.id.sm, true);
                }
                holder.setTextOrHide(R.id.ls, contactSupporter);
                TextView tv = (TextView) holder.getView(R.id.ls);
                Drawable d = UnIconConfigHelper.getDrawable(supporterIcon);

                // The icon is sized to a 20dp square, and the IM handler is bound only when both
                // the text view and the drawable exist. setCompoundDrawables uses these explicit
                // bounds, not intrinsic ones.
                if (tv != null && d != null) {
                    d.setBounds(0, 0, DPIUtil.dip2px(20), DPIUtil.dip2px(20));
                    tv.setCompoundDrawables(d, null, null, null);
                    if (mJumpDongdongHolder == null) {
                        mJumpDongdongHolder = (JumpHandler) ComponentRegistry.getInstance().createHolder(100);
                    }
                    // bindWithTarget receives imOpType, imUrl and phone, and routes its commands
                    // to mTaskDongdongCallBack.
                    mJumpDongdongHolder.bindWithTarget(holder.getView(R.id.sm), imOpType, imUrl, phone, mTaskDongdongCallBack);
                }
            } else {
                holder.hideView(R.id.s9);
                holder.hideView(R.id.sm);
            }
        } else {
            // Items that are not last hide the support and voucher views, so those views appear
            // only under the final item.
            holder.hideView(R.id.s9);
            holder.hideView(R.id.sm);
            holder.hideView(R.id.s_);
        }
    }
}
