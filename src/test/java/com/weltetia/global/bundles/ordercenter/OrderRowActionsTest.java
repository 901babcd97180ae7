package com.weltetia.global.bundles.ordercenter;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.logisticstrack.LogisticsTrackActivity;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity.MyOrderListActivity;
import com.weltetia.global.bundles.ordercenter.myOrderDetail.view.activity.CancelProgressActivity;
import com.weltetia.global.bundles.ordercenter.neworderdetail.NewOrderDetailActivity;

import com.weltetia.jdsdk.utils.SerializableContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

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

    /** The launcher on the tab of the function id ("" for all orders). */
    private MyOrderListActivity open(String functionId) {
        return launch(MyOrderListActivity.class, new Intent().putExtra("functionId", functionId));
    }

    /** The shown row of the order (the list is scrolled to it). */
    private static View row(MyOrderListActivity activity, String orderId) {
        ListView list = listView(OrderListTest.shownPage(activity));
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Order && orderId.equals(((Order) item).getOrderId())) {
                list.setSelection(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    private static ListView listView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = listView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(View root, String text) {
        TextView view = withText(root, text);
        assertNotNull("no " + text, view);
        view.performClick();
        settle();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The address a web page Intent (JumpUtils.openWeb) opens. */
    private static String webUrl(Intent intent) {
        assertEquals("jingdong://webactivity", String.valueOf(intent.getData()));
        try {
            Field map = SerializableContainer.class.getDeclaredField("map");
            map.setAccessible(true);
            return ((Map<?, ?>) map.get(intent.getSerializableExtra("urlParamMap"))).get("to").toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Taps the clickable span of the text view that covers the given text. */
    private static void tapLink(TextView view, String text) {
        Spanned spanned = (Spanned) view.getText();
        int at = spanned.toString().indexOf(text);
        ClickableSpan[] spans = spanned.getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(view);
        settle();
    }

    @Test
    public void tapOnARowOpensTheOrderDetail() {
        MyOrderListActivity activity = open("");
        row(activity, "2011").findViewById(R.id.kj).performClick();

        Intent intent = nextStarted();
        assertEquals(NewOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2011", intent.getStringExtra("orderId"));
    }

    @Test
    public void payNowOpensTheCashierDeskWithThePayUrl() {
        MyOrderListActivity activity = open("daifukuan");
        tap(row(activity, "2001"), "Pay now");

        Intent intent = nextStarted();
        assertEquals("jingdong://cashierdesk", String.valueOf(intent.getData()));
        assertEquals("2001", intent.getStringExtra("orderId"));
        assertTrue(intent.getStringExtra("url").contains("/cashier?orderId=2001"));
    }

    @Test
    public void payForAnOrderPaidMeanwhileShowsTheError() {
        MyOrderListActivity activity = open("daifukuan");
        BackendServer.order("2001").put("orderStatusId", 2);
        tap(row(activity, "2001"), "Pay now");

        assertNull(nextStarted());
        assertEquals(activity.getString(R.string.orderList_paying_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void presaleBalanceIsPaidWithTheChosenCoupon() {
        MyOrderListActivity activity = open("daifukuan");
        tap(row(activity, "2002"), "Pay now");
        View sheet = dialogView();
        assertNotNull(withText(sheet, "-฿300.00"));
        sheet.findViewById(R.id.in).performClick();
        settle();
        listView(dialogView()).performItemClick(null, 0, 0);
        settle();
        dialogView().findViewById(R.id.a3).performClick();
        settle();
        sheet = dialogView();
        assertNotNull(withText(sheet, "-฿100.00"));
        tap(sheet, "Pay ฿3,690.00");

        assertEquals(List.of("c1"), BackendServer.order("2002").getJSONObject("presale").get("selectedCouponIds"));
        Intent intent = nextStarted();
        assertEquals("jingdong://cashierdesk", String.valueOf(intent.getData()));
        assertTrue(intent.getStringExtra("url").contains("/cashier?orderId=2002"));
    }

    @Test
    public void buyAgainPutsTheWaresInTheCartAndOpensIt() {
        MyOrderListActivity activity = open("");
        tap(row(activity, "2005"), "Buy again");

        assertEquals(1, BackendServer.cart().get("506").getIntValue("num"));
        assertEquals(2, BackendServer.cart().get("507").getIntValue("num"));
        assertEquals("jingdong://cart", String.valueOf(nextStarted().getData()));
    }

    @Test
    public void buyAgainFollowsNewBuyAgain() {
        MyOrderListActivity activity = open("");
        tap(row(activity, "2006"), "Buy again");
        Intent product = nextStarted();
        assertEquals("508", product.getStringExtra("id"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        tap(row(activity, "2007"), "Buy again");
        assertNull(nextStarted());
        assertEquals(activity.getString(R.string.a9), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmReceiptCompletesTheOrderAndTakesItOffTheToReceiveTab() {
        MyOrderListActivity activity = open("daishouhuo");
        tap(row(activity, "2004"), "Confirm receipt");
        View dialog = dialogView();
        assertNotNull(withText(dialog, "Have you received all items of this order?"));
        tap(dialog, "Confirm");

        assertEquals(4, BackendServer.order("2004").getIntValue("orderStatusId"));
        assertFalse(OrderListTest.shows(OrderListTest.shownPage(activity), "2004"));
    }

    @Test
    public void deleteRecyclesTheOrderAndTheListRefillsOneRow() {
        MyOrderListActivity activity = open("");
        tap(row(activity, "2005"), "Delete");
        tap(dialogView(), activity.getString(R.string.ba));

        assertTrue(BackendServer.order("2005").getBooleanValue("recycled"));
        assertNull(row(activity, "2005"));
    }

    @Test
    public void remindShowsTheMessageWithItsLink() {
        MyOrderListActivity activity = open("daishouhuo");
        tap(row(activity, "2012"), "Remind seller");

        assertTrue(BackendServer.order("2012").getBooleanValue("reminded"));
        TextView message = withText(dialogView(), "We reminded the seller to ship your order. Track the parcel for news.");
        tapLink(message, "Track");
        Intent web = nextStarted();
        assertEquals("jingdong://webactivity", String.valueOf(web.getData()));
        assertTrue(web.getStringExtra("url").endsWith("/page/track?orderId=2012"));
    }

    @Test
    public void inviteFriendsOpensTheSharePanelAndMoreHoldsTheThirdButton() {
        MyOrderListActivity activity = open("daishouhuo");
        View row = row(activity, "2003");
        tap(row, "Invite friends");
        assertNotNull(withText(dialogView(), "Line"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        row.findViewById(R.id.kc).performClick();
        settle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) withText(menu, "Track").getParent()).performClick();
        settle();
        Intent intent = nextStarted();
        assertEquals(LogisticsTrackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2003", intent.getStringExtra("orderId"));
    }

    @Test
    public void messageRowOpensTrackingOrCancelProgress() {
        MyOrderListActivity activity = open("");
        row(activity, "2003").findViewById(R.id.kh).performClick();
        assertEquals(LogisticsTrackActivity.class.getName(), nextStarted().getComponent().getClassName());

        row(activity, "2007").findViewById(R.id.kh).performClick();
        Intent intent = nextStarted();
        assertEquals(CancelProgressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2007", intent.getStringExtra("orderId"));
    }

    @Test
    public void shopHeaderOpensTheShopPage() {
        MyOrderListActivity activity = open("");
        row(activity, "2001").findViewById(R.id.kw).performClick();

        assertTrue(webUrl(nextStarted()).endsWith("/page/shop/s6"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void longPressCopiesTheOrderIdAndALinkInTheMessageOpensTheWebPage() {
        MyOrderListActivity activity = open("");
        View row = row(activity, "2004");
        row.findViewById(R.id.hb).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2004", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tapLink((TextView) row.findViewById(R.id.kg), "http");
        assertTrue(webUrl(nextStarted()).endsWith("/page/parcel/2004"));
    }
}
