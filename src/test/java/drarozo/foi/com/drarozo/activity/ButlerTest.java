/*
 * Tests the footer's butler button for three users. An owner with a butler gets a private chat
 * with that butler, while an owner without one and a visitor get only a toast. It also checks the
 * chat connection, the user info and the push alias that are set up when the main screen starts.
 */
package drarozo.foi.com.drarozo.activity;

import android.Manifest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The footer's butler button, and RongIM and JPush set up when the main screen starts. */
public class ButlerTest extends AppTest {

    @Test
    public void anOwnerWithAButlerGetsThePrivateChat() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        // The chat user id is the phone number with a ry- prefix. The info provider resolves that
        // id to the resident but returns null for the butler's number.
        waitFor("RongIM connected", () -> "ry-13800000001".equals(RongIM.connectedUserId));
        assertEquals("王小明", RongIM.userInfoProvider.getUserInfo("ry-13800000001").getName());
        assertNull(RongIM.userInfoProvider.getUserInfo("13900000001")); // the butler is not the resident
        assertEquals("1", JPushInterface.alias);

        click(main, R.id.rl_foot_manager);
        // The chat target is the butler's phone number, not the resident's chat id.
        assertEquals("13900000001 管家", RongIM.lastPrivateChatTargetId + " " + RongIM.lastPrivateChatTitle);
    }

    @Test
    public void anOwnerWithoutAButlerAndAVisitorAreTold() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity owner = logIn("13800000003", "123456");
        click(owner, R.id.rl_foot_manager);
        assertEquals("暂未开通管家服务", ShadowToast.getTextOfLatestToast());

        MainActivity visitor = logIn("13800000002", "123456");
        click(visitor, R.id.rl_foot_manager);
        assertEquals("抱歉，游客不能使用此功能", ShadowToast.getTextOfLatestToast());
        // The field is cleared before each test, so null shows that neither click opened a chat.
        assertNull(RongIM.lastPrivateChatTargetId);
    }
}
