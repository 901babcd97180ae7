/*
 * Sends the order-center coupon requests and the order-list request, turns their JSON replies into
 * OrderListState objects and posts each one wrapped in an OrderEntry on the default EventBus.
 * Callers never get a return value; subscribers tell results apart by the entry's tag string plus
 * the order, sequence, tab key or card id passed in. The two coupon methods parse the same
 * presaleCoupons block into the same state fields and post under one tag. All requests except the
 * activity-bound coupon request share one token helper. The order-list request also passes a
 * "pass" value from each reply into the next call.
 */
package com.weltetia.global.bundles.ordercenter.network.interactor;

import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.CallConfig;
import com.jd.lib.ordercenter.core.model.DialogTextEntity;
import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.http.MultiRequestTokenHelper;
import com.weltetia.global.bundles.ordercenter.orderlist.model.OrderEntry;
import com.weltetia.global.bundles.ordercenter.orderlist.model.OrderListState;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.AmountItemFloor;
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.viewmodel.PreSalePriceFloor;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import a.a.a.a.text.JsonUtils;
import order.navigation.CartHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Interactor whose only state is the pass value and token helper below, shared by every request
 * made through one instance.
 */
public class CouponInteractor extends BaseInteractor {
    /**
     * Pass value from the latest permitted order-list reply, attached as "pass" to the next
     * requestOrderList call; null until a reply supplies one, and null again after a reply without
     * it.
     */
    private String passToken = null;
    /**
     * Binds a token to the async coupon, order-list and presale-submit requests, and checks
     * order-list replies before they are parsed.
     */
    private MultiRequestTokenHelper tokenHelper = new MultiRequestTokenHelper();


    /**
     * Builds a JSON request aimed at the order-center host with a single attempt, the bundle's
     * plugin_version and effect 0, the same options that submitPresaleOrder sets up inline.
     */
    public HttpSetting createBaseSetting() {
        HttpSetting baseSetting = JsonUtils.createHttpSetting(true);
        baseSetting.setHost(CartHelper.getOrderCenterHost());
        baseSetting.setAttempts(1);
        baseSetting.putJsonParam("plugin_version", AuraBundleConfig.getInstance().getBundleVersionCode("com.weltetia.global.bundles.ordercenter"));
        baseSetting.setEffect(0);
        return baseSetting;
    }

    /**
     * Queues a useCouponsResult request on the calling activity's own pool, so context must be a
     * BaseActivity or the cast throws; unlike requestUseCouponsAsync it binds no token and adds no
     * plugin_version or effect setting.
     */
    public void requestUseCouponsWithActivity(Context context, Order order, List<String> selectedIdsBean, final long sequence, boolean onlyCache) {
        if (null == context) return;
        BaseActivity mActivity = (BaseActivity) context;
        HttpGroup.OnCommonListener commonListener = new HttpGroup.OnCommonListener() {
            // Errors are swallowed, so a failed request posts no event and subscribers keep their
            // old state.
            public void onError(HttpError httpError) {
            }

            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            public void onEnd(HttpResponse httpResponse) {
                String code = httpResponse.getFastJsonObject().optString("code");
                JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                OrderListState state = new OrderListState();
                JDJSONObject presaleCoupons = jsonObject.optJSONObject("presaleCoupons");
                // When presaleCoupons is missing, the state stays empty but is still posted below.
                if (presaleCoupons != null) {
                    String titlePrice = presaleCoupons.optString("wpf_titlePrice");
                    if (titlePrice != null) {
                        // The title price comes as a nested JSON string and is parsed into one
                        // floor object, while the arrays below are serialised back to text and
                        // parsed into typed lists.
                        state.summary = JDJSON.parseObject(titlePrice, AmountItemFloor.class);
                    }
                    JDJSONArray p1List = presaleCoupons.optJSONArray("wpf_p1List");
                    if (p1List != null) {
                        state.amountItems = JDJSON.parseArray(p1List.toJSONString(), AmountItemFloor.class);
                    }
                    JDJSONArray preSellPriceList = presaleCoupons.optJSONArray("preSellPriceList");
                    if (preSellPriceList != null) {
                        state.preSalePrices = JDJSON.parseArray(preSellPriceList.toJSONString(), PreSalePriceFloor.class);
                    }
                    state.title = presaleCoupons.optString("payRemainingTitle");
                    presaleCoupons.optString("couponTipText");
                    state.statusText = presaleCoupons.optString("payRemainingTipText");
                    state.description = presaleCoupons.optString("selectedCouponText");
                    state.extraText = presaleCoupons.optString("remainingAmountStr");
                    state.hint = presaleCoupons.optString("totalPriceText");
                    state.subtitle = presaleCoupons.optString("totalPrice");
                    state.footerLeft = presaleCoupons.optString("couponEntryText");
                    state.footerRight = presaleCoupons.optString("couponDiscount");
                    state.note = presaleCoupons.optString("remainingAmountText");
                    // The remaining amount is read as a long into operationCode, next to its
                    // display text in note.
                    state.operationCode = presaleCoupons.optLong("remainingAmount");
                    state.buttonText = presaleCoupons.optString("submitButtonText");
                    state.buttonText = presaleCoupons.optString("submitButtonText");
                    JDJSONArray selectedCouponIds = presaleCoupons.optJSONArray("selectedCouponIds");
                    if (selectedCouponIds != null) {
                        state.selectedIds = JDJSON.parseArray(selectedCouponIds.toJSONString(), String.class);
                    }
                }
                // Tags the state "od_blance_payment" with the caller's order and sequence, so a
                // subscriber can match the reply to the request that sent it.
                OrderEntry entry = new OrderEntry("od_blance_payment", order, sequence);
                entry.setState(state);
                EventBus.getDefault().post(entry);
            }
        };
        // A null order sends nothing and posts nothing.
        if (order != null) {
            HttpSetting setting = JsonUtils.createHttpSetting(true);
            setting.setHost(CartHelper.getOrderCenterHost());
            setting.setFunctionId("useCouponsResult");
            setting.putJsonParam("orderId", order.orderId);
            // The onlyCache argument is sent as the isManual flag.
            setting.putJsonParam("isManual", onlyCache);
            setting.putJsonParam("selectedIds", selectedIdsBean);
            setting.setListener(commonListener);
            mActivity.getHttpGroupaAsynPool().add(setting);
        }
    }

