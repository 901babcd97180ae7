package com.weltetia.global.bundles.ordercenter;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.invoice.ReceiptOrInvoiceActivity;
import com.weltetia.global.bundles.ordercenter.logisticstrack.LogisticsTrackActivity;
import com.weltetia.global.bundles.ordercenter.myOrderDetail.view.activity.CancelProgressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logistics tracking, receipt and invoice, cancel progress: each screen, and where the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class TrackInvoiceCancelTest extends ServerTest {

    /** The rows of a list view as its adapter makes them, top to bottom. */
    private static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        // Each row is bound fresh, with no convertView, so the result does not depend on how many
        // rows the ListView has laid out; an adapter with 20 items gives 20 views even if only 8
        // fit.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /**
     * Overloads the inherited texts(View) and calls it on each row, joining the shown texts row
     * after row in adapter order.
     */
    private static List<String> texts(List<View> rows) {
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            out.addAll(texts(row));
        }
        return out;
    }

    // ---- logistics tracking

    @Test
    public void trackingShowsTheInfoRowsThePromiseAndTheTimeline() throws Exception {
        LogisticsTrackActivity activity = launch(LogisticsTrackActivity.class, new Intent().putExtra("orderId", "2004"));

        assertEquals("Tracking", ((TextView) activity.findViewById(com.weltetia.common.R.id.titleText)).getText().toString());
        List<View> rows = rows(activity.findViewById(R.id.qb));
        // Compared after trimming, because some row texts carry padding spaces; the timeline
        // message, for example, ends in a space.
        assertEquals(Arrays.asList("Order ID", "Copy", "2004", "Carrier", "Flash Express", "Questions about the delivery?",
                "Carrier help", "Carrier hotline", "021234567", "Out for delivery, details: " + host() + "/page/parcel/2004",
                "Out for delivery with courier Somchai (081-234-5678)", "2024-06-17 08:10:00",
                "Arrived at Bangkok sorting centre", "2024-06-16 22:45:00", "Picked up by Flash Express", "2024-06-16 11:00:00",
                "Order paid", "2024-06-15 14:31:00", "Recommended for you", "Wireless Earbuds Pro", "฿1,290.00", "Phone Case Clear",
                "฿290.00", "Fast Charger 30W", "฿590.00", "Silk Eye Mask", "฿350.00", "Scroll for more"), trimmedTexts(texts(rows)));
        // The hd view is the empty page; it is hidden here because this order has messages, unlike
        // order 2001 below.
        assertEquals(View.GONE, activity.findViewById(R.id.hd).getVisibility());

        tap(rows.get(0), "Copy");
        assertEquals("2004", clipboard());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        TextView help = withText(rows.get(1), "Carrier help");
        // The carrier help link is a ClickableSpan inside the text, not a click listener, so
        // performClick would not reach it; the first span's onClick is called directly.
        ClickableSpan[] spans = ((Spanned) help.getText()).getSpans(0, help.length(), ClickableSpan.class);
        spans[0].onClick(help);
        assertEquals(host() + "/page/carrier?orderId=2004", webUrl(nextStarted()));

        tap(rows.get(2), "021234567");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:021234567"), dial.getData());
    }

    /**
     * Native graphics give real text layout, which the touch coordinates below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingThePhoneNumberInAMessageDialsOrDoesNothingAndTheScreenStays() {
        LogisticsTrackActivity activity = launch(LogisticsTrackActivity.class, new Intent().putExtra("orderId", "2004"));
        ListView list = activity.findViewById(R.id.qb);
        TextView message = null;
        // The selection is moved one item at a time and the list is laid out again, until the
        // message row is a laid-out child; withText only searches views that are shown.
        for (int i = 0; message == null && i < list.getCount(); i++) {
            list.setSelection(i);
            relayout(list);
            // The text ends in a space because withText matches the whole text exactly, through
            // contentEquals.
            message = withText(list, "Out for delivery with courier Somchai (081-234-5678) ");
        }
        // The touch aims at "234" inside the phone number. x is the left padding plus that
        // character's horizontal position, and y is the top padding plus the top of its line; 2 px
        // are added to each to land inside the glyph.
        int offset = message.getText().toString().indexOf("234");
        Layout layout = message.getLayout();
        float x = message.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 2;
        float y = message.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(offset)) + 2;
        long now = SystemClock.uptimeMillis();
        // A DOWN event and an UP event 50 ms later make a tap that the text's movement method can
        // handle.
        message.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        message.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();

        Intent started = nextStarted();
        // Either a dial intent or none is accepted. What must hold is that nothing else is started
        // and the screen does not close.
        assertTrue(started == null || Intent.ACTION_DIAL.equals(started.getAction()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anInfoRowBoundInTheHotlinesRecycledViewDoesNotDial() {
        LogisticsTrackActivity activity = launch(LogisticsTrackActivity.class, new Intent().putExtra("orderId", "2004"));
        ListView list = activity.findViewById(R.id.qb);
        // Position 2 is the hotline row; binding it into a new view and clicking pq dials.
        View hotline = list.getAdapter().getView(2, null, list);
        hotline.findViewById(R.id.pq).performClick();
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());

        // That same view is then bound again as position 1 and passed in as convertView. Clicking
        // pq must now start nothing, so binding a row must not leave position 2's dial behaviour
        // on the reused view.
        list.getAdapter().getView(1, hotline, list).findViewById(R.id.pq).performClick();
        assertNull(nextStarted());
    }

    /**
     * Strips leading and trailing whitespace from each text, so padding spaces in the rows do not
     * break equality with the expected lists.
     */
    private static List<String> trimmedTexts(List<String> texts) {
        List<String> out = new ArrayList<>();
        for (String text : texts) {
            out.add(text.trim());
        }
        return out;
    }

    @Test
    public void trackingOfAnOrderWithoutMessagesShowsTheEmptyPage() {
        LogisticsTrackActivity activity = launch(LogisticsTrackActivity.class, new Intent().putExtra("orderId", "2001"));

        // With no messages, the empty page shows, the list never gets an adapter, and the title
        // falls back to the string ex.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hd).getVisibility());
        assertNull(((ListView) activity.findViewById(R.id.qb)).getAdapter());
        assertEquals(activity.getString(R.string.ex), ((TextView) activity.findViewById(com.weltetia.common.R.id.titleText)).getText().toString());
    }

    // ---- receipt and invoice

    private JDDialog openSendDialog(ReceiptOrInvoiceActivity activity, String email) {
        // h5 opens the send dialog. The address is typed into its editText field, and the button
        // whose text is the string cn is tapped; tap settles, so the send request has been
        // answered before this method returns.
        activity.findViewById(R.id.h5).performClick();
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.editText.setText(email);
        tap(dialog.getWindow().getDecorView(), activity.getString(R.string.cn));
        return dialog;
    }

    @Test
    public void invoiceListsItsRowsOpensTheFileAndIsSentByEmail() throws Exception {
        ReceiptOrInvoiceActivity activity = launch(ReceiptOrInvoiceActivity.class, new Intent().putExtra("orderId", "2005"));

        assertEquals(Arrays.asList("Tax invoice", "View invoice", "Send to e-mail", "Invoice type", "Electronic tax invoice",
                "Title", "Personal", "Amount", "฿2,450.00"), texts(activity.getWindow().getDecorView()));

        activity.findViewById(R.id.h4).performClick();
        assertEquals(host() + "/file/invoice_2005.pdf", webUrl(nextStarted()));

        // The address is given with spaces around it; the store then holds it trimmed, which shows
        // that the spaces are removed before sending.
        JDDialog dialog = openSendDialog(activity, " napat@example.co.th ");
        assertEquals("napat@example.co.th", BackendServer.order("2005").getJSONObject("invoice").getString("sentTo"));
        assertEquals("The invoice was sent to napat@example.co.th", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aWrongAddressIsRefusedInTheDialog() {
        ReceiptOrInvoiceActivity activity = launch(ReceiptOrInvoiceActivity.class, new Intent().putExtra("orderId", "2005"));

        JDDialog dialog = openSendDialog(activity, "napat@example");
        // This address is refused: a toast with the string co shows, the dialog stays open and
        // nothing is stored.
        assertEquals(activity.getString(R.string.co), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(BackendServer.order("2005").getJSONObject("invoice").getString("sentTo"));
    }

    @Test
    public void anOrderWithoutInvoiceShowsTheErrorAndNoActions() {
        ReceiptOrInvoiceActivity activity = launch(ReceiptOrInvoiceActivity.class, new Intent().putExtra("orderId", "2001"));

        // Order 2001 has no invoice, so the load fails with a toast and h3 stays hidden.
        assertEquals("Get invoice detail info error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.h3).getVisibility());
    }

    // ---- cancel progress

    @Test
    public void cancelProgressShowsStatePricesPromptAndMessages() {
        CancelProgressActivity activity = launch(CancelProgressActivity.class, new Intent().putExtra("orderId", "2006"));

        // Only the first six texts of the screen are compared; the progress messages come from the
        // nj list's adapter below.
        assertEquals(Arrays.asList("Cancellation progress", "2006", "Status:Refunded", "Refund amount:", "฿1,590.00",
                "The refund was returned to your original payment method"),
                texts(activity.getWindow().getDecorView()).subList(0, 6));
        assertEquals(Arrays.asList("Refund completed", "2024-05-29 10:00:00", "Cancellation approved by the seller",
                "2024-05-28 12:00:00", "Cancellation requested", "2024-05-28 08:30:00"),
                trimmedTexts(texts(rows(activity.findViewById(R.id.nj)))));

        // A long click on af copies the order id.
        activity.findViewById(R.id.af).performLongClick();
        assertEquals("2006", clipboard());
    }

    @Test
    public void cancelProgressOfAnOrderWithoutOneShowsTheDialogAndCloses() {
        CancelProgressActivity activity = launch(CancelProgressActivity.class, new Intent().putExtra("orderId", "2001"));

        // Order 2001 has no cancellation, so a dialog with the string db shows; tapping its cw
        // button closes the screen.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, activity.getString(R.string.db)));
        tap(dialog, activity.getString(R.string.cw));
        assertTrue(activity.isFinishing());
    }

    // ---- where the detail opens them

    @Test
    public void theDetailsParcelCardOpensTrackingOfTheOrder() {
        // floorWithId scrolls through the detail's floors until one shows l6, the parcel card.
        floorWithId(detail("2004"), R.id.l6).performClick();

        Intent intent = nextStarted();
        assertEquals(LogisticsTrackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("OrderDetailNew", intent.getStringExtra("fromPage"));
        // The captured intent is launched as it is, so the extras set by the detail reach the
        // tracking screen.
        LogisticsTrackActivity tracking = launch(LogisticsTrackActivity.class, intent);
        // The trailing space matches the row text as shown, untrimmed.
        assertTrue(texts(rows(tracking.findViewById(R.id.qb))).contains("Arrived at Bangkok sorting centre "));
    }

    @Test
    public void theDetailsCancelCardOpensTheCancelProgress() {
        floorWithId(detail("2007"), R.id.c4).performClick();

        Intent intent = nextStarted();
        assertEquals(CancelProgressActivity.class.getName(), intent.getComponent().getClassName());
        CancelProgressActivity progress = launch(CancelProgressActivity.class, intent);
        assertNotNull(withText(progress.getWindow().getDecorView(), "The seller is reviewing your request"));
    }

    @Test
    public void theDetailsInvoiceFloorOpensTheReceiptByItsDeepLink() {
        floorWithId(detail("2005"), R.id.eo).performClick();

        Intent intent = nextStarted();
        // The floor opens the receipt by a deep link rather than by class name; resolveActivity
        // checks that the manifest maps that URI to ReceiptOrInvoiceActivity.
        assertEquals(Uri.parse("jingdong://receiptorinvoiceactivityactivity"), intent.getData());
        ResolveInfo page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(ReceiptOrInvoiceActivity.class.getName(), page.activityInfo.name);
        ReceiptOrInvoiceActivity receipt = launch(ReceiptOrInvoiceActivity.class, intent);
        assertNotNull(withText(receipt.getWindow().getDecorView(), "Electronic tax invoice"));
    }
}
