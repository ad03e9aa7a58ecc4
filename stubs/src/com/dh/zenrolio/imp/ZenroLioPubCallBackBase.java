package com.dh.zenrolio.imp;

import com.dh.zenrolio.object.LEDevice;

/**
 * Stand-in for the door-lock SDK's result callbacks, which the app overrides; see com.dh.zenrolio.pub.ZenroLioPub.
 */
public abstract class ZenroLioPubCallBackBase {

    public void scanDeviceCallBack(LEDevice device, int result, int rssi) {
    }

    public void scanDeviceEndCallBack(int result) {
    }

    public void connectDeviceCallBack(int result, int status) {
    }

    public void disconnectDeviceCallBack(int result, int status) {
    }

    public void connectingDeviceCallBack(int result) {
    }

    public void openCloseDeviceCallBack(int result, int status, String... params) {
    }
}
