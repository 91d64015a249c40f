package network.rxokhttp.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers of the request layer.
 */
public final class RxUtils {
    private RxUtils() {
    }

    /** Sends the request on the io scheduler and delivers its answer on the main thread. */
    public static <T> ObservableTransformer<T, T> rxSchedulerObservable() {
        // A new transformer is made for each call. Subscribing happens on io and callbacks arrive
        // on the main thread, so subscribers may touch views.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
