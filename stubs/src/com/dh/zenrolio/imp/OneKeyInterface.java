package com.dh.zenrolio.imp;

import com.dh.zenrolio.object.LEDevice;

/**
 * Stand-in for the door-lock SDK's one-key open; see com.dh.zenrolio.pub.ZenroLioPub.
 */
public interface OneKeyInterface {
    void oneKeyOpenDevice(LEDevice device, String deviceId, String password);
}
