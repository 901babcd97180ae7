/*
 * Draws a blurred shadow rectangle and a filled inner rectangle behind a frame layout's children,
 * and uses padding to reserve room for the shadow. The constructor reads color, blur, corner
 * radius and x/y offsets from styled attributes, normalizes them and turns blur and offset into
 * padding. onDraw then works out both rectangles from that padding and the measured size. Software
 * layering is enabled because the blur comes from a BlurMaskFilter, which hardware-accelerated
 * drawing does not apply.
 */
package com.jd.lib.ordercenter.core.ui.shadow;

import app.order.util.StyleAttrs;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    /**
     * These constants are dp values converted to pixels with the system display density, plus 0.5.
     * At density 2, DEFAULT_CORNER_RADIUS is 24.5 and DEFAULT_BLUR is 10.5.
     */
    public static final float DEFAULT_CORNER_RADIUS = 12 * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    public static final float MAX_OFFSET = 20 * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    public static final float MAX_BLUR = 20 * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    public static final float DEFAULT_BLUR = 5 * Resources.getSystem().getDisplayMetrics().density + 0.5f;

    private float shadowWidth;
    private float shadowHeight;
    private int shadowColor = Color.parseColor("#2E000000");
    private float cornerRadius = 0;
    private float shadowBlur = DEFAULT_BLUR;
    private float shadowDx = 0 * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    private float shadowDy = 0 * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    private int innerColor = 0;

    /**
     * The constructor sets this padding, and onDraw reuses it to place the shadow and inner
     * rectangles.
     */
    int paddingLeft = 0;
    int paddingRight = 0;
    int paddingTop = 0;
    int paddingBottom = 0;

    private Paint shadowPaint = new Paint();
    private Paint innerPaint = new Paint();

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The measured size is read on every draw, so the rectangles follow the current layout.
        shadowWidth = getMeasuredWidth();
        shadowHeight = getMeasuredHeight();
        float shadowLeft;
        float shadowRight;
        float shadowTop ;
        float shadowBottom;
        // With no x offset, the shadow spans from paddingRight to width - blur; with an offset, it
        // is inset by blur on both ends. For width 200 and blur 10: dx 0 gives a shadow of
        // 10..190. dx 6 gives paddingRight 16, a shadow of 26..190 and an inner rectangle of
        // 0..184.
        if(shadowDx == 0){
            shadowLeft=paddingRight;
            shadowRight=shadowWidth-shadowBlur;
        }else{
            shadowLeft=paddingRight+shadowBlur;
            shadowRight=shadowWidth-paddingLeft-shadowBlur;
        }
        // Vertical bounds follow the same rule, using paddingBottom for the top edge and
        // paddingTop in the bottom edge.
        if(shadowDy == 0){
            shadowTop=paddingBottom;
            shadowBottom=shadowHeight-shadowBlur;
        }else{
            shadowTop=paddingBottom+shadowBlur;
            shadowBottom=shadowHeight-paddingTop-shadowBlur;
        }

        // The mask filter is set only for positive blur, and once set it stays on the reused
        // paint.
        if (shadowBlur > 0) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(shadowBlur, BlurMaskFilter.Blur.NORMAL));
        }
        shadowPaint.setColor(shadowColor);
        shadowPaint.setAntiAlias(true);

        RectF shadowRec = new RectF(shadowLeft,shadowTop,shadowRight,shadowBottom);
        // The inner rectangle is the area inside the padding. It is drawn after the shadow with
        // innerColor, so it covers the shadow where the two overlap.
        RectF inRec = new RectF(paddingLeft,paddingTop,shadowWidth-paddingRight,shadowHeight-paddingBottom);
        // A radius of exactly 0 draws plain rectangles; any other radius rounds both shapes
        // equally.
        if(cornerRadius == 0) {
            canvas.drawRect(shadowRec, shadowPaint);
        }else {
            canvas.drawRoundRect(shadowRec, cornerRadius, cornerRadius, shadowPaint);
        }

        innerPaint.setColor(innerColor);
        innerPaint.setAntiAlias(true);
        if(cornerRadius == 0) {
            canvas.drawRect(inRec, innerPaint);
        }else {
            canvas.drawRoundRect(inRec, cornerRadius, cornerRadius, innerPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Attributes are read by index, so these indices must match the order of
        // StyleAttrs.listIds. Index 2 is read and discarded.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.listIds);

        shadowColor = typedArray.getColor(3, Color.parseColor("#333333"));
        shadowBlur = typedArray.getDimension(1, DEFAULT_BLUR);
        cornerRadius = typedArray.getDimension(4, DEFAULT_CORNER_RADIUS);
        typedArray.getBoolean(2, false);
        // When the attribute is absent, the offset defaults to 0.5px rather than 0, so the padding
        // logic below treats it as a positive offset.
        shadowDx = typedArray.getDimension(5, 0 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        shadowDy = typedArray.getDimension(6, 0 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        innerColor = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();

        // A negative radius or blur is made positive, and blur is then capped at MAX_BLUR.
        if (cornerRadius < 0) {
            cornerRadius = -cornerRadius;
        }
        if (shadowBlur < 0) {
            shadowBlur = -shadowBlur;
        }


        shadowBlur = Math.min(MAX_BLUR, shadowBlur);

        // Offsets keep their sign but are clamped to ±MAX_OFFSET. At density 2, a dx of -50
        // becomes -40.5.
        if (Math.abs(shadowDx) > MAX_OFFSET) {
            shadowDx = (shadowDx / Math.abs(shadowDx)) * MAX_OFFSET;//根据正负值 确定 dx dy 正负值，且最大值限定
        }

        if (Math.abs(shadowDy) > MAX_OFFSET) {
            shadowDy = (shadowDy / Math.abs(shadowDy)) * MAX_OFFSET;
        }
        // Giving the layout a background drawable, even a transparent one, makes the framework
        // call onDraw, which a FrameLayout skips by default.
        setBackgroundColor(Color.parseColor("#00ffffff"));
        // Padding reserves blur plus |offset| on the side the shadow moves toward, and leaves the
        // opposite side at 0. A zero offset reserves only blur on both sides. With blur 10 and dy
        // -5, paddingTop is 15 and paddingBottom is 0.
        if(shadowDx > 0){
            paddingRight = (int) (shadowBlur+Math.abs(shadowDx));
        }else if(shadowDx == 0){
            paddingLeft=paddingRight=(int)shadowBlur;
        }else{
            paddingLeft = (int) (shadowBlur+Math.abs(shadowDx));
        }
        if(shadowDy > 0){
            paddingBottom = (int) (shadowBlur+Math.abs(shadowDy));
        }else if(shadowDy == 0){
            paddingTop=paddingBottom=(int)shadowBlur;
        }else{
            paddingTop = (int) (shadowBlur+Math.abs(shadowDy));
        }

        //设置间距
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
