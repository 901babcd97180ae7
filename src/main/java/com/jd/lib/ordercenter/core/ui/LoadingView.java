/*
 * Overlays a lazily inflated loading view on this layout's existing children. showLoading inflates
 * that view once, remembers it in childViews, makes every child visible, and either brings the
 * loading view to the front or adds it full-size if it is not yet a child. hideLoading hides the
 * views in childViews and makes every other child visible.
 */
package com.jd.lib.ordercenter.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.weltetia.global.bundles.ordercenter.feature.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载视图
 *
 */
public class LoadingView extends FrameLayout {

    private View loadingView;
    /**
     * Views treated as loading overlays; only the inflated loading view is ever added to it, and
     * only once.
     */
    private List<View> childViews = new ArrayList<>();

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    public void hideLoading() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Loading views stay attached and are only set GONE, so a later showLoading finds them
            // among the children and brings them forward instead of adding them again.
            if (childViews.contains(child)) {
                child.setVisibility(GONE);
            } else {
                child.setVisibility(VISIBLE);
            }
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = View.inflate(getContext(), R.layout.b3, null);
            childViews.add(loadingView);
        }
        View showingView = loadingView;
        int count = getChildCount();
        boolean hasShowLoading = false;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Both branches make the child visible; only the loading view is also brought to the
            // front so it draws above the content.
            if (child != showingView) {
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(VISIBLE);
                child.bringToFront();
                hasShowLoading = true;
            }
        }
        if (!hasShowLoading) {
            // MATCH_PARENT lets it cover the whole layout, and as the last child added it draws on
            // top.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            addView(showingView, lp);
            showingView.setVisibility(VISIBLE);
        }
    }


}
