/*
 * Drives the app from login through the Mine tab and Settings to the lock list, with the SDK's
 * locks-in-range property naming two ids, and checks that both are listed and that tapping the
 * second one finishes the list with result code 100 and that lock in the result intent.
 */
package drarozo.foi.com.drarozo.activity;

import android.view.View;
import android.widget.ListView;

import com.dh.zenrolio.object.LEDevice;
import com.dh.zenrolio.pub.ZenroLioPub;

import org.junit.Test;

import java.time.Duration;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings' "refresh bluetooth" row: the locks in range, and picking one. */
public class DeviceListActivityTest extends AppTest {

    @Test
    public void refreshRowListsTheLocksInRangeAndPickingOneClosesTheList() throws Exception {
        // Set before the list is opened; the two comma-separated ids are the two rows the list
        // must show.
        System.setProperty(ZenroLioPub.LOCKS_PROPERTY, "ZL0001A1,ZL0002B2");
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.rl_foot_mine);
        click(main, R.id.ll_set);
        SettingAct setting = next(main, SettingAct.class);
        click(setting, R.id.rl_refresh_bluetooth);
        DeviceListActivity devices = next(setting, DeviceListActivity.class);
        // Runs the main looper's tasks due within the next second, so rows posted with a delay are
        // in the adapter before it is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        ListView list = (ListView) devices.findViewById(R.id.deviceListView);
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 1);
        assertEquals("ZL0002B2", textOf(row, R.id.tv_device_name));

        // Position 1 is the second id, so the result intent must carry that lock.
        shadowOf(list).performItemClick(1);
        assertTrue(devices.isFinishing());
        assertEquals(100, shadowOf(devices).getResultCode());
        assertEquals("ZL0002B2", ((LEDevice) shadowOf(devices).getResultIntent().getSerializableExtra("extra_leDevice_obj")).getDeviceId());
    }
}
