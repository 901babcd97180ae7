/*
 * View holder with null-tolerant helpers for order floors: a context that falls back to the SDK
 * application context when the item view has none, and text setters that collapse or blank a view
 * when the value is null or empty. The text setters return the holder so calls can be chained.
 */
package app.order.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.jdsdk.JdSdk;

public class FloorHolder extends BaseViewHolder {
    private static final int FLOOR_MIN_SIZE = 6;
    private static final int FLOOR_MAX_SIZE = 14;

    public FloorHolder(View view) {
        super(view);
    }

    public Context getContextSafe() {
        if (getConvertView() != null && getConvertView().getContext() != null) {
            return getConvertView().getContext();
        } else {
            return JdSdk.getInstance().getApplicationContext();
        }
    }

    public void hideView(int viewId) {
        View view = getView(viewId);
        // Only a VISIBLE view changes; an INVISIBLE one stays invisible and keeps its space.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    public FloorHolder setTextOrHide(int viewId, String value) {
        TextView textView = getView(viewId);
        if (textView instanceof AppCompatTextView) {
            // Only AppCompat text views get uniform auto-size from 6 to 14 in steps of 1; unit 1
            // is TypedValue.COMPLEX_UNIT_DIP.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView,
                    FLOOR_MIN_SIZE, FLOOR_MAX_SIZE, 1, 1);
        }
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        return this;
    }

    public FloorHolder setTextOrInvisible(int viewId, String value) {
        TextView textView = getView(viewId);
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the view's layout space, unlike setTextOrHide, which uses GONE.
            textView.setVisibility(View.INVISIBLE);
        }
        return this;
    }
}
