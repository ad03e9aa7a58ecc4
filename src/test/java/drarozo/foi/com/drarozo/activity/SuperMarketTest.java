/*
 * Drives the supermarket screens under Robolectric after logging in as a seeded resident. It
 * checks what the home, category, search, promotion and flash-sale lists show, and which id and
 * active_type extras each list passes to the details screen. The static helpers cart, call and
 * openSuperMarket each take the current activity and return the next screen or its texts, so tests
 * chain them: log in, open the market from the main screen, then move on to list and details
 * screens. Every expected string, count and id comes from the test backend's seed, so changing the
 * seed means changing these asserts.
 */
package drarozo.foi.com.drarozo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The supermarket: its home, the category lists, search, promotions, flash sales and adding to the cart from lists. */
public class SuperMarketTest extends AppTest {

    /** The cart as its screen lists it: name, price and number of each row. */
    static List<String> cart(Activity from) throws Exception {
        // The cart is the OrderShopActivity started from the given screen. Each row becomes one
        // string built from four views in the order name, activity status, price and number, which
        // is why a promoted row has its status between name and price. Judging by the expected
        // rows, an empty status adds nothing to the string.
        OrderShopActivity cart = next(from, OrderShopActivity.class);
        return rowTexts(rows(cart, R.id.list_card), R.id.tv_collection_title, R.id.tv_active_status, R.id.tv_collection_price, R.id.tv_order_number);
    }

    /** Taps the call row: the first tap asks for the permission to call, the next one (granted) calls. */
    static String call(Activity screen, int row) {
        click(screen, row);
        // Robolectric does not grant CALL_PHONE at first, so the first tap can only record a
        // permission request, and checking the first requested permission proves the row asked for
        // CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Drops anything queued by the first tap, so the activity read after the grant can only be
        // the one the second tap started.
        shadowOf(screen).clearNextStartedActivities();
        // Granting on the application's shadow makes the second tap find the permission already
        // held, so it calls straight away.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(screen, row);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Returns the tel: URI of the call intent, so a caller can compare the dialled number with
        // the one shown on screen.
        return call.getDataString();
    }

    static SuperMarket openSuperMarket(MainActivity main) throws Exception {
        // The main screen's supermarket icon starts the market, and next fetches it as the
        // activity started from main.
        click(main, R.id.iv_supermarket);
        return next(main, SuperMarket.class);
    }

