package com.weltetia.global.bundles.ordercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity.MyOrderListActivity;
import com.weltetia.global.bundles.ordercenter.neworderdetail.NewOrderDetailActivity;
import com.weltetia.jdsdk.utils.SerializableContainer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

    /** The address of the stand-in server, as the app's links carry it. */
    protected String host() {
        return "http://127.0.0.1:" + server.getPort();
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
        return start(type, intent).get();
    }

    /** As launch, with the controller that moves the activity through its lifecycle (it is closed after the test). */
    protected <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        intent.setClassName(RuntimeEnvironment.getApplication(), type.getName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        started.add(controller);
        settle();
        return controller;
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

    /** The launcher on the tab of the function id ("" for all orders). */
    protected MyOrderListActivity orderList(String functionId) {
        return launch(MyOrderListActivity.class, new Intent().putExtra("functionId", functionId));
    }

    /** The order detail of the order, opened with its id. */
    protected NewOrderDetailActivity detail(String orderId) {
        return launch(NewOrderDetailActivity.class, new Intent().putExtra("orderId", orderId));
    }

    /** The next Intent that the app started (null when none is left). */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text on the clipboard. */
    protected static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Taps the view as a finger would: the click lands on the nearest clickable view around it. */
    protected static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Clicks the shown view with the text below the root. */
    protected static void tap(View root, String text) {
        TextView view = withText(root, text);
        assertNotNull("no " + text, view);
        view.performClick();
        settle();
    }

    /** The window of the latest dialog, which shows. */
    protected static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Lets the work delayed by that many seconds run. */
    protected static void afterSeconds(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    /** The first view of the type below the view (or the view itself). */
    protected static <T> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The address a web page Intent (JumpUtils.openWeb) opens. */
    protected static String webUrl(Intent intent) {
        assertEquals("jingdong://webactivity", String.valueOf(intent.getData()));
        try {
            Field map = SerializableContainer.class.getDeclaredField("map");
            map.setAccessible(true);
            return ((Map<?, ?>) map.get(intent.getSerializableExtra("urlParamMap"))).get("to").toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Measures and lays out the view again at its size, as the next frame would. */
    protected static void relayout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** The page of the order pager that is shown (the pager lays the others beside it). */
    protected static View shownPage(MyOrderListActivity activity) {
        ViewGroup pager = activity.findViewById(R.id.l2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    protected static boolean shows(View root, String orderId) {
        for (String text : texts(root)) {
            if (text.contains("id:" + orderId)) {
                return true;
            }
        }
        return false;
    }

    /** The shown row of the order in the shown page's list (the list is scrolled to it), null when it has none. */
    protected static View row(MyOrderListActivity activity, String orderId) {
        ListView list = first(shownPage(activity), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Order && orderId.equals(((Order) item).getOrderId())) {
                list.setSelection(i);
                relayout(list);
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    /** In the presale sheet: opens its coupons, picks the first and confirms; gives the sheet as it shows then. */
    protected static View pickTheFirstCoupon(View sheet) {
        sheet.findViewById(R.id.in).performClick();
        settle();
        first(dialogView(), ListView.class).performItemClick(null, 0, 0);
        settle();
        dialogView().findViewById(R.id.a3).performClick();
        settle();
        return dialogView();
    }

    /** The floor list of the order detail. */
    protected static RecyclerView floors(NewOrderDetailActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.hl)).getRefreshableView();
    }

    /** The floor at the position, the list scrolled to it (null when it is not laid out). */
    protected static View floor(RecyclerView list, int position) {
        list.scrollToPosition(position);
        relayout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of all floors, top to bottom (the list is scrolled through). */
    protected static List<String> floorTexts(NewOrderDetailActivity activity) {
        RecyclerView list = floors(activity);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = floor(list, i);
            if (row != null) {
                out.addAll(texts(row));
            }
        }
        return out;
    }

    /** The shown view of the id in the floors (the list is scrolled to it). */
    protected static View floorWithId(NewOrderDetailActivity activity, int id) {
        RecyclerView list = floors(activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = floor(list, i);
            View found = row == null ? null : row.findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        throw new AssertionError("no floor shows the view " + id);
    }
}
