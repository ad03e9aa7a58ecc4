package com.dh.zenrolio.imp;

/**
 * Stand-in for the door-lock SDK's handle type (scan and callback registration); see com.dh.zenrolio.pub.ZenroLioPub.
 */
public interface ZenroLioPubImp {
    void scanDevice(int timeout);

    void stopScanDevice();

    void addResultCallBack(ZenroLioPubCallBackBase callBack);

    void removeResultCallBack(ZenroLioPubCallBackBase callBack);
}
