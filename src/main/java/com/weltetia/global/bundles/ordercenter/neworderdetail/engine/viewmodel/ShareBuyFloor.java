/*
 * Shows a share-to-buy group order on the order detail page. This covers a title with an icon, a
 * link to the purchase detail, a countdown while the group is open, a status line, the member list
 * with an invite button, and a no-cancel notice. The constructor copies the group fields from the
 * OrderInfo, the icon from the FloorExtInfo and product data from the first ware. remainTime stays
 * 0 until setRemainTime is called, and onHandBusi starts the countdown only while it is positive.
 * Two countdowns run from remainTime: the CountdownView in the layout, and a CountdownTimer that
 * redraws a CountDownDrawable behind a text view. cancelTimer stops both.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel;

import app.order.holder.BaseFloor2;
import app.order.holder.FloorHolder;
import app.order.item.BannerImageLoader;
import app.order.item.ComponentRegistry;
import order.navigation.CartHelper;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.ordercenter.core.model.WareInfo;
import com.jd.lib.ordercenter.core.ui.CountDownDrawable;
import com.weltetia.common.deeplinkhelper.DeepLinkPurchaseDetailHelper;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.global.amon.globalsdk.widget.CountdownView;
import com.weltetia.global.bundles.ordercenter.OrderShareHelper;
import com.weltetia.global.bundles.ordercenter.common.CountdownTimer;
import com.weltetia.global.bundles.ordercenter.common.GroupMemberLayout;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.FloorExtInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.ShareBuyGroupMemberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 分享购信息
 */
public class ShareBuyFloor extends BaseFloor2 {
    /**
     * These are the values compared with shareBuyStatus. Any other value hides the countdown as
     * for a closed group and shows no status icon.
     */
    public final static int SHARE_BUY_ING = 0;
    public final static int SHARE_BUY_SUCCESS = 1;
    public final static int SHARE_BUY_FAIL = 2;

    public boolean shareBuyFlag;
    /** 活动详情 */
    public OrderInfo.ShareBuyDetail shareBuyDetail;
    public String needMembers;
    public String shareUrl;
    public boolean activityEndFlag;

    public String shareBuyEndStr;
    /** 0-进行中，1-开团成功，2-开团失败 */
    public int shareBuyStatus;
    public String shareBuyPrice;
    public String shareBuyNoCancelStr;
    /** 参团人 */
    public List<ShareBuyGroupMemberInfo> groupMembers;
    public OrderInfo.ShareBuyRemainingTime shareBuyRemainingTime;
    public String shareBuyStatusStr;
    public String shareBuyTitle; //标题
    public String shareBuyIcon; //标题图标
    private final String orderId;
    private String productName;
    private String productImage;
    private String skuId;
    private String skuNum;
    /**
     * Milliseconds left in the open group. It is set through setRemainTime, updated on each timer
     * tick and set to -1 when the timer finishes.
     */
    private long remainTime;
    private CountDownDrawable dateDrawable;
    private CountdownTimer countdownTimer;
    private BannerImageLoader mDisplayImg;
    private CountdownView countDownView;

    /**
     * orderInfo and extInfo must be non-null. Product name, image, SKU id and quantity come only
     * from the first entry of list. They stay null when the list is null or empty or starts with
     * null, and they feed the share dialog and the share event.
     */
    public ShareBuyFloor(OrderInfo orderInfo, ArrayList<WareInfo> list, FloorExtInfo extInfo) {
        super(23);
        shareBuyFlag = orderInfo.shareBuyFlag;
        shareBuyDetail = orderInfo.shareBuyDetail;
        needMembers = orderInfo.needMembers;
        shareUrl = orderInfo.shareUrl;
        activityEndFlag = orderInfo.activityEndFlag;
        shareBuyEndStr = orderInfo.shareBuyEndStr;
        shareBuyStatus = orderInfo.shareBuyStatus;
        shareBuyPrice = orderInfo.shareBuyPrice;
        shareBuyNoCancelStr = orderInfo.shareBuyNoCancelStr;
        groupMembers = orderInfo.groupMembers;
        shareBuyRemainingTime = orderInfo.shareBuyRemainingTime;
        shareBuyStatusStr = orderInfo.shareBuyStatusStr;
        shareBuyTitle = orderInfo.shareBuyTitle;

        shareBuyIcon = extInfo.sbf_p1;

        orderId = orderInfo.orderId;

        if (list != null && list.size() > 0) {
            WareInfo ware = list.get(0);
            if (ware != null) {
                productName = list.get(0).getName();
                productImage = list.get(0).imageUrl;
                skuId = String.valueOf(ware.getId());
                skuNum = String.valueOf(ware.num);
            }
        }
    }

