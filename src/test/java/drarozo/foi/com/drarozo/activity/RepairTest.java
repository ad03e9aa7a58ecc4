/*
 * Drives the repair screens through the AppTest helpers: openRepairs taps the home tile, and open
 * finds a list row by its title and state text, clicks it and waits until the detail shows that
 * title. Each test goes from one screen to the next with next, fills views, clicks, and then waits
 * on toasts or list contents, because results arrive asynchronously. The tests find repairs by
 * their titles and states, so a step that cancels, pays or rates a repair changes the row text
 * that later lookups must use. opened empties the queue of started activities to prove that a
 * screen was never launched.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;

import org.junit.Test;

import java.util.ArrayList;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Repairs: a new one with its picture, the list, a repair's detail, cancelling, paying the bill and rating the worker. */
public class RepairTest extends AppTest {

    /** Opens the repair with that row (title and state) from the list of the repairs screen. */
    private static RepairOrderActivity open(RepairActivity repairs, AdapterView<?> list, String row) throws Exception {
        // Rows are matched as title and state joined by one space, the form every caller passes,
        // for example "楼道灯不亮 已接单". indexOf gives -1 when nothing matches, and the assert then
        // fails with the row text as its message.
        int i = rowTexts(list, R.id.tv_title, R.id.tv_state).indexOf(row);
        assertTrue(row, i >= 0);
        // With a null view, the index serves as both the position and the id of the clicked row.
        list.performItemClick(null, i, i);
        RepairOrderActivity order = next(repairs, RepairOrderActivity.class);
        // The detail loads after the click, so this polls until the row string starts with the
        // shown title plus a space. For "楼道灯不亮 已接单" the title must be exactly "楼道灯不亮", not a
        // longer title that merely begins with it.
        waitFor("repair detail", () -> row.startsWith(textOf(order, R.id.tv_title) + " "));
        return order;
    }

    /** Whether the screen has started one of that type (it may also have asked for permissions). */
    private static boolean opened(Activity activity, Class<?> type) {
        // Each call pops one recorded intent and gives null once none are left, so the loop reads
        // every started screen. Intents with no component, or with another class, are skipped
        // rather than ending the search.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    private static RepairActivity openRepairs(MainActivity main) throws Exception {
        click(main, R.id.rl_home_repair);
        return next(main, RepairActivity.class);
    }

    @Test
    public void aNewRepairGoesUpWithItsPictureAndShowsInTheList() throws Exception {
        // Logs in as the first resident, who owns the repairs used below.
        RepairActivity repairs = openRepairs(logIn("13800000001", "123456"));
        click(repairs, R.id.ll_right);
        RepairAddActivity add = next(repairs, RepairAddActivity.class);
        Spinner types = (Spinner) add.findViewById(R.id.opinion_spinner);
        waitFor("repair types", () -> types.getAdapter() != null);
        // The type spinner must hold three entries with the door and window type at index 1;
        // setSelection with false picks it without animation.
        assertEquals(3, types.getAdapter().getCount());
        assertEquals("门窗维修", types.getAdapter().getItem(1).toString());
        types.setSelection(1, false);
        ((EditText) add.findViewById(R.id.et_title)).setText("卧室窗户关不上");
        ((EditText) add.findViewById(R.id.et_roomnum)).setText("3-2-301");
        ((EditText) add.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) add.findViewById(R.id.et_describle)).setText("窗户把手坏了");
        // Submitting with no picture must be refused with the toast asking for at least one image.
        // Only after pickPhoto attaches a picture does the second submit go through.
        click(add, R.id.btn_add_submit);
        waitForToast("请选择图片，至少上传一张图片");
        pickPhoto(add, R.id.add_image);
        click(add, R.id.btn_add_submit);
        back(repairs, add);

        AdapterView<?> list = rows(repairs, R.id.lv_repair);
        // The new repair must come first in the list, in the not-yet-accepted state.
        waitFor("the new repair listed", () -> rowTexts(list, R.id.tv_title, R.id.tv_state).get(0).equals("卧室窗户关不上 未接单"));
        RepairOrderActivity order = open(repairs, list, "卧室窗户关不上 未接单");
        assertEquals("描述：窗户把手坏了", textOf(order, R.id.tv_describe));
        // The image cycle view's first child is the ViewPager, which holds one page per uploaded
        // picture.
        ViewPager pictures = (ViewPager) ((ViewGroup) order.findViewById(R.id.imagecycleview)).getChildAt(0);
        waitFor("its picture", () -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        // Tapping the picture opens ImageActivity, which receives the picture URLs in the "data"
        // string list extra.
        ArrayList<String> urls = next(order, ImageActivity.class).getIntent().getStringArrayListExtra("data");
        // There must be exactly one URL, and it must be an uploads path whose file name is "u",
        // digits and ".png".
        assertTrue(urls.toString(), urls.size() == 1 && urls.get(0).matches("http://203\\.0\\.113\\.1/wuye/uploads/u\\d+\\.png"));
    }

