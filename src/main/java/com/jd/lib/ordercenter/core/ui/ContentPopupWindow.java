/*
 * Shows a popup window whose body is an inflated layout with a container inside it. Callers put
 * one view into that container with setContent, and the window sizes itself to wrap that content.
 */
package com.jd.lib.ordercenter.core.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltetia.common.widget.JDFixedPopupWindow;
import com.weltetia.global.bundles.ordercenter.feature.R;

/**
 * 可设置内容的PopupWindow
 */
public class ContentPopupWindow extends JDFixedPopupWindow {
    protected Context context;
    private View contentView;
    private LinearLayout contentLayout;

    public ContentPopupWindow(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.b2, null);
        contentLayout = contentView.findViewById(R.id.gl);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is set together with focusable and outside-touchable, which lets
        // Android's PopupWindow dismiss on a touch outside the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(com.weltetia.common.R.style.popwin_anim_style);
    }

    public void setContent(View content) {
        contentLayout.setVisibility(View.VISIBLE);
        // The container is cleared first so it always holds exactly one child: repeated calls
        // replace the content instead of stacking it. It is also made visible before the child is
        // added.
        contentLayout.removeAllViews();
        contentLayout.addView(content);
    }

}
