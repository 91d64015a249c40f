/*
 * Stand-in for the Tencent location SDK's manager (its served build needs its own Android native
 * library, which cannot load on this host). Written from the app's calls: a request reports,
 * on the main thread and then once each interval until its listener is removed, the device's
 * newest position from Android's LocationManager and, at admin-area level, its province and city
 * from Android's Geocoder; with no position (or no address for it) it reports an error.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each listener owns one Runnable in updates, posted on the main looper; a run first checks that
 * it is still that listener's entry, so removeUpdates or a new request for the same listener ends
 * the old loop even when a post of it is already queued.
 */
public final class TencentLocationManager {

    private static final int ERROR_NO_FIX = 404;
    private static TencentLocationManager instance;

    private final Context context;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
        this.geocoder = new Geocoder(context);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new TencentLocationManager(app);
        }
        return instance;
    }

    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (updates.get(listener) != this) {
                    return;
                }
                report(request, listener);
                if (updates.get(listener) == this && request.interval > 0) {
                    handler.postDelayed(this, request.interval);
                }
            }
        };
        updates.put(listener, report);
        handler.post(report);
        // This is always 0 here, with no check of key, permission or device, while the SDK returns
        // a nonzero code when it cannot register the listener.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable report = updates.remove(listener);
        if (report != null) {
            handler.removeCallbacks(report);
        }
    }

    private void report(TencentLocationRequest request, TencentLocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        if (newest == null) {
            listener.onLocationChanged(null, ERROR_NO_FIX, "no position");
            return;
        }
        Address address = null;
        if (request.level >= TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA) {
            try {
                List<Address> found = geocoder.getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
                address = found == null || found.isEmpty() ? null : found.get(0);
            } catch (IOException e) {
                address = null;
            }
            if (address == null) {
                listener.onLocationChanged(null, ERROR_NO_FIX, "no address");
                return;
            }
        }
        listener.onLocationChanged(new Fix(newest, address), TencentLocation.ERROR_OK, "");
    }

    private static final class Fix implements TencentLocation {
        private final Location location;
        private final Address address;

        Fix(Location location, Address address) {
            this.location = location;
            this.address = address;
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public String getProvince() {
            return address == null ? null : address.getAdminArea();
        }

        @Override
        public String getCity() {
            return address == null ? null : address.getLocality();
        }
    }
}
