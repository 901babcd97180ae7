/*
 * Launches MyOrderListActivity against the BackendServer test server and checks its tab strips,
 * badge counts and the orders each tab's page lists. The static helpers read the shown page:
 * orders unwraps the ListView's adapter to the OrderListAdapter2 inside, and ids joins the order
 * ids. pullDown and failTheNextPage drive refreshing and paging, tapTab and badge work on tabs by
 * their string's text, and order state is changed on the server before a reload. System properties
 * that tests set are cleared after each test.
 */
package com.weltetia.global.bundles.ordercenter;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity.MyOrderListActivity;
import com.weltetia.global.bundles.ordercenter.orderlist.adapter.OrderListAdapter2;
import com.weltetia.global.bundles.ordercenter.orderlist.adapter.OrderListAdapter3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jd.lib.ordercenter.core.model.Order;

import java.util.Arrays;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: the order center with its title, tabs, badges and the list of the chosen tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends ServerTest {

    @Test
    public void launcherShowsTitleTabsAndTheOrdersOfTheFirstTab() {
        MyOrderListActivity activity = launch(MyOrderListActivity.class, new Intent());

        List<String> tabs = texts(activity.findViewById(R.id.l1));
        for (int text : new int[]{R.string.gs, R.string.gy, R.string.gz, R.string.gu, R.string.gt}) {
            assertTrue(tabs.contains(activity.getString(text)));
        }
        assertTrue(texts(activity.findViewById(R.id.fb)).size() >= 2);
        View page = shownPage(activity);
        assertTrue(shows(page, "2011"));
        assertTrue(shows(page, "2001"));
    }

    @Test
    public void functionIdDaifukuanOpensTheSecondTabWithTheUnpaidOrders() {
        MyOrderListActivity activity = orderList("daifukuan");

        View page = shownPage(activity);
        assertTrue(shows(page, "2001"));
        assertTrue(shows(page, "2002"));
        assertFalse(shows(page, "2011"));
        // firstTabIndex is held as a String: "1" here, and "4" after tapping the R.string.gt tab.
        assertEquals("1", activity.firstTabIndex);
    }

    @After
    public void clearSettings() {
        // Tests here set properties without try/finally, so they are cleared after every test, and
        // a failing test's setting never reaches the next one.
        System.clearProperty("chao_phraya");
        System.clearProperty("orderCenter.orderListNotification");
    }

    /** The tab of the strip (first or e-voucher) with that text. */
    static void tapTab(MyOrderListActivity activity, int strip, int text) {
        tap(withText(activity.findViewById(strip), activity.getString(text)));
    }

    /** The orders of the shown page's list. */
    static List<Order> orders(MyOrderListActivity activity) {
        ListView list = shownPage(activity).findViewById(android.R.id.list);
        // A ListView with headers or footers wraps its adapter in a HeaderViewListAdapter, so the
        // wrapped adapter is taken out before its orders are read.
        return ((OrderListAdapter2) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getOrders();
    }

    /** The ids of the shown page's orders, in list order. */
    static String ids(MyOrderListActivity activity) {
        StringBuilder ids = new StringBuilder();
        for (Order order : orders(activity)) {
            // A space goes only between ids, giving for example "2007 2006".
            ids.append(ids.length() > 0 ? " " : "").append(order.getOrderId());
        }
        return ids.toString();
    }

    /** The badge of the first strip's tab with that text. */
    static String badge(MyOrderListActivity activity, int text) {
        // The label's parent is the tab, and the badge text is read from R.id.pa inside it.
        View tab = (View) withText(activity.findViewById(R.id.l1), activity.getString(text)).getParent();
        return ((TextView) tab.findViewById(R.id.pa)).getText().toString();
    }

    @Test
    public void badgesCountTheStoresOrdersAndFollowItsChangesAndTheBannerOpensItsPage() {
        MyOrderListActivity activity = launch(MyOrderListActivity.class, new Intent());
        assertEquals("2", badge(activity, R.string.gy));
        assertEquals("5", badge(activity, R.string.gz));

        // With 2003 set to status 1 on the server, the R.string.gy badge goes from 2 to 3 and the
        // R.string.gz badge from 5 to 4. Both are read after tapping the R.string.gu tab.
        server.order("2003").put("orderStatusId", 1);
        tapTab(activity, R.id.l1, R.string.gu);
        assertEquals("3", badge(activity, R.string.gy));
        assertEquals("4", badge(activity, R.string.gz));

        tap(shownPage(activity).findViewById(R.id.order_notice));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(host() + "/page/promotion", web.getStringExtra("url"));
    }

    @Test
    public void aRowShowsItsShopStateWaresPriceAndButtons() {
        MyOrderListActivity activity = launch(MyOrderListActivity.class, new Intent());

        List<String> page = texts(shownPage(activity));
        // A row's header text is the shop name, a tab, then "id:" and the order id. The four texts
        // after it are the state, item count, price and button.
        int row = page.indexOf("Siam Gadget Store\tid:2001");
        assertEquals(Arrays.asList("Waiting for payment", "2 item(s)", "฿1,298.00", "Pay now"), page.subList(row + 1, row + 5));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        MyOrderListActivity activity = launch(MyOrderListActivity.class, new Intent());
        // The first page holds 20 orders. Selecting count - 2 scrolls near the end, and the next
        // load brings the total to 36, with order 2100 last at index 35.
        assertEquals(20, orders(activity).size());

        ListView list = shownPage(activity).findViewById(android.R.id.list);
        list.setSelection(list.getCount() - 2);
        settle();

        assertEquals(36, orders(activity).size());
        assertEquals("2100", orders(activity).get(35).getOrderId());
    }

    /** Scrolls the shown page to its end while the store is down, sees the retry row, and starts the store again. */
    private ListView failTheNextPage(MyOrderListActivity activity) throws Exception {
        // The port is kept so the restarted server listens where the app was connecting; the
        // server field then holds the new instance.
        int port = server.getPort();
        server.stop();
        ListView list = shownPage(activity).findViewById(android.R.id.list);
        list.setSelection(list.getCount() - 2);
        settle();
        assertTrue(texts(list).contains("Loading failed, tap to retry"));

        server = BackendServer.start(port);
        return list;
    }

    @Test
    public void aFailedNextPageOffersARetryThatLoadsTheSamePage() throws Exception {
        MyOrderListActivity activity = launch(MyOrderListActivity.class, new Intent());
        ListView list = failTheNextPage(activity);
        tap(withText(list, "Loading failed, tap to retry"));
        // A retry gives 36 orders, the same total as an unbroken next page, so the failed page is
        // loaded exactly once.
        assertEquals(36, orders(activity).size());
    }

    /** Drags the shown page's list down far enough to refresh it. */
    static void pullDown(MyOrderListActivity activity) {
        View list = shownPage(activity).findViewById(R.id.order_list_results);
        long now = SystemClock.uptimeMillis();
        // The action codes are stored as floats in the array and cast back to int. All four events
        // share one time, and x stays at 100 while y goes 20, 200, 500: a 480-pixel drag, with the
        // lift at 500.
        for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) move[0], 100, move[1], 0));
        }
        settle();
    }

    @Test
    public void pullingDownReloadsTheTabFromTheStore() {
        MyOrderListActivity activity = launch(MyOrderListActivity.class, new Intent());
        // The change is made only on the server; after the pull, the row of order 2011 must read
        // "Completed".
        server.order("2011").put("orderStatusId", 4);

        pullDown(activity);

        List<String> page = texts(shownPage(activity));
        assertEquals("Completed", page.get(page.indexOf("Fresh Mart Sukhumvit\tid:2011") + 1));
    }

    @Test
    public void tappingATabShowsThatTabsOrders() {
        MyOrderListActivity activity = launch(MyOrderListActivity.class, new Intent());

        tapTab(activity, R.id.l1, R.string.gt);

        assertEquals("2007 2006", ids(activity));
        assertEquals("4", activity.firstTabIndex);
    }

    @Test
    public void theVouchersTitleTabShowsTheVoucherStripAndItsTabsFilterByState() {
        MyOrderListActivity activity = launch(MyOrderListActivity.class, new Intent());

        tap(activity.findViewById(R.id.pg));
        // After the tap, R.id.cn is shown, R.id.l1 is gone, and orders 2008 to 2010 are listed.
        // The gw and gv tabs each narrow the list to one order.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.l1).getVisibility());
        assertEquals("2008 2009 2010", ids(activity));

        tapTab(activity, R.id.cn, R.string.gw);
        assertEquals("2009", ids(activity));
        tapTab(activity, R.id.cn, R.string.gv);
        assertEquals("2010", ids(activity));
    }

    @Test
    public void chaoPhrayaListsOnlyTheVendorsOrdersWithoutButtons() {
        System.setProperty("chao_phraya", "true");
        MyOrderListActivity activity = launch(MyOrderListActivity.class, new Intent().putExtra("venderId", "1002"));

        // With the property set and venderId "1002", only that vendor's four orders are listed.
        // The adapter is an OrderListAdapter3, and no "Track" text is shown.
        assertEquals("2011 2004 2123 2116", ids(activity));
        ListView list = shownPage(activity).findViewById(android.R.id.list);
        assertTrue(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof OrderListAdapter3);
        assertNull(withText(shownPage(activity), "Track"));
    }

    @Test
    public void chaoPhrayaGoesOnToTheNextPageWhenARetriedPageHoldsNoneOfTheVendorsOrders() throws Exception {
        System.setProperty("chao_phraya", "true");
        MyOrderListActivity activity = launch(MyOrderListActivity.class, new Intent().putExtra("venderId", "1002"));
        ListView list = failTheNextPage(activity);
        for (String id : new String[]{"2011", "2004", "2123", "2116"}) {
            // The four orders are moved to vendor 1009, so the retried page holds none of vendor
            // 1002's orders. Scrolling back to the top and pulling down must still end with 2109
            // 2102.
            server.order(id).put("venderId", 1009);
        }
        list.setSelection(0);
        relayout(list);
        settle();
        pullDown(activity);
        assertTrue(ids(activity).endsWith("2109 2102"));
    }

    @Test
    public void theConfiguredNoticeShowsAboveTheOrders() {
        // The notice text is set as a system property before launch; clearSettings removes it
        // afterwards.
        System.setProperty("orderCenter.orderListNotification", "Deliveries are late this week");
        MyOrderListActivity activity = launch(MyOrderListActivity.class, new Intent());

        View notice = shownPage(activity).findViewById(R.id.order_top_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(texts(notice).contains("Deliveries are late this week"));
    }

    @Test
    public void aTabWithoutOrdersShowsTheEmptyViewAndAFailedLoadTheNoDataView() {
        // Marking 2006 and 2007 as recycled empties the R.string.gt tab, which otherwise lists
        // "2007 2006", so its empty view must show with R.string.no_orderlist.
        server.order("2006").put("recycled", true);
        server.order("2007").put("recycled", true);
        MyOrderListActivity activity = launch(MyOrderListActivity.class, new Intent());

        tapTab(activity, R.id.l1, R.string.gt);
        assertEquals(View.VISIBLE, shownPage(activity).findViewById(R.id.empty_view_container).getVisibility());
        assertTrue(texts(shownPage(activity)).contains(activity.getString(R.string.no_orderlist)));

        // With the server stopped, loading the R.string.gu tab fails: R.id.nodata_ll shows and
        // order 2005 is not listed.
        server.stop();
        tapTab(activity, R.id.l1, R.string.gu);
        assertEquals(View.VISIBLE, shownPage(activity).findViewById(R.id.nodata_ll).getVisibility());
        assertFalse(shows(shownPage(activity), "2005"));
    }
}
