/*
 * Keeps one DeviceInfo per process that gathers ids and versions from the platform and holds the
 * last coordinates set on it. getDeviceId resolves the id lazily: first the Android id, then an id
 * saved in PrefStore, and otherwise a new random one that it saves. For that fallback to work, the
 * constructor hands PrefStore its context. The other getters query the telephony, Wi-Fi and
 * package services on every call and return "" instead of null when data is missing or the call
 * throws.
 */
package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import util.preferences.PrefStore;

/**
 * What the app tells its servers about the device: ids, version, carrier and the last location
 * that LocationHelper found.
 */
public class DeviceInfo {

    /**
     * Built by the first getInstance and kept for the process; the context passed on later calls
     * is ignored.
     */
    private static DeviceInfo instance;
    private final Context context;
    /**
     * Null until getDeviceId runs; after that it caches the first non-empty result.
     */
    private String deviceId;
    /**
     * Both coordinates start empty and hold only what a caller last set; nothing in this class
     * reads a location.
     */
    private String longitude = "";
    private String latitude = "";

    private DeviceInfo(Context context) {
        // Keeping the application context stops the singleton from holding an activity alive; the
        // given context is used only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The application asks for the device id before SdkInitializer hands the store its context.
        PrefStore.setAppContext(this.context);
    }

    /**
     * synchronized so that two first callers cannot each build their own instance.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    /** The device identity; its id is the device id. */
    public static DeviceInfo getDeviceIdentity(Context context) {
        return getInstance(context);
    }

    public String getId() {
        return getDeviceId();
    }

    /** The Android id, else an id made once and kept in the preferences. */
    public String getDeviceId() {
        // Each fallback runs only when the step before gave an empty id. With no Android id and
        // nothing stored, a 36-character UUID loses its four dashes, leaving 32 hex characters;
        // that value is saved under "device_id" and later runs reuse it.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = PrefStore.getInstance().getString("device_id");
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                    // apply() writes in the background, but the field already holds the value for
                    // this run.
                    PrefStore.getInstance().saveString("device_id", deviceId);
                }
            }
        }
        return deviceId;
    }

    /** The device part of the push alias. */
    public String getDeviceIndex() {
        return getDeviceId();
    }

    public String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes "", so getDeviceId treats a missing Android id as empty and moves on to the
        // stored one.
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getMacAddress() {
        // A RuntimeException, such as a SecurityException when the permission is absent, is logged
        // and answered with "".
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getCarrier() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public static String getAppVersion(Context context) {
        try {
            // Flag 0 asks for no extra package data. Any failure, including a package that is not
            // found, gives "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Empty when the phone state may not be read. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // A RuntimeException from the telephony service, such as a SecurityException without
        // phone-state access, yields "" instead of reaching the caller.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Empty when the phone state may not be read. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
