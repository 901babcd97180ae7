/*
 * Image view that sets a fixed drawable as its background in its constructors, so layouts using it
 * need no extra setup. The two-argument constructor delegates with default style zero.
 */
package com.weltetia.global.bundles.ordercenter.newapplyforrefund.view.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.weltetia.global.bundles.ordercenter.feature.R;

public class RefundCheckBox extends AppCompatImageView {
    public RefundCheckBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RefundCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.cf);
    }

}
