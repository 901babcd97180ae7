/*
 * Static helpers for the order center: jumps to web pages, deep-link screens and router routes,
 * plus small text, color, resource and keyboard utilities. The refund and trace jumps check
 * JDRouterUtil.isRouterJump(). When it is on, they open a router URL with a fallback callback.
 * Otherwise they start the deep-link screen directly. One lazily created EventBus is shared from
 * here: presenters register on it and interactors post to it.
 */
package order.navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.deeplinkhelper.DeepLinkCashierDeskHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkOrderCenterHelper;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.router.JDRouterMtaUtil;
import com.weltetia.common.unification.router.JDRouterUrlBuilder;
import com.weltetia.common.unification.router.JDRouterUtil;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;
import com.weltetia.sdk.deeplink.DeepLinkDispatch;
import com.weltetia.sdk.deeplink.DeepLinkUri;

import de.greenrobot.event.EventBus;

public class JumpUtils {
    /**
     * volatile makes the double-checked locking in getEventBus publish a fully built bus to every
     * thread.
     */
    private static volatile EventBus eventBus;

    public static EventBus getEventBus() {
        if (eventBus == null) {
            // The lock is on EventBus.class, so the second null check sees a bus made by a racing
            // thread and only one instance is created.
            synchronized (EventBus.class) {
                if (eventBus == null) {
                    eventBus = new EventBus();
                }
            }
        }
        return eventBus;
    }

    /**
     * Fills the resId template with the id as a long. A non-numeric id is formatted as 0, so "12a"
     * gives the template filled with 0. The raw id comes back only when there are no resources or
     * the formatted text is empty. A null id returns an empty string.
     */
    public static String formatOrderId(Context context, @NonNull int resId, @NonNull String orderId) {
        long result = 0;
        if (orderId == null) {
            return "";
        }
        try {
            long orderIdLong = Long.parseLong(orderId);
            result = orderIdLong;
        } catch (Exception e) {
            if (Log.E) {
                Log.d("OrderUtil", "parse orderId" + e.getMessage());
            }
        }
        String realOrderId = "";
        if (context != null && context.getResources() != null) {
            realOrderId = context.getResources().getString(resId, result);
        }
        if (Log.D) {
            Log.d("OrderUtil", "formatted str" + realOrderId);
        }
        return !realOrderId.equals("") ? realOrderId : orderId;
    }

    /**
     * Reads a dotted path such as "a.b.c" by walking the nested objects a and then b and reading c
     * as a string. A null object at any level yields an empty string, and the last key defaults to
     * empty.
     */
    public static String getJsonString(JDJSONObject json, String key) {
        return getNestedString(json, key.split("\\."), 0);
    }

