/*
 * On the user-present broadcast, opens the paired lock with one call when the application holds a
 * device and the "isLight" setting is true.
 */
package drarozo.foi.com.drarozo.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.dh.zenrolio.imp.ZenroLioPubImp;
import com.dh.zenrolio.imp.OneKeyInterface;
import com.dh.zenrolio.object.LEDevice;
import com.dh.zenrolio.pub.ZenroLioPub;

import drarozo.foi.com.drarozo.application.MyApplication;

/**
 * 广播接受者 解锁
 */

public class MyReceive extends BroadcastReceiver{
    private MyApplication application;
    private LEDevice device;
    private String psw;
    private ZenroLioPubImp zenroLioPub;
    private SharedPreferences preferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        // State is re-read on every broadcast, so a device or password set on the application
        // after registration is picked up.
        application = (MyApplication) context.getApplicationContext();
        device = application.getDevice();
        zenroLioPub = ZenroLioPub.bleLockInit(context);
        psw = application.getPsw();
        // The "isLight" flag defaults to false, so nothing opens until the setting is stored as
        // true.
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        intent.getExtras();
        //接收用户解锁广播，并且开启了亮屏开锁
        if ("android.intent.action.USER_PRESENT".equals(intent.getAction())&&device!=null&&preferences.getBoolean("isLight",false)) {
            Log.e("screen", "onReceive: =" + preferences.getBoolean("isLight", false));
            ((OneKeyInterface) zenroLioPub).oneKeyOpenDevice(device, device.getDeviceId(), psw);
        }

    }
}
