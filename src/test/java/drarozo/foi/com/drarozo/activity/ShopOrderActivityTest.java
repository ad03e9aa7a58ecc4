/*
 * Follows buy-now from the apple details to ShopOrderActivity. Quantity buttons recompute the
 * total, an address picked in AddressActivity replaces the default, and the note and amount are
 * passed to the pay sheet. Results between screens are delivered by hand with receiveResult, first
 * from the address book and then as a failed payment with code 1003. The balance payment then ends
 * on the success screen with the chosen address and quantity.
 */
package drarozo.foi.com.drarozo.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;

import static drarozo.foi.com.drarozo.fragment.CardFragmentTest.details;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Buy now: the order screen opened from the goods details, its address, quantity, note and total, then paying. */
public class ShopOrderActivityTest extends AppTest {

    @Test
    public void buyNowWithAPickedAddressOpensThePaySheet() throws Exception {
        logIn("13800000001", "123456");
        ShopDetailsActivity details = details("1", "0");
        click(details, R.id.rl_now_buy);
        ShopOrderActivity order = next(details, ShopOrderActivity.class);
        waitFor("the default address", () -> textOf(order, R.id.tv_people_address).equals("阳光花园3栋2单元301"));
        // At quantity 1 the total equals the 25.90 unit price.
        assertEquals("红富士苹果 5斤装 25.90 25.90", textOf(order, R.id.tv_order_name) + " " + textOf(order, R.id.tv_order_price)
                + " " + textOf(order, R.id.tv_order_total_money));
        click(order, R.id.tv_number_add);
        click(order, R.id.tv_number_add);
        click(order, R.id.tv_number_del);
        // Two increments and one decrement give 2, and 2 × 25.90 = 51.80.
        assertEquals("2 51.80", textOf(order, R.id.tv_order_number) + " " + textOf(order, R.id.tv_order_total_money));
        ((EditText) order.findViewById(R.id.et_order_message)).setText("放在门口");

        click(order, R.id.iv_select_address);
        AddressActivity book = next(order, AddressActivity.class);
        ListView addresses = (ListView) book.findViewById(R.id.lv_address);
        waitFor("the address book", () -> addresses.getChildCount() == 2);
        // Picks the second address in the book.
        addresses.performItemClick(addresses.getChildAt(1), 1, 1);
        // The picked address is passed back by hand as the book's result, so the order screen can
        // show it.
        shadowOf(order).receiveResult(book.getIntent(), shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("阳光花园物业服务中心", textOf(order, R.id.tv_people_address));

        // a payment that fails on the network comes back as result 1003
        click(order, R.id.tv_btn_buy);
        RewardActivity pay = next(order, RewardActivity.class);
        // The sheet receives type 2 and the typed note as "messages".
        assertEquals("2 放在门口", pay.getIntent().getIntExtra("type", 0) + " " + pay.getIntent().getStringExtra("messages"));
        assertEquals("51.80", textOf(pay, R.id.et_money));
        // Result 1003 with status "fail" must give the payment-failed toast, and the sheet can
        // still pay afterwards.
        shadowOf(order).receiveResult(pay.getIntent(), 1003, new Intent(pay, ShopOrderActivity.class).putExtra("status", "fail"));
        waitForToast("支付失败");

        click(pay, R.id.rl_yue);
        click(pay, R.id.tv_reward_pay);
        SuccessPayActivity paid = next(pay, SuccessPayActivity.class);
        assertEquals("阳光花园物业服务中心", textOf(paid, R.id.saleAddress));
        RecyclerView goods = (RecyclerView) paid.findViewById(R.id.recyclerview);
        waitFor("the goods bought", () -> goods.getChildCount() == 1);
        // The bought item keeps the quantity of 2 chosen on the order screen.
        assertEquals("X2", textOf(goods.getChildAt(0), R.id.tv_number));
    }
}
