/*
 * Router callback that records a routing failure and then opens the logistics page directly. It
 * keeps the context, tracking key, order id and source page it was built with.
 */
package order.navigation;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkOrderCenterHelper;
import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.JDRouterMtaUtil;

import a.a.a.a.text.JsonUtils;

class LogisticsRouteCallback implements CallBackListener {

    final Context context ;
    final String mtaKey ;
    final String orderId ;
    final String fromPage ;

    LogisticsRouteCallback(Context context, String mtaKey, String orderId, String fromPage) {
        this.context = context;
        this.mtaKey = mtaKey;
        this.orderId = orderId;
        this.fromPage = fromPage;
    }

    @Override
    public void onError(int code) {
        // The error tag joins mtaKey, "_" and the code, so key "x" with code 404 gives "x_404",
        // and it is filed under the context's simple class name.
        JDRouterMtaUtil.routerErrorMta(context, context.getClass().getSimpleName(), JsonUtils.startBuilder("").append(mtaKey).append("_").append(String.valueOf(code)).toString());
        Bundle bundle = new Bundle();
        // The fallback page gets orderId and fromPage in a Bundle under those exact keys.
        bundle.putString("orderId", orderId);
        bundle.putString("fromPage", fromPage);
        DeepLinkOrderCenterHelper.startLogistics(context, bundle);
    }

    @Override
    public void onComplete() {

    }
}
