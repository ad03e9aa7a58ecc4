/*
 * Runs a background service that, when the screen turns on and the "isLight" flag in the "setting"
 * preferences is true, scans for nearby Bluetooth lock devices. It opens the first device whose ID
 * matches a lock in the saved login response. onStartCommand loads the login data, creates the
 * lock library object and the handler, and registers a receiver for screen events. On screen-on,
 * the receiver rebuilds the library object and its result callback, then posts a delayed scan
 * message. Each scan result is added to a shared, de-duplicated device list on a worker thread,
 * which then posts a match message that the handler uses to open one device and tear the scan
 * down.
 */
package drarozo.foi.com.drarozo.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.dh.zenrolio.imp.ZenroLioPubCallBackBase;
import com.dh.zenrolio.imp.ZenroLioPubImp;
import com.dh.zenrolio.imp.OneKeyInterface;
import com.dh.zenrolio.object.LEDevice;
import com.dh.zenrolio.pub.ZenroLioPub;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import drarozo.foi.com.drarozo.application.MyApplication;
import drarozo.foi.com.drarozo.bean.login.Ble;
import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

public class ScreenLightService extends Service {
    private ZenroLioPubImp zenroLioPub;
    private ZenroLioPubCB zenroLioCallBack;
    private ScreenBroadcastReceiver mScreenReceiver;
    /**
     * Reflected PowerManager.isScreenOn, looked up in onStartCommand. It is static, so every
     * instance shares it, and it stays null if the lookup fails.
     */
    private static Method mReflectScreenState;
    private Handler scanHandler;
    /**
     * Message code that starts a scan. The only other code the handler acts on is the literal 10,
     * which runs device matching.
     */
    private final int MST_WHAT_START_SCAN_DEVICE = 1;
    /**
     * Set from the application on screen-on, then reassigned to each device checked during
     * matching.
     */
    private LEDevice device;
    private String psw;
    private SharedPreferences preferences;
    private MyApplication app;
    /**
     * Parsed login response. Its data's ble list supplies the lock number and password used for
     * matching.
     */
    private LoginRoot loginBean;
    int i = 0;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * If the reflected method is null or the call throws, the exception is swallowed and false is
     * returned, so a failed lookup reads as screen off.
     */
    private static boolean isScreenOn(PowerManager pm) {
        boolean screenState = false;
        try {
            screenState = (Boolean) mReflectScreenState.invoke(pm);
        } catch (Exception e) {

        }
        return screenState;
    }


