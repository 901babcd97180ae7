/*
 * Builds the header floor of an order detail screen from an order record and its floor settings:
 * the status line, check code, payment countdown, deposit bars with a prompt, the latest logistics
 * message, a refund message and the receiver block. The constructor copies everything it needs
 * into public fields. `setRemainTime` must be called before `onHandBusi` binds the views: it
 * supplies the countdown length and the activity that button actions go through. During binding, a
 * positive remaining time builds a countdown drawable and a one-second timer that redraws it. When
 * the timer finishes, it posts an order-detail refresh event. `cancelTimer` and `setRemainTime`
 * with a non-positive value stop that timer.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.util.TrackingHelper;
import app.order.callback.ButtonActionListener;
import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;
import com.jd.lib.ordercenter.core.ui.CountdownDrawable;
import com.weltetia.global.bundles.ordercenter.common.BitmapLoader;
import com.weltetia.global.bundles.ordercenter.common.FitBitmapDrawable;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;
import order.navigation.CartHelper;
import order.navigation.JumpUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.ordercenter.core.model.CallConfig;
import com.jd.lib.ordercenter.core.model.RefundMessageEntity;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.NewOrderDetailActivity;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorExtInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.PreSellBar;
import com.weltetia.global.sdk.ui.title.theme.ThemeTitleHelper;
import com.weltetia.jdsdk.utils.AppUtil;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderStateFloor extends BaseFloor2 {
    private static final int ONE_MIN = 1000 * 60; // 1分钟
    /**
     * Maps the two action strings used by the top-right button onto the activity. Both branches do
     * nothing while `mDetailActivity` is null, and only `setRemainTime` or a direct write to the
     * public field sets it. For `back_to_refresh`, `needRefresh` is raised before the presenter
     * reloads the order. Any other string is ignored.
     */
    private final ButtonActionListener mTaskCallBack = new ButtonActionListener() {
        @Override
        public void run(String buttonAction) {
            switch (buttonAction) {
                case "buy_again":
                    if (null != mDetailActivity) {
                        mDetailActivity.buyAgain();
                    }
                    break;
                case "back_to_refresh":
                    if (null != mDetailActivity) {
                        mDetailActivity.needRefresh = true;
                        mDetailActivity.getPresenter().refreshOrderDetail();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Starts at -1, but the constructor always overwrites it with the order's status id. The
     * receiver block compares it with 6 to decide visibility.
     */
    public int orderStatusFloorId = -1;
    public String orderStatusIcon; // 订单状态icon
    public String orderStatus; // 订单状态描述
    /**
     * Set through `setShowNotice`. When true, view `ma` gets a 150 dp top margin; otherwise it
     * gets 68 dp.
     */
    public boolean isNotice = false;
    /**
     * The countdown text falls back to this value. When it is empty, `onHandBusi` re-anchors view
     * `m3` next to the status or check-code text.
     */
    public String remainText;
    /**
     * Shown instead of `remainText` only when both this and `dayString` are non-empty (day mode,
     * see `isShowCountDownDay`).
     */
    public String remainText2;
    public String dayString; // 天
    public String refundPointsText; // 返现XXX分

    public String shouldPayText; // 待支付
    public String checkCode; // 验证码

    /**
     * One timer per floor. `startCountDown` creates it lazily and `cancelTimer` sets it to null.
     * Every call uses time key 1.
     */
    private MyCountdownTimer countdownTimer;
    /**
     * Kept across binds so the timer and the view background share one instance. It is set to null
     * when `setRemainTime` gets a non-positive value, so the next positive bind builds a new one.
     */
    private CountdownDrawable dateDrawable;
    private SimpleDraweeView jdBeanNumIcon;

    public String floorBg; // 背景图URL
    public NewOrderDetailActivity mDetailActivity;
    public String refundPointsIcon; // 返现积分图标

    /**
     * Created on first bind from component registry type 101 and reused for every image bound in
     * this floor.
     */
    private BannerImageLoader mDisplayImg;
    public OrderInfo.OrderBuyAgain topOperateButton; // 右上角按钮
    /**
     * "1" makes the top-right button refresh the order and "2" makes it buy again. Any other
     * value, or null, makes a click do nothing.
     */
    public String showLabelId; //右上角按钮类型

    public ArrayList<PreSellBar> preSellBars; // 定金条
    public String orderId;
    public String yushouPromptMsg; // 预售提示
    public String icon; // 物流图标

    // 物流信息
    public String transportMessage;
    public String transportTimestamp;

    public String cancelIcon; // 取消icon
    public String cancelText;
    public String cancelStatus;

    public List<RefundMessageEntity> refundMessage;

    public String receiverIcon;
    public String receiverName;
    public String receiverMobile;
    public String receiverAds;
    public String email;
    public String postCode;
    /**
     * Milliseconds left on the countdown. It is written by `setRemainTime` and by each timer tick,
     * and set to -1 when the timer finishes. Only values above zero show a countdown.
     */
    private long remainTime = 0;
    public String expectOutboundTime; // 预计出库时间
    public String expectDeliveryTime;  // 预计收货时间

    public String yushouOrder;
    public String yushouPayType;

    /**
     * Both arguments are dereferenced directly, so neither may be null. Order-level values come
     * from `orderInfo` and display strings and icons from `floorExtInfo`.
     */
    public OrderStateFloor(int type, OrderInfo orderInfo, FloorExtInfo floorExtInfo) {
        super(type);
        this.orderStatusIcon = floorExtInfo.osf_p11;
        this.orderStatus = orderInfo.orderStatusShow;
        this.orderId = orderInfo.orderId;

        this.remainText = floorExtInfo.osf_p3;

        this.remainText2 = floorExtInfo.osf_p6;
        this.dayString = floorExtInfo.osf_p6DayTitle;

        this.shouldPayText = floorExtInfo.osf_p5;

        // Prefix and value are joined only when non-empty. Prefix "No." with value "123" gives
        // "No.123"; if both are empty the check code is "", which the bind step treats as absent.
        String checkCodePrefix = floorExtInfo.osf_p8;
        String checkCodeValue = orderInfo.checkCode;
        String checkcode = "";
        if (!TextUtils.isEmpty(checkCodePrefix)) {
            checkcode = checkcode + checkCodePrefix;
        }
        if (!TextUtils.isEmpty(checkCodeValue)) {
            checkcode = checkcode + checkCodeValue;
        }
        this.checkCode = checkcode;

        this.floorBg = floorExtInfo.osf_p10;

        // Points text is kept only for status id 5. For any other status it becomes "", which
        // makes `onHandBusi` hide both the text and its icon.
        this.refundPointsText = (orderInfo.orderStatusId == 5) ? orderInfo.refundPointsText : "";

        this.expectOutboundTime = orderInfo.expectOutboundTime;
        this.expectDeliveryTime = orderInfo.expectDeliveryTime;

        // 如果有右上角按钮时，记录按钮类型
        this.topOperateButton = orderInfo.topOperateButton;
        // `showLabelId` is taken only when the button and its id are both present. Otherwise it
        // stays null and button clicks have no effect.
        if (this.topOperateButton != null) {
            String id = this.topOperateButton.showLabelId;
            if (id != null) {
                this.showLabelId = id;
            }
        }

        // 定金条
        this.preSellBars = floorExtInfo.getPreSellBarList();
        // 定金提示
        this.yushouPromptMsg = orderInfo.yushouPromptMsg;

        //物流信息
        this.icon = floorExtInfo.lf_p1;
        this.transportMessage = orderInfo.message;
        this.transportTimestamp = orderInfo.messageTime;

        //取消icon
        this.cancelIcon = floorExtInfo.cf_p1;
        this.cancelText = orderInfo.cancelProgressText;
        this.cancelStatus = orderInfo.cancelProgressStatus;

        this.refundMessage = orderInfo.refundMessage;

        // 收货信息
        this.receiverIcon = floorExtInfo.rwf_p1;
        this.receiverName = orderInfo.customerName;
        this.receiverMobile = orderInfo.mobile;
        this.receiverAds = orderInfo.address;
        this.postCode = orderInfo.postCode;
        this.email = orderInfo.email;

        this.yushouOrder = orderInfo.yushouOrder;
        this.orderStatusFloorId = orderInfo.orderStatusId;
        this.yushouPayType = orderInfo.yushouPayType;
    }

    /**
     * Splits the remaining time into digits. In day mode it also writes the day count into `lx`
     * and `dayString` into `ly`. On first call it only creates and styles the drawable (bitmap
     * `e3`, compact, 12 sp). On later calls it pushes the current hour, minute and second digits
     * into the existing drawable.
     */
    private void initDateDrawable(long remainTime, final FloorHolder holder) {
        long countDownDay = 0;
        long countDownHour = 0;
        long countDownMinute = 0;
        long countDownSecond = 0;

        // Both splits are computed up front. The four-part result is read as day, hour, minute,
        // second in day mode; the three-part result as hour, minute, second otherwise.
        long[] times = CartHelper.splitTimeMillis(remainTime);
        long[] hms = CartHelper.splitMillisToHms(remainTime);

        if (isShowCountDownDay()) {
            countDownDay = times[0];
            countDownHour = times[1];
            countDownMinute = times[2];
            countDownSecond = times[3];

            ((BaseViewHolder) holder).setText(R.id.lx, String.format(Locale.CHINA, "%02d", countDownDay));
            ((BaseViewHolder) holder).setText(R.id.ly, dayString);
        } else {
            countDownHour = hms[0];
            countDownMinute = hms[1];
            countDownSecond = hms[2];
        }
        if (dateDrawable == null) {
            dateDrawable = new CountdownDrawable(holder.getContextSafe(),
                    holder.getContextSafe().getResources(),
                    BitmapFactory.decodeResource(holder.getContextSafe().getResources(), R.drawable.e3));
            dateDrawable.compact = true;
            dateDrawable.setTextSize(DPIUtil.sp2px(holder.getContextSafe(), 12));
            dateDrawable.setTextColor(ContextCompat.getColor(holder.getContextSafe(), R.color.cc));
        } else {
            // 更新datedrawable
            dateDrawable.setHours(String.format(Locale.CHINA, "%02d", countDownHour));
            dateDrawable.setMinutes(String.format(Locale.CHINA, "%02d", countDownMinute));
            dateDrawable.setSeconds(String.format(Locale.CHINA, "%02d", countDownSecond));
            dateDrawable.setTextSize(DPIUtil.sp2px(holder.getContextSafe(), 12));
            dateDrawable.setTextColor(ContextCompat.getColor(holder.getContextSafe(), R.color.cc));
        }
    }

    /**
     * Does nothing unless time remains. The first call creates a timer with the current
     * `remainTime`, a 1000 ms step and key 1. Later calls cancel key 1 and reset the same timer to
     * the current `remainTime`. The drawable passed on the first call is captured by the timer, so
     * `dateDrawable` and `countdownTimer` have to be dropped together, as `setRemainTime` does.
     */
    private void startCountDown(final CountdownDrawable dateDrawable, int layoutPosition, final FloorHolder holder) {
        if (this.remainTime <= 0) {
            return;
        }
        if (countdownTimer == null) {
            countdownTimer = new MyCountdownTimer(remainTime, 1000L, 1) {
                @Override
                public void onTick(long millisUntilFinished, int timeKey) {
                    // Writing the tick value back means a rebind restarts the timer from what is
                    // actually left, not from the original length.
                    remainTime = millisUntilFinished;
                    long countDownDay = 0;
                    long countDownHour = 0;
                    long countDownMinute = 0;
                    long countDownSecond = 0;
                    long[] times = CartHelper.splitTimeMillis(remainTime);
                    long[] hms = CartHelper.splitMillisToHms(remainTime);
                    if (isShowCountDownDay()) {
                        countDownDay = times[0];
                        countDownHour = times[1];
                        countDownMinute = times[2];
                        countDownSecond = times[3];

                        ((BaseViewHolder) holder).setText(R.id.lx, String.format(Locale.CHINA, "%02d", countDownDay));
                        ((BaseViewHolder) holder).setText(R.id.ly, dayString);
                    } else {
                        countDownHour = hms[0];
                        countDownMinute = hms[1];
                        countDownSecond = hms[2];
                    }
                    dateDrawable.setHours(String.format(Locale.CHINA, "%02d", countDownHour));
                    dateDrawable.setMinutes(String.format(Locale.CHINA, "%02d", countDownMinute));
                    dateDrawable.setSeconds(String.format(Locale.CHINA, "%02d", countDownSecond));
                    // The digits are set on the drawable rather than on a view, so it has to be
                    // invalidated for the background to redraw.
                    dateDrawable.invalidateSelf();
                }

                @Override
                public void onFinish(int timeKey) {
                    // The -1 keeps later binds from showing a countdown. The drawable is reset and
                    // a `do_refresh_orderdetail` event carrying this order id is posted so the
                    // screen reloads the order.
                    remainTime = -1;
                    if (countdownTimer != null) {
                        //单一定时器，总会取消上一个timeKey
                        countdownTimer.cancel(1);
                    }
                    dateDrawable.reset();
                    JumpUtils.getEventBus().post(new OrderEvent("do_refresh_orderdetail", orderId));
                }
            }.start();
        } else {
            countdownTimer.cancel(1);
            this.countdownTimer.reset(this.remainTime, 1000L, 1);
        }
    }

    /**
     * Clearing the reference makes the next `startCountDown` build a new timer instead of
     * resetting the old one.
     */
    public void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel(1);
            countdownTimer = null;
        }
    }

    // 显示倒计时的天数
    public boolean isShowCountDownDay() {
        return !TextUtils.isEmpty(remainText2) && !TextUtils.isEmpty(dayString);
    }

    /**
     * Casts the holder to `BaseViewHolder` throughout, so it must be one. Sections are bound top
     * to bottom. Later steps read visibility that earlier steps set, so their order matters.
     */
    @Override
    public void onHandBusi(final FloorHolder holder, Bundle extObj) {
        // The floor background is drawable `h7`, scaled by `FitBitmapDrawable`. A themed
        // background below may replace it later.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) (((BaseViewHolder) holder).itemView.getResources()).getDrawable(R.drawable.h7);
        FitBitmapDrawable drawable = new FitBitmapDrawable(bitmapDrawable);
        ((BaseViewHolder) holder).itemView.setBackgroundDrawable(drawable);

        Drawable tmp = ((BaseViewHolder) holder).itemView.getResources().getDrawable(R.drawable.h7);
        if (tmp instanceof BitmapDrawable) {
            BitmapDrawable bmp = (BitmapDrawable) tmp;
            FitBitmapDrawable bd = new FitBitmapDrawable(bmp);
            ((BaseViewHolder) holder).itemView.setBackgroundDrawable(bd);
        }

        // With the `ORDER_DETAIL` theme active and a non-empty URL, the bitmap is loaded
        // asynchronously and replaces the background on success. A failure keeps `h7`.
        if (ThemeTitleHelper.isThemeTitleEffected("ORDER_DETAIL")) {
            String url = ThemeTitleHelper.getTitleBgUrl("ORDER_DETAIL");
            if (!TextUtils.isEmpty(url)) {
                BitmapLoader.loadBitmap(url, new BitmapLoader.BitmapLoadCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (((BaseViewHolder) holder).itemView != null) {
                            ((BaseViewHolder) holder).itemView.setBackgroundDrawable(new FitBitmapDrawable(new BitmapDrawable(bitmap)));
                        }
                    }

                    @Override
                    public void onFail(boolean isModify) {

                    }
                });
            }

        }

        holder.setTextOrHide(R.id.lw, checkCode);
        holder.setTextOrInvisible(R.id.m_, orderStatus);
        ((BaseViewHolder) holder).setTextColor(R.id.m_, Color.WHITE).setTextColor(R.id.lw, Color.WHITE);

        // The top margin of `ma` depends on `isNotice`; `dip2px` turns the dp value into pixels.
        View v = ((BaseViewHolder) holder).getView(R.id.ma);
        if (v != null && isNotice) {
            ViewGroup.LayoutParams old = v.getLayoutParams();
            if (old instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) old;
                margin.topMargin = DPIUtil.dip2px(150);
            }
            v.setLayoutParams(old);
        } else {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                margin.topMargin = DPIUtil.dip2px(68);
            }
            v.setLayoutParams(params);
        }

        ((BaseViewHolder) holder).setVisible(R.id.m7, true);

        // Lazy creation means the image loader exists before the icon, deposit-bar, logistics,
        // refund and receiver binds below use it.
        if (mDisplayImg == null)
            mDisplayImg = (BannerImageLoader) ComponentRegistry.getInstance().createHolder(101);

        mDisplayImg.bind(orderStatusIcon, true, (ImageView) ((BaseViewHolder) holder).getView(R.id.m0));

        // 无倒计时时，调整shouldPayText的位置
        if (TextUtils.isEmpty(this.remainText)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((BaseViewHolder) holder).getView(R.id.m3).getLayoutParams();
            boolean isShow = ((BaseViewHolder) holder).getView(R.id.lw).getVisibility() == View.VISIBLE;
            if (!isShow) {
                params.addRule(RelativeLayout.RIGHT_OF, R.id.m_);
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, R.id.lw);
            }
        }

        // 返现积分
        holder.setTextOrHide(R.id.k6, this.refundPointsText);
        String content = refundPointsText;
        SimpleDraweeView beanIcon = ((BaseViewHolder) holder).getView(R.id.k7);
        if (TextUtils.isEmpty(content)) {
            beanIcon.setVisibility(View.GONE);
        } else {
            beanIcon.setVisibility(View.VISIBLE);
        }
        // The same view `k7` whose visibility was just set loads the points icon. If loading fails
        // it falls back to drawable `fy`.
        final ImageView beanbg = ((BaseViewHolder) holder).getView(R.id.k7);
        JDImageUtils.displayImage(refundPointsIcon, beanbg,
                new JDSimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUrl, View view,
                                                JDFailReason failReason) {
                        super.onLoadingFailed(imageUrl, view, failReason);
                        beanbg.setImageDrawable(ContextCompat.getDrawable(holder.getContextSafe(), R.drawable.fy));
                    }
                });

        holder.setTextOrHide(R.id.m3, shouldPayText);
        // Day mode decides which of the two countdown texts goes into `m8`.
        holder.setTextOrHide(R.id.m8, isShowCountDownDay() ? remainText2 : remainText);
        // With no payment text, `m9` is hidden and the `m8` text is centred horizontally.
        if (TextUtils.isEmpty(shouldPayText)) {
            holder.hideView(R.id.m9);
            TextView textView = ((BaseViewHolder) holder).getView(R.id.m8);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // 出库和收货时间都有时隐藏，只有其一时显示
        if (!TextUtils.isEmpty(this.expectDeliveryTime) && !TextUtils.isEmpty(this.expectOutboundTime)) {
            holder.hideView(R.id.m5);
        } else if (!TextUtils.isEmpty(this.expectDeliveryTime)) {
            holder.setTextOrHide(R.id.m5, this.expectDeliveryTime);
        } else if (!TextUtils.isEmpty(this.expectOutboundTime)) {
            holder.setTextOrHide(R.id.m5, this.expectOutboundTime);
        }

        // 文字过宽且无倒计时时，调整显示方式
        TextView shouldPayView = (TextView) (((BaseViewHolder) holder).getView(R.id.m3));
        Paint paint = new Paint();
        paint.setTextSize(shouldPayView.getTextSize());
        if (paint.measureText(shouldPayView.getText().toString()) > ((DPIUtil.getWidth() / 2) - DPIUtil.dip2px(18)) && remainTime <= 0) {
            holder.hideView(R.id.m8);
            holder.hideView(R.id.m9);
            holder.setTextOrHide(R.id.m3, remainText);
            holder.setTextOrHide(R.id.m5, shouldPayText);
        }

        // When `isChaoPhraya` is true the button is hidden outright. Otherwise a non-null label is
        // shown and a missing button is hidden. A button present with a null label leaves `i_`
        // untouched.
        boolean noShowButton = AppUtil.isChaoPhraya();
        if (noShowButton) {
            holder.hideView(R.id.i_);
        } else {
            if (this.topOperateButton != null && topOperateButton.showLabel != null) {
                holder.setTextOrHide(R.id.i_, topOperateButton.showLabel);
            } else if (topOperateButton == null) {
                holder.hideView(R.id.i_);
            }
        }
        Button topOperateBtn = ((BaseViewHolder) holder).getView(R.id.i_);
        // Only the exact string "false" disables the button and dims it to 35% alpha. Null, empty
        // or any other value restores full alpha and enables it, so a recycled view does not keep
        // an old disabled state.
        if (topOperateButton != null && !TextUtils.isEmpty(this.topOperateButton.canClick) && "false".equals(this.topOperateButton.canClick)) {
            topOperateBtn.setAlpha((float) 0.35);
            topOperateBtn.setEnabled(false);
        } else {
            topOperateBtn.setAlpha(1);
            topOperateBtn.setEnabled(true);
        }
        ((BaseViewHolder) holder).getView(R.id.i_).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        // 根据showLabelId执行对应操作
                        if (TextUtils.equals(showLabelId, "1")) {
                            if (mTaskCallBack != null)
                                mTaskCallBack.run("back_to_refresh");
                        } else if (TextUtils.equals(showLabelId, "2")) {
                            if (mTaskCallBack != null)
                                mTaskCallBack.run("buy_again");
                        }
                    }
                }
        );

        if (isShowCountDownDay()) {
            ((BaseViewHolder) holder).setVisible(R.id.m6, true);
            ((BaseViewHolder) holder).setVisible(R.id.m9, true);
        }
        TextView timeRemain = (TextView) ((BaseViewHolder) holder).getView(R.id.m9);
        // With time left, `m6` shows only in day mode and `m1` only outside it. The drawable is
        // built before the timer starts because the timer captures it. With no time left, `m1` and
        // `m9` are hidden and the background is cleared.
        if (this.remainTime > 0) {
            if (isShowCountDownDay()) {
                ((BaseViewHolder) holder).setVisible(R.id.m6, true);
            } else {
                ((BaseViewHolder) holder).setVisible(R.id.m6, false);
            }
            ((BaseViewHolder) holder).setVisible(R.id.m1, !isShowCountDownDay());
            initDateDrawable(remainTime, holder);
            timeRemain.setBackgroundDrawable(dateDrawable);
            startCountDown(dateDrawable, ((BaseViewHolder) holder).getLayoutPosition(), holder);
        } else {
            ((BaseViewHolder) holder).setVisible(R.id.m1, false);
            timeRemain.setBackgroundDrawable(null);
            ((BaseViewHolder) holder).setVisible(R.id.m9, false);
        }

        //处理定金尾款条
        ViewGroup barsRootView = (ViewGroup) (((BaseViewHolder) holder).getView(R.id.g1));
        // Exactly three bars are drawn from the first three entries, into the first three children
        // of `g1`. Fewer than three entries hides the whole row.
        if (preSellBars != null && preSellBars.size() >= 3) { // 因为只设计了3份
            barsRootView.setVisibility(View.VISIBLE);

            for (int i = 0; i < 3; i++) {
                View itemView = barsRootView.getChildAt(i);
                PreSellBar preSellBar = preSellBars.get(i);
                mDisplayImg.bind(preSellBar.imgUrl, false, (ImageView) (itemView.findViewById(R.id.g2)));
                TextView textView = (TextView) itemView.findViewById(R.id.gg);
                String title = preSellBar.title;
                String titleColor = preSellBar.titleColor;
                textView.setText(title);
                if (!TextUtils.isEmpty(titleColor))
                    textView.setTextColor(JumpUtils.parseColor(titleColor));

                ImageView iconLeft = (ImageView) itemView.findViewById(R.id.g3);
                ImageView iconRight = (ImageView) itemView.findViewById(R.id.g4);
                // Each bar lights its own `g3` icon when its `currentState` is "true". `equals` on
                // the literal keeps a null state from throwing.
                if (i == 0) {
                    boolean isLeft = "true".equals(preSellBar.currentState);
                    if (isLeft)
                        iconLeft.setBackgroundResource(R.drawable.bn);
                } else if (i == 2) {
                    boolean isRight = "true".equals(preSellBar.currentState);
                    if (isRight)
                        iconLeft.setBackgroundResource(R.drawable.bn);
                } else {
                    //定金条状态切换
                    boolean isBoth = "true".equals(preSellBar.currentState);
                    if (isBoth) {
                        iconLeft.setBackgroundResource(R.drawable.bn);
                    }
                }

                // A later active bar also lights the bars before it. States false, true, false
                // light bar 0's `g3` and `g4` and bar 1's `g3`. A true state on bar 2 also lights
                // both icons of bars 0 and 1 and bar 2's `g3`.
                if (preSellBars != null && preSellBars.size() >= 3) {
                    if (!TextUtils.isEmpty(preSellBars.get(1).currentState) && "true".equals(preSellBars.get(1).currentState)) {
                        //0和1都点亮
                        if (i == 0) {
                            iconLeft.setBackgroundResource(R.drawable.bn);
                            iconRight.setBackgroundResource(R.drawable.bn);
                        }
                        if (i == 1)
                            iconLeft.setBackgroundResource(R.drawable.bn);
                    }
                    if (!TextUtils.isEmpty(preSellBars.get(2).currentState) && "true".equals(preSellBars.get(2).currentState)) {
                        //0 1 2 都点亮
                        if (i == 0) {
                            iconLeft.setBackgroundResource(R.drawable.bn);
                            iconRight.setBackgroundResource(R.drawable.bn);
                        }
                        if (i == 1) {
                            iconLeft.setBackgroundResource(R.drawable.bn);
                            iconRight.setBackgroundResource(R.drawable.bn);
                        }
                        if (i == 2) {
                            iconLeft.setBackgroundResource(R.drawable.bn);
                        }
                    }
                }
            }

        } else {
            barsRootView.setVisibility(View.GONE);
        }

        //处理定金条下的提示
        ViewGroup root = (ViewGroup) (((BaseViewHolder) holder).getView(R.id.p9));
        if (!TextUtils.isEmpty(yushouPromptMsg)) {
            root.setVisibility(View.VISIBLE);
            holder.setTextOrHide(R.id.p8, yushouPromptMsg);
            barsRootView.setBackgroundResource(R.drawable.be); //做为最后一部分，有下圆角
            if (barsRootView.getVisibility() != View.VISIBLE)
                root.setVisibility(View.GONE);
        } else {
            root.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barsRootView.getLayoutParams();
            params.bottomMargin = DPIUtil.dip2px(24);
            barsRootView.setLayoutParams(params);
        }

        // Without `extObj`, the logistics, refund and receiver views are not bound on this pass.
        if (extObj == null) return;

        ViewGroup transportView = (ViewGroup) (((BaseViewHolder) holder).getView(R.id.l6));
        // Defaults to 0 when absent. The tracking label is status id, "_" and order id, so 3 and
        // "A1" give "3_A1".
        final int orderStatusId = extObj.getInt("order_status_id", 0);
        CallConfig config = (CallConfig) extObj.getSerializable("serializable_obj");
        mDisplayImg.bind(icon, true, (ImageView) (((BaseViewHolder) holder).getView(R.id.l7)));
        holder.setTextOrHide(R.id.l_, transportTimestamp);

        holder.setTextOrInvisible(R.id.l8, transportMessage);
        // Links in the logistics text use the call configuration from `extObj`; the runnable does
        // nothing.
        CartHelper.setupAutoLink((TextView) (((BaseViewHolder) holder).getView(R.id.l8)), new Runnable() {
            @Override
            public void run() {
            }
        }, config);

        // With no message the logistics row is hidden, but its click listener below is still set.
        if (TextUtils.isEmpty(transportMessage)) {
            holder.hideView(R.id.l6);
        }

        ((BaseViewHolder) holder).getView(R.id.l6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 埋点
                TrackingHelper.sendOrderMta(holder.getContextSafe(), 10, "OrderDetail_OrderTrack_New", orderStatusId + "_" + orderId, "");
                JumpUtils.jumpToTrace(holder.getContextSafe(), orderId, "OrderDetailNew");
            }
        });

        ((BaseViewHolder) holder).getView(R.id.l8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                if (tv.getSelectionStart() == tv.getSelectionEnd()) {
                    ((BaseViewHolder) holder).getView(R.id.l6).performClick();
                }
            }
        });

        ViewGroup cancelView = (ViewGroup) (((BaseViewHolder) holder).getView(R.id.ae));
        // Only the first refund message is shown, with its text linkified and its time beside it.
        if (refundMessage != null && refundMessage.size() > 0) {
            cancelView.setVisibility(View.VISIBLE);
            RefundMessageEntity entity = refundMessage.get(0);
            mDisplayImg.bind(cancelIcon, true, (ImageView) (((BaseViewHolder) holder).getView(R.id.ie)));
            holder.setTextOrInvisible(R.id.an, entity.message);
            CartHelper.setupAutoLink((TextView) (((BaseViewHolder) holder).getView(R.id.an)), null, null);
            holder.setTextOrInvisible(R.id.ao, entity.time);
        } else {
            cancelView.setVisibility(View.GONE);
        }

        ((BaseViewHolder) holder).getView(R.id.ae).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.jumpToCancel(((BaseViewHolder) holder).getConvertView().getContext(), orderId, "OrderDetailNew");
            }
        });

        ((BaseViewHolder) holder).getView(R.id.an).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                if (tv.getSelectionStart() == tv.getSelectionEnd()) {
                    ((BaseViewHolder) holder).getView(R.id.ae).performClick();
                }
            }
        });

        //收货地址
        ViewGroup receiverView = ((BaseViewHolder) holder).getView(R.id.i6);
        // The receiver block is hidden when the order is a pre-sale (`yushouOrder` "true"), its
        // status is not 6 and its pay type is not "1", or when there is no receiver name. For
        // example, "true", status 3, pay type "2" hides it. The logistics view then takes the
        // closing rounded background `bb`.
        if (("true".equals(yushouOrder) && orderStatusFloorId != 6 && !TextUtils.equals(yushouPayType, "1")) || TextUtils.isEmpty(receiverName)) {
            receiverView.setVisibility(View.GONE);
            transportView.setBackgroundResource(R.drawable.bb); //做为本个floor的末尾圆角
        } else {
            receiverView.setVisibility(View.VISIBLE);
            // The receiver's background and margin depend on which rows above it are visible, read
            // after the earlier sections. Logistics and refund both hidden gives `bb` and 15 dp.
            // Only refund visible gives `ba` and 0 dp. Both visible also turns logistics white
            // with 0 dp. Logistics visible without refund leaves them unchanged.
            if (transportView != null && transportView.getVisibility() != View.VISIBLE && cancelView != null && cancelView.getVisibility() != View.VISIBLE) {
                receiverView.setBackgroundResource(R.drawable.bb); //做为本个floor的末尾圆角

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) receiverView.getLayoutParams();
                params.topMargin = DPIUtil.dip2px(15);
                receiverView.setLayoutParams(params);
            } else if (transportView != null && transportView.getVisibility() != View.VISIBLE && cancelView != null && cancelView.getVisibility() == View.VISIBLE) {
                receiverView.setBackgroundResource(R.drawable.ba); //末尾，只处理圆角

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) receiverView.getLayoutParams();
                params.topMargin = DPIUtil.dip2px(0);
                receiverView.setLayoutParams(params);
            } else if (transportView != null && transportView.getVisibility() == View.VISIBLE && cancelView != null && cancelView.getVisibility() == View.VISIBLE) {
                transportView.setBackgroundColor(Color.WHITE);
                receiverView.setBackgroundResource(R.drawable.ba); //末尾只处理圆角

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) receiverView.getLayoutParams();
                params.topMargin = DPIUtil.dip2px(0);
                receiverView.setLayoutParams(params);

                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) transportView.getLayoutParams();
                params1.topMargin = DPIUtil.dip2px(0);
                transportView.setLayoutParams(params1);
            }

            mDisplayImg.bind(receiverIcon, true, (ImageView) (((BaseViewHolder) holder).getView(R.id.mx)));
            holder.setTextOrHide(R.id.my, email);
            holder.setTextOrHide(R.id.n2, postCode);
            holder.setTextOrInvisible(R.id.n0, receiverName);
            holder.setTextOrInvisible(R.id.n1, receiverMobile);
            holder.setTextOrInvisible(R.id.mw, receiverAds);
        }
    }

    /**
     * Also stores the activity used by the button callback. A non-positive time drops the drawable
     * and stops the timer, so the next bind shows no countdown.
     */
    public void setRemainTime(long remainTime, NewOrderDetailActivity activity) {
        this.mDetailActivity = activity;
        if (remainTime <= 0) {
            this.dateDrawable = null;
            this.cancelTimer();
        }
        this.remainTime = remainTime;
    }

    public long getRemainTime() {
        return this.remainTime;
    }

    /**
     * Takes effect on the next `onHandBusi`, which chooses the `ma` top margin from it.
     */
    public void setShowNotice(boolean b) {
        this.isNotice = b;
    }

}
