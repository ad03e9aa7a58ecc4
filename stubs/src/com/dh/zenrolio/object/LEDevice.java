package com.dh.zenrolio.object;

import java.io.Serializable;

/**
 * Stand-in for the door-lock SDK's device record: a lock seen by a scan.
 */
public class LEDevice implements Serializable {
    private final String deviceId;
    private final String deviceName;
    private final int rssi;

    public LEDevice(String deviceId, String deviceName, int rssi) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.rssi = rssi;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getRssi() {
        return rssi;
    }
}
