/*
 * Drawable that paints a white half circle bulging inward from each side edge and a grey dashed
 * horizontal line between them at the circles' centre height. All sizes are fixed dp values
 * converted to pixels once, when the class loads. The single arcRect is shifted to each edge
 * during draw and shifted back before draw returns.
 */
package app.coupon.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.weltetia.jdsdk.utils.DPIUtil;

public class UrlRouter extends Drawable {
    private static final int radius = DPIUtil.dip2px(6);
    private static final int padding = DPIUtil.dip2px(10);
    private static final int dashLength = DPIUtil.dip2px(8);
    private static final int dashGap = DPIUtil.dip2px(4);
    private static final int strokeWidth = DPIUtil.dip2px(1);

    private Paint fillPaint;
    private Paint strokePaint;

    /**
     * Circle bounds centred on x = 0; draw offsets it to each edge, so it must end every draw back
     * at this position or later draws drift sideways.
     */
    private RectF arcRect;

    public UrlRouter() {
        this.fillPaint = new Paint();
        this.strokePaint = new Paint();

        // bounds of the half circles drawn on both sides
        arcRect = new RectF(-radius, 0, radius, radius * 2);

        // set up fill paint
        fillPaint.setColor(Color.WHITE);  // always fill white color
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        // set up the stroke paint
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.parseColor("#CCCCCC"));
        strokePaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0));

    }

    @Override
    public void draw(Canvas canvas) {
        arcRect.offset(getBounds().left, 0); // move to left
        // Centred on the left edge, a sweep from -90 (the top) through 0 to 90 keeps the right
        // half, the part that lies inside the bounds.
        canvas.drawArc(arcRect, -90, 180, true, fillPaint);

        // move to right
        arcRect.offset(getBounds().right - getBounds().left, 0);
        // Centred on the right edge, starting at -270 (the bottom) and sweeping through 180 keeps
        // the left half, again inside the bounds.
        canvas.drawArc(arcRect, -270, 180, true, fillPaint);
        arcRect.offset(+getBounds().left - getBounds().right, 0); // restore
        // These two offsets cancel the earlier ones: with left 10 and right 110 the rect moved +10
        // then +100, and now moves -100 then -10.
        arcRect.offset(-getBounds().left, 0); // restore

        // draw dash line
        int hLineStart = getBounds().left + padding;
        int hLineEnd   = getBounds().right - padding;
        // The line sits at y = radius, the circles' centre; Math.max keeps its end from falling
        // before its start when the width is under twice the padding.
        canvas.drawLine(Math.max(hLineStart, hLineStart), radius, Math.max(hLineStart, hLineEnd), radius, strokePaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        // One circle diameter; the arcs and the line use y from 0 to 2·radius whatever the bounds'
        // top is.
        return radius * 2;
    }
}
