/*
 * Exercises the flea market against the test server. The first test checks a first page of 20
 * posted items and the next page, delete icons only on the logged-in user's own items, a reused
 * row dropping an old picture, the detail and full-screen picture viewers, and deletion. The
 * second test checks publishing: refused forms, a failed upload and a successful one, and the
 * detail's picture timer ending with the activity. The third checks that a user of another village
 * sees no houses or items and may not publish. A @Before hook resets FleaActivity's static
 * isReflash, because static state outlives each test's fresh app.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.view.PullToRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flea market: the list, an item's detail and pictures, deleting one's own item, publishing an item. */
public class FleaTest extends AppTest {

    /** Each test starts the app afresh; this flag of the list lives as long as the app's process. */
    @Before
    public void newProcess() {
        // A static field keeps its value across tests in one JVM, so a value left by an earlier
        // test would otherwise carry into this one.
        FleaActivity.isReflash = 0;
    }

    @Test
    public void listPagesShowsPicturesAndOnlyTheOwnerDeletes() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        // Twenty posted items fill the first page exactly, so the seeded items such as the bicycle
        // appear only once the next page is loaded.
        for (int i = 0; i < 20; i++) {
            post("flea/publish_flea", "title", "旧书" + i, "price", "5", "linkman", "王小明", "phone", "13800000001",
                    "flea_img", "[]", "describe", "");
        }
        click(main, R.id.rl_home_flea);
        FleaActivity flea = next(main, FleaActivity.class);
        final ListView list = (ListView) flea.findViewById(R.id.lv_flea);
        waitFor("a page of items", () -> list.getAdapter().getCount() == 20);
        // Scrolls to the last row first so that the upward pull below happens at the list's end.
        list.setSelection(19);
        waitFor("the list's end", () -> list.getLastVisiblePosition() == 19);
        failLoadingMore(flea.findViewById(R.id.refresh_view));
        // A negative distance pulls up, and the wait that follows still expects the next page's
        // items after the failing load-more arranged just above.
        pull(flea.findViewById(R.id.refresh_view), -400);
        waitFor("the next page", () -> rowTexts(list, R.id.tv_title).contains("九成新自行车"));

