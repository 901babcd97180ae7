/*
 * Draws up to three text parts side by side on one baseline, and shrinks a shared base size until
 * they fit the view width. The constructor reads each part's text, size multiplier and bold flag
 * from styled attributes. onDraw then passes the TextView's text size and width to drawParts,
 * which measures and draws with one reused Paint. An empty part takes no width and is not drawn.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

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

/**
 *基于给定的布局宽度，调整布局内字体的大小，使其可最大限度放下所有文字信息。
 */

public class AutoAdjustMultiPartView extends AppCompatTextView {
    public String primaryText;
    public String secondaryText;
    public String tertiaryText;
    /**
     * These multipliers are applied to the base size. Each defaults to 1 when its attribute is
     * absent, so that part is then measured and drawn at the base size itself.
     */
    public float primarySize;
    public float secondarySize;
    public float tertiarySize;
    private boolean isBoldPrimary;
    private boolean isBoldSecond;
    private boolean isBoldTertiary;
    /**
     * Measuring and drawing share this Paint, so each measure or draw sets the text size again
     * first.
     */
    private Paint textPaint = null;
    private final int spacing = DPIUtil.dip2px(3);//3dp的间距
    public AutoAdjustMultiPartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, OrderCodes.resultCodes);
        primaryText = array.getString(3);
        secondaryText = array.getString(0);
        tertiaryText = array.getString(6);

        primarySize = array.getFloat(5,1);
        secondarySize = array.getFloat(2,1);
        tertiarySize = array.getFloat(8,1);

        isBoldPrimary = array.getBoolean(4,false);
        isBoldSecond = array.getBoolean(1,false);
        isBoldTertiary = array.getBoolean(7,false);
        array.recycle();
        textPaint = new Paint();
    }

    /**
     * Each part's width is measured at its own multiplier times size, and empty parts count as
     * width 0. While the sum reaches the width and size is above 2, the method recurses with size 2 px smaller. Once
     * it fits, the parts are drawn left to right. The returned value is the size passed in.
     */
    private float drawParts(float size,int width,Canvas canvas){
        //宽度可以放得下，调整字大小，写入文本
        //宽度不可放下，不断调整字大小直至放下为止
        float firstWidth = 0;
        if(!TextUtils.isEmpty(primaryText)){
            textPaint.setTextSize(primarySize*size);
            firstWidth = textPaint.measureText(primaryText);
        }
        float secondWidth = 0;
        if(!TextUtils.isEmpty(secondaryText)){
            textPaint.setTextSize(secondarySize*size);
            secondWidth = textPaint.measureText(secondaryText);
        }
        float thirdWidth = 0;
        if(!TextUtils.isEmpty(tertiaryText)){
            textPaint.setTextSize(tertiarySize*size);
            thirdWidth = textPaint.measureText(tertiaryText);
        }
        //总宽度包含三份间距，放不下时字号减2后重新绘制
        float total = firstWidth+secondWidth+thirdWidth+3*spacing;
        // Example with a spacing of 9 px, base size 30 and width 300: parts of 100, 120 and 90
        // give a total of 337, which does not fit, so the next call tries 28. A total equal to the
        // width also counts as too wide. Recursion stops once size is 2 or less, and the parts are
        // then drawn even if they still overflow.
        if(total>=width && size>2){
            drawParts(size-2,width,canvas);
        }else{
            // Centres the block using the total. The total counts three spacings, although only
            // two gaps are drawn between parts. A total above the width gives a negative start.
            float startX = (width-total)/2;
            if(!TextUtils.isEmpty(primaryText)){
                textPaint.setTextSize(primarySize*size);
                textPaint.setFakeBoldText(isBoldPrimary);
                // All three parts share one baseline taken from primarySize: with height 60,
                // primarySize 1 and size 20 it is 30 + 8 = 38.
                canvas.drawText(primaryText,startX,(getHeight()>>1)+(2*primarySize*size)/5,textPaint);
            }
            if(!TextUtils.isEmpty(secondaryText)){
                textPaint.setTextSize(secondarySize*size);
                textPaint.setFakeBoldText(isBoldSecond);
                canvas.drawText(secondaryText,startX+firstWidth+spacing,(getHeight()>>1)+(2*primarySize*size)/5,textPaint);
            }
            if(!TextUtils.isEmpty(tertiaryText)){
                textPaint.setTextSize(tertiarySize*size);
                textPaint.setFakeBoldText(isBoldTertiary);
                canvas.drawText(tertiaryText,startX+firstWidth+secondWidth+2*spacing,(getHeight()>>1)+(2*primarySize*size)/5,textPaint);
            }
        }
        return size;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        textPaint.setAntiAlias(true);
        textPaint.setColor(getCurrentTextColor());
        // super.onDraw is not called, so the TextView's own text is not drawn, only the three
        // parts.
        drawParts(getTextSize(),getWidth(),canvas);
    }
}
