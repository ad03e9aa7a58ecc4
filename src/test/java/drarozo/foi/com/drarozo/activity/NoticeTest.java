/*
 * Opens the notice list as a user of the first village, checks that it shows that village's two
 * notices newest first, then opens the second notice and compares its title, formatted date, text,
 * picture count and single indicator dot.
 */
package drarozo.foi.com.drarozo.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.utils.TimeToDate;

import static org.junit.Assert.assertEquals;

/** Notices: the village's list and a notice's detail with its pictures. */
public class NoticeTest extends AppTest {

    @Test
    public void listsTheVillagesNoticesNewestFirstAndShowsOneWithItsPictures() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.ll_home_notice);
        NoticeActivity notices = next(main, NoticeActivity.class);
        ListView list = (ListView) notices.findViewById(R.id.lv_notice);
        // The adapter is set only once the notices have arrived.
        waitFor("notices", () -> list.getAdapter() != null);
        assertEquals(Arrays.asList("物业费缴纳提醒", "停水通知"), rowTexts(list, R.id.tv_notice_title)); // not village 2's

        // A null view is enough here: position 1 alone selects the second notice.
        list.performItemClick(null, 1, 1);
        NoticeDetail detail = next(notices, NoticeDetail.class);
        ViewPager pictures = (ViewPager) detail.findViewById(R.id.vp_image_pager);
        waitFor("notice detail", () -> pictures.getAdapter() != null);
        // The expected date is formatted by the app's own TimeToDate.timeToDa, so the check holds
        // whatever format or time zone that method produces.
        assertEquals("停水通知 " + TimeToDate.timeToDa("1700200000"), textOf(detail, R.id.tv_activity_title) + " " + textOf(detail, R.id.tv_activity_date));
        assertEquals("本周六9:00-12:00小区停水检修，请提前储水。", textOf(detail, R.id.tv_notice_content));
        assertEquals(1, pictures.getAdapter().getCount());
        // One picture gives one indicator dot in ll_circle02.
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.ll_circle02)).getChildCount());
    }
}