    private String TAG = "MyService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand: ");
        // The login JSON is read back and parsed on every start, so matching uses the latest
        // stored data.
        String loginRes = SharedPreferencesUtil.readSingleStr(ScreenLightService.this, "loginRes", "loginRes");
        Gson gson = new Gson();
        loginBean = gson.fromJson(loginRes, LoginRoot.class);
        app = (MyApplication) getApplication();
        // Created once here. The screen receiver and the match handler may later replace it or set
        // it to null.
        if (zenroLioPub == null) {
            zenroLioPub = ZenroLioPub.bleLockInit(this);
        }
        // Builds a new handler on each start, replacing the previous one.
        initHandler();
        // Without this, repeated starts would register a second receiver, so the old one is
        // unregistered before a new one is made.
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
        }
        mScreenReceiver = new ScreenBroadcastReceiver();
        try {
            mReflectScreenState = PowerManager.class.getMethod("isScreenOn");
        } catch (Exception nsme) {
            Log.e(TAG, "API < 7," + nsme);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mScreenReceiver, filter);
        // Only logs the screen state at start and does not begin a scan.
        PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (isScreenOn(manager)) {
            Log.e(TAG, "onCreate: 第一次启动亮屏");
        } else {
            Log.e(TAG, "onCreate: 第一次启动黑屏");
        }
        // Asks the system to restart the service after it is killed and to redeliver the last
        // intent.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes setup: stops screen events, drops pending scan and match messages, detaches the
        // callback and stops any running scan.
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
        }
        if (scanHandler != null) {
            scanHandler.removeCallbacksAndMessages(null);
        }
        if (zenroLioPub != null) {
            zenroLioPub.removeResultCallBack(zenroLioCallBack);
            zenroLioPub.stopScanDevice();
        }
        // Starts the service again right after it is destroyed.
        Intent intent = new Intent(this, ScreenLightService.class);
        startService(intent);
    }

    /**
     * Runs on the main thread. Only screen-on does work; screen-off and user-present are just
     * logged.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                Log.e(TAG, "Screen is on");
                device = app.getDevice();
                psw = app.getPsw();
                preferences = context.getSharedPreferences("setting", MODE_PRIVATE);
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    // Defaults to false, so nothing scans until the setting is turned on.
                    if (preferences.getBoolean("isLight", false)) {
                        Log.e(TAG, "onReceive: 亮屏扫描");
                        // Discards any previous library object and callback, so that a fresh pair
                        // is used for this scan.
                        if (zenroLioPub != null) {
                            zenroLioPub.stopScanDevice();
                            zenroLioPub.removeResultCallBack(zenroLioCallBack);
                            zenroLioPub = null;
                            zenroLioCallBack = null;
                        }
                        zenroLioPub = ZenroLioPub.bleLockInit(ScreenLightService.this);
                        // Both this receiver and the handler run on the main thread, so this
                        // message is not handled until onReceive returns, by which time the
                        // callback added below is registered.
                        scanHandler.sendEmptyMessageDelayed(MST_WHAT_START_SCAN_DEVICE, 1000);
                        zenroLioCallBack = new ZenroLioPubCB();
                        zenroLioPub.addResultCallBack(zenroLioCallBack);
                        Log.e(TAG, "onClick: size= " + devicelist.size());
                        Log.e(TAG, "onReceive: 函数=" + zenroLioPub + ", " + zenroLioCallBack);
                    } else {
                        Log.e(TAG, "设置为亮屏不开锁");
                    }
                }

            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                Log.e(TAG, "Screen is off");
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                Log.e(TAG, "onUserPresent: 解锁屏幕");
            }
        }
    }

    private Thread td;
    /**
     * Shared between the per-result worker threads, which add to it, and the main-thread handler,
     * which reads and clears it.
     */
    private List<LEDevice> devicelist = Collections.synchronizedList(new ArrayList<LEDevice>());

    /**
     * Handles two messages: MST_WHAT_START_SCAN_DEVICE starts a 10-second scan, and 10 matches the
     * collected devices against the login's locks.
     */
    private void initHandler() {
        scanHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MST_WHAT_START_SCAN_DEVICE:
                        Log.e(TAG, "isScanIbeacon:通知扫描10秒");
                        // Recreates the library object if a previous match or failure cleared it.
                        if (zenroLioPub == null) {
                            zenroLioPub = ZenroLioPub.bleLockInit(ScreenLightService.this);
                        }
                        zenroLioPub.scanDevice(10000);
                        break;
                    case 10:
                        // Message 10 is posted once per scan result, so this block runs
                        // repeatedly. After an open, the list is cleared and later deliveries do
                        // nothing.
                        if (devicelist.size() > 0) {
                            boolean opened;
                            for (int i = 0; i < devicelist.size(); i++) {
                                opened = false;
                                device = devicelist.get(i);
                                if (device != null) {
                                    if (loginBean.getdata().getble().size() != 0) {
                                        Log.e(TAG, "onClick: 开始=用户门禁个数= " + loginBean.getdata().getble().size() + "");
                                        for (int j = 0; j < loginBean.getdata().getble().size(); j++) {
                                            Log.e(TAG, "onClick: " + loginBean.getdata().getble().get(j).getble_number());
                                            Log.e(TAG, "onClick: " + device.getDeviceId());
                                            // A match occurs when a lock number equals the scanned
                                            // device ID, and devices are checked in list order.
                                            // For example, with devices [A, B] and locks [B, A],
                                            // device A is checked first, matches lock A at j=1,
                                            // and is opened.
                                            if (loginBean.getdata().getble().get(j).getble_number().equals(device.getDeviceId())) {
                                                Log.e(TAG, "onClick: 响");
                                                ToastUtil.showToast(ScreenLightService.this, "打开门禁：" + device.getDeviceName());
                                                // Stores the matched password and device on the
                                                // application. The screen receiver reads these same
                                                // values on the next screen-on.
                                                app.setPsw(loginBean.getdata().getble().get(j).getble_password());
                                                app.setDevice(device);
                                                ((OneKeyInterface) zenroLioPub).oneKeyOpenDevice(device, device.getDeviceId(), loginBean.getdata().getble().get(j).getble_password());
                                                opened = true;
                                                // Clears the list, detaches the callback, stops the
                                                // scan and sets the object to null. The start-scan
                                                // message recreates the object on the next scan.
                                                if (zenroLioPub != null) {
                                                    devicelist.clear();
                                                    zenroLioPub.removeResultCallBack(zenroLioCallBack);
                                                    zenroLioPub.stopScanDevice();
                                                    zenroLioPub = null;
                                                }
                                                break;

                                            }
                                        }
                                        // Leaves the device loop, because the inner break only
                                        // exits the lock loop.
                                        if (opened) {
                                            break;
                                        }
                                    } else {
                                        // An empty lock list cannot match anything, so the scan is
                                        // torn down. Clearing the list also ends the device loop,
                                        // since i is no longer below its size.
                                        Toast.makeText(ScreenLightService.this, "用户没有任何门禁权限", Toast.LENGTH_SHORT).show();
                                        if (zenroLioPub != null) {
                                            devicelist.clear();
                                            zenroLioPub.removeResultCallBack(zenroLioCallBack);
                                            zenroLioPub.stopScanDevice();
                                            zenroLioPub = null;
                                        }

                                    }
                                } else {
                                    // A null list entry also tears the scan down, and clearing the
                                    // list ends the loop.
                                    Toast.makeText(ScreenLightService.this, "设备异常", Toast.LENGTH_SHORT).show();
                                    if (zenroLioPub != null) {
                                        devicelist.clear();
                                        zenroLioPub.removeResultCallBack(zenroLioCallBack);
                                        zenroLioPub.stopScanDevice();
                                        zenroLioPub = null;
                                    }
                                }
                            }
                        }
                        break;
                }

            }
        };
    }

    /**
     * Receives library results. Only scan results and scan end do work; the connection and open
     * callbacks only log.
     */
    public class ZenroLioPubCB extends ZenroLioPubCallBackBase {
        @Override
        public void scanDeviceCallBack(final LEDevice ledevice, int result, int rssi) {
            Log.e(TAG, "scanDeviceCallBack: 开始扫描if");
            // Each result starts its own thread, which updates the shared list under the list's
            // lock and then posts message 10.
            td = new Thread(new Runnable() {
                @Override
                public void run() {
                    //子线程中要执行的代码
                    int num = 0;
                    Log.e(TAG, "scanDeviceCallBack: 扫描中");
                    try {
                        Log.e(TAG, "run: 扫描--结果：设备ID= " + ledevice.getDeviceId() + " ，强度= " + ledevice.getRssi());
                        synchronized (devicelist) {
                            // Adds the device only if its ID differs from every entry: num counts
                            // mismatches, and reaching the list size means none matched. With list
                            // [A, B], a new device C makes num 2 at i=1 and is added, while a
                            // repeat A matches at i=0 and is skipped.
                            if (devicelist.size() > 0) {
                                for (int i = 0; i < devicelist.size(); i++) {
                                    if (!ledevice.getDeviceId().equals(devicelist.get(i).getDeviceId())) {
                                        num++;
                                        if (num == devicelist.size()) {
                                            devicelist.add(ledevice);
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            } else {
                                devicelist.add(ledevice);
                            }
                        }
                        // Posts matching to the handler half a second later. Every result posts
                        // its own message, even a duplicate.
                        scanHandler.sendEmptyMessageDelayed(10, 500);
                        Log.e(TAG, "run: 扫描附近蓝牙个数= " + devicelist.size());
                    } catch (Exception e3) {
                        Log.e(TAG, e3.toString());
                    }

                }
            });
            td.start();
            Log.e(TAG, "scanDeviceCallBack: 扫描结束");
        }

        @Override
        public void scanDeviceEndCallBack(int result) {
            Log.e(TAG, "scanDeviceEndCallBack: 结束");

            // Shows a hint when the device list is empty at scan end.
            if (devicelist.size() == 0) {
                ToastUtil.showToast(ScreenLightService.this, "未找到任何蓝牙门禁，请再次点击");
            }

        }

        @Override
        public void connectDeviceCallBack(int result, int status) {
            Log.e(TAG, "connectDeviceCallBack: ");
        }

        @Override
        public void disconnectDeviceCallBack(int result, int status) {
            Log.e(TAG, "disconnectDeviceCallBack: ");
        }

        @Override
        public void connectingDeviceCallBack(int result) {
            Log.e(TAG, "connectingDeviceCallBack: ");
        }

        @Override
        public void openCloseDeviceCallBack(int errno, int retryCounter, String... args) {
            Log.e(TAG, "connectingDeviceCallBack: ");
        }
    }

}
