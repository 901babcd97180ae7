package com.weltetia.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.global.sdk.ui.title.theme.IThemeChangeListener;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;

/**
 * Base of every screen of the app: main-thread posting, request group, page id, title back button
 * and the transparent status bar.
 */
public class BaseActivity extends FragmentActivity implements IMyActivity {

    private static final String TAG = "BaseActivity";

    /**
     * Set before super.onCreate to draw the page under a transparent status bar.
     */
    public boolean statusBarTransparentEnable;

    protected IThemeChangeListener themeChangeListener;

    protected HttpGroupWithNPS mHttpGroupWithNPS;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Name of the page for the app's tracking.
     */
    private String pageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (statusBarTransparentEnable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        ActivityNumController.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityNumController.remove(this);
    }

    public BaseActivity getThisActivity() {
        return this;
    }

    public boolean isStatusBarTintEnable() {
        return statusBarTransparentEnable;
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * The request group of this screen.
     */
    public HttpGroup getHttpGroupaAsynPool() {
        return HttpGroupUtils.getHttpGroupaAsynPool();
    }

    public HttpGroupWithNPS getHttpGroupWithNPSGroup() {
        return mHttpGroupWithNPS;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Extra text that identifies what the page shows, e.g. an order id.
     */
    public String getPageParam() {
        return "";
    }

    /**
     * Makes the given view the title's back button.
     */
    public void setTitleBack(ImageView backView) {
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleBack();
                }
            });
        }
    }

    public void onTitleBack() {
        finish();
    }

    /**
     * startActivityForResult that logs instead of throwing when no screen handles the intent.
     */
    public void startActivityForResultNoException(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Log.e(TAG, "startActivityForResult failed: " + intent, e);
        }
    }
}
