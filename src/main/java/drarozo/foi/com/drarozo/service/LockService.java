/*
 * Opens a BLE door lock when the phone is shaken. Each start reads the stored login result,
 * creates a scanner and registers an accelerometer listener. A strong enough shake, with the
 * isMove setting on, rebuilds the scanner, attaches a ZenroLioPubCB and has scanHandler scan for
 * ten seconds. Scan results are deduplicated into devicelist on worker threads, and scanHandler
 * then matches that list against the user's lock numbers; the first match opens that lock and
 * tears the scan down. Destroying the service starts it again.
 */
package drarozo.foi.com.drarozo.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dh.zenrolio.imp.ZenroLioPubCallBackBase;
import com.dh.zenrolio.imp.ZenroLioPubImp;
import com.dh.zenrolio.imp.OneKeyInterface;
import com.dh.zenrolio.object.LEDevice;
import com.dh.zenrolio.pub.ZenroLioPub;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import drarozo.foi.com.drarozo.application.MyApplication;
import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.utils.SharedPreferencesUtil;
import drarozo.foi.com.drarozo.utils.ToastUtil;

public class LockService extends Service implements SensorEventListener {

    public static final String TAG = "lockservice";

    private SharedPreferences preferences;
    /**
     * app and application both hold the same application object; only app is written to, by the
     * match pass.
     */
    private MyApplication app;
    private MyApplication application;
    private LEDevice device;
    private String psw;
    private ZenroLioPubImp zenroLioPub;
    private ZenroLioPubCB zenroLioCallBack;
    /**
     * Its ble list supplies the lock numbers and passwords compared against scanned device ids.
     */
    private LoginRoot loginBean;



    public LockService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private SensorManager mSensorManager;

    private final int MST_WHAT_START_SCAN_DEVICE = 1;
    /**
     * Written from scan worker threads and read on the handler's thread, hence the synchronized
     * wrapper; the dedup block also locks on the list, which is the wrapper's own lock.
     */
    private List<LEDevice> devicelist = Collections.synchronizedList(new ArrayList<LEDevice>());

    private Handler scanHandler;
    static final int UPDATE_INTERVAL = 1500;

    /**
     * Time of the last accepted shake; it changes only when the threshold is passed, so weak
     * movements never restart the gap.
     */
    long mLastUpdateTime;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, alarm-driven ones included, so the handler, scanner and sensor
        // registration are set up afresh each time.
        initHandler();
        app = (MyApplication) getApplication();
        preferences = getSharedPreferences("setting", MODE_PRIVATE);
        Log.e(TAG, "开始服务");

        application = (MyApplication) getApplication();
        zenroLioPub = ZenroLioPub.bleLockInit(this);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Log.e(TAG, "in onCreate");
        // When the stored string is null or empty, Gson returns null and loginBean stays null.
        loginBean = new Gson().fromJson(SharedPreferencesUtil.readSingleStr(getApplicationContext(),"loginRes","loginRes"),LoginRoot.class);

        mSensorManager.registerListener(this, mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The throttle is checked before the sensor type is read: with the last accepted shake at
        // 10000 ms, an event at 11200 ms is dropped (1200 < 1500) and one at 11600 ms goes on.
        long currentTime = System.currentTimeMillis();

        //1.5秒之内只允许摇一次
        if (currentTime - mLastUpdateTime < UPDATE_INTERVAL) {
            Log.e(TAG, "onSensorChanged: 2秒之内不能多次摇一摇");
            return;
        }

        int sensorType = event.sensor.getType();
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;

        if(sensorType == Sensor.TYPE_ACCELEROMETER){

            // Any single axis above 12 m/s² counts as a shake, while gravity alone gives about 9.8
            // on one axis at rest; readings (3, 13.5, 2) trigger and (0, 9.8, 0) do not.
            if ((Math.abs(values[0]) > 12 || Math.abs(values[1]) > 12 || Math
                    .abs(values[2]) > 12)) {
                mLastUpdateTime = currentTime;
                // With isMove off, the shake still resets the throttle but no scan runs.
                if (preferences.getBoolean("isMove", false)) {
                    Log.e(TAG, "onReceive: 摇一摇扫描");
                    // The previous callback is detached and its scan stopped before a new scanner
                    // and callback replace them.
                    if (zenroLioPub != null) {
                        zenroLioPub.removeResultCallBack(zenroLioCallBack);
                        zenroLioPub.stopScanDevice();
                        zenroLioPub = null;
                    }
                    zenroLioPub = ZenroLioPub.bleLockInit(getApplicationContext());
                    // Sensor events and scanHandler both run on the main thread, so this delayed
                    // scan cannot begin before the callback below is attached.
                    scanHandler.sendEmptyMessageDelayed(MST_WHAT_START_SCAN_DEVICE, 500);
                    zenroLioCallBack = new ZenroLioPubCB();
                    zenroLioPub.addResultCallBack(zenroLioCallBack);
                    Log.e(TAG, "onClick: size= " + devicelist.size());
                }
            }
        }

    }

