/*
 * Checks the Mine tab's profile texts, that pulling the tab down reloads them from the server,
 * which screen and extras each of its rows starts, and that logout returns to the login screen,
 * where a visitor logs in and sees their own profile. The profile helper joins six text views of
 * the fragment currently in the main screen's frame into one space-separated string.
 */
package drarozo.foi.com.drarozo.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.LoginActivity;
import drarozo.foi.com.drarozo.activity.MainActivity;
import drarozo.foi.com.drarozo.bean.user_info.UserInfo;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: the profile from my_info, pull to refresh, its rows, and logout. */
public class MineFragmentTest extends AppTest {

    /** What the Mine tab (the fragment last shown) says about the resident. */
    private static String profile(MainActivity main) {
        // Reads whichever fragment fills the frame, so callers must switch to the Mine tab first.
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView();
        String shown = "";
        for (int id : new int[]{R.id.tv_name, R.id.tv_identity, R.id.tv_sex, R.id.tv_phone, R.id.tv_money, R.id.tv_integral}) {
            shown += textOf(tab, id) + " ";
        }
        // Trimming drops the trailing space. An empty text view would still leave a double space
        // inside the string.
        return shown.trim();
    }

    @Test
    public void showsTheProfileRefreshesOpensEachRowAndLogsOut() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.rl_foot_mine);
        waitFor("the profile", () -> profile(main).equals("王小明 业主 男 13800000001 ￥500.00 120"));

        // a name saved elsewhere shows once the tab is pulled down
        post("personal/save_info", "username", "王晓明");
        // The name saved through the API shows only after the pull makes the tab reload.
        pull(main.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView(), 400);
        waitFor("the refreshed profile", () -> profile(main).startsWith("王晓明 业主"));

        String opened = "";
        for (int row : new int[]{R.id.ll_mine_add_money, R.id.ll_mine_collection, R.id.ll_address, R.id.ll_set, R.id.ll_opinion,
                R.id.ll_card, R.id.ll_send, R.id.ll_comments_no, R.id.ll_comments_yes}) {
            click(main, row);
            // Taking the next started activity removes it from the queue, so each loop pass sees
            // only the start caused by its own click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The package is stripped from the class name, and the options or fragment extra is
            // appended when present.
            opened += intent.getComponent().getClassName().replaceAll(".*\\.", "")
                    + (intent.hasExtra("options") ? ":" + intent.getIntExtra("options", -1) : "")
                    + (intent.hasExtra("fragment") ? ":" + intent.getStringExtra("fragment") : "") + " ";
        }
        // The address screen gets options 0, and each orders row passes the tab to open as its
        // fragment extra.
        assertEquals("AddMoneyActivity CollectionActivity AddressActivity:0 SettingAct OpinionActivity OrderShopActivity:card "
                + "OrderShopActivity:send OrderShopActivity:nocomments OrderShopActivity:yescomments ", opened);

        click(main, R.id.ll_tuichu);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        // Confirming the dialog finishes the main screen and starts the login screen.
        assertTrue(main.isFinishing());

        // no saved password: the login screen (where every later start leads) stays, and a visitor logs in there
        assertNull(shadowOf(login).getNextStartedActivity());
        MainActivity visitor = logInOn(login, "13800000002", "123456");
        // Waits until the stored profile has the visitor's phone, so the resident's cached profile
        // is not what the tab shows.
        waitFor("the visitor's my_info", () -> ((UserInfo) SharedPreferencesUtil.readObject(visitor, "user", "User"))
                .getdata().getphone().equals("13800000002"));
        click(visitor, R.id.rl_foot_mine);
        waitFor("the visitor's profile", () -> profile(visitor).equals("小李 游客 女 13800000002 ￥20.00 0"));
    }
}
