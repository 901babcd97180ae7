package com.weltetia.global.bundles.ordercenter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.activity.MyOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The launcher: the order center with its title, tabs, badges and the list of the chosen tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends ServerTest {

    /** The page of the order pager that is shown (the pager lays the others beside it). */
    static View shownPage(MyOrderListActivity activity) {
        ViewGroup pager = activity.findViewById(R.id.l2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    static boolean shows(View root, String orderId) {
        for (String text : texts(root)) {
            if (text.contains("id:" + orderId)) {
                return true;
            }
        }
        return false;
    }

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
        MyOrderListActivity activity = launch(MyOrderListActivity.class,
                new Intent().putExtra("functionId", "daifukuan"));

        View page = shownPage(activity);
        assertTrue(shows(page, "2001"));
        assertTrue(shows(page, "2002"));
        assertFalse(shows(page, "2011"));
        assertEquals("1", activity.firstTabIndex);
    }
}
