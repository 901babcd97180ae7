/*
 * Shows platform toasts, optionally centered, or a JDToast with an icon. Every path goes through
 * runOnMain, which runs at once on the main thread and otherwise posts to a Handler on the main
 * looper. Overloads without a Context use the SDK's application context. Those taking a resource
 * id resolve the string on the calling thread, before the hand-off.
 */
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.weltetia.jdsdk.JdSdk;

/**
 * Short and long toasts from anywhere; calls from other threads are shown on the main thread.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void shortToast(int resId) {
        shortToast(appContext().getString(resId));
    }

    public static void shortToast(String text) {
        shortToast(appContext(), text);
    }

    public static void shortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void longToast(int resId) {
        longToast(appContext().getString(resId));
    }

    public static void longToast(String text) {
        longToast(appContext(), text);
    }

    public static void longToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG, false);
    }

    public static void showToast(String text) {
        show(appContext(), text, Toast.LENGTH_SHORT, false);
    }

    public static void showToastInCenter(String text) {
        show(appContext(), text, Toast.LENGTH_SHORT, true);
    }

    public static void showToastInCenter(Context context, String text, int duration) {
        show(context, text, duration, true);
    }

    /** A JDToast with the given image (1 failure, 2 success). */
    public static void showToastInCenter(final Context context, final byte image, final String text, final int duration) {
        // The JDToast is built inside the runnable, so its views are also created on the main
        // thread.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                JDToast toast = new JDToast(context, image);
                toast.setText(text);
                toast.setDuration(duration);
                toast.show();
            }
        });
    }

    private static void show(final Context context, final String text, final int duration, final boolean center) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Only the application context of the given context is used for the toast.
                Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Compares loopers to tell whether the caller is on the main thread; otherwise the
        // runnable is queued, and the call returns before the toast shows.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    private static Context appContext() {
        return JdSdk.getInstance().getApplicationContext();
    }
}
