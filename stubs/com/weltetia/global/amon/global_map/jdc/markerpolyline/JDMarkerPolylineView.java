// Stand-in for the map SDK's marker-and-polyline map view: a plain view with no map tiles. It
// holds the markers and the polyline given to it: the start marker view at the top left, the end
// marker view at the bottom right, the info view in the middle, and draws the polyline fitted into
// its bounds. The map is ready at once.
package com.weltetia.global.amon.global_map.jdc.markerpolyline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.weltetia.global.amon.global_map.base.JDLatLng;
import com.weltetia.global.amon.global_map.base.JDMarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class JDMarkerPolylineView extends FrameLayout {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<JDLatLng> polyline = new ArrayList<>();
    private View startMarkerView;
    private View endMarkerView;
    private View infoView;
    private JDMarkerOptions infoMarkerOptions;
    private View.OnClickListener startMarkerClickListener;

    public JDMarkerPolylineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDMarkerPolylineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(6f);
        linePaint.setColor(Color.BLUE);
    }

    public void onMapReady(Runnable runnable) {
        runnable.run();
    }

    public void addMarkerWithInfoView(JDMarkerOptions options, View view) {
        infoMarkerOptions = options;
        infoView = place(infoView, view, Gravity.CENTER);
    }

    public void refreshInfoView() {
        if (infoView != null) {
            infoView.requestLayout();
        }
        invalidate();
    }

    public void addPolylineWithMarker(List<JDLatLng> points, View startView, View endView, int width, int height) {
        startMarkerView = place(startMarkerView, startView, Gravity.TOP | Gravity.START);
        endMarkerView = place(endMarkerView, endView, Gravity.BOTTOM | Gravity.END);
        refreshPolyline(points, width, height);
    }

    public void refreshPolyline(List<JDLatLng> points, int width, int height) {
        polyline.clear();
        if (points != null) {
            polyline.addAll(points);
        }
        invalidate();
    }

    public void addStartMarkerOnClickListener(View.OnClickListener listener) {
        startMarkerClickListener = listener;
        if (startMarkerView != null) {
            startMarkerView.setOnClickListener(listener);
        }
    }

    public void refreshStartMarker(View view) {
        startMarkerView = place(startMarkerView, view, Gravity.TOP | Gravity.START);
        if (startMarkerView != null && startMarkerClickListener != null) {
            startMarkerView.setOnClickListener(startMarkerClickListener);
        }
    }

    public void refreshEndMarker(View view) {
        endMarkerView = place(endMarkerView, view, Gravity.BOTTOM | Gravity.END);
    }

    public View getStartMarkerView() {
        return startMarkerView;
    }

    public View getEndMarkerView() {
        return endMarkerView;
    }

    public View getInfoView() {
        return infoView;
    }

    /**
     * Puts view in the slot that old held, at gravity; the same view is only laid out again.
     */
    private View place(View old, View view, int gravity) {
        if (view == null) {
            return old;
        }
        if (old != null && old != view && old.getParent() == this) {
            removeView(old);
        }
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        } else {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
        return view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (polyline.size() < 2 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (JDLatLng p : polyline) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        double spanLat = Math.max(maxLat - minLat, 1e-9);
        double spanLng = Math.max(maxLng - minLng, 1e-9);
        float pad = linePaint.getStrokeWidth() * 4;
        float w = getWidth() - 2 * pad;
        float h = getHeight() - 2 * pad;
        Path path = new Path();
        for (int i = 0; i < polyline.size(); i++) {
            JDLatLng p = polyline.get(i);
            float x = pad + (float) ((p.longitude - minLng) / spanLng * w);
            float y = pad + (float) ((maxLat - p.latitude) / spanLat * h);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
