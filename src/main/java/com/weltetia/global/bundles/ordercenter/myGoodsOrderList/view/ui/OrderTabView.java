/*
 * A two-style tab strip built from an inflated layout with three clickable tab areas. Clicks go
 * through the click listeners set in the constructor: tapping the current tab reports a reselect,
 * and tapping another of the first two calls setTabSelected. setTabSelected restyles the first two
 * tabs' text and icons, stores selectedIndex and then notifies the registered OnTabSelectListener.
 * The colors used for styling are cached in fields, so refreshColors must reread them before
 * restyling for the current index.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.weltetia.global.bundles.ordercenter.feature.R;

public class OrderTabView extends FrameLayout {
    private RelativeLayout firstTabLayout;
    private RelativeLayout secondTabLayout;
    private ImageView firstTabIcon;
    private ImageView secondTabIcon;
    private TextView firstTabText;
    private TextView secondTabText;
    private RelativeLayout thirdTabLayout;
    /**
     * Current tab number, counted from 1; the click handlers compare against it to tell a reselect
     * from a change.
     */
    private int selectedIndex;

    public interface OnTabSelectListener {
        void onTabSelected(int index);
        void onTabReselected();
    }

    /**
     * Package-visible and may be null; every callback site checks it before calling.
     */
    OnTabSelectListener listener;
    private View rootView;
    private Context context;
    private int selectedColor;
    private int normalColor;

    public OrderTabView(@NonNull Context context) {
        super(context);
        this.context = context;
        // 1. 创建 Tab 布局
        rootView = LayoutInflater.from(context).inflate(R.layout.ci, this, false);

        selectedColor = ContextCompat.getColor(context, R.color.d);
        normalColor = ContextCompat.getColor(context, R.color.ch);
        // Set before the first setTabSelected call; no listener can be registered yet at that
        // point, so the initial selection reports nothing.
        selectedIndex = 1;
        firstTabLayout = rootView.findViewById(R.id.pi);
        secondTabText = rootView.findViewById(R.id.ph);
        secondTabIcon = rootView.findViewById(R.id.pd);
        firstTabText = rootView.findViewById(R.id.pf);
        firstTabIcon = rootView.findViewById(R.id.pc);
        secondTabLayout = rootView.findViewById(R.id.pg);
        thirdTabLayout = rootView.findViewById(R.id.pj);
        firstTabLayout.setOnClickListener(v -> {
            if (selectedIndex == 1) {
                if (listener != null) {
                    listener.onTabReselected();
                }
                return;
            }
            setTabSelected(1);
        });
        secondTabLayout.setOnClickListener(v -> {
            if (selectedIndex == 2) {
                if (listener != null) {
                    listener.onTabReselected();
                }
                return;
            }
            setTabSelected(2);
        });

        // The third tab only reports a reselect when selectedIndex is already 3; otherwise the
        // click changes nothing here.
        thirdTabLayout.setOnClickListener(v -> {
            if (selectedIndex == 3) {
                if (listener != null) {
                    listener.onTabReselected();
                }
                return;
            }
        });

        setTabSelected(1);
        addView(rootView);
    }

    /**
     * Rereads the cached colors from resources and reapplies them to the current tab; this does
     * nothing if context is null.
     */
    public void refreshColors() {
        if (context != null) {
            selectedColor = ContextCompat.getColor(context, R.color.d);
            normalColor = ContextCompat.getColor(context, R.color.cl);
            setTabSelected(selectedIndex);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Any index other than 1 takes the else branch, so index 2 or 3 both style the second tab as
     * selected. If any of the four views is missing, the method returns early, leaving
     * selectedIndex unchanged and the listener uncalled.
     */
    public void setTabSelected(int index) {
        if (firstTabText == null || firstTabIcon == null) {
            return;
        }
        if (secondTabText == null || secondTabIcon == null) {
            return;
        }
        if (index==1) {
            firstTabText.setTypeface(Typeface.DEFAULT);
            firstTabText.setTextColor(selectedColor);
            firstTabIcon.setActivated(false);
            secondTabText.setTypeface(Typeface.DEFAULT_BOLD);
            secondTabText.setTextColor(normalColor);
            secondTabIcon.setActivated(true);
        } else {
            secondTabText.setTypeface(Typeface.DEFAULT);
            secondTabText.setTextColor(selectedColor);
            secondTabIcon.setActivated(false);
            firstTabText.setTypeface(Typeface.DEFAULT_BOLD);
            firstTabText.setTextColor(normalColor);
            firstTabIcon.setActivated(true);
        }

        // Updated only after styling, and the listener is called afterwards, so onTabSelected
        // observes the new index.
        selectedIndex = index;
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }
}
