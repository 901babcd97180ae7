/*
 * Router callback that records a routing failure and falls back to JumpUtils.jumpToCancel with the
 * stored order id and source page. A successful route does nothing.
 */
package order.navigation;

import android.content.Context;

import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.JDRouterMtaUtil;

import a.a.a.a.text.JsonUtils;

class RouterFallbackCallback implements CallBackListener {

    final Context context ;
    final String mtaKey ;
    final String orderId ;
    final String fromPage ;

    RouterFallbackCallback(Context context, String mtaKey, String orderId, String fromPage) {
        this.context = context;
        this.mtaKey = mtaKey;
        this.orderId = orderId;
        this.fromPage = fromPage;
    }

    @Override
    public void onError(int code) {
        // The error tag joins mtaKey, "_" and the numeric code, and it is filed under the
        // context's simple class name before the fallback jump.
        JDRouterMtaUtil.routerErrorMta(context, context.getClass().getSimpleName(), JsonUtils.startBuilder("").append(mtaKey).append("_").append(String.valueOf(code)).toString());
        JumpUtils.jumpToCancel(context, orderId, fromPage);
    }

    @Override
    public void onComplete() {

    }
}
