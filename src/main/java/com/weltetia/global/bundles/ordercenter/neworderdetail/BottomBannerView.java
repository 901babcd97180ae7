/*
 * Builds a bottom banner from an inflated layout and attaches it to the activity's root layout,
 * below a given view. Later calls show the banner again instead of adding it a second time.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.weltetia.global.bundles.ordercenter.feature.R;

public class BottomBannerView {

    private Button actionButton;

    private View contentView;
    private ViewGroup parentView;

    public BottomBannerView(Activity activity) {
        contentView = View.inflate(activity, R.layout.u, null);
        try {
            // The first child of the activity's content frame becomes the host. If that child is
            // missing or is not a ViewGroup, the exception is swallowed and parentView stays null,
            // so showBelow then fails inside its own catch.
            parentView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        actionButton = (Button) contentView.findViewById(R.id.dj);
    }

    public void setActionClickListener(View.OnClickListener listener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(listener);
        }
    }

    public void setContentVisibility(int visibility) {
        if (contentView != null) {
            contentView.setVisibility(visibility);
        }
    }

    public void showBelow(int layoutId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, layoutId);
        try {
            // Adding a view that already has this parent would throw, so a repeat call only makes
            // the banner visible again. It keeps the earlier layout params and ignores the new
            // layoutId.
            if (parentView.indexOfChild(contentView) == -1) {
                parentView.addView(contentView, params);
            } else {
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
