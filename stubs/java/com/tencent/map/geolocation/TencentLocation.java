/*
 * Stand-in for the Tencent location SDK (its served build needs its own Android native library,
 * which cannot load on this host): one fix as the app reads it, with its coordinates and, at
 * admin-area level, its province and city.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {

    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getProvince();

    String getCity();
}
