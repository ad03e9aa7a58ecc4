/*
 * Follows a cold start: the launcher intent opens WelcomeActivity, its start button leads to
 * LoginActivity, and logging in reaches MainActivity with the home tab, village and notice banner.
 * startAndLogIn prints what each screen shows and returns the main screen. The first test also
 * switches the bottom tabs, where a tab counts as shown when its fragment is present and not
 * hidden. It then checks that the next start passes through the login screen to the main screen
 * without input. The last test checks that login refuses empty fields at once and a wrong password
 * after the server's answer.
 */
package drarozo.foi.com.drarozo.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.fragment.HomeFragment;
import drarozo.foi.com.drarozo.fragment.MineFragment;
import drarozo.foi.com.drarozo.fragment.ScanFragment;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The start: guide pages, login, the main screen with its home tab, and the next start. */
public class StartTest extends AppTest {

    /** Starts the app as the launcher does, logs the seed resident in and prints what the first screens show. */
    static MainActivity startAndLogIn(String phone, String password) throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Built with the launcher's own intent, so the app starts as it would from the home
        // screen.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ViewPager pages = (ViewPager) welcome.findViewById(R.id.vp_view);
        System.out.println("guide: " + pages.getAdapter().getCount() + " pages");
        // Jumps to page index 2 without animation.
        pages.setCurrentItem(2, false);
        // Called by hand so that whatever the activity does on reaching that page happens before
        // the start button is clicked.
        welcome.onPageScrolled(2, 0, 0);
        click(welcome, R.id.welcome_start);
        LoginActivity login = next(welcome, LoginActivity.class);
        System.out.println("login screen: " + textOf(login, R.id.login_btn_));
        MainActivity main = logInOn(login, phone, password);
        AdapterView<?> picks = rows(main, R.id.home_gv_list);
        final ViewPager banner = (ViewPager) main.findViewById(R.id.vp_image_pager);
        // The banner gets its adapter only after the notices load, so this waits for at least one
        // page before counting.
        waitFor("notice banner", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getAdapter() != null && banner.getAdapter().getCount() > 0;
            }
        });
        System.out.println("main screen: " + textOf(main, R.id.tv_head_title)
                + ", village " + textOf(main, R.id.tv_village)
                + ", " + banner.getAdapter().getCount() + " notices, " + picks.getAdapter().getCount() + " picks today");
        return main;
    }

    @Test
    public void firstStartLogsInAndShowsTheHomeTab() throws Exception {
        MainActivity main = startAndLogIn("13800000001", "123456");
        // The stored password must not equal the typed one.
        assertNotEquals("123456", SharedPreferencesUtil.readSingleStr(main, "Password", "password")); // no password kept
        assertEquals("首页", textOf(main, R.id.tv_head_title));
        assertEquals("阳光花园", textOf(main, R.id.tv_village));
        // After login, the home fragment fills the container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof HomeFragment);

        click(main, R.id.rl_foot_scan);
        assertEquals("扫一扫", textOf(main, R.id.tv_head_title));
        assertTrue(shown(main, ScanFragment.class));
        click(main, R.id.rl_foot_mine);
        assertEquals("我的", textOf(main, R.id.tv_head_title));
        assertTrue(shown(main, MineFragment.class));
        click(main, R.id.rl_foot_home);
        // Tab switches are checked with shown, which looks for a fragment of the type that is not
        // hidden.
        assertTrue(shown(main, HomeFragment.class));

        // the next start asks for nothing: the launcher screen goes through the login screen to the main screen
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        LoginActivity login = next(again, LoginActivity.class);
        // The next start reaches the main screen through the login screen without any input.
        next(login, MainActivity.class);
    }

    private static boolean shown(MainActivity main, Class<?> type) {
        // Any fragment of the type that is not hidden counts, however many the manager holds.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnEmptyField() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_btn_);
        // Empty fields are refused at once, without a request.
        assertEquals("账号或者密码账号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("654321");
        click(login, R.id.login_btn_);
        waitFor("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until a toast other than the empty-field one appears, which is the
                // server's answer.
                return ShadowToast.getLatestToast() != null && !"账号或者密码账号不能为空".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("密码"));
        // A refused login starts no screen and leaves the login button visible.
        assertTrue(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity() == null);
        assertTrue(login.findViewById(R.id.login_btn_).getVisibility() == View.VISIBLE);
    }
}
