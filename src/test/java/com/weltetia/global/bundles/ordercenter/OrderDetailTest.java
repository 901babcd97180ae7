package com.weltetia.global.bundles.ordercenter;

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
import com.weltetia.global.bundles.ordercenter.logisticstrack.LogisticsTrackActivity;
import com.weltetia.global.bundles.ordercenter.myOrderDetail.view.activity.CancelProgressActivity;
import com.weltetia.global.bundles.ordercenter.neworderdetail.NewOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail: opened from a row of the list, its floors and bottom buttons, and what its floors do. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends ServerTest {

    /** Taps the order's row in the list ("" tab) and launches the Intent that the tap started. */
    private NewOrderDetailActivity openFromList(String orderId) {
        MyOrderListActivity list = launch(MyOrderListActivity.class, new Intent().putExtra("functionId", ""));
        ListView rows = listView(OrderListTest.shownPage(list));
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItemAtPosition(i);
            if (item instanceof Order && orderId.equals(((Order) item).getOrderId())) {
                rows.setSelection(i);
                rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
                rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
                rows.getChildAt(i - rows.getFirstVisiblePosition()).findViewById(R.id.kj).performClick();
                Intent started = nextStarted();
                assertEquals(NewOrderDetailActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(orderId, started.getStringExtra("orderId"));
                return launch(NewOrderDetailActivity.class, started);
            }
        }
        throw new AssertionError("no row of " + orderId);
    }

    private static ListView listView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView floors(NewOrderDetailActivity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.hl)).getRefreshableView();
    }

    /** The texts of all floors, top to bottom (the list is scrolled through). */
    private static List<String> floorTexts(NewOrderDetailActivity activity) {
        RecyclerView list = floors(activity);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            relayout(list);
            View row = row(list, i);
            if (row != null) {
                out.addAll(texts(row));
            }
        }
        return out;
    }

    /** The shown view with the text in the floors (the list is scrolled to it). */
    private static TextView floorWithText(NewOrderDetailActivity activity, String text) {
        RecyclerView list = floors(activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            relayout(list);
            View row = row(list, i);
            TextView found = row == null ? null : trimmed(row, text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no floor shows " + text);
    }

    /** The first shown text view below the root whose text, trimmed, is the given one. */
    private static TextView trimmed(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = trimmed(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view of the id in the floors (the list is scrolled to it). */
    private static View floorWithId(NewOrderDetailActivity activity, int id) {
        RecyclerView list = floors(activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            relayout(list);
            View row = row(list, i);
            View found = row == null ? null : row.findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        throw new AssertionError("no floor shows the view " + id);
    }

    /** The view of the id that holds the view (or is it). */
    private static View around(View view, int id) {
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View row(RecyclerView list, int position) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void relayout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent tapped(View view) {
        nextStarted();
        view.performClick();
        settle();
        Intent intent = nextStarted();
        assertNotNull("nothing started", intent);
        return intent;
    }

    @Test
    public void aRowOfTheListOpensItsDetailWithTheFloorsInOrderAndTheButtons() {
        NewOrderDetailActivity activity = openFromList("2005");

        List<String> texts = floorTexts(activity);
        String[] inOrder = {"Completed", "Delivered", "Napat Srisuk", "99 Sukhumvit Rd, Khlong Toei, Bangkok 10110",
                "Thai Silk House", "Silk Scarf Blue", "฿1,250.00", "Silk Pillow Case", "Contact seller", "Total", "฿2,450.00",
                "Shipping", "Payment method", "Online payment", "Delivery", "Kerry Express", "Invoice", "Tax invoice",
                "Order ID", "2005", "2024-06-01 19:00:00"};
        int at = -1;
        for (String text : inOrder) {
            int next = -1;
            for (int i = at + 1; i < texts.size() && next < 0; i++) {
                next = texts.get(i).trim().equals(text) ? i : -1;
            }
            assertTrue(text + " after the floors before it in " + texts, next > at);
            at = next;
        }
        assertEquals(List.of("Delete", "Buy again"), texts(activity.findViewById(R.id.i9)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.i8).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorFloor() {
        NewOrderDetailActivity activity = launch(NewOrderDetailActivity.class, new Intent().putExtra("orderId", "9999"));

        RecyclerView list = floors(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(28, list.getAdapter().getItemViewType(0));
        assertEquals(View.GONE, activity.findViewById(R.id.i8).getVisibility());
    }

    @Test
    public void pullToRefreshShowsTheOrderAsTheServerNowHasIt() {
        NewOrderDetailActivity activity = launch(NewOrderDetailActivity.class, new Intent().putExtra("orderId", "2003"));
        assertTrue(floorTexts(activity).contains("Waiting for delivery"));

        BackendServer.order("2003").put("orderStatusId", 4);
        ((PullToRefreshRecyclerView) activity.findViewById(R.id.hl)).setRefreshing();
        settle();
        assertTrue(floorTexts(activity).contains("Completed"));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.i9)).getChildCount());
    }

    @Test
    public void backLeavesThePage() {
        NewOrderDetailActivity activity = launch(NewOrderDetailActivity.class, new Intent().putExtra("orderId", "2005"));
        activity.findViewById(R.id.iq).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderIdShopWareSellerAndFreightFloors() {
        NewOrderDetailActivity activity = openFromList("2005");

        floorWithText(activity, "Copy").performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2005", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Intent shop = tapped(around(floorWithText(activity, "Thai Silk House"), R.id.lt));
        assertEquals("1003", shop.getStringExtra("venderId"));

        Intent product = tapped(around(floorWithText(activity, "Silk Scarf Blue"), R.id.sb));
        assertEquals(506L, product.getLongExtra("id", 0));

        Intent chat = tapped(around(floorWithText(activity, "Contact seller"), R.id.il));
        assertEquals("2005", chat.getStringExtra("orderId"));

        floorWithText(activity, "Shipping").performClick();
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Standard shipping"));
    }

    @Test
    public void parcelInvoiceCancelProgressAndDynamicFloorsOpenTheirScreens() {
        NewOrderDetailActivity activity = openFromList("2005");
        Intent trace = tapped(around(floorWithText(activity, "Delivered"), R.id.l6));
        assertEquals(LogisticsTrackActivity.class.getName(), trace.getComponent().getClassName());
        assertEquals("2005", trace.getStringExtra("orderId"));

        Intent receipt = tapped(around(floorWithText(activity, "Invoice"), R.id.eo));
        assertEquals("2005", receipt.getStringExtra("orderId"));
        assertTrue(String.valueOf(receipt.getData()).startsWith("jingdong://receiptorinvoice"));

        NewOrderDetailActivity cancelled = openFromList("2006");
        Intent progress = tapped(around(floorWithText(cancelled, "Refunded: Refund completed"), R.id.c4));
        assertEquals(CancelProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("2006", progress.getStringExtra("orderId"));

        NewOrderDetailActivity o2o = openFromList("2011");
        View card = floorWithId(o2o, R.id.c4);
        assertTrue(texts(card).contains("The rider is on the way"));
        Intent track = tapped(card);
        assertEquals(LogisticsTrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("2011", track.getStringExtra("orderId"));
    }
}