    private void initHandler() {
        // No Looper is passed, so it binds to the thread running onStartCommand, the service's
        // main thread.
        scanHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MST_WHAT_START_SCAN_DEVICE:
                        Log.e(TAG, "isScanIbeacon:通知扫描10秒");
                        zenroLioPub.scanDevice(10 * 1000);
                        break;
                    // Message 10 arrives 500 ms after each scan result and runs the match pass
                    // over every device found so far.
                    case 10:
                        boolean opened = false;
                        if (devicelist.size() > 0) {

                            for (int j = 0; j < devicelist.size(); j++) {
                                device = devicelist.get(j);

                                if (device != null) {

                                    // An empty ble list means no lock can match. The user is told,
                                    // the list is cleared and scanning stops, which also ends the
                                    // outer loop since its size is now 0.
                                    if (loginBean.getdata().getble().size() == 0) {
                                        ToastUtil.showToast(LockService.this, "用户没有任何门禁权限");
                                        if (zenroLioPub != null) {
                                            devicelist.clear();
                                            zenroLioPub.removeResultCallBack(zenroLioCallBack);
                                            zenroLioPub.stopScanDevice();
                                            zenroLioPub = null;
                                        }
                                    } else {
                                        Log.e(TAG, "onClick: 开始=用户门禁个数= " + loginBean.getdata().getble().size());
                                        // Each scanned device is compared with every stored lock
                                        // number in order; lock numbers [A, B] and scanned id B
                                        // match at i = 1, and B's password is used.
                                        for (int i = 0; i < loginBean.getdata().getble().size(); i++) {
                                            Log.e(TAG, "onClick: " + loginBean.getdata().getble().get(i).getble_number());
                                            Log.e(TAG, "onClick: " + device.getDeviceId());
                                            if (loginBean.getdata().getble().get(i).getble_number().equals(device.getDeviceId())) {
                                                // 证明上门范围，找到设备，蓝牙开门
                                                Log.e(TAG, "onClick: 响");
                                                opened = true;
                                                ToastUtil.showToast(LockService.this, "打开门禁：" + device.getDeviceName());
                                                app.setPsw(loginBean.getdata().getble().get(i).getble_password());
                                                app.setDevice(device);
                                                ((OneKeyInterface) zenroLioPub).oneKeyOpenDevice(device, device.getDeviceId(), loginBean.getdata().getble().get(i).getble_password());
                                                if (zenroLioPub != null) {
                                                    // Clearing the list and dropping the scanner ends
                                                    // the session, so message 10 passes still queued
                                                    // find an empty list and do nothing.
                                                    devicelist.clear();

                                                    zenroLioPub.removeResultCallBack(zenroLioCallBack);
                                                    zenroLioPub.stopScanDevice();
                                                    zenroLioPub = null;
                                                }
                                                break;
                                            } else {
                                                opened = false;
                                            }
                                        }

                                        // Stops after the first opened lock; otherwise the next
                                        // scanned device is tried.
                                        if (opened) {
                                            break;
                                        } else {
                                            continue;
                                        }
                                    }

                                } else {
                                    ToastUtil.showToast(LockService.this, "设备异常");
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
                    default:
                        break;
                }
            }
        };
    }



    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.e(TAG, "onAccuracyChanged: 传感器精度改变");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "in onDestroy");
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        if (scanHandler != null) {
            scanHandler.removeCallbacksAndMessages(null);
        }
        if (zenroLioPub != null) {
            zenroLioPub.removeResultCallBack(zenroLioCallBack);
            zenroLioPub.stopScanDevice();
        }
        // Starting itself from onDestroy brings the service back whenever it is destroyed.
        Intent localIntent = new Intent(this, LockService.class);
        startService(localIntent);
    }

    public class ZenroLioPubCB extends ZenroLioPubCallBackBase {
        @Override
        public void scanDeviceCallBack(final LEDevice ledevice, int result, int rssi) {
            Log.e(TAG, "scanDeviceCallBack: 结束开始");
            // Each result is handled on a new thread, so the dedup below guards devicelist with
            // its lock.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    try {
                        int num = 0;
                        Log.e(TAG, "run: 扫描--结果：设备ID= " + ledevice.getDeviceId() + " ，强度= " + ledevice.getRssi());
                        synchronized (devicelist) {
                            // The device is appended only when no entry has its id, since num
                            // reaches the list size only after every id differs; ids [a, b] and
                            // new c give num 2, c is added, and the loop then meets c and stops.
                            if (devicelist.size() > 0) {
                                for (int i = 0; i < devicelist.size(); i++) {
                                    if (ledevice.getDeviceId().equals(devicelist.get(i).getDeviceId())) {
                                        break;
                                    }
                                    num++;

                                    if (num == devicelist.size()) {
                                        devicelist.add(ledevice);
                                    }
                                }
                            } else {
                                devicelist.add(ledevice);
                            }
                        }
                        // Every result schedules a match pass, so a scan finding three devices
                        // queues three passes, each over the list as it stands then.
                        scanHandler.sendEmptyMessageDelayed(10, 500);

                        Log.e(TAG, "run: 扫描附近蓝牙个数= " + devicelist.size());
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }

                }
            }).start();
            Log.e(TAG, "scanDeviceCallBack: 结束扫描");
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
        public void openCloseDeviceCallBack(int result, int batteryPercent, String... param) {
        }

        @Override
        public void scanDeviceEndCallBack(int result) {
            Log.e(TAG, "scanDeviceEndCallBack");
            // Warns the user only when the scan ended with devicelist empty.
            if (devicelist.size() == 0) {
                Log.e(TAG, "scanDeviceEndCallBack: 未找到任何蓝牙门禁，请再次点击");
                ToastUtil.showToast(LockService.this, "未找到任何蓝牙门禁，请再次点击");

            }
        }

        @Override
        public void connectingDeviceCallBack(int result) {
            Log.e(TAG, "connectingDeviceCallBack: ");
        }
    }
}
