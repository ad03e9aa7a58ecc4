package drarozo.foi.com.drarozo.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.MainActivity;
import drarozo.foi.com.drarozo.activity.OrderShopActivity;
import drarozo.foi.com.drarozo.activity.RewardActivity;
import drarozo.foi.com.drarozo.activity.ShopDetailsActivity;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;

/** The cart tab: rows with prices, ticks, quantities, totals, deleting a row and checking out. */
public class CardFragmentTest extends AppTest {

    /** The goods' details screen, opened as the goods lists open it. */
    public static ShopDetailsActivity details(String goodsId, String activeType) throws Exception {
        ShopDetailsActivity details = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent().putExtra("id", goodsId).putExtra("active_type", activeType)).setup().get();
        waitFor("goods details", () -> textOf(details, R.id.tv_price).length() > 0);
        return details;
    }

    public static void addToCart(String goodsId, String activeType) throws Exception {
        ShadowToast.reset();
        click(details(goodsId, activeType), R.id.rl_add_card);
        waitForToast("已加入购物车");
    }

    /** Opens "my orders" from a row of the Mine tab; the controller brings the screen back to the front. */
    public static ActivityController<OrderShopActivity> orders(MainActivity main, int row) throws Exception {
        click(main, R.id.rl_foot_mine);
        click(main, row);
        return nextController(main, OrderShopActivity.class);
    }

    public static ListView cart(OrderShopActivity orders, int rows) throws Exception {
        ListView list = (ListView) orders.findViewById(R.id.list_card);
        waitFor(rows + " cart rows", () -> list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    @Test
    public void cartTicksCountsDeletesAndChecksOut() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        addToCart("1", "0");
        addToCart("2", "2");
        addToCart("2", "0");
        OrderShopActivity orders = orders(main, R.id.ll_card).get();
        ListView list = cart(orders, 3);
        assertEquals(Arrays.asList("红富士苹果 5斤装", "东北大米 10kg", "东北大米 10kg"), rowTexts(list, R.id.tv_collection_title));
        assertEquals(Arrays.asList("25.90", "45.00", "52.00"), rowTexts(list, R.id.tv_collection_price));
        assertEquals("(活动中)", textOf(list.getChildAt(1), R.id.tv_active_status));
        click(orders, R.id.tv_pay);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        // the owner pays no delivery fee: the total is price x quantity of the ticked rows
        click(list.getChildAt(0), R.id.cb_select);
        click(list.getChildAt(0), R.id.tv_number_add);
        click(list.getChildAt(0), R.id.tv_number_add);
        click(list.getChildAt(0), R.id.tv_number_del);
        assertEquals("2", textOf(list.getChildAt(0), R.id.tv_order_number));
        assertEquals("51.80", textOf(orders, R.id.tv_total_money));
        click(list.getChildAt(1), R.id.cb_select);
        click(list.getChildAt(2), R.id.cb_select);
        assertEquals("148.80", textOf(orders, R.id.tv_total_money));

        // deleting a ticked row takes it off the total, and out of the cart on the server
        click(list.getChildAt(2), R.id.tv_del_card);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        cart(orders, 2);
        assertEquals("96.80", textOf(orders, R.id.tv_total_money));
        assertEquals(Arrays.asList("25.90", "45.00"), rowTexts(cart(orders(main, R.id.ll_card).get(), 2), R.id.tv_collection_price));

        // the pay sheet gets the ticked rows with their quantities now
        click(orders, R.id.tv_pay);
        RewardActivity pay = next(orders, RewardActivity.class);
        assertEquals(3, pay.getIntent().getIntExtra("type", 0));
        assertEquals("96.80", textOf(pay, R.id.et_money));
        assertEquals("[{\"goods_id\":\"1\",\"active_id\":\"0\",\"active_type\":\"0\",\"number\":\"2\"},"
                + "{\"goods_id\":\"2\",\"active_id\":\"1\",\"active_type\":\"2\",\"number\":\"1\"}]",
                new Gson().toJson(pay.getIntent().getSerializableExtra("payShop")).replaceAll("\"id\":\"\\d+\",", ""));
    }

    @Test
    public void aFailedDeleteKeepsTheTotalAndAnEndedActivitysRowItsTitle() throws Exception {
        MainActivity main = logIn("13800000003", "123456");
        addToCart("1", "0");
        addToCart("4", "2");
        server.endActivity("4");
        OrderShopActivity orders = orders(main, R.id.ll_card).get();
        ListView list = cart(orders, 2);
        assertEquals("该活动已过期", textOf(list.getChildAt(1), R.id.tv_collection_price));
        click(list.getChildAt(0), R.id.cb_select);
        assertEquals("25.90", textOf(orders, R.id.tv_total_money));

        // the session has ended on the server: the row stays, ticked and counted
        String token = SharedPreferencesUtil.getTOken(orders);
        SharedPreferencesUtil.saveSingleStr(orders, "Token", "token", "ended");
        click(list.getChildAt(0), R.id.tv_del_card);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("操作失败");
        assertEquals("25.90", textOf(orders, R.id.tv_total_money));

        // deleted once the session is back: the ended activity's row takes the first row's view, with its own title
        SharedPreferencesUtil.saveSingleStr(orders, "Token", "token", token);
        click(list.getChildAt(0), R.id.tv_del_card);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        cart(orders, 1);
        assertEquals("调和油 5L 0.00", textOf(list.getChildAt(0), R.id.tv_collection_title) + " " + textOf(orders, R.id.tv_total_money));
    }
}
