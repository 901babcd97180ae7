/*
 * Each public create method chooses texts and optional parts and passes them to build. build
 * assembles the card top to bottom and stores the message view, content layout, text field and
 * buttons in the dialog's fields. It then sets the card as the content view at a fixed width.
 * JDDialog's listener setters depend on build having filled the button fields, and on a dialog not
 * built here they do nothing. dp converts density-independent values to rounded pixels and is also
 * used by JDBottomDialog.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the app's JDDialog styles in code: a white card with an optional title, message, content
 * view or text field, and a row of one or two buttons. Buttons start out dismissing the dialog
 * until the caller sets a listener.
 */
public class JDDialogFactory {

    /**
     * One shared factory; it has no fields, so the same instance serves every caller.
     */
    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    /** A message and one button (the left button). */
    public JDDialog createJdDialogWithStyle1(Context context, String message, String buttonText) {
        // No left text, so build makes a single button that carries buttonText; a null buttonText
        // is not replaced with a default.
        return build(new JDDialog(context), null, message, null, null, null, buttonText);
    }

    /** A message with a left and a right button. */
    public JDDialog createJdDialogWithStyle2(Context context, String message, String leftText, String rightText) {
        // Null or empty button texts fall back to the platform's Cancel and OK strings, so this
        // style always has two buttons.
        return build(new JDDialog(context), null, message, null, null,
                orDefault(context, leftText, android.R.string.cancel), orDefault(context, rightText, android.R.string.ok));
    }

    /** A title, a message and a left and a right button. */
    public JDCheckDialog createJdDialogWithStyle6(Context context, String title, String message, String leftText, String rightText) {
        // Unlike style 2, the texts pass through unchanged, so a null leftText gives a single
        // button showing rightText.
        return build(new JDCheckDialog(context), title, message, null, null, leftText, rightText);
    }

    /** A title, a message, a text field of the given input type and a left and a right button. */
    public JDDialog createJdDialogWithStyle7(Context context, String title, String message, String text, String hint,
                                             String leftText, String rightText, int inputType) {
        EditText editText = new EditText(context);
        editText.setText(text);
        editText.setHint(hint);
        editText.setSingleLine(true);
        // When only variation flags are given (no class bits, e.g. TYPE_TEXT_VARIATION_PASSWORD),
        // TYPE_CLASS_TEXT is added so the field still takes text. A full type such as
        // TYPE_CLASS_NUMBER is kept as it is.
        editText.setInputType((inputType & InputType.TYPE_MASK_CLASS) == 0
                ? InputType.TYPE_CLASS_TEXT | inputType : inputType);
        return build(new JDDialog(context), title, message, null, editText, leftText, rightText);
    }

    /** A title, a message, a content view and buttons; an empty right text leaves one button. */
    public JDDialog createJdDialogWithStyle10(Context context, String title, String message, View content,
                                              String leftText, String rightText) {
        if (TextUtils.isEmpty(rightText)) {
            // With no right text, leftText becomes the text of the single button through build's
            // one-button branch.
            return build(new JDDialog(context), title, message, content, null, null, leftText);
        }
        // A null leftText here still leads to one button, which shows rightText.
        return build(new JDDialog(context), title, message, content, null, leftText, rightText);
    }

    private static String orDefault(Context context, String text, int defaultRes) {
        return TextUtils.isEmpty(text) ? context.getString(defaultRes) : text;
    }

    /**
     * Lays the dialog out. With no negative text there is one button, which is then the left,
     * right, negative and positive button at once; otherwise negative is left and positive right.
     */
    static <T extends JDDialog> T build(final T dialog, CharSequence title, CharSequence message, View content,
                                        EditText editText, String negText, String posText) {
        Context context = dialog.getContext();
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The corners come from this drawable; the window background is made transparent at the
        // end so the corners show.
        background.setCornerRadius(dp(context, 8));
        card.setBackground(background);
        int padding = dp(context, 20);

        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.parseColor("#262626"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, 0);
        titleView.setText(title);
        // A null or empty title hides the title view, so the message then sits at the top of the
        // card.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        card.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.messageView = new TextView(context);
        dialog.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        dialog.messageView.setTextColor(Color.parseColor("#262626"));
        dialog.messageView.setGravity(Gravity.CENTER);
        dialog.messageView.setPadding(padding, padding, padding, 0);
        dialog.messageView.setText(message);
        dialog.messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        card.addView(dialog.messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.contentLayout = new LinearLayout(context);
        // With padding at 20dp, the top inset here is 10dp.
        dialog.contentLayout.setPadding(padding, padding / 2, padding, 0);
        if (content != null) {
            dialog.contentLayout.addView(content);
        } else {
            // contentLayout is never null after build; when there is no content it is only hidden.
            dialog.contentLayout.setVisibility(View.GONE);
        }
        card.addView(dialog.contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (editText != null) {
            // dialog.editText is set only here, so it stays unset for styles without a field.
            dialog.editText = editText;
            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editParams.setMargins(padding, padding / 2, padding, 0);
            card.addView(editText, editParams);
        }

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The height is 1 raw pixel, not dp, so this line between the body and the buttons stays
        // one pixel thick on every screen.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.topMargin = padding;
        card.addView(line, lineParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // In the single-button case the one view is stored under all four names, so any of the
        // four listener setters replaces its click handler.
        if (negText == null) {
            TextView only = createButton(dialog, posText, true);
            // Zero width with weight 1 lets the button fill the row.
            buttons.addView(only, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
            dialog.leftButton = only;
            dialog.rightButton = only;
            dialog.negButton = only;
            dialog.posButton = only;
        } else {
            TextView neg = createButton(dialog, negText, false);
            TextView pos = createButton(dialog, posText, true);
            buttons.addView(neg, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
            // A 1-pixel vertical divider between the two buttons, as tall as the row.
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            buttons.addView(pos, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
            // Left and negative are always the non-primary button; right and positive are the
            // primary one, which gets the other text colour.
            dialog.leftButton = neg;
            dialog.negButton = neg;
            dialog.rightButton = pos;
            dialog.posButton = pos;
        }
        card.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Fixed width of 290dp, e.g. 870px at density 3, with the height wrapping the card.
        dialog.setContentView(card, new ViewGroup.LayoutParams(dp(context, 290), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    private static TextView createButton(final JDDialog dialog, String text, boolean primary) {
        TextView button = new TextView(dialog.getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(primary ? Color.parseColor("#E1251B") : Color.parseColor("#262626"));
        // This default handler dismisses on click. A listener set through JDDialog replaces it, so
        // that listener has to dismiss the dialog itself if it should close.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return button;
    }

    static int dp(Context context, float value) {
        // Rounds half up: 14dp at density 1.33 is 18.62, and adding 0.5 truncates to 19.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
