/*
 * On any broadcast it receives, schedules two repeating wake-up alarms that start LockService and
 * ScreenLightService every minute from now. It then creates a Handler that can launch a ten-second
 * BLE scan. The scanner it uses is created lazily and kept on the receiver instance. The Handler
 * reference is static and is replaced on every broadcast.
 */
package drarozo.foi.com.drarozo.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dh.zenrolio.imp.ZenroLioPubImp;
import com.dh.zenrolio.object.LEDevice;
import com.dh.zenrolio.pub.ZenroLioPub;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import drarozo.foi.com.drarozo.application.MyApplication;
import drarozo.foi.com.drarozo.service.LockService;
import drarozo.foi.com.drarozo.service.ScreenLightService;

public class MyBlutToothReceiver extends BroadcastReceiver {
    public static String TAG= "MyService";
    public static Thread td;
    public static List<LEDevice> devicelist = new ArrayList<LEDevice>();
    private final int MST_WHAT_START_SCAN_DEVICE = 1;
    public static Handler scanHandler;
    private ZenroLioPubImp zenroLioPub;

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar cal = Calendar.getInstance();

        Intent i = new Intent(context,LockService.class);

        // Request code 0 with the same Intent yields the same PendingIntent on each broadcast, and
        // setRepeating cancels any alarm already set for it, so repeated broadcasts replace the
        // alarm instead of stacking.
        PendingIntent pi=PendingIntent.getService(context, 0, i, 0);

        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), Long.parseLong("60000"), pi); // 开始轮巡


        Intent lightIntent = new Intent(context,ScreenLightService.class);

        PendingIntent lightPendingIntent=PendingIntent.getService(context, 0, lightIntent, 0);

        AlarmManager lightAlarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        lightAlarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), Long.parseLong("60000"), lightPendingIntent); // 开始轮巡

        initHandler();
    }

    private void initHandler() {
        // No Looper is passed, so the handler binds to the thread running onReceive, which is the
        // main thread.
        scanHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MST_WHAT_START_SCAN_DEVICE:
                        Log.e(TAG, "isScanIbeacon:通知扫描10秒");
                        // The scanner is created only on the first scan request handled for this
                        // receiver instance.
                        if (zenroLioPub == null) {
                            zenroLioPub = ZenroLioPub.bleLockInit(MyApplication.getInstance());
                        }
                        zenroLioPub.scanDevice(10 * 1000);
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