    @Test
    public void showsAdvertsCategoriesAndPicksAndOpensThem() throws Exception {
        SuperMarket market = openSuperMarket(logIn("13800000001", "123456"));
        AdapterView<?> cates = rows(market, R.id.gv_cate);
        // Three seeded categories in grid order. Index 1 is the one opened further down.
        assertEquals(Arrays.asList("水果生鲜", "粮油副食", "日用百货"), rowTexts(cates, R.id.tv_cate));
        assertEquals(2, ((ViewPager) market.findViewById(R.id.vp_image_pager)).getAdapter().getCount()); // the adverts
        // One indicator dot per advert, so the dot count matches the pager's two pages.
        assertEquals(2, ((LinearLayout) market.findViewById(R.id.ll_circle02)).getChildCount());
        assertEquals("02788880001", textOf(market, R.id.tv_phone));
        // The dialled URI is tel: followed by the shown number, so both come from the same value.
        assertEquals("tel:02788880001", call(market, R.id.rl_phone));

        final AdapterView<?> picks = rows(market, R.id.home_gv_list);
        // The first page holds ten picks. The seed has one more, so one footer load must bring the
        // count to 11, and a second load finds nothing and only shows the "no more goods" toast.
        assertEquals(10, picks.getAdapter().getCount());
        assertEquals("红富士苹果 5斤装 ￥25.90 非会员价￥29.90", rowTexts(picks, R.id.tv_name, R.id.tv_price_activity, R.id.tv_price).get(0));
        assertEquals("东北大米 10kg ￥45.00 非会员价￥59.00", rowTexts(picks, R.id.tv_name, R.id.tv_price_activity, R.id.tv_price).get(1));
        // The footer callback is called directly with a null layout, skipping the pull gesture.
        market.onFooterRefresh(null);
        // The extra page arrives asynchronously, so the count is awaited rather than read at once.
        waitFor("more picks", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picks.getAdapter().getCount() == 11;
            }
        });
        market.onFooterRefresh(null);
        waitForToast("暂无更多商品");

        // The expected extras are id 2 and active_type 2, so a pick opens details with its
        // promotion type rather than a plain one.
        clickRow(picks, 1); // the rice keeps its promotion
        ShopDetailsActivity details = next(market, ShopDetailsActivity.class);
        assertEquals("2 2", details.getIntent().getStringExtra("id") + " " + details.getIntent().getStringExtra("active_type"));

        clickRow(cates, 1);
        CategoryListActivity category = next(market, CategoryListActivity.class);
        // The category screen's title is the name of the tapped category cell.
        assertEquals("粮油副食", textOf(category, R.id.tv_head_title));
        AdapterView<?> goods = rows(category, R.id.gv_list);
        // Category rows show a review count where the picks show the member price, so the view ids
        // differ from the picks'.
        assertEquals(Arrays.asList("东北大米 10kg 0人已评价 ￥45.00", "调和油 5L 0人已评价 ￥55.00"), rowTexts(goods, R.id.tv_name, R.id.tv_sale_num, R.id.tv_price_activity));
        clickRow(goods, 0);
        details = next(category, ShopDetailsActivity.class);
        // Opening the rice from its category gives the same id and active_type as opening it from
        // the picks.
        assertEquals("2 2", details.getIntent().getStringExtra("id") + " " + details.getIntent().getStringExtra("active_type"));
    }

    @Test
    public void searchFindsGoodsByNameOrShowsTheEmptyMessage() throws Exception {
        SuperMarket market = openSuperMarket(logIn("13800000001", "123456"));
        click(market, R.id.tv_search);
        final SearchActivity search = next(market, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("装");
        // The search screen's button shares the id tv_search with the market's search entry. The
        // query matches the three goods whose names contain it, listed with their purchase counts.
        click(search, R.id.tv_search);
        assertEquals(Arrays.asList("红富士苹果 5斤装 120人已购买", "香皂 4块装 75人已购买", "毛巾 2条装 47人已购买"),
                rowTexts(rows(search, R.id.search_list), R.id.tv_name, R.id.tv_sale_num));

        ((EditText) search.findViewById(R.id.et_search)).setText("香蕉"); // sold in the other village only
        click(search, R.id.tv_search);
        final TextView empty = (TextView) search.findViewById(R.id.tv_no_shop);
        // The empty message appears only after the search response, so its visibility is awaited.
        waitFor("the empty message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("没有找到相关商品", empty.getText().toString());
        // With no results the list is hidden, so only the message shows.
        assertEquals(View.GONE, search.findViewById(R.id.search_list).getVisibility());
    }

    @Test
    public void promotionsAndFlashSalesListTheirGoodsToTheLastPage() throws Exception {
        SuperMarket market = openSuperMarket(logIn("13800000001", "123456"));
        click(market, R.id.rl_cu_xiao);
        CuXiaoShopActivity promotions = next(market, CuXiaoShopActivity.class);
        AdapterView<?> list = rows(promotions, R.id.list_view_shop);
        // Each row is read as title, activity price, member price, total and sold, and kept so it
        // can be compared after the reloads.
        List<String> shown = rowTexts(list, R.id.tv_title, R.id.tv_price_activity, R.id.tv_price, R.id.tv_total, R.id.tv_sheng_yu);
        assertEquals(Arrays.asList("东北大米 10kg ￥45.00 非会员价￥59.00 总共：50 已售出：12",
                "调和油 5L ￥55.00 非会员价￥69.90 总共：20 已售出：4"), shown);
        PullToRefreshLayout pull = (PullToRefreshLayout) promotions.findViewById(R.id.refresh_view);
        // A refresh followed by a load-more with only two seeded promotions. The compare after the
        // sleep requires that neither duplicates nor drops rows.
        promotions.onRefresh(pull);
        promotions.onLoadMore(pull);
        // A fixed pause, not a wait, because nothing visible changes when the reload leaves the
        // list as it was.
        Thread.sleep(500);
        assertEquals(shown, rowTexts(rows(promotions, R.id.list_view_shop), R.id.tv_title, R.id.tv_price_activity, R.id.tv_price, R.id.tv_total, R.id.tv_sheng_yu));
        // The row's own btn_shop button opens details, here for the second promotion with id 4 and
        // active_type 2.
        row(list, 1).findViewById(R.id.btn_shop).performClick();
        ShopDetailsActivity details = next(promotions, ShopDetailsActivity.class);
        assertEquals("4 2", details.getIntent().getStringExtra("id") + " " + details.getIntent().getStringExtra("active_type"));

        // The market activity still exists behind the promotion screen, so its flash-sale entry
        // can be clicked directly.
        click(market, R.id.rl_xianshi);
        XianShiShopActivity sales = next(market, XianShiShopActivity.class);
        list = rows(sales, R.id.list_view);
        shown = rowTexts(list, R.id.tv_title, R.id.tv_price_activity, R.id.tv_price, R.id.tv_total, R.id.tv_sheng_yu);
        assertEquals(Arrays.asList("土鸡蛋 30枚 ￥15.00 非会员价￥25.00 总共：30 已售出：10"), shown);
        String left = rowTexts(list, R.id.countdownview_ykf).get(0);
        // The countdown either still shows its full starting value or has already ticked into the
        // last day, depending on when the check runs.
        assertTrue(left, left.startsWith("1天23:") || left.equals("2天00:00:00")); // the seed's sale ends in 48 hours
        // With one seeded flash sale, a further page must add nothing to the list.
        sales.onLoadMore((PullToRefreshLayout) sales.findViewById(R.id.refresh_view));
        Thread.sleep(500);
        assertEquals(shown, rowTexts(rows(sales, R.id.list_view), R.id.tv_title, R.id.tv_price_activity, R.id.tv_price, R.id.tv_total, R.id.tv_sheng_yu));
        row(list, 0).findViewById(R.id.btn_shop).performClick();
        details = next(sales, ShopDetailsActivity.class);
        // Flash-sale goods open details with active_type 3, unlike promotions' 2.
        assertEquals("3 3", details.getIntent().getStringExtra("id") + " " + details.getIntent().getStringExtra("active_type"));
    }

    @Test
    public void addingFromTheListsPutsTheGoodsInTheCart() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        // Adds from the main screen's home picks through the row's cart icon, not through a
        // details screen.
        addToCart(row(rows(main, R.id.home_gv_list), 0), R.id.iv_shop_card); // today's pick: the apples

        SuperMarket market = openSuperMarket(main);
        // Category index 1 again, whose first row is the promoted rice.
        clickRow(rows(market, R.id.gv_cate), 1);
        CategoryListActivity category = next(market, CategoryListActivity.class);
        addToCart(row(rows(category, R.id.gv_list), 0), R.id.iv_shop_card); // the rice, on promotion

        click(main, R.id.rl_foot_mine);
        click(main, R.id.ll_mine_collection);
        CollectionActivity favourites = next(main, CollectionActivity.class);
        // Favourites rows use a different view id for their cart button.
        addToCart(row(rows(favourites, R.id.lv_collection_shop), 1), R.id.iv_collection_collection); // the tissues

        click(main, R.id.ll_card);
        // The three additions appear in the order they were added, and only the promoted rice
        // carries the activity status.
        assertEquals(Arrays.asList("红富士苹果 5斤装 25.90 1", "东北大米 10kg (活动中) 45.00 1", "抽纸 24包 35.90 1"), cart(main));
    }

    private static void addToCart(View row, int button) throws Exception {
        // Clears the toasts recorded so far. Every add shows the same text, so without this reset
        // a later wait could be met by an earlier add's toast before this click's request has
        // finished.
        ShadowToast.reset();
        row.findViewById(button).performClick();
        waitForToast("已加入购物车");
    }
}
