/*
 * Keeps long clicks from crashing: performLongClick runs the normal handling and, if it throws,
 * prints the trace and returns false.
 */
package com.jd.lib.ordercenter.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * description: 长按弹出的TextView
 * <p>
 */
public class LongClickTextView extends TextView {
    public LongClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performLongClick() {

        // 此处重写以保护程序正常运行：捕获长按处理中的异常

        boolean res=false;
        try{
            res=super.performLongClick();
        }catch(Exception e){
            e.printStackTrace();
        }
        // false is also returned when the superclass itself reports false, so callers cannot tell
        // the two cases apart.
        return res;
    }
}
