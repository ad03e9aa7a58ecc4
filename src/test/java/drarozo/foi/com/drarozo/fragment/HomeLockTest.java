/*
 * Tests the home tab's door button against ZenroLioPub, whose scan result is set through a system
 * property and whose opens are recorded in OPENS. For the resident, only the lock in range that
 * the login allows is opened. A visitor without lock rights gets a message, and an empty scan
 * gives a "no lock found" message after a longer idle.
 */
package drarozo.foi.com.drarozo.fragment;

import com.dh.zenrolio.pub.ZenroLioPub;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's door button: scan, match against the login's ble list, open. */
public class HomeLockTest extends AppTest {

    @Test
    public void doorButtonOpensTheResidentsLockInRange() throws Exception {
        // Two locks in range, only the second of which the test expects to be opened.
        System.setProperty(ZenroLioPub.LOCKS_PROPERTY, "ZL0009Z9,ZL0001A1");
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.rl_home_lock);
        // Idles the main looper so the delayed scan result and the open can run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("打开门禁：ZL0001A1", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ZenroLioPub.OPENS.size());
        // Each recorded open is an array of the lock name and the value that goes with it.
        assertArrayEquals(new String[]{"ZL0001A1", "112233"}, ZenroLioPub.OPENS.get(0));
    }

    @Test
    public void doorButtonOpensNothingWithoutARightOrALockInRange() throws Exception {
        System.setProperty(ZenroLioPub.LOCKS_PROPERTY, "ZL0001A1");
        // A visitor account: a lock is in range but the login grants no rights.
        MainActivity main = logIn("13800000002", "123456");
        click(main, R.id.rl_home_lock);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("用户没有任何门禁权限", ShadowToast.getTextOfLatestToast());

        // With the property cleared the scan finds nothing. The longer idle covers the wait before
        // the app gives up.
        System.clearProperty(ZenroLioPub.LOCKS_PROPERTY);
        click(main, R.id.rl_home_lock);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("未找到任何蓝牙门禁，请再次点击", ShadowToast.getTextOfLatestToast());
        assertTrue(ZenroLioPub.OPENS.isEmpty());
    }
}
