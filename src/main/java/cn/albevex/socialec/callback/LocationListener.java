package cn.albevex.socialec.callback;

import com.tencent.map.geolocation.TencentLocation;

/**
 * 定位结果回调（LocationHelper）
 */
public interface LocationListener {
    void onLocationResult(boolean success, TencentLocation location);
}
