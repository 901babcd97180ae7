/*
 * Wraps a BitmapDrawable and, when bounds are set, caps the bottom edge at 380dp and widens the
 * bounds on both sides by an offset worked out from the bitmap's aspect ratio. Returning -1 for
 * intrinsic width, intrinsic height and minimum height reports no natural size to layout code.
 */
package com.weltetia.global.bundles.ordercenter.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.weltetia.jdsdk.utils.DPIUtil;

public class FitBitmapDrawable extends DrawableWrapper {

	public FitBitmapDrawable(BitmapDrawable wrapped) {
		super(wrapped);
		@SuppressWarnings("unused")
		Paint paint = new Paint();
	}

	@Override
	public void draw(Canvas canvas) {
		wrapped.draw(canvas);
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		int height = bottom;
		// The cap applies to the bottom coordinate, not to bottom minus top.
		height = Math.min(DPIUtil.dip2px(380), height);
		int dx = 0;
		try {
			int realW = getCurrent().getIntrinsicWidth();
			int realH = getCurrent().getIntrinsicHeight();
			float realRatio = realW * 1.0f / realH;
			float tagRatio = (right - left) * 1.0f / ((height - top) * 1.0f);

			if (tagRatio < realRatio) {
				int distanceW = realW - (int) (realRatio * realH);
				dx = distanceW;
			} else {
				int distanceH = realH - (int) (realW * 1.0f / realRatio);
				dx = distanceH;
			}
		} catch (Exception e) {
		}
		// Half of dx goes to each side, so any widening stays centred on the requested bounds.
		int offx = dx / 2;
		int offy = 0;
		super.setBounds(left - offx, top - offy, right + offx, height + offy);
	}

	@Override
	public int getIntrinsicHeight() {
		return -1;
	}

	@Override
	public int getIntrinsicWidth() {
		return -1;
	}

	@Override
	public int getMinimumHeight() {
		return -1;
	}

}
