/*
 * Holder of type 100 whose package-private fields feed JumpClickListener; bind is bindWithTarget
 * with an empty target id.
 */
package app.order.item;

import android.view.View;

import app.order.callback.ButtonActionListener;

public class JumpHandler extends BaseItemHolder {
    int jumpType;
    String url;
    String targetId;
    ButtonActionListener callback;
    View view;

    public JumpHandler() {
        super(100);
    }

    public void bind(View view, int jumpType, String jumpUrl, ButtonActionListener callback) {
        bindWithTarget(view, jumpType, jumpUrl, "", callback);
    }

    public void bindWithTarget(View view, int jumpType, String jumpUrl,  String targetId, ButtonActionListener callback) {
        this.url = jumpUrl;
        this.view = view;
        this.jumpType = jumpType;
        this.targetId = targetId;
        this.callback = callback;

        // Fields are stored first; the listener is attached only when the view and its context are
        // non-null, so a null view gets nothing.
        if(view != null && view.getContext() != null)
            view.setOnClickListener(new JumpClickListener(this));
    }

}
