/*
 * Drives the order list through the actions on a single row, using the ServerTest helpers to open
 * a tab, find a row by order id, tap by visible text and let the main looper settle. Each test
 * reads or changes the order records of BackendServer. Some tests change a record after the list
 * has loaded, so the app meets an order that changed behind the row on screen. Outcomes are
 * checked in three places: the next started Intent, the latest toast, dialog or popup, and the
 * server record the tap should have changed.
 */
package com.weltetia.global.bundles.ordercenter;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.logisticstrack.LogisticsTrackActivity;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity.MyOrderListActivity;
import com.weltetia.global.bundles.ordercenter.myOrderDetail.view.activity.CancelProgressActivity;
import com.weltetia.global.bundles.ordercenter.neworderdetail.NewOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What a user does with a row of the order list: open, pay, buy again, confirm, delete, remind, share, more. */
@RunWith(RobolectricTestRunner.class)
public class OrderRowActionsTest extends ServerTest {

    /** Taps the clickable span of the text view that covers the given text. */
    private static void tapLink(TextView view, String text) {
        // The text must be a Spanned so its ClickableSpans can be queried; a plain CharSequence
        // here fails the cast.
        Spanned spanned = (Spanned) view.getText();
        // Only the first occurrence of the text counts, so the link must cover that occurrence's
        // first character.
        int at = spanned.toString().indexOf(text);
        // The one-character range at that position must be covered by exactly one span; none or
        // two fail the test instead of tapping the wrong link.
        ClickableSpan[] spans = spanned.getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(1, spans.length);
        // The span is clicked with the text view as its widget, as a touch on the link would be,
        // and settle follows so callers read what the click started.
        spans[0].onClick(view);
        settle();
    }

    @Test
    public void payNowOpensTheCashierDeskWithThePayUrl() {
        // Order 2001 must be in the daifukuan tab and show a Pay now button for the tap to find
        // it.
        MyOrderListActivity activity = orderList("daifukuan");
        tap(row(activity, "2001"), "Pay now");

        // The cashier desk is reached by a deep-link URI, not a component, so the Intent is
        // checked by its data, its orderId extra and a url extra holding the cashier path for
        // 2001.
        Intent intent = nextStarted();
        assertEquals("jingdong://cashierdesk", String.valueOf(intent.getData()));
        assertEquals("2001", intent.getStringExtra("orderId"));
        assertTrue(intent.getStringExtra("url").contains("/cashier?orderId=2001"));
    }

