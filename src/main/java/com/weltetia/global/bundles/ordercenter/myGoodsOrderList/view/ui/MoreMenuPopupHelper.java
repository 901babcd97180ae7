/*
 * Wraps a ContentPopupWindow that holds a MoreMenuView for an order item's "more" menu. setOptions
 * fills the menu and records how many buttons it has and whether any has showLabelId 15. showAt
 * uses that count to open the popup below or above its parent, and it toggles: a call while the
 * popup is showing dismisses it instead. setOptions should run before showAt, because the
 * direction and the upward offset depend on buttonCount.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.content.Context;
import android.view.View;

import com.jd.lib.ordercenter.core.model.OrderOptButton;
import com.jd.lib.ordercenter.core.ui.ContentPopupWindow;
import com.jd.lib.ordercenter.core.ui.MoreMenuView;
import com.weltetia.common.widget.JDFixedPopupWindow;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

import order.navigation.JumpUtils;

/**
 * 订单列表项更多按钮弹层的封装帮助类
 */
public class MoreMenuPopupHelper {

    private ContentPopupWindow popupWindow;
    private MoreMenuView menuView;
    private int buttonCount;
    private boolean hasLabelButton;

    public MoreMenuPopupHelper(Context context) {
        this.popupWindow = new ContentPopupWindow(context);
        this.menuView = new MoreMenuView(context);
    }

    public boolean hasLabelButton() {
        return hasLabelButton;
    }

    /**
     * Null or empty input returns early and keeps the previous items, count and flag.
     */
    public void setOptions(List<OrderOptButton> buttons, View.OnClickListener listener) {
        if (buttons == null || buttons.isEmpty() || menuView == null) return;
        this.buttonCount = buttons.size();
        menuView.setMenuItems(buttons, listener);

        popupWindow.setContent(menuView);

        // The flag is reset before scanning so a value from an earlier list does not carry over.
        // The loop stops at the first match.
        hasLabelButton = false;
        if (!buttons.isEmpty()) {
            for (int i = 0; i < buttons.size(); i++) {
                OrderOptButton opt = buttons.get(i);
                if (opt != null && opt.showLabelId == 15) {
                    hasLabelButton = true;
                    break;
                }
            }
        }

    }

    public void showAt(View parent) {
        if (parent == null) return;

        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        if (Log.D) {
            Log.d("ExtendedPopupWin", ("the parent pos == " + location[1]));
        }

        // Screen y of the parent's top edge.
        int legalPos = location[1];

        int statusBarHeight = JumpUtils.getStatusBarHeight();

        int titleHeight = 49;
        int menuItemHeight = 37;
        // Height reserved above the content: status bar plus a 49 dp title. Example at 2 px per dp
        // with a 50 px status bar and 3 buttons: the threshold is 74 × 3 + 50 + 98 = 370. A parent
        // at y 300 opens downward and one at y 400 opens upward.
        int initialHeight = statusBarHeight + DPIUtil.dip2px(titleHeight);

        // 上方空间不足以放下全部菜单项时向下弹出，否则向上弹出
        if (legalPos < DPIUtil.dip2px(menuItemHeight) * buttonCount + initialHeight) {

            if (popupWindow != null) {
                try {
                    // The offsets come from the parent's position within its own container,
                    // shifted 14 dp up and 12 dp right.
                    int top = (int) (parent.getY() - DPIUtil.dip2px(14));
                    int right = (int) (parent.getX() + DPIUtil.dip2px(12));
                    JDFixedPopupWindow window = popupWindow;
                    if (window.isShowing()){
                        window.dismiss();
                    }else {
                        window.showAsDropDown(parent, right, top);
                    }
                } catch (Exception e) {
                    // Failures are swallowed and are logged only when debug logging is on.
                    if (Log.D) {

                        Log.d("ExtendedPopupWin", ("popup win dismiss in exception" + e.getMessage()));

                        e.printStackTrace();
                    }
                }
            }

        } else {
            if (popupWindow != null) {
                try {
                    float top = parent.getY() - DPIUtil.dip2px(14);
                    // Lifts the popup by one item height more than the button count. At 2 px per
                    // dp, 3 buttons and getY 100, this gives 72 − 296 = −224.
                    top = top - (DPIUtil.dip2px(menuItemHeight) * (buttonCount + 1));
                    int left = (int) (parent.getX() + DPIUtil.dip2px(12));
                    JDFixedPopupWindow window = popupWindow;
                    if (window.isShowing()){
                        window.dismiss();
                    }else {
                        window.showAsDropDown(parent, left, (int) top);
                    }
                } catch (Exception e) {
                    if (Log.D) {

                        Log.d("ExtendedPopupWin", ("popup win dismiss in exception" + e.getMessage()));

                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