    @Test
    public void cancellingAnAcceptedRepairTakesItOffTheList() throws Exception {
        RepairActivity repairs = openRepairs(logIn("13800000001", "123456"));
        AdapterView<?> list = rows(repairs, R.id.lv_repair);
        RepairOrderActivity order = open(repairs, list, "楼道灯不亮 已接单");
        // An accepted repair shows the worker's name and phone, and its action button offers
        // cancelling.
        assertEquals("李师傅 13900000002", textOf(order, R.id.tv_repair_name) + " " + textOf(order, R.id.tv_repair_phone));
        assertEquals("取消订单", textOf(order, R.id.btn_submit));
        click(order, R.id.btn_submit);
        waitForToast("已取消报修");
        back(repairs, order);
        // Requiring a non-empty adapter keeps a list that is empty while it reloads from passing
        // the "not contained" check by accident.
        waitFor("the list without it", () -> list.getAdapter().getCount() > 0 && !rowTexts(list, R.id.tv_title).contains("楼道灯不亮"));
    }

    @Test
    public void payingTheBillByBalanceThenRatingTheWorker() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        RepairActivity repairs = openRepairs(main);
        AdapterView<?> list = rows(repairs, R.id.lv_repair);
        RepairOrderActivity order = open(repairs, list, "厨房水龙头漏水 待付款");
        // The bill has one part row, with its name, unit price 18.00 and quantity 1.
        assertEquals("[水龙头阀芯 ￥18.00 X1]", rowTexts((ListView) order.findViewById(R.id.list_view), R.id.tv_goods_name, R.id.tv_goods_price, R.id.tv_goods_number).toString());
        // Labour 50.00 plus the 18.00 part gives the 68.00 total.
        assertEquals("50.00元 68.00元", textOf(order, R.id.tv_repair_money) + " " + textOf(order, R.id.tv_total_money));
        assertEquals("付款", textOf(order, R.id.btn_submit));
        click(order, R.id.btn_submit);
        RewardActivity pay = next(order, RewardActivity.class);
        // The pay sheet opens pre-filled with the bill total.
        assertEquals("68.00", textOf(pay, R.id.et_money));
        // rl_yue chooses payment from the balance before tv_reward_pay pays.
        click(pay, R.id.rl_yue);
        click(pay, R.id.tv_reward_pay);
        waitForToast("支付成功");
        back(order, pay);
        // Once paid, the same button turns into submitting an evaluation.
        waitFor("the paid state", () -> textOf(order, R.id.btn_submit).equals("提交评价"));

        ((RatingBar) order.findViewById(R.id.rb_star)).setRating(4);
        ((EditText) order.findViewById(R.id.et_evalustion)).setText("修得又快又好");
        // This submits a rating of 4 stars and the text typed above.
        click(order, R.id.btn_submit);
        waitForToast("评价成功");
        back(repairs, order);
        // After rating, the list row's state changes to rated.
        waitFor("the rated state", () -> rowTexts(list, R.id.tv_title, R.id.tv_state).contains("厨房水龙头漏水 已评价"));
        RepairOrderActivity rated = open(repairs, list, "厨房水龙头漏水 已评价");
        assertEquals("修得又快又好", textOf(rated, R.id.et_evalustion));
        // A rated repair is read-only: the text field is disabled, the stars keep 4, and the
        // action button is gone.
        assertFalse(rated.findViewById(R.id.et_evalustion).isEnabled());
        assertEquals(4f, ((RatingBar) rated.findViewById(R.id.rb_star)).getRating(), 0f);
        assertEquals(View.GONE, rated.findViewById(R.id.btn_submit).getVisibility());
        // 432.00 is 500.00 less the 68.00 bill.
        assertEquals("￥432.00", balance(main));
    }

    @Test
    public void homeTabRefusesRepairsToAVisitorAndToAResidentWithoutAVillage() throws Exception {
        // The second account is a visitor and the third a resident with no village, and each is
        // refused with its own toast.
        MainActivity visitor = logIn("13800000002", "123456");
        click(visitor, R.id.rl_home_repair);
        waitForToast("游客无此权限");
        // Only a started RepairActivity counts, because a permission request may also be queued.
        assertFalse(opened(visitor, RepairActivity.class));
        MainActivity noVillage = logIn("13800000003", "123456");
        click(noVillage, R.id.rl_home_repair);
        waitForToast("请选择小区");
        assertFalse(opened(noVillage, RepairActivity.class));
    }
}
