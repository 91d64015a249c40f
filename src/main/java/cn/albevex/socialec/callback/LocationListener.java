package cn.albevex.socialec.callback;

import com.tencent.map.geolocation.TencentLocation;

/**
 * Told the result of each location request.
 */
public interface LocationListener {

    /**
     * Called once per request. Read location only when success is true.
     */
    void onLocationResult(boolean success, TencentLocation location);
}
