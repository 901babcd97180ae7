/*
 * Draws a three-slot countdown for hours, minutes and seconds, each slot a dark rounded box with
 * white monospace digits, with grey colons between the slots. The setters only store text, and
 * draw paints it. reset restores "00" in every slot and requests a redraw. The class extends
 * BitmapDrawable over a 1x1 bitmap, so the base class draws that bitmap first and this class
 * paints on top of it.
 */
package com.jd.lib.ordercenter.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.Log;

import com.weltetia.jdsdk.utils.DPIUtil;

public class CountDownDrawable extends BitmapDrawable {

    private Paint backgroundPaint;
    private TextPaint digitPaint;
    private TextPaint colonPaint;

    private static int SEPARATOR_GAP = DPIUtil.dip2px(1.5F);
    private static int DIGIT_WIDTH = DPIUtil.dip2px(16);
    private static int ITEM_SPACING = DPIUtil.dip2px(26);

    /**
     * Slot order is index 0 hours, 1 minutes and 2 seconds; draw paints them left to right in that
     * order.
     */
    private CharSequence[] values = new CharSequence[3];
    private RectF bounds = new RectF();
    private Rect padding = new Rect();

    public CountDownDrawable(Context context){
        // A 1x1 ARGB bitmap satisfies the BitmapDrawable constructor; all visible content comes
        // from draw.
        super(context.getResources(),Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888));
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.parseColor("#333333"));

        digitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        digitPaint.setAntiAlias(true);
        digitPaint.setColor(Color.WHITE);
        digitPaint.setTextSize(DPIUtil.sp2px(context, 11));
        digitPaint.setTypeface(Typeface.create(Typeface.MONOSPACE,Typeface.NORMAL));
        digitPaint.setStyle(Paint.Style.FILL);

        colonPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        colonPaint.setAntiAlias(true);
        colonPaint.setTextSize(DPIUtil.sp2px(context, 13));
        colonPaint.setTypeface(Typeface.create(Typeface.MONOSPACE,Typeface.NORMAL));
        colonPaint.setStyle(Paint.Style.FILL);
        colonPaint.setColor(Color.parseColor("#4a4a4a"));
        values[0]="00";values[1]="00";values[2]="00";
        invalidateSelf();
    }

    public void reset(){
        values[0]="00";values[1]="00";values[2]="00";
        invalidateSelf();
    }

    /**
     * The setters do not invalidate, so new text appears only after something triggers a redraw,
     * for example invalidateSelf or a redraw of the host view.
     */
    public void setHourText(CharSequence text){
        values[0] = text;
    }
    public void setMinuteText(CharSequence text){
        values[1] = text;
    }
    public void setSecondText(CharSequence text){
        values[2] = text;
    }

    @Override
    public  void draw(Canvas canvas){
        super.draw(canvas);
        try {
            getPadding(padding);
            // The first box runs from the padding corner to DIGIT_WIDTH on both axes, so it is a
            // 16dp square only when padding is zero.
            bounds.set(padding.left, padding.top, DIGIT_WIDTH, DIGIT_WIDTH);
            // The baseline adds padding.top twice, plus the text size and 1dp. With zero padding,
            // 11sp mapping to 22px and 1dp to 2px, y = 0 + 22 + 2 + 0 = 24.
            float y = padding.top + digitPaint.getTextSize() + DPIUtil.dip2px(1) + padding.top;
            for(int i =0;i<3;i++){
                canvas.drawRoundRect(bounds,4,4,backgroundPaint);
                float x  = bounds.left + DPIUtil.dip2px(1.5F);
                canvas.drawText(values[i],0,values[i].length(),x,y,digitPaint);
                // Colons follow only the first two boxes. Each is placed SEPARATOR_GAP past the
                // box's right edge, which is left + DIGIT_WIDTH.
                if(i<=1) canvas.drawText(":",0,1,bounds.left+SEPARATOR_GAP+DIGIT_WIDTH,y,colonPaint);
                // Each slot moves right by ITEM_SPACING (26dp): the 16dp box plus 10dp for the
                // colon and its gaps.
                bounds.offset(ITEM_SPACING,0);
            }
        }catch (Exception e){
            // Any drawing error, such as a null slot text, is logged and the rest of the frame is
            // skipped, so the app does not crash.
            Log.e("CustomCountDownDrawable", e.toString());
        }
    }
}
