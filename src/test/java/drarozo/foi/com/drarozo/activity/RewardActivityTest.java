/*
 * Exercises RewardActivity, the pay sheet, reached from the cart, from buy-now, from a repair bill
 * and from a staff tip. The cart, orders and details helpers come from CardFragmentTest. The first
 * test pays ticked cart rows, where the sum and the goods bought must follow the quantities chosen
 * on screen. alipayAnswersPaid skips the payment UI: it posts an SDK_PAY_FLAG message with a
 * "resultStatus" map to the activity's private handler and runs it on the main looper. Balances
 * are read through balance(main) or the Mine tab, to show whether a payment reached them.
 */
package drarozo.foi.com.drarozo.activity;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.user_info.UserInfo;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

import static drarozo.foi.com.drarozo.fragment.CardFragmentTest.addToCart;
import static drarozo.foi.com.drarozo.fragment.CardFragmentTest.cart;
import static drarozo.foi.com.drarozo.fragment.CardFragmentTest.details;
import static drarozo.foi.com.drarozo.fragment.CardFragmentTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The pay sheet: Alipay pays nothing, the balance pays at the server's prices, unless it is too small; Alipay's "paid". */
public class RewardActivityTest extends AppTest {

    /** Hands the pay sheet Alipay's answer "paid", as its PayTask thread would; the stand-in PayTask only answers unpaid. */
    private static void alipayAnswersPaid(RewardActivity pay) throws Exception {
        // The handler is private, so it is reached by reflection; renaming the field makes this
        // throw NoSuchFieldException.
        Field handler = RewardActivity.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(pay)).obtainMessage(RewardActivity.SDK_PAY_FLAG, Collections.singletonMap("resultStatus", "9000")).sendToTarget();
        // Idling runs the queued message now, so isFinishing already reflects the handler's
        // reaction when the caller checks it.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void alipayPaysNothingThenTheBalancePaysTheTickedRowsAtTheServersPrices() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        addToCart("2", "0");
        addToCart("1", "0");
        addToCart("2", "2");
        OrderShopActivity orders = orders(main, R.id.ll_card).get();
        ListView list = cart(orders, 3);
        click(list.getChildAt(0), R.id.cb_select);
        click(list.getChildAt(1), R.id.cb_select);
        click(list.getChildAt(2), R.id.cb_select);
        click(list.getChildAt(1), R.id.tv_number_add);
        click(list.getChildAt(0), R.id.cb_select);
        // All three rows are ticked, the second is raised to 2, and the first is unticked. That
        // leaves 2 × 25.90 + 45.00 = 96.80, the apples and rice listed on the success screen.
        assertEquals("96.80", textOf(orders, R.id.tv_total_money));
        click(orders, R.id.tv_pay);
        RewardActivity pay = next(orders, RewardActivity.class);
        click(pay, R.id.rl_pay);
        click(pay, R.id.tv_reward_pay);
        // When Alipay refuses, the sheet stays open; the cart is then read again expecting three
        // rows, so nothing left it.
        waitForToast("支付宝支付不可用，支付已取消");
        assertFalse(pay.isFinishing());
        cart(orders(main, R.id.ll_card).get(), 3);

        click(pay, R.id.rl_yue);
        click(pay, R.id.tv_reward_pay);
        // Paying from the balance goes straight to the success screen with the default delivery
        // details.
        SuccessPayActivity paid = next(pay, SuccessPayActivity.class);
        assertEquals("王小明 13800000001 阳光花园3栋2单元301", textOf(paid, R.id.salePerson) + " " + textOf(paid, R.id.salePhone)
                + " " + textOf(paid, R.id.saleAddress));
        RecyclerView goods = (RecyclerView) paid.findViewById(R.id.recyclerview);
        waitFor("the goods bought", () -> goods.getChildCount() == 2);
        assertEquals("红富士苹果 5斤装 ￥25.90 X2", textOf(goods.getChildAt(0), R.id.tv_collection_title) + " "
                + textOf(goods.getChildAt(0), R.id.tv_collection_price) + " " + textOf(goods.getChildAt(0), R.id.tv_number));
        assertEquals("东北大米 10kg ￥45.00 X1", textOf(goods.getChildAt(1), R.id.tv_collection_title) + " "
                + textOf(goods.getChildAt(1), R.id.tv_collection_price) + " " + textOf(goods.getChildAt(1), R.id.tv_number));

