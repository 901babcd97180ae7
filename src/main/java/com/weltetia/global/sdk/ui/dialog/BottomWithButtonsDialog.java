/*
 * Builds a bottom sheet in code: a vertical white root holds a header row and below it a frame
 * that takes all remaining height for the caller's view. The header row puts the title first and
 * the close icon after it. The header stays hidden until a title or the close icon is set, and
 * setTitle and setCancelIcon both re-check this through updateHeader. setContentView swaps the
 * frame's child rather than the window's content, so the header survives. The window height comes
 * from the scale at construction and can be changed later with setWindowScale.
 */
package com.weltetia.global.sdk.ui.dialog;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A full-width sheet at the bottom of the screen whose height is a share of the screen height.
 * Its content view sits under a header row with the title and a close icon, shown when set.
 */
public class BottomWithButtonsDialog extends Dialog {

    private final LinearLayout header;
    private final TextView titleView;
    private final ImageView closeIcon;
    private final FrameLayout content;

    public BottomWithButtonsDialog(Context context, float heightScale) {
        // A theme id of 0 leaves the choice of theme to Dialog's default.
        this(context, heightScale, 0);
    }

    public BottomWithButtonsDialog(Context context, float heightScale, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 14dp in pixels, e.g. 42 on a screen with density 3.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.parseColor("#262626"));
        // Weight 1 with zero width gives the title all the width the icon leaves, pushing the icon
        // to the right edge.
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        closeIcon = new ImageView(context);
        closeIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeIcon.setVisibility(View.GONE);
        header.addView(closeIcon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setVisibility(View.GONE);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        content = new FrameLayout(context);
        // Zero height with weight 1 lets the content frame fill whatever the header leaves of the
        // fixed window height.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // super is needed here because this class overrides setContentView to fill the frame
        // instead of the window.
        super.setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
        }
        // E.g. a scale of 0.6 on a 2000-pixel-high screen gives a 1200-pixel sheet; the scale is
        // used as given, without limits.
        setWindowScale((int) (context.getResources().getDisplayMetrics().heightPixels * heightScale));
    }

    /** Sets the sheet's height in pixels. */
    public void setWindowScale(int height) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        window.setAttributes(params);
    }

    public void setCancelIcon(boolean show) {
        closeIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        updateHeader();
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        updateHeader();
    }

    /** Puts the view under the header, replacing the content shown before. */
    @Override
    public void setContentView(View view) {
        content.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void updateHeader() {
        // The header shows when either part has something to show, so an empty title with the icon
        // visible still keeps the row.
        boolean visible = !TextUtils.isEmpty(titleView.getText()) || closeIcon.getVisibility() == View.VISIBLE;
        header.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
