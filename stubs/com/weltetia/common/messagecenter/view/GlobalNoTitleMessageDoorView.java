// Stand-in for the app's message centre door (outside this module): the message icon of a title bar that
// tells its listener when clicked; without a message centre there are no unread messages, so no red dot.
package com.weltetia.common.messagecenter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Message icon of a title bar that opens the message center when clicked.
 */
public class GlobalNoTitleMessageDoorView extends FrameLayout {

    public interface MessageClickListener {
        void OnMessageClick();
    }

    private final ImageView icon;
    private MessageClickListener listener;

    public GlobalNoTitleMessageDoorView(Context context) {
        super(context);
        icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.sym_action_email);
        int size = DPIUtil.dip2px(24);
        addView(icon, new LayoutParams(size, size, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnMessageClick();
                }
            }
        });
    }

    /**
     * Sets the message channel of the door (unused without a message center) and whether the icon
     * starts gray.
     */
    public void initChannelAndColor(int channel, boolean gray) {
        scrollChangeGrayIcon(gray);
    }

    public void setMessageClickListener(MessageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Gray icon for light titles, white icon for dark ones.
     */
    public void scrollChangeGrayIcon(boolean gray) {
        icon.setColorFilter(gray ? Color.GRAY : Color.WHITE);
    }

    /**
     * Asks for the unread count through the page's request group. Without a message center there
     * is nothing to ask, so the red dot stays hidden.
     */
    public void getMessageDoorRedDot(HttpGroupWithNPS httpGroup) {
    }
}