        // One item belongs to another user and one to the logged-in user; only the second gets a
        // visible delete icon.
        int others = rowTexts(list, R.id.tv_title).indexOf("儿童绘本一套"), mine = rowTexts(list, R.id.tv_title).indexOf("九成新自行车");
        assertEquals(View.INVISIBLE, row(list, others).findViewById(R.id.iv_delete).getVisibility());
        View row = row(list, mine);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_delete).getVisibility());
        // A price of 200 is shown with a yuan sign and two decimals.
        assertEquals("￥200.00", textOf(row, R.id.tv_price));
        // a row shown again for an item without pictures keeps none of the last item's
        View reused = row(list, mine);
        final ImageView picture = (ImageView) reused.findViewById(R.id.iv_flea);
        // The bicycle's own picture must first replace the no_pic placeholder, or the reset
        // checked below could not be told apart from it.
        waitFor("the item's picture", () -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.mipmap.no_pic);
        // Passing the row as convertView rebinds it as the ListView would when recycling it, here
        // for an item posted with an empty picture list, which must show no_pic again.
        list.getAdapter().getView(rowTexts(list, R.id.tv_title).indexOf("旧书0"), reused, list);
        assertEquals(R.mipmap.no_pic, shadowOf(picture.getDrawable()).getCreatedFromResId());

        list.performItemClick(row, mine, mine);
        FleaDetailsActivity detail = next(flea, FleaDetailsActivity.class);
        assertEquals("九成新自行车", textOf(detail, R.id.title));
        assertEquals("描述：骑了半年", textOf(detail, R.id.describe));
        assertEquals("13800000001", textOf(detail, R.id.tv_phone));
        final ViewPager pictures = (ViewPager) detail.findViewById(R.id.vp_image_pager);
        // The detail's pager builds its page only after the item has loaded, so the test polls for
        // its single child.
        waitFor("the picture", () -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        ImageActivity image = next(detail, ImageActivity.class);
        assertEquals(Arrays.asList("http://203.0.113.40/wuye/uploads/flea1.png"), image.getIntent().getStringArrayListExtra("data"));
        // The image viewer's content view is itself a ViewPager, the first child of
        // android.R.id.content.
        final ViewPager gallery = (ViewPager) ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);
        waitFor("the picture from the server", () -> gallery.getChildCount() == 1 && ((ImageView) gallery.getChildAt(0)).getDrawable() != null);
        detail.onBackPressed();

        // Deleting asks for confirmation first; the positive button confirms it.
        row.findViewById(R.id.iv_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertFalse(rowTexts(list, R.id.tv_title).contains("九成新自行车"));
        list.setSelection(0);
        waitFor("the list's top", () -> list.getFirstVisiblePosition() == 0);
        // After deleting, a pull down at the top reloads the first page, and neither it nor the
        // next page may bring the deleted item back.
        pull(flea.findViewById(R.id.refresh_view), 400);
        waitFor("the refreshed first page", () -> list.getAdapter().getCount() == 20 && rowTexts(list, R.id.tv_title).contains("旧书19"));
        list.setSelection(19);
        waitFor("the list's end", () -> list.getLastVisiblePosition() == 19);
        pull(flea.findViewById(R.id.refresh_view), -400);
        waitFor("the next page", () -> rowTexts(list, R.id.tv_title).contains("儿童绘本一套"));
        assertFalse(rowTexts(list, R.id.tv_title).contains("九成新自行车"));
    }

    @Test
    public void publishedItemShowsInTheList() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.rl_home_flea);
        ActivityController<FleaActivity> flea = nextController(main, FleaActivity.class);
        final AdapterView<?> list = rows(flea.get(), R.id.lv_flea);
        // Called directly to load past the first page before publishing; the resume below must
        // still put the new item in row 0.
        flea.get().onLoadMore((PullToRefreshLayout) flea.get().findViewById(R.id.refresh_view)); // at the list's end
        click(flea.get(), R.id.ll_right);
        PublishActivity publish = next(flea.get(), PublishActivity.class);
        click(publish, R.id.publish_submit);
        // The toast is read at once, without waiting: an incomplete form is refused before any
        // request is made.
        assertEquals("请填写完整信息或选择图片", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.publish_title)).setText("婴儿推车");
        ((EditText) publish.findViewById(R.id.publish_price)).setText("120.5");
        ((EditText) publish.findViewById(R.id.publish_contact)).setText("王小明");
        ((EditText) publish.findViewById(R.id.publish_phone)).setText("1380000");
        // Two pictures, which the detail later shows in turn.
        pickPhoto(publish, R.id.add_image);
        pickPhoto(publish, R.id.add_image);
        click(publish, R.id.publish_submit);
        // A seven-digit phone number fails the phone check even though every other field is filled
        // in.
        assertEquals("请填写正确的电话号码", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.publish_phone)).setText("13800000001");
        server.setDown(true); // an upload the server does not answer ends the wait
        click(publish, R.id.publish_submit);
        // The progress dialog closing marks the end of the failed attempt.
        waitFor("the failed upload", () -> !ShadowDialog.getLatestDialog().isShowing());
        server.setDown(false);
        click(publish, R.id.publish_submit);
        waitForToast("发布成功");
        assertTrue(publish.isFinishing());

        // Pausing and resuming the list, as a return from the publish screen would, brings the new
        // item in.
        flea.pause().resume();
        waitFor("the new item", () -> rowTexts(list, R.id.tv_title).get(0).equals("婴儿推车"));
        View row = row(list, 0);
        // 120.5 is shown as ￥120.50, and an empty description as 无描述.
        assertEquals("￥120.50", textOf(row, R.id.tv_price));
        assertEquals("无描述", textOf(row, R.id.tv_content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_delete).getVisibility());

        // its two pictures take turns until its detail closes
        long timers = timerThreads();
        // Counts java.util.Timer threads, which are named Timer-N by default, so the one timer the
        // detail starts shows as a count one higher.
        clickRow(list, 0);
        ActivityController<FleaDetailsActivity> detail = nextController(flea.get(), FleaDetailsActivity.class);
        assertEquals(timers + 1, timerThreads());
        // Destroying the detail must cancel its timer; its thread ends a little later, hence the
        // polling wait.
        detail.pause().stop().destroy();
        waitFor("the pictures' timer to end", () -> timerThreads() == timers);
    }

    private static long timerThreads() {
        // Thread.getAllStackTraces lists only live threads, so a finished timer thread drops out
        // of the count.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void aVisitorOfAnotherVillageSeesNoneOfItsHousesOrItemsAndMayNotPublishItems() throws Exception {
        // This user is of another village, which has none of the seeded houses or items.
        MainActivity main = logIn("13800000002", "123456");
        click(main, R.id.rl_home_rental);
        HouseRentalActivity houses = next(main, HouseRentalActivity.class);
        waitForToast("没有找到相关房源");
        assertEquals(0, ((ListView) houses.findViewById(R.id.lv_house)).getAdapter().getCount());

        click(main, R.id.rl_home_flea);
        FleaActivity flea = next(main, FleaActivity.class);
        // The item list has finished loading once its progress dialog has closed.
        waitFor("the items", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) flea.findViewById(R.id.lv_flea)).getAdapter().getCount());
        click(flea, R.id.ll_right);
        // The toast is read at once: a visitor is refused before the publish screen opens.
        assertEquals("游客无此权限", ShadowToast.getTextOfLatestToast());
    }
}
