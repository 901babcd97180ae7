/*
 * Shows a centred, full-width message dialog with either a single confirm button or a left/right
 * button pair, chosen by which constructor supplied the texts. Both constructors store the texts
 * before calling initView, which inflates the layout, fills in the views and makes the window
 * background transparent. The buttons are public fields, and the dialog itself sets no click
 * handlers on them.
 */
package com.weltetia.global.bundles.ordercenter.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.weltetia.global.bundles.ordercenter.feature.R;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context, CharSequence message, String confirmText) {
        super(context);
        this.message = message;
        this.confirmText = confirmText;
        // The fields must be assigned before initView, because it reads them to choose which
        // buttons to show.
        initView(context);
    }

    public MessageDialog(Context context, CharSequence message, String leftText, String rightText) {
        super(context);
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        initView(context);
    }

    public TextView messageView;
    public TextView confirmView;
    public TextView leftButton;
    public TextView rightButton;

    CharSequence message;
    String confirmText;
    String leftText;
    String rightText;

    /**
     * 初始化控件
     *
     * @param context context
     */
    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.l, null);

        messageView = (TextView) contentView.findViewById(R.id.qj);
        confirmView = (TextView) contentView.findViewById(R.id.qh);
        View btnLayout = contentView.findViewById(R.id.rw);
        leftButton = (TextView) contentView.findViewById(R.id.qi);
        rightButton = (TextView) contentView.findViewById(R.id.qk);

        setContentView(contentView);

        // An empty message leaves the text that the layout itself defines.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.GONE);
            confirmView.setText(confirmText);
        }
        // Both texts must be non-empty; with only one of them, the confirm view and the button row
        // keep their layout-defined visibility.
        if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
            confirmView.setVisibility(View.GONE);
            btnLayout.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            rightButton.setText(rightText);
        }


        Window mWindow = getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mWindow.setAttributes(params);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        // Exceptions from show, such as an invalid window token, are swallowed, so the dialog
        // simply does not appear.
        try {
            super.show();
        } catch (Exception e) {

        }
    }

}
