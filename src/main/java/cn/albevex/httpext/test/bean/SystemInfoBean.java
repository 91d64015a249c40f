/*
 * Serializable holder for a single device id, read and written through a plain getter and setter
 * with no checks.
 */
package cn.albevex.httpext.test.bean;

import java.io.Serializable;

/**
 * 本地 system.properties 里保存的设备信息
 */
public class SystemInfoBean implements Serializable {

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
