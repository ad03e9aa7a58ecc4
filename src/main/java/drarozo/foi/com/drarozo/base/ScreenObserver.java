/*
 * Watches screen-on, screen-off and user-present broadcasts and forwards each to a
 * ScreenStateListener. On screen-on it also opens the lock when a device is held and the "isLight"
 * setting is true. Callers construct it, then call requestScreenStateUpdate to register the
 * receiver and get the current state at once. Later they call stopScreenStateUpdate to unregister
 * it. The current state is read through a reflected isScreenOn method.
 */
package drarozo.foi.com.drarozo.base;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.util.Log;

import com.dh.zenrolio.imp.ZenroLioPubImp;
import com.dh.zenrolio.imp.OneKeyInterface;
import com.dh.zenrolio.object.LEDevice;
import com.dh.zenrolio.pub.ZenroLioPub;

import java.lang.reflect.Method;

import drarozo.foi.com.drarozo.application.MyApplication;
import drarozo.foi.com.drarozo.utils.ToastUtil;

/**
 * 监听屏幕状态，亮屏时按设置开锁
 */

public class ScreenObserver {
    private static String TAG = "ScreenObserver";

    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;
    private ZenroLioPubImp zenroLioPub;
    private LEDevice device;
    private String psw;
    private MyApplication application;

    /**
     * Static, so the lookup done by each constructor is shared by every instance; it stays null if
     * the lookup fails.
     */
    private static Method mReflectScreenState;
    private SharedPreferences preferences;


    /**
     * screen状态广播接收者
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The listener is called without a null check, which holds because
            // requestScreenStateUpdate sets it before registering the receiver.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                mScreenStateListener.onScreenOn();
                Log.i(TAG, "Screen is on执行");


                // Device, password and settings are reloaded on each screen-on, so changes on the
                // application take effect without re-registering.
                application = (MyApplication) context.getApplicationContext();
                device = application.getDevice();
                zenroLioPub = ZenroLioPub.bleLockInit(context);
                psw = application.getPsw();
                preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
                //亮屏广播，按设置决定是否开锁


                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    // With no device, a no-device message is shown through ToastUtil instead,
                    // whatever the isLight setting is.
                    if (device != null) {

                        if (preferences.getBoolean("isLight", false)) {
                            Log.i(TAG, "设置为亮屏开锁");
                            Log.i("screen", "onReceive: =" + preferences.getBoolean("isLight", false));
                            ((OneKeyInterface) zenroLioPub).oneKeyOpenDevice(device, device.getDeviceId(), psw);

                        } else {
                            Log.i(TAG, "设置为亮屏不开锁");

                        }
                    } else
                        ToastUtil.showToast(context, "没有蓝牙设备可访问");


                }


            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                mScreenStateListener.onUserPresent();
            }

        }
    }

    /**
     * 获取screen的状态
     *
     * @param context
     */
    public ScreenObserver(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
        try {
            // Looked up once here; isScreenOn below calls it on the PowerManager.
            mReflectScreenState = PowerManager.class.getMethod("isScreenOn");
        } catch (Exception nsme) {
            Log.d(TAG, "API < 7," + nsme);
        }
    }

    /**
     * screen状态的接口监听
     */
    public interface ScreenStateListener {
        public void onScreenOn();

        public void onScreenOff();

        public void onUserPresent();
    }

    /**
     * 请求screen状态
     *
     * @param listener
     */
    public void requestScreenStateUpdate(ScreenStateListener listener) {
        mScreenStateListener = listener;
        startScreenBroadcastReceiver();

        // Reports the present state right away, since the receiver only hears later changes.
        firstGetScreenState();
    }

    /**
     * 一开始获取screen状态
     */
    private void firstGetScreenState() {
        PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (isScreenOn(manager)) {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOn();
            }

        } else {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOff();
            }
        }
    }

    /**
     * 停止screen状态更新
     */
    public void stopScreenStateUpdate() {
        // Android throws IllegalArgumentException if the receiver is not registered, so call this
        // only after requestScreenStateUpdate and once per registration.
        mContext.unregisterReceiver(mScreenReceiver);

    }

    /**
     * 启动screen状态广播接收器
     */
    private void startScreenBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    private static boolean isScreenOn(PowerManager pm) {
        boolean screenState = false;
        try {
            // If the reflected method is null or the call fails, the exception is swallowed and
            // false is returned, so firstGetScreenState reports screen off.
            screenState = (Boolean) mReflectScreenState.invoke(pm);
        } catch (Exception e) {
        }
        return screenState;
    }

    public static final boolean isScreenLocked(Context c) {
        android.app.KeyguardManager mKeyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, independent of the observer's receiver.
        return mKeyguardManager.inKeyguardRestrictedInputMode();

    }
}
