/*
 * Walks through the staff screen after logging in: the grid's rows, one person's detail, a like
 * that counts only once within 24 hours, and a tip paid from the balance next to one refused by
 * Alipay. The grid shows the server's updated counts only after it is reloaded, so the reload
 * helper pulls it down and polls until a given row reads as expected. Both tests open the screen
 * from the home page through the shared helper.
 */
package drarozo.foi.com.drarozo.activity;

import android.widget.AdapterView;
import android.widget.EditText;

import org.junit.Test;

import java.util.Arrays;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The village's staff: the list, a detail, likes and tips. */
public class EmployeeTest extends AppTest {

    /** Pulls the list of the staff screen down and waits until it shows the given row. */
    private static void reload(EmployeeActivity staff, AdapterView<?> grid, int row, String shown) throws Exception {
        // A positive distance pulls the list down, which reloads it from the server; the new rows
        // arrive later, hence the polling wait.
        pull(staff.findViewById(R.id.refresh_view), 400);
        // The count is checked first so that get(row) is only reached once the grid has rows
        // again.
        waitFor(shown, () -> grid.getAdapter().getCount() > 0
                && rowTexts(grid, R.id.tv_name, R.id.tv_play_num, R.id.tv_praise).get(row).equals(shown));
    }

    private static EmployeeActivity openStaff(MainActivity main) throws Exception {
        click(main, R.id.ll_home_employee);
        return next(main, EmployeeActivity.class);
    }

    @Test
    public void listsTheStaffShowsOneAndCountsALikeOnce() throws Exception {
        EmployeeActivity staff = openStaff(logIn("13800000001", "123456"));
        AdapterView<?> grid = rows(staff, R.id.gv_view_employee);
        assertEquals(Arrays.asList("王管家 管家 12", "李师傅 维修工 25", "张小哥 配送员 8"),
                rowTexts(grid, R.id.tv_name, R.id.tv_staff, R.id.tv_play_num));
        // The info button inside row 1 opens that person's detail, whose four fields are joined
        // with spaces into one string for a single comparison.
        click(row(grid, 1), R.id.rl_employee_info_btn);
        EmployeeDetailActivity detail = next(staff, EmployeeDetailActivity.class);
        assertEquals("姓名：李师傅 年龄：42 职位：维修工 被25人赞过", textOf(detail, R.id.tv_employee_name) + " " + textOf(detail, R.id.tv_employee_age)
                + " " + textOf(detail, R.id.tv_employee_staff) + " " + textOf(detail, R.id.tv_state_tour));

        click(row(grid, 2), R.id.rl_employee_thumb);
        waitForToast("点赞+1");
        // The like raises the third row's tv_play_num from the 8 asserted above to 9, while its
        // tv_praise stays 0.00.
        reload(staff, grid, 2, "张小哥 9 0.00");
        // A second like for the same person within 24 hours is refused with a toast instead of
        // being counted.
        click(row(grid, 2), R.id.rl_employee_thumb);
        waitForToast("24小时内无法重复点赞");
    }

    @Test
    public void aTipByBalanceRaisesTheRewardAndOneByAlipayIsAnsweredUnpaid() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        // Waits until the login has stored the user's record in shared preferences before the tip
        // starts.
        waitFor("my_info", () -> SharedPreferencesUtil.readObject(main, "user", "User") != null);
        EmployeeActivity staff = openStaff(main);
        AdapterView<?> grid = rows(staff, R.id.gv_view_employee);
        click(row(grid, 0), R.id.rl_employee_money);
        RewardActivity tip = next(staff, RewardActivity.class);
        ((EditText) tip.findViewById(R.id.et_money)).setText("10");
        // rl_yue selects payment from the balance before tv_reward_pay submits.
        click(tip, R.id.rl_yue);
        click(tip, R.id.tv_reward_pay);
        waitForToast("打赏成功");
        assertTrue(tip.isFinishing());

        click(row(grid, 0), R.id.rl_employee_money);
        RewardActivity alipay = next(staff, RewardActivity.class);
        ((EditText) alipay.findViewById(R.id.et_money)).setText("5");
        click(alipay, R.id.rl_pay);
        click(alipay, R.id.tv_reward_pay);
        // The Alipay payment is cancelled, so the tip screen stays open.
        waitForToast("支付宝支付不可用，支付已取消");
        assertFalse(alipay.isFinishing());

        // These totals are read after both attempts, so they reflect the tip of 10 from the
        // balance and not the refused tip of 5.
        reload(staff, grid, 0, "王管家 12 40.00");
        assertEquals("￥490.00", balance(main));
    }
}
