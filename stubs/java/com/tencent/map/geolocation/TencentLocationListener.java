/*
 * Stand-in for the Tencent location SDK: what the app is told of each fix (see TencentLocation).
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
