package com.weltetia.global.sdk.ui.navigation;

import android.content.Context;
import android.view.ViewGroup;

/**
 * One page of a UINavigationController. The navigation controller sets context, rootView and
 * navigationController before viewDidLoad, where the page fills rootView; it then tells the page
 * when it appears and disappears, and calls deAlloc when the page is popped.
 */
public class UIViewController {

    public Context context;
    public ViewGroup rootView;
    public UINavigationController navigationController;

    public void viewDidLoad() {
    }

    public void viewWillAppear() {
    }

    public void viewWillDisappear() {
    }

    public void viewDidDisappear() {
    }

    public void deAlloc() {
    }
}
