/*
 * Watches its own height changes to detect a soft keyboard opening. On each size change it derives
 * a threshold from DPIUtil.percentHeight(0.3f), raised to at least 200. On the next message-loop
 * turn it checks whether the height shrank by more than that, and if so records the taller height
 * in maxVisibleHeight. onLayout and onMeasure only defer to the superclass.
 */
package com.jd.lib.ordercenter.core.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * description: 键盘变换大小的监听View
 * <p>
 */
public class JDResizeRelativeLayout extends RelativeLayout {
    private int maxVisibleHeight = 0;
    /**
     * Created with the constructing thread's Looper, so posted runnables run on that thread.
     */
    private Handler handler = new Handler();

    public JDResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //键盘的高度
        int keyboardHeight = DPIUtil.percentHeight(0.3f);
        // A floor of 200 applies when the computed value is smaller, e.g. 150 becomes 200.
        if (keyboardHeight < 200) {
            keyboardHeight = 200;
        }
        final int threshold = keyboardHeight;
        // 延迟到下一次消息循环再比较高度
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (oldh - h > threshold) {
                    // 软键盘打开了。更新maxVisibleHeight
                    if (maxVisibleHeight == 0 || (maxVisibleHeight > 0 && Math.abs(oldh - maxVisibleHeight) < 10)) {
                        if (maxVisibleHeight < oldh) {
                            maxVisibleHeight = oldh;
                        }
                    }
                }
            }
        });
    }

}
