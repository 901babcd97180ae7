/*
 * A clickable text span that routes its URL by scheme. tel: URLs open a call dialog built with the
 * CallConfig, URLs containing http go to JumpUtils.openWeb, and any other URL goes to an
 * ACTION_VIEW intent. After a non-empty URL is handled, the subclass's getCallBack runnable runs,
 * if there is one.
 */
package order.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jd.lib.ordercenter.core.model.CallConfig;
import com.jd.lib.ordercenter.core.ui.CallDialog;
import com.weltetia.corelib.utils.Log;

/**
 * 可点击URL
 */
public abstract class ClickableUrlSpan extends ClickableSpan {
    private String url;

    private CallConfig callConfig;

    public ClickableUrlSpan(String urlString, CallConfig callConfig) {
        url = urlString;
        this.callConfig = callConfig;
    }

    /**
     * 回调
     */
    public abstract Runnable getCallBack();

    @Override
    public void onClick(View view) {
        // An empty URL does nothing, not even the callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (Log.D) {
            Log.d("ClickableURLSpan", "mUrl: " + url);
        }
        Context context = view.getContext();
        // Only a URL with the "tel:" scheme opens the call dialog; the "http" test below is a
        // substring check.
        if (url.regionMatches(true, 0, "tel:", 0, 4)) {
            CallDialog dialog = new CallDialog(context, url, callConfig);
            dialog.show();
        } else if (url.contains("http")) {
            JumpUtils.openWeb(context, url);
        } else {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The browser application-id extra carries this app's package name, so a browser
                // can reuse one window for links from this app.
                intent.putExtra("com.android.browser.application_id", context.getPackageName());
                context.startActivity(intent);
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }

        Runnable run = getCallBack();
        if (run != null) {
            run.run();
        }
    }
}
