/*
 * Title bar for the order page: it draws a theme background image behind an inflated title layout
 * and restyles itself between an expanded and a collapsed look. getThemeMode picks 0, 1 or 2 from
 * the login state and the "ORDER" theme title style, and each styling method reads it again on
 * every call. setupStatusBar must run before status bar coloring has any effect, because it
 * creates the status bar view. updateTitleStyle, updateBackgroundAlpha and setBgImageAlpha then
 * restyle the bar.
 */
package com.weltetia.global.bundles.ordercenter.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.sdk.ui.title.theme.ThemeTitleHelper;
import com.weltetia.jdsdk.utils.DPIUtil;

public class HomeTitle extends RelativeLayout {

    // title 容器
    public View titleContainer;

    //标题
    public TextView titleText;
    /**
     * Holds the last color given to the status bar view; it starts at 0, which equals
     * Color.TRANSPARENT.
     */
    private int currentStatusColor;
    //标题栏控件
    public RelativeLayout titleBarLayout;

    //标题栏背景
    public SimpleDraweeView titleBgView;

    /**
     * Color text used by updateBackgroundAlpha, accepted with or without a leading '#'.
     */
    private String backgroundColorHex;

    private View statusBarView;

    private int statusBarHeight;

    private boolean bgImageEnabled;
    private SimpleDraweeView titleBgImage;

