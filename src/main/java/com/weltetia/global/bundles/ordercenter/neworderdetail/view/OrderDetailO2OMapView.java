/*
 * Shows an order's map card: bindOrderInfo reads the order state and O2O fields and picks a card
 * layout, fills its texts by cutting the maptip template at placeholder tokens, and puts the card
 * on the map in one of two ways. The first is an info window over a marker at the store
 * coordinates. The second is a pair of start and end marker views joined by a polyline, built from
 * the first GIS leg or as a straight line to the delivery address. Two timers share state with
 * these builders: stateCountdown rewrites a visible countdown text, and statusRefreshTimer posts
 * refresh events on the event bus. Logos load asynchronously and redraw their marker when they
 * arrive. Every helper reads orderInfo and the latitude/longitude strings, so bindOrderInfo must
 * run first.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail.view;

import order.navigation.CartHelper;
import order.navigation.JumpUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.global.amon.global_map.base.JDLatLng;
import com.weltetia.global.amon.global_map.base.JDMarkerOptions;
import com.weltetia.global.amon.global_map.jdc.markerpolyline.JDMarkerPolylineView;
import com.weltetia.global.bundles.ordercenter.common.BitmapLoader;
import com.weltetia.global.bundles.ordercenter.common.FitBitmapDrawable;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.GisDirect;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.OrderInfo;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页 O2O 地图视图
 */
public class OrderDetailO2OMapView extends JDMarkerPolylineView {
    public static final int ZERO = 0;
    /**
     * 文案倒计时剩余毫秒
     */
    private long countdownRemainMillis;
    /**
     * 计时器间隔毫秒
     */
    private long countdownInterval = 1000;
    /**
     * 文案倒计时计时器
     */
    private MyCountdownTimer stateCountdown;

    /**
     * Set on each bindOrderInfo and read by every helper and by both timers' callbacks. The
     * helpers dereference orderInfo.o2OOrderInfo without a null check, so they depend on a
     * successful bind.
     */
    private OrderInfo orderInfo;
    /**
     * Copied from o2OOrderInfo on each bind and parsed with Double.parseDouble as the store
     * position, both in buildMarkerOptions and as the start of drawRouteToCustomer. bindOrderInfo
     * returns before any card is built if either string is empty.
     */
    private String latitude;
    private String longitude;
    /**
     * 待接单的商家信息卡片
     */
    private View sellerAcceptCardView;
    /**
     * These views point into sellerAcceptCardView. They are looked up once when the card is
     * inflated and reused on later binds.
     */
    private TextView sellerAcceptStatusText;
    private SimpleDraweeView sellerAcceptLogo;
    private LinearLayout sellerAcceptTimeLayout;
    private TextView sellerAcceptLabel;
    private TextView sellerAcceptTimeText;
    /**
     * 待接单倒计时文案占位标识
     */
    private String unAcceptTimePlaceholder = "${unAcceptCountDownTime}";

    /**
     * Order state value that selects the waiting and preparing branch of bindOrderInfo. It is also
     * the only state in which a type 3 refresh timer reposts a refresh and re-arms itself.
     */
    private static final int ACCEPTED_ONREADY = 22;
    /**
     * Order state value that selects the self-pickup and delivery branch, chosen by deliveryType.
     */
    private static final int ACCEPTED_TRANSPORTING = 25;

    /**
     * Replaced on every bind, even when the bind returns early. The refresh timer reads it when it
     * finishes, not when it was armed.
     */
    private int orderState;                      //订单状态
    /**
     * Written only in the ACCEPTED_ONREADY branch, so other states keep the value from an earlier
     * bind.
     */
    private int sellerAcceptState;              //商家接单状态
    /**
     * Seeded in milliseconds from a period in seconds (roundOrderStateTime or roundGetDirectTime,
     * default 60000). It is updated on each tick and set to -1 at the end, and any value <= 0
     * makes startRefreshCountdown return without a timer.
     */
    private long statusRefreshRemainMillis;     //状态自动刷新的剩余时长
    /**
     * Uses what-code 3 in its cancel calls, which keeps it apart from stateCountdown's code 2.
     */
    private MyCountdownTimer statusRefreshTimer;//订单状态刷新轮询计时器

    // 商家已接单、非自提的信息卡片
    private View preparingCardView;
    /**
     * These views point into preparingCardView, the card for an accepted order that is not
     * self-fetched (isSelf 0).
     */
    private TextView preparingStatusText;
    private SimpleDraweeView preparingLogo;
    private LinearLayout preparingDistanceLayout;
    private TextView preparingDistanceLabel;
    private TextView preparingDistanceText;

    // 商家已接单、自提的信息卡片
    private SimpleDraweeView pickupLogo;
    /**
     * These views belong to the card built by updateSelfFetchView, used for an accepted order with
     * isSelf 1.
     */
    private TextView pickupStatusText;
    private View pickupCardView;
    private LinearLayout distanceLayout;
    private TextView distanceLabel;
    private TextView distanceValue;

    /**
     * Start marker of the route for deliveryType 1. Its layout is the same one used for
     * deliveryInfoCard and selfPickupCardView, each with different rows shown.
     */
    private View deliveryCardView;                   // 配送中的信息卡片
    private SimpleDraweeView deliveryLogo;           // 配送中的Logo图片
    private TextView deliveryStatusText;             // 配送中的Status文案
    private LinearLayout deliveryTimeLayout;         // 距离和配送时间并排布局
    /**
     * Inflated once. Its logo is filled through loadCustomerLogo with isStartMarker false, so a
     * loaded avatar refreshes the end marker.
     */
    private View deliveryMarkerView;                 // 终点顾客头像Marker
    private TextView deliveryDistanceText;           // 骑手距离
    private TextView deliveryTipMiddleText;          // 距离与时长之间的文案
    private TextView deliveryDurationText;           // 骑手到达时间
    private TextView deliveryTipPrefixText;          // 距离之前的文案

    /**
     * Info-window card for the self-pickup state when locationStatus is not 0 and neither route
     * marker exists yet.
     */
    private View arrivalCardView;
    private TextView arrivalStatusText;
    private SimpleDraweeView arrivalLogo;

    /**
     * Unlike the other cards, this one is drawn as the end marker of the route. That is why
     * loadMapLogo's success path compares its view against it.
     */
    private View selfPickupCardView;
    /**
     * The customer avatar marker. For self-pickup it is the start of the route, the reverse of the
     * delivery cards.
     */
    private View selfPickupMarkerView;
    private TextView selfPickupStatusText;
    private SimpleDraweeView selfPickupLogo;
    private LinearLayout selfDistanceLayout;
    private TextView selfPickupLabel;
    private TextView selfPickupTimeText;
    /**
     * 可自提时间文案占位
     */
    private String selfPickUpTimePlaceholder = "${selfPickUpCountDownTime}";
    /**
     * 退款中卡片
     */
    private TextView refundStatusText;
    /**
     * These views point into refundCardView, shown for any order state above 100.
     */
    private LinearLayout refundTimeLayout;
    private TextView refundLabel;
    private TextView refundTimeText;
    private SimpleDraweeView refundLogo;
    private View refundCardView;

