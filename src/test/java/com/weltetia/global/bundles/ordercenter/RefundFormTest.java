/*
 * Opens the refund application screen with the extras the order detail sends, then acts on it as a
 * user: picking from bottom sheets, typing into fields found by hint, adding album photos and
 * submitting. BackendServer holds the loaded orders, saved accounts, uploaded images and the
 * recorded application, so assertions read BackendServer.order after each step. Photos come from a
 * temporary folder of generated PNGs whose path is put in the album_dir system property, which
 * clearAlbum removes after every test. Result codes 11 and 12 tell a sent application from a
 * refused one.
 */
package com.weltetia.global.bundles.ordercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.common.unification.unipage.CooImageActivity;
import com.weltetia.common.widget.photo.AlbumListActivity;
import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.view.activity.NewApplyForRefundActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The refund application form as the order detail opens it: load, fill in, add photos, submit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class RefundFormTest extends ServerTest {

    @After
    public void clearAlbum() {
        // Removing the property keeps a folder made in one test from being handed back in the
        // next.
        System.clearProperty("album_dir");
    }

    /** The screen opened with the Intent that the order detail builds (openApplyForRefund). */
    private NewApplyForRefundActivity open(String orderId, int orderStatusId) {
        // Only the order id and status vary between tests; the order type is always 0.
        return launch(NewApplyForRefundActivity.class, new Intent().putExtra("orderId", orderId)
                .putExtra("orderType", 0).putExtra("orderStatusId", orderStatusId));
    }

    private static View form(Activity activity) {
        // Lookups are limited to the view n3, so texts elsewhere in the window are not matched.
        return activity.findViewById(R.id.n3);
    }

    private static EditText field(View root, String hint) {
        // The search is depth-first in child order: the first EditText whose hint equals the text
        // wins, and null means no field in the tree holds that hint.
        if (root instanceof EditText && hint.contentEquals(((EditText) root).getHint())) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = field(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(Activity activity, String hint, String text) {
        EditText edit = field(form(activity), hint);
        // Focus is requested before the text is set, as a user taps a field before typing, and
        // settle follows so the submit state can be read right after.
        edit.requestFocus();
        edit.setText(text);
        settle();
    }

    /** Taps the form row that shows the text, picks the choice in its bottom sheet and confirms. */
    private static void choose(Activity activity, String rowText, String choice) {
        // The text's own view is clicked if it has a listener, otherwise its parent, since the
        // text may sit inside the clickable row.
        View shown = withText(form(activity), rowText);
        (shown.hasOnClickListeners() ? shown : (View) shown.getParent()).performClick();
        // The sheet is the latest dialog right after the click, and it is settled before the
        // choice is looked up in it.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        settle();
        ((View) withText(sheet, choice).getParent()).performClick();
        // The choice counts only once nk in the sheet is clicked; settle then lets the form show
        // it.
        sheet.findViewById(R.id.nk).performClick();
        settle();
    }

    /** Taps "add image", lets the album hand back the PNGs of a new folder, and waits for the uploads. */
    private static void addPhotos(Activity activity, int count) throws Exception {
        // Each PNG is a 40 by 30 RGB image named photo1.png up to photoN.png, for example
        // photo1.png and photo2.png for a count of 2.
        File dir = Files.createTempDirectory("album").toFile();
        for (int i = 1; i <= count; i++) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "photo" + i + ".png"));
        }
        // The album hands back this folder, so the property is set before the pick is started from
        // the row showing string in.
        System.setProperty("album_dir", dir.getAbsolutePath());
        ((View) withText(form(activity), activity.getString(R.string.in)).getParent()).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumListActivity.class.getName(), pick.intent.getComponent().getClassName());
        // At most 3 images may be picked, the same limit as the x/3 counter the form shows.
        assertEquals(3, pick.intent.getIntExtra("maxCount", 0));
        // The album is only created, never shown; its result code and Intent are passed to the
        // form as if the user had picked there.
        Activity album = Robolectric.buildActivity(AlbumListActivity.class, pick.intent).create().get();
        shadowOf(activity).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // the uploads run one after the other, each encoded and sent off the main thread
        for (int i = 0; i < 20 && !texts(form(activity)).contains(count + "/3"); i++) {
            // Up to 20 settle rounds run until the counter reads count/3, for example 2/3 after
            // two photos; if it never appears, the loop ends and the caller's assertions fail.
            settle();
        }
    }

    /** Fills in every field of the plain form (no saved accounts) but the photos. */
    private static void fillIn(Activity activity, String phone) {
        // Reason and bank come from sheets, and the four text fields are typed, so the caller has
        // only the photos left.
        choose(activity, "Choose a reason", "Ordered by mistake");
        choose(activity, "Choose a bank", "Kasikorn Bank");
        type(activity, "Your name", "Somchai Jaidee");
        type(activity, "Phone number", phone);
        type(activity, "Bank account number", "123456789012");
        type(activity, "Name on the bank account", "Somchai Jaidee");
    }

    private static View submit(Activity activity) {
        return withText(form(activity), "Submit");
    }

    @Test
    public void theFormShowsTheNoticeTheFieldsAndASubmitThatWaitsForThem() {
        // Order 2004 with status 3 loads the plain form with no saved accounts.
        NewApplyForRefundActivity activity = open("2004", 3);

        // Every listed title, label, hint and button must appear in the window, and submit starts
        // disabled.
        List<String> texts = texts(activity.getWindow().getDecorView());
        for (String text : new String[]{"Apply for refund", "The refund is returned within 7 working days", "Before you cancel",
                "Reason*", "Choose a reason", "Name*", "Phone*", "+66", "Bank*", "Account no.*", "Photos*", "Submit"}) {
            assertTrue(text, texts.contains(text));
        }
        assertFalse(submit(activity).isEnabled());
    }

    @Test
    public void aFailedLoadClosesTheScreen() {
        // Loading order 9999 fails; the dialog shows string d_, and clicking cw finishes the
        // screen.
        NewApplyForRefundActivity activity = open("9999", 2);

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains(activity.getString(R.string.d_)));
        withText(dialog, activity.getString(R.string.cw)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reasonBankAndCountryComeFromTheirSheetsAndTheFieldsFillTheForm() {
        NewApplyForRefundActivity activity = open("2004", 3);

        // Choosing China in the sheet of the +66 row changes the phone prefix to +86.
        choose(activity, "+66", "China");
        fillIn(activity, "13812345678");

        List<String> texts = texts(form(activity));
        assertTrue(texts.contains("Ordered by mistake"));
        assertTrue(texts.contains("Kasikorn Bank"));
        assertTrue(texts.contains("+86"));
        assertEquals("13812345678", field(form(activity), "Phone number").getText().toString());
        // With every field filled, submit still stays disabled because no photos were added.
        assertFalse(submit(activity).isEnabled());
    }

    @Test
    public void aSavedAccountIsSelectedAndDeletedOnTheServer() {
        // Order 2003 loads saved accounts, each shown as a row holding its bank name.
        NewApplyForRefundActivity activity = open("2003", 2);
        assertTrue(texts(form(activity)).contains("Kasikorn Bank"));

        ((View) withText(form(activity), "Siam Commercial Bank").getParent().getParent()).performClick();
        // A click on the row, two levels above its bank name, selects it and makes n9 visible.
        settle();
        View row = (View) withText(form(activity), "Siam Commercial Bank").getParent().getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.n9).getVisibility());

        // After the long press, fq is clicked on the row and again in the dialog; the account is
        // then gone from the form while the other saved account stays.
        row.performLongClick();
        withText(form(activity), activity.getString(R.string.fq)).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(dialog, activity.getString(R.string.fq)).performClick();
        settle();
        assertNull(withText(form(activity), "Siam Commercial Bank"));
        assertTrue(texts(form(activity)).contains("Kasikorn Bank"));
    }

    @Test
    public void aLongPressOnASavedAccountOpensItsPanelWithoutSelectingIt() {
        NewApplyForRefundActivity activity = open("2003", 2);
        View row = (View) withText(form(activity), "Siam Commercial Bank").getParent().getParent();
        // Real touch events are sent at the row's centre in window coordinates. The looper is
        // idled past the long-press timeout plus the tap timeout, so the long press fires before
        // the up event and no click follows.
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        View decor = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout()));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();

        // The row is looked up again rather than reused; hf must show and n9 must not, so the
        // press opened the panel without selecting the account.
        row = (View) withText(form(activity), "Siam Commercial Bank").getParent().getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.hf).getVisibility());
        assertFalse(row.findViewById(R.id.n9).getVisibility() == View.VISIBLE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesFromTheAlbumAreUploadedShownPreviewedAndDeleted() throws Exception {
        NewApplyForRefundActivity activity = open("2004", 3);

        addPhotos(activity, 2);
        // Both uploads are recorded on the server and the counter reads 2/3.
        assertEquals(2, BackendServer.order("2004").getJSONArray("uploadedImages").size());
        assertTrue(texts(form(activity)).contains("2/3"));

        View grid = form(activity).findViewById(R.id.ef);
        ((ViewGroup) grid).getChildAt(0).findViewById(R.id.p0).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        // The preview receives the URIs of both images.
        ArrayList<String> shown = preview.intent.getStringArrayListExtra("extra_img_uri_list");
        assertEquals(2, shown.size());
        // The viewer is fully set up, Delete is tapped and back is pressed, and the viewer's
        // result is then delivered to the form.
        Activity viewer = Robolectric.buildActivity(CooImageActivity.class, preview.intent).setup().get();
        tap(viewer.getWindow().getDecorView(), "Delete");
        viewer.onBackPressed();
        shadowOf(activity).receiveResult(preview.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        settle();
        assertTrue(texts(form(activity)).contains("1/3"));
        ((ViewGroup) grid).getChildAt(0).findViewById(R.id.p0).performClick();
        // After the deletion the counter reads 1/3, and the first tile previews only
        // shown.subList(1, 2), the second URI, so the first image was removed.
        assertEquals(shown.subList(1, 2), shadowOf(activity).getNextStartedActivityForResult().intent.getStringArrayListExtra("extra_img_uri_list"));
    }

    @Test
    public void aValidFormIsSentEncryptedAndRecordedAndTheDetailGetsResult11() throws Exception {
        NewApplyForRefundActivity activity = open("2004", 3);
        fillIn(activity, "0812345678");
        addPhotos(activity, 2);

        // A filled form with two photos enables submit.
        assertTrue(submit(activity).isEnabled());
        submit(activity).performClick();
        settle();

        JSONObject order = BackendServer.order("2004");
        JSONObject refund = order.getJSONObject("refundApplication");
        assertEquals("Somchai Jaidee", refund.getString("applyName"));
        assertEquals("0812345678", refund.getString("customPhNo"));
        // The default +66 prefix is sent as the country code 000066.
        assertEquals("000066", refund.getString("countryCode"));
        assertEquals("Kasikorn Bank", refund.getString("bankId"));
        assertEquals("KASITHBK", refund.getString("swiftCode"));
        assertEquals("123456789012", refund.getString("bankCardNo"));
        assertEquals("Somchai Jaidee", refund.getString("bankAccountPin"));
        assertEquals("Ordered by mistake", refund.getString("cancelReason"));
        // urlList joins the uploaded image URLs with commas, two of them here.
        assertEquals(2, refund.getString("urlList").split(",").length);
        // After the application is recorded the order is at status 6.
        assertEquals(6, order.getIntValue("orderStatusId"));

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("Your cancellation request was submitted"));
        // View progress opens the refund web page of order 2004 and finishes the screen with
        // result code 11.
        withText(dialog, "View progress").performClick();
        assertTrue(nextStarted().getStringExtra("url").endsWith("/page/refund?orderId=2004"));
        assertEquals(11, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSavedAccountIsSentAsTheRefundAccount() {
        NewApplyForRefundActivity activity = open("2003", 2);
        // With a saved account only the reason is chosen; the account's number, holder, refundType
        // 1 and its stored image URL are sent.
        choose(activity, "Choose a reason", "Changed my mind");

        submit(activity).performClick();
        settle();

        JSONObject refund = BackendServer.order("2003").getJSONObject("refundApplication");
        assertEquals("1234567890", refund.getString("bankCardNo"));
        assertEquals("Napat Srisuk", refund.getString("bankAccountPin"));
        assertEquals("1", refund.getString("refundType"));
        assertEquals(host() + "/img/bankbook1.png", refund.getString("urlList"));
    }

    @Test
    public void aMissingOrWrongFieldRefusesTheSubmit() throws Exception {
        NewApplyForRefundActivity activity = open("2004", 3);
        // Every field but the name is given, with the 5-digit phone 08123 and one photo, and
        // submit stays disabled.
        choose(activity, "Choose a reason", "Ordered by mistake");
        choose(activity, "Choose a bank", "Kasikorn Bank");
        type(activity, "Bank account number", "123456789012");
        type(activity, "Name on the bank account", "Somchai Jaidee");
        type(activity, "Phone number", "08123");
        addPhotos(activity, 1);
        assertFalse(submit(activity).isEnabled());

        // Once the name is typed, the submit click is refused with the phone toast, nothing is
        // recorded on the server and the screen stays open.
        type(activity, "Your name", "Somchai Jaidee");
        submit(activity).performClick();
        settle();
        assertEquals("Please enter your phone", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.order("2004").get("refundApplication"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedApplicationShowsTheServersMessageAndGivesResult12() throws Exception {
        // The application for order 2005 is refused; the dialog shows the server's message, and
        // clicking gg finishes the screen with result code 12.
        NewApplyForRefundActivity activity = open("2005", 4);
        fillIn(activity, "0812345678");
        addPhotos(activity, 1);

        submit(activity).performClick();
        settle();

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("This order can no longer be cancelled"));
        withText(dialog, activity.getString(R.string.gg)).performClick();
        assertEquals(12, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
