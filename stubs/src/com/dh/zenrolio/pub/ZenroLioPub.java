package com.dh.zenrolio.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dh.zenrolio.imp.OneKeyInterface;
import com.dh.zenrolio.imp.ZenroLioPubCallBackBase;
import com.dh.zenrolio.imp.ZenroLioPubImp;
import com.dh.zenrolio.object.LEDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ZenroLio Bluetooth door-lock SDK, which no registry serves; there is no radio behind it.
 * The locks "in range" are the ids named, comma-separated, by the system property zenrolio.locks
 * (e.g. -Dzenrolio.locks=ID1,ID2); with none set a scan finds nothing. A scan reports each of them, then the scan
 * end when its time is up; every open is recorded in {@link #OPENS} as {deviceId, password} and answered through
 * openCloseDeviceCallBack (0 for a lock in range). All callbacks arrive on the main thread.
 */
public class ZenroLioPub implements ZenroLioPubImp, OneKeyInterface {
    public static final String LOCKS_PROPERTY = "zenrolio.locks";
    public static final List<String[]> OPENS = new CopyOnWriteArrayList<>();

    private final List<ZenroLioPubCallBackBase> callBacks = new CopyOnWriteArrayList<>();
    private final Handler scanHandler = new Handler(Looper.getMainLooper());

    public static ZenroLioPubImp bleLockInit(Context context) {
        return new ZenroLioPub();
    }

    private static List<String> locksInRange() {
        List<String> ids = new ArrayList<>();
        for (String id : System.getProperty(LOCKS_PROPERTY, "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    @Override
    public void scanDevice(int timeout) {
        stopScanDevice();
        for (String id : locksInRange()) {
            final LEDevice device = new LEDevice(id, id, -60);
            scanHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZenroLioPubCallBackBase cb : callBacks) {
                        cb.scanDeviceCallBack(device, 0, device.getRssi());
                    }
                }
            });
        }
        scanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (ZenroLioPubCallBackBase cb : callBacks) {
                    cb.scanDeviceEndCallBack(0);
                }
            }
        }, timeout);
    }

    public void scanBeaconDevice(int timeout, boolean includeBeacon) {
        scanDevice(timeout);
    }

    @Override
    public void stopScanDevice() {
        scanHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void addResultCallBack(ZenroLioPubCallBackBase callBack) {
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    @Override
    public void removeResultCallBack(ZenroLioPubCallBackBase callBack) {
        callBacks.remove(callBack);
    }

    @Override
    public void oneKeyOpenDevice(LEDevice device, String deviceId, String password) {
        OPENS.add(new String[]{deviceId, password});
        final int result = locksInRange().contains(deviceId) ? 0 : -1;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ZenroLioPubCallBackBase cb : callBacks) {
                    cb.openCloseDeviceCallBack(result, 0);
                }
            }
        });
    }
}
