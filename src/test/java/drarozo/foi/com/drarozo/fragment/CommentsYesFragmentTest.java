/*
 * Checks that the reviewed tab lists the one seeded reviewed order with its goods, and that
 * deleting it from one orders screen empties that screen at once and a second screen on the same
 * tab once it is refreshed.
 */
package drarozo.foi.com.drarozo.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.MainActivity;
import drarozo.foi.com.drarozo.activity.OrderShopActivity;

import static drarozo.foi.com.drarozo.fragment.CardFragmentTest.orders;
import static org.junit.Assert.assertEquals;

/** The "reviewed" tab: the list, and deleting an order. */
public class CommentsYesFragmentTest extends AppTest {

    @Test
    public void reviewedOrdersShowAndDelete() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        OrderShopActivity orders = orders(main, R.id.ll_comments_yes).get();
        ListView reviewed = (ListView) orders.findViewById(R.id.list_comments_yes);
        waitFor("reviewed orders", () -> reviewed.getChildCount() == 1);
        View row = reviewed.getChildAt(0);
        assertEquals("20231122080000003", textOf(row, R.id.tv_send_number));
        // The goods of each order are a nested list inside the order's row.
        assertEquals("土鸡蛋 30枚", textOf(((ListView) row.findViewById(R.id.list_item_comment)).getChildAt(0), R.id.tv_collection_title));

        // The second screen is opened before the delete, so it still holds the order and only its
        // refresh can remove it.
        ListView again = (ListView) orders(main, R.id.ll_comments_yes).get().findViewById(R.id.list_comments_yes);
        waitFor("the order on a second screen", () -> again.getChildCount() == 1);

        click(row, R.id.tv_dele_order);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        // The first screen drops the row without a refresh once the delete succeeds.
        assertEquals(0, reviewed.getAdapter().getCount());
        refresh((View) again.getParent());
        assertEquals(0, again.getAdapter().getCount());
    }
}
