/*
 * Walks the review flow from the orders screen's "to review" tab. The first test reviews the one
 * seeded order with stars, text and a picture, then checks that the order moves to the reviewed
 * tab and the comment shows on the goods' details. The second test creates its own order through
 * the server API, makes the first submission fail by swapping the saved token, then submits again.
 * At its end it reviews the remaining goods and deletes the order, so the seeded orders are all
 * the first test sees. The first test keeps the ActivityController so the orders screen can be
 * paused while the review screen is on top and resumed afterwards.
 */
package drarozo.foi.com.drarozo.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.OrderShopActivity;
import drarozo.foi.com.drarozo.activity.PublishEvalustionActivity;
import drarozo.foi.com.drarozo.activity.MainActivity;
import drarozo.foi.com.drarozo.activity.ShopDetailsActivity;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

import static drarozo.foi.com.drarozo.fragment.CardFragmentTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "to review" tab and publishing a review: stars, text and a picture. */
public class CommentsNoFragmentTest extends AppTest {

    @Test
    public void aReviewMovesTheOrderToReviewedAndShowsAmongTheGoodsComments() throws Exception {
        // The shared orders helper opens the orders screen through the given row of the Mine tab.
        ActivityController<OrderShopActivity> screen = orders(logIn("13800000001", "123456"), R.id.ll_comments_no);
        OrderShopActivity orders = screen.get();
        ListView toReview = (ListView) orders.findViewById(R.id.list_comments_no);
        waitFor("orders to review", () -> toReview.getChildCount() == 1);
        // The seeded order's number and total as the row shows them.
        assertEquals("20231121080000002 ￥35.90", textOf(toReview.getChildAt(0), R.id.tv_send_number) + " "
                + textOf(toReview.getChildAt(0), R.id.tv_total_money));

        click(toReview.getChildAt(0), R.id.tv_go_comments);
        PublishEvalustionActivity review = next(orders, PublishEvalustionActivity.class);
        // Paused as it would be under the review screen, so resuming it later plays the return
        // from that screen.
        screen.pause();
        assertEquals("抽纸 24包 ￥35.90", textOf(review, R.id.tv_name) + " " + textOf(review, R.id.tv_price));
        ((RatingBar) review.findViewById(R.id.rb_service_star)).setRating(4);
        ((EditText) review.findViewById(R.id.et_publish)).setText("纸很软，好用");
        pickPhoto(review, R.id.add_image);
        // The picked photo is one grid entry on the review form.
        assertEquals(1, ((GridView) review.findViewById(R.id.gv_photo)).getAdapter().getCount());
        click(review, R.id.tv_do_comments);
        waitForToast("评价成功");
        // A method reference serves as the Callable that waitFor checks.
        waitFor("the review screen to close", review::isFinishing);

        screen.resume();
        // The order leaves the "to review" list once the screen is resumed.
        waitFor("the order to leave", () -> toReview.getAdapter().getCount() == 0);
        click(orders, R.id.tv_yes_comments);
        ListView reviewed = (ListView) orders.findViewById(R.id.list_comments_yes);
        // Two reviewed orders: the seed's one that was already reviewed and this one, which is at
        // index 1.
        waitFor("reviewed orders", () -> reviewed.getChildCount() == 2);
        assertEquals("20231121080000002", textOf(reviewed.getChildAt(1), R.id.tv_send_number));
        ListView goods = (ListView) reviewed.getChildAt(1).findViewById(R.id.list_item_comment);
        // Tapping the goods inside a reviewed order opens that goods' details.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        ShopDetailsActivity details = next(orders, ShopDetailsActivity.class);
        ListView comments = (ListView) details.findViewById(R.id.comment_list_view);
        waitFor("the goods' comments", () -> comments.getChildCount() == 1);
        assertEquals("纸很软，好用", textOf(comments.getChildAt(0), R.id.tv_comment_content));
        // The picture is sent with the comment and shows as one grid entry under it.
        assertEquals(1, ((GridView) comments.getChildAt(0).findViewById(R.id.grid_view_comment)).getAdapter().getCount());
    }

    @Test
    public void aSecondTryAfterAFailedOneReviewsOnlyTheGoodsOnScreen() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        // an order with the same rice twice, at its price and in its promotion, received
        JsonObject order = JsonParser.parseString(post("goods/pay", "address_id", "1", "pay_way", "0", "parameter",
                "[{\"goods_id\":\"2\",\"active_id\":\"0\",\"active_type\":\"0\",\"number\":\"1\"},"
                + "{\"goods_id\":\"2\",\"active_id\":\"1\",\"active_type\":\"2\",\"number\":\"1\"}]")).getAsJsonObject().getAsJsonObject("data");
        // The id is what the server calls take, while ordernum is what the list shows, so both are
        // kept.
        String id = order.get("id").getAsString(), number = order.get("ordernum").getAsString();
        // Marks the order as received, which puts it into the "to review" tab.
        post("goods/send_success", "id", id);
        OrderShopActivity orders = orders(main, R.id.ll_comments_no).get();
        ListView toReview = (ListView) orders.findViewById(R.id.list_comments_no);
        // The tab also lists seeded orders, so the row is found by its number, not by its
        // position.
        waitFor("the order to review", () -> rowTexts(toReview, R.id.tv_send_number).contains(number));
        click(row(toReview, rowTexts(toReview, R.id.tv_send_number).indexOf(number)), R.id.tv_go_comments);
        PublishEvalustionActivity review = next(orders, PublishEvalustionActivity.class);
        ((EditText) review.findViewById(R.id.et_publish)).setText("米很香");

        // the session has ended on the server; once it is back, the second try reviews the rice on screen alone
        String token = SharedPreferencesUtil.getTOken(review);
        // Replaces the saved token with a value the server rejects, so the first submission fails
        // with the "login expired" toast.
        SharedPreferencesUtil.saveSingleStr(review, "Token", "token", "ended");
        click(review, R.id.tv_do_comments);
        waitForToast("登录已失效，请重新登录");
        // Restores the real token before the second submission.
        SharedPreferencesUtil.saveSingleStr(review, "Token", "token", token);
        click(review, R.id.tv_do_comments);
        waitForToast("评价成功");
        refresh((View) toReview.getParent());
        // The order stays in the tab because one of its rice lines is still unreviewed.
        assertTrue(rowTexts(toReview, R.id.tv_send_number).contains(number));

        // the other rice reviewed and the order deleted, as the other case expects the seed's orders alone
        post("goods/comment", "parameter", "{\"order_id\":\"" + id + "\",\"goods\":[{\"goods_id\":2}]}");
        // Deleting the order leaves the server as the first test expects it.
        post("personal/del_order", "id", id);
    }
}
