/*
 * A search title bar for the order list: a themed JdThemeTitle with an inflated search field in
 * the centre, a back button, and a text search button on the right. Typing refreshes the search
 * button and clear icon through updateSearchButton. The search button calls submitSearch, which
 * hands the word and hint to OnSearchActionListener. collapseSearch fills the field and takes
 * focus away, and a touch on the search bar gives focus and the keyboard back.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.sdk.ui.title.theme.JdThemeTitle;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import order.navigation.JumpUtils;

public class SearchTitleView extends RelativeLayout {
    /**
     * Created during field initialisation, which runs after the RelativeLayout constructor, so
     * getContext() already has a value here.
     */
    private JdThemeTitle titleBar = new JdThemeTitle(getContext());
    OnSearchActionListener searchListener;

    AutoCompleteTextView searchInput;
    TextView searchButton;
    View searchBar;
    View clearButton;

    public SearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View centerTitleView = LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.aw, this, false);
        searchInput = centerTitleView.findViewById(R.id.o4);
        // Focus goes to the input at once, so the field is ready for typing when the view appears.
        searchInput.requestFocus();
        searchBar = centerTitleView.findViewById(R.id.o5);
        clearButton = centerTitleView.findViewById(R.id.o1);
        titleBar.setCenterFullView(centerTitleView);
        addView(titleBar);
        titleBar.setModuleId("ORDER");
        titleBar.setCustomOpen(true);
        titleBar.setStatusBarHint(true);
        titleBar.setLeft1DrawableId("back");
        searchButton = new TextView(getContext());
        searchButton.setText(R.string.ha);
        // The button starts in the inactive colour that updateSearchButton uses for empty text.
        searchButton.setTextColor(ContextCompat.getColor(getContext(), R.color.d0));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DPIUtil.dip2px(6);

        titleBar.setRightView(searchButton, layoutParams);
        titleBar.loadTheme();

        titleBar.getLeft1ImageView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the view sits in an Activity, since the context is cast to one to finish
                // it.
                if (context != null) {
                    ((Activity) context).finish();
                }
            }
        });

        clearButton.setOnClickListener(new SearchTitleToggleListener(this));

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch(SearchTitleView.this);
            }
        });

        searchBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Restores the focusability that collapseSearch turns off, then shows the
                // keyboard. Returning false lets the touch go on to other handlers.
                if (searchInput.getVisibility() == VISIBLE) {
                    searchInput.setFocusable(true);
                    searchInput.setFocusableInTouchMode(true);

                    searchInput.requestFocus();
                    searchInput.requestFocusFromTouch();
                    JumpUtils.showKeyboard(searchInput, getContext());
                }
                return false;
            }
        });

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSearchButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * A blank or whitespace-only word shows a toast and returns true without calling the listener.
     * Otherwise the untrimmed word and the hint (or "" when there is none) go to the listener if
     * one is set, and true is returned.
     */
    static boolean submitSearch(SearchTitleView view) {

        String word = view.searchInput.getText().toString();
        String hint = TextUtils.isEmpty(view.searchInput.getHint()) ? "" : view.searchInput.getHint().toString();

        if (TextUtils.isEmpty(word.trim())) {
            ToastUtils.shortToast(view.getContext(), view.getContext().getString(R.string.hb));
            return true;
        }
        if (TextUtils.isEmpty(word.trim()) && TextUtils.isEmpty(hint.trim())) {
            return false;
        }
        // With no listener set, a valid search is still reported as handled.
        if (view.searchListener != null) {
            view.searchListener.onSearchSubmitted(word, hint);
        }
        return true;
    }

    /**
     * 刷新皮肤状态
     */
    public void refreshTheme() {
        if (titleBar != null) {
            titleBar.notifyChange();
        }
    }

    public void setOnSearchListener(OnSearchActionListener listener) {
        this.searchListener = listener;
    }

    /**
     * Text made only of spaces counts as non-empty here, so the button turns active, but
     * submitSearch then rejects it with the toast.
     */
    public void updateSearchButton() {
        if (searchInput != null) {
            Editable searchText = searchInput.getText();
            if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(searchText.toString())) {

                if (searchButton != null) {
                    searchButton.setClickable(true);
                    searchButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cz));
                }
                if (clearButton != null) {
                    clearButton.setVisibility(View.VISIBLE);
                }
            } else {

                if (searchButton != null) {
                    searchButton.setClickable(false);
                    searchButton.setTextColor(ContextCompat.getColor(getContext(), R.color.d0));
                }
                if (clearButton != null) {
                    clearButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Empty text leaves the field and the search button as they are. Otherwise the text is set and
     * the search button hidden, and setText also fires the text watcher, which refreshes the
     * button and the clear icon.
     */
    public void collapseSearch(String text) {
        if (searchInput == null || searchBar == null || searchButton == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            searchInput.setText(text);
            searchButton.setVisibility(View.GONE);
        }

        // Focus is removed in every case. The field cannot take focus again until the search bar's
        // touch listener makes it focusable.
        searchInput.setFocusable(false);
        searchInput.setFocusableInTouchMode(false);
        searchInput.clearFocus();

        searchBar.setVisibility(VISIBLE);

        // The keyboard is hidden last, after focus has been cleared.
        JumpUtils.hideKeyboard(searchInput, getContext());
    }
}