    private static String getNestedString(JDJSONObject json, String[] keys, int level) {
        if (json == null) {
            return "";
        }
        // Recursion stops at the last key; with a single key such as "name" this happens at level
        // 0.
        if (level == keys.length - 1) {
            return json.optString(keys[level], "");
        } else {
            return getNestedString(json.getJSONObject(keys[level]), keys, level
                    + 1);
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        int result = 0;
        Context context = JdSdk.getInstance().getApplicationContext();
        if (null == context) {
            return 0;
        }

        // The height comes from the platform's status_bar_height dimension; if that is absent the
        // id is 0 and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //获取相关的资源ID的方式获取状态栏高度。
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String getStringById(int resId) {
        return getStringRes(JdSdk.getInstance().getApplicationContext(), resId);
    }

    /**
     * Returns an empty string, never null, when the context or its resources are missing.
     */
    public static String getStringRes(Context context, @NonNull int resId) {
        String str = "";
        if (context != null && context.getResources() != null) {
            str = context.getString(resId);
        }
        return (str != null) ? str : "";
    }


    /**
     * Both keyboard helpers need a non-null context for getSystemService, and they skip silently
     * when the view or the input manager is null.
     */
    public static void hideKeyboard(View view, Context activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view, Context activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 取消退款进度
     */
    public static void jumpToCancel(Context context, String orderId, String fromPage) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("fromPage", fromPage);
        DeepLinkOrderCenterHelper.startCancelProgress(context, bundle);
    }

    /**
     * With the router switch on, opens the order module's showRefund route with
     * RouterFallbackCallback as listener and logs the entry. Otherwise it starts the deep-link
     * cancel-progress screen.
     */
    public static void jumpToCancelByRouter(Context context, String orderId, String fromPage) {
        if (JDRouterUtil.isRouterJump()) {
            if (Log.D) {
                Log.d("StartActivityUtils", "jumpToCancelProgressByRouter -->> ");
            }
            String routerUrl = new JDRouterUrlBuilder().setModuleName("JDOrderModule")
                    .setMethodName("showRefund")
                    .putStringParam("orderId", orderId)
                    .putStringParam("fromPage", fromPage)
                    .build();
            JDRouter.build(context, routerUrl).callBackListener(new RouterFallbackCallback(context, routerUrl, orderId, fromPage)).open();
            JDRouterMtaUtil.routerEnterMta(context, context.getClass().getSimpleName(), "JDOrderModule_showRefund");
        } else {
            jumpToCancel(context, orderId, fromPage);
        }
    }

    /**
     * Starts from the application context rather than from an activity.
     */
    public static void openCashierDesk(String orderId, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("orderId", orderId);
        DeepLinkCashierDeskHelper.startCashierDesk(JdSdk.getInstance().getApplicationContext(), bundle);
    }



    /**
     * ACTION_DIAL only prefills the dialer and needs no call permission; a missing dialer is
     * ignored.
     */
    public static void dialPhone(Context context, String phoneNum) {
        if (context == null || TextUtils.isEmpty(phoneNum)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + phoneNum));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }


    /**
     * 发票抬头管理
     */
    public static void openReceipt(Context context, String orderId) {
        // Both deep-link openers pass the order id as an extra, not inside the URI.
        DeepLinkUri.Builder b = new DeepLinkUri.Builder().scheme("jingdong").host("receiptorinvoiceactivityactivity");
        Bundle extras = new Bundle();
        extras.putString("orderId", orderId);
        DeepLinkDispatch.startActivityDirect(context, b.toString(), extras);
    }

    /**
     * 评价
     */
    public static void openEvaluate(Context context, String orderId) {
        DeepLinkUri.Builder b = new DeepLinkUri.Builder().scheme("jingdong").host("evaluateunite");
        Bundle extras = new Bundle();
        extras.putString("orderId", orderId);
        DeepLinkDispatch.startActivityDirect(context, b.toString(), extras);
    }

    /**
     * 打开店铺
     */
    public static void openShop(Context context, String venderId, String shopId) {
        // The shop page opens only when the remote JumpToStore setting under lastVersion is not
        // "0"; a missing value defaults to "0" and blocks the jump.
        if ("0".equals(JDMobileConfigUtils.getConfig("lastVersion", "JumpToStore", "0"))) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("brand.json", "{\"venderId\":" + venderId + ",\"shopId\":" + shopId + "}");
        SourceEntity source = new SourceEntity("Orderdetail_Shopid", "" + venderId);
        bundle.putSerializable("source", source);
        DeepLinkCommonHelper.startShopActivity(context, bundle, true);
    }

    /**
     * 物流信息
     */
    public static void jumpToTrace(Context context, String orderId, String from) {
        // Same router-or-deep-link split as jumpToCancelByRouter, here with the showTrace route
        // and LogisticsRouteCallback, or else the logistics screen directly.
        if (JDRouterUtil.isRouterJump()) {
            if (Log.D) {
                Log.d("StartActivityUtils", "jumpToTraceByRouter -->> ");
            }
            String routerUrl = new JDRouterUrlBuilder().setModuleName("JDOrderModule")
                    .setMethodName("showTrace")
                    .putStringParam("orderId", orderId)
                    .putStringParam("fromPage", from)
                    .build();
            JDRouter.build(context, routerUrl)
                    .callBackListener(new LogisticsRouteCallback(context, routerUrl, orderId, from))
                    .open();
            JDRouterMtaUtil.routerEnterMta(context, context.getClass().getSimpleName(), "JDOrderModule_showTrace");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            bundle.putString("fromPage", from);
            DeepLinkOrderCenterHelper.startLogistics(context, bundle);
        }
    }

    /**
     * Only http-like schemes and the three app-open schemes are handled; any other scheme is
     * ignored. The scheme checks are substring tests, so "https" also matches "http".
     */
    public static void openUri(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (Log.D) {
            Log.d("jumpWithOpenApp", "uri -->> " + uri.toString());
        }
        // Uri.parse leaves a relative string such as "order/1" without a scheme, so getScheme() is
        // null and the method returns before the contains checks.
        if (uri.getScheme() == null) {
            return;
        }
        if (uri.getScheme().contains("http")) {
            String temp = uri.toString();
            openWeb(context, temp);
        } else if (uri.getScheme().contains("openApp.jdMobile") ||
                uri.getScheme().contains("openapp.jdmobile") ||
                uri.getScheme().contains("openjdthai")) {
            Intent intent = new Intent();
            intent.setData(uri);
            OpenAppJumpController.dispatchJumpRequest(context, intent);
        }
    }

    /**
     * 获取Intent-String非空值
     */
    public static String getIntentExtra(Intent intent, String key) {
        // Turns a missing extra into an empty string so callers never see null.
        String orderId = intent.getStringExtra(key);
        if (orderId == null) {
            orderId = "";
        }
        return orderId;
    }

    /**
     * Returns 0, which is fully transparent, for an empty or unparsable color. For example,
     * "#FF0000" gives opaque red, "red" a named color and "xyz" gives 0.
     */
    public static int parseColor(final String color) {
        int resultColor = 0;
        if (!TextUtils.isEmpty(color)) {
            try {
                resultColor = Color.parseColor(color);
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }

            }
        }
        return resultColor;
    }

