package com.weltetia.global.sdk.ui.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A view holding a stack of UIViewController pages; only the top page is visible. init sets the
 * first page, pushViewController opens a page on top and popViewController goes back one page.
 */
public class UINavigationController extends FrameLayout {

    private final ArrayList<UIViewController> controllers = new ArrayList<UIViewController>();

    public UINavigationController(Context context) {
        super(context);
    }

    /** Makes the controller the only page. */
    public void init(UIViewController controller) {
        while (!controllers.isEmpty()) {
            UIViewController old = controllers.remove(controllers.size() - 1);
            removeView(old.rootView);
            old.deAlloc();
        }
        load(controller);
        controller.viewWillAppear();
    }

    public void pushViewController(UIViewController controller, boolean animated) {
        UIViewController top = controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
        if (top != null) {
            top.viewWillDisappear();
        }
        load(controller);
        if (top != null) {
            top.rootView.setVisibility(View.GONE);
            top.viewDidDisappear();
        }
        controller.viewWillAppear();
    }

    /**
     * Closes the top page and shows the one under it. Returns false, doing nothing, when only
     * the first page is left.
     */
    public boolean popViewController(boolean animated) {
        if (controllers.size() < 2) {
            return false;
        }
        UIViewController top = controllers.remove(controllers.size() - 1);
        UIViewController below = controllers.get(controllers.size() - 1);
        top.viewWillDisappear();
        removeView(top.rootView);
        top.viewDidDisappear();
        top.deAlloc();
        below.rootView.setVisibility(View.VISIBLE);
        below.viewWillAppear();
        return true;
    }

    private void load(UIViewController controller) {
        controller.context = getContext();
        controller.navigationController = this;
        controller.rootView = new FrameLayout(getContext());
        controllers.add(controller);
        addView(controller.rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller.viewDidLoad();
    }
}
