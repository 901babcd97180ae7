/*
 * Robolectric tests of the order module against BackendServer, whose stored orders the tests read
 * and change to play the server. The voucher tests open an order detail with autoOpenEVoucher so
 * the EVoucherDialog shows at once. They tap its views by id, answer confirm dialogs, and check
 * both the dialog and the stored e_voucher. The O2O tests check the map markers, a reload after
 * the order changes on the server, and the Intents of the order's buttons. Helpers such as launch,
 * tap, settle, afterSeconds and nextStarted are inherited from ServerTest.
 */
package com.weltetia.global.bundles.ordercenter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.global.bundles.ordercenter.dialog.EVoucherDialog;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.neworderdetail.NewOrderDetailActivity;
import com.weltetia.global.bundles.ordercenter.neworderdetail.view.OrderDetailO2OMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The e-voucher of a voucher order (mark used, copy, QR, send by e-mail) and the route of an O2O order. */
@RunWith(RobolectricTestRunner.class)
public class EVoucherRouteTest extends ServerTest {

    /** The detail of the order with its voucher dialog opened, as the list's "View code" opens it. */
    private EVoucherDialog openVoucher(String orderId) {
        // The detail opens the dialog itself when autoOpenEVoucher is true, so the latest dialog
        // right after launch must be the showing voucher dialog.
        launch(NewOrderDetailActivity.class, new Intent().putExtra("orderId", orderId).putExtra("autoOpenEVoucher", true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EVoucherDialog);
        assertTrue(dialog.isShowing());
        return (EVoucherDialog) dialog;
    }

    private static JSONObject voucher(String orderId) {
        // Returns the voucher part of the stored order, which the tests read after an action and
        // change before one.
        return BackendServer.order(orderId).getJSONObject("extAttributes").getJSONObject("e_voucher");
    }

    /** Taps the confirm button of the latest dialog (ConfirmDialog). */
    private static void confirm() {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm");
    }

    @Test
    public void viewCodeOpensTheVoucherAndConfirmingMarksTheCodeUsed() {
        // Starts from the order list, where the row of order 2008 has a View code button; its
        // click must start the detail with that order id and the auto-open flag set.
        View row = row(orderList(""), "2008");
        withText(row, "View code").performClick();
        Intent started = nextStarted();
        assertEquals("2008", started.getStringExtra("orderId"));
        assertTrue(started.getBooleanExtra("autoOpenEVoucher", false));

        NewOrderDetailActivity detail = launch(NewOrderDetailActivity.class, started);
        EVoucherDialog dialog = (EVoucherDialog) ShadowDialog.getLatestDialog();
        // cu is shown while the code is unused, and cv asks to mark it used.
        assertTrue(dialog.findViewById(R.id.cu).isShown());
        dialog.findViewById(R.id.cv).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Mark this voucher as used?"));
        confirm();

        // After the confirm, the server holds state 2 and the dialog swaps cu for ct, which shows
        // the code and Used.
        assertEquals(2, voucher("2008").getIntValue("state"));
        assertFalse(dialog.findViewById(R.id.cu).isShown());
        assertTrue(dialog.findViewById(R.id.ct).isShown());
        assertEquals("EV117781", ((TextView) dialog.findViewById(R.id.cq)).getText().toString());
        assertEquals("Used", ((TextView) dialog.findViewById(R.id.cr)).getText().toString());

        dialog.dismiss();
        // Four seconds after the dialog closes, the detail page also shows Used.
        afterSeconds(4);
        assertTrue(floorTexts(detail).contains("Used"));
    }

    @Test
    public void aCodeUsedMeanwhileShowsTheServersMessage() {
        EVoucherDialog dialog = openVoucher("2008");
        // The server marks the code used behind the open dialog, so the confirm is refused: the
        // server's message comes as a toast and cu stays shown.
        voucher("2008").put("state", 2);
        dialog.findViewById(R.id.cv).performClick();
        confirm();

        assertEquals("[This code can no longer be used]", texts(ShadowToast.getLatestToast().getView()).toString());
        assertTrue(dialog.findViewById(R.id.cu).isShown());
    }

    @Test
    public void aUsedCodeIsShownCopiedAndItsQrCodeOpens() {
        EVoucherDialog dialog = openVoucher("2009");
        assertTrue(dialog.findViewById(R.id.ct).isShown());
        assertEquals("EV127781", ((TextView) dialog.findViewById(R.id.cq)).getText().toString());
        assertTrue(texts(dialog.findViewById(R.id.ct)).contains("Plate number 1AB 2345"));

        // cj copies the code to the clipboard; co opens a second dialog, titled QR code, that
        // holds an image.
        dialog.findViewById(R.id.cj).performClick();
        assertEquals("EV127781", clipboard());

        dialog.findViewById(R.id.co).performClick();
        settle();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertNotEquals(dialog, qr);
        assertTrue(texts(qr.getWindow().getDecorView()).contains("QR code"));
        assertNotNull(first(qr.getWindow().getDecorView(), ImageView.class).getDrawable());
    }

    @Test
    public void theCodeIsSentToAGoodAddressOnly() {
        EVoucherDialog dialog = openVoucher("2009");
        TextView email = dialog.findViewById(R.id.fa);
        // An address with no domain suffix is refused with a toast and nothing is stored. An
        // address ending in .com is sent, stored on the server, and makes cm visible.
        email.setText("napat@mail");
        dialog.findViewById(R.id.d6).performClick();
        settle();
        assertEquals("Invalid e-mail address", ShadowToast.getTextOfLatestToast());
        assertNull(voucher("2009").getString("email"));

        email.setText("napat@mail.com");
        dialog.findViewById(R.id.d6).performClick();
        settle();
        assertEquals("[Sent]", texts(ShadowToast.getLatestToast().getView()).toString());
        assertEquals("napat@mail.com", voucher("2009").getString("email"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cm).getVisibility());
    }

    @Test
    public void theAddressSuggestionsFollowTheTextAfterTheAt() throws Exception {
        AutoCompleteTextView email = openVoucher("2009").findViewById(R.id.fa);
        // Each text change waits 300 ms and settles before the next, so the suggestions follow the
        // latest text; after "@o", only @outlook.com is left.
        email.setText("napat@h");
        Thread.sleep(300);
        settle();
        email.setText("napat@o");
        Thread.sleep(300);
        settle();

        assertEquals(1, email.getAdapter().getCount());
        assertEquals("@outlook.com", email.getAdapter().getItem(0));
    }

    @Test
    public void anO2OOrderDrawsTheRouteFromTheStoreToTheAddressAndReloadsWhenItsStateChanges() {
        NewOrderDetailActivity activity = detail("2011");
        OrderDetailO2OMapView map = first(activity.getWindow().getDecorView(), OrderDetailO2OMapView.class);
        assertNotNull(map.getStartMarkerView());
        assertNotNull(map.getEndMarkerView());
        // the store (13.7563,100.5018) to the address (13.7460,100.5347): 3.7 km, 11 min
        assertEquals("3.7 km,", ((TextView) map.getStartMarkerView().findViewById(R.id.pt)).getText().toString());
        assertEquals("11 min", ((TextView) map.getStartMarkerView().findViewById(R.id.pl)).getText().toString());

        // The server switches the order to state 30 with a new message. After waiting 30 s and
        // then 3 s, the page must show that message without a manual reload.
        JSONObject order = BackendServer.order("2011");
        order.put("originalOrderState", 30);
        order.getJSONObject("o2OOrderInfo").put("message", "Delivered to the door");
        afterSeconds(30);
        afterSeconds(3);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Delivered to the door"));
    }

    @Test
    public void theButtonsOfAnO2OOrderCallTheSellerOpenTheAfterSalePageAndCancel() {
        NewOrderDetailActivity delivering = detail("2011");
        tap(withText(delivering.getWindow().getDecorView(), "Call seller"));
        assertEquals(Uri.parse("tel:021234567"), nextStarted().getData());
        tap(withText(delivering.getWindow().getDecorView(), "After-sale"));
        // After-sale asks first; once confirmed, it opens the after-sale web page for order 2011
        // on the test host. Order 2012's Cancel order opens a dialog of reasons.
        confirm();
        assertEquals(host() + "/page/afs?orderId=2011", webUrl(nextStarted()));

        NewOrderDetailActivity pickUp = detail("2012");
        tap(withText(pickUp.getWindow().getDecorView(), "Cancel order"));
        assertNotNull(withText(dialogView(), "Changed my mind"));
    }
}
