/*
 * Text view that draws up to three strings side by side on one line, each at its own multiple of
 * the view's text size, centred across the width. The strings and multiples are read once from XML
 * attributes in the constructor. onDraw prepares a shared Paint and calls drawParts. drawParts
 * measures the parts and, while they do not fit, retries with the size two pixels smaller.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.weltetia.global.bundles.ordercenter.OrderCodes;
import com.weltetia.jdsdk.utils.DPIUtil;

public class AutoAdjustMultiPartView extends AppCompatTextView {
    public String firstText;
    public String secondText;
    public String thirdText;
    public float firstScale;
    public float secondScale;
    public float thirdScale;
    private Paint paint = null;

    /**
     * Gap between parts; the fit test always counts it three times, whether or not every part is
     * present.
     */
    private final int spacing = DPIUtil.dip2px(3.0F);

    public AutoAdjustMultiPartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A missing scale attribute defaults to 1, so that part is drawn at the view's own text
        // size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, OrderCodes.resultCodes);
        firstText = typedArray.getString(3);
        secondText = typedArray.getString(0);
        thirdText = typedArray.getString(6);
        firstScale = typedArray.getFloat(5, 1);
        secondScale = typedArray.getFloat(2, 1);
        thirdScale = typedArray.getFloat(8, 1);
        typedArray.getBoolean(4, false);
        typedArray.getBoolean(1, false);
        typedArray.getBoolean(7, false);
        typedArray.recycle();

        paint = new Paint();
    }

    /**
     * Null or empty parts measure as zero width and are skipped when drawing; the paint's text
     * size is reset for each part because all parts share one Paint.
     */
    private float drawParts(float textSize, int width, Canvas canvas) {
        float firstTextColWidth = 0;
        float secondTextColWidth = 0;
        float thirdTextColWidth = 0;

        if (!TextUtils.isEmpty(firstText)) {
            paint.setTextSize(firstScale * textSize);
            firstTextColWidth = paint.measureText(firstText);
        }
        if (!TextUtils.isEmpty(secondText)) {
            paint.setTextSize(secondScale * textSize);
            secondTextColWidth = paint.measureText(secondText);
        }
        if (!TextUtils.isEmpty(thirdText)) {
            paint.setTextSize(thirdScale * textSize);
            thirdTextColWidth = paint.measureText(thirdText);
        }
        // Example: parts of 40, 30 and 20 px with a 9 px spacing give 99; in a 200 px wide view
        // the row starts at (200 - 99) / 2 = 50.5.
        float totalWidth = firstTextColWidth + secondTextColWidth + thirdTextColWidth + 3 * spacing;
        // Equal width also counts as not fitting. A 30 px size that never fits is tried at 28, 26
        // and so on down to 2, and then nothing is drawn.
        if (totalWidth >= width) {
            // retry with a smaller text size
            if (textSize > 2) {
                drawParts(textSize-2, width, canvas);
            }
        } else {
            float startLocation = (width - totalWidth) / 2;
            if (!TextUtils.isEmpty(firstText)) {
                paint.setTextSize(firstScale * textSize);
                // Baseline is half the view height plus two fifths of the first part's scaled
                // size; for example, height 60 and scaled size 30 give 30 + 12 = 42.
                canvas.drawText(firstText, startLocation, (getHeight() >> 1) + ((firstScale * textSize) * 2) / 5, paint);
            }
            if (!TextUtils.isEmpty(secondText)) {
                paint.setTextSize(secondScale * textSize);
                // Each later part starts after the widths of the parts before it plus one spacing
                // per gap.
                canvas.drawText(secondText, startLocation + firstTextColWidth + spacing, (getHeight() >> 1) + ((firstScale * textSize) * 2) / 5, paint);
            }
            if (!TextUtils.isEmpty(thirdText)) {
                paint.setTextSize(thirdScale * textSize);
                canvas.drawText(thirdText, startLocation + firstTextColWidth + secondTextColWidth + 2 * spacing, (getHeight() >> 1) + ((firstScale * textSize) * 2) / 5, paint);
            }

        }

        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Colour is taken from the current text colour at every draw. super.onDraw is not called,
        // so only these parts appear.
        paint.setAntiAlias(true);
        paint.setColor(getCurrentTextColor());
        drawParts(getTextSize(), getWidth(), canvas);
    }
}
