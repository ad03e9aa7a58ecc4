/*
 * Drives the delivery tab of the orders screen through its UI. One test reads a delivered order's
 * row and its goods, confirms receipt, and then finds the order among those awaiting review. The
 * other test pays for a new order, opens the orders screen twice, and confirms receipt on the
 * second screen. It then refreshes the first screen, which must then be empty. Both tests wait on
 * list counts before reading rows, because the lists fill in after the screen opens.
 */
package drarozo.foi.com.drarozo.fragment;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.MainActivity;
import drarozo.foi.com.drarozo.activity.OrderShopActivity;

import static drarozo.foi.com.drarozo.fragment.CardFragmentTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "in delivery" tab: paid orders, and confirming receipt. */
public class SendFragmentTest extends AppTest {

    @Test
    public void confirmingReceiptMovesTheOrderToReview() throws Exception {
        OrderShopActivity orders = orders(logIn("13800000001", "123456"), R.id.ll_send).get();
        ListView sent = (ListView) orders.findViewById(R.id.list_send);
        // getChildAt(0) below needs the row laid out. A count of exactly 1 also proves this
        // account has a single order in delivery.
        waitFor("orders in delivery", () -> sent.getChildCount() == 1);
        View row = sent.getChildAt(0);
        assertEquals("20231120080000001 25.90 派单人：张小哥 电话：13900000003", textOf(row, R.id.tv_send_number) + " "
                + textOf(row, R.id.tv_total_money) + " " + textOf(row, R.id.tv_name) + " " + textOf(row, R.id.tv_phone));
        View goods = ((ListView) row.findViewById(R.id.list_item_send)).getChildAt(0);
        assertEquals("红富士苹果 5斤装 X1 正在派单", textOf(goods, R.id.tv_collection_title) + " " + textOf(goods, R.id.tv_number)
                + " " + textOf(goods, R.id.tv_state));

        // The receipt button carries the id tv_order_cancel. The toast is awaited before the lists
        // are checked, so the confirmation has been answered.
        click(row, R.id.tv_order_cancel);
        waitForToast("收到订单");
        // The adapter count is the data behind the list, so reaching 0 means the order left the
        // data and is not merely hidden.
        waitFor("the order to leave", () -> sent.getAdapter().getCount() == 0);
        click(orders, R.id.tv_no_comments);
        ListView toReview = (ListView) orders.findViewById(R.id.list_comments_no);
        // Two rows are expected: the order just confirmed, plus one other order this account
        // already had to review.
        waitFor("orders to review", () -> toReview.getChildCount() == 2);
        assertTrue(rowTexts(toReview, R.id.tv_send_number).contains("20231120080000001"));
    }

    @Test
    public void aRefreshAfterTheLastOrderArrivedOnAnotherScreenEmptiesTheList() throws Exception {
        MainActivity main = logIn("13800000002", "123456");
        // Creates a paid order for the second account, so both screens opened below hold exactly
        // this one order in delivery.
        post("goods/pay", "address_id", "3", "pay_way", "0",
                "parameter", "[{\"goods_id\":\"6\",\"active_id\":\"0\",\"active_type\":\"0\",\"number\":\"1\"}]");
        ListView sent = (ListView) orders(main, R.id.ll_send).get().findViewById(R.id.list_send);
        // A second orders screen opens on top of the first, and both load the same single order.
        ListView again = (ListView) orders(main, R.id.ll_send).get().findViewById(R.id.list_send);
        waitFor("the order on both screens", () -> sent.getChildCount() == 1 && again.getChildCount() == 1);
        click(again.getChildAt(0), R.id.tv_order_cancel);
        waitForToast("收到订单");
        // The first screen still shows the order already confirmed on the second. Refreshing it
        // must reload and find nothing, and the count is read straight after, with no wait.
        refresh((View) sent.getParent());
        assertEquals(0, sent.getAdapter().getCount());
    }
}
