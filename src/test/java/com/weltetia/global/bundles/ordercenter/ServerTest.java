package com.weltetia.global.bundles.ordercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Base of the screen tests: a backend stand-in with a fresh store per test, the app's hosts pointed at it. */
public abstract class ServerTest {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        String host = "127.0.0.1:" + server.getPort();
        for (String key : new String[]{"ordercenter_host", "comment_host", "common_new_host"}) {
            System.setProperty(key, host);
        }
    }

    @After
    public void stopServer() {
        // the started screens are closed, so that their presenters leave the (static) event buses
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the activity as Android would, with the intent's extras, and lets its requests be answered. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        intent.setClassName(RuntimeEnvironment.getApplication(), type.getName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        started.add(controller);
        T activity = controller.get();
        settle();
        return activity;
    }

    /** Runs the main looper until the answers of the requests in flight have arrived and been handled. */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(getMainLooper()).isIdle();
            shadowOf(getMainLooper()).idle();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The texts of the shown TextViews below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first shown view below the root whose text is the given one. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
