/*
 * Walks through ShopDetailsActivity as reached from the supermarket grid and from promotions,
 * checking its text, pictures, information rows, comments, favourite icon, cart, call and buy-now.
 * shown polls until the name is filled, because details load asynchronously, and picture
 * identifies an icon by the resource it was created from. The market, call and cart helpers come
 * from SuperMarketTest. A final part logs in as the visitor to check how the two prices swap
 * roles.
 */
package drarozo.foi.com.drarozo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;

import static drarozo.foi.com.drarozo.activity.SuperMarketTest.call;
import static drarozo.foi.com.drarozo.activity.SuperMarketTest.cart;
import static drarozo.foi.com.drarozo.activity.SuperMarketTest.openSuperMarket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods' details: pictures, prices, information rows, comments, the cart, favourites and buying now. */
public class ShopDetailsActivityTest extends AppTest {

    /**
     * Polls until the name text is non-empty and then returns the same activity, so calls can be
     * chained.
     */
    private static ShopDetailsActivity shown(ShopDetailsActivity details) throws Exception {
        final TextView name = (TextView) details.findViewById(R.id.tv_name);
        waitFor("the details", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.getText().length() > 0;
            }
        });
        return details;
    }

    private static int picture(ShopDetailsActivity details, int id) {
        // Compares icons by the resource id their drawable was created from, here the favourite
        // mipmaps.
        return shadowOf(((ImageView) details.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheGoodsAndItsCommentsAndTakesItToCartFavouritesAndOrder() throws Exception {
        SuperMarket market = openSuperMarket(logIn("13800000001", "123456"));
        clickRow(rows(market, R.id.home_gv_list), 0);
        ShopDetailsActivity apples = shown(next(market, ShopDetailsActivity.class));
        // The fields are joined with "|": name, description, price, non-member price, sold count,
        // remaining stock and grade.
        assertEquals("红富士苹果 5斤装|描述：产地直发，脆甜多汁|25.90|非会员价￥29.90|120|100|3分", textOf(apples, R.id.tv_name) + "|"
                + textOf(apples, R.id.tv_describe) + "|" + textOf(apples, R.id.tv_price) + "|" + textOf(apples, R.id.tv_vip_price) + "|"
                + textOf(apples, R.id.tv_buy_number) + "|" + textOf(apples, R.id.tv_shengyu) + "|" + textOf(apples, R.id.tv_sale_grade));
        ViewPager pictures = (ViewPager) ((ViewGroup) apples.findViewById(R.id.imagecycleview)).getChildAt(0);
        // One banner page and one picture in the image list.
        assertEquals(1, pictures.getAdapter().getCount());
        assertEquals(1, ((AdapterView<?>) apples.findViewById(R.id.lv_image)).getAdapter().getCount());
        assertEquals(Arrays.asList("产地 山东烟台", "重量 2.5kg"), rowTexts((AdapterView<?>) apples.findViewById(R.id.list_info), R.id.tv_info_key, R.id.tv_info_value));
        AdapterView<?> comments = rows(apples, R.id.comment_list_view);
        assertEquals(Collections.singletonList("小李 很新鲜，下次还买"), rowTexts(comments, R.id.tv_user_name, R.id.tv_comment_content));
        assertTrue(comments.getLayoutParams().height > 0); // as high as its rows inside the ScrollView
        // Tapping the first picture of the first comment shows the full-screen viewer with one
        // page.
        clickRow((AdapterView<?>) row(comments, 0).findViewById(R.id.grid_view_comment), 0);
        assertEquals(View.VISIBLE, apples.findViewById(R.id.framelayout).getVisibility());
        assertEquals(1, ((ViewPager) apples.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(R.mipmap.shoucang_no, picture(apples, R.id.iv_right)); // a favourite already
        click(apples, R.id.ll_right);
        // The already-favourited toast is read without waiting, so it must be shown during the
        // click itself.
        assertEquals("该商品已收藏", ShadowToast.getTextOfLatestToast());
        // The call button must dial the store number shown.
        assertEquals("tel:12345678901", call(apples, R.id.rl_call));

        // the rice on promotion, opened from the promotions
        click(market, R.id.rl_cu_xiao);
        CuXiaoShopActivity promotions = next(market, CuXiaoShopActivity.class);
        row(rows(promotions, R.id.list_view_shop), 0).findViewById(R.id.btn_shop).performClick();
        ShopDetailsActivity rice = shown(next(promotions, ShopDetailsActivity.class));
        assertEquals("45.00 非会员价￥59.00", textOf(rice, R.id.tv_price) + " " + textOf(rice, R.id.tv_vip_price));
        // The rice starts as not favourited; one tap favourites it and switches the icon.
        assertEquals(R.mipmap.shoucang, picture(rice, R.id.iv_right));
        click(rice, R.id.ll_right);
        waitForToast("收藏成功");
        assertEquals(R.mipmap.shoucang_no, picture(rice, R.id.iv_right));
        click(rice, R.id.rl_add_card);
        waitForToast("已加入购物车");
        click(rice, R.id.rl_now_buy);
        ShopOrderActivity order = next(rice, ShopOrderActivity.class);
        assertEquals("东北大米 10kg 45.00", textOf(order, R.id.tv_order_name) + " " + textOf(order, R.id.tv_order_price));
        // The cart then holds only the rice, marked as on promotion, at 45.00 and quantity 1.
        click(rice, R.id.iv_star);
        assertEquals(Collections.singletonList("东北大米 10kg (活动中) 45.00 1"), cart(rice));

        // a visitor pays the price for non-members and sees the members' one struck through
        market = openSuperMarket(logIn("13800000002", "123456"));
        clickRow(rows(market, R.id.home_gv_list), 0);
        ShopDetailsActivity bananas = shown(next(market, ShopDetailsActivity.class));
        // For a visitor the main price is the non-member 12.00, and the second field shows the
        // member price of 10.00.
        assertEquals("12.00 会员价￥10.00", textOf(bananas, R.id.tv_price) + " " + textOf(bananas, R.id.tv_vip_price));
    }
}
