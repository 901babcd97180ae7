package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet at the bottom of the screen, full width, holding one content view under an optional
 * title. Its height is a percentage of the screen height.
 */
public class JDBottomDialog extends Dialog {

    protected Context mContext;
    /** Height of the sheet in percent of the screen height. */
    protected float maxPercent = 60f;

    private final LinearLayout root;
    private final TextView titleView;

    public JDBottomDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.parseColor("#262626"));
        int padding = JDDialogFactory.dp(context, 14);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
        }
        setDialogHeightPercent(maxPercent);
    }

    /**
     * Sets the sheet's height to the given percentage (0 to 100) of the screen height.
     */
    public void setDialogHeightPercent(float percent) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int) (screenHeight * Math.max(0f, Math.min(percent, 100f)) / 100f);
        window.setAttributes(params);
    }

    /**
     * Shows the view under the title (no title bar when the title is empty), replacing the
     * content added before.
     */
    public void addContent(View view, String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        while (root.getChildCount() > 1) {
            root.removeViewAt(1);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }
}
