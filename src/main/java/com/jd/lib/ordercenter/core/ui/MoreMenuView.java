/*
 * Inflates a fixed layout holding a LinearLayout and fills it with one MoreItemView per menu
 * entry. Every constructor runs initView, so menuContainer is set before setMenuItems can be
 * called. setMenuItems rebuilds the list from scratch on each call and wires every item to one
 * shared click listener.
 */
package com.jd.lib.ordercenter.core.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jd.lib.ordercenter.core.model.MoreItemView;
import com.jd.lib.ordercenter.core.model.OrderOptButton;
import com.weltetia.global.bundles.ordercenter.feature.R;

import java.util.List;

/**
 * 类描述: 更多菜单view
 *
 */
public class MoreMenuView extends FrameLayout {

    private LinearLayout menuContainer;

    public MoreMenuView(Context context) {
        super(context);
        initView();
    }

    public MoreMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public MoreMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.b9,this,true);
        menuContainer = (LinearLayout) findViewById(R.id.hj);
    }

    public void setMenuItems(List<OrderOptButton> menuItems, View.OnClickListener listener){
        // Removing old items first makes repeated calls replace the menu instead of appending to
        // it.
        menuContainer.removeAllViews();
        MoreItemView itemView;
        for (int i = 0; i < menuItems.size(); i++) {
            String showLabel = menuItems.get(i).showLabel;
            itemView = null;
            // Entries with an empty or null label are skipped, but each tag holds the index in the
            // input list, not the position in the container. With labels "", "A", "B" the two
            // views are tagged 1 and 2, so the listener reads the tag to find the matching
            // OrderOptButton.
            if (!TextUtils.isEmpty(showLabel)) {
                itemView = new MoreItemView(getContext());
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                itemView.setName(showLabel);
            }
            if (itemView != null) {
                itemView.setTag(i);
                itemView.setOnClickListener(listener);
                menuContainer.addView(itemView);
            }
        }
        // Forces a new layout pass so the container resizes to the new item count.
        menuContainer.requestLayout();
    }



}
