package drarozo.foi.com.drarozo.service;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dh.zenrolio.pub.ZenroLioPub;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import drarozo.foi.com.drarozo.AppTest;
import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.activity.MainActivity;
import drarozo.foi.com.drarozo.activity.SettingAct;
import drarozo.foi.com.drarozo.activity.WelcomeActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock's background openers: shake (LockService), screen-on (ScreenLightService), and how the app starts them. */
public class DoorServicesTest extends AppTest {

    @Before
    public void residentsLockInRange() {
        System.setProperty(ZenroLioPub.LOCKS_PROPERTY, "ZL0001A1");
    }

    /** Turns a switch of Settings (Mine tab, "设置") over as the user does. */
    private static void switchOver(MainActivity main, int toggle) throws Exception {
        click(main, R.id.rl_foot_mine);
        click(main, R.id.ll_set);
        click(next(main, SettingAct.class), toggle);
    }

    /** Moves the clock on by 12 s in steps, giving the services' matching threads time to post. */
    private static void passTwelveSeconds() throws Exception {
        // 60 steps of 200 ms make the 12 s. The 10 ms real sleep per step lets threads outside the
        // looper run, and the next step then runs what they posted.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
    }

    private static void assertOpenedTheResidentsLock() {
        assertEquals(1, ZenroLioPub.OPENS.size());
        assertArrayEquals(new String[]{"ZL0001A1", "112233"}, ZenroLioPub.OPENS.get(0));
        assertEquals("打开门禁：ZL0001A1", ShadowToast.getTextOfLatestToast());
    }

    private static void shake(LockService service, float z) throws Exception {
        SensorManager sensors = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
        // A single accelerometer reading of (0, 0, z) is sent to every listener on the manager,
        // the service among them.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{0, 0, z}).build());
        passTwelveSeconds();
    }

    private static LockService lockService() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor must be added before the service is created, or getDefaultSensor finds no
        // accelerometer for it to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // startCommand(0, 1) delivers onStartCommand with no flags and start id 1, as a first
        // start would.
        return Robolectric.buildService(LockService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void shakeOpensTheResidentsLockWithTheSettingOn() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        switchOver(main, R.id.move_id);
        LockService service = lockService();
        // 9.8 is about resting gravity along z, so it must not count as a shake, while 15 below
        // does.
        shake(service, 9.8f);
        assertTrue(ZenroLioPub.OPENS.isEmpty());
        shake(service, 15);
        assertOpenedTheResidentsLock();
    }

    @Test
    public void shakeDoesNothingWithTheSettingOff() throws Exception {
        logIn("13800000001", "123456");
        // With the setting left off, even a reading of 20, above the 15 that opened the lock,
        // opens nothing.
        shake(lockService(), 20);
        assertTrue(ZenroLioPub.OPENS.isEmpty());
    }

    @Test
    public void screenOnOpensTheResidentsLockOnlyWithTheSettingOn() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // The service is built from the intent the app itself started at login.
        Robolectric.buildService(ScreenLightService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The broadcast reaches the receiver the service registered on create. With the setting
        // off, nothing is opened.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        passTwelveSeconds();
        assertTrue(ZenroLioPub.OPENS.isEmpty());

        switchOver(main, R.id.light_id);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        passTwelveSeconds();
        assertOpenedTheResidentsLock();
    }

    @Test
    public void theServicesLetGoOfScreenAndSensorWhenDestroyed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent screenOn = new Intent(Intent.ACTION_SCREEN_ON);
        ServiceController<ScreenLightService> screen = Robolectric.buildService(ScreenLightService.class).create().startCommand(0, 1);
        // A second start must not add a second receiver, so exactly one is counted for screen-on.
        screen.startCommand(0, 2); // started again, as the minute's alarm does
        assertEquals(1, shadowOf(app).getReceiversForIntent(screenOn).size());
        screen.destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(screenOn).isEmpty());

        LockService lock = lockService();
        // onDestroy is called directly on the instance, with no controller. The service must then
        // be gone from the sensor manager's listeners.
        lock.onDestroy();
        assertFalse(shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).hasListener(lock));
    }

    @Test
    public void theAppStartsAndSchedulesBothServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs the launch screen through create, start and resume. The first service it
        // starts must be LockService.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        logIn("13800000001", "123456");
        // The next started service after LockService, once logged in, must be ScreenLightService.
        assertEquals(ScreenLightService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Set<String> scheduled = new TreeSet<String>();
        // Every scheduled alarm must repeat every 60000 ms and start a service. The set of targets
        // must equal exactly the two services, so an extra target fails while a duplicate alarm
        // for one service still passes.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(60000, alarm.interval);
            assertTrue(shadowOf(alarm.operation).isServiceIntent());
            scheduled.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertEquals(new TreeSet<String>(Arrays.asList(LockService.class.getName(), ScreenLightService.class.getName())), scheduled);
    }
}
