/*
 * Stand-in for the Tencent location SDK: what a location request asks for, its level of detail
 * and the interval between fixes (see TencentLocationManager).
 */
package com.tencent.map.geolocation;

public final class TencentLocationRequest {

    /** Coordinates with the province and city. */
    public static final int REQUEST_LEVEL_ADMIN_AREA = 3;

    int level;
    long interval;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        this.level = level;
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