    /**
     * Same coupon request and parsing as requestUseCouponsWithActivity, but queued on the global
     * async pool, so context is only null-checked and never cast; order must be non-null because
     * its orderId is read directly.
     */
    public void requestUseCouponsAsync(final Context context, final Order order, List<String> selectedIdsBean, final long sequence, boolean onlyCache) {
        if (context == null) return;
        HttpSetting setting = JsonUtils.createHttpSetting(true);
        setting.setHost(CartHelper.getOrderCenterHost());
        setting.setFunctionId("useCouponsResult");
        setting.putJsonParam("orderId", order.orderId);
        // A failure to add isManual or selectedIds is ignored, and the request still goes out
        // without that parameter.
        try {
            setting.putJsonParam("isManual", onlyCache);
        } catch (Exception e) {
        }
        try {
            setting.putJsonParam("selectedIds", selectedIdsBean);
        } catch (Exception e) {
        }
        setting.putJsonParam("plugin_version", AuraBundleConfig.getInstance().getBundleVersionCode("com.weltetia.global.bundles.ordercenter"));
        setting.setEffect(0);
        // The token is bound before the listener is set and the request is queued.
        tokenHelper.bindToken(setting);
        setting.setListener(new HttpGroup.OnAllListener() {
            public void onEnd(HttpResponse httpResponse) {
                String code = httpResponse.getFastJsonObject().optString("code");
                JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                OrderListState state = new OrderListState();
                JDJSONObject presaleCoupons = jsonObject.optJSONObject("presaleCoupons");
                if (presaleCoupons != null) {
                    String titlePrice = presaleCoupons.optString("wpf_titlePrice");
                    if (titlePrice != null) {
                        state.summary = JDJSON.parseObject(titlePrice, AmountItemFloor.class);
                    }
                    JDJSONArray p1List = presaleCoupons.optJSONArray("wpf_p1List");
                    if (p1List != null) {
                        state.amountItems = JDJSON.parseArray(p1List.toJSONString(), AmountItemFloor.class);
                    }
                    JDJSONArray preSellPriceList = presaleCoupons.optJSONArray("preSellPriceList");
                    if (preSellPriceList != null) {
                        state.preSalePrices = JDJSON.parseArray(preSellPriceList.toJSONString(), PreSalePriceFloor.class);
                    }
                    state.title = presaleCoupons.optString("payRemainingTitle");
                    presaleCoupons.optString("couponTipText");
                    state.statusText = presaleCoupons.optString("payRemainingTipText");
                    state.description = presaleCoupons.optString("selectedCouponText");
                    state.extraText = presaleCoupons.optString("remainingAmountStr");
                    state.hint = presaleCoupons.optString("totalPriceText");
                    state.subtitle = presaleCoupons.optString("totalPrice");
                    state.footerLeft = presaleCoupons.optString("couponEntryText");
                    state.footerRight = presaleCoupons.optString("couponDiscount");
                    state.operationCode = presaleCoupons.optLong("remainingAmount");
                    state.note = presaleCoupons.optString("remainingAmountText");
                    state.buttonText = presaleCoupons.optString("submitButtonText");
                    JDJSONArray selectedCouponIds = presaleCoupons.optJSONArray("selectedCouponIds");
                    if (selectedCouponIds != null) {
                        state.selectedIds = JDJSON.parseArray(selectedCouponIds.toJSONString(), String.class);
                    }
                }
                OrderEntry entry = new OrderEntry("od_blance_payment", order, sequence);
                entry.setState(state);
                EventBus.getDefault().post(entry);
            }

            // As in the activity variant, an error posts no event.
            public void onError(HttpError httpError) {
            }

            public void onProgress(int progress, int max) {
            }

            public void onStart() {
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }


    /**
     * The caller supplies a setting that already has its host and function id; this method adds
     * the pass value, the token and a listener, then queues it on the global pool.
     */
    public void requestOrderList(HttpSetting setting, final String tabKey, final long key) {
        if (passToken != null) {
            try {
                // If attaching the pass fails, it is dropped, so later calls go out without one
                // until a reply supplies a new value.
                setting.putJsonParam("pass", passToken);
            } catch (Exception e) {
                passToken = null;
            }
        }
        tokenHelper.bindToken(setting);
        setting.setListener(new HttpGroup.OnAllListener() {
            public void onStart() {
            }

            public void onProgress(int progress, int max) {
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                // Replies the token helper rejects are dropped without an event, and passToken
                // keeps its previous value.
                if (tokenHelper.hasPermission(httpResponse) == false) {
                    return;
                }
                JDJSONObject data = httpResponse.getFastJsonObject();
                OrderListState state = new OrderListState();
                state.setOrders(Order.getOrderListFromJsonArray(data.getJSONArray("orderList")));

                state.setCount(data.optInt("orderListCount"));
                state.setKey(data.optString("testId"));
                state.setShopTitle(data.optString("title"));


                // confirmWord and callConfig hold JSON strings; each is parsed into its entity
                // only when non-empty, otherwise that part of the state stays unset.
                String jsonText = data.optString("confirmWord");
                String callConfigText = data.optString("callConfig");
                state.setExtraKey(data.optString("noticeText"));

                if (!TextUtils.isEmpty(jsonText)) {
                    state.setDialogEntity(JDJSON.parseObject(jsonText, DialogTextEntity.class));
                }

                if (!TextUtils.isEmpty(callConfigText)) {
                    state.setCallConfig(JDJSON.parseObject(callConfigText, CallConfig.class));
                }
                // Replaces the pass every time; for example, a reply with "pass":"abc" makes the
                // next call send pass abc, while a reply without "pass" sets it to null so the
                // next call sends none.
                passToken = data.optString("pass", null);
                // The tab key and request key are echoed back so the subscriber can route the list
                // to the right tab and ignore outdated replies.
                OrderEntry entry = new OrderEntry("Show_Order_List", tabKey, key);

                entry.setState(state);
                EventBus.getDefault().post(entry);


            }

            @Override
            public void onError(HttpError httpError) {
                // The error event carries only the request key, not the tab key.
                EventBus.getDefault().post(new OrderEntry("Show_Order_Error", key));
            }

        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Submits the presale order with the selected coupon ids; the card id is never sent and is
     * only echoed back in the posted entry.
     */
    public void submitPresaleOrder(Context context, final Order order, List<String> selectedIdsBean, final long sequence, final long cardid) {
        HttpSetting setting = JsonUtils.createHttpSetting(true);
        setting.setHost(CartHelper.getOrderCenterHost());
        setting.setFunctionId("presaleSubmitOrder");
        setting.setAttempts(1);
        setting.putJsonParam("selectedIds", selectedIdsBean);
        setting.putJsonParam("orderId", order.orderId);
        setting.putJsonParam("plugin_version", AuraBundleConfig.getInstance().getBundleVersionCode("com.weltetia.global.bundles.ordercenter"));
        setting.setEffect(0);
        tokenHelper.bindToken(setting);
        setting.setListener(new HttpGroup.OnAllListener() {
            public void onEnd(HttpResponse httpResponse) {
                String code = httpResponse.getFastJsonObject().optString("code");
                OrderListState state = new OrderListState();
                // The business code from the reply is stored in couponData for the subscriber.
                state.couponData = httpResponse.getFastJsonObject().optString("busCode");
                // Only code "0" posts "od_coupon_confirm"; any other code, or a network error,
                // posts nothing.
                if ("0".equals(code)) {
                    OrderEntry entry = new OrderEntry("od_coupon_confirm", order, sequence, cardid);
                    entry.setState(state);
                    EventBus.getDefault().post(entry);
                }
            }

            public void onError(HttpError httpError) {
            }

            public void onProgress(int progress, int max) {
            }

            public void onStart() {
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Does nothing, so queued requests keep running and still post their events.
     */
    @Override
    public void cancleIO() {

    }

    /**
     * Does nothing; the focus argument is ignored and passToken is kept.
     */
    @Override
    public void clearState(int focus) {

    }
}
