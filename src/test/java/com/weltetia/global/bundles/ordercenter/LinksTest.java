/*
 * Robolectric tests of how the module's screens are reached. Each test makes a screen start an
 * Intent, takes it with nextStarted, and checks which activity of the module answers it, by
 * component or manifest filter, and what extras it carries. Then it opens that activity and checks
 * its content. The system properties router_jump and lastVersion.JumpToStore change the paths, and
 * clearSettings clears both after each test so that one test's setting does not reach the next.
 */
package com.weltetia.global.bundles.ordercenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.weltetia.common.entity.SourceEntity;
import com.weltetia.global.bundles.ordercenter.invoice.ReceiptOrInvoiceActivity;
import com.weltetia.global.bundles.ordercenter.logisticstrack.LogisticsTrackActivity;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity.MyOrderListActivity;
import com.weltetia.global.bundles.ordercenter.myOrderDetail.view.activity.CancelProgressActivity;
import com.weltetia.global.bundles.ordercenter.neworderdetail.NewOrderDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import order.navigation.JumpUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The links between screens: each screen of the module opens from its route or link with its extras; a link out leaves as the Intent naming its page. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest extends ServerTest {

    @After
    public void clearSettings() {
        System.clearProperty("router_jump");
        System.clearProperty("lastVersion.JumpToStore");
    }

    /** The activity of the module that Android picks for the Intent (by its component or the manifest's filters). */
    private static String answering(Intent intent) {
        // An explicit Intent names its class; otherwise the package manager resolves it by the
        // manifest's filters, and null means that nothing resolves it.
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    /** Launches the started Intent at the activity that answers it. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks that the Intent lands on the expected activity, then launches a copy of it so the
        // started Intent is not changed.
        assertEquals(type.getName(), answering(intent));
        return launch(type, new Intent(intent));
    }

    @Test
    public void theLauncherOpensTheOrderList() {
        // The launcher Intent, limited to the app's package, must resolve to the order list, which
        // then shows order 2011.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        MyOrderListActivity list = open(MyOrderListActivity.class, main);
        assertTrue(shows(shownPage(list), "2011"));
    }

    @Test
    public void theTraceRouteOpensTrackingOfTheOrderAndWithoutTheRouterItsLinkDoes() {
        NewOrderDetailActivity detail = detail("2004");
        withText(detail.getWindow().getDecorView(), "Track").performClick();
        Intent routed = nextStarted();
        assertEquals("2004", routed.getStringExtra("orderId"));
        assertEquals("OrderDetailNew", routed.getStringExtra("fromPage"));
        LogisticsTrackActivity track = open(LogisticsTrackActivity.class, routed);
        assertTrue(texts(track.getWindow().getDecorView()).contains("Flash Express"));

        // With router_jump set to false, the same Track tap starts a link Intent instead of a
        // routed one. That Intent still resolves to the tracking page, with the same order id and
        // fromPage.
        System.setProperty("router_jump", "false");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        withText(detail.getWindow().getDecorView(), "Track").performClick();
        Intent linked = nextStarted();
        assertEquals(LogisticsTrackActivity.class.getName(), answering(linked));
        assertEquals("2004", linked.getStringExtra("orderId"));
        assertEquals("OrderDetailNew", linked.getStringExtra("fromPage"));
    }

    @Test
    public void theRefundRouteOpensTheCancelProgressOfTheOrder() {
        MyOrderListActivity list = launch(MyOrderListActivity.class, new Intent());
        // The refund route carries fromPage, and the cancel progress page it opens shows the
        // refunded status of order 2006.
        JumpUtils.jumpToCancelByRouter(list, "2006", "OrderDetailNew");
        Intent routed = nextStarted();
        assertEquals("OrderDetailNew", routed.getStringExtra("fromPage"));
        CancelProgressActivity progress = open(CancelProgressActivity.class, routed);
        assertTrue(texts(progress.getWindow().getDecorView()).contains("Status:Refunded"));
    }

    @Test
    public void theReceiptLinkOpensTheInvoiceOfTheOrder() {
        MyOrderListActivity list = launch(MyOrderListActivity.class, new Intent());
        JumpUtils.openReceipt(list, "2005");
        Intent linked = nextStarted();
        // The receipt goes out as a jingdong link, which the manifest's filter resolves to the
        // invoice page.
        assertEquals(Uri.parse("jingdong://receiptorinvoiceactivityactivity"), linked.getData());
        ReceiptOrInvoiceActivity receipt = open(ReceiptOrInvoiceActivity.class, linked);
        assertTrue(texts(receipt.getWindow().getDecorView()).contains("Electronic tax invoice"));
    }

    @Test
    public void linksToPagesOutsideTheModuleLeaveAsTheIntentsNamingThem() {
        MyOrderListActivity list = launch(MyOrderListActivity.class, new Intent());
        // lastVersion.JumpToStore is set to 1 before the outward links. Each of them is checked
        // only by the data and extras of its Intent.
        System.setProperty("lastVersion.JumpToStore", "1");

        JumpUtils.openWeb(list, "https://example.com/help");
        assertEquals("jingdong://webactivity", String.valueOf(nextStarted().getData()));
        JumpUtils.openUri(list, "openjdthai://virtual?params={\"des\":\"productDetail\"}");
        assertEquals("openjdthai://virtual?params={\"des\":\"productDetail\"}", String.valueOf(nextStarted().getData()));
        JumpUtils.openCashierDesk("2001", "https://pay.example.com/2001");
        Intent cashier = nextStarted();
        assertEquals("jingdong://cashierdesk", String.valueOf(cashier.getData()));
        assertEquals("https://pay.example.com/2001", cashier.getStringExtra("url"));
        Bundle product = new Bundle();
        product.putString("id", "510");
        JumpUtils.openProductDetail(list, product, new SourceEntity("OrderList_BuyAgain", ""));
        Intent productPage = nextStarted();
        assertEquals("jingdong://productdetail", String.valueOf(productPage.getData()));
        assertEquals("510", productPage.getStringExtra("id"));
        JumpUtils.openShop(list, "1006", "6");
        Intent shop = nextStarted();
        assertEquals("jingdong://shop", String.valueOf(shop.getData()));
        // The shop's ids travel as one JSON extra, with the vendor id written as a number.
        assertEquals("{\"venderId\":1006,\"shopId\":6}", shop.getStringExtra("brand.json"));
        JumpUtils.openEvaluate(list, "2004");
        Intent evaluate = nextStarted();
        assertEquals("jingdong://evaluateunite", String.valueOf(evaluate.getData()));
        assertEquals("2004", evaluate.getStringExtra("orderId"));
        JumpUtils.dialPhone(list, "021234567");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:021234567"), dial.getData());
        // The web link resolves to no activity here, so these Intents leave the module unanswered
        // by it.
        assertNull(answering(new Intent(Intent.ACTION_VIEW, Uri.parse("jingdong://webactivity"))));
    }
}
