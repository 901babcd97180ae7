/*
 * Builds a centered toast view by hand: a padded vertical layout with a rounded, translucent black
 * background, an icon above white text. The image byte picks the icon: 2 gives a checked box and
 * any other value an alert sign. The icon can be changed after construction, and the duration
 * starts as short.
 */
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast in the middle of the screen with an icon above its text: image 1 marks a failure,
 * image 2 a success.
 */
public class JDToast {

    private final Toast toast;
    private final ImageView iconView;
    private final TextView textView;

    public JDToast(Context context, byte image) {
        // The Toast is made on the application context when there is one, while the views below
        // use the given context.
        toast = new Toast(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // This is 16 dp in pixels: at density 2 it gives 32 px of padding and a 16 px corner
        // radius.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        layout.setBackground(background);
        iconView = new ImageView(context);
        layout.addView(iconView);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        setImage(image);
    }

    public void setImage(byte image) {
        iconView.setImageResource(image == 2 ? android.R.drawable.checkbox_on_background : android.R.drawable.ic_dialog_alert);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void show() {
        toast.show();
    }
}
