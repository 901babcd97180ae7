package com.weltetia.global.bundles.ordercenter.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    /**
     *
     * @param paint 绘制text 文本的paint
     * @param text 要绘制的字符串
     * @param start 要绘制的字符串的start position
     * @param end 要绘制的字符串的end position
     * @param x ImageSpan的x坐标
     * @param top 当前行的y轴top坐标
     * @param y 文本基线的y轴坐标
     * @param bottom 当前行的y轴bottom坐标
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centers the drawable on the midpoint between the font's ascent and descent lines, not on
        // the baseline. For example, y=100, ascent=-40 and descent=10 give a midpoint of 85, so a
        // drawable 20px tall is moved to 75.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

        // Save and restore keep the translation from shifting anything drawn later on the same
        // canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }


}
