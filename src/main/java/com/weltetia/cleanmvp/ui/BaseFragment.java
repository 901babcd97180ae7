package com.weltetia.cleanmvp.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

/**
 * Fragment of the MVP framework: keeps its activity and posts work to the main thread.
 */
public class BaseFragment extends Fragment {

    protected Activity thisActivity;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        thisActivity = getActivity();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
