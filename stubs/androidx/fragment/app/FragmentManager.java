// Stand-in for androidx.fragment.app.FragmentManager (AndroidX is not served by the registries):
// keeps the fragments added to one FragmentActivity, runs committed transactions (on the main
// thread's next turn, like the library) and brings each fragment to its host's state: attached,
// view inflated into its container, started, and back down when removed.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    private final FragmentActivity mHost;
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };
    private int mCurState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void executePendingTransactions() {
        while (!mPending.isEmpty()) {
            mPending.remove(0).run();
        }
    }

    void schedule(FragmentTransaction transaction) {
        mPending.add(transaction);
        mHandler.removeCallbacks(mExecCommit);
        mHandler.post(mExecCommit);
    }

    void dispatch(int state) {
        executePendingTransactions();
        mCurState = state;
        for (Fragment f : new ArrayList<>(mAdded)) {
            moveToState(f, state);
        }
    }

    void add(Fragment f, int containerId) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        f.mContainerId = containerId;
        f.mAdded = true;
        mAdded.add(f);
        moveToState(f, mCurState);
    }

    void remove(Fragment f) {
        mAdded.remove(f);
        f.mAdded = false;
        moveToState(f, Fragment.INITIALIZING);
    }

    private void moveToState(Fragment f, int target) {
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mHost = mHost;
                    f.onAttach(mHost);
                    break;
                case Fragment.CREATED:
                    if (f.mContainerId != 0) {
                        View c = mHost.findViewById(f.mContainerId);
                        if (!(c instanceof ViewGroup)) {
                            throw new IllegalArgumentException("No view found for id 0x"
                                    + Integer.toHexString(f.mContainerId) + " for fragment " + f);
                        }
                        f.mContainer = (ViewGroup) c;
                    }
                    // savedInstanceState is always null here, so fragments never get back state
                    // saved for a recreated activity, as FragmentManager would give them.
                    f.mView = f.onCreateView(mHost.getLayoutInflater(), f.mContainer, null);
                    if (f.mView != null) {
                        if (f.mContainer != null) {
                            f.mContainer.addView(f.mView);
                        }
                        f.onViewCreated(f.mView, null);
                    }
                    break;
                default:
                    break;
            }
            f.mState++;
        }
        // Going down, only onStop and the removal of the view run here; FragmentManager also calls
        // onPause, onDestroyView, onDestroy and onDetach on the way.
        while (f.mState > target) {
            switch (f.mState) {
                case Fragment.STARTED:
                    f.onStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    if (f.mView != null && f.mContainer != null) {
                        f.mContainer.removeView(f.mView);
                    }
                    f.mView = null;
                    f.mContainer = null;
                    break;
                default:
                    f.mHost = null;
                    break;
            }
            f.mState--;
        }
    }
}