    /**
     * 替换名称中的品牌名称
     */
    public static String replaceBrandName(Context context, String orderInfoNmae) {
        String resultName = "";
        String brandName = getStringRes(context, R.string.e2);
        String replaceBrandName = getStringRes(context, R.string.e3);
        if (!TextUtils.isEmpty(orderInfoNmae)) {
            if (orderInfoNmae.contains(brandName)) {
                resultName = orderInfoNmae.replace(brandName, replaceBrandName);
            } else {
                resultName = orderInfoNmae;
            }
        }
        return resultName;
    }

    /**
     * Changes the caller's params: it adds the source when one is given and copies clickUrl into
     * targetUrl when that is non-empty, then starts product detail. A null context does nothing.
     */
    public static void openProductDetail(Context context, Bundle params, SourceEntity source) {
        if (context != null) {
            if (source != null){
                params.putSerializable("source", source);
            }
            if (!TextUtils.isEmpty(params.getString("clickUrl"))){
                params.putString("targetUrl",params.getString("clickUrl"));
            }
            DeeplinkProductDetailHelper.startProductDetail(context, params);
        }
    }
    /**
     * The URL travels as the "to" entry of a serializable param map, with urlAction naming that
     * same key, and the more button is turned off. A null context or empty URL does nothing.
     */
    public static void openWeb(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            URLParamMap paramMap = new URLParamMap();
            paramMap.put("to", url);
            Bundle bundle = new Bundle();
            SerializableContainer container = new SerializableContainer();
            container.setMap(paramMap);
            bundle.putSerializable("urlParamMap", container);
            bundle.putString("urlAction", "to");
            bundle.putBoolean("isShowMoreBtn", false);
            DeepLinkCommonHelper.startWebActivity(context, bundle, true);
        }
    }
}