    public HomeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The background image spans the 49dp bar plus the status bar height, and it is added
        // before the layout is inflated so that it sits beneath the inflated views.
        int atBarHeight = UnStatusBarTintUtil.getStatusBarHeight(getContext());
        int titleBarHeight = DPIUtil.dip2px(49);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, titleBarHeight + atBarHeight);
        titleBgImage = new SimpleDraweeView(getContext());
        titleBgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(titleBgImage, params);
        LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.c1, this, true);
        // In layout preview (isInEditMode) the constructor stops here, which leaves the view
        // fields null.
        if (isInEditMode())
            return;
        titleContainer = findViewById(R.id.ea);
        titleText = findViewById(R.id.e_);
        titleBarLayout = findViewById(R.id.nv);
        titleBgView = findViewById(R.id.iq);
        if (getThemeMode() != 1) {
            titleBgView.setBackgroundResource(R.drawable.e_);
        }else {
            titleBgView.setBackgroundResource(R.drawable.ge);
        }
        // An empty click listener makes the container clickable, so taps on it are consumed
        // instead of reaching views behind it.
        titleContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 初始化状态栏占位视图及主题背景图
     */
    public void setupStatusBar(Activity activity) {
        // The activity must be a BaseActivity, or this cast throws ClassCastException. When status
        // bar tinting is off, no status bar view is created and setStatusBarColor does nothing.
        BaseActivity baseActivity = (BaseActivity) activity;
        if (baseActivity.isStatusBarTintEnable()) {
            statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(activity);
            statusBarView = new View(activity.getApplicationContext());
            LayoutParams paramsStatus = new LayoutParams(
                    LayoutParams.MATCH_PARENT, statusBarHeight);
            paramsStatus.addRule(ALIGN_PARENT_TOP, -1);
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
            addView(statusBarView, paramsStatus);

            LayoutParams lp = (LayoutParams) titleContainer
                    .getLayoutParams();
            // Pushes the title content below the status bar placeholder.
            lp.topMargin = statusBarHeight;
            titleContainer.setLayoutParams(lp);
        }

        updateTitleStyle(true);

        if (titleBgImage != null) {
            String titleBgImageUrl = ThemeTitleHelper.getTitleBgUrl("ORDER");
            JDDisplayImageOptions displayOption = ThemeTitleHelper.getDefaultOptions("ORDER");
            JDImageUtils.displayImage(titleBgImageUrl, titleBgImage, displayOption);
        }
    }

    /**
     * Returns 0 when the user is logged out or the ORDER theme title is not in effect, 1 for style
     * "LIGHT", 2 for "DARK", and 0 for any other style.
     */
    public int getThemeMode() {
        int themeMode = 0;
        if (!LoginUserBase.hasLogin()) {
            return themeMode;
        } else {
            if (ThemeTitleHelper.isThemeTitleEffected("ORDER")) {
                String apiStyle = ThemeTitleHelper.getThemeTitleColorStyle("ORDER");
                if (TextUtils.equals(apiStyle, "LIGHT")) {
                    themeMode = 1;
                } else if (TextUtils.equals(apiStyle, "DARK")) {
                    themeMode = 2;
                } else {
                    themeMode = 0;
                }
            }
        }
        return themeMode;
    }


    public void updateTitleStyle(boolean expand) {
        if (expand) {
            setStatusBarColor(Color.TRANSPARENT);
            titleContainer.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // The collapsed state uses a fixed color constant for the status bar, but
            // setStatusBarColor still replaces it with transparent outside mode 0.
            setStatusBarColor(-12040120);
        }

        int themeMode = getThemeMode();
        // Only mode 1 uses white title text; modes 0 and 2 use #232326.
        boolean curNight = themeMode != 1;

        // INVISIBLE rather than GONE keeps the title's space in the layout while it is expanded.
        titleText.setVisibility(expand ? View.INVISIBLE : View.VISIBLE);
        titleText.setTextColor(curNight ? Color.parseColor("#232326") : Color.WHITE);

        if (expand) {
            titleBgView.setBackgroundResource(R.drawable.ge);
            // bgImageEnabled only changes the expanded bar background; the collapsed background is
            // always transparent.
            if (bgImageEnabled) {
                titleBarLayout.setBackgroundResource(R.drawable.ap);
            } else {
                titleBarLayout.setBackgroundResource(R.color.transparent);
            }
        } else {
            if (curNight) {
                titleBgView.setBackgroundResource(R.drawable.e_);
            } else {
                titleBgView.setBackgroundResource(R.drawable.ge);
            }
            titleBarLayout.setBackgroundResource(R.color.transparent);
        }
    }

    public void setBgImageEnabled(boolean _enabled) {
        this.bgImageEnabled = _enabled;
    }

    public void updateBackgroundAlpha(float alpha) {

        int themeMode = getThemeMode();
        // Only mode 0 applies the color; the themed modes keep the container transparent.
        boolean light = themeMode == 0;

        if (light) {
            String backgroundColor = backgroundColorHex;
            if (TextUtils.isEmpty(backgroundColor)) {
                backgroundColor = "";
            } else if(!backgroundColor.startsWith("#")) {
                backgroundColor = "#" + backgroundColor;
            }

            int targetColor = Color.TRANSPARENT;
            // An empty or unparsable color string leaves targetColor transparent, because parse
            // errors are caught.
            try {
                if (!TextUtils.isEmpty(backgroundColor)) {
                    int color = Color.parseColor(backgroundColor);
                    // alpha is expected in the range 0 to 1 and is scaled to 0–255 with
                    // truncation; for example, 0.5 gives 127, which is combined with the parsed
                    // color's RGB.
                    int a = (int) (alpha * 255);
                    int r = Color.red(color);
                    int g = Color.green(color);
                    int b = Color.blue(color);

                    targetColor = Color.argb(a, r, g, b);
                }
            } catch (Throwable e) {
            }
            titleContainer.setBackgroundColor(targetColor);
        } else {
            titleContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setStatusBarColor(int color) {
        // Skips the work when setupStatusBar created no view or the color is unchanged. Because
        // currentStatusColor starts as TRANSPARENT, a first TRANSPARENT call does nothing, which
        // matches the view's initial background.
        if (statusBarView != null && currentStatusColor != color) {

            int themeMode = getThemeMode();
            boolean light = themeMode == 0;

            statusBarView.setBackgroundColor(light ? color : Color.TRANSPARENT);
            currentStatusColor = light ? color : Color.TRANSPARENT;
        }
    }

    public void setBgImageAlpha(float alpha) {
        // The theme image is shown only in modes 1 and 2 with a positive alpha; mode 0, or an
        // alpha of 0 or less, hides it.
        if (getThemeMode() != 0 && alpha > 0) {
            titleBgImage.setAlpha(alpha);
            titleBgImage.setVisibility(View.VISIBLE);
        } else {
            titleBgImage.setVisibility(View.INVISIBLE);
        }
    }

    public void setBackgroundColorHex(String colorHex) {
        this.backgroundColorHex = colorHex;
    }
}