    /**
     * 距离文案占位
     */
    private String selfDistancePlaceholder = "${Distance}";
    /**
     * Same token as selfDistancePlaceholder. It is used by the preparing card, which keeps only
     * the text before the token as the label.
     */
    private String distancePlaceholder = "${Distance}";
    /**
     * Includes the trailing comma, so the delivery card's middle text starts after the comma.
     * updateDeliveryView puts a comma back after the distance value.
     */
    private String distanceCommaPlaceholder = "${Distance},";
    /**
     * 使用时长文案占位
     */
    private String usageTimePlaceholder = "${usetimes}";
    /**
     * 出发日期文案占位
     */
    private String startDatePlaceholder = "${startdate},";
    /**
     * Same token as usageTimePlaceholder. It is used only in the deliveryType 2 card, after
     * startDatePlaceholder.
     */
    private String usageTimeAfterDatePlaceholder = "${usetimes}";
    /**
     * 退款超时时间文案占位
     */
    private String refundTimeoutPlaceholder = "${reFundApplyTimeoutTime}";

    /**
     * Reused by buildRoutePoints, which clears it and returns this same instance on every call.
     */
    private List<JDLatLng> stepPoints;
    /**
     * Reused two-point list (store, then delivery address) for the straight line drawn by
     * drawRouteToCustomer. It is cleared before each fill.
     */
    private List<JDLatLng> routePoints;
    /**
     * Built once. buildMarkerOptions sets its position and icon again on every call.
     */
    private JDMarkerOptions markerOptions;

    // 配送中定制化详情卡片
    private View deliveryInfoCard;
    /**
     * These views belong to the deliveryType 2 card.
     */
    private SimpleDraweeView deliveryInfoLogo;
    private View deliveryEndMarkerView;     // 终点顾客头像Marker
    private TextView deliveryInfoStatusText;
    private LinearLayout deliveryInfoLayout;
    /**
     * Bound to the same child id that holds the distance in the deliveryType 1 card. Here it shows
     * setOffTime followed by a comma.
     */
    private TextView setOffTimeValue;
    private TextView remainingLabel;
    /**
     * Filled from the first leg's duration text when locationStatus is 0.
     */
    private TextView durationText;
    private TextView deliveryPrefixText;


