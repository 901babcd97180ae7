/*
 * Draws three countdown fields, hours, minutes and seconds, as text on top of a background bitmap.
 * Callers push new strings through the setters and must request a redraw themselves, since only
 * reset invalidates. draw paints the bitmap first and then each field at a fixed dp offset from
 * the left bound, with compact choosing narrower columns. Text color is applied to the paint at
 * draw time, while setTextSize changes the paint at once.
 */
package com.jd.lib.ordercenter.core.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;

import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

import order.navigation.JumpUtils;

/**
 * description: 通用的倒计时器
 * <p>
 */
public class CountdownDrawable extends BitmapDrawable {
    private TextPaint textPaint; //画笔
    private CharSequence hours = "00";//倒计时 -- 小时
    private CharSequence minutes = "00";//倒计时 -- 分钟
    private CharSequence seconds = "00";//倒计时 -- 秒
    private int textColor = Color.WHITE;//字体颜色

    public CountdownDrawable(Context context, Resources res, Bitmap bitmapIn) {
        super(res, bitmapIn);
        // The paint is anti-aliased; the typeface in effect is DEFAULT_BOLD, since that call comes
        // after the monospace one.
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        // compact is still false while the constructor runs, so the initial size is 14 px;
        // setTextSize changes it afterwards.
        if (compact) {
            textPaint.setTextSize(12);
        } else {
            textPaint.setTextSize(14);
        }
        textPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        JumpUtils.getStringRes(context, R.string.dp);
        JumpUtils.getStringRes(context, R.string.ds);

    }

    /**
     * 重置倒计时
     */
    public void reset() {
        // Restores all three fields to "00" and, unlike the setters, requests a redraw.
        hours = "00";
        minutes = "00";
        seconds = "00";
        invalidateSelf();
    }

    /**
     * 更新倒计时 -- 小时
     */
    public void setHours(CharSequence hours) {
        // Only stores the value; no redraw is requested, so the caller invalidates the drawable
        // after updating the fields.
        this.hours = hours;
    }

    /**
     * 更新倒计时 --分钟
     */
    public void setMinutes(CharSequence minutes) {
        this.minutes = minutes;
    }

    /**
     * 更新倒计时 --秒
     */
    public void setSeconds(CharSequence seconds) {
        this.seconds = seconds;
    }

    /**
     * Read on every draw to choose the column offsets, so a change takes effect at the next
     * redraw.
     */
    public boolean compact;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The bitmap is already painted at this point; any failure in the text pass is caught so
        // it never escapes draw, with the stack trace printed only when Log.D is set.
        try {
            Rect bound = getBounds();
            Rect padding = new Rect();
            getPadding(padding);
            int left = bound.left;
            // The baseline is the top bound plus the text size plus the top padding: with top 0,
            // size 14 and padding 4 it sits at y 18.
            float txtHeight = (float) (bound.top) + textPaint.getTextSize() + padding.top;
            if (compact) {
                textPaint.setColor(textColor);
                // The x offsets are from bounds.left. Compact columns sit at 1.5, 25 and
                // 48.5 dp, for example 3, 50 and 97 px at density 2.
                canvas.drawText(hours, 0, hours.length(), left + DPIUtil.dip2px(1.5f), txtHeight, textPaint);
                canvas.drawText(minutes, 0, minutes.length(), left + DPIUtil.dip2px(25), txtHeight, textPaint);
                canvas.drawText(seconds, 0, seconds.length(), left + DPIUtil.dip2px(48.5f), txtHeight, textPaint);
            } else {
                // Wider columns sit at 1.5, 28.5 and 55.5 dp, for example 3, 57 and 111 px at
                // density 2.
                textPaint.setColor(textColor);
                canvas.drawText(hours, 0, hours.length(), left + DPIUtil.dip2px(1.5f), txtHeight, textPaint);
                canvas.drawText(minutes, 0, minutes.length(), left + DPIUtil.dip2px(28.5f), txtHeight, textPaint);
                canvas.drawText(seconds, 0, seconds.length(), left + DPIUtil.dip2px(55.5f), txtHeight, textPaint);
            }
        } catch (Exception e) {
            if (Log.D)
                e.printStackTrace();
        }
    }

    public void setTextColor(int textColor) {
        // Stored only; it reaches the paint at the next draw.
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        if (textPaint != null) {
            textPaint.setTextSize(textSize);
        }
    }
}
