/*
 * Drives NewOrderDetailActivity with Robolectric against the BackendServer test server that
 * ServerTest provides. Each test opens the detail of one order id and taps a button by its label
 * through tapButton. It then checks three things: the Intent the tap started, the dialog or toast
 * it showed, and the order state the server now holds. tapButton and tapInvoiceDownload call
 * settle() after each click, so assertions read the tap's results directly. The invoice tests take
 * over the download service's part: they read the single enqueued request, fetch its address into
 * its destination themselves and broadcast the completion. A nested shadow makes enqueue throw,
 * which covers the path where the service refuses.
 */
package com.weltetia.global.bundles.ordercenter;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.ordercenter.dialog.EVoucherDialog;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.logisticstrack.LogisticsTrackActivity;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.view.activity.NewApplyForRefundActivity;
import com.weltetia.global.bundles.ordercenter.neworderdetail.NewOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom buttons of the order detail, each from the tap to what it reaches; and the invoice download. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailButtonsTest extends ServerTest {

    /** Taps the bottom button with the label (a button in the "more" menu through the menu). */
    private static void tapButton(NewOrderDetailActivity activity, String label) {
        // The label is looked up among the children of R.id.i9 first. A null from withText means
        // it is not there, so it must be reached through the popup that a click on R.id.gn opens.
        TextView button = withText(activity.findViewById(R.id.i9), label);
        if (button == null) {
            activity.findViewById(R.id.gn).performClick();
            // settle() runs before the popup is read, so the latest popup window is the one this
            // click opened.
            settle();
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            button = withText(menu, label);
            // A label found in neither place fails the test with the label in the message. The
            // match is the label's text view, but its parent row is what gets clicked.
            assertNotNull("no button " + label, button);
            ((View) button.getParent()).performClick();
        } else {
            button.performClick();
        }
        // Every path ends in settle(), so callers assert on the tap's effects straight away.
        settle();
    }

    /** The text of the latest toast, also of one that shows its own view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        // A toast built with its own view has no plain text for ShadowToast to return, so the
        // texts of that view are joined with single spaces instead. With no toast at all, the test
        // fails.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : String.join(" ", texts(toast.getView()));
    }

    @Test
    public void payNowOpensTheCashierDeskWithThePayUrl() {
        NewOrderDetailActivity activity = detail("2001");
        tapButton(activity, "Pay now");

        Intent intent = nextStarted();
        assertEquals("jingdong://cashierdesk", String.valueOf(intent.getData()));
        assertEquals("2001", intent.getStringExtra("orderId"));
        // The order id must arrive both as an extra and inside the url's query.
        assertTrue(intent.getStringExtra("url").contains("/cashier?orderId=2001"));
    }

    @Test
    public void presaleBalanceIsPaidWithTheChosenCouponAndTheSheetCloses() {
        NewOrderDetailActivity activity = detail("2002");
        tapButton(activity, "Pay now");
        // For this presale order, "Pay now" opens a sheet instead of the payment screen. Before
        // any pick the sheet shows -฿300.00; after the first coupon is picked it shows -฿100.00.
        View sheet = dialogView();
        TextView tips = sheet.findViewById(1627783330);
        assertEquals("The balance is due before the end of the presale", tips.getText().toString());
        assertNotNull(withText(sheet, "-฿300.00"));

        sheet = pickTheFirstCoupon(sheet);
        assertNotNull(withText(sheet, "-฿100.00"));
        tap(sheet, "Pay ฿3,690.00");

        // The server records c1 as the chosen coupon of the presale. The url carries the paid
        // amount in hundredths: ฿3,690.00 becomes price=369000.
        assertEquals(List.of("c1"), BackendServer.order("2002").getJSONObject("presale").get("selectedCouponIds"));
        Intent intent = nextStarted();
        assertEquals("jingdong://cashierdesk", String.valueOf(intent.getData()));
        assertTrue(intent.getStringExtra("url").endsWith("/cashier?orderId=2002&price=369000"));
        // Paying must also close the sheet, so the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void confirmReceiptCompletesTheOrderAndThePageShowsIt() {
        NewOrderDetailActivity activity = detail("2004");
        tapButton(activity, "Confirm receipt");
        tap(dialogView(), "Confirm");

        // Confirming sets status 4 on the server, and the page then shows it as "Completed". The
        // floors and buttons are checked only after afterSeconds(3), once the toast has been read.
        assertEquals(4, BackendServer.order("2004").getIntValue("orderStatusId"));
        assertEquals("Thank you! The order is completed", toast());
        afterSeconds(3);
        assertTrue(floorTexts(activity).contains("Completed"));
        assertEquals(List.of("Delete", "Buy again"), texts(activity.findViewById(R.id.i9)));
    }

    @Test
    public void confirmReceiptWithoutTheServerShowsTheFailure() {
        NewOrderDetailActivity activity = detail("2004");
        tapButton(activity, "Confirm receipt");
        // The server stops after the confirm dialog is open but before Confirm is tapped, so only
        // the confirm request fails, and the toast must be R.string.hz.
        server.stop();
        tap(dialogView(), "Confirm");

        assertEquals(activity.getString(R.string.hz), toast());
    }

    @Test
    public void cancelWithTheChosenReasonCancelsTheOrderAndThePageShowsIt() {
        NewOrderDetailActivity activity = detail("2001");
        tapButton(activity, "Cancel order");
        View sheet = dialogView();
        assertNotNull(withText(sheet, "Coupons used on this order are returned"));
        View commit = sheet.findViewById(R.id.nk);
        // The commit view stays disabled until a reason row is clicked; the row is the parent of
        // its label.
        assertFalse(commit.isEnabled());
        ((View) withText(sheet, "Ordered by mistake").getParent()).performClick();
        assertTrue(commit.isEnabled());
        commit.performClick();
        settle();

        // Cancelling sets status 5 on the server and stores the chosen reason under
        // refund.refundReason.
        assertEquals(5, BackendServer.order("2001").getIntValue("orderStatusId"));
        assertEquals("Ordered by mistake", BackendServer.order("2001").getJSONObject("refund").getString("refundReason"));
        assertEquals("Your order was cancelled", toast());
        afterSeconds(3);
        assertTrue(floorTexts(activity).contains("Cancelled"));
        assertEquals(List.of("Delete", "Buy again"), texts(activity.findViewById(R.id.i9)));
    }

    @Test
    public void cancelRefusedByTheServerShowsItsMessage() {
        NewOrderDetailActivity activity = detail("2001");
        tapButton(activity, "Cancel order");
        View sheet = dialogView();
        ((View) withText(sheet, "Changed my mind").getParent()).performClick();
        // Moving the order to status 4 between opening the sheet and committing makes the server
        // refuse. Its message then appears in a dialog, not a toast.
        BackendServer.order("2001").put("orderStatusId", 4);
        sheet.findViewById(R.id.nk).performClick();
        settle();

        assertNotNull(withText(dialogView(), "This order can no longer be cancelled"));
    }

    @Test
    public void remindShowsTheServersMessage() {
        NewOrderDetailActivity activity = detail("2003");
        tapButton(activity, "Remind seller");

        // Remind is a server call: the order's reminded flag must be set, and the reply is shown
        // in a dialog.
        assertTrue(BackendServer.order("2003").getBooleanValue("reminded"));
        assertNotNull(withText(dialogView(), "We reminded the seller to ship your order. Track the parcel for news."));
    }

    @Test
    public void buyAgainReviewTrackRepairAndShareOpenTheirScreens() {
        NewOrderDetailActivity done = detail("2005");
        // Four orders are walked in turn: 2005 for Buy again, 2101 for Review and Price
        // protection, 2004 for Track, and 2003 for Invite friends.
        tapButton(done, "Buy again");
        assertEquals("jingdong://cart", String.valueOf(nextStarted().getData()));
        // Buy again must put product 506 into the server's cart with quantity 1, besides opening
        // the cart.
        assertEquals(1, BackendServer.cart().get("506").getIntValue("num"));

        NewOrderDetailActivity reviewable = detail("2101");
        tapButton(reviewable, "Review");
        Intent review = nextStarted();
        assertEquals("jingdong://evaluateunite", String.valueOf(review.getData()));
        assertEquals("2101", review.getStringExtra("orderId"));
        tapButton(reviewable, "Price protection");
        Intent repair = nextStarted();
        assertTrue(webUrl(repair).endsWith("/page/repair?orderId=2101"));

        NewOrderDetailActivity onTheWay = detail("2004");
        tapButton(onTheWay, "Track");
        Intent trace = nextStarted();
        assertEquals(LogisticsTrackActivity.class.getName(), trace.getComponent().getClassName());
        assertEquals("2004", trace.getStringExtra("orderId"));

        NewOrderDetailActivity shareBuy = detail("2003");
        tapButton(shareBuy, "Invite friends");
        assertNotNull(withText(dialogView(), "Line"));
    }

    @Test
    public void applyForRefundOfAPaidOrderOpensTheFormAndItsResultsRefreshThePage() {
        NewOrderDetailActivity activity = detail("2004");
        tapButton(activity, "Apply for refund");
        Intent form = nextStarted();
        assertEquals(NewApplyForRefundActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("2004", form.getStringExtra("orderId"));
        // A default of -1 makes a missing orderType extra fail instead of reading as 0.
        assertEquals(0, form.getIntExtra("orderType", -1));

        // Each result code follows a change of the server's status, so the page must reload on
        // receiving it. Code 11 with status 6 shows "Refund in progress"; code 12 with status 3
        // shows "On the way".
        BackendServer.order("2004").put("orderStatusId", 6);
        shadowOf(activity).receiveResult(form, 11, null);
        settle();
        assertTrue(floorTexts(activity).contains("Refund in progress"));

        BackendServer.order("2004").put("orderStatusId", 3);
        shadowOf(activity).receiveResult(form, 12, null);
        settle();
        assertTrue(floorTexts(activity).contains("On the way"));
    }

    @Test
    public void payPageButtonOfTheSingleVendorAppOpensThePayPage() {
        // The property is set before the activity is created. It is cleared in finally, so later
        // tests run without it even when an assertion fails.
        System.setProperty("chao_phraya", "true");
        try {
            NewOrderDetailActivity activity = detail("2004");
            tapButton(activity, activity.getString(R.string.ft));
            // This button starts its screen for a result, so the Intent is taken from
            // Robolectric's started-for-result record.
            Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("jingdong://paypage", String.valueOf(intent.getData()));
            assertEquals("2004", intent.getStringExtra("orderId"));
            // orderType and price both arrive as strings; the price is the formatted amount, not a
            // number.
            assertEquals("0", intent.getStringExtra("orderType"));
            assertEquals("12,900.00", intent.getStringExtra("price"));
        } finally {
            System.clearProperty("chao_phraya");
        }
    }

    @Test
    public void viewCodeOpensTheEVoucherOfTheOrder() {
        NewOrderDetailActivity activity = detail("2009");
        tapButton(activity, "View code");

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be an EVoucherDialog and must be showing; the voucher code is
        // read from its R.id.cq text.
        assertTrue(dialog instanceof EVoucherDialog && dialog.isShowing());
        assertEquals("EV127781", ((TextView) dialog.findViewById(R.id.cq)).getText().toString());
    }

    /** The one download the app handed to the download service. */
    private static DownloadManager.Request download() {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // All downloads the manager knows are queried, and exactly one must exist. Its COLUMN_ID
        // then looks up the request object the shadow stored at enqueue.
        try (Cursor cursor = manager.query(new DownloadManager.Query())) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return shadowOf(manager).getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
        }
    }

    @Test
    public void invoiceDownloadSavesTheFileAndThenShowsWhereItIs() throws Exception {
        NewOrderDetailActivity activity = detail("2005");
        tapInvoiceDownload(activity);
        DownloadManager.Request request = download();
        // The tap must have enqueued a request whose address ends in the invoice file of order
        // 2005.
        assertTrue(shadowOf(request).getUri().toString().endsWith("/file/invoice_2005.pdf"));

        // the download service's part: it fetches the address into the destination and reports the end
        File file = new File(shadowOf(request).getDestination().getPath());
        // The address is opened with java.net.URL and copied over any file already there, so the
        // destination holds what the server served.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The request is marked successful before the completion broadcast, so the app finds it
        // finished when it handles that broadcast.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        settle();
        // The saved file must begin with the PDF signature, and the toast must start with
        // R.string.dd.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));
        // (Robolectric's download service names no local file, so the path it answers is not checked)
        assertTrue(toast(), toast().startsWith(activity.getString(R.string.dd)));

        // Toasts are reset so the next toast() reads only what the second tap shows.
        ShadowToast.reset();
        tapInvoiceDownload(activity);
        // A second tap on the downloaded invoice enqueues nothing new: download() still finds
        // exactly one request, the same one. The toast then ends with the file's path.
        assertEquals(request, download());
        assertTrue(toast(), toast().endsWith(file.getPath()));
    }

    /** A device whose download service is switched off. */
    @Implements(DownloadManager.class)
    public static class DisabledDownloadManager {
        @Implementation
        protected long enqueue(DownloadManager.Request request) {
            // Replaces DownloadManager.enqueue only in tests that list this class in
            // @Config(shadows). There, every enqueue throws IllegalArgumentException.
            throw new IllegalArgumentException("Unknown URL content://downloads/my_downloads");
        }
    }

    @Test
    @Config(shadows = DisabledDownloadManager.class)
    public void withoutTheDownloadServiceTheAppDownloadsTheInvoiceItself() throws Exception {
        NewOrderDetailActivity activity = detail("2005");
        tapInvoiceDownload(activity);

        String text = toast();
        // The toast must name the saved file: everything from its first '/' is taken as the
        // absolute path. The file there must start with the PDF signature.
        File file = new File(text.substring(text.indexOf('/')));
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));
    }

    /** Taps the download of the invoice floor (on a device with its storage mounted). */
    private static void tapInvoiceDownload(NewOrderDetailActivity activity) {
        // External storage is reported as mounted before the search, so the tap runs in that
        // state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecyclerView list = floors(activity);
        // A RecyclerView holds views only for the rows it has laid out, so each position is
        // scrolled to and laid out before searching. The first "Download" found is clicked and the
        // method returns.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            relayout(list);
            TextView download = withText(list, "Download");
            if (download != null) {
                download.performClick();
                settle();
                return;
            }
        }
        // Reached only when no position ever showed the label.
        throw new AssertionError("no Download on the invoice floor");
    }
}
