/*
 * Covers the village header on the main screen. A visitor opens SelVillageActivity from it and
 * picks the first village, and then the header, the "today's picks" grid and a newly built main
 * screen all show that village. An owner's tap on the same header starts no screen. logInWithInfo
 * grants coarse location before logging in and waits for the stored user info, since the header
 * needs it to tell a visitor from an owner.
 */
package drarozo.foi.com.drarozo.activity;

import android.Manifest;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.bean.jinrituijian.Result;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A visitor picks a village from the main screen's header. */
public class SelVillageTest extends AppTest {

    /** Logs in (location allowed) and waits for my_info, which tells the header whether the user is a visitor. */
    private static MainActivity logInWithInfo(String phone) throws Exception {
        // The permission is granted before logIn, so it is already held when the main screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = logIn(phone, "123456");
        waitFor("my_info", () -> SharedPreferencesUtil.readObject(main, "user", "User") != null);
        return main;
    }

    private static String firstPick(GridView picks) {
        // Gives "" while the grid has no adapter or no items, so waitFor keeps polling instead of
        // failing on getItem.
        return picks.getAdapter() == null || picks.getAdapter().isEmpty() ? "" : ((Result) picks.getAdapter().getItem(0)).getgoods_name();
    }

    @Test
    public void visitorPicksAVillageForHeaderSavedLoginAndTodaysPicks() throws Exception {
        MainActivity main = logInWithInfo("13800000002");
        GridView picks = (GridView) main.findViewById(R.id.home_gv_list);
        // The first pick shows the visitor's current village before the change.
        waitFor("绿城小区's picks", () -> firstPick(picks).equals("香蕉 3斤"));
        click(main, R.id.ll_head_back);
        SelVillageActivity sel = next(main, SelVillageActivity.class);
        GridView villages = (GridView) sel.findViewById(R.id.gd_village);
        waitFor("villages", () -> villages.getChildCount() == 2);
        assertEquals("阳光花园", textOf(villages.getChildAt(0), R.id.tv_village));
        // Picking a village closes the picker at once.
        villages.performItemClick(villages.getChildAt(0), 0, 0);
        assertTrue(sel.isFinishing());
        back(main, sel);

        assertEquals("阳光花园", textOf(main, R.id.tv_village));
        waitFor("阳光花园's picks", () -> firstPick(picks).equals("红富士苹果 5斤装"));
        // A main screen built from scratch still shows the picked village, so the choice outlives
        // the first activity.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("阳光花园", textOf(again, R.id.tv_village));
    }

    @Test
    public void anOwnerCannotChangeVillage() throws Exception {
        MainActivity main = logInWithInfo("13800000001");
        click(main, R.id.ll_head_back);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