    /**
     * Sharing needs an Activity, so tapping invite does nothing when the holder's context is not
     * one. The channel callback reports the chosen channel with SKU id and count joined by an
     * underscore. For example it sends 1001_2, or null_null when no ware was read.
     */
    private void callInviteFriend(final FloorHolder holder) {

        if (holder.getContextSafe() instanceof Activity) {
            final Activity context = (Activity) holder.getContextSafe();
            OrderShareHelper.shareOrder(context, productName, productImage, needMembers,
                    shareBuyPrice, shareUrl,
                    new ShareUtil.OnChannelItemClickListener() {
                        @Override
                        public void onChannelClick(String channelName) {
                            OrderShareHelper.sendShareChannelEvent(context, channelName,
                                    "OrderCenter_Detail_New",
                                    skuId + "_" + skuNum);
                        }
                    });
        }
    }

    /**
     * The drawable is created once from the holder's context and reused on later binds until
     * setRemainTime drops it.
     */
    private void initDateDrawable(long remainTime, FloorHolder holder) {
        long[] timeInfoArray = CartHelper.splitMillisToHms(remainTime);

        if(dateDrawable == null){
            dateDrawable = new CountDownDrawable(holder.getContextSafe());
        }
    }

    /**
     * On the first call this starts a one-second CountdownTimer from remainTime. On later calls it
     * cancels the running timer and resets it with the current remainTime, so a rebind does not
     * create a second timer. The callbacks write back into remainTime, so a later bind resumes
     * from the latest tick.
     */
    private void startCountDown(final CountDownDrawable dateDrawable, final int position) {
        // There is nothing to count when no time is left.
        if (remainTime <= 0) {
            return;
        }

        if (countdownTimer == null) {
            countdownTimer =
                    new CountdownTimer(remainTime, 1000, 1) {

                        @Override
                        public void onFinish(int i) {
                            // Setting -1 marks the countdown as over so later binds skip it; the
                            // timer is then stopped and the drawable reset.
                            remainTime = -1;

                            if (countdownTimer != null) {
                                countdownTimer.cancel(1);
                            }

                            Log.e("MyCountdownTimer", "i=" + i);
                            dateDrawable.reset();
                        }

                        @Override
                        public void onTick(long l, int i) {

                            // Stores the remaining milliseconds from this tick and splits them
                            // into hours, minutes and seconds for the drawable.
                            remainTime = l;
                            long[] timeInfoArray = CartHelper.splitMillisToHms(remainTime);

                            // The hour field shows two digits, so more than 99 hours shows a fixed
                            // marker instead. For example, 125 h 3 min 9 s shows the marker, 03
                            // and 09, while 5 h shows 05.
                            if (timeInfoArray[0] > 99) {
                                dateDrawable.setHourText("1…");
                            } else {
                                dateDrawable.setHourText(String.format(Locale.CHINA,
                                        "%02d", Long.valueOf(timeInfoArray[0])));
                            }

                            dateDrawable.setMinuteText(String.format(Locale.CHINA,
                                    "%02d", Long.valueOf(timeInfoArray[1])));
                            dateDrawable.setSecondText(String.format(Locale.CHINA,
                                    "%02d", Long.valueOf(timeInfoArray[2])));
                            dateDrawable.invalidateSelf();
                            Log.e("MyCountdownTimer", "remainTime=" + remainTime);
                        }
                    }.start();
        } else {
            // The running timer is cancelled first and is reset only if time remains.
            countdownTimer.cancel(1);

            if (remainTime > 0) {
                countdownTimer
                        .reset(remainTime, 1000, 1);
            }
        }
    }

