/*
 * Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), which Maven Central does not serve.
 * Written from the app's calls: request(permissions...) asks the activity for what is not yet
 * granted, through a headless fragment that receives the answer, and emits true when every
 * permission is granted.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits once: true when all the permissions are granted, after asking for the missing ones. */
    public Observable<Boolean> request(final String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        final RequestFragment fragment = fragment();
        final PublishSubject<Boolean> subject = PublishSubject.create();
        return subject.doOnSubscribe(d -> fragment.request(missing.toArray(new String[0]), subject)).take(1);
    }

    private RequestFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that asks the system and hands the answer on. */
    public static class RequestFragment extends Fragment {
        private static final int CODE = 42;
        /**
         * This fragment holds one pending request, unlike RxPermissions, which keeps a subject per
         * permission.
         */
        private PublishSubject<Boolean> pending;

        public RequestFragment() {
            setRetainInstance(true);
        }

        void request(String[] permissions, PublishSubject<Boolean> subject) {
            pending = subject;
            requestPermissions(permissions, CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != CODE || pending == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject = pending;
            pending = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
