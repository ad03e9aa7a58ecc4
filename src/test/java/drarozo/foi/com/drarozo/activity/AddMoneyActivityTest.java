/*
 * Tests the top-up screen reached from the Mine tab. Submitting checks for an amount first and
 * then for a payment method. A chosen Alipay payment is then cancelled, which leaves both the
 * typed amount and the balance as they were.
 */
package drarozo.foi.com.drarozo.activity;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;

import static org.junit.Assert.assertEquals;

/** Topping up the balance: a recharge order handed to Alipay, which pays nothing. */
public class AddMoneyActivityTest extends AppTest {

    @Test
    public void aTopUpGoesToAlipayAndLeavesTheBalance() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.rl_foot_mine);
        click(main, R.id.ll_mine_add_money);
        AddMoneyActivity topUp = next(main, AddMoneyActivity.class);
        // The empty amount is checked before the payment method, so this toast comes first.
        click(topUp, R.id.btn_submit);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) topUp.findViewById(R.id.et_add_money)).setText("100");
        click(topUp, R.id.btn_submit);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(topUp, R.id.rl_pay);
        click(topUp, R.id.btn_submit);
        waitForToast("支付宝支付不可用，支付已取消");
        assertEquals("100", textOf(topUp, R.id.et_add_money));
        // balance refreshes the Mine tab from the server, so this figure shows that no money was
        // added.
        assertEquals("￥500.00", balance(main));
    }
}