    @Test
    public void payForAnOrderPaidMeanwhileShowsTheError() {
        MyOrderListActivity activity = orderList("daifukuan");
        // The status changes on the server after the list has loaded, so the row still offers Pay
        // now while the server already holds a paid order.
        BackendServer.order("2001").put("orderStatusId", 2);
        tap(row(activity, "2001"), "Pay now");

        // No screen may start; the user gets only the paying-error string as a toast.
        assertNull(nextStarted());
        assertEquals(activity.getString(R.string.orderList_paying_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void presaleBalanceIsPaidWithTheChosenCoupon() {
        MyOrderListActivity activity = orderList("daifukuan");
        tap(row(activity, "2002"), "Pay now");
        // Before a coupon is chosen the sheet shows a deduction of ฿300.00; after the first coupon
        // it shows ฿100.00, and the pay button must read ฿3,690.00 for the tap to find it.
        View sheet = dialogView();
        assertNotNull(withText(sheet, "-฿300.00"));
        sheet = pickTheFirstCoupon(sheet);
        assertNotNull(withText(sheet, "-฿100.00"));
        tap(sheet, "Pay ฿3,690.00");

        // The chosen coupon reaches the server as the list [c1] under presale.selectedCouponIds
        // before the cashier opens.
        assertEquals(List.of("c1"), BackendServer.order("2002").getJSONObject("presale").get("selectedCouponIds"));
        Intent intent = nextStarted();
        assertEquals("jingdong://cashierdesk", String.valueOf(intent.getData()));
        assertTrue(intent.getStringExtra("url").contains("/cashier?orderId=2002"));
    }

    @Test
    public void aPresaleRowPaidAtTheCashierShowsItsNewStateOnReturn() {
        // The controller is kept so the list can be paused and resumed, as happens when the user
        // comes back from the cashier screen.
        ActivityController<MyOrderListActivity> controller = start(MyOrderListActivity.class, new Intent());
        MyOrderListActivity activity = controller.get();
        tap(row(activity, "2002"), "Pay now");
        tap(pickTheFirstCoupon(dialogView()), "Pay ฿3,690.00");
        assertNotNull(nextStarted());
        // The order is marked paid on the server while the cashier is open, so the row can only
        // lose Pay now if the list reloads on resume.
        BackendServer.order("2002").put("orderStatusId", 2);
        controller.pause().resume();
        settle();

        assertFalse(texts(row(activity, "2002")).contains("Pay now"));
    }

    @Test
    public void buyAgainPutsTheWaresInTheCartAndOpensIt() {
        MyOrderListActivity activity = orderList("");
        tap(row(activity, "2005"), "Buy again");

        // Buying again adds each ware of order 2005 with its own count, 1 of ware 506 and 2 of
        // ware 507, then opens the cart by deep link.
        assertEquals(1, BackendServer.cart().get("506").getIntValue("num"));
        assertEquals(2, BackendServer.cart().get("507").getIntValue("num"));
        assertEquals("jingdong://cart", String.valueOf(nextStarted().getData()));
    }

    @Test
    public void buyAgainFollowsNewBuyAgain() {
        MyOrderListActivity activity = orderList("");
        tap(row(activity, "2006"), "Buy again");
        // For order 2006 the product page of ware 508 opens instead of the cart.
        Intent product = nextStarted();
        assertEquals("508", product.getStringExtra("id"));
        // The main-looper clock is moved on two seconds, so the second tap happens at a later time
        // than the first.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        tap(row(activity, "2007"), "Buy again");
        // For order 2007 no screen starts and the toast with string a9 is shown instead.
        assertNull(nextStarted());
        assertEquals(activity.getString(R.string.a9), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmReceiptCompletesTheOrderAndTakesItOffTheToReceiveTab() {
        MyOrderListActivity activity = orderList("daishouhuo");
        tap(row(activity, "2004"), "Confirm receipt");
        View dialog = dialogView();
        // The dialog must ask this exact question before Confirm is tapped.
        assertNotNull(withText(dialog, "Have you received all items of this order?"));
        tap(dialog, "Confirm");

        // A confirmed receipt leaves status 4 on the server, and the row then leaves the shown
        // page of the tab.
        assertEquals(4, BackendServer.order("2004").getIntValue("orderStatusId"));
        assertFalse(shows(shownPage(activity), "2004"));
    }

    @Test
    public void aConfirmThatTheServerRefusesKeepsTheRowAndSaysSo() {
        MyOrderListActivity activity = orderList("daishouhuo");
        // Status 5 is set before the tap; with it the confirmation must fail and the row must stay
        // in the tab.
        BackendServer.order("2004").put("orderStatusId", 5);
        tap(row(activity, "2004"), "Confirm receipt");
        tap(dialogView(), "Confirm");

        assertTrue(shows(shownPage(activity), "2004"));
        // The failure message is read from the texts of the toast's own view, not from
        // getTextOfLatestToast.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(activity.getString(R.string.order_confirm_receipt_failure)));
    }

    @Test
    public void deleteRecyclesTheOrderAndTakesItsRowOut() {
        MyOrderListActivity activity = orderList("");
        tap(row(activity, "2005"), "Delete");
        // The delete dialog is confirmed with the button showing string ba.
        tap(dialogView(), activity.getString(R.string.ba));

        // The order is flagged recycled on the server instead of being removed, and its row
        // disappears from the list.
        assertTrue(BackendServer.order("2005").getBooleanValue("recycled"));
        assertNull(row(activity, "2005"));
    }

    @Test
    public void aDeleteThatTheServerRefusesKeepsTheRow() {
        MyOrderListActivity activity = orderList("");
        // With status 6 set first, the delete must leave recycled false and keep the row.
        BackendServer.order("2005").put("orderStatusId", 6);
        tap(row(activity, "2005"), "Delete");
        tap(dialogView(), activity.getString(R.string.ba));

        assertFalse(BackendServer.order("2005").getBooleanValue("recycled"));
        assertNotNull(row(activity, "2005"));
    }

    @Test
    public void remindShowsTheMessageWithItsLink() {
        MyOrderListActivity activity = orderList("daishouhuo");
        tap(row(activity, "2012"), "Remind seller");

        // The server flags the order as reminded, and the dialog then shows the message.
        assertTrue(BackendServer.order("2012").getBooleanValue("reminded"));
        TextView message = withText(dialogView(), "We reminded the seller to ship your order. Track the parcel for news.");
        // Only the word Track in the message is a link; tapping it opens the web deep link with
        // the tracking page of order 2012.
        tapLink(message, "Track");
        Intent web = nextStarted();
        assertEquals("jingdong://webactivity", String.valueOf(web.getData()));
        assertTrue(web.getStringExtra("url").endsWith("/page/track?orderId=2012"));
    }

    @Test
    public void inviteFriendsOpensTheSharePanelAndMoreHoldsTheThirdButton() {
        MyOrderListActivity activity = orderList("daishouhuo");
        View row = row(activity, "2003");
        tap(row, "Invite friends");
        // The share panel is recognised by one of its entries appearing in the latest dialog.
        assertNotNull(withText(dialogView(), "Line"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        row.findViewById(R.id.kc).performClick();
        settle();
        // After the click on kc the menu is a popup window, not a dialog, so its content is read
        // from the application's latest popup.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) withText(menu, "Track").getParent()).performClick();
        settle();
        // The Track entry opens the tracking screen by component with orderId 2003.
        Intent intent = nextStarted();
        assertEquals(LogisticsTrackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2003", intent.getStringExtra("orderId"));
    }

    @Test
    public void messageRowOpensTrackingOrCancelProgress() {
        MyOrderListActivity activity = orderList("");
        // The view kh of a row leads to a different screen depending on the order: tracking for
        // 2003, cancel progress for 2007.
        row(activity, "2003").findViewById(R.id.kh).performClick();
        assertEquals(LogisticsTrackActivity.class.getName(), nextStarted().getComponent().getClassName());

        row(activity, "2007").findViewById(R.id.kh).performClick();
        Intent intent = nextStarted();
        assertEquals(CancelProgressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2007", intent.getStringExtra("orderId"));
    }

    @Test
    public void shopHeaderOpensTheShopPage() {
        MyOrderListActivity activity = orderList("");
        // The view kw of order 2001's row opens the web page of shop 506.
        row(activity, "2001").findViewById(R.id.kw).performClick();

        assertTrue(webUrl(nextStarted()).endsWith("/page/shop/506"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void longPressCopiesTheOrderIdAndALinkInTheMessageOpensTheWebPage() {
        MyOrderListActivity activity = orderList("");
        View row = row(activity, "2004");
        // The long click on hb must copy only the order id 2004 to the clipboard.
        row.findViewById(R.id.hb).performLongClick();
        assertEquals("2004", clipboard());

        // The link in kg is found from its first http character and opens the parcel page of order
        // 2004.
        tapLink((TextView) row.findViewById(R.id.kg), "http");
        assertTrue(webUrl(nextStarted()).endsWith("/page/parcel/2004"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aWebLinkWithTelInItsAddressOpensThePage() {
        // The {host} placeholder is written into the message as is; the link path holds tel inside
        // hotel, and the tap must still open it as a web page.
        BackendServer.order("2004").put("message", "Out for delivery, details: http://{host}/page/hotel/2004");
        tapLink((TextView) row(orderList(""), "2004").findViewById(R.id.kg), "http");

        assertTrue(webUrl(nextStarted()).endsWith("/page/hotel/2004"));
    }
}