    /**
     * Only delegates to the base view. Every card, marker view and timer is created lazily by
     * bindOrderInfo and its helpers.
     */
    public OrderDetailO2OMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailO2OMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 加载地图返回的Logo
     *
     * @param id
     * @param view
     */
    private void loadMapLogo(SimpleDraweeView id, View view, boolean isExpand) {
        // The logo loads asynchronously, so the view keeps its old background until a callback
        // runs, and the marker redraw happens in the callback rather than in the caller. An empty
        // mapLogo and a failed load end in the same fallback drawable, chosen by isExpand.
        if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.mapLogo)) {
            BitmapLoader.loadBitmap(orderInfo.o2OOrderInfo.mapLogo, new BitmapLoader.BitmapLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    // The bitmap is wrapped first in a BitmapDrawable and then in
                    // FitBitmapDrawable, and used as the background of the given image view.
                    id.setBackgroundDrawable(new FitBitmapDrawable(drawable));
                    // After a successful load the card is redrawn on the map, as the end marker for
                    // the self-pickup card, as the start marker for another given view, and
                    // otherwise through the info window.
                    if (null != view) {
                        if (view == selfPickupCardView) {
                            refreshEndMarker(view);
                        } else {
                            refreshStartMarker(view);
                        }
                    } else {
                        refreshInfoView();
                    }
                }

                @Override
                public void onFail(boolean isLoadOtherBmp) {
                    // Uses the same isExpand choice as the empty-URL case below, so the view gets
                    // a background whichever way the load ends.
                    if (isExpand) {
                        id.setBackgroundResource(R.drawable.e8);
                    } else {
                        id.setBackgroundResource(R.drawable.e7);
                    }
                }
            });
        } else {
            if (isExpand) {
                id.setBackgroundResource(R.drawable.e8);
            } else {
                id.setBackgroundResource(R.drawable.e7);
            }
        }
    }


    /**
     * 初始化商家轮询倒计时任务
     */
    private void initRefreshCountdown() {
        // If the period is not a number, parseInt throws before the field is assigned. The old
        // remaining time and timer then stay as they were.
        try {
            String roundOrderStateTime = orderInfo.o2OOrderInfo.roundOrderStateTime;
            if (!TextUtils.isEmpty(roundOrderStateTime)) {
                // Converts seconds to milliseconds, e.g. "30" gives 30000.
                statusRefreshRemainMillis = Integer.parseInt(roundOrderStateTime) * 1000;
            } else {
                // With no period given, polling happens once a minute.
                statusRefreshRemainMillis = 60000;
            }
            // A zero or negative period cancels the polling timer. startRefreshCountdown
            // then returns without arming anything.
            if (statusRefreshRemainMillis <= 0) {
                cancelRefreshTimer();
            }
            // Type 3 makes the finish callback post a refresh and re-arm only while the order is
            // still ACCEPTED_ONREADY with sellerAcceptState 0. In any other state polling stops
            // after one period.
            startRefreshCountdown(3);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts down countdownRemainMillis, which the caller must set first, into textView. Unit 0
     * ticks every second, shows clock time and refreshes the info window. Unit 1 ticks every
     * minute, shows minutes and refreshes view as an end marker. Only one stateCountdown exists,
     * so the callers in this class call cancelCountdown first; that way a new timer captures the
     * new text view, unit and view.
     */
    private void startOrderCountdown(final TextView textView, final int unit, final View view, final boolean isRefreshOrderDetail) {
        // A zero or negative remaining time starts nothing. A timer that was not cancelled keeps
        // running as it was.
        if (countdownRemainMillis <= 0) return;

        // Any other unit keeps the previous interval, and neither callback changes the text for
        // it.
        if (unit == 0) {
            countdownInterval = 1000;
        } else if (1 == unit) {
            countdownInterval = 1000 * 60;
        }

        // Only a timer that is not null can be reset, and the reset reuses it with the new
        // duration and interval. Its callbacks still hold the textView, unit, view and
        // isRefreshOrderDetail captured when it was first created.
        if (stateCountdown == null) {
            // What-code 2 ties this timer to its cancel and reset calls. The status refresh timer
            // uses 3.
            stateCountdown = new MyCountdownTimer(countdownRemainMillis, countdownInterval, 2) {
                @Override
                public void onTick(long millisUntilFinished, int what) {
                    // Keeps the field in step with the timer, so a reset resumes from the time
                    // actually left.
                    countdownRemainMillis = millisUntilFinished;
                    if (unit == 0) {
                        // Converts to whole seconds, e.g. 125000 ms gives 125, which is passed to
                        // formatClockTime.
                        String result = CartHelper.formatClockTime((int) millisUntilFinished / 1000);
                        textView.setText(result);
                        // refreshInfoView runs after each text change so the info window shows the
                        // new value.
                        refreshInfoView();
                    } else if (1 == unit) {
                        // Minutes are rounded down, e.g. 125000 ms gives 2.
                        int minute = (int) millisUntilFinished / 1000 / 60;
                        String result = CartHelper.formatMinutes(minute);
                        textView.setText(result);
                        if (view != null) {
                            // The minute countdown is started with selfPickupCardView, which is
                            // drawn as the end marker, so that marker is redrawn.
                            refreshEndMarker(view);
                        }
                    }
                }

                @Override
                public void onFinish(int what) {
                    if (unit == 0) {
                        // The final text is set here whatever the last tick showed.
                        textView.setText("00:00");
                        refreshInfoView();

                        // 倒计时结束后通知刷新订单状态
                        if (isRefreshOrderDetail) {
                            // Only the refund countdown passes true, so only it asks for a status
                            // reload, carrying orderId, when it reaches zero.
                            OrderEvent event = new OrderEvent("do_refresh_order_status", orderInfo.orderId);
                            JumpUtils.getEventBus().post(event);
                        }
                    } else if (1 == unit) {
                        textView.setText("0m");
                        if (view != null) {
                            refreshEndMarker(view);
                        }
                    }
                    // -1 marks the countdown as done, so a later startOrderCountdown without a
                    // fresh value returns at its guard.
                    countdownRemainMillis = -1;
                    if (stateCountdown != null) {
                        // Stops the timer but keeps the field. A later startOrderCountdown without
                        // cancelCountdown therefore takes the reset branch.
                        stateCountdown.cancel(2);
                    }
                }
            }.start();
        } else {
            stateCountdown.cancel(2);
            stateCountdown.reset(countdownRemainMillis, countdownInterval, 2);
        }
    }

    /**
     * Polls the order status. Ticks every second only record the time left, and the work happens
     * at the end according to type. Type 1 does nothing, type 2 posts one refresh event, and type
     * 3 posts and re-arms through initRefreshCountdown while the seller has not accepted. This
     * class uses types 2 and 3.
     */
    private void startRefreshCountdown(final int type) {
        // With no positive period there is nothing to wait for, so no timer is made.
        if (statusRefreshRemainMillis <= 0) {
            return;
        }

        // Only one refresh timer exists at a time. A new one captures this call's type.
        if (statusRefreshTimer == null) {
            statusRefreshTimer = new MyCountdownTimer(statusRefreshRemainMillis, 1000, 3) {
                @Override
                public void onTick(long millisUntilFinished, int what) {
                    // Nothing is displayed. The value only tracks the time left.
                    statusRefreshRemainMillis = millisUntilFinished;
                }

                @Override
                public void onFinish(int what) {
                    // The field is not nulled here, so initRefreshCountdown called from this
                    // callback takes the else branch, which replaces this timer with a new one.
                    OrderDetailO2OMapView.this.statusRefreshRemainMillis = -1;
                    if (statusRefreshTimer != null) {
                        statusRefreshTimer.cancel(3);
                    }
                    // 倒计时结束后通知刷新订单状态
                    if (type != 1) {
                        if (type == 2) {
                            OrderEvent event = new OrderEvent("do_refresh_order_status", orderInfo.orderId);
                            JumpUtils.getEventBus().post(event);
                        } else if (type == 3 && orderState == ACCEPTED_ONREADY && sellerAcceptState == 0) {
                            OrderEvent event = new OrderEvent("do_refresh_order_status", orderInfo.orderId);
                            JumpUtils.getEventBus().post(event);
                            // Re-reads roundOrderStateTime and starts a new type 3 timer. For
                            // example "30" gives a refresh event every 30 s until the state leaves
                            // 22 with acceptance 0.
                            initRefreshCountdown();
                        }
                    }
                }
            }.start();
        } else {
            // An existing refresh timer is replaced, so the new timer runs with the type it is
            // given.
            cancelRefreshTimer();
            // The recursion goes one level deep, because cancelRefreshTimer set the field to null
            // and the second call takes the creation branch.
            startRefreshCountdown(type);
        }
    }

    /**
     * Collects the start_location of each step of the leg, in order, as route points. Null steps
     * and steps with no start location are skipped, and no end location is added, so the line ends
     * at the last step's start.
     */
    private List<JDLatLng> buildRoutePoints(GisDirect.DataBean.LegsBean leg) {
        if (null == stepPoints) {
            stepPoints = new ArrayList<>();
        }
        // Clearing first means the caller sees only this leg's points. A null leg returns the
        // empty list.
        stepPoints.clear();

        if (null == leg) {
            return stepPoints;
        }

        // For example, three steps of which one has a null start location give two points.
        for (GisDirect.DataBean.LegsBean.StepsBean step : leg.getSteps()) {
            if (step == null) {
                continue;
            }
            GisDirect.DataBean.LegsBean.StepsBean.StartLocationBeanX startLocationBeanX = step.getStart_location();
            if (startLocationBeanX == null) {
                continue;
            }
            JDLatLng latLng = new JDLatLng(startLocationBeanX.getLat(), startLocationBeanX.getLng());
            stepPoints.add(latLng);
        }

        return stepPoints;
    }

    /**
     * Builds the store marker from latitude and longitude with a fixed icon, reusing one options
     * object.
     */
    private JDMarkerOptions buildMarkerOptions() {
        if (null == markerOptions) {
            markerOptions = new JDMarkerOptions();
        }
        // The strings are parsed as decimal degrees, e.g. "31.23" gives 31.23. A non-numeric value
        // throws NumberFormatException.
        JDLatLng latLng = new JDLatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        markerOptions.position(latLng).icon(R.drawable.f9);
        return markerOptions;
    }

    /**
     * Builds the self-fetch card and shows it as the info window over the store marker. The
     * distance row appears only when maptip contains the distance token and the first leg has
     * distance text.
     */
    private void updateSelfFetchView() {
        try {
            if (pickupCardView == null) {
                // Inflated once and looked up once. Later binds only rewrite text, so an empty
                // mapStatus leaves the previous text in place.
                pickupCardView = LayoutInflater.from(getContext()).inflate(R.layout.ac, null, false);
                pickupStatusText = pickupCardView.findViewById(R.id.pp);
                pickupLogo = pickupCardView.findViewById(R.id.nx);
                distanceLayout = pickupCardView.findViewById(R.id.fo);
                // Hidden only at inflation. A later bind without the token does not hide it again.
                distanceLayout.setVisibility(View.GONE);
                distanceLabel = distanceLayout.findViewById(R.id.pn);
                distanceValue = distanceLayout.findViewById(R.id.po);
            }

            if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.mapStatus)) {
                pickupStatusText.setText(orderInfo.o2OOrderInfo.mapStatus);
            }

            loadMapLogo(pickupLogo, null, true);

            if (orderInfo.gisDirect != null && orderInfo.gisDirect.getData() != null) {
                List<GisDirect.DataBean.LegsBean> legs = orderInfo.gisDirect.getData().getLegs();
                if (legs != null && legs.size() > 0) {
                    GisDirect.DataBean.LegsBean leg = legs.get(0);
                    if (leg.getDistance() != null && !TextUtils.isEmpty(leg.getDistance().getText())) {
                        String distance = leg.getDistance().getText();
                        if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.maptip)) {
                            if (orderInfo.o2OOrderInfo.maptip.contains(selfDistancePlaceholder)) {
                                distanceLayout.setVisibility(View.VISIBLE);
                                int index = orderInfo.o2OOrderInfo.maptip.indexOf(selfDistancePlaceholder);
                                // Only the text before the token is kept. For example, maptip
                                // "Distance to store ${Distance}" with leg text "1.2 km" gives the
                                // label "Distance to store " and the value "1.2 km".
                                distanceLabel.setText(orderInfo.o2OOrderInfo.maptip.substring(0, index));
                                distanceValue.setText(distance);
                            }
                        }
                    }
                }
            }

            // When an info view already exists, this card is not added and only refreshInfoView
            // runs. onMapReady delays the add until the map can take markers.
            if (getInfoView() == null) {
                onMapReady(() -> {
                    addMarkerWithInfoView(buildMarkerOptions(), pickupCardView);
                });
            }
            // Runs on every call, including before the map-ready callback has added the view.
            refreshInfoView();
        } catch (Exception e) {
            // Any exception, such as an unparsable coordinate, skips the rest of the update and is
            // only printed.
            e.printStackTrace();
        }
    }

    /**
     * 配送中定制化详情信息单
     */
    private void updateDeliveryInfoView() {
        // Builds the deliveryType 2 card, which shows the set-off time and the duration instead of
        // distance, together with the customer end marker and the route. Unlike
        // updateDeliveryView, it does not start a refresh timer.
        try {
            if (deliveryInfoCard == null) {
                deliveryInfoCard = LayoutInflater.from(getContext()).inflate(R.layout.ad, null, false);
                deliveryInfoLogo = deliveryInfoCard.findViewById(R.id.nz);
                deliveryInfoLogo.setVisibility(View.VISIBLE);
                deliveryInfoCard.findViewById(R.id.s8).setVisibility(View.GONE);

                deliveryInfoStatusText = deliveryInfoCard.findViewById(R.id.pp);
                // The nz view is made visible and s8 hidden above. deliveryInfoLogo is then
                // reassigned to the nx view, which receives the map logo below.
                deliveryInfoLogo = deliveryInfoCard.findViewById(R.id.nx);
                deliveryInfoLayout = deliveryInfoCard.findViewById(R.id.fm);
                deliveryInfoLayout.setVisibility(View.VISIBLE);
                setOffTimeValue = deliveryInfoLayout.findViewById(R.id.pt);
                remainingLabel = deliveryInfoLayout.findViewById(R.id.pk);
                durationText = deliveryInfoLayout.findViewById(R.id.pl);
                deliveryPrefixText = deliveryInfoLayout.findViewById(R.id.ps);
            }

            // Inflated once. The customer avatar goes in with isStartMarker false, so a loaded
            // image refreshes the end marker.
            if (deliveryEndMarkerView == null) {
                deliveryEndMarkerView = LayoutInflater.from(getContext()).inflate(R.layout.a_, null, false);
            }

            SimpleDraweeView deliveryEndMarkerLogo = deliveryEndMarkerView.findViewById(R.id.ny);
            loadCustomerLogo(deliveryEndMarkerLogo, deliveryEndMarkerView, false);

            if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.mapStatus)) {
                deliveryInfoStatusText.setText(orderInfo.o2OOrderInfo.mapStatus);
            }

            // 信息单出发日期和时间 || 使用时长
            if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.maptip)) {
                // For example, maptip "Left ${startdate}, used ${usetimes}" gives the prefix "Left
                // " (sDateIndex 5). The 13-character token then puts the middle text at 18 to 24,
                // which is " used ".
                if (orderInfo.o2OOrderInfo.maptip.contains(startDatePlaceholder)) {
                    int sDateIndex = orderInfo.o2OOrderInfo.maptip.indexOf(startDatePlaceholder);
                    deliveryPrefixText.setText(orderInfo.o2OOrderInfo.maptip.substring(0, sDateIndex));

                    if (orderInfo.o2OOrderInfo.maptip.contains(usageTimeAfterDatePlaceholder)) {
                        // 使用时长文案占位index
                        int uTimeIndex = orderInfo.o2OOrderInfo.maptip.indexOf(usageTimeAfterDatePlaceholder);
                        // The usage token must come after the date token. Otherwise substring
                        // throws, and the catch skips the rest of this update.
                        remainingLabel.setText(orderInfo.o2OOrderInfo.maptip.substring(sDateIndex + startDatePlaceholder.length(), uTimeIndex));
                    }
                }
            }

            if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.setOffTime)) {
                // Appends a char comma, e.g. setOffTime "X" shows "X,", the same as the comma that
                // follows the date token in the template.
                setOffTimeValue.setText(orderInfo.o2OOrderInfo.setOffTime + ',');
            }

            // Passing the card view means a loaded logo refreshes the start marker.
            loadMapLogo(deliveryInfoLogo, deliveryInfoCard, true);


            // locationStatus 为 0 时按路线绘制
            if (orderInfo.o2OOrderInfo.locationStatus == 0) {
                if (orderInfo.gisDirect != null && orderInfo.gisDirect.getData() != null) {
                    List<GisDirect.DataBean.LegsBean> legs = orderInfo.gisDirect.getData().getLegs();
                    if (legs != null && legs.size() > 0) {
                        GisDirect.DataBean.LegsBean leg = legs.get(0);

                        List<JDLatLng> points = buildRoutePoints(leg);
                        deliveryInfoLayout.setVisibility(View.VISIBLE);
                        deliveryInfoCard.findViewById(R.id.s8).setVisibility(View.GONE);
                        String duration = leg.getDuration() != null ? leg.getDuration().getText() : null;

                        if (!TextUtils.isEmpty(duration)) {
                            durationText.setText(duration);
                        }

                        // These calls update existing markers on later binds. On the first bind,
                        // when no markers exist, the add call below creates them.
                        refreshStartMarker(deliveryInfoCard);
                        refreshEndMarker(deliveryEndMarkerView);

                        if (points != null && points.size() > 0) {
                            // Called before the add on the first bind too, so the polyline gets
                            // the same points from both calls.
                            refreshPolyline(points, DPIUtil.getWidth(), DPIUtil.dip2px(400.0f));
                        }

                        // Markers and the tap listener are added only once. When both markers
                        // exist, later binds rely on the refresh calls above.
                        if (getStartMarkerView() == null || getEndMarkerView() == null) {
                            addPolylineWithMarker(points, deliveryInfoCard, deliveryEndMarkerView, DPIUtil.getWidth(), DPIUtil.dip2px(400.0f));
                            addStartMarkerOnClickListener(v -> {
                                // mapPhone is read when the marker is tapped, from whatever
                                // orderInfo is bound at that time.
                                JumpUtils.dialPhone(getContext(), orderInfo.o2OOrderInfo.mapPhone);
                            });
                        }
                    }
                }
            } else {
                deliveryInfoLayout.setVisibility(View.GONE);                                               // 骑手配送信息隐藏
                drawRouteToCustomer(deliveryInfoCard, deliveryEndMarkerView);                     // 绘制起点与终点
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the deliveryType 1 card. It shows a distance and a duration from the first leg, takes
     * the delivery logo from UnIconConfigHelper synchronously, puts the customer avatar at the
     * route's end, and then arms a type 2 refresh timer from roundGetDirectTime.
     */
    private void updateDeliveryView() {
        try {
            if (deliveryCardView == null) {
                deliveryCardView = LayoutInflater.from(getContext()).inflate(R.layout.ad, null, false);
                deliveryCardView.findViewById(R.id.nz).setVisibility(View.VISIBLE);
                deliveryStatusText = deliveryCardView.findViewById(R.id.pp);
                deliveryLogo = deliveryCardView.findViewById(R.id.nx);
                deliveryTimeLayout = deliveryCardView.findViewById(R.id.fm);
                deliveryTimeLayout.setVisibility(View.VISIBLE);
                deliveryDistanceText = deliveryTimeLayout.findViewById(R.id.pt);              // 骑手距离
                deliveryTipMiddleText = deliveryTimeLayout.findViewById(R.id.pk);             // 距离与时长之间的文案
                deliveryDurationText = deliveryTimeLayout.findViewById(R.id.pl);          // 骑手到达时间
                deliveryTipPrefixText = deliveryTimeLayout.findViewById(R.id.ps);             // 距离之前的文案
            }
            if (deliveryMarkerView == null) {
                deliveryMarkerView = LayoutInflater.from(getContext()).inflate(R.layout.a_, null, false);
            }

            // 配送Logo
            String deliveryLogoUrl = orderInfo.o2OOrderInfo.deliveryLogo;
            if (!TextUtils.isEmpty(deliveryLogoUrl)) {
                // A synchronous lookup. A null bitmap falls back to the default drawable.
                // deliveryCardView was inflated above, so the start-marker branch is the one
                // taken.
                Bitmap bitmap = UnIconConfigHelper.getBitmap(deliveryLogoUrl);
                if (bitmap != null) {
                    deliveryLogo.setBackgroundDrawable(new FitBitmapDrawable(new BitmapDrawable(bitmap)));
                    if (deliveryCardView != null) {
                        refreshStartMarker(deliveryCardView);
                    } else {
                        refreshInfoView();
                    }
                } else {
                    deliveryLogo.setBackgroundResource(R.drawable.e7);
                }
            } else {
                deliveryLogo.setBackgroundResource(R.drawable.e7);
            }
            SimpleDraweeView deliveryMarkerLogo = deliveryMarkerView.findViewById(R.id.ny);
            loadCustomerLogo(deliveryMarkerLogo, deliveryMarkerView, false);

            if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.mapStatus)) {
                deliveryStatusText.setText(orderInfo.o2OOrderInfo.mapStatus);
            }

            if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.maptip)) {
                if (orderInfo.o2OOrderInfo.maptip.contains(distanceCommaPlaceholder)) {
                    int dTimeIndex = orderInfo.o2OOrderInfo.maptip.indexOf(distanceCommaPlaceholder);
                    deliveryTipPrefixText.setText(orderInfo.o2OOrderInfo.maptip.substring(0, dTimeIndex));

                    if (orderInfo.o2OOrderInfo.maptip.contains(usageTimePlaceholder)) {
                        // 使用时长文案占位index
                        int uTimeIndex = orderInfo.o2OOrderInfo.maptip.indexOf(usageTimePlaceholder);
                        // For example, maptip "About ${Distance}, arrives in ${usetimes}" gives
                        // the prefix "About " (dTimeIndex 6). The 12-character token then starts
                        // the middle text at 18, which gives " arrives in ".
                        deliveryTipMiddleText.setText(orderInfo.o2OOrderInfo.maptip.substring(dTimeIndex + distanceCommaPlaceholder.length(), uTimeIndex));
                    }

                }
            }


            // locationStatus 为 0 时按路线绘制
            if (orderInfo.o2OOrderInfo.locationStatus == 0) {
                if (orderInfo.gisDirect != null && orderInfo.gisDirect.getData() != null) {
                    List<GisDirect.DataBean.LegsBean> legs = orderInfo.gisDirect.getData().getLegs();
                    if (legs != null && legs.size() > 0) {
                        GisDirect.DataBean.LegsBean leg = legs.get(0);

                        List<JDLatLng> points = buildRoutePoints(leg);
                        deliveryTimeLayout.setVisibility(View.VISIBLE);
                        String distance = leg.getDistance() != null ? leg.getDistance().getText() : null;
                        String duration = leg.getDuration() != null ? leg.getDuration().getText() : null;

                        if (!TextUtils.isEmpty(distance)) {
                            // Puts back the comma that was removed with distanceCommaPlaceholder,
                            // e.g. "1.2 km" shows "1.2 km,".
                            deliveryDistanceText.setText(distance + ",");
                        }
                        if (!TextUtils.isEmpty(duration)) {
                            deliveryDurationText.setText(duration);
                        }

                        refreshStartMarker(deliveryCardView);
                        refreshEndMarker(deliveryMarkerView);

                        if (points != null && points.size() > 0) {
                            refreshPolyline(points, DPIUtil.getWidth(), DPIUtil.dip2px(400.0f));
                        }

                        // Markers and the tap listener are created only on the first bind with no
                        // markers. Later binds go through refreshStartMarker, refreshEndMarker and
                        // refreshPolyline.
                        if (getStartMarkerView() == null || getEndMarkerView() == null) {
                            addPolylineWithMarker(points, deliveryCardView, deliveryMarkerView, DPIUtil.getWidth(), DPIUtil.dip2px(400.0f));
                            addStartMarkerOnClickListener(v -> {
                                JumpUtils.dialPhone(getContext(), orderInfo.o2OOrderInfo.mapPhone);
                            });
                        }
                    }
                }
            } else {
                deliveryTimeLayout.setVisibility(View.GONE);             // 骑手配送信息隐藏
                drawRouteToCustomer(deliveryCardView, deliveryMarkerView);       // 绘制起点与终点
            }

            // 定时重新拉取路线
            String roundGetDirectTime = orderInfo.o2OOrderInfo.roundGetDirectTime;
            if (!TextUtils.isEmpty(roundGetDirectTime)) {
                // For example, "20" gives 20000 ms. A non-numeric value throws into the catch
                // after the card has already been updated, so no timer is armed.
                statusRefreshRemainMillis = Integer.parseInt(roundGetDirectTime) * 1000;
            } else {
                statusRefreshRemainMillis = 60000;
            }
            if (statusRefreshRemainMillis <= 0) {
                cancelRefreshTimer();
            }
            // Type 2 posts a single refresh when the period ends and does not re-arm. Another
            // timer starts only when this method runs again.
            startRefreshCountdown(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制起点到顾客地址的连线。
     */
    private void drawRouteToCustomer(View startView, View endView) {
        // Draws a two-point line from the store coordinates to the delivery coordinates, and draws
        // nothing if either delivery coordinate is empty. Unlike the route branches, it never
        // refreshes markers that already exist.
        OrderInfo.O2OOrderInfo o2OOrderInfo = orderInfo.o2OOrderInfo;
        String deliveryLatitude = o2OOrderInfo.deliveryLatitude; // 配送地址纬度
        String deliveryLongitude = o2OOrderInfo.deliveryLongitude; // 配送地址经度
        if (!TextUtils.isEmpty(deliveryLatitude) && !TextUtils.isEmpty(deliveryLongitude)) {
            // Both points use Double.parseDouble, so a non-numeric coordinate throws to the
            // caller's catch.
            JDLatLng start = new JDLatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            JDLatLng end = new JDLatLng(Double.parseDouble(deliveryLatitude), Double.parseDouble(deliveryLongitude));
            if (routePoints == null) {
                routePoints = new ArrayList<>();
            }
            routePoints.clear();
            routePoints.add(start);
            routePoints.add(end);

            // When both markers already exist this method changes nothing on the map, even if the
            // delivery coordinates have changed.
            if (getStartMarkerView() == null || getEndMarkerView() == null) {
                addPolylineWithMarker(routePoints, startView, endView, DPIUtil.getWidth(), DPIUtil.dip2px(400.0f));
                addStartMarkerOnClickListener(v -> {
                    JumpUtils.dialPhone(getContext(), orderInfo.o2OOrderInfo.mapPhone);
                });
            }
        }
    }

    /**
     * Loads mapCustomerLogo, crops it to a square, masks it to a circle and sets it as the
     * background of id. It then redraws view as the start or end marker, chosen by isStartMarker.
     * An empty URL or a failed load uses the default avatar drawable.
     */
    private void loadCustomerLogo(SimpleDraweeView id, View view, boolean isStartMarker) {
        if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.mapCustomerLogo)) {
            BitmapLoader.loadBitmap(orderInfo.o2OOrderInfo.mapCustomerLogo, new BitmapLoader.BitmapLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    //将加载的图片处理成圆形
                    SimpleDraweeView selfPickupLogo = id;
                    BitmapDrawable bmpDrawable = null;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int radius;
                    float left = 0;
                    float top = 0;
                    float right = 0;
                    float bottom = 0;
                    // A portrait image keeps its top square. For example, 100x160 gives src
                    // (0,0,100,100) and radius 50.
                    if (width <= height) {
                        radius = width / 2;
                        left = 0;
                        top = 0;
                        right = width;
                        bottom = width;
                        height = width;
                    } else {
                        // A landscape image keeps its horizontally centred square. For example,
                        // 160x100 gives left 30, right 130 and radius 50.
                        radius = height / 2;
                        left = (width - height) / 2;
                        top = 0;
                        right = width - left;
                        bottom = height;
                        width = height;
                    }

                    // The output is square, with side min(width, height), because the larger
                    // dimension was reduced above.
                    Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);
                    Paint paint = new Paint();
                    Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
                    // top is 0 and bottom equals the side, so dst is (0,0,side,side) and covers
                    // the whole output.
                    Rect dst = new Rect((int) top, (int) top, (int) bottom, (int) bottom);
                    RectF rectF = new RectF(dst);

                    paint.setAntiAlias(true);

                    canvas.drawARGB(0, 0, 0, 0);
                    paint.setColor(0xff424242);
                    // A rounded rectangle with radius equal to half its side is a circle. Its
                    // colour only serves as the mask that SRC_IN keeps.
                    canvas.drawRoundRect(rectF, radius, radius, paint);

                    // SRC_IN keeps the bitmap pixels only where the circle was drawn, and leaves
                    // the corners transparent.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(bitmap, src, dst, paint);
                    bmpDrawable = new BitmapDrawable(output);
                    selfPickupLogo.setBackgroundDrawable(new FitBitmapDrawable(bmpDrawable));

                    // With a null view only the logo is set, and no marker is redrawn.
                    if (null != view) {
                        if (isStartMarker) {
                            refreshStartMarker(view);
                        } else {
                            refreshEndMarker(view);
                        }
                    }
                }

                @Override
                public void onFail(boolean isLoadOtherBmp) {
                    id.setBackgroundResource(R.drawable.fp);
                }
            });
        } else {
            id.setBackgroundResource(R.drawable.fp);
        }
    }

    /**
     * Stops polling and drops the timer, so the next startRefreshCountdown builds a new one.
     * statusRefreshRemainMillis is left unchanged.
     */
    public void cancelRefreshTimer() {
        if (statusRefreshTimer != null) {
            statusRefreshTimer.cancel(3);
            statusRefreshTimer = null;
        }
    }

    /**
     * Stops the countdown and drops it, so the next startOrderCountdown creates a timer bound to
     * its own arguments. countdownRemainMillis is left unchanged.
     */
    public void cancelCountdown() {
        if (stateCountdown != null) {
            stateCountdown.cancel(2);
            stateCountdown = null;
        }
    }

    /**
     * Builds the map content and may be called again with fresh data, reusing the inflated cards.
     * State 22 shows the waiting card (with a seconds countdown and type 3 polling) or the
     * preparing or self-fetch card. State 25 shows the self-pickup route (with a minute countdown)
     * or one of the two delivery cards. A state above 100 adds the refund card. A null argument is
     * ignored.
     */
    public void bindOrderInfo(OrderInfo orderInfo) {
        if (null == orderInfo) return;
        this.orderInfo = orderInfo;
        // The state is stored before the coordinate check, so a pending refresh timer sees it even
        // when nothing is drawn.
        this.orderState = orderInfo.originalOrderState;

        OrderInfo.O2OOrderInfo o2OOrderInfo = orderInfo.o2OOrderInfo;
        latitude = o2OOrderInfo.latitude;
        longitude = o2OOrderInfo.longitude;

        // Returning here leaves any running timers and existing markers as they are.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }

        o2OOrderInfo = this.orderInfo.o2OOrderInfo;

        if (o2OOrderInfo == null) {
            return;
        }

        switch (orderState) {
            case ACCEPTED_ONREADY:
                // Stored so that a type 3 refresh timer can check acceptance when it finishes.
                sellerAcceptState = o2OOrderInfo.isSellerAccept;
                // 待接单
                if (sellerAcceptState == 0) {
                    try {
                        if (sellerAcceptCardView == null) {
                            sellerAcceptCardView = LayoutInflater.from(getContext()).inflate(R.layout.ac, null, false);
                            sellerAcceptStatusText = sellerAcceptCardView.findViewById(R.id.pp);
                            sellerAcceptLogo = sellerAcceptCardView.findViewById(R.id.nx);
                            sellerAcceptTimeLayout = sellerAcceptCardView.findViewById(R.id.fo);
                            sellerAcceptLabel = sellerAcceptTimeLayout.findViewById(R.id.pn);
                            sellerAcceptTimeText = sellerAcceptTimeLayout.findViewById(R.id.po);
                        }
                        loadMapLogo(sellerAcceptLogo, null, true);
                        if (!TextUtils.isEmpty(this.orderInfo.o2OOrderInfo.mapStatus)) {
                            sellerAcceptStatusText.setText(this.orderInfo.o2OOrderInfo.mapStatus);
                        }


                        if (!TextUtils.isEmpty(this.orderInfo.o2OOrderInfo.maptip)) {
                            sellerAcceptTimeLayout.setVisibility(View.VISIBLE);
                            if (this.orderInfo.o2OOrderInfo.maptip.contains(unAcceptTimePlaceholder)) {
                                int timeTipIndex = this.orderInfo.o2OOrderInfo.maptip.indexOf(unAcceptTimePlaceholder);
                                // For example, maptip "Waiting for store ${unAcceptCountDownTime}"
                                // gives the label "Waiting for store ".
                                sellerAcceptLabel.setText(this.orderInfo.o2OOrderInfo.maptip.substring(0, timeTipIndex));
                            }
                            String unAcceptCountDownTime = this.orderInfo.o2OOrderInfo.unAcceptCountDownTime;
                            if (!TextUtils.isEmpty(unAcceptCountDownTime)) {
                                // For example, "90" shows formatClockTime(90) and starts a 90000
                                // ms countdown that ticks every second. It passes false, so it
                                // posts no refresh at the end.
                                int time = Integer.parseInt(unAcceptCountDownTime);
                                String formatTime = CartHelper.formatClockTime(time);
                                sellerAcceptTimeText.setText(formatTime);
                                countdownRemainMillis = time * 1000;
                                // Cancelling first makes startOrderCountdown build a new timer
                                // tied to this text view, with unit 0 and no marker view.
                                cancelCountdown();
                                startOrderCountdown(sellerAcceptTimeText, 0, null, false);
                            }
                        } else {
                            sellerAcceptTimeLayout.setVisibility(View.GONE);
                        }
                        // Polling is armed on every bind in this branch, whether or not maptip has
                        // a countdown.
                        initRefreshCountdown();
                        if (getInfoView() == null) {
                            onMapReady(() -> {
                                addMarkerWithInfoView(buildMarkerOptions(), sellerAcceptCardView);
                            });
                        }
                        refreshInfoView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (sellerAcceptState == 1) {
                    // isSelf values other than 0 and 1 leave the map unchanged.
                    if (o2OOrderInfo.isSelf == 0) {
                        try {
                            if (preparingCardView == null) {
                                preparingCardView = LayoutInflater.from(getContext()).inflate(R.layout.ac, null, false);
                                preparingStatusText = preparingCardView.findViewById(R.id.pp);
                                preparingLogo = preparingCardView.findViewById(R.id.nx);
                                preparingDistanceLayout = preparingCardView.findViewById(R.id.fo);
                                preparingDistanceLayout.setVisibility(View.GONE);
                                preparingDistanceLabel = preparingDistanceLayout.findViewById(R.id.pn);
                                preparingDistanceText = preparingDistanceLayout.findViewById(R.id.po);
                            }

                            if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.mapStatus)) {
                                preparingStatusText.setText(orderInfo.o2OOrderInfo.mapStatus);
                            }
                            loadMapLogo(preparingLogo, null, true);

                            if (orderInfo.gisDirect != null && orderInfo.gisDirect.getData() != null) {
                                List<GisDirect.DataBean.LegsBean> legs = orderInfo.gisDirect.getData().getLegs();
                                if (legs != null && legs.size() > 0) {
                                    GisDirect.DataBean.LegsBean leg = legs.get(0);
                                    if (leg.getDistance() != null && !TextUtils.isEmpty(leg.getDistance().getText())) {
                                        String distance = leg.getDistance().getText();
                                        if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.maptip)) {
                                            if (orderInfo.o2OOrderInfo.maptip.contains(distancePlaceholder)) {
                                                preparingDistanceLayout.setVisibility(View.VISIBLE);
                                                int index = orderInfo.o2OOrderInfo.maptip.indexOf(distancePlaceholder);
                                                preparingDistanceLabel.setText(orderInfo.o2OOrderInfo.maptip.substring(0, index));
                                                preparingDistanceText.setText(distance);
                                            }
                                        }
                                    }
                                }
                            }
                            if (getInfoView() == null) {
                                onMapReady(() -> {
                                    addMarkerWithInfoView(buildMarkerOptions(), preparingCardView);
                                });
                            }
                            refreshInfoView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (o2OOrderInfo.isSelf == 1) {
                        updateSelfFetchView();
                    }
                }
                break;
            case ACCEPTED_TRANSPORTING:
                // deliveryType values other than 0, 1 and 2 draw nothing for this state.
                int deliveryType = o2OOrderInfo.deliveryType;
                // 自提
                if (deliveryType == 0) {
                    try {
                        if (selfPickupCardView == null) {
                            selfPickupCardView = LayoutInflater.from(getContext()).inflate(R.layout.ad, null, false);
                            selfPickupCardView.findViewById(R.id.nz).setVisibility(View.GONE);
                            selfPickupStatusText = selfPickupCardView.findViewById(R.id.pp);
                            selfDistanceLayout = selfPickupCardView.findViewById(R.id.fn);
                            selfPickupLabel = selfDistanceLayout.findViewById(R.id.pn);
                            selfPickupTimeText = selfDistanceLayout.findViewById(R.id.po);
                            selfPickupLogo = selfPickupCardView.findViewById(R.id.nx);
                        }

                        if (selfPickupMarkerView == null) {
                            selfPickupMarkerView = LayoutInflater.from(getContext()).inflate(R.layout.a_, null, false);
                        }

                        if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.mapStatus)) {
                            selfPickupStatusText.setText(orderInfo.o2OOrderInfo.mapStatus);
                        }

                        if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.maptip)) {
                            selfDistanceLayout.setVisibility(View.VISIBLE);
                            if (orderInfo.o2OOrderInfo.maptip.contains(selfPickUpTimePlaceholder)) {
                                int timeTipIndex = orderInfo.o2OOrderInfo.maptip.indexOf(selfPickUpTimePlaceholder);
                                selfPickupLabel.setText(orderInfo.o2OOrderInfo.maptip.substring(0, timeTipIndex));
                            }
                            String selfPickupCountDownTime = orderInfo.o2OOrderInfo.selfPickupCountDownTime;
                            if (!TextUtils.isEmpty(selfPickupCountDownTime)) {
                                int time = Integer.parseInt(selfPickupCountDownTime);
                                // The value is in seconds. For example, "600" shows
                                // formatMinutes(10) and starts a 600000 ms countdown that ticks
                                // every minute and redraws the end marker.
                                String formatTime = CartHelper.formatMinutes(time / 60);
                                selfPickupTimeText.setText(formatTime);
                                // The countdown is cancelled first so that a new timer is built
                                // for this text view, unit and marker view.
                                countdownRemainMillis = time * 1000;
                                cancelCountdown();
                                startOrderCountdown(selfPickupTimeText, 1, selfPickupCardView, false);
                            }
                        } else {
                            selfDistanceLayout.setVisibility(View.GONE);
                        }

                        // Passing selfPickupCardView makes a loaded logo refresh the end marker,
                        // since this card ends the route.
                        loadMapLogo(selfPickupLogo, selfPickupCardView, false);
                        SimpleDraweeView selfPickupMarkerLogo = selfPickupMarkerView.findViewById(R.id.ny);
                        // The customer avatar is the start marker here.
                        loadCustomerLogo(selfPickupMarkerLogo, selfPickupMarkerView, true);

                        // locationStatus 为 0 时按路线绘制
                        if (orderInfo.o2OOrderInfo.locationStatus == 0) {
                            if (orderInfo.gisDirect != null && orderInfo.gisDirect.getData() != null) {
                                List<GisDirect.DataBean.LegsBean> legs = orderInfo.gisDirect.getData().getLegs();
                                if (legs != null && legs.size() > 0) {
                                    GisDirect.DataBean.LegsBean leg = legs.get(0);
                                    // The route is reversed compared with delivery: the customer
                                    // marker is the start and the store card is the end.
                                    List<JDLatLng> points = buildRoutePoints(leg);
                                    if (points != null && points.size() > 0) {
                                        // Refreshed before any add. On the first bind the add runs
                                        // next, and then refreshPolyline receives the same points.
                                        refreshEndMarker(selfPickupCardView);

                                        if (getStartMarkerView() == null || getEndMarkerView() == null) {
                                            addPolylineWithMarker(points, selfPickupMarkerView, selfPickupCardView, DPIUtil.getWidth(), DPIUtil.dip2px(400.0f));
                                        }

                                        refreshPolyline(points, DPIUtil.getWidth(), DPIUtil.dip2px(400.0f));
                                    }
                                }
                            }
                        } else {
                            // This needs both markers to be absent, unlike the other branches that
                            // add when either one is missing. The arrival card is used only while
                            // no route has been drawn.
                            if (getStartMarkerView() == null && getEndMarkerView() == null) {
                                if (arrivalCardView == null) {
                                    arrivalCardView = LayoutInflater.from(getContext()).inflate(R.layout.ac, null, false);
                                    arrivalStatusText = arrivalCardView.findViewById(R.id.pp);
                                    arrivalLogo = arrivalCardView.findViewById(R.id.nx);
                                }

                                if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.mapStatus)) {
                                    arrivalStatusText.setText(orderInfo.o2OOrderInfo.mapStatus);
                                }
                                loadMapLogo(arrivalLogo, null, false);

                                if (getInfoView() == null && (getStartMarkerView() == null || getEndMarkerView() == null)) {
                                    onMapReady(() -> {
                                        addMarkerWithInfoView(buildMarkerOptions(), arrivalCardView);
                                    });
                                }
                                refreshInfoView();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (deliveryType == 1) {
                    updateDeliveryView();
                } else if (deliveryType == 2) {
                    updateDeliveryInfoView();
                }
            // The ACCEPTED_TRANSPORTING case has no break and falls through to here, which only
            // breaks.
            default:
                break;
        }

        // 退款中
        if (orderState > 100) {
            try {
                if (refundCardView == null) {
                    refundCardView = LayoutInflater.from(getContext()).inflate(R.layout.ac, null, false);
                    refundStatusText = refundCardView.findViewById(R.id.pp);
                    refundLogo = refundCardView.findViewById(R.id.nx);
                    refundTimeLayout = refundCardView.findViewById(R.id.fo);
                    refundLabel = refundTimeLayout.findViewById(R.id.pn);
                    refundTimeText = refundTimeLayout.findViewById(R.id.po);
                }

                loadMapLogo(refundLogo, null, true);
                if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.mapStatus)) {
                    refundStatusText.setText(orderInfo.o2OOrderInfo.mapStatus);
                }

                if (!TextUtils.isEmpty(orderInfo.o2OOrderInfo.maptip)) {
                    refundTimeLayout.setVisibility(View.VISIBLE);
                    if (orderInfo.o2OOrderInfo.maptip.contains(refundTimeoutPlaceholder)) {
                        int timeTipIndex = orderInfo.o2OOrderInfo.maptip.indexOf(refundTimeoutPlaceholder);
                        refundLabel.setText(orderInfo.o2OOrderInfo.maptip.substring(0, timeTipIndex));
                    }
                    String reFundApplyTimeoutTime = orderInfo.reFundApplyTimeoutTime;
                    if (!TextUtils.isEmpty(reFundApplyTimeoutTime)) {
                        // For example, "3600" shows formatClockTime(3600) and starts a 3600000 ms
                        // countdown. It passes true, so reaching zero posts a status refresh.
                        int time = Integer.parseInt(reFundApplyTimeoutTime);
                        String formatTime = CartHelper.formatClockTime(time);
                        refundTimeText.setText(formatTime);
                        countdownRemainMillis = time * 1000;
                        cancelCountdown();
                        startOrderCountdown(refundTimeText, 0, null, true);
                    }
                } else {
                    refundTimeLayout.setVisibility(View.GONE);
                }

                if (getInfoView() == null) {
                    onMapReady(() -> {
                        addMarkerWithInfoView(buildMarkerOptions(), refundCardView);
                    });
                }
                refreshInfoView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For every action except ACTION_UP, including ACTION_CANCEL, it asks the parent not to
     * intercept, so drags on the map stay with this view. ACTION_UP releases the parent. Returning
     * false lets events go on to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }
}
