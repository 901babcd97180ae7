// Stand-in for androidx.fragment.app.Fragment (AndroidX is not served by the registries): a piece
// of a FragmentActivity whose view is created into its container and whose lifecycle callbacks
// (those the app overrides) FragmentManager calls as the fragment is added or removed and as the
// activity moves on.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    boolean mAdded;
    int mContainerId;
    ViewGroup mContainer;
    View mView;
    private boolean mUserVisibleHint = true;

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Resources getResources() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return mHost.getResources();
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public View getView() {
        return mView;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public void onAttach(Context context) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStop() {
    }
}
