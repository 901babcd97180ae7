package com.weltetia.common.unification.uniconfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.weltetia.jdsdk.JdSdk;

import java.util.List;

/**
 * The app's configured icons: an icon key is the name of a drawable in the app's resources.
 * Unknown or empty keys give null (or an empty path).
 */
public class UnIconConfigHelper {

    public static Drawable getDrawable(String key) {
        int id = drawableId(key);
        if (id == 0) {
            return null;
        }
        return context().getResources().getDrawable(id, context().getTheme());
    }

    public static Bitmap getBitmap(String key) {
        int id = drawableId(key);
        return id == 0 ? null : BitmapFactory.decodeResource(context().getResources(), id);
    }

    /** The icon as a "res:///id" URL for image views, or "" when there is no such icon. */
    public static String getPath4DraweeView(String key) {
        int id = drawableId(key);
        return id == 0 ? "" : "res:///" + id;
    }

    /**
     * The text with the known icons in front of it, each sized to the text view's line height.
     */
    public static CharSequence getSpanableString(List<String> icons, String text, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int size = textView.getLineHeight();
        for (String key : icons) {
            Drawable drawable = getDrawable(key);
            if (drawable == null) {
                continue;
            }
            int width = drawable.getIntrinsicHeight() > 0
                    ? size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : size;
            drawable.setBounds(0, 0, width, size);
            int start = builder.length();
            builder.append(' ');
            builder.setSpan(new ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(' ');
        }
        if (text != null) {
            builder.append(text);
        }
        return builder;
    }

    private static int drawableId(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        Context context = context();
        return context.getResources().getIdentifier(key, "drawable", context.getPackageName());
    }

    private static Context context() {
        return JdSdk.getInstance().getApplicationContext();
    }
}
