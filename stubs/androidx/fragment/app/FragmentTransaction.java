// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX is not served by the
// registries): a list of add/remove operations that FragmentManager runs on commit.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager mManager;
    private final ArrayList<Object[]> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mOps.add(new Object[]{"add", fragment, containerViewId});
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Object[]{"remove", fragment, 0});
        return this;
    }

    /** Runs the operations on the main thread's next turn. */
    public int commit() {
        checkCommitted();
        mManager.schedule(this);
        return -1;
    }

    public void commitNowAllowingStateLoss() {
        checkCommitted();
        // Transactions committed earlier and still pending run first here; the library's commitNow
        // runs only this one.
        mManager.executePendingTransactions();
        run();
    }

    private void checkCommitted() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
    }

    void run() {
        for (Object[] op : mOps) {
            Fragment f = (Fragment) op[1];
            int container = (Integer) op[2];
            if ("add".equals(op[0])) {
                mManager.add(f, container);
            } else {
                mManager.remove(f);
            }
        }
    }
}
