/*
 * Exercises the house lists for rent and for sale against the test server: paging past 20 posted
 * houses, price and address filters that start again from the first page and are kept by a
 * refresh, a failed filter that empties the list, a house's detail with its pictures and call
 * button, and publishing a house. Both tabs are fragments added to fl_house, reached by index. The
 * rent tab's filters are ready only once their first choice is relabelled, so tests wait for that
 * before filtering. Publishing first checks that no house is sent while the house types failed to
 * load.
 */
package drarozo.foi.com.drarozo.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Houses to rent or sell: the lists with their filters and paging, a house's detail, publishing a house. */
public class HouseTest extends AppTest {

    private static HouseRentalActivity openHouses() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.rl_home_rental);
        return next(main, HouseRentalActivity.class);
    }

    /** The rent list (the first fragment) or the sale list (added second). */
    private static View tab(HouseRentalActivity houses, int index) {
        // The activity adds both list fragments to fl_house, so their root views are its children
        // in the order they were added.
        return ((ViewGroup) houses.findViewById(R.id.fl_house)).getChildAt(index);
    }

    /** Waits for the rent tab's filters: their first choices are relabelled once they are shown. */
    private static void waitForRentFilters(View tab) throws Exception {
        final Spinner use = (Spinner) tab.findViewById(R.id.spinner_use);
        waitFor("filters", () -> use.getSelectedView() != null && "用途".equals(((TextView) use.getSelectedView()).getText().toString()));
    }

    /** Fills in a house to rent with a picture, as a user would. */
    private static void fillIn(HousePublishActivity publish) {
        // Renting is chosen first; it sets the price unit, checked later as /月.
        click(publish, R.id.rb_rent);
        ((EditText) publish.findViewById(R.id.publish_title)).setText("朝南一室出租");
        ((EditText) publish.findViewById(R.id.publish_price)).setText("2500");
        ((EditText) publish.findViewById(R.id.publish_address)).setText("阳光花园9栋");
        ((EditText) publish.findViewById(R.id.publish_description)).setText("采光好");
        ((EditText) publish.findViewById(R.id.publish_contact)).setText("王小明");
        ((EditText) publish.findViewById(R.id.publish_phone)).setText("13800000001");
        pickPhoto(publish, R.id.add_image);
    }

    @Test
    public void listsFilterRefreshAndPage() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        // Twenty rentals fill the first page and push the seeded ones to the next; their price of
        // 300 keeps them out of the brackets filtered below.
        for (int i = 0; i < 20; i++) {
            post("housenews/publish_housenews", "type", "0", "title", "车位出租" + i, "price", "300", "rent_id", "1",
                    "position_id", "2", "housetype_id", "1", "houseuse_id", "1", "name", "王小明", "phone", "13800000001",
                    "address", "地下车库", "describe", "", "house_img", "[]");
        }
        click(main, R.id.rl_home_rental);
        HouseRentalActivity houses = next(main, HouseRentalActivity.class);
        final View rentTab = tab(houses, 0);
        final ListView rent = (ListView) rentTab.findViewById(R.id.lv_house);
        waitFor("a page of rentals", () -> rent.getAdapter().getCount() == 20);
        // The seeded rental is not on the first page, since the twenty new ones come first.
        assertFalse(rowTexts(rent, R.id.tv_house_title).contains("两室一厅精装出租"));
        waitForRentFilters(rentTab);
        rent.setSelection(19);
        waitFor("the list's end", () -> rent.getLastVisiblePosition() == 19);
        failLoadingMore(rentTab.findViewById(R.id.refresh_view));
        // A negative distance pulls up at the list's end; the seeded rental must still arrive
        // after the failing load-more arranged just above.
        pull(rentTab.findViewById(R.id.refresh_view), -400);
        waitFor("the next page", () -> rowTexts(rent, R.id.tv_house_title).contains("两室一厅精装出租"));

        // a filter starts again from the first page; a refresh keeps it
        ((Spinner) rentTab.findViewById(R.id.spinner_house_price)).setSelection(3, false);
        // Index 3 of the price spinner is the 1000-2000元 bracket named in the wait; only the
        // seeded rental falls in it, shown with the monthly unit.
        waitFor("rentals of 1000-2000元", () -> rent.getAdapter().getCount() == 1);
        assertEquals("两室一厅精装出租", rowTexts(rent, R.id.tv_house_title).get(0));
        assertEquals("元/月", rowTexts(rent, R.id.tv_unit).get(0));
        // A refresh reloads with the chosen filter kept, so the count stays at 1.
        refresh(rentTab.findViewById(R.id.refresh_view));
        assertEquals(1, rent.getAdapter().getCount());
        ((Spinner) rentTab.findViewById(R.id.spinner_address)).setSelection(2, false);
        // An address filter that no rental matches empties the list and reports it with a toast.
        waitForToast("没有找到相关房源");
        assertEquals(0, rent.getAdapter().getCount());

        // the sale list has price brackets of its own
        click(houses, R.id.house_sale_btn);
        final View saleTab = tab(houses, 1);
        final ListView sale = (ListView) saleTab.findViewById(R.id.lv_house);
        waitFor("houses for sale", () -> sale.getAdapter() != null && sale.getAdapter().getCount() == 2
                && ((Spinner) saleTab.findViewById(R.id.spinner_use)).getSelectedView() != null);
        ((Spinner) saleTab.findViewById(R.id.spinner_house_price)).setSelection(2, false);
        // Index 2 of the sale tab's price spinner is 20-30万, a bracket the rent list does not
        // have; its unit is 万.
        waitFor("houses of 20-30万", () -> sale.getAdapter().getCount() == 1);
        assertEquals("一室一厅小户型", rowTexts(sale, R.id.tv_house_title).get(0));
        assertEquals("万", rowTexts(sale, R.id.tv_unit).get(0));
    }

    @Test
    public void aFailedLoadOfHousesForSaleLosesNoPageAndNoRow() throws Exception {
        MainActivity main = logIn("13800000002", "123456"); // of another village, whose houses the other tests do not see
        // The condition i <= 20 posts 21 houses: 20 fill the first page and one is left for the
        // next; only 车位出售0 gets rent_id 9, and it alone survives the filter below.
        for (int i = 0; i <= 20; i++) {
            post("housenews/publish_housenews", "type", "1", "title", "车位出售" + i, "price", "25", "rent_id", i == 0 ? "9" : "8",
                    "position_id", "2", "housetype_id", "1", "houseuse_id", "1", "name", "王小明", "phone", "13800000001",
                    "address", "地下车库", "describe", "", "house_img", "[]");
        }
        click(main, R.id.rl_home_rental);
        HouseRentalActivity houses = next(main, HouseRentalActivity.class);
        click(houses, R.id.house_sale_btn);
        final View saleTab = tab(houses, 1);
        final ListView sale = (ListView) saleTab.findViewById(R.id.lv_house);
        waitFor("a page of houses for sale", () -> sale.getAdapter() != null && sale.getAdapter().getCount() == 20
                && ((Spinner) saleTab.findViewById(R.id.spinner_use)).getSelectedView() != null);
        sale.setSelection(19);
        waitFor("the list's end", () -> sale.getLastVisiblePosition() == 19);
        failLoadingMore(saleTab.findViewById(R.id.refresh_view));
        pull(saleTab.findViewById(R.id.refresh_view), -400);
        // 21 rows: the one house beyond the first page arrives after the failing load-more, and no
        // row is lost or doubled.
        waitFor("the next page", () -> sale.getAdapter().getCount() == 21);

        // a filter whose request fails empties the list; a refresh then brings the filtered houses
        server.setDown(true);
        ((Spinner) saleTab.findViewById(R.id.spinner_house_price)).setSelection(2, false);
        // The failed filter request leaves the list empty and its progress dialog closed.
        waitFor("the failed filter", () -> sale.getAdapter().getCount() == 0 && !ShadowDialog.getLatestDialog().isShowing());
        server.setDown(false);
        // The refresh keeps the filter chosen while the server was down, so only the house that
        // matches it comes back.
        refresh(saleTab.findViewById(R.id.refresh_view));
        assertEquals(Arrays.asList("车位出售0"), rowTexts(sale, R.id.tv_house_title));
    }

    @Test
    public void detailShowsPicturesFactsAndCallsTheButler() throws Exception {
        HouseRentalActivity houses = openHouses();
        click(houses, R.id.house_sale_btn);
        final ListView sale = (ListView) tab(houses, 1).findViewById(R.id.lv_house);
        // This village has two seeded houses for sale.
        waitFor("houses for sale", () -> sale.getAdapter() != null && sale.getAdapter().getCount() == 2);
        int row = rowTexts(sale, R.id.tv_house_title).indexOf("三室两厅急售");
        row(sale, row).findViewById(R.id.ll_house_detail).performClick();
        HouseDetailActivity detail = next(houses, HouseDetailActivity.class);
        final TextView price = (TextView) detail.findViewById(R.id.tv_detail_price);
        // The detail's fields fill in after their request returns; a non-empty price marks them
        // loaded.
        waitFor("the house", () -> price.getText().length() > 0);
        assertEquals("三室两厅急售", textOf(detail, R.id.tv_detail_title));
        assertEquals("地址：阳光花园2栋", textOf(detail, R.id.tv_detail_address));
        assertEquals("南北通透，满五唯一", textOf(detail, R.id.tv_detail_describe));
        // A price of 65 is shown with two decimals and 万 after the 急售 label.
        assertEquals("急售：65.00万", price.getText().toString());

        // The cycling image view holds its ViewPager as its first child.
        final ViewPager pictures = (ViewPager) ((ViewGroup) detail.findViewById(R.id.imagecycleview)).getChildAt(0);
        assertEquals(1, pictures.getAdapter().getCount());
        waitFor("the picture", () -> pictures.getChildCount() == 1);
        // Tapping a picture opens the full-screen framelayout with a pager of its own; the back
        // press then closes that overlay, not the activity.
        pictures.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.framelayout).getVisibility());
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter().getCount());
        detail.onBackPressed();
        assertEquals(View.GONE, detail.findViewById(R.id.framelayout).getVisibility());

        // CALL_PHONE is granted so that the call button starts ACTION_CALL directly, to the number
        // the house lists.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.call_btn);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void publishedHouseShowsInItsListUnderItsPriceBracket() throws Exception {
        HouseRentalActivity houses = openHouses();
        final View rentTab = tab(houses, 0);
        waitForRentFilters(rentTab);
        server.setDown(true); // without the house types no house can be sent
        click(houses, R.id.tv_publish);
        HousePublishActivity publish = next(houses, HousePublishActivity.class);
        // Loading the house types fails, which the toast reports.
        waitForToast("网络异常");
        server.setDown(false);
        fillIn(publish);
        click(publish, R.id.publish_submit);
        // Even completely filled in, the form is refused because no house types were loaded.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // Closed so that a new publish screen loads the types with the server up.
        publish.finish();

        click(houses, R.id.tv_publish);
        publish = next(houses, HousePublishActivity.class);
        final Spinner types = (Spinner) publish.findViewById(R.id.spinner_houseType);
        // The house-type spinner gets its adapter only once the types arrive, and the first type
        // is then preselected.
        waitFor("house types", () -> types.getAdapter() != null);
        assertEquals("一室一厅", types.getSelectedItem().toString());
        click(publish, R.id.publish_submit);
        // An empty form is refused in the same way.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        fillIn(publish);
        assertEquals("/月", textOf(publish, R.id.tv_danwei));
        // The photo grid's adapter has one entry after one picked picture.
        assertEquals(1, ((GridView) publish.findViewById(R.id.gv_photo)).getAdapter().getCount());
        server.setDown(true); // an upload the server does not answer ends the wait
        click(publish, R.id.publish_submit);
        // The failed upload reports 请求失败 and leaves the form open for another submit.
        waitForToast("请求失败");
        server.setDown(false);
        click(publish, R.id.publish_submit);
        waitForToast("发布成功");
        assertTrue(publish.isFinishing());

        final ListView rent = (ListView) rentTab.findViewById(R.id.lv_house);
        // Pulling the rent list down reloads it with the new house.
        pull(rentTab.findViewById(R.id.refresh_view), 400);
        waitFor("the new house", () -> rowTexts(rent, R.id.tv_house_title).contains("朝南一室出租"));
        ((Spinner) rentTab.findViewById(R.id.spinner_house_price)).setSelection(4, false);
        // Index 4 is the 2000-3000元 bracket; the new house at 2500 is the only rental in it.
        waitFor("rentals of 2000-3000元", () -> rent.getAdapter().getCount() == 1);
        assertEquals("朝南一室出租", rowTexts(rent, R.id.tv_house_title).get(0));
    }
}