        // 403.20 is 96.80 below 500.00.
        assertEquals("￥403.20", balance(main));
        // Only the unticked 52.00 row is left in the cart.
        assertEquals("52.00", textOf(cart(orders(main, R.id.ll_card).get(), 1).getChildAt(0), R.id.tv_collection_price));
        ListView sent = (ListView) orders(main, R.id.ll_send).get().findViewById(R.id.list_send);
        // Two orders are now in delivery. The first row carries the order number shown on the
        // success screen and still offers cancelling.
        waitFor("orders in delivery", () -> sent.getAdapter() != null && sent.getAdapter().getCount() == 2);
        assertEquals(textOf(paid, R.id.saleOrder), textOf(sent.getChildAt(0), R.id.tv_send_number));
        assertEquals(View.VISIBLE, sent.getChildAt(0).findViewById(R.id.tv_order_cancel).getVisibility());
    }

    @Test
    public void aBalanceTooSmallPaysNothing() throws Exception {
        // The visitor's balance is 20.00, as the last assert confirms.
        MainActivity main = logIn("13800000002", "123456");
        ShopDetailsActivity details = details("6", "0");
        click(details, R.id.rl_now_buy);
        ShopOrderActivity order = next(details, ShopOrderActivity.class);
        waitFor("the default address", () -> textOf(order, R.id.tv_people_address).equals("绿城小区1栋101"));
        click(order, R.id.tv_number_add);
        // Two of the item make 27.00, which is more than the 20.00 balance.
        assertEquals("27.00", textOf(order, R.id.tv_order_total_money));
        click(order, R.id.tv_btn_buy);
        RewardActivity pay = next(order, RewardActivity.class);
        click(pay, R.id.rl_yue);
        click(pay, R.id.tv_reward_pay);
        // The refusal keeps the sheet open and leaves the balance untouched.
        waitForToast("余额不足，请先充值");
        assertFalse(pay.isFinishing());
        assertEquals("￥20.00", balance(main));
    }

    @Test
    public void aRepairBillOrATipPaidByAlipayClosesTheSheetQuietlyAndLeavesTheBalance() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.rl_home_repair);
        RepairActivity repairs = next(main, RepairActivity.class);
        AdapterView<?> list = rows(repairs, R.id.lv_repair);
        // This repeats RepairTest's lookup of the bill row by title and state.
        int i = rowTexts(list, R.id.tv_title, R.id.tv_state).indexOf("厨房水龙头漏水 待付款");
        list.performItemClick(null, i, i);
        RepairOrderActivity order = next(repairs, RepairOrderActivity.class);
        waitFor("the bill", () -> textOf(order, R.id.tv_title).equals("厨房水龙头漏水"));
        click(order, R.id.btn_submit);
        RewardActivity bill = next(order, RewardActivity.class);
        click(bill, R.id.rl_pay);
        // Only Alipay is selected; no pay button is clicked, and the paid answer is posted
        // straight to the handler.
        alipayAnswersPaid(bill);
        assertTrue(bill.isFinishing());
        // A repair bill paid this way must close the sheet without the order error toast.
        assertFalse(ShadowToast.showedToast("订单异常"));

        // Waits until the user info is stored, then keeps its balance string for the comparison at
        // the end.
        waitFor("my_info", () -> SharedPreferencesUtil.readObject(main, "user", "User") != null);
        String balance = ((UserInfo) SharedPreferencesUtil.readObject(main, "user", "User")).getdata().getbalance();
        click(main, R.id.ll_home_employee);
        EmployeeActivity staff = next(main, EmployeeActivity.class);
        // Opens the tip sheet from the first staff member's money button.
        click(row(rows(staff, R.id.gv_view_employee), 0), R.id.rl_employee_money);
        RewardActivity tip = next(staff, RewardActivity.class);
        ((EditText) tip.findViewById(R.id.et_money)).setText("5");
        click(tip, R.id.rl_pay);
        alipayAnswersPaid(tip);
        assertTrue(tip.isFinishing());
        click(main, R.id.rl_foot_mine);
        // After both Alipay payments, the Mine tab still shows the stored balance.
        assertEquals("￥" + balance, textOf(main, R.id.tv_money));
    }
}
