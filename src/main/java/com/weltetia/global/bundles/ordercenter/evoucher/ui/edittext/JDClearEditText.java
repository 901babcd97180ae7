/*
 * A drop-down text field that shows a clear icon in its right compound-drawable slot while it has
 * focus and holds text, and empties the text when that icon is tapped. The constructor picks the
 * icon, sets its first visibility and registers the field as its own focus and text listener.
 * Focus changes and edits then toggle the icon through showClearButton. An optional
 * DropDownListener hears true from showDropDown and false from DismissListener when the list
 * closes.
 */
package com.weltetia.global.bundles.ordercenter.evoucher.ui.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.weltetia.global.bundles.ordercenter.feature.R;

/**
 * 描述 带清除按钮的EditText
 */
public class JDClearEditText extends AutoCompleteTextView implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Package-visible so DismissListener can read it; when null, open and close of the drop-down
     * go unreported.
     */
    DropDownListener dropDownListener;

    public interface DropDownListener {
        void onDropDownChanged(boolean isShow);
    }

    public JDClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private Drawable clearDrawable;     //删除按钮图标
    private boolean focused;            //EditText是否获取焦点

    public JDClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 2 is the right drawable, so an icon set in the layout takes precedence over the
        // built-in one.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            Drawable drawable = getResources().getDrawable(R.drawable.ec);
            // setCompoundDrawables draws nothing without bounds, so the fallback icon is sized to
            // its intrinsic width and height.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            clearDrawable = drawable;
        }

        //默认隐藏删除按钮
        if (TextUtils.isEmpty(getText())) {
            // At construction only the text decides visibility, not focus, so prefilled text shows
            // the icon even on an unfocused field.
            showClearButton(false);
        } else {
            showClearButton(getText().length() > 0);
        }

        setOnFocusChangeListener(this);
        addTextChangedListener(this);

        setOnDismissListener(new DismissListener(this));
    }

    /**
     * 删除按钮的显示和隐藏
     */
    public void showClearButton(boolean show) {
        Drawable right = show ? clearDrawable : null;
        // Keeps the left, top and bottom drawables and swaps only the right one, so other icons
        // survive every toggle.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setDropDownListener(DropDownListener dropDownListener) {
        this.dropDownListener = dropDownListener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Cached so onTextChanged toggles the icon only while the field has focus.
        this.focused = hasFocus;
        if (hasFocus) {
            showClearButton(getText().length() > 0);
        } else {
            showClearButton(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (focused) {
            showClearButton(charSequence.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit zone runs from the left edge of the icon to the start of the plain right
                // padding; with width 300, total right padding 60 and right padding 10, x must
                // fall between 240 and 290.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Clearing fires onTextChanged with empty text, which hides the icon if the
                    // field is focused.
                    setText("");
                }
            }
        }
        // The event still reaches the superclass, so cursor and focus handling run after a clear
        // too.
        return super.onTouchEvent(event);
    }

    @Override
    public void showDropDown() {
        if (dropDownListener != null) {
            dropDownListener.onDropDownChanged(true);
        }
        super.showDropDown();
    }
}
