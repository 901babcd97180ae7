/*
 * Checks the order search screen. It covers how the list title starts it for a result and how a
 * keyword picks orders by shop or ware name. It also covers how keywords persist across launches
 * and can be cleared, how the grid of bought wares opens orders and loads more, and how a change
 * made among the results returns to the list as a refresh_list result. The search helper types a
 * keyword and fires the IME search action. The results helper reads the texts of the result list,
 * and the grid helper unwraps the RecyclerView from its pull-to-refresh container.
 */
package com.weltetia.global.bundles.ordercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity.MyOrderListActivity;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity.MyOrderSearchActivity;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui.PullToRefreshRecyclerView;
import com.weltetia.global.bundles.ordercenter.neworderdetail.NewOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order search: opened from the list's title, with its history, keyword search and purchased-wares grid. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest extends ServerTest {

    /** Types the keyword into the search box and taps the search button, as a user does. */
    static void search(MyOrderSearchActivity activity, String keyword) {
        // The keyword goes through onEditorAction with IME_ACTION_SEARCH, the same path as the
        // keyboard's search key, and settle runs before returning so callers read the outcome.
        TextView input = activity.findViewById(R.id.o4);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** The texts of the keyword results. */
    static List<String> results(MyOrderSearchActivity activity) {
        return texts(activity.findViewById(R.id.lr));
    }

    /** The grid of purchased wares. */
    static RecyclerView grid(MyOrderSearchActivity activity) {
        // getRefreshableView returns the inner RecyclerView, whose adapter the tests count and
        // scroll.
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.lq)).getRefreshableView();
    }

    @Test
    public void tappingTheSelectedTitleTabOpensTheSearch() {
        MyOrderListActivity list = launch(MyOrderListActivity.class, new Intent().putExtra("venderId", "1002"));

        // Neither the tap on pg nor the first tap on pi starts an activity; only the repeated tap
        // on pi does.
        tap(list.findViewById(R.id.pg));
        assertNull(shadowOf(list).getNextStartedActivity());
        tap(list.findViewById(R.id.pi));
        assertNull(shadowOf(list).getNextStartedActivity());
        tap(list.findViewById(R.id.pi));

        // The search is started for a result, and the venderId 1002 given to the list is passed
        // on.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(MyOrderSearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1002", started.getStringExtra("venderId"));
    }

    @Test
    public void aKeywordListsTheOrdersWhoseShopOrWaresHoldItAndIsKeptAcrossStarts() {
        MyOrderSearchActivity activity = launch(MyOrderSearchActivity.class, new Intent());

        ((TextView) activity.findViewById(R.id.o4)).setText("silk");
        // Here the search is fired by the button showing string ha rather than the IME action, so
        // both ways are covered.
        tap(withText(activity.findViewById(R.id.ln), activity.getString(R.string.ha)));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.lr).getVisibility());
        List<String> results = results(activity);
        // Each entry pairs a shop name and an order id with a tab; silk matches order 2005 but not
        // order 2001.
        assertTrue(results.contains("Thai Silk House\tid:2005"));
        assertFalse(results.contains("Siam Gadget Store\tid:2001"));
        activity.finish();

        // A fresh launch shows silk in the grid, so the keyword was stored beyond the first
        // activity.
        MyOrderSearchActivity again = launch(MyOrderSearchActivity.class, new Intent());
        assertTrue(texts(grid(again)).contains("silk"));
    }

    @Test
    public void aHistoryKeywordSearchesAgainAndClearEmptiesTheHistory() {
        MyOrderSearchActivity first = launch(MyOrderSearchActivity.class, new Intent());
        search(first, "coffee");
        search(first, "kettle");
        first.finish();

        MyOrderSearchActivity activity = launch(MyOrderSearchActivity.class, new Intent());
        List<String> grid = texts(grid(activity));
        // The newer keyword comes first: kettle was searched after coffee, so its index is lower.
        assertTrue(grid.indexOf("kettle") < grid.indexOf("coffee"));
        // Tapping a stored keyword searches it again, finding order 2003 but not order 2006.
        tap(withText(grid(activity), "coffee"));
        assertTrue(results(activity).contains("Chiang Mai Coffee Co.\tid:2003"));
        assertFalse(results(activity).contains("Bangkok Home Appliances\tid:2006"));

        // After bs is clicked, a relaunch leaves kettle out of the grid, so the clearing is stored
        // as well.
        activity.findViewById(R.id.bs).performClick();
        activity.finish();
        MyOrderSearchActivity cleared = launch(MyOrderSearchActivity.class, new Intent());
        assertFalse(texts(grid(cleared)).contains("kettle"));
    }

    @Test
    public void aBlankKeywordIsRefusedWithAHintAndOneWithoutMatchesShowsTheEmptyView() {
        MyOrderSearchActivity activity = launch(MyOrderSearchActivity.class, new Intent());

        // Three spaces count as blank: string hb is toasted, no result list appears and the parent
        // of bs stays gone.
        search(activity, "   ");
        assertEquals(activity.getString(R.string.hb), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.lr).getVisibility());
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.bs).getParent()).getVisibility());

        search(activity, "submarine");
        // A keyword without matches keeps the result list but shows its empty view and message.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lr).findViewById(R.id.empty_view_container).getVisibility());
        assertTrue(results(activity).contains("No orders match your search"));
    }

    @Test
    public void theGridShowsPurchasedWaresLoadsMoreAndATapOpensTheOrder() {
        MyOrderSearchActivity activity = launch(MyOrderSearchActivity.class, new Intent());
        RecyclerView grid = grid(activity);
        assertTrue(texts(grid).contains("Silk Scarf Blue "));
        // Tapping a ware opens the order detail for its order, 2005 here, started for a result.
        tap(withText(grid, "Silk Scarf Blue "));
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NewOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2005", detail.getStringExtra("orderId"));

        // Scrolling to the last item must load another page, so the count after settle must exceed
        // the first count.
        int first = grid.getAdapter().getItemCount();
        grid.scrollToPosition(first - 1);
        settle();
        assertTrue(grid.getAdapter().getItemCount() > first);
    }

    @Test
    public void aChangeMadeInTheResultsRefreshesTheListOnReturn() {
        ActivityController<MyOrderListActivity> controller = start(MyOrderListActivity.class, new Intent());
        MyOrderListActivity list = controller.get();
        tap(list.findViewById(R.id.pi));
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        // The list is paused and stopped, as it is under the search screen, so the later restart
        // and resume match a real return.
        controller.pause().stop();

        // The search is launched with the exact Intent the list built, so it gets the list's
        // extras.
        MyOrderSearchActivity search = launch(MyOrderSearchActivity.class, intent);
        search(search, "mango");
        tap(withText(search.findViewById(R.id.lr), "Confirm receipt"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(withText(dialog.getWindow().getDecorView(), "Confirm"));
        // Confirming receipt from a search result sets order 2011 to status 4 on the server.
        assertEquals(4, server.order("2011").getIntValue("orderStatusId"));
        search.finish();
        // Finishing after that change returns RESULT_OK with refresh_list true.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertTrue(result.getBooleanExtra("refresh_list", false));

        // The result is delivered before restart and resume; the entry right after the row's shop
        // and id must then read Completed.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, result);
        controller.restart().resume();
        settle();
        List<String> page = texts(shownPage(list));
        assertEquals("Completed", page.get(page.indexOf("Fresh Mart Sukhumvit\tid:2011") + 1));
    }

    @Test
    public void aSecondSearchReplacesTheResultsOfTheFirst() {
        MyOrderSearchActivity activity = launch(MyOrderSearchActivity.class, new Intent());
        TextView input = activity.findViewById(R.id.o4);
        input.setText("coffee");
        tap(withText(activity.findViewById(R.id.ln), activity.getString(R.string.ha)));

        // o1 is tapped between the two searches before the second keyword is typed.
        tap(activity.findViewById(R.id.o1));
        input.setText("kettle");
        tap(withText(activity.findViewById(R.id.ln), activity.getString(R.string.ha)));

        // The result list holds a single child with only the second keyword's order, so the first
        // results were replaced, not appended.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.lr)).getChildCount());
        assertTrue(results(activity).contains("Bangkok Home Appliances\tid:2006"));
        assertFalse(results(activity).contains("Chiang Mai Coffee Co.\tid:2003"));
    }
}
