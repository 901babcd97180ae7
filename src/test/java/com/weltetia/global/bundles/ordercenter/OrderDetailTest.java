/*
 * Opens NewOrderDetailActivity either from a row of the order list, checking the Intent that the
 * row starts, or directly through detail(). The tests check the floors' texts, their order, and
 * what tapping a floor starts. floorWithText walks every adapter position with a depth-first
 * search on trimmed text that skips hidden branches. around climbs from a found label to the
 * ancestor carrying a given id, and tapped returns the Intent a click started. Server state is
 * changed through BackendServer before a page is opened or refreshed.
 */
package com.weltetia.global.bundles.ordercenter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.logisticstrack.LogisticsTrackActivity;
import com.weltetia.global.bundles.ordercenter.neworderdetail.NewOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The order detail: opened from a row of the list, its floors and bottom buttons, and what its floors do. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends ServerTest {

    /** Taps the order's row in the list ("" tab) and launches the Intent that the tap started. */
    private NewOrderDetailActivity openFromList(String orderId) {
        // The row is found in the list opened with an empty function id, and the click goes to
        // R.id.kj inside it.
        View row = row(orderList(""), orderId);
        assertNotNull("no row of " + orderId, row);
        row.findViewById(R.id.kj).performClick();
        Intent started = nextStarted();
        assertEquals(NewOrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(orderId, started.getStringExtra("orderId"));
        // Robolectric only records started Intents, so the detail is launched from the recorded
        // Intent for the test to use.
        return launch(NewOrderDetailActivity.class, started);
    }

    /** The shown view with the text in the floors (the list is scrolled to it). */
    private static TextView floorWithText(NewOrderDetailActivity activity, String text) {
        RecyclerView list = floors(activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = floor(list, i);
            // Positions for which floor returns null are skipped; the first floor holding a match
            // wins.
            TextView found = row == null ? null : trimmed(row, text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no floor shows " + text);
    }

    /** The first shown text view below the root whose text, trimmed, is the given one. */
    private static TextView trimmed(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so GONE or INVISIBLE branches are
        // never searched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Text is compared after trim(), so " Copy " still matches "Copy".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        // Children are searched depth-first in index order. For a view that is not a ViewGroup the
        // loop does not run.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = trimmed(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of the id that holds the view (or is it). */
    private static View around(View view, int id) {
        // Precondition: the view or one of its ancestors has the id; the loop has no other stop.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static Intent tapped(View view) {
        // The Intent read here is dropped, so an Intent left from an earlier step is not returned
        // as this click's.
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
            // Each expected text is searched from just past the previous match, and next stays -1
            // if it is absent. For example, with "Completed" at index 0 the search for "Delivered"
            // starts at 1. A text found only before the previous one leaves next at -1 and fails
            // next > at.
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
    public void recommendedProductsFollowTheFloors() {
        List<String> texts = floorTexts(detail("2004"));
        int lastFloor = texts.indexOf("Order ID");
        int header = texts.indexOf("Recommended for you");
        // The header must come after "Order ID", and everything after the header must be exactly
        // the four products with their prices and the "Scroll for more" row.
        assertTrue(texts.toString(), lastFloor >= 0 && header > lastFloor);
        assertEquals(List.of("Wireless Earbuds Pro", "฿1,290.00", "Phone Case Clear", "฿290.00", "Fast Charger 30W", "฿590.00",
                "Silk Eye Mask", "฿350.00", "Scroll for more"), texts.subList(header + 1, texts.size()));
    }

    @Test
    public void aFailedLoadShowsTheErrorFloor() {
        NewOrderDetailActivity activity = detail("9999");

        RecyclerView list = floors(activity);
        assertEquals(28, list.getAdapter().getItemViewType(0));
        assertEquals(25, list.getAdapter().getItemViewType(2)); // then the recommendations
        assertEquals(View.GONE, activity.findViewById(R.id.i8).getVisibility());
    }

    @Test
    public void anUnpaidPresaleOrderShowsTheAmountDueAndTheStagesFloor() {
        List<String> texts = floorTexts(detail("2002"));
        assertTrue(texts.contains("To pay ฿3,990.00"));
        // "Pay the balance" must appear exactly twice among the floor texts.
        assertEquals(2, Collections.frequency(texts, "Pay the balance"));
    }

    @Test
    public void pullToRefreshShowsTheOrderAsTheServerNowHasIt() {
        NewOrderDetailActivity activity = detail("2003");
        assertTrue(floorTexts(activity).contains("Waiting for delivery"));

        // The status changes only on the server. setRefreshing triggers the reload, after which
        // order 2003 shows "Completed".
        BackendServer.order("2003").put("orderStatusId", 4);
        ((PullToRefreshRecyclerView) activity.findViewById(R.id.hl)).setRefreshing();
        settle();
        assertTrue(floorTexts(activity).contains("Completed"));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.i9)).getChildCount());
    }

    @Test
    public void backLeavesThePage() {
        NewOrderDetailActivity activity = detail("2005");
        activity.findViewById(R.id.iq).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderIdShopWareSellerAndFreightFloors() {
        NewOrderDetailActivity activity = openFromList("2005");

        floorWithText(activity, "Copy").performClick();
        // Copy puts the order id on the clipboard.
        assertEquals("2005", clipboard());

        // Each tap goes to the label's ancestor with the given id. The started Intents carry
        // vendor "1003", product id 506 as a long, and order "2005".
        Intent shop = tapped(around(floorWithText(activity, "Thai Silk House"), R.id.lt));
        assertEquals("1003", shop.getStringExtra("venderId"));

        Intent product = tapped(around(floorWithText(activity, "Silk Scarf Blue"), R.id.sb));
        assertEquals(506L, product.getLongExtra("id", 0));

        Intent chat = tapped(around(floorWithText(activity, "Contact seller"), R.id.il));
        assertEquals("2005", chat.getStringExtra("orderId"));

        floorWithText(activity, "Shipping").performClick();
        settle();
        // The shipping floor opens a dialog whose window texts must include the shipping method.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Standard shipping"));
    }

    @Test
    public void aDynamicTrackingFloorOpensTracking() {
        NewOrderDetailActivity o2o = openFromList("2011");
        View card = floorWithId(o2o, R.id.c4);
        assertTrue(texts(card).contains("The rider is on the way"));
        // The whole card is tapped; the tracking screen must open for order 2011.
        Intent track = tapped(card);
        assertEquals(LogisticsTrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("2011", track.getStringExtra("orderId"));
    }

    @Test
    public void theBannerOpensItsPageAndTheDetailReloadsOnReturn() {
        NewOrderDetailActivity activity = detail("2005");
        floorWithId(activity, R.id.c3).performClick();
        settle();

        assertEquals(host() + "/page/promotion", nextStarted().getStringExtra("url"));
        // Opening the promotion page also sets needRefresh, the public field that marks the detail
        // for reload.
        assertTrue(activity.needRefresh);
    }

    @Test
    public void aBannerFloorWithoutItsBannerLeavesTheOtherFloorsShown() {
        // Before the page opens, eleType of the first element in floor 1's fleList is set to 0 on
        // the server. Later floors, down to "Order ID", must still be shown.
        BackendServer.order("2005").getJSONArray("floors").getJSONObject(1).getJSONArray("fleList").getJSONObject(0).put("eleType", 0);
        assertTrue(floorTexts(detail("2005")).contains("Order ID"));
    }
}
