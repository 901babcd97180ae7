package com.weltetia.global.bundles.ordercenter.common;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Forwards drawing, state, tint, level and bounds to the wrapped drawable. It also relays the
 * wrapped drawable's invalidate and schedule requests through this wrapper's own callback. Most
 * methods dereference wrapped, so it must not be null.
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {

  protected Drawable wrapped;

public DrawableWrapper(Drawable wrapped) {
	if (this.wrapped != null) {
		this.wrapped.setCallback(null);
	}

	this.wrapped = wrapped;

	// Registering as the callback lets the wrapped drawable's redraws and animations reach the
	// host view through this wrapper.
	if (this.wrapped != null) {
		this.wrapped.setCallback(this);
	}
}

public int getChangingConfigurations() {
	return wrapped.getChangingConfigurations();
}

public Drawable getCurrent() {
	return wrapped.getCurrent();
}

public int getMinimumWidth() {
	return wrapped.getMinimumWidth();
}

public int getOpacity() {
	return wrapped.getOpacity();
}

public boolean getPadding(Rect padding) {
	return wrapped.getPadding(padding);
}

public int[] getState() {
	return wrapped.getState();
}

//getTransparentRegion方法是给View的窗口使用的
//API解释
//getTransparentRegion
//Return a region for the non-transparent parts of this Drawable, or null if such a notion is not applicable (such as for Drawables containing images or gradients).
//Returns an opaque region for reporting the opaque parts of a drawable and allowing the view to optimize drawing operations (see {@link android.view.View#setHasTransparentRegion(boolean)}
//For example, compositing might be avoided as soon as it is known that an area is covered by opaque areas of the window. Knowing that a Drawable returns null here may be used by Views to set the hint that the resulting View is completely opaque.
//解释如下：对于Drawable存在图形或渐变效果后它返回空，但是返回Drawable的非透明零件区域。可以实现绘图操作优化（可谓创建透明区域的操作）
public Region getTransparentRegion() {
	return wrapped.getTransparentRegion();
}

/**
 * The host view only knows the wrapper, so the wrapped drawable's redraw request is re-issued as
 * this wrapper's own.
 */
public void invalidateDrawable(Drawable who) {
	invalidateSelf();
}

/**
 * DrawableCompat only calls through on API levels that support the feature, so these methods are
 * safe to call on older platforms.
 */
public boolean isAutoMirrored() {
	return DrawableCompat.isAutoMirrored(wrapped);
}

public boolean isStateful() {
	return wrapped.isStateful();
}

public void jumpToCurrentState() {
	DrawableCompat.jumpToCurrentState(wrapped);
}

/**
 * Keeps the wrapped drawable the same size as the wrapper. Without this it would draw with its
 * own, possibly empty, bounds.
 */
protected void onBoundsChange(Rect bounds) {
	wrapped.setBounds(bounds);
}

/**
 * Returns whether the wrapped drawable's look changed, so the caller knows to redraw.
 */
protected boolean onLevelChange(int level) {
	return wrapped.setLevel(level);
}

/**
 * Animation frames of the wrapped drawable are scheduled as this wrapper's, so the host view can
 * run them.
 */
public void scheduleDrawable(Drawable who, Runnable what, long when) {
	scheduleSelf(what, when);
}

public void setAlpha(int alpha) {
	wrapped.setAlpha(alpha);
}

public void setAutoMirrored(boolean mirrored) {
	DrawableCompat.setAutoMirrored(wrapped, mirrored);
}

public void setChangingConfigurations(int configs) {
	wrapped.setChangingConfigurations(configs);
}

public void setColorFilter(ColorFilter cf) {
	wrapped.setColorFilter(cf);
}

public void setDither(boolean dither) {
	wrapped.setDither(dither);
}

public void setFilterBitmap(boolean filter) {
	wrapped.setFilterBitmap(filter);
}

public void setHotspot(float x, float y) {
	DrawableCompat.setHotspot(wrapped, x, y);
}

public void setHotspotBounds(int left, int top, int right, int bottom) {
	DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom);
}

public boolean setState(int[] state) {
	return wrapped.setState(state);
}

public void setTint(int tintColor) {
	DrawableCompat.setTint(wrapped, tintColor);
}

public void setTintList(ColorStateList tint) {
	DrawableCompat.setTintList(wrapped, tint);
}

public void setTintMode(PorterDuff.Mode tintMode) {
	DrawableCompat.setTintMode(wrapped, tintMode);
}

public boolean setVisible(boolean visible, boolean restart) {
	return super.setVisible(visible, restart)
			|| wrapped.setVisible(visible, restart);
}

public void unscheduleDrawable(Drawable who, Runnable what) {
	unscheduleSelf(what);
}

public void draw(Canvas canvas) {
	wrapped.draw(canvas);

}

}
