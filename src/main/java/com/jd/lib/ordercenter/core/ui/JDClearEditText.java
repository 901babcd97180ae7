/*
 * Extends an editable text field with a clear icon on the right that empties the field when its
 * area is tapped. The icon shows only while the field has focus and holds text. The view registers
 * itself as its own focus listener and, only while focused, as its own TextWatcher. It passes
 * focus changes to an optional EditWatcher and text callbacks to that watcher and an optional user
 * TextWatcher. It also records the selection start, exposed through getLastSelectionStart, except
 * right after edits longer than maxLength.
 */
package com.jd.lib.ordercenter.core.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.weltetia.common.R;
import com.weltetia.corelib.utils.Log;

/**
 * description: 带有清除图标的EditText
 * <p>
 */
public class JDClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clearDrawable;
    private EditWatcher focusListener;
    private TextWatcher userTextWatcher;
    private boolean hasFocus;
    private int selectionStart;
    private int maxLength;
    private boolean selectionChanged;

    public JDClearEditText(Context context, AttributeSet attrs) {
        // Uses the platform edit text style as its default, so an instance inflated from XML is
        // styled like a plain EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public void setTextWatcher(TextWatcher watcher) {
        this.userTextWatcher = watcher;
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Runs only while focused, since the view adds itself as a watcher on focus gain and
        // removes itself on loss; the EditWatcher is notified before the user watcher.
        if (focusListener != null) {
            focusListener.afterTextChanged(s);
        }
        if (userTextWatcher != null) {
            userTextWatcher.afterTextChanged(s);
        }
    }

    public int getLastSelectionStart() {
        return selectionStart;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the user watcher receives this callback; the EditWatcher is not notified of it.
        if (userTextWatcher != null) {
            userTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    public void updateClearIcon(boolean show) {
        Drawable text2RightDrawable = show ? clearDrawable : null;
        // Keeps the left, top and bottom drawables and replaces only the right one; clearDrawable
        // already has bounds, which setCompoundDrawables relies on for sizing.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], text2RightDrawable, getCompoundDrawables()[3]);
    }

    public void setSelectionStart(int start) {
        this.selectionStart = start;
    }

    public void setMaxLength(int len) {
        // Sets the length above which onTextChanged skips the next selection record. It defaults
        // to 0, so until it is set, any non-empty text triggers the skip.
        this.maxLength = len;
    }


    public JDClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearDrawable = getCompoundDrawables()[2]; // right-side compound drawable from the layout
        // Falls back to the shared delete selector when the layout gives no right drawable.
        if (null == clearDrawable) {
            clearDrawable = getResources().getDrawable(R.drawable.delete_selector);
        }
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

        // hasFocus is still false during construction, so both branches hide the icon; it first
        // appears on a focus gain with text present.
        if (!TextUtils.isEmpty(getText())) {
            updateClearIcon(hasFocus && getText().length() > 0);
        } else {
            updateClearIcon(false);
        }

        // The view listens to itself so focus drives the icon and the watcher; outside code
        // registers through setFocusListener, because another setOnFocusChangeListener call would
        // replace this one and stop both.
        setOnFocusChangeListener(this);
        setOnEditorActionListener(new FocusNextEditorActionListener(this));
    }

    public void setFocusListener(EditWatcher focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // Adding the watcher on focus gain and removing it on loss means text callbacks, and so
        // both relayed watchers, fire only while focused; setText on an unfocused field reaches
        // neither.
        if (hasFocus) {
            updateClearIcon(getText().length() > 0);
            addTextChangedListener(this);
        } else {
            updateClearIcon(false);
            removeTextChangedListener(this);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // onTextChanged can veto one record: after text longer than maxLength the flag is false,
        // so the next selection change is not stored, and the flag then resets to true. With
        // maxLength 11 and a 12-character paste, getLastSelectionStart keeps the earlier value.
        if (selectionChanged) {
            selectionStart = selStart;
            if (Log.D) {
                Log.d(JDClearEditText.class.getSimpleName(), "the selection start is " + selStart);
                Log.d(JDClearEditText.class.getSimpleName(), "the selection end is " + selEnd);
            }
        }
        selectionChanged = true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            updateClearIcon(s.length() > 0);
        }

        if (focusListener != null) {
            focusListener.onTextChanged(s, start, before, count);
        }

        if (userTextWatcher != null) {
            userTextWatcher.onTextChanged(s, start, before, count);
        }

        if (s.length() > maxLength) {
            selectionChanged = false;
        } else {
            selectionChanged = true;
        }
        // 下面onSelectionChanged就可以获取值
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit band runs from where the right padding region starts, which includes the
            // drawable, to the inner padding edge, i.e. over the icon; the vertical position is
            // not checked.
            if (getCompoundDrawables()[2] != null) {
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Clearing fires onTextChanged, which hides the icon while focused.
                    this.setText("");
                }
            }
        }
        // The event still reaches the superclass, so normal touch handling such as cursor
        // placement also runs after a clear.
        return super.onTouchEvent(event);
    }

}