    /**
     * Stops and drops the timer so the next startCountDown builds a new one. It also resets the
     * CountdownView last bound by onHandBusi.
     */
    public void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel(1);
            countdownTimer = null;
        }

        if(countDownView != null){
            countDownView.reset();
        }
    }

    public long getRemainTime() {
        return remainTime;
    }

    /**
     * A value of zero or less drops the drawable and stops both countdowns before the value is
     * stored. The next bind then shows no countdown, and a later positive value builds a fresh
     * drawable and timer.
     */
    public void setRemainTime(long remainTime) {
        if (remainTime <= 0) {
            dateDrawable = null;
            cancelTimer();
        }
        this.remainTime = remainTime;
    }

    @Override
    public void onHandBusi(final FloorHolder holder, Bundle data) {
        // The loader is created on the first bind and reused after that.
        if(mDisplayImg == null){
            mDisplayImg = (BannerImageLoader)ComponentRegistry.getInstance().createHolder(101);
        }
        mDisplayImg.bind(shareBuyIcon, true, (SimpleDraweeView) holder.getView(R.id.e8));

        holder.setTextOrInvisible(R.id.ox, shareBuyTitle);

        // The detail text and the tap that opens the purchase detail for this order are bound only
        // when shareBuyDetail is present.
        if(shareBuyDetail != null){
            holder.setTextOrInvisible(R.id.oo, shareBuyDetail.details);
            holder.getView(R.id.on).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkPurchaseDetailHelper.startByOrderId(v.getContext(), orderId);
                }
            });
        }

        // 时间模块
        TextView tvDate = (TextView) holder.getView(R.id.ow);
        CountdownView countDownView = holder.getView(R.id.b_);
        // The view is kept so cancelTimer can reset it later.
        this.countDownView = countDownView;
        if(shareBuyStatus == SHARE_BUY_ING){
            // The CountdownView and the drawable timer both start from the same remainTime. When
            // no time is left, the drawable is removed from the date view.
            if (remainTime > 0) {
                countDownView.startCountDown(remainTime, TimeUnit.MILLISECONDS);
                initDateDrawable(remainTime, holder);
                tvDate.setBackgroundDrawable(dateDrawable);
                startCountDown(dateDrawable, holder.getLayoutPosition());

                // The view's style is set after its countdown has started, using the default style
                // with a different text background.
                countDownView.init(new CountdownView.Style.AdapterStyle(CountdownView.Style.DEFAULT) {
                    @Override
                    public int textBackground() {
                        return R.drawable.cb;
                    }
                });
            }else{
                tvDate.setBackgroundDrawable(null);
            }

            // The remaining-time text is set only when the order supplies a remaining-time object.
            if(shareBuyRemainingTime != null){
                holder.setTextOrHide(R.id.ov, shareBuyRemainingTime.remainingTimeStr);
            }
        }else{
            // A group that is not open hides the countdown, the date view and the remaining-time
            // text if the layout has one.
            countDownView.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
            View remainTimeTv = holder.getView(R.id.ov);
            if (remainTimeTv != null) {
                remainTimeTv.setVisibility(View.GONE);
            }
        }


        //拼团文案
        TextView status = holder.getView(R.id.oq);
        // Plain text is used unless the group is open and both the status text and member count
        // are present. The icon beside it shows the success or failure image for those states and
        // is hidden otherwise, including while the group is open.
        if(shareBuyStatus != SHARE_BUY_ING || TextUtils.isEmpty(shareBuyStatusStr) || TextUtils.isEmpty(needMembers)) {
            status.setText(shareBuyStatusStr);

            if (shareBuyStatus == SHARE_BUY_SUCCESS) {
                holder.setImageResource(R.id.or, R.drawable.em);
                holder.setVisible(R.id.or, true);
            } else if(shareBuyStatus == SHARE_BUY_FAIL) {
                holder.setImageResource(R.id.or, R.drawable.el);
                holder.setVisible(R.id.or, true);
            } else {
                holder.setVisible(R.id.or, false);
            }
        }else{
            // Otherwise the first occurrence of needMembers in the status text is coloured red.
            // For status "Need 3 more" with needMembers "3", the span covers index 5 to 6. If the
            // count is not found, indexOf returns -1 and the text stays uncoloured.
            int memberCountIndex = shareBuyStatusStr.indexOf(needMembers);
            int memberCountLastIndex = memberCountIndex + needMembers.length();
            SpannableString spannableString = new SpannableString(shareBuyStatusStr);
            if(memberCountIndex >= 0){
                spannableString.setSpan(new ForegroundColorSpan(0xFFFF0000), memberCountIndex, memberCountLastIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            status.setText(spannableString);
        }

        //分享参团人信息
        GroupMemberLayout groupMemberLayout = holder.getView(R.id.op);
        // The second argument is true only while the group is open. Tapping the add button opens
        // the share dialog through callInviteFriend.
        groupMemberLayout.setMembers(groupMembers, shareBuyStatus == SHARE_BUY_ING);
        groupMemberLayout.setOnAddButtonClickListener(new GroupMemberLayout.OnAddButtonClickListener() {
            @Override
            public void onAddButtonClick(GroupMemberLayout view) {
                callInviteFriend(holder);
            }
        });
        holder.setTextOrHide(R.id.ou, shareBuyNoCancelStr);
    }
}
