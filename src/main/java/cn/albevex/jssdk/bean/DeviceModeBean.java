/*
 * An integer code plus a data object whose nested DeviceInfo carries uid, device id, IMEI and
 * channel strings.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

public class DeviceModeBean implements Serializable {
    public int code;
    public DeviceInfo data;

    public static class DeviceInfo implements Serializable {
        public String uid;
        public String deviceID;
        public String imei;
        public String channel;
    }
}
